/*
 * Loads the midday Pick 5 draw history from a remote JSON endpoint through Volley and renders one
 * card per draw in a vertical RecyclerView, alongside a banner ad and a periodic interstitial.
 * onCreate sets up the empty list and sends the request before configuring the RecyclerView. The
 * success listener then refills the list and attaches a fresh RVAdapter. The interstitial is
 * driven by the static GlobalVariable.count, which the other history screens increment too,
 * so openings of any of them count toward the same threshold of 6. The loading dialog opened in
 * callAPI is closed on the success, parse-failure and network-failure paths alike.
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
import com.welveza.fllotteryresults.Models.Pick_5;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Pick_5_middayHistoriqueActivity extends AppCompatActivity {

    /**
     * Reassigned to a new object on every parsed row before it is added, so it never aliases an
     * earlier entry.
     */
    private Pick_5 Pick_5;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Shared with RVAdapter by reference: whatever onResponse puts here is exactly what the cards
     * display.
     */
    List<Pick_5> Pick_5s;
    /**
     * Stays null unless this opening is the one that brings the counter to 6.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_5_midday_historique);
        setTitle("Pick 5 Midday - Past Results");

        // For example, a counter of 11 would never equal 6, but the counter is reset to 0 each
        // time it hits 6. Starting from 0, it therefore cycles 1 to 6 and shows an ad on every
        // sixth counted opening.
        GlobalVariable.count++;
        if (GlobalVariable.count == 6) {

            //ADVERTISMENT
            GlobalVariable.count = 0;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            // onAdLoaded fires once loading completes, and the ad is displayed immediately,
            // guarded by isLoaded.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        //ACTION BAR BACK BUTTON
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Pick_5s = new ArrayList<>();
        // Safe ordering follows from Volley posting callbacks to the main thread: onResponse
        // cannot run while onCreate is still executing, so recyclerView below is assigned first.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true); //optimise

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs on each opening, ahead of the banner request.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));

        //BANNER ADVERTISMENT
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Opens the loading dialog and enqueues a single request for all midday draws on a newly
     * created queue; results and failures are handled only in the listeners.
     */
    private void callAPI() {

        //LOADING DIALOG
        Message.showLoadingDialog("Loading, Please wait...", Pick_5_middayHistoriqueActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://lottery-api.example/loto_usa_api/Api/getAllFlorida_pick_5_midday",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Starting from an empty list keeps repeated responses from stacking
                            // duplicate rows.
                            Pick_5s.clear();

                            // Reads n1 to n5 and tirage_du from each object as strings. If any
                            // element lacks one of these keys, JSONException jumps to the catch,
                            // which closes the dialog and shows the error while rows already added
                            // stay in the list unattached. A zero-length array gives an empty list
                            // and zero cards.
                            for (int i = 0; i < response.length(); i++) {
                                Pick_5 = new Pick_5();
                                Pick_5.setN1(response.getJSONObject(i).getString("n1"));
                                Pick_5.setN2(response.getJSONObject(i).getString("n2"));
                                Pick_5.setN3(response.getJSONObject(i).getString("n3"));
                                Pick_5.setN4(response.getJSONObject(i).getString("n4"));
                                Pick_5.setN5(response.getJSONObject(i).getString("n5"));
                                Pick_5.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                Pick_5s.add(Pick_5);
                            }

                            // A fresh adapter is built on every success instead of reusing the
                            // previous one.
                            rva = new RVAdapter(Pick_5s);
                            recyclerView.setAdapter(rva);

                            //CLOSE DIALOG
                            Message.closeDialog();
                        } catch (Exception e) {
                            //CLOSE DIALOG
                            Message.closeDialog();

                            //EXCEPTION ERROR
                            Message.showErrorDialog(getString(R.string.internet_error), Pick_5_middayHistoriqueActivity.this);

                        }
                    }
                }, new Response.ErrorListener() {
            // Volley routes connection errors and error status codes here; the handler closes the
            // dialog, then shows the internet_error message, as the parse-failure path does.
            @Override
            public void onErrorResponse(VolleyError error) {
                //CLOSE DIALOG
                Message.closeDialog();

                //API ERROR
                Message.showErrorDialog(getString(R.string.internet_error), Pick_5_middayHistoriqueActivity.this);
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads, which would otherwise outlive this screen.
        requestQueue.stop();
    }

    //BACK BUTTON CODE
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports the home id: finish() returns to the previous
        // screen and true consumes the event, while other ids go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // INTERSTITIAL ADVERTISMENT
    private void requestNewInterstitial() {
        // Must run after mInterstitialAd is constructed, which onCreate guarantees by calling it
        // right after creating the ad.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }

    //CUSTOMIZE RECYCLERVIEW CARDVIEW
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        /**
         * Holds the activity's list itself rather than a copy, so getItemCount tracks that list's
         * current size.
         */
        List<Pick_5> Pick_5List;

        RVAdapter(List<Pick_5> Pick_5s) {
            this.Pick_5List = Pick_5s;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
            // attachToRoot is false because RecyclerView adds each item view to the parent on its
            // own.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_5_cardview_item, parent, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            // Fills the date and all five numbers for this position, fully replacing whatever a
            // recycled holder showed before.
            holder.txtTirageDu.setText(Pick_5List.get(position).getTirage_du());
            holder.txtN1.setText(Pick_5List.get(position).getN1());
            holder.txtN2.setText(Pick_5List.get(position).getN2());
            holder.txtN3.setText(Pick_5List.get(position).getN3());
            holder.txtN4.setText(Pick_5List.get(position).getN4());
            holder.txtN5.setText(Pick_5List.get(position).getN5());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return Pick_5List.size();
        }

        /**
         * Resolves each card's child views once when the holder is created, so binding only sets
         * text on cached references.
         */
        public class LotoViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;

            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_pick_5_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_pick_5_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_pick_5_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_pick_5_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_pick_5_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_pick_5_n5);
            }
        }
    }
}
