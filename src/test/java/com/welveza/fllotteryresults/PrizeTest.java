/*
 * Opens the prizes screen of every game that has one and checks that its visible lines are the
 * title, then the 5-match tier, then the 4-match tier.
 */
package com.welveza.fllotteryresults;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import java.util.Arrays;

public class PrizeTest extends AppCase {

    @Test
    public void eachPrizeScreenListsItsTiersInTheServersOrder() throws Exception {
        for (Game game : Game.values()) {
            if (game.prizes != null) {
                // Expected amounts follow the game's ordinal: ordinal 2 expects "$200" then "$20".
                Activity screen = open(game.prizes);
                assertEquals(Arrays.asList(game.name + " - Prizes",
                        "Match: 5 Prize: $" + game.ordinal() + "00",
                        "Match: 4 Prize: $" + game.ordinal() + "0"), Screens.lines(screen));
            }
        }
    }
}
