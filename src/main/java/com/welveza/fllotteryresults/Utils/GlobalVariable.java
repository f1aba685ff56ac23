/*
 * Holds one static mutable integer counter, shared process-wide, starting at zero.
 */
package com.welveza.fllotteryresults.Utils;

public class GlobalVariable {
    public static int  count=0;

}
