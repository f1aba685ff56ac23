/*
 * Loads the Pick 2 midday history as a JSON array through Volley, turns each element into a Pick_2
 * with n1, n2 and tirage_du, and shows the entries as cards in a RecyclerView. It also loads a
 * banner ad, and an interstitial every sixth time one of the history screens opens. onCreate
 * builds the list and starts callAPI before configuring the RecyclerView. The response callback
 * fills the list and attaches an RVAdapter that reads it directly. The loading dialog opened by
 * callAPI is closed on both success and failure.
 */
package com.welveza.fllotteryresults.Historical;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.welveza.fllotteryresults.Models.Pick_2;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Pick_2_middayHistoriqueActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Assigned before callAPI, because the listener writes into it; the adapter shares this
     * instance rather than copying it.
     */
    List<Pick_2> Pick_2s;
    /**
     * Receives a new Pick_2 for every array element, so the list never holds the same object
     * twice.
     */
    private Pick_2 pick_2;
    /**
     * Only set on the opening where the counter reaches six; otherwise it stays null.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_2_midday_historique);
        setTitle("Pick 2 Midday - Past Results");

        // Shared static counter: from 5 it becomes 6, resets to 0 and loads an interstitial, so
        // one ad appears for every six openings of the screens that use it.
        GlobalVariable.count++;
        if (GlobalVariable.count == 6) {
            GlobalVariable.count = 0;

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

            // Relies on mInterstitialAd having been constructed on the line above.
            requestNewInterstitial();
            // Because loading is asynchronous, the ad is shown from onAdLoaded, guarded by
            // isLoaded.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });


        }

        //Show the up button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Pick_2s = new ArrayList<>();
        // Runs before recyclerView is found. The Volley response arrives later on the main thread,
        // once onCreate has returned and the view is ready.
        callAPI();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that the RecyclerView's own size does not depend on its items, so item changes
        // skip re-measuring it.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        //BannerAds
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    /**
     * Shows the loading dialog and queues a GET for the midday results. Success and error paths
     * both dismiss the dialog.
     */
    private void callAPI() {
        Message.showLoadingDialog("Loading, Please wait...", Pick_2_middayHistoriqueActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                "http://lotto-api.example/loto_usa_api/Api/getAllFlorida_pick_2_midday",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first stops a repeated response from doubling the entries.
                            Pick_2s.clear();
                            for (int i = 0; i < response.length(); i++) {
                                pick_2 = new Pick_2();
                                // getString throws JSONException if any element lacks one of these
                                // keys. The catch then runs, no adapter is set, and the list keeps
                                // whatever was parsed before the failure.
                                pick_2.setN1(response.getJSONObject(i).getString("n1"));
                                pick_2.setN2(response.getJSONObject(i).getString("n2"));
                                pick_2.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                Pick_2s.add(pick_2);
                            }

                            // A new adapter is made for each response. With an empty array it
                            // reports zero items and the dialog still closes.
                            rva = new RVAdapter(Pick_2s);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();

                        } catch (Exception e) {
                            // Malformed data gets the same internet_error message as a network
                            // failure.
                            Message.closeDialog();
                            Message.showErrorDialog(getString(R.string.internet_error), Pick_2_middayHistoriqueActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Called for connection errors, timeouts and non-success HTTP status
                        // codes.
                        Message.closeDialog();
                        Message.showErrorDialog(getString(R.string.internet_error), Pick_2_middayHistoriqueActivity.this);
                    }
                }
        );

        // The request starts when it is added to a queue, and a new queue is made each time.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads, which would otherwise outlive this screen.
        requestQueue.stop();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home comes from the up arrow; finish goes back to the previous screen, and
        // true marks the event handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adapts the Pick_2 list to cards, reading it live on each bind and count call.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Pick_2> Pick_2List;

        RVAdapter(List<Pick_2> Pick_2s) {
            this.Pick_2List = Pick_2s;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // RecyclerView attaches the card itself, so attachToRoot is false; passing the parent
            // still applies the card's layout params.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pick_2_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            // Text is shown as the raw strings parsed from the response.
            holder.txtTirageDu.setText(Pick_2List.get(position).getTirage_du());
            holder.txtN1.setText(Pick_2List.get(position).getN1());
            holder.txtN2.setText(Pick_2List.get(position).getN2());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Tracks the list size, so no cards appear after an empty response.
            return Pick_2List.size();
        }

        public class LotoViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;


            /**
             * findViewById runs once per inflated card, so recycled cards are rebound without
             * repeating the lookups.
             */
            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_pick_2_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_pick_2_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_pick_2_n2);
            }
        }

    }

    /**
     * Request a new interstitial ad to be displayed to the user.
     */
    private void requestNewInterstitial() {
        // Called only once mInterstitialAd exists; the emulator is registered as a test device for
        // this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();


        mInterstitialAd.loadAd(adRequest);

    }
}
