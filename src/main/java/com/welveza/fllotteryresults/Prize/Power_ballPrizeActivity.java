/*
 * Supplies PrizeActivity the Powerball title and the URL its prizes load from.
 */
package com.welveza.fllotteryresults.Prize;

public class Power_ballPrizeActivity extends PrizeActivity {
    public Power_ballPrizeActivity() {
        super("Powerball - Prizes", "http://lotto-api.example/loto_usa_api/Api/getPrizePower_ball");
    }
}
