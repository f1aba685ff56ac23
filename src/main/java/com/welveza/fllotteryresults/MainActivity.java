/*
 * Shows the latest draw of fourteen lottery games on one screen and opens per-game history and
 * prize screens. onCreate inflates activity_main, binds every result TextView in setTextViews,
 * then callAPI queues one Volley GET whose JSON array reply is unpacked game by game into those
 * views, with a loading dialog open until the reply or an error arrives. The RequestQueue built in
 * callAPI is stopped in onDestroy. The twenty public handlers take a single View, the signature
 * android:onClick expects, and each opens its screen only when the InternetCheking instance
 * reports a connection, otherwise showing a warning dialog.
 */
package com.welveza.fllotteryresults;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welveza.fllotteryresults.Historical.Cash_4_lifeHitoriqueActivity;
import com.welveza.fllotteryresults.Historical.Fantasy_5HitoriqueActivity;
import com.welveza.fllotteryresults.Historical.LottoHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Lucky_moneyHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Mega_millionsHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_2_eveningHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_2_middayHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_3_eveningHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_4_eveningHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_4_middayHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_5_eveningHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Pick_5_middayHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.Power_ballHistoriqueActivity;
import com.welveza.fllotteryresults.Historical.pick_3_middayHistoriqueActivity;
import com.welveza.fllotteryresults.Prize.Cash4lifePrizeActivity;
import com.welveza.fllotteryresults.Prize.Fantasy_5PrizeActivity;
import com.welveza.fllotteryresults.Prize.LottoPrizeActivity;
import com.welveza.fllotteryresults.Prize.Lucky_moneyPrizeActivity;
import com.welveza.fllotteryresults.Prize.Mega_millionsPrizeActivity;
import com.welveza.fllotteryresults.Prize.Power_ballPrizeActivity;
import com.welveza.fllotteryresults.Utils.InternetCheking;
import com.welveza.fllotteryresults.Utils.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one TextView reference per displayed value; all of them stay null until setTextViews runs
 * after setContentView, so nothing may write to them before onCreate has reached that call.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate with this activity as its context and asked by every navigation handler
     * before it starts another screen; the initial download does not use it and relies on Volley's
     * error listener to report a failed connection instead.
     */
    InternetCheking internetCheking;
    /***************************************************************
     * Accessing to the ids of the TextViews
     ******************************************************************/
    //    Mega_millions

    private TextView
            textView_mega_millions_n1,
            textView_mega_millions_n2,
            textView_mega_millions_n3,
            textView_mega_millions_n4,
            textView_mega_millions_n5,
            textView_mega_millions_n6,
            textView_mega_millions_n7,
            textView_mega_millions_jackpot,
            textView_mega_millions_tirage_du,
            textView_mega_millions_prochain_tirage;

    //    Power_ball

    private TextView
            textView_powerball_n1,
            textView_powerball_n2,
            textView_powerball_n3,
            textView_powerball_n4,
            textView_powerball_n5,
            textView_powerball_n6,
            textView_powerball_n7,
            textView_powerball_jackpot,
            textView_powerball_tirage_du,
            textView_powerball_prochain_tirage;

    // cash4life
    private TextView
            textView_cash4life_n1,
            textView_cash4life_n2,
            textView_cash4life_n3,
            textView_cash4life_n4,
            textView_cash4life_n5,
            textView_cash4life_n6,
            textView_cash4life_tirage_du,
            textView_cash4life_prochain_tirage;

    // lotto
    private TextView
            textView_lotto_n1,
            textView_lotto_n2,
            textView_lotto_n3,
            textView_lotto_n4,
            textView_lotto_n5,
            textView_lotto_n6,
            textView_lotto_n7,
            textView_lotto_jackpot,
            textView_lotto_tirage_du,
            textView_lotto_prochain_tirage;

    // fantasy_5
    private TextView
            textView_fantasy_5_n1,
            textView_fantasy_5_n2,
            textView_fantasy_5_n3,
            textView_fantasy_5_n4,
            textView_fantasy_5_n5,
            textView_fantasy_5_tirage_du,
            textView_fantasy_5_prochain_tirage;

    // lucky_money
    private TextView
            textView_lucky_money_n1,
            textView_lucky_money_n2,
            textView_lucky_money_n3,
            textView_lucky_money_n4,
            textView_lucky_money_n5,
            textView_lucky_money_jackpot,
            textView_lucky_money_tirage_du,
            textView_lucky_money_prochain_tirage;

    // pick_5_midday
    private TextView
            textView_pick_5_midday_n1,
            textView_pick_5_midday_n2,
            textView_pick_5_midday_n3,
            textView_pick_5_midday_n4,
            textView_pick_5_midday_n5,
            textView_pick_5_midday_tirage_du,
            textView_pick_5_midday_prochain_tirage;

    // pick_5_evening
    private TextView
            textView_pick_5_evening_n1,
            textView_pick_5_evening_n2,
            textView_pick_5_evening_n3,
            textView_pick_5_evening_n4,
            textView_pick_5_evening_n5,
            textView_pick_5_evening_tirage_du,
            textView_pick_5_evening_prochain_tirage;

    // pick_4_midday
    private TextView
            textView_pick_4_midday_n1,
            textView_pick_4_midday_n2,
            textView_pick_4_midday_n3,
            textView_pick_4_midday_n4,
            textView_pick_4_midday_tirage_du,
            textView_pick_4_midday_prochain_tirage;

    // pick_4_evening
    private TextView
            textView_pick_4_evening_n1,
            textView_pick_4_evening_n2,
            textView_pick_4_evening_n3,
            textView_pick_4_evening_n4,
            textView_pick_4_evening_tirage_du,
            textView_pick_4_evening_prochain_tirage;

    // pick_3_midday
    private TextView
            textView_pick_3_midday_n1,
            textView_pick_3_midday_n2,
            textView_pick_3_midday_n3,
            textView_pick_3_midday_tirage_du,
            textView_pick_3_midday_prochain_tirage;

    // pick_3_evening
    private TextView
            textView_pick_3_evening_n1,
            textView_pick_3_evening_n2,
            textView_pick_3_evening_n3,
            textView_pick_3_evening_tirage_du,
            textView_pick_3_evening_prochain_tirage;

    // pick_2_midday
    private TextView
            textView_pick_2_midday_n1,
            textView_pick_2_midday_n2,
            textView_pick_2_midday_tirage_du,
            textView_pick_2_midday_prochain_tirage;

    // pick_2_evening
    private TextView
            textView_pick_2_evening_n1,
            textView_pick_2_evening_n2,
            textView_pick_2_evening_tirage_du,
            textView_pick_2_evening_prochain_tirage;

    /**
     * Assigned inside callAPI, so one queue exists per activity instance; onDestroy dereferences
     * it and so depends on onCreate having reached callAPI.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setTextViews, because findViewById searches the
        // content view and would return null for every id, making each later setText throw inside
        // the response handler.
        setContentView(R.layout.activity_main);
        // Built before any click can reach the handlers below, so they can call it without a null
        // check.
        internetCheking = new InternetCheking(this);

        //setting text views
        setTextViews();
        //Loading the content
        callAPI();

        /*****************************************************************************************************
         Banner Ad
         ******************************************************************************************************/
        MobileAds.initialize(this, getResources().getString(R.string.banner_ad_unit_id));
        // The banner is set up after the results request is queued; the request is only enqueued,
        // not waited on, so the two load independently, and the ads SDK is initialized just above
        // before loadAd is called.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default request built with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once; the banner fills in asynchronously and no ad callback is handled
        // in this class.
        mAdView.loadAd(adRequest);
    }

    /**************************************************************************************
     * Function to get the last result from server
     **************************************************************************************/
    private void callAPI() {
        // The endpoint is fixed in code; its reply is expected to be a JSON array whose first
        // element is an object with one key per game, each key mapping to an array of draws.
        String API_URL = "http://results-api.example/loto_usa_api/Api/getLastFlorida";
        // Opened before the request is built and queued so it is already showing when either
        // callback runs; each of the three exit paths below closes it once, on success, on a parse
        // failure and on a network error.
        Message.showLoadingDialog("Loading, Please wait...", this);
        // This three-argument constructor sends a GET with no body; Volley parses the reply as a
        // JSONArray, and if the server fails or the body is not a valid array it calls the second
        // listener with a VolleyError instead of the first.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL, new Response.Listener<JSONArray>() {
            // Volley delivers this callback on the main thread, which is why the TextViews can be
            // updated here directly without posting to the UI thread.
            @Override
            public void onResponse(JSONArray response) {
                // One try block covers all fourteen games, so a failure in any block stops every
                // block after it; views filled before the failure keep their new text and the rest
                // keep whatever the layout shows.
                try {
                    // Only element 0 of the outer array is read and any further elements are
                    // ignored; an empty array throws JSONException here, before any view changes.
                    // For example a reply [{"pick_2_midday":[{"n1":"4","n2":"7",...}],...}] ends
                    // with textView_pick_2_midday_n1 showing 4.
                    JSONObject output = response.getJSONObject(0);

                    // Setting megamillions values
                    JSONArray mega_millions = output.getJSONArray("mega_millions");
                    // Only the first draw in each game's array is shown. Mega Millions fills ten
                    // views, seven numbers plus jackpot, tirage_du and prochain_tirage, and
                    // getString throws if any of those keys is absent, which jumps to the catch
                    // below.
                    textView_mega_millions_n1.setText(mega_millions.getJSONObject(0).getString("n1"));
                    textView_mega_millions_n2.setText(mega_millions.getJSONObject(0).getString("n2"));
                    textView_mega_millions_n3.setText(mega_millions.getJSONObject(0).getString("n3"));
                    textView_mega_millions_n4.setText(mega_millions.getJSONObject(0).getString("n4"));
                    textView_mega_millions_n5.setText(mega_millions.getJSONObject(0).getString("n5"));
                    textView_mega_millions_n6.setText(mega_millions.getJSONObject(0).getString("n6"));
                    textView_mega_millions_n7.setText(mega_millions.getJSONObject(0).getString("n7"));
                    textView_mega_millions_jackpot.setText(mega_millions.getJSONObject(0).getString("jackpot"));
                    textView_mega_millions_tirage_du.setText(mega_millions.getJSONObject(0).getString("tirage_du"));
                    textView_mega_millions_prochain_tirage.setText(mega_millions.getJSONObject(0).getString("prochain_tirage"));

                    // Setting powerball values
                    JSONArray powerball = output.getJSONArray("power_ball");
                    // The JSON key is power_ball while the fields and layout ids use powerball;
                    // the same ten keys as Mega Millions are read from the first draw.
                    textView_powerball_n1.setText(powerball.getJSONObject(0).getString("n1"));
                    textView_powerball_n2.setText(powerball.getJSONObject(0).getString("n2"));
                    textView_powerball_n3.setText(powerball.getJSONObject(0).getString("n3"));
                    textView_powerball_n4.setText(powerball.getJSONObject(0).getString("n4"));
                    textView_powerball_n5.setText(powerball.getJSONObject(0).getString("n5"));
                    textView_powerball_n6.setText(powerball.getJSONObject(0).getString("n6"));
                    textView_powerball_n7.setText(powerball.getJSONObject(0).getString("n7"));
                    textView_powerball_jackpot.setText(powerball.getJSONObject(0).getString("jackpot"));
                    textView_powerball_tirage_du.setText(powerball.getJSONObject(0).getString("tirage_du"));
                    textView_powerball_prochain_tirage.setText(powerball.getJSONObject(0).getString("prochain_tirage"));

                    // Setting cash4life values
                    JSONArray cash4life = output.getJSONArray("cash_4_life");
                    // cash_4_life carries six numbers and no jackpot key, so this block writes
                    // eight views instead of ten.
                    textView_cash4life_n1.setText(cash4life.getJSONObject(0).getString("n1"));
                    textView_cash4life_n2.setText(cash4life.getJSONObject(0).getString("n2"));
                    textView_cash4life_n3.setText(cash4life.getJSONObject(0).getString("n3"));
                    textView_cash4life_n4.setText(cash4life.getJSONObject(0).getString("n4"));
                    textView_cash4life_n5.setText(cash4life.getJSONObject(0).getString("n5"));
                    textView_cash4life_n6.setText(cash4life.getJSONObject(0).getString("n6"));
                    textView_cash4life_tirage_du.setText(cash4life.getJSONObject(0).getString("tirage_du"));
                    textView_cash4life_prochain_tirage.setText(cash4life.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_2_midday values
                    JSONArray pick_2_midday = output.getJSONArray("pick_2_midday");
                    // The pick games have no jackpot; each writes its n keys plus tirage_du and
                    // prochain_tirage, so pick 2 sets four views.
                    textView_pick_2_midday_n1.setText(pick_2_midday.getJSONObject(0).getString("n1"));
                    textView_pick_2_midday_n2.setText(pick_2_midday.getJSONObject(0).getString("n2"));
                    textView_pick_2_midday_tirage_du.setText(pick_2_midday.getJSONObject(0).getString("tirage_du"));
                    textView_pick_2_midday_prochain_tirage.setText(pick_2_midday.getJSONObject(0).getString("prochain_tirage"));


                    // Setting pick_2_evening values
                    JSONArray pick_2_evening = output.getJSONArray("pick_2_evening");
                    // Uses its own key and views; a missing pick_2_evening key aborts here after
                    // the midday pick 2 values are already on screen.
                    textView_pick_2_evening_n1.setText(pick_2_evening.getJSONObject(0).getString("n1"));
                    textView_pick_2_evening_n2.setText(pick_2_evening.getJSONObject(0).getString("n2"));
                    textView_pick_2_evening_tirage_du.setText(pick_2_evening.getJSONObject(0).getString("tirage_du"));
                    textView_pick_2_evening_prochain_tirage.setText(pick_2_evening.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_3_midday values
                    JSONArray pick_3_midday = output.getJSONArray("pick_3_midday");
                    // Pick 3 reads n1 to n3 only; extra keys in the draw object are ignored
                    // because values are fetched by name.
                    textView_pick_3_midday_n1.setText(pick_3_midday.getJSONObject(0).getString("n1"));
                    textView_pick_3_midday_n2.setText(pick_3_midday.getJSONObject(0).getString("n2"));
                    textView_pick_3_midday_n3.setText(pick_3_midday.getJSONObject(0).getString("n3"));
                    textView_pick_3_midday_tirage_du.setText(pick_3_midday.getJSONObject(0).getString("tirage_du"));
                    textView_pick_3_midday_prochain_tirage.setText(pick_3_midday.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_3_evening values
                    JSONArray pick_3_evening = output.getJSONArray("pick_3_evening");
                    // Same five keys as the midday block, written to the evening views.
                    textView_pick_3_evening_n1.setText(pick_3_evening.getJSONObject(0).getString("n1"));
                    textView_pick_3_evening_n2.setText(pick_3_evening.getJSONObject(0).getString("n2"));
                    textView_pick_3_evening_n3.setText(pick_3_evening.getJSONObject(0).getString("n3"));
                    textView_pick_3_evening_tirage_du.setText(pick_3_evening.getJSONObject(0).getString("tirage_du"));
                    textView_pick_3_evening_prochain_tirage.setText(pick_3_evening.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_4_midday values
                    JSONArray pick_4_midday = output.getJSONArray("pick_4_midday");
                    // Pick 4 blocks read four numbers, so each writes six views.
                    textView_pick_4_midday_n1.setText(pick_4_midday.getJSONObject(0).getString("n1"));
                    textView_pick_4_midday_n2.setText(pick_4_midday.getJSONObject(0).getString("n2"));
                    textView_pick_4_midday_n3.setText(pick_4_midday.getJSONObject(0).getString("n3"));
                    textView_pick_4_midday_n4.setText(pick_4_midday.getJSONObject(0).getString("n4"));
                    textView_pick_4_midday_tirage_du.setText(pick_4_midday.getJSONObject(0).getString("tirage_du"));
                    textView_pick_4_midday_prochain_tirage.setText(pick_4_midday.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_4_evening values
                    JSONArray pick_4_evening = output.getJSONArray("pick_4_evening");
                    // Mirrors the midday pick 4 block against the pick_4_evening key and its
                    // views.
                    textView_pick_4_evening_n1.setText(pick_4_evening.getJSONObject(0).getString("n1"));
                    textView_pick_4_evening_n2.setText(pick_4_evening.getJSONObject(0).getString("n2"));
                    textView_pick_4_evening_n3.setText(pick_4_evening.getJSONObject(0).getString("n3"));
                    textView_pick_4_evening_n4.setText(pick_4_evening.getJSONObject(0).getString("n4"));
                    textView_pick_4_evening_tirage_du.setText(pick_4_evening.getJSONObject(0).getString("tirage_du"));
                    textView_pick_4_evening_prochain_tirage.setText(pick_4_evening.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_5_midday values
                    JSONArray pick_5_midday = output.getJSONArray("pick_5_midday");
                    // Pick 5 blocks read five numbers, so each writes seven views.
                    textView_pick_5_midday_n1.setText(pick_5_midday.getJSONObject(0).getString("n1"));
                    textView_pick_5_midday_n2.setText(pick_5_midday.getJSONObject(0).getString("n2"));
                    textView_pick_5_midday_n3.setText(pick_5_midday.getJSONObject(0).getString("n3"));
                    textView_pick_5_midday_n4.setText(pick_5_midday.getJSONObject(0).getString("n4"));
                    textView_pick_5_midday_n5.setText(pick_5_midday.getJSONObject(0).getString("n5"));
                    textView_pick_5_midday_tirage_du.setText(pick_5_midday.getJSONObject(0).getString("tirage_du"));
                    textView_pick_5_midday_prochain_tirage.setText(pick_5_midday.getJSONObject(0).getString("prochain_tirage"));

                    // Setting pick_5_evening values
                    JSONArray pick_5_evening = output.getJSONArray("pick_5_evening");
                    // Mirrors the midday pick 5 block against the pick_5_evening key.
                    textView_pick_5_evening_n1.setText(pick_5_evening.getJSONObject(0).getString("n1"));
                    textView_pick_5_evening_n2.setText(pick_5_evening.getJSONObject(0).getString("n2"));
                    textView_pick_5_evening_n3.setText(pick_5_evening.getJSONObject(0).getString("n3"));
                    textView_pick_5_evening_n4.setText(pick_5_evening.getJSONObject(0).getString("n4"));
                    textView_pick_5_evening_n5.setText(pick_5_evening.getJSONObject(0).getString("n5"));
                    textView_pick_5_evening_tirage_du.setText(pick_5_evening.getJSONObject(0).getString("tirage_du"));
                    textView_pick_5_evening_prochain_tirage.setText(pick_5_evening.getJSONObject(0).getString("prochain_tirage"));

                    // Setting lucky_money values
                    JSONArray lucky_money = output.getJSONArray("lucky_money");
                    // lucky_money reads five numbers and also a jackpot, giving eight views,
                    // unlike the other five-number games here.
                    textView_lucky_money_n1.setText(lucky_money.getJSONObject(0).getString("n1"));
                    textView_lucky_money_n2.setText(lucky_money.getJSONObject(0).getString("n2"));
                    textView_lucky_money_n3.setText(lucky_money.getJSONObject(0).getString("n3"));
                    textView_lucky_money_n4.setText(lucky_money.getJSONObject(0).getString("n4"));
                    textView_lucky_money_n5.setText(lucky_money.getJSONObject(0).getString("n5"));
                    textView_lucky_money_jackpot.setText(lucky_money.getJSONObject(0).getString("jackpot"));
                    textView_lucky_money_tirage_du.setText(lucky_money.getJSONObject(0).getString("tirage_du"));
                    textView_lucky_money_prochain_tirage.setText(lucky_money.getJSONObject(0).getString("prochain_tirage"));

                    // Setting fantasy_5 values
                    JSONArray fantasy_5 = output.getJSONArray("fantasy_5");
                    // fantasy_5 reads the same five numbers as lucky_money but no jackpot, so
                    // seven views.
                    textView_fantasy_5_n1.setText(fantasy_5.getJSONObject(0).getString("n1"));
                    textView_fantasy_5_n2.setText(fantasy_5.getJSONObject(0).getString("n2"));
                    textView_fantasy_5_n3.setText(fantasy_5.getJSONObject(0).getString("n3"));
                    textView_fantasy_5_n4.setText(fantasy_5.getJSONObject(0).getString("n4"));
                    textView_fantasy_5_n5.setText(fantasy_5.getJSONObject(0).getString("n5"));
                    textView_fantasy_5_tirage_du.setText(fantasy_5.getJSONObject(0).getString("tirage_du"));
                    textView_fantasy_5_prochain_tirage.setText(fantasy_5.getJSONObject(0).getString("prochain_tirage"));

                    // Setting lotto values
                    JSONArray lotto = output.getJSONArray("lotto");
                    // Processed last, so malformed data in any earlier block leaves all ten Lotto
                    // views unchanged; it reads seven numbers and a jackpot like Mega Millions.
                    textView_lotto_n1.setText(lotto.getJSONObject(0).getString("n1"));
                    textView_lotto_n2.setText(lotto.getJSONObject(0).getString("n2"));
                    textView_lotto_n3.setText(lotto.getJSONObject(0).getString("n3"));
                    textView_lotto_n4.setText(lotto.getJSONObject(0).getString("n4"));
                    textView_lotto_n5.setText(lotto.getJSONObject(0).getString("n5"));
                    textView_lotto_n6.setText(lotto.getJSONObject(0).getString("n6"));
                    textView_lotto_n7.setText(lotto.getJSONObject(0).getString("n7"));
                    textView_lotto_jackpot.setText(lotto.getJSONObject(0).getString("jackpot"));
                    textView_lotto_tirage_du.setText(lotto.getJSONObject(0).getString("tirage_du"));
                    textView_lotto_prochain_tirage.setText(lotto.getJSONObject(0).getString("prochain_tirage"));

                    // Reached only when all fourteen blocks succeed; closing after the last
                    // setText keeps the dialog up for the whole update.
                    Message.closeDialog();
                } catch (Exception e) {
                    // The loading dialog is closed first so the error dialog takes its place.
                    Message.closeDialog();
                    // MainActivity.this is required because plain this here is the anonymous
                    // listener, which is not a Context.
                    Message.showErrorDialog(getString(R.string.internet_error), MainActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            // Called for connection failures, timeouts, non-success HTTP statuses and bodies that
            // do not parse as a JSON array; every such case shows the same message as a bad
            // payload.
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading dialog has to be closed here too, since onResponse never runs on
                // this path.
                Message.closeDialog();
                Message.showErrorDialog(getString(R.string.internet_error), MainActivity.this);
            }
        });
        // A fresh queue is built on each callAPI call, and callAPI runs once per onCreate, so each
        // recreation of the activity builds a new queue and downloads the results again.
        requestQueue = Volley.newRequestQueue(this);
        // add only enqueues; the listeners above run later, after onCreate has returned and the
        // views are bound.
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue stopped next is the one callAPI stored; it is the only queue this activity
        // creates.
        super.onDestroy();
        // Stops the dispatcher threads, which would otherwise outlive this screen.
        requestQueue.stop();
    }


    /*******************************************************************************************************
        Starting activities that display historiques results
    *******************************************************************************************************/

    // Historique Mega Millions
    public void historiqueMegaMillions(View view) {
        // Every navigation handler repeats this pattern: the connectivity check runs on each click
        // rather than once at start-up, so a connection lost after launch is caught, and on
        // failure only the warning is shown and no Intent is built.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // An explicit Intent naming the target class with no extras, so the opened screen
            // receives no data from this activity.
            Intent intent = new Intent(this, Mega_millionsHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Prize Mega Millions
    public void prizeMegaMillions(View view) {
        // Only six games get a prize handler, Mega Millions, Powerball, Cash4life, Lotto,
        // Fantasy_5 and Lucky_money; the pick games have history handlers only.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Same gate as the history handler above, but the Intent targets
            // Mega_millionsPrizeActivity.
            Intent intent = new Intent(this, Mega_millionsPrizeActivity.class);
            startActivity(intent);
        }
    }

    // Historique Powerball
    public void historiquePowerball(View view) {
        // Warning path uses the same R.string.internet_checking text as every other handler.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Power_ballHistoriqueActivity; the current activity stays on the back stack
            // because it is not finished.
            Intent intent = new Intent(this, Power_ballHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Prize Powerball
    public void prizePowerball(View view) {
        // Checked again on this click even if the previous handler just passed, since each handler
        // queries the connection independently.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Power_ballPrizeActivity.
            Intent intent = new Intent(this, Power_ballPrizeActivity.class);
            startActivity(intent);
        }
    }

    // Historique Cash4life
    public void historiqueCash4life(View view) {
        // Same connection gate as the handlers above.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Targets Cash_4_lifeHitoriqueActivity, the class imported from the Historical
            // package.
            Intent intent = new Intent(this, Cash_4_lifeHitoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Prize Cash4life
    public void prizeCash4life(View view) {
        // No connection shows the warning and leaves this screen as it is.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Targets Cash4lifePrizeActivity from the Prize package.
            Intent intent = new Intent(this, Cash4lifePrizeActivity.class);
            startActivity(intent);
        }
    }

    // Historique Lotto
    public void historiqueLotto(View view) {
        // Gate before opening Lotto history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens LottoHistoriqueActivity with no extras.
            Intent intent = new Intent(this, LottoHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Prize Lotto
    public void prizeLotto(View view) {
        // Gate before opening Lotto prizes.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens LottoPrizeActivity.
            Intent intent = new Intent(this, LottoPrizeActivity.class);
            startActivity(intent);
        }
    }

    // Historique Fantasy_5
    public void historiqueFantasy_5(View view) {
        // Gate before opening Fantasy_5 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Targets Fantasy_5HitoriqueActivity as imported.
            Intent intent = new Intent(this, Fantasy_5HitoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Prize Fantasy_5
    public void prizeFantasy_5(View view) {
        // Gate before opening Fantasy_5 prizes.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Fantasy_5PrizeActivity.
            Intent intent = new Intent(this, Fantasy_5PrizeActivity.class);
            startActivity(intent);
        }
    }

    // Historique Lucky_money
    public void historiqueLucky_money(View view) {
        // Gate before opening Lucky_money history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Lucky_moneyHistoriqueActivity.
            Intent intent = new Intent(this, Lucky_moneyHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Prize Lucky_money
    public void prizeLucky_money(View view) {
        // Last of the six prize handlers; same gate.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Lucky_moneyPrizeActivity.
            Intent intent = new Intent(this, Lucky_moneyPrizeActivity.class);
            startActivity(intent);
        }
    }

    // Historique pick_5_midday
    public void historiquepick_5_midday(View view) {
        // The eight pick handlers from here on open history screens only, one per game and time of
        // day.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_5_middayHistoriqueActivity.
            Intent intent = new Intent(this, Pick_5_middayHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique Pick_5_Evening
    public void historiquePick_5_Evening(View view) {
        // Gate before opening the evening pick 5 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_5_eveningHistoriqueActivity.
            Intent intent = new Intent(this, Pick_5_eveningHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique pick_4_midday
    public void historiquepick_4_midday(View view) {
        // Gate before opening the midday pick 4 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_4_middayHistoriqueActivity.
            Intent intent = new Intent(this, Pick_4_middayHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique Pick_4_Evening
    public void historiquePick_4_evening(View view) {
        // Gate before opening the evening pick 4 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_4_eveningHistoriqueActivity.
            Intent intent = new Intent(this, Pick_4_eveningHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique pick_3_midday
    public void historiquePick_3_midday(View view) {
        // Gate before opening the midday pick 3 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Targets pick_3_middayHistoriqueActivity, whose class name starts with a lowercase
            // letter as imported.
            Intent intent = new Intent(this, pick_3_middayHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique Pick_3_Evening
    public void historiquePick_3_evening(View view) {
        // Gate before opening the evening pick 3 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_3_eveningHistoriqueActivity.
            Intent intent = new Intent(this, Pick_3_eveningHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique pick_2_midday
    public void historiquePick_2_midday(View view) {
        // Gate before opening the midday pick 2 history.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_2_middayHistoriqueActivity.
            Intent intent = new Intent(this, Pick_2_middayHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Historique Pick_2_Evening
    public void historiquePick_2_evening(View view) {
        // Last navigation handler; same gate.
        if (!internetCheking.isInternetAvailable()) {
            Message.showWarningDialog(getResources().getString(R.string.internet_checking), MainActivity.this);
        } else {
            // Opens Pick_2_eveningHistoriqueActivity.
            Intent intent = new Intent(this, Pick_2_eveningHistoriqueActivity.class);
            startActivity(intent);
        }
    }

    // Bind the Text Views to their layout ids
    private void setTextViews() {
        /***************************************************************
         * Mega millions TextView
         ******************************************************************/
        textView_mega_millions_n1 = (TextView) findViewById(R.id.txt_megamillions_n1);
        // Each findViewById result is cast to TextView; an id that names a view of another type
        // throws ClassCastException here during onCreate, while an id absent from the layout gives
        // null and only fails later, inside onResponse.
        textView_mega_millions_n2 = (TextView) findViewById(R.id.txt_megamillions_n2);
        textView_mega_millions_n3 = (TextView) findViewById(R.id.txt_megamillions_n3);
        textView_mega_millions_n4 = (TextView) findViewById(R.id.txt_megamillions_n4);
        textView_mega_millions_n5 = (TextView) findViewById(R.id.txt_megamillions_n5);
        textView_mega_millions_n6 = (TextView) findViewById(R.id.txt_megamillions_n6);
        textView_mega_millions_n7 = (TextView) findViewById(R.id.txt_megamillions_n7);
        textView_mega_millions_jackpot = (TextView) findViewById(R.id.txt_megamillions_jackpot);
        textView_mega_millions_tirage_du = (TextView) findViewById(R.id.txt_megamillions_tirage_du);
        // The prochain_tirage field is bound to the id ending in nextdraw, so the JSON key
        // prochain_tirage ends up in that view.
        textView_mega_millions_prochain_tirage = (TextView) findViewById(R.id.txt_megamillions_nextdraw);


        /***************************************************************
         * Power_ball TextView
         ******************************************************************/
        textView_powerball_n1 = (TextView) findViewById(R.id.txt_powerball_n1);
        textView_powerball_n2 = (TextView) findViewById(R.id.txt_powerball_n2);
        textView_powerball_n3 = (TextView) findViewById(R.id.txt_powerball_n3);
        textView_powerball_n4 = (TextView) findViewById(R.id.txt_powerball_n4);
        textView_powerball_n5 = (TextView) findViewById(R.id.txt_powerball_n5);
        textView_powerball_n6 = (TextView) findViewById(R.id.txt_powerball_n6);
        textView_powerball_n7 = (TextView) findViewById(R.id.txt_powerball_n7);
        textView_powerball_jackpot = (TextView) findViewById(R.id.txt_powerball_jackpot);
        textView_powerball_tirage_du = (TextView) findViewById(R.id.txt_powerball_tirage_du);
        // Layout ids use powerball even though the response key is power_ball; the mapping happens
        // only through these fields.
        textView_powerball_prochain_tirage = (TextView) findViewById(R.id.txt_powerball_nextdraw);

        /***************************************************************
         * Cash_4_life TextView
         ******************************************************************/
        textView_cash4life_n1 = (TextView) findViewById(R.id.txt_cash4life_n1);
        textView_cash4life_n2 = (TextView) findViewById(R.id.txt_cash4life_n2);
        textView_cash4life_n3 = (TextView) findViewById(R.id.txt_cash4life_n3);
        textView_cash4life_n4 = (TextView) findViewById(R.id.txt_cash4life_n4);
        textView_cash4life_n5 = (TextView) findViewById(R.id.txt_cash4life_n5);
        textView_cash4life_n6 = (TextView) findViewById(R.id.txt_cash4life_n6);
        textView_cash4life_tirage_du = (TextView) findViewById(R.id.txt_cash4life_tirage_du);
        // Cash4life binds eight views, matching the eight values its response block writes.
        textView_cash4life_prochain_tirage = (TextView) findViewById(R.id.txt_cash4life_nextdraw);

        /***************************************************************
         * Lotto TextView
         ******************************************************************/
        textView_lotto_n1 = (TextView) findViewById(R.id.txt_lotto_n1);
        textView_lotto_n2 = (TextView) findViewById(R.id.txt_lotto_n2);
        textView_lotto_n3 = (TextView) findViewById(R.id.txt_lotto_n3);
        textView_lotto_n4 = (TextView) findViewById(R.id.txt_lotto_n4);
        textView_lotto_n5 = (TextView) findViewById(R.id.txt_lotto_n5);
        textView_lotto_n6 = (TextView) findViewById(R.id.txt_lotto_n6);
        textView_lotto_n7 = (TextView) findViewById(R.id.txt_lotto_n7);
        textView_lotto_jackpot = (TextView) findViewById(R.id.txt_lotto_jackpot);
        textView_lotto_tirage_du = (TextView) findViewById(R.id.txt_lotto_tirage_du);
        // Lotto binds ten views, including n7 and a jackpot view.
        textView_lotto_prochain_tirage = (TextView) findViewById(R.id.txt_lotto_nextdraw);

        /***************************************************************
         * Fantasy_5 TextView
         ******************************************************************/
        textView_fantasy_5_n1 = (TextView) findViewById(R.id.txt_fantasy_5_n1);
        textView_fantasy_5_n2 = (TextView) findViewById(R.id.txt_fantasy_5_n2);
        textView_fantasy_5_n3 = (TextView) findViewById(R.id.txt_fantasy_5_n3);
        textView_fantasy_5_n4 = (TextView) findViewById(R.id.txt_fantasy_5_n4);
        textView_fantasy_5_n5 = (TextView) findViewById(R.id.txt_fantasy_5_n5);
        textView_fantasy_5_tirage_du = (TextView) findViewById(R.id.txt_fantasy_5_tirage_du);
        // Fantasy_5 binds seven views and has no jackpot view.
        textView_fantasy_5_prochain_tirage = (TextView) findViewById(R.id.txt_fantasy_5_nextdraw);

        /***************************************************************
         * Lucky_money TextView
         ******************************************************************/
        textView_lucky_money_n1 = (TextView) findViewById(R.id.txt_lucky_money_n1);
        textView_lucky_money_n2 = (TextView) findViewById(R.id.txt_lucky_money_n2);
        textView_lucky_money_n3 = (TextView) findViewById(R.id.txt_lucky_money_n3);
        textView_lucky_money_n4 = (TextView) findViewById(R.id.txt_lucky_money_n4);
        textView_lucky_money_n5 = (TextView) findViewById(R.id.txt_lucky_money_n5);
        textView_lucky_money_jackpot = (TextView) findViewById(R.id.txt_lucky_money_jackpot);
        textView_lucky_money_tirage_du = (TextView) findViewById(R.id.txt_lucky_money_tirage_du);
        // Lucky_money binds eight views, including a jackpot view.
        textView_lucky_money_prochain_tirage = (TextView) findViewById(R.id.txt_lucky_money_nextdraw);

        /***************************************************************
         * Pick_5_midday TextView
         ******************************************************************/
        textView_pick_5_midday_n1 = (TextView) findViewById(R.id.txt_pick_5_midday_n1);
        textView_pick_5_midday_n2 = (TextView) findViewById(R.id.txt_pick_5_midday_n2);
        textView_pick_5_midday_n3 = (TextView) findViewById(R.id.txt_pick_5_midday_n3);
        textView_pick_5_midday_n4 = (TextView) findViewById(R.id.txt_pick_5_midday_n4);
        textView_pick_5_midday_n5 = (TextView) findViewById(R.id.txt_pick_5_midday_n5);
        textView_pick_5_midday_tirage_du = (TextView) findViewById(R.id.txt_pick_5_midday_tirage_du);
        // Pick 5 midday binds seven views.
        textView_pick_5_midday_prochain_tirage = (TextView) findViewById(R.id.txt_pick_5_midday_nextdraw);

        /***************************************************************
         * Pick_5_evening TextView
         ******************************************************************/
        textView_pick_5_evening_n1 = (TextView) findViewById(R.id.txt_pick_5_evening_n1);
        textView_pick_5_evening_n2 = (TextView) findViewById(R.id.txt_pick_5_evening_n2);
        textView_pick_5_evening_n3 = (TextView) findViewById(R.id.txt_pick_5_evening_n3);
        textView_pick_5_evening_n4 = (TextView) findViewById(R.id.txt_pick_5_evening_n4);
        textView_pick_5_evening_n5 = (TextView) findViewById(R.id.txt_pick_5_evening_n5);
        textView_pick_5_evening_tirage_du = (TextView) findViewById(R.id.txt_pick_5_evening_tirage_du);
        // Pick 5 evening binds seven views with ids of its own, separate from midday.
        textView_pick_5_evening_prochain_tirage = (TextView) findViewById(R.id.txt_pick_5_evening_nextdraw);

        /***************************************************************
         * pick_4_midday TextView
         ******************************************************************/
        textView_pick_4_midday_n1 = (TextView) findViewById(R.id.txt_pick_4_midday_n1);
        textView_pick_4_midday_n2 = (TextView) findViewById(R.id.txt_pick_4_midday_n2);
        textView_pick_4_midday_n3 = (TextView) findViewById(R.id.txt_pick_4_midday_n3);
        textView_pick_4_midday_n4 = (TextView) findViewById(R.id.txt_pick_4_midday_n4);
        textView_pick_4_midday_tirage_du = (TextView) findViewById(R.id.txt_pick_4_midday_tirage_du);
        // Pick 4 midday binds six views.
        textView_pick_4_midday_prochain_tirage = (TextView) findViewById(R.id.txt_pick_4_midday_nextdraw);

        /***************************************************************
         * Pick_4_evening TextView
         ******************************************************************/
        textView_pick_4_evening_n1 = (TextView) findViewById(R.id.txt_pick_4_evening_n1);
        textView_pick_4_evening_n2 = (TextView) findViewById(R.id.txt_pick_4_evening_n2);
        textView_pick_4_evening_n3 = (TextView) findViewById(R.id.txt_pick_4_evening_n3);
        textView_pick_4_evening_n4 = (TextView) findViewById(R.id.txt_pick_4_evening_n4);
        textView_pick_4_evening_tirage_du = (TextView) findViewById(R.id.txt_pick_4_evening_tirage_du);
        // Pick 4 evening binds six views.
        textView_pick_4_evening_prochain_tirage = (TextView) findViewById(R.id.txt_pick_4_evening_nextdraw);

        /***************************************************************
         * pick_3_midday TextView
         ******************************************************************/
        textView_pick_3_midday_n1 = (TextView) findViewById(R.id.txt_pick_3_midday_n1);
        textView_pick_3_midday_n2 = (TextView) findViewById(R.id.txt_pick_3_midday_n2);
        textView_pick_3_midday_n3 = (TextView) findViewById(R.id.txt_pick_3_midday_n3);
        textView_pick_3_midday_tirage_du = (TextView) findViewById(R.id.txt_pick_3_midday_tirage_du);
        // Pick 3 midday binds five views.
        textView_pick_3_midday_prochain_tirage = (TextView) findViewById(R.id.txt_pick_3_midday_nextdraw);

        /***************************************************************
         * Pick_3_evening TextView
         ******************************************************************/
        textView_pick_3_evening_n1 = (TextView) findViewById(R.id.txt_pick_3_evening_n1);
        textView_pick_3_evening_n2 = (TextView) findViewById(R.id.txt_pick_3_evening_n2);
        textView_pick_3_evening_n3 = (TextView) findViewById(R.id.txt_pick_3_evening_n3);
        textView_pick_3_evening_tirage_du = (TextView) findViewById(R.id.txt_pick_3_evening_tirage_du);
        // Pick 3 evening binds five views.
        textView_pick_3_evening_prochain_tirage = (TextView) findViewById(R.id.txt_pick_3_evening_nextdraw);

        /***************************************************************
         * pick_2_midday TextView
         ******************************************************************/
        textView_pick_2_midday_n1 = (TextView) findViewById(R.id.txt_pick_2_midday_n1);
        textView_pick_2_midday_n2 = (TextView) findViewById(R.id.txt_pick_2_midday_n2);
        textView_pick_2_midday_tirage_du = (TextView) findViewById(R.id.txt_pick_2_midday_tirage_du);
        // Pick 2 midday binds four views.
        textView_pick_2_midday_prochain_tirage = (TextView) findViewById(R.id.txt_pick_2_midday_nextdraw);

        /***************************************************************
         * pick_2_evening TextView
         ******************************************************************/
        textView_pick_2_evening_n1 = (TextView) findViewById(R.id.txt_pick_2_evening_n1);
        textView_pick_2_evening_n2 = (TextView) findViewById(R.id.txt_pick_2_evening_n2);
        textView_pick_2_evening_tirage_du = (TextView) findViewById(R.id.txt_pick_2_evening_tirage_du);
        // Last binding; once this returns, every field onResponse writes is set, provided each id
        // exists in activity_main.
        textView_pick_2_evening_prochain_tirage = (TextView) findViewById(R.id.txt_pick_2_evening_nextdraw);
    }

}
