/*
 * Fetches the full history as a JSON array over HTTP with Volley, turns each element into a
 * Mega_millions object and shows them as cards in a RecyclerView. It also loads a banner ad, and
 * an interstitial on every sixth opening. onCreate creates the shared list, starts callAPI, then
 * sets up the RecyclerView. The Volley response callback later refills that list and attaches a
 * new RVAdapter that wraps it. A loading dialog from Message is shown at the start of callAPI and
 * closed on both the success path and the error path.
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
import com.welveza.fllotteryresults.Models.Mega_millions;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Mega_millionsHistoriqueActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Created in onCreate before callAPI runs; the response listener clears and refills this same
     * instance, and RVAdapter keeps a reference to it rather than a copy.
     */
    List<Mega_millions> Mega_millionss;
    /**
     * Reassigned to a new object on every loop pass, so each list entry is a distinct instance
     * even though this one field is reused.
     */
    private Mega_millions Mega_million;
    /**
     * Stays null unless this opening is the one where the shared counter reaches the threshold.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mega_millions_historique);
        setTitle("Mega Millions - Past Results");

        // GlobalVariable.count is static and shared with the other history screens, which
        // increment it the same way. If it stood at 5, this makes 6, so it is reset to 0 and an
        // interstitial is loaded; the next one comes six openings later.
        GlobalVariable.count++;
        if (GlobalVariable.count == 6) {
            GlobalVariable.count = 0;

            // The ad object must exist before requestNewInterstitial runs, because that method
            // calls loadAd on this field.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

            requestNewInterstitial();
            // Loading is asynchronous, so the ad is shown from onAdLoaded as soon as it arrives.
            // The isLoaded check keeps show from running on an ad that is not ready.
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
        // Must be assigned before callAPI, since the response listener clears this list and
        // appends to it.
        Mega_millionss = new ArrayList<>();
        // Runs before recyclerView is assigned. This works because Volley delivers the response
        // later on the main thread, after onCreate has finished setting up the view.
        callAPI();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that the RecyclerView's own size does not depend on the adapter contents, so
        // item changes do not force it to re-measure itself.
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
     * Shows the loading dialog, then queues a GET for the whole result list. Exactly one of the
     * two listeners runs for the request, and each one closes the dialog.
     */
    private void callAPI() {
        Message.showLoadingDialog("Loading, Please wait...", Mega_millionsHistoriqueActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                "http://lotto-api.example/loto_usa_api/Api/getAllMega_millions",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first means a repeated response replaces the entries
                            // instead of appending duplicates.
                            Mega_millionss.clear();
                            for (int i = 0; i < response.length(); i++) {
                                Mega_million = new Mega_millions();
                                // getString throws JSONException when a key such as n1 is missing
                                // from any element, which jumps to the catch. The list then holds
                                // only the earlier elements, and no adapter is attached.
                                Mega_million.setN1(response.getJSONObject(i).getString("n1"));
                                Mega_million.setN2(response.getJSONObject(i).getString("n2"));
                                Mega_million.setN3(response.getJSONObject(i).getString("n3"));
                                Mega_million.setN4(response.getJSONObject(i).getString("n4"));
                                Mega_million.setN5(response.getJSONObject(i).getString("n5"));
                                Mega_million.setN6(response.getJSONObject(i).getString("n6"));
                                Mega_million.setN7(response.getJSONObject(i).getString("n7"));
                                Mega_million.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                Mega_millionss.add(Mega_million);
                            }

                            // A fresh adapter is built for each response over the same list. An
                            // empty array gives an adapter with zero items, and the dialog still
                            // closes.
                            rva = new RVAdapter(Mega_millionss);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();

                        } catch (Exception e) {
                            // A parsing failure is reported with the same internet_error message
                            // as a network failure.
                            Message.closeDialog();
                            Message.showErrorDialog(getString(R.string.internet_error), Mega_millionsHistoriqueActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this for connection failures, timeouts and non-success HTTP
                        // status codes.
                        Message.closeDialog();
                        Message.showErrorDialog(getString(R.string.internet_error), Mega_millionsHistoriqueActivity.this);
                    }
                }
        );

        // Adding the request to the queue starts it, and a new queue is created on each call.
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
        // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing this activity
        // returns to the screen below it, and returning true marks the click as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds Mega_millions entries to card views. It reads the list it was given on every call, so
     * that list must not change without a notify call.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Mega_millions> Mega_millionsList;

        RVAdapter(List<Mega_millions> Mega_millionss) {
            this.Mega_millionsList = Mega_millionss;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the returned view itself. The parent
            // is still passed so the card's layout params are resolved against it.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mega_millions_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            // Copies tirage_du and n1 through n7 into the text views exactly as received, without
            // formatting.
            holder.txtTirageDu.setText(Mega_millionsList.get(position).getTirage_du());
            holder.txtN1.setText(Mega_millionsList.get(position).getN1());
            holder.txtN2.setText(Mega_millionsList.get(position).getN2());
            holder.txtN3.setText(Mega_millionsList.get(position).getN3());
            holder.txtN4.setText(Mega_millionsList.get(position).getN4());
            holder.txtN5.setText(Mega_millionsList.get(position).getN5());
            holder.txtN6.setText(Mega_millionsList.get(position).getN6());
            holder.txtN7.setText(Mega_millionsList.get(position).getN7());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Tells the RecyclerView how many cards to bind; this is zero after an empty response.
            return Mega_millionsList.size();
        }

        /**
         * Looks up the card's text views once, when the card is inflated, so that rebinding a
         * recycled card only sets text.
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
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_megamillions_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_megamillions_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_megamillions_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_megamillions_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_megamillions_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_megamillions_n5);
                txtN6 = (TextView) itemView.findViewById(R.id.txt_megamillions_n6);
                txtN7 = (TextView) itemView.findViewById(R.id.txt_megamillions_n7);
            }
        }

    }

    /**
     * Request a new interstitial ad to be displayed to the user.
     */
    private void requestNewInterstitial() {
        // Only called after mInterstitialAd has been constructed, because it loads into that
        // field. The request marks the emulator as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();


        mInterstitialAd.loadAd(adRequest);

    }
}
