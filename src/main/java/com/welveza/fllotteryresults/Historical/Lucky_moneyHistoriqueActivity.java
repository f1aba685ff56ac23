/*
 * Lists past Lucky Money results, following the same screen flow as the Lotto history screen but
 * with five numbers per draw. onCreate counts the opening toward an occasional interstitial, sets
 * up the list and banner, and calls callAPI. The Volley success callback parses each array element
 * into a Luck_money and installs a new RVAdapter over the filled list. The error listener and the
 * catch block both close the loading dialog and show an error instead.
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
import com.welveza.fllotteryresults.Models.Luck_money;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Lucky_moneyHistoriqueActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Points at the Luck_money being filled in the current loop pass; after parsing only the final
     * draw remains here.
     */
    private Luck_money luck_money;

    /**
     * Created before callAPI runs, so the asynchronous callback always finds a list to reset.
     */
    List<Luck_money> Luck_moneys;

    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_money_historique);

        setTitle("Luck money - Past Results");

        // Shared with the other history screens, so they all together decide when an
        // interstitial appears. At 5 on entry the count reaches 6, is set back to 0, and an ad is
        // requested.
        GlobalVariable.count++;

        //interstitial ad
        if (GlobalVariable.count == 6) {
            GlobalVariable.count = 0;
            // Outside those openings no interstitial object exists, and no ad request is made.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();

            // The listener calls show as soon as loading completes, so the ad can appear over the
            // list while results are still arriving.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Luck_moneys = new ArrayList<>();
        // Only queues the request. The callback fires on the main thread after onCreate ends, when
        // recyclerView has already been found.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The view's size is independent of how many draws it holds, so adapter changes need no
        // re-layout of the view itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        // AdMob ads init
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));

        //AdMob ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


    }

    private void callAPI() {

        // The dialog opened here is closed by whichever of the success, catch or error paths runs.
        Message.showLoadingDialog("Loading, Please wait...", Lucky_moneyHistoriqueActivity.this);

        String url = "http://lottery-api.example/loto_usa_api/Api/getAllFlorida_lucky_money";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Resetting first keeps a second response from doubling the rows.
                    Luck_moneys.clear();

                    for (int i = 0; i < response.length(); i++) {

                        luck_money = new Luck_money();

                        // Values stay strings exactly as sent. If any element lacks one of these
                        // keys, the exception discards all parsing done so far.
                        luck_money.setN1(response.getJSONObject(i).getString("n1"));
                        luck_money.setN2(response.getJSONObject(i).getString("n2"));
                        luck_money.setN3(response.getJSONObject(i).getString("n3"));
                        luck_money.setN4(response.getJSONObject(i).getString("n4"));
                        luck_money.setN5(response.getJSONObject(i).getString("n5"));
                        luck_money.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        Luck_moneys.add(luck_money);

                    }


                    // The adapter is attached only after a complete parse and shares the list
                    // object rather than copying it; an empty response yields an empty list.
                    rva = new RVAdapter(Luck_moneys);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();


                } catch (Exception e) {
                    // Malformed data reaches this branch and gets the same internet error text as
                    // a lost connection.
                    Message.closeDialog();

                    Message.showErrorDialog(Lucky_moneyHistoriqueActivity.this.getString(R.string.internet_error), Lucky_moneyHistoriqueActivity.this);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The list is never filled on this path, so the screen keeps no rows.
                Message.closeDialog();
                Message.showErrorDialog(Lucky_moneyHistoriqueActivity.this.getString(R.string.internet_error), Lucky_moneyHistoriqueActivity.this);
            }
        });

        // A fresh request queue is made for each call.
        requestQueue = Volley.newRequestQueue(Lucky_moneyHistoriqueActivity.this);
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
        // The Up arrow finishes the activity; any other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One card per Luck_money, bound by position.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Luck_money> Luck_moneyList;

        RVAdapter(List<Luck_money> Luck_moneys) {
            // Keeps the given reference, so list edits show only once the adapter is notified or
            // rebuilt.
            this.Luck_moneyList = Luck_moneys;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // RecyclerView adds the inflated card itself, hence attachToRoot false.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lucky_money_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int i) {

            // All six fields are rewritten on each bind, so a reused card never keeps values from
            // another draw.
            holder.txtTirageDu.setText(Luck_moneyList.get(i).getTirage_du());
            holder.txtN1.setText(Luck_moneyList.get(i).getN1());
            holder.txtN2.setText(Luck_moneyList.get(i).getN2());
            holder.txtN3.setText(Luck_moneyList.get(i).getN3());
            holder.txtN4.setText(Luck_moneyList.get(i).getN4());
            holder.txtN5.setText(Luck_moneyList.get(i).getN5());


        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Zero entries means no cards at all.
            return Luck_moneyList.size();
        }

        /**
         * Resolves the five number views and the draw label once per inflated card, for reuse
         * across bindings.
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
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_lucky_money_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_lucky_money_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_lucky_money_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_lucky_money_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_lucky_money_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_lucky_money_n5);

            }
        }
    }

    /**
     * Requests an interstitial with the emulator treated as a test device; the listener attached
     * in onCreate reacts when it loads.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


}
