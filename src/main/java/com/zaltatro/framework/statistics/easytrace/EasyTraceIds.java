package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds the event descriptors as public static final fields. No field reads another, so
 * declaration order does not matter, and the fields may be regrouped freely. Each one is built
 * once when the class initializes. If any EasyTraceEvent constructor call throws, the whole class
 * fails with ExceptionInInitializerError, and every constant becomes unusable, not just the
 * failing one. These are object references, not compile-time constants, so callers read them at
 * run time instead of inlining them. An edited id takes effect without recompiling the callers.
 */
public class EasyTraceIds implements Function2Part1{

    /**
     * Naming rule used throughout: the field is named statEvent followed by the exact numeric id
     * passed as the first argument. For example, statEvent125450 wraps 125450. If you change an
     * id, rename the field too, or a lookup by name will point at the wrong number. Each id in
     * this file appears only once, so keep new ids distinct from the ones already here.
     */
    public static final EasyTraceEvent statEvent125450 = new EasyTraceEvent(125450, "\u95ea\u5c4f", "\u7edf\u8ba1", "\u95ea\u5c4f\u672a\u66dd\u5149\u539f\u56e0");

    public static final EasyTraceEvent statEvent125451 = new EasyTraceEvent(125451, "\u95ea\u5c4f", "\u7edf\u8ba1", "\u5e7f\u70b9\u901a\u9009\u5355\u5b9e\u9a8c");

