/*
 * Checks the past-results screens: their cards, the up arrow on them and on the prize screens, the
 * interstitial every sixth opening, and an empty draw list.
 */
package com.welveza.fllotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welveza.fllotteryresults.Utils.GlobalVariable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class PastResultsTest extends AppCase {

    @Test
    public void eachScreenListsItsDrawsNewestFirst() throws Exception {
        for (Game game : Game.values()) {
            Activity screen = open(game.history);
            assertEquals(Arrays.asList(game.historyTitle,
                    "Draw date: 2026-12-08", String.join(" ", game.numbers(true)),
                    "Draw date: 2026-12-01", String.join(" ", game.numbers(false))), Screens.lines(screen));
            assertEquals(Arrays.asList(), Screens.dialog());
        }
    }

    @Test
    public void theUpArrowClosesEachScreen() throws Exception {
        for (Game game : Game.values()) {
            // asList accepts the null prizes of the Pick games, which the check below skips.
            for (Class<? extends Activity> screenClass : Arrays.asList(game.history, game.prizes)) {
                if (screenClass != null) {
                    Activity screen = open(screenClass);
                    assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
                    assertTrue(screenClass.getSimpleName(), screen.isFinishing());
                }
            }
        }
    }

    @Test
    public void theSixthOpeningShowsAnInterstitialAndTheCountStartsAgain() throws Exception {
        Game[] games = Game.values();
        // games[opening] opens games 1 to 12, skipping MEGA_MILLIONS. Count goes 1 to 5, back to 0
        // at opening 6 with one InterstitialAd log, then 1 at opening 7 and 0 again at 12.
        for (int opening = 1; opening <= 12; opening++) {
            open(games[opening].history);
            boolean sixth = opening % 6 == 0;
            assertEquals("opening " + opening, sixth ? 1 : 0, ShadowLog.getLogsForTag("InterstitialAd").size());
            assertEquals(sixth ? 0 : opening % 6, GlobalVariable.count);
            // Clears the log so each opening counts only its own entries.
            ShadowLog.reset();
        }
    }

    @Test
    public void anEmptyListShowsNoCardsAndNoError() throws Exception {
        JSONObject data = data();
        // Only Lotto's array is emptied; the other games keep their default data.
        data.getJSONObject("lotto").put("draws", new JSONArray());
        serve(data);

        Activity screen = open(Game.LOTTO.history);
        assertEquals(Arrays.asList("Lotto - Past Results"), Screens.lines(screen));
        assertEquals(Arrays.asList(), Screens.dialog());
    }
}
