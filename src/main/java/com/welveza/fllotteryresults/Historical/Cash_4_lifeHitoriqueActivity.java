/*
 * Fetches every past Cash4Life draw as a JSON array from a web API and shows each one as a card in
 * a RecyclerView, under a banner ad. onCreate prepares the empty list, queues the request through
 * callAPI and sets up the RecyclerView. When the response arrives, each JSON object is parsed into
 * a Cash4life record and a new RVAdapter is installed over that list. A loading dialog from
 * Message stays open from queuing until the response or an error is handled. The counter in
 * GlobalVariable decides whether this screen also loads an interstitial.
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
import com.welveza.fllotteryresults.Models.Cash4life;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Cash_4_lifeHitoriqueActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Backing list of parsed draws, created in onCreate and cleared and refilled on each response;
     * the adapter reads this same list object.
     */
    List<Cash4life> Cash4lifes;
    /**
     * Scratch reference; a fresh Cash4life is assigned for each array element, so every list entry
     * is a separate object.
     */
    private Cash4life cash4life;
    /**
     * Stays null unless this creation hit the interstitial turn, so only that branch touches it.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_4_life_hitorique);
        setTitle("Cash4Life - Past Results");

        // Show an interstitial ad on every sixth opened screen
        GlobalVariable.count++;
        // If the counter is 5 before this screen opens, the increment makes it 6, it resets to 0
        // and an ad is requested; the next creations take it through 1 to 5 without one.
        if (GlobalVariable.count==6) {
            GlobalVariable.count=0;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as loading completes rather than waiting for a later
                    // action.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Cash4lifes = new ArrayList<>();
        // callAPI only queues the request; Volley delivers the response later on the main thread,
        // after onCreate returns, so recyclerView is assigned before the listener uses it.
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
     * Shows the loading dialog, then queues a GET for the whole Cash4Life history; each path below
     * closes that dialog.
     */
    private void callAPI() {
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest request = new JsonArrayRequest("http://lottery-api.example/loto_usa_api/Api/getAllCash_4_life", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Clearing first keeps a repeated response from appending duplicates.
                    Cash4lifes.clear();
                    for (int i = 0; i < response.length(); i++) {
                        cash4life=new Cash4life();
                        // Fields are stored as the strings the API returns; a missing key makes
                        // getString throw and jumps to the catch below.
                        cash4life.setN1(response.getJSONObject(i).getString("n1"));
                        cash4life.setN2(response.getJSONObject(i).getString("n2"));
                        cash4life.setN3(response.getJSONObject(i).getString("n3"));
                        cash4life.setN4(response.getJSONObject(i).getString("n4"));
                        cash4life.setN5(response.getJSONObject(i).getString("n5"));
                        cash4life.setN6(response.getJSONObject(i).getString("n6"));
                        cash4life.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        Cash4lifes.add(cash4life);
                    }
                    // A new adapter wraps the filled list; an empty array yields zero cards and
                    // the dialog still closes.
                    rva = new RVAdapter(Cash4lifes);
                    recyclerView.setAdapter(rva);
                    Message.closeDialog();
                } catch (Exception ex) {
                    // A parse failure is reported with the same internet error text as a network
                    // failure.
                    Message.closeDialog();
                    Message.showErrorDialog(getString(R.string.internet_error),Cash_4_lifeHitoriqueActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures close the loading dialog before the error dialog
                // appears.
                Message.closeDialog();
                Message.showErrorDialog(getString(R.string.internet_error),Cash_4_lifeHitoriqueActivity.this);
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
     * The up arrow enabled in onCreate finishes this activity; other items fall through to default
     * handling.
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
        List<Cash4life> Cash4lifeList;
        RVAdapter(List<Cash4life> Cash4lifes){
            this.Cash4lifeList = Cash4lifes;
        }
        @Override
        public RVAdapter.LotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView adds the row to its parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash4life_cardview_item, parent, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        /**
         * Copies the draw date and the six numbers of the record at position into the holder;
         * recycled holders are fully overwritten.
         */
        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            holder.txtTirageDu.setText(Cash4lifeList.get(position).getTirage_du());
            holder.txtN1.setText(Cash4lifeList.get(position).getN1());
            holder.txtN2.setText(Cash4lifeList.get(position).getN2());
            holder.txtN3.setText(Cash4lifeList.get(position).getN3());
            holder.txtN4.setText(Cash4lifeList.get(position).getN4());
            holder.txtN5.setText(Cash4lifeList.get(position).getN5());
            holder.txtN6.setText(Cash4lifeList.get(position).getN6());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return Cash4lifeList.size();
        }

        /**
         * Looks up the card's seven text views once, so each bind only sets text.
         */
        public class LotoViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;
            TextView txtN6;

            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_cash4life_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_cash4life_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_cash4life_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_cash4life_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_cash4life_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_cash4life_n5);
                txtN6= (TextView) itemView.findViewById(R.id.txt_cash4life_n6);
            }
        }
    }
    /**
     * Marks the emulator as a test device and starts loading; onCreate creates mInterstitialAd
     * just before calling this.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }
}
