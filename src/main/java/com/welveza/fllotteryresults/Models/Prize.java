package com.welveza.fllotteryresults.Models;

/**
 * One prize tier of a game: what must be matched and what it pays, as the server sends them.
 */
public class Prize {
    private String match;
    private String prize;

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
