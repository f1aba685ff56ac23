/*
 * Supplies PrizeActivity the Lucky Money title and the URL its prizes load from.
 */
package com.welveza.fllotteryresults.Prize;

public class Lucky_moneyPrizeActivity extends PrizeActivity {
    public Lucky_moneyPrizeActivity() {
        super("Lucky Money - Prizes", "http://lotto-api.example/loto_usa_api/Api/getPrizeFlorida_lucky_money");
    }
}