    public static final EasyTraceEvent statEvent17466 = new EasyTraceEvent(17466, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u66dd\u5149", "\u6d88\u606f\u514d\u6253\u6270\u8bbe\u7f6e");

    public static final EasyTraceEvent statEvent17467 = new EasyTraceEvent(17467, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u70b9\u51fb", "\u6d88\u606f\u514d\u6253\u6270\u8bbe\u7f6e");

    public static final EasyTraceEvent statEvent17468 = new EasyTraceEvent(17468, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u7edf\u8ba1", "\u5f00\u542f\u6d88\u606f\u514d\u6253\u6270\u8bbe\u7f6e\u7684\u4eba\u6b21");

    public static final EasyTraceEvent statEvent17469 = new EasyTraceEvent(17469, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u66dd\u5149", "\u6d88\u606f\u8bbe\u7f6e\u9875");

    public static final EasyTraceEvent statEvent17470 = new EasyTraceEvent(17470, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u70b9\u51fb", "\u65b0\u6d88\u606f\u901a\u77e5");

    public static final EasyTraceEvent statEvent17810 = new EasyTraceEvent(17810, "\u79c1\u804a\u9875", "\u66dd\u5149", "\u79c1\u804a\u63d0\u793a\u6587\u6848");

    public static final EasyTraceEvent statEvent17812 = new EasyTraceEvent(17812, "\u79c1\u804a\u9875\u8bbe\u7f6e", "\u7edf\u8ba1", "\u79c1\u804a\u6743\u9650\u8bbe\u7f6e");

    public static final EasyTraceEvent statEvent17813 = new EasyTraceEvent(17813, "\u79c1\u804a\u9875", "\u70b9\u51fb", "\u79c1\u804a\u63d0\u793a\u6587\u6848\u70b9\u51fb");

    /**
     * This id sits among the 178xx entries but is not numerically adjacent to them. Ids are not
     * kept in ascending order anywhere in this file, so do not rely on position when searching.
     */
    public static final EasyTraceEvent statEvent126225 = new EasyTraceEvent(126225, "\u97f3\u4e50\u63a8", "\u7edf\u8ba1", "\u64ad\u653e\u4efb\u52a1\u4e2d\u5fc3-\u97f3\u4e50\u63a8\u6b4c\u66f2");

    public static final EasyTraceEvent statEvent17934 = new EasyTraceEvent(17934, "\u79c1\u804a\u9875", "\u66dd\u5149", "\u79c1\u804a\u5bf9\u65b9\u98ce\u9669\u63d0\u793a");

    public static final EasyTraceEvent statEvent17935 = new EasyTraceEvent(17935, "\u79c1\u804a\u9875", "\u70b9\u51fb", "\u79c1\u804a\u5bf9\u65b9\u98ce\u9669\u63d0\u793a\u4e3e\u62a5");

    public static final EasyTraceEvent statEvent19245 = new EasyTraceEvent(19245, "\u6d88\u606f\u4e2d\u5fc3", "\u70b9\u51fb", "\u79c1\u804a\u56fe\u7247");

    /**
     * Declared after 19245 even though its id is lower. Order has no effect, as noted on the
     * class.
     */
    public static final EasyTraceEvent statEvent19244 = new EasyTraceEvent(19244, "\u6d88\u606f\u4e2d\u5fc3", "\u7edf\u8ba1", "\u79c1\u804a\u56fe\u7247\u53d1\u9001\u60c5\u51b5");

    public static final EasyTraceEvent statEvent127470 = new EasyTraceEvent(127470, "\u6d88\u606f\u4e2d\u5fc3", "\u7edf\u8ba1", "\u6d88\u606f\u957f\u94fe\u72b6\u6001");

    /**
     * This line and the next three share the same third argument and differ only in the first.
     * Keep the shared third string identical if one of them is edited.
     */
    public static final EasyTraceEvent statEvent15984 = new EasyTraceEvent(15984, "\u8d26\u53f7\u767b\u5f55", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15985 = new EasyTraceEvent(15985, "\u624b\u673a\u767b\u5f55", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15986 = new EasyTraceEvent(15986, "\u9000\u51fa\u9875\u9762", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15987 = new EasyTraceEvent(15987, "\u65b0\u767b\u5f55\u6ce8\u518c", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15988 = new EasyTraceEvent(15988, "\u9000\u51fa", "\u70b9\u51fb", "\u8d26\u53f7\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent15989 = new EasyTraceEvent(15989, "\u5fd8\u8bb0\u5bc6\u7801", "\u70b9\u51fb", "\u8d26\u53f7\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent125146 = new EasyTraceEvent(125146, "\u8d26\u53f7", "\u70b9\u51fb", "\u627e\u56de\u8d26\u53f7/\u5fd8\u8bb0\u5bc6\u7801");

    public static final EasyTraceEvent statEvent15990 = new EasyTraceEvent(15990, "\u767b\u5f55\u6210\u529f", "\u70b9\u51fb", "\u8d26\u53f7\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent15991 = new EasyTraceEvent(15991, "\u9000\u51fa", "\u70b9\u51fb", "\u4e00\u952e\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent15993 = new EasyTraceEvent(15993, "\u5fae\u4fe1\u5b8c\u6210\u6ce8\u518c", "\u7edf\u8ba1", "\u624b\u673a\u53f7\u548c\u4e00\u952e\u767b\u5f55");

    public static final EasyTraceEvent statEvent15994 = new EasyTraceEvent(15994, "QQ\u5b8c\u6210\u6ce8\u518c", "\u7edf\u8ba1", "\u624b\u673a\u53f7\u548c\u4e00\u952e\u767b\u5f55");

    public static final EasyTraceEvent statEvent15995 = new EasyTraceEvent(15995, "\u9000\u51fa", "\u70b9\u51fb", "\u624b\u673a\u53f7\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent16008 = new EasyTraceEvent(16008, "\u4f7f\u7528\u6668\u66e6\u8d44\u6599\u5b8c\u6210\u6ce8\u518c", "\u7edf\u8ba1", "\u624b\u673a\u53f7\u548c\u4e00\u952e\u767b\u5f55");

    public static final EasyTraceEvent statEvent16102 = new EasyTraceEvent(16102, "\u7b2c\u4e09\u65b9\u767b\u5f55\u6210\u529f", "\u7edf\u8ba1", "\u8d26\u53f7\u624b\u673a\u53f7\u4e00\u952e\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent16086 = new EasyTraceEvent(16086, "\u8bc4\u8bba", "\u70b9\u51fb", "\u8bc4\u8bba\u8d21\u732e\u503c\u5f39\u7a97\u5206\u4eab\u6309\u94ae");

    public static final EasyTraceEvent statEvent16087 = new EasyTraceEvent(16087, "\u8bc4\u8bba", "\u66dd\u5149", "\u7528\u6237\u8bc4\u8bba\u8d21\u732e\u503c\u5f97\u5206\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16088 = new EasyTraceEvent(16088, "\u8bc4\u8bba", "\u70b9\u51fb", "\u7528\u6237\u8bc4\u8bba\u8d21\u732e\u503c\u5165\u53e3");

    public static final EasyTraceEvent statEvent16038 = new EasyTraceEvent(16038, "\u7ed1\u5b9a", "\u70b9\u51fb", "\u8d26\u53f7\u6ce8\u9500\u540e\u7ee7\u7eed\u7ed1\u5b9a");

    public static final EasyTraceEvent statEvent16039 = new EasyTraceEvent(16039, "\u53d6\u6d88", "\u70b9\u51fb", "\u8d26\u53f7\u6ce8\u9500\u540e\u7ee7\u7eed\u7ed1\u5b9a");

    /**
     * Shares its third argument with the two lines above. Only the first and second arguments tell
     * the three apart.
     */
    public static final EasyTraceEvent statEvent16040 = new EasyTraceEvent(16040, "\u5f39\u7a97", "\u66dd\u5149", "\u8d26\u53f7\u6ce8\u9500\u540e\u7ee7\u7eed\u7ed1\u5b9a");

    public static final EasyTraceEvent statEvent16041 = new EasyTraceEvent(16041, "\u6ce8\u9500\u539f\u8d26\u53f7\u6309\u94ae", "\u70b9\u51fb", "\u6ce8\u9500\u539f\u8d26\u53f7\u5f15\u5bfc");

    public static final EasyTraceEvent statEvent16042 = new EasyTraceEvent(16042, "\u53d6\u6d88\u6309\u94ae", "\u70b9\u51fb", "\u6ce8\u9500\u539f\u8d26\u53f7\u5f15\u5bfc");

    /**
     * Same three-way grouping as above, keyed on a different shared third argument.
     */
    public static final EasyTraceEvent statEvent16043 = new EasyTraceEvent(16043, "\u5f39\u7a97", "\u66dd\u5149", "\u6ce8\u9500\u539f\u8d26\u53f7\u5f15\u5bfc");

    public static final EasyTraceEvent statEvent16020 = new EasyTraceEvent(16020, "\u8dd1\u6b65\u7535\u53f0", "\u7edf\u8ba1", "\u8dd1\u6b65\u5206\u4eab\u4f7f\u7528\u81ea\u5b9a\u4e49\u80cc\u666f");

    public static final EasyTraceEvent statEvent16021 = new EasyTraceEvent(16021, "\u8dd1\u6b65\u7535\u53f0", "\u70b9\u51fb", "\u70b9\u51fb\u8dd1\u6b65\u5206\u4eab\u8fd8\u539f\u80cc\u666f");

    public static final EasyTraceEvent statEvent16022 = new EasyTraceEvent(16022, "\u8dd1\u6b65\u7535\u53f0", "\u70b9\u51fb", "\u70b9\u51fb\u8dd1\u6b65\u5206\u4eab\u81ea\u5b9a\u4e49\u80cc\u666f");

    /**
     * This pair has identical first and third strings. Only the id and the second argument
     * distinguish them, so those two fields must not be swapped between the pair.
     */
    public static final EasyTraceEvent statEvent127767 = new EasyTraceEvent(127767, "\u91d1\u521a\u533a", "\u70b9\u51fb", "\u91d1\u521a\u533a");

    public static final EasyTraceEvent statEvent127768 = new EasyTraceEvent(127768, "\u91d1\u521a\u533a", "\u66dd\u5149", "\u91d1\u521a\u533a");

    public static final EasyTraceEvent statEvent15968 = new EasyTraceEvent(15968, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u5b57\u4f53\u5927\u5c0f\u989c\u8272");

    public static final EasyTraceEvent statEvent15969 = new EasyTraceEvent(15969, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u64ad\u653e\u9875\u684c\u9762\u6b4c\u8bcd\u5f00\u5173");

    public static final EasyTraceEvent statEvent15970 = new EasyTraceEvent(15970, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u64ad\u653e\u9875\u684c\u9762\u6b4c\u8bcd");

    public static final EasyTraceEvent statEvent15971 = new EasyTraceEvent(15971, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u64ad\u653e\u9875\u9501\u5b9a\u684c\u9762\u6b4c\u8bcd");

    public static final EasyTraceEvent statEvent15951 = new EasyTraceEvent(15951, "\u64ad\u653e\u9875\u5e38\u7528\u6309\u94ae\u7ec4", "\u70b9\u51fb", "\u70b9\u51fb\u5355\u66f2\u8d2d\u4e70\u6309\u94ae");

    public static final EasyTraceEvent statEvent15950 = new EasyTraceEvent(15950, "\u6b4c\u66f2\u66f4\u591a\u4e0b\u62c9\u6846", "\u70b9\u51fb", "\u70b9\u51fb\u5355\u66f2\u8d2d\u4e70\u6309\u94ae");

    /**
     * The entries from here through 16146 all pass the same first argument. Use the same string
     * when adding another entry to this group.
     */
    public static final EasyTraceEvent statEvent16135 = new EasyTraceEvent(16135, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u53d1\u5e03\u9875-\u4fdd\u5b58");

    public static final EasyTraceEvent statEvent16136 = new EasyTraceEvent(16136, "\u6668\u66e6\u76f8\u518c", "\u66dd\u5149", "\u53d1\u5e03\u9875");

    public static final EasyTraceEvent statEvent16137 = new EasyTraceEvent(16137, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u641c\u7d22\u680f");

    public static final EasyTraceEvent statEvent16138 = new EasyTraceEvent(16138, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u968f\u673a\u914d\u4e50");

    public static final EasyTraceEvent statEvent16139 = new EasyTraceEvent(16139, "\u6668\u66e6\u76f8\u518c", "\u7edf\u8ba1", "\u63a8\u8350\u6807\u7b7e-\u6b4c\u66f2");

    public static final EasyTraceEvent statEvent16140 = new EasyTraceEvent(16140, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u63a8\u8350\u6807\u7b7e");

    public static final EasyTraceEvent statEvent16141 = new EasyTraceEvent(16141, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u6b4c\u66f2\u56fe\u6807");

    public static final EasyTraceEvent statEvent16142 = new EasyTraceEvent(16142, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u641c\u7d22\u66f2\u5e93");

    public static final EasyTraceEvent statEvent16143 = new EasyTraceEvent(16143, "\u6668\u66e6\u76f8\u518c", "\u66dd\u5149", "\u89c6\u9891\u5236\u4f5c\u9875");

    public static final EasyTraceEvent statEvent16144 = new EasyTraceEvent(16144, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u521b\u4f5c\u9875-\u6a21\u677f");

    public static final EasyTraceEvent statEvent16145 = new EasyTraceEvent(16145, "\u6668\u66e6\u76f8\u518c", "\u70b9\u51fb", "\u521b\u4f5c\u9875-\u5feb\u901f\u5236\u4f5c");

    public static final EasyTraceEvent statEvent16146 = new EasyTraceEvent(16146, "\u6668\u66e6\u76f8\u518c", "\u66dd\u5149", "\u521b\u4f5c\u9875");

    /**
     * These three share the first argument and use consecutive ids 16069, 16070 and 16071.
     */
    public static final EasyTraceEvent statEvent16069 = new EasyTraceEvent(16069, "\u64ad\u653e\u9875\u4e3b\u64ad\u6a2a\u5e45", "\u70b9\u51fb", "\u6a2a\u5e45\u5173\u95ed");

    public static final EasyTraceEvent statEvent16070 = new EasyTraceEvent(16070, "\u64ad\u653e\u9875\u4e3b\u64ad\u6a2a\u5e45", "\u70b9\u51fb", "\u6a2a\u5e45\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16071 = new EasyTraceEvent(16071, "\u64ad\u653e\u9875\u4e3b\u64ad\u6a2a\u5e45", "\u66dd\u5149", "\u6a2a\u5e45\u66dd\u5149");

    /**
     * These three share both the first and the third argument and differ only in the second. They
     * use consecutive ids 16016 to 16018.
     */
    public static final EasyTraceEvent statEvent16016 = new EasyTraceEvent(16016, "\u95ea\u5c4f\u8054\u52a8\u5e7f\u544a", "\u70b9\u51fb", "\u6302\u4ef6\u8054\u52a8\u5e7f\u544a");

    public static final EasyTraceEvent statEvent16017 = new EasyTraceEvent(16017, "\u95ea\u5c4f\u8054\u52a8\u5e7f\u544a", "\u66dd\u5149", "\u6302\u4ef6\u8054\u52a8\u5e7f\u544a");

    public static final EasyTraceEvent statEvent16018 = new EasyTraceEvent(16018, "\u95ea\u5c4f\u8054\u52a8\u5e7f\u544a", "\u5173\u95ed", "\u6302\u4ef6\u8054\u52a8\u5e7f\u544a");

    public static final EasyTraceEvent statEvent16005 = new EasyTraceEvent(16005, "\u6211\u7684\u52a8\u6001\u53d1\u5e03\u9875", "\u70b9\u51fb", "\u6587\u5b57\u94fe\u63a5");

    public static final EasyTraceEvent statEvent16006 = new EasyTraceEvent(16006, "\u6211\u7684\u52a8\u6001\u53d1\u5e03\u9875", "\u66dd\u5149", "\u6587\u5b57\u94fe\u63a5");

    public static final EasyTraceEvent statEvent16007 = new EasyTraceEvent(16007, "\u6211\u7684\u52a8\u6001\u53d1\u5e03\u9875", "\u70b9\u51fb", "\u5141\u8bb8\u63a8\u8350\u7ed9\u5176\u4ed6\u4eba");

    public static final EasyTraceEvent statEvent16082 = new EasyTraceEvent(16082, "\u95ea\u5c4f", "\u70b9\u51fb", "\u95ea\u5c4f\u5e7f\u544a\u8df3\u8fc7\u70b9\u51fb");

    /**
     * The second argument here is not one of the short values repeated in that position across the
     * other entries.
     */
    public static final EasyTraceEvent statEvent16083 = new EasyTraceEvent(16083, "\u95ea\u5c4f", "\u95ea\u5c4f\u5e7f\u544a\u505c\u7559\u65f6\u957f", "\u95ea\u5c4f");

    public static final EasyTraceEvent statEvent16015 = new EasyTraceEvent(16015, "\u8bc4\u8bba\u5206\u4eab", "\u66dd\u5149", "\u62c9\u8d77\u8bc4\u8bba\u5206\u4eab\u9875\u9762");

    /**
     * This and the next three entries use the constructor overload with an id and two strings
     * instead of three. Whatever that overload fills in for the third value is decided inside
     * EasyTraceEvent.
     */
    public static final EasyTraceEvent statEvent16033 = new EasyTraceEvent(16033, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u65e0\u7248\u6743\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16032 = new EasyTraceEvent(16032, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u65e0\u7248\u6743\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16125 = new EasyTraceEvent(16125, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u5355\u66f2\u591a\u6b4c\u624b\u76f4\u64ad\u4e2d\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16124 = new EasyTraceEvent(16124, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u66dd\u5149\u591a\u6b4c\u624b\u76f4\u64ad\u4e2d\u5f39\u7a97");

    public static final EasyTraceEvent statEvent15949 = new EasyTraceEvent(15949, "\u53d1\u73b0-\u63a8\u8350\u9875\u8fd0\u8425\u4f4d", "\u70b9\u51fb", "\u6b4c\u5355");

    public static final EasyTraceEvent statEvent15670 = new EasyTraceEvent(15670, "\u6bcf\u65e5\u6b4c\u66f2\u63a8\u8350\u9875", "\u70b9\u51fb", "\u5386\u53f2\u63a8\u8350");

    public static final EasyTraceEvent statEvent15850 = new EasyTraceEvent(15850, "\u64ad\u653e\u7ed3\u675f", "\u64ad\u653e", "\u7edf\u8ba1\u5c0f\u7a0b\u5e8f\u64ad\u653e\u6d41\u6c34");

    /**
     * Uses the overload with only an id and one string besides the id, a shorter form than the
     * three-string calls. The same form appears again from 16164 to 16165.
     */
    public static final EasyTraceEvent statEvent16067 = new EasyTraceEvent(16067, "\u4e50\u5e93\u6392\u884c\u699c", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16027 = new EasyTraceEvent(16027, "\u65e0\u7248\u6743\u6b4c\u66f2\u9875", "\u7edf\u8ba1", "\u66ff\u6362\u65e0\u7248\u6743\u6b4c\u66f2");

    public static final EasyTraceEvent statEvent15942 = new EasyTraceEvent(15942, "\u6b4c\u5355\u9891\u9053", "\u7edf\u8ba1", "\u8bbf\u95ee\u5206\u7c7b\u6b4c\u5355");

    public static final EasyTraceEvent statEvent15943 = new EasyTraceEvent(15943, "\u6b4c\u5355\u9891\u9053", "\u7edf\u8ba1", "\u7f16\u8f91\u6807\u7b7e");

    public static final EasyTraceEvent statEvent15944 = new EasyTraceEvent(15944, "\u6b4c\u5355\u9891\u9053", "\u66dd\u5149", "\u6240\u6709\u5206\u7c7b");

    public static final EasyTraceEvent statEvent16192 = new EasyTraceEvent(16192, "\u6211\u7684\u9875\u9762", "\u66dd\u5149", "\u52a8\u6001\u7ea2\u70b9\u66dd\u5149");

    public static final EasyTraceEvent statEvent16193 = new EasyTraceEvent(16193, "\u6211\u7684\u52a8\u6001", "\u66dd\u5149", "\u52a8\u6001-\u5168\u90e8tab\u7ea2\u70b9\u66dd\u5149");

    public static final EasyTraceEvent statEvent19324 = new EasyTraceEvent(19324, "\u6668\u66e6\u76f4\u901a\u8f66", "\u70b9\u51fb", "\u70b9\u51fb\u67e5\u770b\u8be6\u60c5");

    public static final EasyTraceEvent statEvent19325 = new EasyTraceEvent(19325, "\u6668\u66e6\u76f4\u901a\u8f66", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u5355\u5e7f\u544a\u4f4d\u6309\u94ae");

    public static final EasyTraceEvent statEvent19336 = new EasyTraceEvent(19336, "\u6668\u66e6\u76f4\u901a\u8f66", "\u70b9\u51fb", "\u70b9\u51fb\u5f00\u542f\u6b4c\u5355\u5e7f\u544a\u4f4d");

    public static final EasyTraceEvent statEvent19109 = new EasyTraceEvent(19109, "\u97f3\u4e50\u63a8", "\u70b9\u51fb", "\u70b9\u51fb\u97f3\u4e50\u63a8\uff08\u63a8\u5e7f\uff09\u6807\u7b7e");

    public static final EasyTraceEvent statEvent19102 = new EasyTraceEvent(19102, "\u6b4c\u5355\u5206\u4eab\u5165\u53e3", "\u70b9\u51fb", "\u5206\u4eab\u76f4\u901a\u8f66\u6b4c\u66f2");

    /**
     * The ids in this run are 16164, 16166, 16163 and 16165, declared out of numeric order. All
     * use the short two-argument form.
     */
    public static final EasyTraceEvent statEvent16164 = new EasyTraceEvent(16164, "\u6b4c\u5355\u5206\u4eab\u5165\u53e3", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16166 = new EasyTraceEvent(16166, "\u6b4c\u5355\u8bc4\u8bba\u5165\u53e3", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16163 = new EasyTraceEvent(16163, "\u6b4c\u5355", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16165 = new EasyTraceEvent(16165, "\u8bc4\u8bba\u8be6\u60c5\u9875", "\u70b9\u51fb");

    /**
     * As with the 1277xx pair, this and the next entry differ only in id and second argument.
     * Their first and third strings are identical.
     */
    public static final EasyTraceEvent statEvent128706 = new EasyTraceEvent(128706, "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1", "\u66dd\u5149", "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1");

    public static final EasyTraceEvent statEvent128707 = new EasyTraceEvent(128707, "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1", "\u70b9\u51fb", "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1");

    /**
     * Its first argument is a prefix of the first argument used by the two entries above, not the
     * same string.
     */
    public static final EasyTraceEvent statEvent128708 = new EasyTraceEvent(128708, "\u64ad\u653ebar", "\u70b9\u51fb", "\u52a0\u5165\u6b4c\u5355");

    public static final EasyTraceEvent statEvent16201 = new EasyTraceEvent(16201, "\u6211\u7684\u97f3\u4e50\u8bc4\u8bbatab", "\u7edf\u8ba1", "\u6211\u7684\u97f3\u4e50\u8bc4\u8bbatab\u505c\u7559\u65f6\u957f");

}
