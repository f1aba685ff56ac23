/*
 * Breaks the served data one way at a time, or points the proxy port at a closed socket, then
 * opens each affected screen and expects the error dialog.
 */
package com.welveza.fllotteryresults;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;

/** Every failure closes the loading dialog (see open) and shows internet_error. */
public class FailuresTest extends AppCase {

    private static void assertInternetError(Class<? extends Activity> screen) throws Exception {
        open(screen);
        // The expected dialog reads Error, the ERROR text and an OK button.
        assertEquals(screen.getSimpleName(), Arrays.asList("Error", ERROR, "OK"), Screens.dialog());
    }

    private static void stopServing() throws Exception {
        // Port 0 lets the system pick a free port; the try block closes the socket before any
        // screen opens, so nothing listens there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    @Test
    public void mainScreen() throws Exception {
        JSONObject data = data();
        // One game lacking its next-draw date, or one with no draws, fails the whole main screen.
        data.getJSONObject("lotto").remove("prochain_tirage");
        serve(data);
        assertInternetError(MainActivity.class);

        data = data();
        data.getJSONObject("pick_3_midday").put("draws", new JSONArray());
        serve(data);
        assertInternetError(MainActivity.class);

        stopServing();
        assertInternetError(MainActivity.class);
    }

    @Test
    public void pastResultsScreens() throws Exception {
        JSONObject data = data();
        for (Game game : Game.values()) {
            // Index 1 is the newest draw, as data() adds the older first.
            data.getJSONObject(game.key).getJSONArray("draws").getJSONObject(1).remove("n1");
        }
        serve(data);
        for (Game game : Game.values()) {
            assertInternetError(game.history);
        }

        data = data();
        data.remove("power_ball");
        serve(data);
        assertInternetError(Game.POWER_BALL.history);

        stopServing();
        for (Game game : Game.values()) {
            assertInternetError(game.history);
        }
    }

    @Test
    public void prizeScreens() throws Exception {
        JSONObject data = data();
        data.getJSONObject("lotto").getJSONArray("prizes").getJSONObject(0).remove("prize");
        // Lotto keeps its array but one tier lacks prize; Fantasy 5 loses the prizes key entirely.
        data.getJSONObject("fantasy_5").remove("prizes");
        serve(data);
        assertInternetError(Game.LOTTO.prizes);
        assertInternetError(Game.FANTASY_5.prizes);

        stopServing();
        assertInternetError(Game.MEGA_MILLIONS.prizes);
    }
}
