/*
 * Shows a scrollable list of past Powerball draws, fetched as a JSON array from a remote endpoint,
 * with a banner ad and, on some openings, a full-screen ad. onCreate raises a counter shared
 * through GlobalVariable, starts the fetch through callAPI, and then sets up the RecyclerView. The
 * Volley response callback turns each JSON object into a Powerball holding seven numbers and a
 * draw date, refills the Powerballs list, and attaches a new RVAdapter over it. A loading dialog
 * opens before the request and closes on success, on a parse failure or on a network error; the
 * last two cases also show an error dialog.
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
import com.welveza.fllotteryresults.Models.Powerball;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.GlobalVariable;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Power_ballHistoriqueActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter. It is cleared and refilled on each response, and the adapter
     * reads this same list object.
     */
    List<Powerball> Powerballs;
    RecyclerView recyclerView;
    /**
     * Scratch reference for the entry being built in the response loop. A new Powerball is created
     * for each JSON object, so list entries never share one instance.
     */
    private Powerball powerball;
    RVAdapter rva;
    /**
     * Created only on openings where the shared counter reaches six, and null otherwise.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Assigned in callAPI, which onCreate always calls, so it is set by the time onDestroy stops
     * it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_ball_historique);
        setTitle("Powerball - Past Results");

        // GlobalVariable.count is a static counter that other screens also increment, so the ad
        // cadence counts openings across all of them.
        GlobalVariable.count++;

        // An interstitial appears on every sixth counted opening. For example, a count of 5
        // becomes 6, is reset to 0 and an ad is requested; the next five openings skip this block.
        if (GlobalVariable.count == 6) {
            GlobalVariable.count=0;
            // Interstitial Ad
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it finishes loading, over this screen, with no user
                    // action needed.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        // Enables the Up arrow, whose click onOptionsItemSelected handles by finishing the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Powerballs = new ArrayList<Powerball>();
        // The request starts before recyclerView is assigned. This works because Volley delivers
        // responses on the main thread, which cannot run the callback until onCreate has returned.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Initialises the ads SDK and loads the banner independently of the results request, so
        // the banner can appear even if the fetch fails.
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
                "http://results-server.example/loto_usa_api/Api/getAllPower_ball",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Removes earlier contents so that a repeated delivery does not
                            // duplicate rows.
                            Powerballs.clear();
                            // Each array element becomes one card. For example, a response of
                            // three objects yields three Powerball entries in the order the server
                            // sent them.
                            for (int k = 0; k < response.length(); k++) {
                                powerball = new Powerball();
                                // getString throws when a key is missing, which jumps to the catch
                                // block. Entries added before that point stay in the list, but no
                                // adapter is attached.
                                powerball.setN1(response.getJSONObject(k).getString("n1"));
                                powerball.setN2(response.getJSONObject(k).getString("n2"));
                                powerball.setN3(response.getJSONObject(k).getString("n3"));
                                powerball.setN4(response.getJSONObject(k).getString("n4"));
                                powerball.setN5(response.getJSONObject(k).getString("n5"));
                                powerball.setN6(response.getJSONObject(k).getString("n6"));
                                powerball.setN7(response.getJSONObject(k).getString("n7"));

                                powerball.setTirage_du(response.getJSONObject(k).getString("tirage_du"));

                                Powerballs.add(powerball);
                            }

                            // Builds a new adapter over the refilled list instead of notifying an
                            // existing one.
                            rva = new RVAdapter(Powerballs);
                            recyclerView.setAdapter(rva);

                            // close dialog
                            Message.closeDialog();

                        } catch (Exception ex) {

                            // close dialog
                            Message.closeDialog();

                            // Malformed data reports the same internet_error message as a network
                            // failure.
                            Message.showErrorDialog(getString(R.string.internet_error), Power_ballHistoriqueActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // close dialog
                Message.closeDialog();

                // Network or HTTP errors close the loading dialog first, so only the error dialog
                // remains.
                Message.showErrorDialog(getString(R.string.internet_error), Power_ballHistoriqueActivity.this);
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
        // Only the Up button is handled here; every other item goes to the superclass.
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
        // Registers the emulator as a test device, so ads requested from an emulator are test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Binds one Powerball to each card. The item count is the current size of the list the adapter
     * was given.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Powerball> PowerballList;

        RVAdapter(List<Powerball> Powerballs) {
            this.PowerballList = Powerballs;
        }

        @Override
        public RVAdapter.LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.powerball_cardview_item, viewGroup, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(RVAdapter.LotoViewHolder holder, int i) {
            // Values are shown exactly as the strings received from the server, with no parsing or
            // formatting.
            holder.txtTirageDu.setText(PowerballList.get(i).getTirage_du());
            holder.txtN1.setText(PowerballList.get(i).getN1());
            holder.txtN2.setText(PowerballList.get(i).getN2());
            holder.txtN3.setText(PowerballList.get(i).getN3());
            holder.txtN4.setText(PowerballList.get(i).getN4());
            holder.txtN5.setText(PowerballList.get(i).getN5());
            holder.txtN6.setText(PowerballList.get(i).getN6());
            holder.txtN7.setText(PowerballList.get(i).getN7());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return PowerballList.size();
        }

        public class LotoViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu, txtN1, txtN2, txtN3, txtN4, txtN5, txtN6, txtN7;

            /**
             * Looks up the card and its eight text views once per holder, so binding only has to
             * set text.
             */
            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_powerball_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_powerball_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_powerball_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_powerball_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_powerball_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_powerball_n5);
                txtN6 = (TextView) itemView.findViewById(R.id.txt_powerball_n6);
                txtN7 = (TextView) itemView.findViewById(R.id.txt_powerball_n7);

            }
        }
    }

}
