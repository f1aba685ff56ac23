/*
 * Shows past evening Pick 3 draws as a scrolling list of cards, fetched once from a remote JSON
 * endpoint when the screen opens. onCreate bumps a shared open counter that may trigger an
 * interstitial ad, starts the request through callAPI, then sets up the RecyclerView and a banner
 * ad. The Volley callback turns each JSON object into a Pick_3, fills Pick_3s and attaches a new
 * RVAdapter over that same list, while any failure closes the loading dialog and shows one
 * message. onDestroy stops the queue that callAPI created.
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

public class Pick_3_eveningHistoriqueActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Backing list for the adapter, which keeps this same list object, so its item count follows
     * whatever onResponse puts here.
     */
    List<Pick_3> Pick_3s ;
    /**
     * Reused by the parse loop; each pass assigns a new instance, so the list entries are distinct
     * objects.
     */
    private Pick_3 Pick_3;
    RVAdapter rva ;
    /**
     * Created in callAPI and stopped in onDestroy, which relies on callAPI having run during
     * onCreate.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_3_evening_historique);
        setTitle("Pick 3 Evening - Past Results");

        // Show an interstitial ad on every sixth opening
        GlobalVariable.count++;
        // The static counter is also incremented by the other past-results screens shown here, so
        // openings are counted across them: after five openings the sixth makes it 6, resets it to
        // 0 and starts loading an ad.
        if(GlobalVariable.count==6){
            GlobalVariable.count=0;

            //Set up interstitial add
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            // Attaching the listener right after loadAd still catches the load, because the ad
            // loads asynchronously and onAdLoaded is called back later; the ad is then shown at
            // once.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        //////// Titlebar  with back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // Created before callAPI so the response callback always has a list to clear and fill.
        Pick_3s = new ArrayList<>();

        // The request starts before recyclerView is assigned, but Volley delivers responses on the
        // main thread, so onResponse cannot run until onCreate has returned and the field is set.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);

        // The RecyclerView's own size does not depend on its contents, so changes to items need
        // not relayout its bounds.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);




        //// admob

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner loads on its own, independent of the results request and of the interstitial
        // counter.
        mAdView.loadAd(adRequest);


    }


    private void callAPI(){
        // The dialog is closed on each of the three exits below: success, parse failure and
        // network error.
        Message.showLoadingDialog("Loading, Please wait...", this);

        // A reply that does not parse as a JSON array never reaches onResponse; Volley sends it to
        // the error listener instead.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://lotto-api.example/loto_usa_api/Api/getAllFlorida_pick_3_evening",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first keeps the list to exactly the rows of this response.
                            Pick_3s.clear();
                            // An empty array skips the loop, so the adapter gets an empty list, no
                            // cards appear and the dialog still closes.
                            for(int i=0;i<response.length();i++) {
                                Pick_3 = new Pick_3();
                                // getJSONObject and getString throw JSONException for a non-object
                                // item or a missing key, which ends up in the catch below.
                                Pick_3.setN1(response.getJSONObject(i).getString("n1"));
                                Pick_3.setN2(response.getJSONObject(i).getString("n2"));
                                Pick_3.setN3(response.getJSONObject(i).getString("n3"));
                                Pick_3.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                Pick_3s.add(Pick_3);
                            }
                            // Each response gets a new adapter wrapping Pick_3s itself rather than
                            // a copy.
                            rva = new RVAdapter(Pick_3s);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();
                        } catch(Exception e){
                            // The adapter is not set on this path, so rows parsed before the bad
                            // item are never shown; the message is the same one used for network
                            // failures.
                            Message.closeDialog();
                            Message.showErrorDialog(getString(R.string.internet_error), Pick_3_eveningHistoriqueActivity.this);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                Message.showErrorDialog(getString(R.string.internet_error), Pick_3_eveningHistoriqueActivity.this);
            }
        });

        // Each queue starts its own dispatcher threads, which is why onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads, which would otherwise outlive this screen.
        requestQueue.stop();
    }

    /**
     * Binds one Pick_3 per card, reading straight from the list it was given.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder>{

        public class LotoViewHolder extends RecyclerView.ViewHolder{
            CardView cv;
            TextView txtTirageDu, txtN1, txtN2, txtN3;


            /**
             * Card views are looked up once per holder so recycled rows can be rebound without new
             * lookups.
             */
            LotoViewHolder(View itemView){
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_pick_3_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_pick_3_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_pick_3_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_pick_3_n3);
            }
        }

        List<Pick_3> Pick_3List;

        RVAdapter(List<Pick_3> Pick_3s){
            this.Pick_3List = Pick_3s;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent still
            // supplies the layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_3_cardview_item, parent, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1; the date and the three numbers are shown
            // as the strings parsed from the response.
            holder.txtTirageDu.setText(Pick_3List.get(position).getTirage_du());
            holder.txtN1.setText(Pick_3List.get(position).getN1());
            holder.txtN2.setText(Pick_3List.get(position).getN2());
            holder.txtN3.setText(Pick_3List.get(position).getN3());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Adds nothing beyond the superclass behaviour.
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return Pick_3List.size();
        }
    }

    ////////////Titlebar  with back button start
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes this screen.
        int id = item.getItemId();

        // Any item other than Home falls through to the superclass.
        switch (id){
            case android.R.id.home:finish();return true;

        }

        return super.onOptionsItemSelected(item);
    }

    //// Titlebar with back button end  ////////

    ///////////interstitial add start

    InterstitialAd mInterstitialAd;
    /**
     * Marks the emulator as a test device so it receives test ads, then loads into
     * mInterstitialAd, which must already exist with its ad unit id set, as onCreate arranges.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    //interstitial add end////////////
}
