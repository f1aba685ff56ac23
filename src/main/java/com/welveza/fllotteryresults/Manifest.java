/*
 * Holds the C2D_MESSAGE permission name as a constant string.
 */
package com.welveza.fllotteryresults;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.welveza.fllotteryresults.permission.C2D_MESSAGE";
    }
}
