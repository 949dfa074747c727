package com.zaltatro.framework.statistics.easytrace;

public class EasyTraceEvents {
    public static final EasyTraceEvent event126382 = new EasyTraceEvent(126382, "\u6b4c\u5355", "\u66dd\u5149", "\u521b\u5efa\u6b4c\u5355\u534a\u5c4f\u5f39\u7a97\u66dd\u5149");
    public static final EasyTraceEvent event126383 = new EasyTraceEvent(126383, "\u6b4c\u5355", "\u7edf\u8ba1", "\u521b\u5efa\u72b6\u6001");
    public static final EasyTraceEvent event126384 = new EasyTraceEvent(126384, "\u6b4c\u5355", "\u66dd\u5149", "\u6dfb\u52a0\u6b4c\u66f2\u5230\u6b4c\u5355\u9875\u9762\u66dd\u5149");
    public static final EasyTraceEvent event126385 = new EasyTraceEvent(126385, "\u6b4c\u5355", "\u7edf\u8ba1", "\u52a0\u6b4c\u7edf\u8ba1");
    public static final EasyTraceEvent event126386 = new EasyTraceEvent(126386, "\u6b4c\u5355", "\u70b9\u51fb", "\u6dfb\u52a0\u6b4c\u66f2\u5230\u6b4c\u5355\u6309\u94ae");
    public static final EasyTraceEvent event126388 = new EasyTraceEvent(126388, "\u6b4c\u5355", "\u70b9\u51fb", "\u70b9\u51fb\u521b\u5efa\u6b4c\u5355");
    public static final EasyTraceEvent event126389 = new EasyTraceEvent(126389, "\u6b4c\u5355", "\u7edf\u8ba1", "\u786e\u8ba4\u6dfb\u52a0\u72b6\u6001");
    public static final EasyTraceEvent event126390 = new EasyTraceEvent(126390, "\u6b4c\u5355", "\u66dd\u5149", "\u5df2\u6295\u7a3f\u6b4c\u5355\u5f39\u7a97\u66dd\u5149");
    public static final EasyTraceEvent event126391 = new EasyTraceEvent(126391, "\u6b4c\u5355", "\u70b9\u51fb", "\u7528\u6237\u53d6\u6d88\u52fe\u9009\u5df2\u6295\u7a3f\u6b4c\u5355");
    public static final EasyTraceEvent event126547 = new EasyTraceEvent(126547, "\u6b4c\u5355", "\u66dd\u5149", "\u6295\u524d\u68c0\u6d4b\u6309\u94ae");
    public static final EasyTraceEvent event126548 = new EasyTraceEvent(126548, "\u6b4c\u5355", "\u66dd\u5149", "\u4e0d\u7ba1\u4e86\u6295\u7a3f\u6309\u94ae");
    /**
     * Shares its first and third strings with event126547 and differs only in its second string
     * and id. event126550 and event126548 follow the same pattern, so the second string is what
     * separates each pair apart from the number.
     */
    public static final EasyTraceEvent event126549 = new EasyTraceEvent(126549, "\u6b4c\u5355", "\u70b9\u51fb", "\u6295\u524d\u68c0\u6d4b\u6309\u94ae");
    public static final EasyTraceEvent event126550 = new EasyTraceEvent(126550, "\u6b4c\u5355", "\u70b9\u51fb", "\u4e0d\u7ba1\u4e86\u6295\u7a3f\u6309\u94ae");
    public static final EasyTraceEvent event126551 = new EasyTraceEvent(126551, "\u6b4c\u5355", "\u7edf\u8ba1", "\u68c0\u6d4b\u7ed3\u679c");
    public static final EasyTraceEvent event126552 = new EasyTraceEvent(126552, "\u6b4c\u5355", "\u7edf\u8ba1", "\u68c0\u6d4b\u65f6\u957f");
    public static final EasyTraceEvent event126351 = new EasyTraceEvent(126351, "\u6b4c\u5355\u5e7f\u573a", "\u7edf\u8ba1", "\u6b4c\u5355\u5e7f\u573a\u6ed1\u52a8");
    public static final EasyTraceEvent event126353 = new EasyTraceEvent(126353, "\u6b4c\u5355\u5e7f\u573a", "\u7edf\u8ba1", "\u6b4c\u5355\u5e7f\u573a\u63a5\u53e3\u5206\u9875");
    public static final EasyTraceEvent event126417 = new EasyTraceEvent(126417, "\u6b4c\u5355", "\u70b9\u51fb", "\u8fdb\u5165\u5531\u7247\u673a");
    public static final EasyTraceEvent event126281 = new EasyTraceEvent(126281, "\u641c\u7d22", "\u66dd\u5149", "\u641c\u7d22\u63d0\u793a\u4e0a\u5c4f\u4fe1\u606f");
    public static final EasyTraceEvent event126183 = new EasyTraceEvent(126183, "\u591a\u58f0\u9053", "\u7edf\u8ba1", "\u8770\u86c7\u5168\u666f\u58f0");
    public static final EasyTraceEvent event126334 = new EasyTraceEvent(126334, "\u540e\u53f0\u64ad\u653e", "\u70b9\u51fb", "\u540e\u53f0\u64ad\u653e");
    public static final EasyTraceEvent event126282 = new EasyTraceEvent(126282, "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97", "\u66dd\u5149", "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97");
    public static final EasyTraceEvent event126283 = new EasyTraceEvent(126283, "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97", "\u70b9\u51fb", "\u524d\u5f80\u9886\u53d6");
    public static final EasyTraceEvent event126284 = new EasyTraceEvent(126284, "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97", "\u70b9\u51fb", "\u5355\u72ec\u8d2d\u4e70");
    /**
     * The literals here mix plain ASCII with escapes. Java reads them as one string value, so
     * editing either part changes the stored text.
     */
    public static final EasyTraceEvent event126355 = new EasyTraceEvent(126355, "\u6253\u5f00H5\u9875", "\u7edf\u8ba1", "\u6253\u5f00http\u94fe\u63a5\u9875\u9762");
    public static final EasyTraceEvent event126428 = new EasyTraceEvent(126428, "app\u56fe\u6807", "\u66dd\u5149", "\u5f39\u7a97\u66dd\u5149");
    public static final EasyTraceEvent event126429 = new EasyTraceEvent(126429, "app\u56fe\u6807", "\u70b9\u51fb", "\u5f39\u7a97\u70b9\u51fb");
    public static final EasyTraceEvent event126427 = new EasyTraceEvent(126427, "\u4f1a\u5458\u8eab\u4efd\u4f4d", "\u70b9\u51fb", "\u70b9\u51fb\u4f1a\u5458\u8eab\u4efd\u4f4d");
    public static final EasyTraceEvent event126527 = new EasyTraceEvent(126527, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u7edf\u8ba1", "\u66dd\u5149\u5931\u8d25");
    public static final EasyTraceEvent event126528 = new EasyTraceEvent(126528, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u70b9\u51fb", "\u70b9\u51fb\u8df3\u8fc7");
    public static final EasyTraceEvent event126529 = new EasyTraceEvent(126529, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u7edf\u8ba1", "\u8fd4\u56de\u6210\u529f");
    public static final EasyTraceEvent event126530 = new EasyTraceEvent(126530, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u7edf\u8ba1", "\u5e7f\u544a\u8bf7\u6c42");
    /**
     * From here on, entries that pass an id plus two strings call the two-string constructor of
     * EasyTraceEvent, not the three-string one. Their second string packs several segments joined
     * by hyphens. Adding or dropping an argument changes which constructor runs, so keep the count
     * as it is when editing.
     */
    public static final EasyTraceEvent event126433 = new EasyTraceEvent(126433, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u65e0\u7248\u6743\u5f39\u7a97-\u65b0");
    public static final EasyTraceEvent event126432 = new EasyTraceEvent(126432, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u65e0\u7248\u6743\u5f39\u7a97-\u65b0");
    public static final EasyTraceEvent event128572 = new EasyTraceEvent(128572, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6b4c\u8bcd\u9875\u5e95\u90e8\u7ca4\u8bed\u7248\u63a8\u8350");
    public static final EasyTraceEvent event128573 = new EasyTraceEvent(128573, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6b4c\u8bcd\u9875\u5e95\u90e8\u7ca4\u8bed\u7248\u63a8\u8350");
    public static final EasyTraceEvent event128576 = new EasyTraceEvent(128576, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6b4c\u8bcd\u9875");
    public static final EasyTraceEvent event126877 = new EasyTraceEvent(126877, "\u4e2a\u6027\u5316\u63a8\u8350", "\u7edf\u8ba1", "\u64ad\u653e\u9875\u573a\u666f\u97f3\u4e50\u6b4c\u66f2\u5217\u8868");
    public static final EasyTraceEvent event126863 = new EasyTraceEvent(126863, "\u7edf\u8ba1", "\u7edf\u8ba1", "\u7edf\u8ba1\u675c\u6bd4sdk\u52a0\u8f7d");
    public static final EasyTraceEvent event126836 = new EasyTraceEvent(126836, "\u6b4c\u66f2\u5217\u8868", "\u7edf\u8ba1", "\u6b4c\u66f2\u5c01\u9762\u5339\u914d\u5931\u8d25");
    /**
     * Lines 45 to 50 match lines 51 to 56 entry for entry, apart from one extra hyphen segment.
     * The ids pair up but are not offset by a fixed amount: 126534 pairs with 126540, while 128472
     * pairs with 128471. Check each pair on its own rather than assuming a stride.
     */
    public static final EasyTraceEvent event126534 = new EasyTraceEvent(126534, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u4e13\u8f91");
    public static final EasyTraceEvent event126536 = new EasyTraceEvent(126536, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u6b4c\u624b");
    public static final EasyTraceEvent event126535 = new EasyTraceEvent(126535, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u539f\u5531\u6b4c\u624b");
    public static final EasyTraceEvent event126537 = new EasyTraceEvent(126537, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u5176\u5b83\u7248\u672c");
    public static final EasyTraceEvent event126538 = new EasyTraceEvent(126538, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u76f8\u4f3c\u6b4c\u66f2");
    public static final EasyTraceEvent event128472 = new EasyTraceEvent(128472, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u76f8\u5173\u641c\u7d22");
    public static final EasyTraceEvent event126540 = new EasyTraceEvent(126540, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u4e13\u8f91");
    public static final EasyTraceEvent event126542 = new EasyTraceEvent(126542, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u6b4c\u624b");
    public static final EasyTraceEvent event126541 = new EasyTraceEvent(126541, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u539f\u5531\u6b4c\u624b");
    public static final EasyTraceEvent event126543 = new EasyTraceEvent(126543, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u5176\u5b83\u7248\u672c");
    public static final EasyTraceEvent event126544 = new EasyTraceEvent(126544, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u76f8\u4f3c\u6b4c\u66f2");
    public static final EasyTraceEvent event128471 = new EasyTraceEvent(128471, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u76f8\u5173\u641c\u7d22");
    public static final EasyTraceEvent event126546 = new EasyTraceEvent(126546, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u66dd\u5149\u76f8\u5173\u63a8\u8350");
    public static final EasyTraceEvent event126545 = new EasyTraceEvent(126545, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u76f8\u5173\u63a8\u8350");
    public static final EasyTraceEvent event126951 = new EasyTraceEvent(126951, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u731c\u4f60\u559c\u6b22\u9884\u89c8\u6a21\u5f0f");
    /**
     * event126978 and event126979 differ only in id and second string, like the pairs above.
     * Changing the shared third string in one entry but not the other leaves the pair out of step.
     */
    public static final EasyTraceEvent event126978 = new EasyTraceEvent(126978, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6e38\u620f");
    public static final EasyTraceEvent event126979 = new EasyTraceEvent(126979, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6e38\u620f");
    public static final EasyTraceEvent event127085 = new EasyTraceEvent(127085, "\u9996\u9875", "\u66dd\u5149", "\u5f15\u5bfc\u5f39\u7a97");
    public static final EasyTraceEvent event127086 = new EasyTraceEvent(127086, "\u9996\u9875", "\u70b9\u51fb", "\u5173\u95ed\u6309\u94ae");
    public static final EasyTraceEvent event127089 = new EasyTraceEvent(127089, "\u9996\u9875", "\u70b9\u51fb", "\u7acb\u5373\u64ad\u653e\u6309\u94ae");
    public static final EasyTraceEvent event127090 = new EasyTraceEvent(127090, "\u9996\u9875", "\u7edf\u8ba1", "\u5f15\u5bfc\u5f39\u7a97");
    public static final EasyTraceEvent event126878 = new EasyTraceEvent(126878, "\u80fd\u91cf\u7ad9", "\u70b9\u51fb", "\u50a8\u80fd\u4efb\u52a1\u5165\u53e3");
    public static final EasyTraceEvent event126879 = new EasyTraceEvent(126879, "\u80fd\u91cf\u7ad9", "\u66dd\u5149", "\u50a8\u80fd\u4efb\u52a1\u5165\u53e3");
    public static final EasyTraceEvent event126977 = new EasyTraceEvent(126977, "\u4e0b\u8f7d", "\u7edf\u8ba1", "\u4f7f\u7528\u4e0b\u8f7d\u5238");
    public static final EasyTraceEvent event126984 = new EasyTraceEvent(126984, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173", "\u66dd\u5149", "\u641c\u7d22");
    public static final EasyTraceEvent event126985 = new EasyTraceEvent(126985, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event126986 = new EasyTraceEvent(126986, "AI\u97f3\u4e50\u65b9\u68482\u6807\u7b7e", "\u66dd\u5149", "\u641c\u7d22");
    public static final EasyTraceEvent event126987 = new EasyTraceEvent(126987, "AI\u97f3\u4e50\u65b9\u68482\u6807\u7b7e", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event126988 = new EasyTraceEvent(126988, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173\u9762\u677f", "\u66dd\u5149", "\u641c\u7d22");
    public static final EasyTraceEvent event126989 = new EasyTraceEvent(126989, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173\u9762\u677f", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event126990 = new EasyTraceEvent(126990, "AI\u97f3\u4e50\u65b9\u68482\u6807\u7b7e\u9762\u677f", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event127001 = new EasyTraceEvent(127001, "\u6211\u559c\u6b22", "\u70b9\u51fb", "\u6b4c\u66f2\u7ffb\u6d3b\u6a21\u5757\u5c55\u793a");
    public static final EasyTraceEvent event127070 = new EasyTraceEvent(127070, "\u6b4c\u624b\u9875", "\u70b9\u51fb", "\u5145\u7535\u58c1\u7eb8tab");
    public static final EasyTraceEvent event127071 = new EasyTraceEvent(127071, "\u6b4c\u624b\u9875", "\u66dd\u5149", "\u5145\u7535\u58c1\u7eb8tab\u5f15\u5bfc\u6c14\u6ce1");
    public static final EasyTraceEvent event127003 = new EasyTraceEvent(127003, "\u8bc4\u8bba", "\u70b9\u51fb", "\u8bc4\u8bba\u9762\u677f\u5f15\u7528\u6b4c\u8bcd");
    public static final EasyTraceEvent event127004 = new EasyTraceEvent(127004, "\u8bc4\u8bba", "\u66dd\u5149", "\u8bc4\u8bba\u53d1\u5e03\u9762\u677f\u66f4\u591a\u529f\u80fd");
    public static final EasyTraceEvent event127051 = new EasyTraceEvent(127051, "\u8bc4\u8bba", "\u70b9\u51fb", "\u5f15\u7528\u6b4c\u8bcd");
    public static final EasyTraceEvent event127052 = new EasyTraceEvent(127052, "\u8bc4\u8bba", "\u70b9\u51fb", "\u5f15\u7528\u6b4c\u8bcd\u6d77\u62a5");
    public static final EasyTraceEvent event127544 = new EasyTraceEvent(127544, "\u8bc4\u8bba", "\u70b9\u51fb", "\u5217\u8868\u9875\u5f15\u7528\u6b4c\u8bcd");
    public static final EasyTraceEvent event128714 = new EasyTraceEvent(128714, "\u7597\u6108\u97f3\u4e50", "\u70b9\u51fb", "\u52a9\u7720");
    /**
     * Lines 85 to 89 all pass the same third string, while their first and second strings vary. An
     * edit to that shared text has to be repeated in each of the five entries to keep them alike.
     */
    public static final EasyTraceEvent event127349 = new EasyTraceEvent(127349, "\u767b\u5f55\u9001-\u514d\u6a2110min\u5f39\u7a97\uff08\u6bcf\u65e5\u63a8\u8350\uff09", "\u70b9\u51fb", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127350 = new EasyTraceEvent(127350, "\u767b\u5f55\u9001-\u514d\u6a2110min\u5f39\u7a97\uff08\u6bcf\u65e5\u63a8\u8350\uff09", "\u66dd\u5149", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127351 = new EasyTraceEvent(127351, "bar\u6761\u66dd\u5149\u6570\u636e", "\u66dd\u5149", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127352 = new EasyTraceEvent(127352, "bar\u6761\u770b\u5e7f\u544a", "\u70b9\u51fb", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127358 = new EasyTraceEvent(127358, "\u770b\u5e7f\u544a-\u90011\u5929\u4f1a\u5458\u7545\u542c\u5f39\u7a97\uff08\u6bcf\u65e5\u63a8\u8350\uff09", "\u66dd\u5149", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127164 = new EasyTraceEvent(127164, "\u8bc4\u8bba", "\u70b9\u51fb", "\u8bc4\u8bba\u533a\u56fe\u7247");
    public static final EasyTraceEvent event127165 = new EasyTraceEvent(127165, "\u8bc4\u8bba", "\u70b9\u51fb", "\u56fe\u7247\u4e0b\u8f7d");
    public static final EasyTraceEvent event127166 = new EasyTraceEvent(127166, "\u8bc4\u8bba", "\u66dd\u5149", "\u56fe\u8bc4\u539f\u8d34\u66dd\u5149");
    public static final EasyTraceEvent event127167 = new EasyTraceEvent(127167, "\u8bc4\u8bba", "\u70b9\u51fb", "\u56fe\u8bc4\u6a21\u5f0f\u53d1\u5e03\u56de\u590d");
    /**
     * 10425 is far below the other ids, but it is still an ordinary int. Nothing in this class
     * enforces a range or uniqueness for ids.
     */
    public static final EasyTraceEvent event10425 = new EasyTraceEvent(10425, "\u89c6\u9891\u641c\u7d22", "\u641c\u7d22\u9875-\u70b9\u51fb\u641c\u7d22\u4e0b\u62c9\u6846\u4f4d\u7f6e");
    /**
     * This reuses id 126281, already held by event126281, and differs only in its first string, so
     * the id alone cannot tell the two apart. Code that needs one of them must hold the field
     * itself; == on the references separates them even though the numbers match. The Alt suffix is
     * needed because event126281 is already a field name in this class.
     */
    public static final EasyTraceEvent event126281Alt = new EasyTraceEvent(126281, "\u89c6\u9891\u641c\u7d22", "\u66dd\u5149", "\u641c\u7d22\u63d0\u793a\u4e0a\u5c4f\u4fe1\u606f");
    public static final EasyTraceEvent event126111 = new EasyTraceEvent(126111, "\u89c6\u9891\u641c\u7d22", "\u641c\u7d22\u9875-\u70b9\u51fb\u63d0\u793a\u8bcd\u53f3\u4fa7\u7bad\u5934");
    public static final EasyTraceEvent event127009 = new EasyTraceEvent(127009, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u4f5c\u54c1\u5355\u66f2-\u70b9\u51fb");
    public static final EasyTraceEvent event127010 = new EasyTraceEvent(127010, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u4f5c\u54c1\u5c55\u5f00\u6536\u8d77");
    public static final EasyTraceEvent event127011 = new EasyTraceEvent(127011, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u4f5c\u54c1\u66f4\u591a\u7248\u672c");
    public static final EasyTraceEvent event127012 = new EasyTraceEvent(127012, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u4f5c\u54c1-\u70b9\u51fb");
    /**
     * Two-string form with a different first string from the neighbouring two-string entries. Like
     * the others in this block, it does not share its id with any other constant.
     */
    public static final EasyTraceEvent event127013 = new EasyTraceEvent(127013, "\u641c\u7d22\u7efc\u5408tab\u9875", "\u4f5c\u54c1\u66dd\u5149");
    public static final EasyTraceEvent event127014 = new EasyTraceEvent(127014, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u4f5c\u54c1-\u5168\u90e8\u64ad\u653e");
    public static final EasyTraceEvent event127055 = new EasyTraceEvent(127055, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e3b\u9875\u3001\u8bc4\u8bba\u9875");
    /**
     * Same three strings as event127055; only the id differs, so the number is the only thing that
     * separates these two events. Keep the ids distinct when editing either one.
     */
    public static final EasyTraceEvent event127056 = new EasyTraceEvent(127056, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e3b\u9875\u3001\u8bc4\u8bba\u9875");
    public static final EasyTraceEvent event127057 = new EasyTraceEvent(127057, "\u52cb\u7ae0", "\u66dd\u5149", "\u4e2a\u4eba\u4e3b\u9875\u3001\u8bc4\u8bba\u9875");
    public static final EasyTraceEvent event127058 = new EasyTraceEvent(127058, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e2d\u5fc3");
    public static final EasyTraceEvent event127059 = new EasyTraceEvent(127059, "\u52cb\u7ae0", "\u66dd\u5149", "\u4e2a\u4eba\u4e2d\u5fc3");
    /**
     * Same strings as event127058 with a different id. As with event127055 and event127056, the
     * number alone tells them apart.
     */
    public static final EasyTraceEvent event127060 = new EasyTraceEvent(127060, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e2d\u5fc3");
    public static final EasyTraceEvent event127094 = new EasyTraceEvent(127094, "\u591a\u884c\u6b4c\u8bcd\u4f34\u5531\u5165\u53e3", "\u66dd\u5149", "\u4f34\u5531");
    public static final EasyTraceEvent event127095 = new EasyTraceEvent(127095, "\u591a\u884c\u6b4c\u8bcd\u4f34\u5531\u5165\u53e3", "\u70b9\u51fb", "\u4f34\u5531");
}
