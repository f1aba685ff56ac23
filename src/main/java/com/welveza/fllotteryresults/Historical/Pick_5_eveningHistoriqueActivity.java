/*
 * Fetches the full history of evening Pick 5 draws from a remote JSON endpoint with
 * Volley and shows each draw as a card in a vertical RecyclerView, with a banner ad and, on every
 * sixth counted screen opening, an interstitial ad. onCreate creates the empty list, starts the
 * request, then wires up the RecyclerView. Later, the response listener fills that list and
 * attaches a new RVAdapter over it. The static GlobalVariable.count is also incremented by the
 * other history screens, so the interstitial cadence spans screens rather than this one alone.
 * Every outcome of the request calls Message.closeDialog, to pair with the loading dialog opened
 * before it.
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

public class Pick_5_eveningHistoriqueActivity extends AppCompatActivity {

    /**
     * Scratch reference reused while parsing; each loop pass assigns a new object before adding
     * it, so the list entries are distinct instances.
     */
    private Pick_5 Pick_5;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Backing list owned by the activity; the adapter keeps this same reference, so clearing and
     * refilling it changes what the adapter reads.
     */
    List<Pick_5> Pick_5s;
    /**
     * Created only when the shared counter reaches 6; on every other opening it stays null.
     */
    InterstitialAd mInterstitialAd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_5_evening_historique);
        setTitle("Pick 5 Evening - Past Results");

        // Worked example: if the counter is 5 on entry, it becomes 6, the ad branch runs and the
        // counter resets to 0, so the next interstitial comes after six more openings of screens
        // that increment it.
        GlobalVariable.count++;
        if (GlobalVariable.count == 6) {

            //ADVERTISMENT
            GlobalVariable.count = 0;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            requestNewInterstitial();
            // The ad is shown as soon as loading finishes, and show() is reached only when
            // isLoaded reports true.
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

        // Starting the request before recyclerView is assigned still works, because Volley
        // delivers responses on the main thread, which is busy running onCreate, so onResponse
        // cannot run until recyclerView is set.
        callAPI();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true); //optimise

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Initialization is repeated on every opening of this screen, before the banner load
        // below.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));

        //BANNER ADVERTISMENT
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Shows the loading dialog, then queues one request for the whole draw history and leaves the
     * outcome to the two listeners; each call builds a new request queue.
     */
    private void callAPI() {
        //LOADING DIALOG
        Message.showLoadingDialog("Loading, Please wait...", Pick_5_eveningHistoriqueActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://lottery-api.example/loto_usa_api/Api/getAllFlorida_pick_5_evening", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Clearing first makes a repeated call replace the rows instead of appending
                    // duplicates.
                    Pick_5s.clear();

                    // Each element must be an object with n1 to n5 and tirage_du readable as
                    // strings. A missing key throws JSONException, which the catch turns into the
                    // error dialog, leaving any rows parsed so far in the list but no adapter
                    // attached. An empty array yields zero cards and still closes the dialog.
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

                    // On each success, a new adapter over the same list is attached instead of
                    // notifying an existing one.
                    rva = new RVAdapter(Pick_5s);
                    recyclerView.setAdapter(rva);

                    //CLOSE DIALOG
                    Message.closeDialog();
                } catch (Exception e) {
                    //CLOSE DIALOG
                    Message.closeDialog();

                    //EXCEPTION ERROR
                    Message.showErrorDialog(getString(R.string.internet_error), Pick_5_eveningHistoriqueActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP failures arrive here instead of onResponse; it closes the loading
            // dialog, then shows the same internet_error text used for parse failures.
            @Override
            public void onErrorResponse(VolleyError error) {
                //CLOSE DIALOG
                Message.closeDialog();

                //API ERROR
                Message.showErrorDialog(getString(R.string.internet_error), Pick_5_eveningHistoriqueActivity.this);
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
        // The home id is the action-bar up arrow enabled in onCreate. It closes this screen and
        // returns true to mark the event handled; other items fall through to the default
        // handling.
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
        // Relies on mInterstitialAd already existing, which holds because onCreate creates it just
        // before calling this.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }

    //CUSTOMIZE RECYCLERVIEW CARDVIEW
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {


        /**
         * The list instance passed in by the activity, not a copy, so the size and rows reflect
         * the activity's last fill.
         */
        List<Pick_5> Pick_5List;

        RVAdapter(List<Pick_5> Pick_5s) {
            this.Pick_5List = Pick_5s;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
            // Inflates with attachToRoot false, because RecyclerView attaches the item view
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_5_cardview_item, parent, false);
            LotoViewHolder pvh = new LotoViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            // Every field of the card is overwritten from the row at this position, so a recycled
            // holder never keeps values from its previous row.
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
         * Looks up the card's views once per inflation, so binding reuses the cached references
         * instead of searching the tree each time.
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
