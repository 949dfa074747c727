package com.zaltatro.common.useraccount.app;

public class LegacyFile {

    public int pageSource;
    /**
     * Key name for the from-page value; it is a mutable static field.
     */
    public static String fromPageKey = "from_page";

    public LegacyFile(int pageSource) {
        this.pageSource = pageSource;
    }

    public LegacyFile() {
    }
}
