/*
 * Supplies PrizeActivity the Mega Millions title and the URL its prizes load from.
 */
package com.welveza.fllotteryresults.Prize;

public class Mega_millionsPrizeActivity extends PrizeActivity {
    public Mega_millionsPrizeActivity() {
        super("Mega Millions - Prizes", "http://lotto-api.example/loto_usa_api/Api/getPrizeMega_millions");
    }
}
