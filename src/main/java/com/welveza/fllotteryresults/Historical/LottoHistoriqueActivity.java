/*
 * Shows past Florida Lotto draws as a scrolling list of cards, each with seven numbers and a
 * draw label. onCreate updates the shared open counter that decides whether an interstitial ad
 * loads, prepares the list and banner ad, and starts callAPI. callAPI fetches a JSON array with
 * Volley. Its success callback builds one Lotto per element and passes the list to the inner
 * RVAdapter, which fills each card. A loading dialog stays up until the parse finishes or an error
 * path closes it.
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
import com.welveza.fllotteryresults.Models.Lotto;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LottoHistoriqueActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Scratch reference that each loop pass in onResponse points at a new Lotto, so after parsing
     * it refers only to the last draw.
     */
    private Lotto lotto;

    /**
     * Backing list for the adapter, created in onCreate before the request so the callback always
     * has a list to clear and fill.
     */
    List<Lotto> Lottos;
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_historique);

        setTitle("Lotto - Past Results");

        // The same counter is bumped by every history screen, so every sixth opening of any
        // of them requests an interstitial. For example, a count of 5 on entry becomes 6, is
        // reset to 0, and the next ad needs six more openings.
        GlobalVariable.count++;


        //interstitial ad
        if (GlobalVariable.count == 6) {
            GlobalVariable.count = 0;
            // The interstitial object is built only on those openings; on the other five
            // mInterstitialAd stays null and requestNewInterstitial is not called.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();

            // The ad is shown the moment it finishes loading rather than at a chosen point in the
            // flow.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Lottos = new ArrayList<>();
        // The request is asynchronous, and Volley delivers the response on the main thread after
        // onCreate returns, so recyclerView below is assigned by the time the callback uses it.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // itself when items change.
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

    /**
     * Shows the loading dialog, then queues a GET for all past draws; exactly one of the two
     * listeners below later closes that dialog.
     */
    private void callAPI() {

        Message.showLoadingDialog("Loading, Please wait...", LottoHistoriqueActivity.this);

        String url = "http://lottery-api.example/loto_usa_api/Api/getAllFlorida_lotto";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Emptied first so a repeated delivery does not append duplicate draws.
                    Lottos.clear();

                    for (int i = 0; i < response.length(); i++) {

                        lotto = new Lotto();

                        // Every field is read as a string and shown unchanged. A missing key
                        // throws and jumps to the catch, which abandons the whole list rather than
                        // skipping one row.
                        lotto.setN1(response.getJSONObject(i).getString("n1"));
                        lotto.setN2(response.getJSONObject(i).getString("n2"));
                        lotto.setN3(response.getJSONObject(i).getString("n3"));
                        lotto.setN4(response.getJSONObject(i).getString("n4"));
                        lotto.setN5(response.getJSONObject(i).getString("n5"));
                        lotto.setN6(response.getJSONObject(i).getString("n6"));
                        lotto.setN7(response.getJSONObject(i).getString("n7"));
                        lotto.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        Lottos.add(lotto);

                    }


                    // The adapter wraps the same list object and is attached only after every
                    // element has parsed. An empty array gives zero cards and no error.
                    rva = new RVAdapter(Lottos);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();


                } catch (Exception e) {
                    // Any parse failure, such as a non-object element or a missing field, shows
                    // the same internet error text as a network failure.
                    Message.closeDialog();

                    Message.showErrorDialog(LottoHistoriqueActivity.this.getString(R.string.internet_error), LottoHistoriqueActivity.this);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network, timeout and HTTP failures end here; the list stays empty and no adapter
                // is set.
                Message.closeDialog();
                Message.showErrorDialog(LottoHistoriqueActivity.this.getString(R.string.internet_error), LottoHistoriqueActivity.this);
            }
        });

        // A new request queue is created on every call rather than shared.
        requestQueue = Volley.newRequestQueue(LottoHistoriqueActivity.this);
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
        // Only the Up arrow is handled here, closing this screen; other items fall through to the
        // default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps position i of the list to row i, one card per Lotto.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Lotto> LottoList;

        RVAdapter(List<Lotto> Lottos) {
            // Stores the caller's list reference, so changes to that list appear only after the
            // adapter is notified or replaced.
            this.LottoList = Lottos;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the card itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lotto_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int i) {

            // Runs for each position as it scrolls into view. All eight fields are overwritten so
            // a recycled card never keeps an earlier draw's values.
            holder.txtTirageDu.setText(LottoList.get(i).getTirage_du());
            holder.txtN1.setText(LottoList.get(i).getN1());
            holder.txtN2.setText(LottoList.get(i).getN2());
            holder.txtN3.setText(LottoList.get(i).getN3());
            holder.txtN4.setText(LottoList.get(i).getN4());
            holder.txtN5.setText(LottoList.get(i).getN5());
            holder.txtN6.setText(LottoList.get(i).getN6());
            holder.txtN7.setText(LottoList.get(i).getN7());


        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // The row count is the list size, so an empty list shows no cards.
            return LottoList.size();
        }

        /**
         * Looks up the card's text views once at inflation, so binding does no view searches.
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
            TextView txtN7;


            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_lotto_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_lotto_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_lotto_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_lotto_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_lotto_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_lotto_n5);
                txtN6 = (TextView) itemView.findViewById(R.id.txt_lotto_n6);
                txtN7 = (TextView) itemView.findViewById(R.id.txt_lotto_n7);

            }
        }
    }

    /**
     * Builds a request that marks the emulator as a test device and starts loading; completion
     * fires the onAdLoaded listener set in onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


}
