/*
 * Holds what every test builds on: data() turns the Game table into one JSON object keyed by game,
 * serve() writes it to the temp file whose path ResultsServer was given, and startServer restores
 * that default before each test. A test changes the data by editing a fresh data() result and
 * serving it before opening a screen, and open() waits for the response and fails if a loading
 * dialog stays open.
 */
package com.welveza.fllotteryresults;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.welveza.fllotteryresults.Historical.*;
import com.welveza.fllotteryresults.Prize.*;
import com.welveza.fllotteryresults.Utils.GlobalVariable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the results stand-in with a data file of their own, the 14 games, and
 * opening a screen as Android would, up to the end of its loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Exact dialog messages the tests expect: ERROR after a failed load, WARNING when a button is
     * pressed offline.
     */
    static final String ERROR = "The results could not be loaded. Please try again later.";
    static final String WARNING = "No internet connection. Please check your connection and try again.";

    /**
     * Order matters: ordinal() seeds each game's numbers, jackpot and prize amounts,
     * MainActivityTest expects the main screen in this order, and PastResultsTest picks screens by
     * index.
     */
    enum Game {
        MEGA_MILLIONS("mega_millions", "Mega Millions", 7, true, Mega_millionsHistoriqueActivity.class, "Mega Millions", Mega_millionsPrizeActivity.class),
        POWER_BALL("power_ball", "Powerball", 7, true, Power_ballHistoriqueActivity.class, "Powerball", Power_ballPrizeActivity.class),
        CASH_4_LIFE("cash_4_life", "Cash4Life", 6, false, Cash_4_lifeHitoriqueActivity.class, "Cash4Life", Cash4lifePrizeActivity.class),
        LOTTO("lotto", "Lotto", 7, true, LottoHistoriqueActivity.class, "Lotto", LottoPrizeActivity.class),
        FANTASY_5("fantasy_5", "Fantasy 5", 5, false, Fantasy_5HitoriqueActivity.class, "Fantasy 5", Fantasy_5PrizeActivity.class),
        /**
         * The expected past-results title here comes from "Luck money", not from name, giving
         * "Luck money - Past Results".
         */
        LUCKY_MONEY("lucky_money", "Lucky Money", 5, true, Lucky_moneyHistoriqueActivity.class, "Luck money", Lucky_moneyPrizeActivity.class),
        PICK_5_MIDDAY("pick_5_midday", "Pick 5 Midday", 5, false, Pick_5_middayHistoriqueActivity.class, "Pick 5 Midday", null),
        PICK_5_EVENING("pick_5_evening", "Pick 5 Evening", 5, false, Pick_5_eveningHistoriqueActivity.class, "Pick 5 Evening", null),
        PICK_4_MIDDAY("pick_4_midday", "Pick 4 Midday", 4, false, Pick_4_middayHistoriqueActivity.class, "Pick 4 Midday", null),
        PICK_4_EVENING("pick_4_evening", "Pick 4 Evening", 4, false, Pick_4_eveningHistoriqueActivity.class, "Pick 4 Evening", null),
        PICK_3_MIDDAY("pick_3_midday", "Pick 3 Midday", 3, false, pick_3_middayHistoriqueActivity.class, "Pick 3 Midday", null),
        PICK_3_EVENING("pick_3_evening", "Pick 3 Evening", 3, false, Pick_3_eveningHistoriqueActivity.class, "Pick 3 Evening", null),
        PICK_2_MIDDAY("pick_2_midday", "Pick 2 Midday", 2, false, Pick_2_middayHistoriqueActivity.class, "Pick 2 Midday", null),
        PICK_2_EVENING("pick_2_evening", "Pick 2 Evening", 2, false, Pick_2_eveningHistoriqueActivity.class, "Pick 2 Evening", null);

        /**
         * key is the game's entry in the served JSON; name is its main-screen heading and button
         * prefix; numbers counts a draw's n fields; prizes is null for games with no prize screen.
         */
        final String key;
        final String name;
        final int numbers;
        final boolean jackpot;
        final Class<? extends Activity> history;
        final String historyTitle;
        final Class<? extends Activity> prizes;

        Game(String key, String name, int numbers, boolean jackpot, Class<? extends Activity> history,
             String historyName, Class<? extends Activity> prizes) {
            this.key = key;
            this.name = name;
            this.numbers = numbers;
            this.jackpot = jackpot;
            this.history = history;
            // E.g. "Lotto" becomes "Lotto - Past Results".
            this.historyTitle = historyName + " - Past Results";
            this.prizes = prizes;
        }

        /** The newest draw's numbers differ from game to game; the older draw's are all 0. */
        List<String> numbers(boolean newest) {
            // Newest values are ordinal() * 10 + i: LOTTO (ordinal 3, seven numbers) gives 31 to
            // 37, PICK_2_EVENING (ordinal 13) gives 131 and 132.
            List<String> numbers = new ArrayList<>();
            for (int i = 1; i <= this.numbers; i++) {
                numbers.add(newest ? String.valueOf(ordinal() * 10 + i) : "0");
            }
            return numbers;
        }

        JSONObject draw(String date, boolean newest) throws JSONException {
            // Keys are tirage_du and n1 to nN, e.g. a Pick 3 draw has n1, n2 and n3.
            JSONObject draw = new JSONObject().put("tirage_du", date);
            List<String> numbers = numbers(newest);
            for (int i = 0; i < numbers.size(); i++) {
                draw.put("n" + (i + 1), numbers.get(i));
            }
            return draw;
        }
    }

    /**
     * Static so the server and its file are made once and reused by every test class in the run;
     * the shutdown hook stops the server.
     */
    static ResultsServer server;
    static File dataFile;

    /** Each game: an older and a newer draw, in that order; the six prize games: two tiers. */
    static JSONObject data() throws JSONException {
        JSONObject games = new JSONObject();
        for (Game game : Game.values()) {
            JSONObject entry = new JSONObject().put("prochain_tirage", "2026-12-20").put("draws",
                    new JSONArray().put(game.draw("2026-12-01", false)).put(game.draw("2026-12-08", true)));
            if (game.jackpot) {
                // E.g. POWER_BALL gets "$1 Million"; MEGA_MILLIONS, ordinal 0, gets "$0 Million".
                entry.put("jackpot", "$" + game.ordinal() + " Million");
            }
            if (game.prizes != null) {
                // Two tiers whose amounts come from the ordinal: LOTTO gets "$300" and "$30",
                // MEGA_MILLIONS "$000" and "$00".
                entry.put("prizes", new JSONArray()
                        .put(new JSONObject().put("match", "5").put("prize", "$" + game.ordinal() + "00"))
                        .put(new JSONObject().put("match", "4").put("prize", "$" + game.ordinal() + "0")));
            }
            games.put(game.key, entry);
        }
        return games;
    }

    static void serve(JSONObject data) throws Exception {
        // Replaces the whole file, so the next screen opened sees only this data.
        Files.writeString(dataFile.toPath(), data.toString());
    }

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            dataFile = File.createTempFile("results", ".json");
            dataFile.deleteOnExit();
            server = new ResultsServer(dataFile.getPath());
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        // Restored before every test, so edits a previous test served never leak into the next.
        serve(data());
        server.proxyTheApp();
        // Reset because PastResultsTest asserts the opening count from zero.
        GlobalVariable.count = 0;
    }

    /** Opens a screen as Android would and lets its response arrive; its loading dialog is closed. */
    static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // setup() takes the activity through create, start, resume and becoming visible, so
        // onCreate has run before the wait.
        T activity = Robolectric.buildActivity(screen).setup().get();
        Screens.awaitResponse();
        // Checks every dialog shown so far in this test, including those of screens opened
        // earlier, and each must be a SweetAlertDialog for the cast to pass.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(screen.getSimpleName() + " closes its loading dialog", Screens.loading((SweetAlertDialog) dialog));
        }
        return activity;
    }
}
