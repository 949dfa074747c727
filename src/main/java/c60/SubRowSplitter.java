package c60;

import adapter.AccountListAdapter;

/**
 * Base of the templates' sub-row splitters. subLyricName is the word dictionary that the
 * splitters share (the last template built sets it).
 */
public class SubRowSplitter extends AccountListAdapter {
    /**
     * It is static, so every splitter shares one value and the last write wins.
     */
    public static String subLyricName;
}
