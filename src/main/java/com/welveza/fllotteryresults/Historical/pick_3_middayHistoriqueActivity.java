/*
 * Shows a scrollable list of past Pick 3 Midday draws, fetched as a JSON array from a remote
 * endpoint, with a banner ad and, on some openings, a full-screen ad. onCreate raises a counter
 * shared through GlobalVariable, starts the fetch through callAPI, and then sets up the
 * RecyclerView. The response callback turns each JSON object into a Pick_3 holding three numbers
 * and a draw date, refills Pick_3s, and attaches a new RVAdapter. A loading dialog closes on every
 * outcome, and failures also show an error dialog.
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
import com.welveza.fllotteryresults.Models.Pick_3;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class pick_3_middayHistoriqueActivity extends AppCompatActivity {

    /**
     * Backing list shared with the adapter by reference; each response clears it and refills it.
     */
    List<Pick_3> Pick_3s;
    RecyclerView recyclerView;
    /**
     * Loop scratch variable that shares its name with the Pick_3 class. Inside this class,
     * Pick_3.setN1 and similar calls go to this field's instance, while new Pick_3() still names
     * the class.
     */
    private Pick_3 Pick_3;
    RVAdapter rva;
    /**
     * Stays null unless this opening brought the shared counter to six.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Set by callAPI during onCreate, so onDestroy can stop it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_3_midday_historique);
        setTitle("Pick 3 Midday - Past Results");

        // The static counter is shared with other screens that increment it, so openings of any of
        // them move it towards the next interstitial.
        GlobalVariable.count++;

        // On reaching six, the counter resets to 0 and an ad is requested. For example, with
        // openings 1 through 6, only the sixth shows an ad.
        if (GlobalVariable.count == 6) {
            GlobalVariable.count=0;
            // Interstitial Ad
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Displays the interstitial as soon as loading completes.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Pick_3s = new ArrayList<Pick_3>();
        // The fetch begins before recyclerView is assigned. Volley posts its callbacks to the main
        // thread, so they run only after onCreate has finished.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

       // banner Ad
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    // call API and get all past results
    private void callAPI(){

        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(
                "http://results-server.example/loto_usa_api/Api/getAllFlorida_pick_3_midday",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Clearing first keeps a repeated delivery from appending duplicate
                            // rows.
                            Pick_3s.clear();
                            // One Pick_3 per array element, kept in server order. An empty array
                            // gives an empty list and a blank RecyclerView with no error shown.
                            for (int k = 0; k < response.length(); k++) {
                                Pick_3 = new Pick_3();
                                // A missing key makes getString throw. The catch block then shows
                                // the error dialog, and no adapter is attached for this response.
                                Pick_3.setN1(response.getJSONObject(k).getString("n1"));
                                Pick_3.setN2(response.getJSONObject(k).getString("n2"));
                                Pick_3.setN3(response.getJSONObject(k).getString("n3"));

                                Pick_3.setTirage_du(response.getJSONObject(k).getString("tirage_du"));

                                Pick_3s.add(Pick_3);
                            }

                            // A fresh adapter replaces any previous one rather than calling a
                            // notify method.
                            rva = new RVAdapter(Pick_3s);
                            recyclerView.setAdapter(rva);

                            // close dialog
                            Message.closeDialog();

                        } catch (Exception ex) {

                            // close dialog
                            Message.closeDialog();

                            // Parse failures reuse the internet_error text, so they look the same
                            // as a network failure.
                            Message.showErrorDialog(getString(R.string.internet_error), pick_3_middayHistoriqueActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // close dialog
                Message.closeDialog();

                // Volley errors close the loading dialog before the error dialog opens.
                Message.showErrorDialog(getString(R.string.internet_error), pick_3_middayHistoriqueActivity.this);
            }
        });
        requestQueue=Volley.newRequestQueue(this);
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
        boolean result;
        // Up navigation finishes the activity; any other menu item goes to the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /* Request new Interstitial ad */
    private void requestNewInterstitial() {
        // Requests made from an emulator are flagged as test traffic.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Adapter over the activity's Pick_3 list. The number of cards equals that list's size at the
     * moment RecyclerView asks.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Pick_3> Pick_3List;

        RVAdapter(List<Pick_3> Pick_3s) {
            this.Pick_3List = Pick_3s;
        }

        @Override
        public RVAdapter.LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pick_3_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(RVAdapter.LotoViewHolder holder, int i) {
            // Each call to get(i) reads the same list the activity refilled, so row i always
            // matches the i-th JSON object.
            holder.txtTirageDu.setText(Pick_3List.get(i).getTirage_du());
            holder.txtN1.setText(Pick_3List.get(i).getN1());
            holder.txtN2.setText(Pick_3List.get(i).getN2());
            holder.txtN3.setText(Pick_3List.get(i).getN3());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return Pick_3List.size();
        }

        public class LotoViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu, txtN1, txtN2, txtN3;

            /**
             * Finds the card and its four text views once, so binding only sets text.
             */
            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_pick_3_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_pick_3_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_pick_3_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_pick_3_n3);

            }
        }
    }

}
