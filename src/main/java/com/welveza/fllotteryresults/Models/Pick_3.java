package com.welveza.fllotteryresults.Models;

/**
 * One past draw: its numbers n1 to n3 and its date (tirage_du), as the server sends them.
 */
public class Pick_3 {
    private String n1;
    private String n2;
    private String n3;
    private String tirage_du;

    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getN2() {
        return n2;
    }

    public void setN2(String n2) {
        this.n2 = n2;
    }

    public String getN3() {
        return n3;
    }

    public void setN3(String n3) {
        this.n3 = n3;
    }

    public String getTirage_du() {
        return tirage_du;
    }

    public void setTirage_du(String tirage_du) {
        this.tirage_du = tirage_du;
    }
}
