/*
 * Supplies PrizeActivity the Cash4Life title and the URL its prizes load from.
 */
package com.welveza.fllotteryresults.Prize;

public class Cash4lifePrizeActivity extends PrizeActivity {
    public Cash4lifePrizeActivity() {
        super("Cash4Life - Prizes", "http://lotto-api.example/loto_usa_api/Api/getPrizeCash_4_life");
    }
}
