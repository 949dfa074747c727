/*
 * Three public string constants, each equal to its own name in lowercase.
 */
package com.zaltatro.svplayer;

public class C {
    public static final String CXJ_CACHE = "cxj_cache";
    public static final String YYB_CACHE = "yyb_cache";
    public static final String CHH_P2P = "chh_p2p";
}
