/*
 * Fetches the Pick 2 evening history as a JSON array with Volley, maps each element to a Pick_2
 * holding n1, n2 and tirage_du, and lists them as cards in a RecyclerView. It also loads a banner
 * ad, and an interstitial on every sixth opening. onCreate prepares the list, starts the request,
 * and then wires up the RecyclerView. The response callback fills the list and attaches an
 * RVAdapter over it. A loading dialog covers the request and is closed on every outcome.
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

public class Pick_2_eveningHistoriqueActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Must exist before callAPI, since the response listener clears it and appends to it; the
     * adapter keeps this same instance.
     */
    List<Pick_2> Pick_2s;
    /**
     * Reused as a loop variable but given a new Pick_2 on each pass, so each entry in the list is
     * separate.
     */
    private Pick_2 pick_2;
    /**
     * Non-null only on the opening where the shared counter reaches six.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_2_evening_historique);
        setTitle("Pick 2 Evening - Past Results");
        // The static counter is shared with the other history screens. Going from 5 to 6 resets it
        // to 0 and triggers an interstitial, so one ad appears per six openings across those
        // screens.
        GlobalVariable.count++;
        if (GlobalVariable.count == 6) {
            GlobalVariable.count = 0;

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

            // mInterstitialAd is assigned just above, which requestNewInterstitial depends on.
            requestNewInterstitial();
            // The ad loads asynchronously, so the listener shows it in onAdLoaded once it has
            // arrived.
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
        // Issued before recyclerView is set. Volley posts the response to the main thread after
        // onCreate completes, so the view exists by the time the callback uses it.
        callAPI();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The list's own size stays fixed when items change, so RecyclerView skips re-measuring
        // itself.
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
     * Opens the loading dialog, then queues a GET for the evening results. Whichever listener runs
     * closes the dialog.
     */
    private void callAPI() {
        Message.showLoadingDialog("Loading, Please wait...", Pick_2_eveningHistoriqueActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                "http://lotto-api.example/loto_usa_api/Api/getAllFlorida_pick_2_evening",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Emptying the list first prevents a second response from duplicating
                            // entries.
                            Pick_2s.clear();
                            for (int i = 0; i < response.length(); i++) {
                                pick_2 = new Pick_2();
                                // A missing n1, n2 or tirage_du key makes getString throw
                                // JSONException. Control then goes to the catch, leaving the list
                                // partly filled and no adapter attached.
                                pick_2.setN1(response.getJSONObject(i).getString("n1"));
                                pick_2.setN2(response.getJSONObject(i).getString("n2"));
                                pick_2.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                Pick_2s.add(pick_2);
                            }

                            // An empty array still produces an adapter, one with zero cards, and
                            // closes the dialog.
                            rva = new RVAdapter(Pick_2s);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();

                        } catch (Exception e) {
                            // A parsing failure shows the same internet_error message as a failed
                            // request.
                            Message.closeDialog();
                            Message.showErrorDialog(getString(R.string.internet_error), Pick_2_eveningHistoriqueActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on connection failures, timeouts and non-success HTTP responses.
                        Message.closeDialog();
                        Message.showErrorDialog(getString(R.string.internet_error), Pick_2_eveningHistoriqueActivity.this);
                    }
                }
        );

        // A new queue is built for each call, and adding the request to it starts the request.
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
        // The up arrow sends android.R.id.home; finish returns to the previous screen, and
        // returning true consumes the event.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds each Pick_2 in the given list to a card, reading the list live on every bind and count
     * call.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Pick_2> Pick_2List;

        RVAdapter(List<Pick_2> Pick_2s) {
            this.Pick_2List = Pick_2s;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The card is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches it itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pick_2_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            // The strings are set exactly as parsed from the response, without formatting.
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
            // The item count follows the list size, so an empty response shows no cards.
            return Pick_2List.size();
        }

        /**
         * Holds the card's views, looked up once per inflation, so rebinding only sets text.
         */
        public class LotoViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;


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
        // Must run after mInterstitialAd is constructed; the request marks the emulator as a test
        // device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();


        mInterstitialAd.loadAd(adRequest);

    }
}
