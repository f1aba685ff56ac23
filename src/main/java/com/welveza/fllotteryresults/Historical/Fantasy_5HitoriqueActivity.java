/*
 * Downloads the full history of Fantasy 5 draws from a web API and lists them as cards in a
 * RecyclerView, with a banner ad at the bottom. onCreate creates the empty list, starts the
 * request via callAPI and configures the RecyclerView. The Volley listener turns each JSON object
 * into a Fantasy_5 record and sets a new RVAdapter over the list. The loading dialog opened before
 * the request is closed on every outcome. GlobalVariable's counter decides whether an interstitial
 * is loaded here too.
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
import com.welveza.fllotteryresults.Models.Fantasy_5;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Fantasy_5HitoriqueActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Parsed draws; this list is emptied and refilled per response and read directly by the
     * adapter.
     */
    List<Fantasy_5> Fantasy_5s;
    /**
     * Reassigned to a new Fantasy_5 for every element, so list entries never share an object.
     */
    private Fantasy_5 fantasy_5;
    /**
     * Only created on the interstitial turn and otherwise left null.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_5_hitorique);
        setTitle("Fantasy 5 - Past Results");
        // Show an interstitial ad on every sixth opened screen
        GlobalVariable.count++;
        // Shares one counter with other screens that increment it: reaching 6 resets it to 0 and
        // loads an ad, so from 0 it takes six creations to trigger the next one.
        if (GlobalVariable.count==6) {
            GlobalVariable.count=0;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the interstitial immediately once it has loaded.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Fantasy_5s = new ArrayList<>();
        // The request completes asynchronously on the main thread after onCreate finishes, by
        // which time recyclerView below has been found and configured.
        callAPI();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Opens the loading dialog and queues a GET for every Fantasy 5 draw; success, parse failure
     * and network failure each close it.
     */
    private void callAPI() {
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest request = new JsonArrayRequest("http://lottery-api.example/loto_usa_api/Api/getAllFlorida_fantasy_5", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Emptying the list first keeps a second response from duplicating rows.
                    Fantasy_5s.clear();
                    for (int i = 0; i < response.length(); i++) {
                        fantasy_5=new Fantasy_5();
                        // Numbers and date are kept as strings exactly as received; any missing
                        // key throws into the catch.
                        fantasy_5.setN1(response.getJSONObject(i).getString("n1"));
                        fantasy_5.setN2(response.getJSONObject(i).getString("n2"));
                        fantasy_5.setN3(response.getJSONObject(i).getString("n3"));
                        fantasy_5.setN4(response.getJSONObject(i).getString("n4"));
                        fantasy_5.setN5(response.getJSONObject(i).getString("n5"));
                        fantasy_5.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        Fantasy_5s.add(fantasy_5);
                    }
                    // Each successful response installs a fresh adapter; an empty array simply
                    // shows no cards.
                    rva = new RVAdapter(Fantasy_5s);
                    recyclerView.setAdapter(rva);
                    Message.closeDialog();
                } catch (Exception ex) {
                    // Parse errors reuse the internet error message shown for network failures.
                    Message.closeDialog();
                    Message.showErrorDialog(getString(R.string.internet_error),Fantasy_5HitoriqueActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closing the dialog before showing the error keeps only one dialog on screen.
                Message.closeDialog();
                Message.showErrorDialog(getString(R.string.internet_error),Fantasy_5HitoriqueActivity.this);
            }
        });


        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads, which would otherwise outlive this screen.
        requestQueue.stop();
    }

    /**
     * Handles the up arrow enabled in onCreate by finishing this activity; other items use the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {
        List<Fantasy_5> Fantasy_5List;
        RVAdapter(List<Fantasy_5> Fantasy_5s){
            this.Fantasy_5List = Fantasy_5s;
        }
        @Override
        public RVAdapter.LotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_5_cardview_item, parent, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        /**
         * Fills the date and five number views from the record at position; every field is
         * rewritten, so recycled holders show no stale values.
         */
        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            holder.txtTirageDu.setText(Fantasy_5List.get(position).getTirage_du());
            holder.txtN1.setText(Fantasy_5List.get(position).getN1());
            holder.txtN2.setText(Fantasy_5List.get(position).getN2());
            holder.txtN3.setText(Fantasy_5List.get(position).getN3());
            holder.txtN4.setText(Fantasy_5List.get(position).getN4());
            holder.txtN5.setText(Fantasy_5List.get(position).getN5());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return Fantasy_5List.size();
        }

        /**
         * Finds the card's six text views once, when the holder is created.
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
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_fantasy_5_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_fantasy_5_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_fantasy_5_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_fantasy_5_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_fantasy_5_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_fantasy_5_n5);
            }
        }
    }
    /**
     * Builds a request with the emulator as test device and loads it; mInterstitialAd must already
     * exist, which onCreate ensures.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }
}
