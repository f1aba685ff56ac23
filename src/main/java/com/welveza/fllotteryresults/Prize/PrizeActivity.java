/*
 * Fetches a game's prize tiers as a JSON array over HTTP with Volley, turns each element into a
 * Prize and shows them as cards in a RecyclerView, with a banner ad. The six prize screens differ
 * only in their title and URL, which each hands to this class. A loading dialog from Message is
 * shown at the start of callAPI and closed on both the success path and the error path.
 */
package com.welveza.fllotteryresults.Prize;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welveza.fllotteryresults.Models.Prize;
import com.welveza.fllotteryresults.R;
import com.welveza.fllotteryresults.Utils.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Abstract with no abstract method: subclasses only pass a title and URL up, and each keeps a
 * public no-argument constructor, which Android needs to create an activity.
 */
public abstract class PrizeActivity extends AppCompatActivity {
    private final String title;
    private final String url;
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Filled by the response listener and handed by reference to RVAdapter, so the adapter reads
     * this same list rather than a copy.
     */
    List<Prize> Prizes;
    /**
     * Created in callAPI and stopped in onDestroy; onCreate always calls callAPI, so it is set by
     * the time onDestroy runs.
     */
    private RequestQueue requestQueue;

    PrizeActivity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        setTitle(title);

        //Show the up button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list must exist before callAPI. The request is asynchronous and Volley delivers its
        // result on the main thread after onCreate returns, so recyclerView is already found when
        // onResponse sets the adapter.
        Prizes = new ArrayList<>();
        callAPI();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //BannerAds
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void callAPI() {
        // Opened here and closed by each of the three exits below: success, a parse failure in the
        // loop, and a Volley error.
        Message.showLoadingDialog("Loading, Please wait...", this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Clearing first keeps the list equal to this response only.
                    Prizes.clear();
                    // Each element needs string fields "match" and "prize"; e.g.
                    // [{"match":"5","prize":"$500"}] gives one card reading 5 and $500. A missing
                    // field makes getString throw, so control jumps to the catch and the adapter
                    // is never set; an empty array gives no cards and no error.
                    for (int i = 0; i < response.length(); i++) {
                        Prize prize = new Prize();
                        prize.setMatch(response.getJSONObject(i).getString("match"));
                        prize.setPrize(response.getJSONObject(i).getString("prize"));
                        Prizes.add(prize);
                    }
                    // The adapter is attached only after the whole array parsed, so the screen
                    // never shows a partial list.
                    rva = new RVAdapter(Prizes);
                    recyclerView.setAdapter(rva);
                    Message.closeDialog();
                } catch (Exception e) {
                    Message.closeDialog();
                    Message.showErrorDialog(getString(R.string.internet_error), PrizeActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this when the request fails or the body is not a JSON array; it
                // ends like the catch above.
                Message.closeDialog();
                Message.showErrorDialog(getString(R.string.internet_error), PrizeActivity.this);
            }
        });

        // A new queue is made for each call; callAPI runs once per screen, so onDestroy stops the
        // only one.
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
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just finishes this screen, returning to whatever
            // opened it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LotoViewHolder> {

        List<Prize> PrizeList;

        RVAdapter(List<Prize> Prizes) {
            this.PrizeList = Prizes;
        }

        @Override
        public LotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the card itself; the parent is
            // passed only so the card's layout params apply.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.prize_cardview_item, viewGroup, false);
            return new LotoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(LotoViewHolder holder, int position) {
            holder.txtMatch.setText(PrizeList.get(position).getMatch());
            holder.txtPrize.setText(PrizeList.get(position).getPrize());
        }

        @Override
        public int getItemCount() {
            return PrizeList.size();
        }

        public class LotoViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtMatch;
            TextView txtPrize;

            LotoViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtMatch = (TextView) itemView.findViewById(R.id.txt_prize_match);
                txtPrize = (TextView) itemView.findViewById(R.id.txt_prize_prize);
            }
        }
    }
}
