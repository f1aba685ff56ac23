/*
 * Supplies PrizeActivity the Fantasy 5 title and the URL its prizes load from.
 */
package com.welveza.fllotteryresults.Prize;

public class Fantasy_5PrizeActivity extends PrizeActivity {
    public Fantasy_5PrizeActivity() {
        super("Fantasy 5 - Prizes", "http://lotto-api.example/loto_usa_api/Api/getPrizeFlorida_fantasy_5");
    }
}
