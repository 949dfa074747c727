package com.zaltatro.common.datacollect.util;

/**
 * The hook-script helper that each DataCollectWebViewClient holds. The client calls none of its
 * members, so it has none; the hook check itself runs through DataCollectConfig and HookJsChecker.
 */
public class HookJsUtil {
}
