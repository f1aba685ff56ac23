/*
 * Supplies PrizeActivity the Lotto title and the URL its prizes load from.
 */
package com.welveza.fllotteryresults.Prize;

public class LottoPrizeActivity extends PrizeActivity {
    public LottoPrizeActivity() {
        super("Lotto - Prizes", "http://lotto-api.example/loto_usa_api/Api/getPrizeFlorida_lotto");
    }
}
