/*
 * Checks the main screen: its text in Game order once loaded, and that each button starts its
 * screen online but, with no active network, shows the warning instead.
 */
package com.welveza.fllotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppCase {

    @Test
    public void showsTheNewestDrawOfEachGame() throws Exception {
        MainActivity main = open(MainActivity.class);

        // Per game, e.g. POWER_BALL: "Powerball", "11 12 13 14 15 16 17", "Jackpot: $1 Million",
        // both dates, then the button captions; Pick games have no Prizes caption.
        List<String> expected = new ArrayList<>(Arrays.asList("Florida Lottery Results"));
        for (Game game : Game.values()) {
            expected.add(game.name);
            expected.add(String.join(" ", game.numbers(true)));
            if (game.jackpot) {
                expected.add("Jackpot: $" + game.ordinal() + " Million");
            }
            expected.add("Draw date: 2026-12-08");
            expected.add("Next draw: 2026-12-20");
            expected.add(game.prizes == null ? "Past results" : "Past results Prizes");
        }
        assertEquals(expected, Screens.lines(main));
        // An empty list means no dialog is left open after loading.
        assertEquals(Arrays.asList(), Screens.dialog());
    }

    @Test
    public void eachButtonStartsItsScreenAndOfflineWarnsInstead() throws Exception {
        MainActivity main = open(MainActivity.class);
        for (Game game : Game.values()) {
            assertStarts(main, game.name + " Past results", game.history);
            if (game.prizes != null) {
                assertStarts(main, game.name + " Prizes", game.prizes);
            }
        }

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes InternetCheking report false, and each button must then warn
        // instead of starting a screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Game game : Game.values()) {
            assertWarns(main, game.name + " Past results");
            if (game.prizes != null) {
                assertWarns(main, game.name + " Prizes");
            }
        }
    }

    private static void assertStarts(MainActivity main, String button, Class<?> screen) {
        Screens.button(main, button).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked on its
        // own intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(button, screen.getName(), started.getComponent().getClassName());
    }

    private static void assertWarns(MainActivity main, String button) {
        Screens.button(main, button).performClick();
        // Null means the click started nothing.
        assertNull(button, shadowOf(main).getNextStartedActivity());
        assertEquals(button, Arrays.asList("Attention", WARNING, "OK"), Screens.dialog());
    }
}
