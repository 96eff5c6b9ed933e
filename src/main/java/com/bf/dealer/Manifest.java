/*
 * Holds the app's MiPush receive permission name as a constant.
 */
package com.bf.dealer;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.bf.dealer.permission.MIPUSH_RECEIVE";
    }
}
