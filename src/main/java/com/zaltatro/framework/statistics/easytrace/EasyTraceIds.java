/*
 * Builds the tracking event catalog as public static final EasyTraceEvent constants, each created
 * once, in textual order, when the class initializes, from an integer id followed by two or three
 * strings. Callers read a constant by field name and pass it on to reporting code that takes an
 * EasyTraceEvent. No member here computes, selects or changes anything at run time. The only
 * outside call made while the constants are built is AppNameProvider.getDisplayName(), which
 * supplies the first string of three events. Ids are grouped by feature, not sorted, and several
 * ids are reused on purpose or by pairing, so an id alone does not always pick out one constant.
 */
package com.zaltatro.framework.statistics.easytrace;

import com.zaltatro.common.utils.AppNameProvider;

/**
 * The class keeps no instance state: every member is a static reference fixed at class
 * initialization, so it is used through its name and never needs an instance. The initializers are
 * new expressions, not compile-time constants, so javac does not inline them into callers, and
 * changing an id here takes effect without recompiling the code that reads the field. All these
 * initializers compile into one static initializer method, which is bound by the JVM's 64 KB
 * per-method code limit. A much longer list could stop the class from compiling and would have to
 * be split.
 */
public class EasyTraceIds implements Function2Part1{

    /**
     * Declaration order does not follow the ids: 125450 comes before 17466, and 15984 follows much
     * further down. To find an id, search the text rather than relying on position. No initializer
     * here reads another field, so moving a line changes nothing but its position.
     */
    public static final EasyTraceEvent statEvent125450 = new EasyTraceEvent(125450, "\u95ea\u5c4f", "\u7edf\u8ba1", "\u95ea\u5c4f\u672a\u66dd\u5149\u539f\u56e0");

    /**
     * 125451 passes the same first two strings as 125450 and differs only in the third.
     * Neighbouring pairs in this class mostly follow that shape: the id tells the events apart,
     * and the leading strings group them.
     */
    public static final EasyTraceEvent statEvent125451 = new EasyTraceEvent(125451, "\u95ea\u5c4f", "\u7edf\u8ba1", "\u5e7f\u70b9\u901a\u9009\u5355\u5b9e\u9a8c");

    /**
     * Ids 17466 to 17470 run one per line under a single first string. 17466 and 17467 also share
     * the third string and differ only in the second, so in such pairs the second argument is the
     * only text that separates the two events.
     */
    public static final EasyTraceEvent statEvent17466 = new EasyTraceEvent(17466, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u66dd\u5149", "\u6d88\u606f\u514d\u6253\u6270\u8bbe\u7f6e");

    public static final EasyTraceEvent statEvent17467 = new EasyTraceEvent(17467, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u70b9\u51fb", "\u6d88\u606f\u514d\u6253\u6270\u8bbe\u7f6e");

    /**
     * The second argument of 17468 is the same escape sequence passed as the second argument of
     * 125450 and 125451 above. Equal escape sequences always give equal String values, so
     * reporting code that groups by this position puts these three events together.
     */
    public static final EasyTraceEvent statEvent17468 = new EasyTraceEvent(17468, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u7edf\u8ba1", "\u5f00\u542f\u6d88\u606f\u514d\u6253\u6270\u8bbe\u7f6e\u7684\u4eba\u6b21");

    public static final EasyTraceEvent statEvent17469 = new EasyTraceEvent(17469, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u66dd\u5149", "\u6d88\u606f\u8bbe\u7f6e\u9875");

    public static final EasyTraceEvent statEvent17470 = new EasyTraceEvent(17470, "\u6d88\u606f\u4e2d\u5fc3\u8bbe\u7f6e", "\u70b9\u51fb", "\u65b0\u6d88\u606f\u901a\u77e5");

    /**
     * The ids jump from 17810 to 17812. 17810 and 17813 share their first string, while 17812's
     * first string is a longer form that begins with the same four escapes, so a prefix match on
     * the shorter string would also catch 17812.
     */
    public static final EasyTraceEvent statEvent17810 = new EasyTraceEvent(17810, "\u79c1\u804a\u9875", "\u66dd\u5149", "\u79c1\u804a\u63d0\u793a\u6587\u6848");

    public static final EasyTraceEvent statEvent17812 = new EasyTraceEvent(17812, "\u79c1\u804a\u9875\u8bbe\u7f6e", "\u7edf\u8ba1", "\u79c1\u804a\u6743\u9650\u8bbe\u7f6e");

    public static final EasyTraceEvent statEvent17813 = new EasyTraceEvent(17813, "\u79c1\u804a\u9875", "\u70b9\u51fb", "\u79c1\u804a\u63d0\u793a\u6587\u6848\u70b9\u51fb");

    /**
     * 126225 sits between 17813 and 17934 because it is grouped with other entries by feature, not
     * by id. The hyphen in its third string is ordinary character data inside the literal.
     */
    public static final EasyTraceEvent statEvent126225 = new EasyTraceEvent(126225, "\u97f3\u4e50\u63a8", "\u7edf\u8ba1", "\u64ad\u653e\u4efb\u52a1\u4e2d\u5fc3-\u97f3\u4e50\u63a8\u6b4c\u66f2");

    /**
     * 17934 and 17935 share the first string and differ in the second and third. The third string
     * of 17935 extends 17934's with two more escaped characters.
     */
    public static final EasyTraceEvent statEvent17934 = new EasyTraceEvent(17934, "\u79c1\u804a\u9875", "\u66dd\u5149", "\u79c1\u804a\u5bf9\u65b9\u98ce\u9669\u63d0\u793a");

    public static final EasyTraceEvent statEvent17935 = new EasyTraceEvent(17935, "\u79c1\u804a\u9875", "\u70b9\u51fb", "\u79c1\u804a\u5bf9\u65b9\u98ce\u9669\u63d0\u793a\u4e3e\u62a5");

    /**
     * 19245 is declared before 19244. Static initializers run top to bottom, but since no constant
     * refers to another, declaring them in reverse order has no effect on either value.
     */
    public static final EasyTraceEvent statEvent19245 = new EasyTraceEvent(19245, "\u6d88\u606f\u4e2d\u5fc3", "\u70b9\u51fb", "\u79c1\u804a\u56fe\u7247");

    public static final EasyTraceEvent statEvent19244 = new EasyTraceEvent(19244, "\u6d88\u606f\u4e2d\u5fc3", "\u7edf\u8ba1", "\u79c1\u804a\u56fe\u7247\u53d1\u9001\u60c5\u51b5");

    /**
     * 127470 shares its first two strings with 19244, so within that first string it is set apart
     * only by its id and its third string.
     */
    public static final EasyTraceEvent statEvent127470 = new EasyTraceEvent(127470, "\u6d88\u606f\u4e2d\u5fc3", "\u7edf\u8ba1", "\u6d88\u606f\u957f\u94fe\u72b6\u6001");

    /**
     * Ids 15984 to 15987 pass one identical third string with four different first strings. The
     * third argument alone therefore does not identify a screen, and grouping by it merges all
     * four events.
     */
    public static final EasyTraceEvent statEvent15984 = new EasyTraceEvent(15984, "\u8d26\u53f7\u767b\u5f55", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15985 = new EasyTraceEvent(15985, "\u624b\u673a\u767b\u5f55", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15986 = new EasyTraceEvent(15986, "\u9000\u51fa\u9875\u9762", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    public static final EasyTraceEvent statEvent15987 = new EasyTraceEvent(15987, "\u65b0\u767b\u5f55\u6ce8\u518c", "\u70b9\u51fb", "\u5176\u4ed6\u767b\u5f55");

    /**
     * 15988, 15991 and 15995 pass the same first two strings and differ only in the third. 15989
     * and 15990 reuse 15988's third string under other first strings, so 15988 to 15990 share a
     * third value while 15991 and 15995 do not.
     */
    public static final EasyTraceEvent statEvent15988 = new EasyTraceEvent(15988, "\u9000\u51fa", "\u70b9\u51fb", "\u8d26\u53f7\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent15989 = new EasyTraceEvent(15989, "\u5fd8\u8bb0\u5bc6\u7801", "\u70b9\u51fb", "\u8d26\u53f7\u767b\u5f55\u9875");

    /**
     * 125146 is placed inside the 1598x run though its id is far larger, which matches the feature
     * grouping used throughout. The slash in its third string is plain text in the literal, not a
     * separator the Java code splits on.
     */
    public static final EasyTraceEvent statEvent125146 = new EasyTraceEvent(125146, "\u8d26\u53f7", "\u70b9\u51fb", "\u627e\u56de\u8d26\u53f7/\u5fd8\u8bb0\u5bc6\u7801");

    public static final EasyTraceEvent statEvent15990 = new EasyTraceEvent(15990, "\u767b\u5f55\u6210\u529f", "\u70b9\u51fb", "\u8d26\u53f7\u767b\u5f55\u9875");

    public static final EasyTraceEvent statEvent15991 = new EasyTraceEvent(15991, "\u9000\u51fa", "\u70b9\u51fb", "\u4e00\u952e\u767b\u5f55\u9875");

    /**
     * 15993, 15994 and 16008 pass one shared third string under three first strings. 15994's first
     * string shows that ASCII letters and escapes can mix inside one literal; the result is still
     * a single ordinary String.
     */
    public static final EasyTraceEvent statEvent15993 = new EasyTraceEvent(15993, "\u5fae\u4fe1\u5b8c\u6210\u6ce8\u518c", "\u7edf\u8ba1", "\u624b\u673a\u53f7\u548c\u4e00\u952e\u767b\u5f55");

    public static final EasyTraceEvent statEvent15994 = new EasyTraceEvent(15994, "QQ\u5b8c\u6210\u6ce8\u518c", "\u7edf\u8ba1", "\u624b\u673a\u53f7\u548c\u4e00\u952e\u767b\u5f55");

    public static final EasyTraceEvent statEvent15995 = new EasyTraceEvent(15995, "\u9000\u51fa", "\u70b9\u51fb", "\u624b\u673a\u53f7\u767b\u5f55\u9875");

    /**
     * 16008 breaks the 1599x run of ids and is placed here because its third argument matches
     * those of 15993 and 15994.
     */
    public static final EasyTraceEvent statEvent16008 = new EasyTraceEvent(16008, "\u4f7f\u7528\u6668\u66e6\u8d44\u6599\u5b8c\u6210\u6ce8\u518c", "\u7edf\u8ba1", "\u624b\u673a\u53f7\u548c\u4e00\u952e\u767b\u5f55");

    /**
     * 16102 is the last entry of the sign-in group. Its third string is longer than those of 15993
     * to 16008, and nothing in the constructor call limits string length.
     */
    public static final EasyTraceEvent statEvent16102 = new EasyTraceEvent(16102, "\u7b2c\u4e09\u65b9\u767b\u5f55\u6210\u529f", "\u7edf\u8ba1", "\u8d26\u53f7\u624b\u673a\u53f7\u4e00\u952e\u767b\u5f55\u9875");

    /**
     * 16086 to 16088 share the first string. 16086 and 16088 pass one second string and 16087
     * passes another, so the middle id is the one that differs in the second position.
     */
    public static final EasyTraceEvent statEvent16086 = new EasyTraceEvent(16086, "\u8bc4\u8bba", "\u70b9\u51fb", "\u8bc4\u8bba\u8d21\u732e\u503c\u5f39\u7a97\u5206\u4eab\u6309\u94ae");

    public static final EasyTraceEvent statEvent16087 = new EasyTraceEvent(16087, "\u8bc4\u8bba", "\u66dd\u5149", "\u7528\u6237\u8bc4\u8bba\u8d21\u732e\u503c\u5f97\u5206\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16088 = new EasyTraceEvent(16088, "\u8bc4\u8bba", "\u70b9\u51fb", "\u7528\u6237\u8bc4\u8bba\u8d21\u732e\u503c\u5165\u53e3");

    /**
     * 16038 to 16040 pass one third string. The first two also share their second string and the
     * third differs, so in this trio the second argument separates one event from the other two.
     */
    public static final EasyTraceEvent statEvent16038 = new EasyTraceEvent(16038, "\u7ed1\u5b9a", "\u70b9\u51fb", "\u8d26\u53f7\u6ce8\u9500\u540e\u7ee7\u7eed\u7ed1\u5b9a");

    public static final EasyTraceEvent statEvent16039 = new EasyTraceEvent(16039, "\u53d6\u6d88", "\u70b9\u51fb", "\u8d26\u53f7\u6ce8\u9500\u540e\u7ee7\u7eed\u7ed1\u5b9a");

    public static final EasyTraceEvent statEvent16040 = new EasyTraceEvent(16040, "\u5f39\u7a97", "\u66dd\u5149", "\u8d26\u53f7\u6ce8\u9500\u540e\u7ee7\u7eed\u7ed1\u5b9a");

    /**
     * 16041 to 16043 repeat the pattern of 16038 to 16040 with another shared third string. The
     * ids run on by one, so together the two trios cover 16038 through 16043.
     */
    public static final EasyTraceEvent statEvent16041 = new EasyTraceEvent(16041, "\u6ce8\u9500\u539f\u8d26\u53f7\u6309\u94ae", "\u70b9\u51fb", "\u6ce8\u9500\u539f\u8d26\u53f7\u5f15\u5bfc");

    public static final EasyTraceEvent statEvent16042 = new EasyTraceEvent(16042, "\u53d6\u6d88\u6309\u94ae", "\u70b9\u51fb", "\u6ce8\u9500\u539f\u8d26\u53f7\u5f15\u5bfc");

    public static final EasyTraceEvent statEvent16043 = new EasyTraceEvent(16043, "\u5f39\u7a97", "\u66dd\u5149", "\u6ce8\u9500\u539f\u8d26\u53f7\u5f15\u5bfc");

    /**
     * 16020 to 16022 share the first string. 16020 passes a different second string from 16021 and
     * 16022, which share theirs and differ only in the third.
     */
    public static final EasyTraceEvent statEvent16020 = new EasyTraceEvent(16020, "\u8dd1\u6b65\u7535\u53f0", "\u7edf\u8ba1", "\u8dd1\u6b65\u5206\u4eab\u4f7f\u7528\u81ea\u5b9a\u4e49\u80cc\u666f");

    public static final EasyTraceEvent statEvent16021 = new EasyTraceEvent(16021, "\u8dd1\u6b65\u7535\u53f0", "\u70b9\u51fb", "\u70b9\u51fb\u8dd1\u6b65\u5206\u4eab\u8fd8\u539f\u80cc\u666f");

    public static final EasyTraceEvent statEvent16022 = new EasyTraceEvent(16022, "\u8dd1\u6b65\u7535\u53f0", "\u70b9\u51fb", "\u70b9\u51fb\u8dd1\u6b65\u5206\u4eab\u81ea\u5b9a\u4e49\u80cc\u666f");

    /**
     * 127767 and 127768 pass identical first and third strings, and the first string equals the
     * third. Only the second argument and the id differ.
     */
    public static final EasyTraceEvent statEvent127767 = new EasyTraceEvent(127767, "\u91d1\u521a\u533a", "\u70b9\u51fb", "\u91d1\u521a\u533a");

    public static final EasyTraceEvent statEvent127768 = new EasyTraceEvent(127768, "\u91d1\u521a\u533a", "\u66dd\u5149", "\u91d1\u521a\u533a");

    /**
     * 15968 to 15971 share their first two strings, so only the id and the third string tell these
     * four apart. Ids rise by one per line.
     */
    public static final EasyTraceEvent statEvent15968 = new EasyTraceEvent(15968, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u5b57\u4f53\u5927\u5c0f\u989c\u8272");

    public static final EasyTraceEvent statEvent15969 = new EasyTraceEvent(15969, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u64ad\u653e\u9875\u684c\u9762\u6b4c\u8bcd\u5f00\u5173");

    public static final EasyTraceEvent statEvent15970 = new EasyTraceEvent(15970, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u64ad\u653e\u9875\u684c\u9762\u6b4c\u8bcd");

    public static final EasyTraceEvent statEvent15971 = new EasyTraceEvent(15971, "\u6b4c\u8bcd", "\u70b9\u51fb", "\u64ad\u653e\u9875\u9501\u5b9a\u684c\u9762\u6b4c\u8bcd");

    /**
     * 15951 is declared before 15950. The two pass the same second and third strings under
     * different first strings, so the same third value appears for two screens.
     */
    public static final EasyTraceEvent statEvent15951 = new EasyTraceEvent(15951, "\u64ad\u653e\u9875\u5e38\u7528\u6309\u94ae\u7ec4", "\u70b9\u51fb", "\u70b9\u51fb\u5355\u66f2\u8d2d\u4e70\u6309\u94ae");

    public static final EasyTraceEvent statEvent15950 = new EasyTraceEvent(15950, "\u6b4c\u66f2\u66f4\u591a\u4e0b\u62c9\u6846", "\u70b9\u51fb", "\u70b9\u51fb\u5355\u66f2\u8d2d\u4e70\u6309\u94ae");

    /**
     * 16135 to 16146 make twelve consecutive ids under one first string. Declaration order matches
     * id order here, unlike most of the surrounding groups.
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
     * 16069 to 16071 share one first string. Each passes a different third string, and 16069 and
     * 16070 also share their second.
     */
    public static final EasyTraceEvent statEvent16069 = new EasyTraceEvent(16069, "\u64ad\u653e\u9875\u4e3b\u64ad\u6a2a\u5e45", "\u70b9\u51fb", "\u6a2a\u5e45\u5173\u95ed");

    public static final EasyTraceEvent statEvent16070 = new EasyTraceEvent(16070, "\u64ad\u653e\u9875\u4e3b\u64ad\u6a2a\u5e45", "\u70b9\u51fb", "\u6a2a\u5e45\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16071 = new EasyTraceEvent(16071, "\u64ad\u653e\u9875\u4e3b\u64ad\u6a2a\u5e45", "\u66dd\u5149", "\u6a2a\u5e45\u66dd\u5149");

    /**
     * 16016 to 16018 pass identical first and third strings. Only the second argument varies, and
     * 16018's second string differs from both 16016's and 16017's.
     */
    public static final EasyTraceEvent statEvent16016 = new EasyTraceEvent(16016, "\u95ea\u5c4f\u8054\u52a8\u5e7f\u544a", "\u70b9\u51fb", "\u6302\u4ef6\u8054\u52a8\u5e7f\u544a");

    public static final EasyTraceEvent statEvent16017 = new EasyTraceEvent(16017, "\u95ea\u5c4f\u8054\u52a8\u5e7f\u544a", "\u66dd\u5149", "\u6302\u4ef6\u8054\u52a8\u5e7f\u544a");

    public static final EasyTraceEvent statEvent16018 = new EasyTraceEvent(16018, "\u95ea\u5c4f\u8054\u52a8\u5e7f\u544a", "\u5173\u95ed", "\u6302\u4ef6\u8054\u52a8\u5e7f\u544a");

    /**
     * 16005 and 16006 pass identical first and third strings and differ only in the second. 16007
     * shares the first two strings with 16005 and has its own third.
     */
    public static final EasyTraceEvent statEvent16005 = new EasyTraceEvent(16005, "\u6211\u7684\u52a8\u6001\u53d1\u5e03\u9875", "\u70b9\u51fb", "\u6587\u5b57\u94fe\u63a5");

    public static final EasyTraceEvent statEvent16006 = new EasyTraceEvent(16006, "\u6211\u7684\u52a8\u6001\u53d1\u5e03\u9875", "\u66dd\u5149", "\u6587\u5b57\u94fe\u63a5");

    public static final EasyTraceEvent statEvent16007 = new EasyTraceEvent(16007, "\u6211\u7684\u52a8\u6001\u53d1\u5e03\u9875", "\u70b9\u51fb", "\u5141\u8bb8\u63a8\u8350\u7ed9\u5176\u4ed6\u4eba");

    /**
     * 16082 and 16083 share the first string. 16083's second argument is a longer phrase rather
     * than one of the short values used in that position so far, so the second position is not
     * limited to a small fixed set.
     */
    public static final EasyTraceEvent statEvent16082 = new EasyTraceEvent(16082, "\u95ea\u5c4f", "\u70b9\u51fb", "\u95ea\u5c4f\u5e7f\u544a\u8df3\u8fc7\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16083 = new EasyTraceEvent(16083, "\u95ea\u5c4f", "\u95ea\u5c4f\u5e7f\u544a\u505c\u7559\u65f6\u957f", "\u95ea\u5c4f");

    public static final EasyTraceEvent statEvent16015 = new EasyTraceEvent(16015, "\u8bc4\u8bba\u5206\u4eab", "\u66dd\u5149", "\u62c9\u8d77\u8bc4\u8bba\u5206\u4eab\u9875\u9762");

    /**
     * 16033 and 16032 use the two-string form. The second string holds a whole hyphenated phrase,
     * so code that reads the second value of these events receives the phrase, and no separate
     * third string exists.
     */
    public static final EasyTraceEvent statEvent16033 = new EasyTraceEvent(16033, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u65e0\u7248\u6743\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16032 = new EasyTraceEvent(16032, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u65e0\u7248\u6743\u5f39\u7a97");

    /**
     * 16125 and 16124 are again declared in descending order. Both pass one first string, and
     * their second strings are distinct phrases.
     */
    public static final EasyTraceEvent statEvent16125 = new EasyTraceEvent(16125, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u5355\u66f2\u591a\u6b4c\u624b\u76f4\u64ad\u4e2d\u5f39\u7a97");

    public static final EasyTraceEvent statEvent16124 = new EasyTraceEvent(16124, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u66dd\u5149\u591a\u6b4c\u624b\u76f4\u64ad\u4e2d\u5f39\u7a97");

    public static final EasyTraceEvent statEvent15949 = new EasyTraceEvent(15949, "\u53d1\u73b0-\u63a8\u8350\u9875\u8fd0\u8425\u4f4d", "\u70b9\u51fb", "\u6b4c\u5355");

    public static final EasyTraceEvent statEvent15670 = new EasyTraceEvent(15670, "\u6bcf\u65e5\u6b4c\u66f2\u63a8\u8350\u9875", "\u70b9\u51fb", "\u5386\u53f2\u63a8\u8350");

    /**
     * 15850's second argument is an escape sequence not used in the second position by any entry
     * above it, another case where that position carries more than a few values.
     */
    public static final EasyTraceEvent statEvent15850 = new EasyTraceEvent(15850, "\u64ad\u653e\u7ed3\u675f", "\u64ad\u653e", "\u7edf\u8ba1\u5c0f\u7a0b\u5e8f\u64ad\u653e\u6d41\u6c34");

    /**
     * 16067 uses the two-string form, but its second string is the same escape sequence that
     * three-string calls such as 16082 pass as their second argument. Two-string calls therefore
     * do not always place a description second.
     */
    public static final EasyTraceEvent statEvent16067 = new EasyTraceEvent(16067, "\u4e50\u5e93\u6392\u884c\u699c", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16027 = new EasyTraceEvent(16027, "\u65e0\u7248\u6743\u6b4c\u66f2\u9875", "\u7edf\u8ba1", "\u66ff\u6362\u65e0\u7248\u6743\u6b4c\u66f2");

    /**
     * 15942 to 15944 share the first string. 15942 and 15943 also share the second, and 15944
     * passes another.
     */
    public static final EasyTraceEvent statEvent15942 = new EasyTraceEvent(15942, "\u6b4c\u5355\u9891\u9053", "\u7edf\u8ba1", "\u8bbf\u95ee\u5206\u7c7b\u6b4c\u5355");

    public static final EasyTraceEvent statEvent15943 = new EasyTraceEvent(15943, "\u6b4c\u5355\u9891\u9053", "\u7edf\u8ba1", "\u7f16\u8f91\u6807\u7b7e");

    public static final EasyTraceEvent statEvent15944 = new EasyTraceEvent(15944, "\u6b4c\u5355\u9891\u9053", "\u66dd\u5149", "\u6240\u6709\u5206\u7c7b");

    /**
     * 16192 and 16193 have different first strings though their ids are adjacent. Adjacent ids do
     * not imply the same first argument.
     */
    public static final EasyTraceEvent statEvent16192 = new EasyTraceEvent(16192, "\u6211\u7684\u9875\u9762", "\u66dd\u5149", "\u52a8\u6001\u7ea2\u70b9\u66dd\u5149");

    public static final EasyTraceEvent statEvent16193 = new EasyTraceEvent(16193, "\u6211\u7684\u52a8\u6001", "\u66dd\u5149", "\u52a8\u6001-\u5168\u90e8tab\u7ea2\u70b9\u66dd\u5149");

    /**
     * 19324, 19325 and 19336 share the first two strings. The ids are not consecutive: 19336
     * follows 19325 with a gap of eleven.
     */
    public static final EasyTraceEvent statEvent19324 = new EasyTraceEvent(19324, "\u6668\u66e6\u76f4\u901a\u8f66", "\u70b9\u51fb", "\u70b9\u51fb\u67e5\u770b\u8be6\u60c5");

    public static final EasyTraceEvent statEvent19325 = new EasyTraceEvent(19325, "\u6668\u66e6\u76f4\u901a\u8f66", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u5355\u5e7f\u544a\u4f4d\u6309\u94ae");

    public static final EasyTraceEvent statEvent19336 = new EasyTraceEvent(19336, "\u6668\u66e6\u76f4\u901a\u8f66", "\u70b9\u51fb", "\u70b9\u51fb\u5f00\u542f\u6b4c\u5355\u5e7f\u544a\u4f4d");

    /**
     * 19109 and 19102 are declared in descending order with unrelated first strings. The
     * full-width parentheses in 19109's third string are ordinary escaped characters inside the
     * literal.
     */
    public static final EasyTraceEvent statEvent19109 = new EasyTraceEvent(19109, "\u97f3\u4e50\u63a8", "\u70b9\u51fb", "\u70b9\u51fb\u97f3\u4e50\u63a8\uff08\u63a8\u5e7f\uff09\u6807\u7b7e");

    public static final EasyTraceEvent statEvent19102 = new EasyTraceEvent(19102, "\u6b4c\u5355\u5206\u4eab\u5165\u53e3", "\u70b9\u51fb", "\u5206\u4eab\u76f4\u901a\u8f66\u6b4c\u66f2");

    /**
     * 16164, 16166, 16163 and 16165 are declared in that order, not numerically. All four use the
     * two-string form, and 16164 and 16166 share the second string with 16163 and 16165.
     */
    public static final EasyTraceEvent statEvent16164 = new EasyTraceEvent(16164, "\u6b4c\u5355\u5206\u4eab\u5165\u53e3", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16166 = new EasyTraceEvent(16166, "\u6b4c\u5355\u8bc4\u8bba\u5165\u53e3", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16163 = new EasyTraceEvent(16163, "\u6b4c\u5355", "\u70b9\u51fb");

    public static final EasyTraceEvent statEvent16165 = new EasyTraceEvent(16165, "\u8bc4\u8bba\u8be6\u60c5\u9875", "\u70b9\u51fb");

    /**
     * 128706 and 128707 pass identical first and third strings, which are also equal to each
     * other. Only the id and the second argument differ.
     */
    public static final EasyTraceEvent statEvent128706 = new EasyTraceEvent(128706, "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1", "\u66dd\u5149", "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1");

    public static final EasyTraceEvent statEvent128707 = new EasyTraceEvent(128707, "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1", "\u70b9\u51fb", "\u64ad\u653ebar\u4e0a\u65b9\u6c14\u6ce1");

    public static final EasyTraceEvent statEvent128708 = new EasyTraceEvent(128708, "\u64ad\u653ebar", "\u70b9\u51fb", "\u52a0\u5165\u6b4c\u5355");

    /**
     * 16201 is the last entry of the escaped block. The next group writes its strings as literal
     * characters, which compile to the same String values as escapes for the same characters.
     */
    public static final EasyTraceEvent statEvent16201 = new EasyTraceEvent(16201, "\u6211\u7684\u97f3\u4e50\u8bc4\u8bbatab", "\u7edf\u8ba1", "\u6211\u7684\u97f3\u4e50\u8bc4\u8bbatab\u505c\u7559\u65f6\u957f");

    /**
 * Static statistics event constants for easytrace reporting.
 */

    public static final EasyTraceEvent VIDEO_SYNTH_FAILED = new EasyTraceEvent(16210, "星河相册", "统计", "视频合成失败");
    /**
     * 17086 begins this block after the existing comment. It pairs with 16250 and 17347 on the
     * next two lines under one first string, so the ids of one flow need not be close together.
     */
    public static final EasyTraceEvent SHARE_GUIDE_ANIMATION_EXPOSE = new EasyTraceEvent(17086, "分享", "曝光", "引导分享动画");
    public static final EasyTraceEvent SHARE_GUIDE_ANIMATION_WECHAT_CLICK = new EasyTraceEvent(16250, "分享", "点击", "引导分享动画-微信");
    public static final EasyTraceEvent SHARE_GUIDE_CLOSE_CLICK = new EasyTraceEvent(17347, "分享", "点击", "关闭分享引导动画");
    /**
     * 127960 to 127962 run one per line under one first string. 127960 and 127962 share the second
     * string, which is the click value.
     */
    public static final EasyTraceEvent SIDEBAR_CLICK = new EasyTraceEvent(127960, "边听边玩", "点击", "侧边栏点击");
    public static final EasyTraceEvent MODULE_PAGE_EXPOSE = new EasyTraceEvent(127961, "边听边玩", "曝光", "模块内页面曝光");
    public static final EasyTraceEvent MODULE_PAGE_CLICK = new EasyTraceEvent(127962, "边听边玩", "点击", "模块内页面点击");
    /**
     * 127172 shares its first string with the two entries below, which use 19064 and the
     * four-digit 2686. Ids in this class range from four to six digits, and nothing here requires
     * a particular width.
     */
    public static final EasyTraceEvent PLAYER_EXPOSE = new EasyTraceEvent(127172, "边听边玩", "曝光", "边听边玩播放器曝光");
    public static final EasyTraceEvent NEXT_SONG_CLICK = new EasyTraceEvent(19064, "边听边玩", "点击", "切下一首");
    public static final EasyTraceEvent PLAY_PAUSE_CLICK = new EasyTraceEvent(2686, "边听边玩", "点击", "播放和暂停");
    /**
     * 17171 to 17173 share the first string. 17172 and 17173 share the third string and differ
     * only in the second, click against exposure.
     */
    public static final EasyTraceEvent SHARE_SONG_LOTTERY_STAT = new EasyTraceEvent(17171, "分享单曲", "统计", "抽奖活动");
    public static final EasyTraceEvent SHARE_SONG_PANEL_CLICK = new EasyTraceEvent(17172, "分享单曲", "点击", "单曲分享面板");
    public static final EasyTraceEvent SHARE_SONG_PANEL_EXPOSE = new EasyTraceEvent(17173, "分享单曲", "曝光", "单曲分享面板");
    /**
     * 17696 to 17705 make ten consecutive ids under one first string, built from exposure and
     * click pairs followed by four statistics entries. The run then jumps to 17716.
     */
    public static final EasyTraceEvent SHARE_ACTIVITY_FLOAT_EXPOSE = new EasyTraceEvent(17696, "分享活动", "曝光", "悬浮球");
    public static final EasyTraceEvent SHARE_ACTIVITY_FLOAT_CLICK = new EasyTraceEvent(17697, "分享活动", "点击", "悬浮球");
    public static final EasyTraceEvent SHARE_ACTIVITY_LOGIN_GUIDE_EXPOSE = new EasyTraceEvent(17698, "分享活动", "曝光", "分享页_登录引导");
    public static final EasyTraceEvent SHARE_ACTIVITY_LOGIN_GUIDE_CLICK = new EasyTraceEvent(17699, "分享活动", "点击", "分享页_登录引导");
    public static final EasyTraceEvent ACTIVITY_HOME_EXPOSE = new EasyTraceEvent(17700, "分享活动", "曝光", "活动主页面");
    public static final EasyTraceEvent ACTIVITY_HOME_CLICK = new EasyTraceEvent(17701, "分享活动", "点击", "活动主页面");
    /**
     * 17702 to 17705 pair success and failure for two actions. The two results of each action take
     * adjacent ids, success first.
     */
    public static final EasyTraceEvent SONG_SHARE_SUCCESS = new EasyTraceEvent(17702, "分享活动", "统计", "歌曲分享成功");
    public static final EasyTraceEvent SONG_SHARE_FAIL = new EasyTraceEvent(17703, "分享活动", "统计", "歌曲分享失败");
    public static final EasyTraceEvent SONG_PLAY_SUCCESS = new EasyTraceEvent(17704, "分享活动", "统计", "歌曲播放成功");
    public static final EasyTraceEvent SONG_PLAY_FAIL = new EasyTraceEvent(17705, "分享活动", "统计", "歌曲播放失败");
    /**
     * 17716 to 17720 continue the same first string after the gap. 17717 and 17718 share the third
     * string and differ only in the second.
     */
    public static final EasyTraceEvent PULLED_INTO_APP_BY_ACTIVITY = new EasyTraceEvent(17716, "分享活动", "曝光", "被活动拉活进入app");
    public static final EasyTraceEvent INTERNAL_SHARE_EXPOSE = new EasyTraceEvent(17717, "分享活动", "曝光", "星河内部分享");
    public static final EasyTraceEvent INTERNAL_SHARE_CLICK = new EasyTraceEvent(17718, "分享活动", "点击", "星河内部分享");
    public static final EasyTraceEvent SHARED_SONG_PLAY_SUCCESS = new EasyTraceEvent(17719, "分享活动", "统计", "被分享歌曲播放成功");
    public static final EasyTraceEvent SHARED_SONG_PLAY_FAIL = new EasyTraceEvent(17720, "分享活动", "统计", "被分享歌曲播放失败");
    /**
     * 16097 passes an empty third string rather than using the two-string form. The three-argument
     * call still produces a third value; it is simply of length zero.
     */
    public static final EasyTraceEvent NEW_SONG_RESERVE_CLICK = new EasyTraceEvent(16097, "新歌预约", "点击", "");
    public static final EasyTraceEvent NEW_SONG_RESERVE_LIST_SCROLL = new EasyTraceEvent(16098, "新歌预约", "点击", "页面曝光/列表滚动");
    public static final EasyTraceEvent NEW_SONG_RESERVE_SHARE_CLICK = new EasyTraceEvent(16099, "新歌预约", "点击", "分享新歌预约页");
    public static final EasyTraceEvent NEW_SONG_RESERVE_LIST_BUTTON_CLICK = new EasyTraceEvent(16100, "新歌预约", "点击", "列表按钮");
    public static final EasyTraceEvent NEW_SONG_RESERVE_SHARE_SONG_CLICK = new EasyTraceEvent(16101, "新歌预约", "点击", "分享预约的新歌");
    /**
     * These search entries use the two-string form, with the whole phrase in the second position.
     * 16298 and 16299 come first, then 16276 to 16279, so the block is not in id order.
     */
    public static final EasyTraceEvent SEARCH_RESULT_SINGLE_TAG2_CLICK = new EasyTraceEvent(16298, "搜索", "搜索结果页-单曲-点击二级标签");
    public static final EasyTraceEvent SEARCH_RESULT_TAG2_CLICK = new EasyTraceEvent(16299, "搜索", "搜索结果页-点击二级标签");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_CLICK = new EasyTraceEvent(16276, "搜索", "搜索结果页-点击有声电台");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_SINGLE_PLAY_CLICK = new EasyTraceEvent(16277, "搜索", "搜索结果页-有声电台-点击单期播放");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_DOWNLOAD_ALL_CLICK = new EasyTraceEvent(16278, "搜索", "搜索结果页-有声电台-点击全部下载");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_PLAY_ALL_CLICK = new EasyTraceEvent(16279, "搜索", "搜索结果页-有声电台-点击全部播放");
    /**
     * 16296 and 16297 pass identical first and third strings and differ only in the second, click
     * against exposure.
     */
    public static final EasyTraceEvent COMMENT_OPERATION_SLOT_CLICK = new EasyTraceEvent(16296, "评论", "点击", "评论区右下角运营位");
    public static final EasyTraceEvent COMMENT_OPERATION_SLOT_EXPOSE = new EasyTraceEvent(16297, "评论", "曝光", "评论区右下角运营位");
    public static final EasyTraceEvent TEXT_CHAIN_STAT = new EasyTraceEvent(16205, "文字链", "统计", "文字链轮播上报");
    /**
     * 16252 and 16253 share the first two strings. The ids sit between 16250 above and 16254
     * below, belonging to other groups.
     */
    public static final EasyTraceEvent LOCAL_SONG_GREY_HANDLING_STAT = new EasyTraceEvent(16252, "本地音乐", "统计", "本地歌曲置灰处理");
    public static final EasyTraceEvent LOCAL_SONG_FETCH_STAT = new EasyTraceEvent(16253, "本地音乐", "统计", "获取本地音乐歌曲");
    public static final EasyTraceEvent PAGE_PULL_UP_BIND_PHONE_STAT = new EasyTraceEvent(16265, "内页拉起", "统计", "主动绑定手机");
    public static final EasyTraceEvent COMMENT_DETAIL_EXPOSE_STAT = new EasyTraceEvent(16328, "评论详情页", "统计", "统计详情页曝光区分");
    /**
     * 16254 to 16264 share one first string. The run skips 16261, going from 16260 to 16262.
     */
    public static final EasyTraceEvent MY_DYNAMIC_CLOSE_RECOMMEND_CLICK = new EasyTraceEvent(16254, "我的动态", "点击", "关闭推荐按钮");
    public static final EasyTraceEvent MY_DYNAMIC_SUBMIT_CLOSE_RECOMMEND_CLICK = new EasyTraceEvent(16255, "我的动态", "点击", "提交关闭推荐按钮");
    public static final EasyTraceEvent MY_DYNAMIC_TOOLBAR_MENU_CLICK = new EasyTraceEvent(16256, "我的动态", "点击", "工具栏3-菜单");
    public static final EasyTraceEvent MY_DYNAMIC_TOOLBAR_MENU_ITEM_CLICK = new EasyTraceEvent(16257, "我的动态", "点击", "工具栏3-菜单各个按钮");
    public static final EasyTraceEvent MY_DYNAMIC_DETAIL_AD_EXPOSE = new EasyTraceEvent(16258, "我的动态", "曝光", "详情页-推荐广场");
    public static final EasyTraceEvent MY_DYNAMIC_DETAIL_AD_CLICK = new EasyTraceEvent(16259, "我的动态", "点击", "详情页-推荐广场");
    public static final EasyTraceEvent MY_DYNAMIC_AD_EXPOSE = new EasyTraceEvent(16260, "我的动态", "曝光", "推荐广场");
    public static final EasyTraceEvent MY_DYNAMIC_MAY_KNOW_EXPOSE = new EasyTraceEvent(16262, "我的动态", "曝光", "可能认识的人");
    public static final EasyTraceEvent MY_DYNAMIC_PERSONAL_LIST_EXPOSE = new EasyTraceEvent(16263, "我的动态", "曝光", "我的动态-个人列表");
    public static final EasyTraceEvent MY_DYNAMIC_PERSONAL_LIST_SCROLL_STAT = new EasyTraceEvent(16264, "我的动态", "统计", "我的动态-个人列表上下滑");
    /**
     * 16287 to 16289 pass identical first and third strings, and the first equals the third. The
     * id and the second argument alone separate the three.
     */
    public static final EasyTraceEvent PLAY_PAGE_BANNER_AD_STAT = new EasyTraceEvent(16287, "播放页Banner广告", "统计", "播放页Banner广告");
    public static final EasyTraceEvent PLAY_PAGE_BANNER_AD_CLICK = new EasyTraceEvent(16288, "播放页Banner广告", "点击", "播放页Banner广告");
    public static final EasyTraceEvent PLAY_PAGE_BANNER_AD_EXPOSE = new EasyTraceEvent(16289, "播放页Banner广告", "曝光", "播放页Banner广告");
    /**
     * 16321 sits apart from its neighbours' ids. The third string alone describes what it counts.
     */
    public static final EasyTraceEvent SENSITIVE_CALL_MONITOR_STAT = new EasyTraceEvent(16321, "监控", "统计", "敏感调用监控");
    /**
     * 16369 to 16373 run one per line under one first string. 16369 passes the page text as both
     * first and third string.
     */
    public static final EasyTraceEvent PHONE_SEARCH_PAGE_EXPOSE = new EasyTraceEvent(16369, "电台搜索页", "曝光", "电台搜索页");
    public static final EasyTraceEvent PHONE_SEARCH_BOX_CLICK = new EasyTraceEvent(16370, "电台搜索页", "点击", "搜索框");
    public static final EasyTraceEvent PHONE_SEARCH_BUTTON_CLICK = new EasyTraceEvent(16371, "电台搜索页", "点击", "搜索按钮");
    public static final EasyTraceEvent PHONE_SEARCH_HISTORY_CLICK = new EasyTraceEvent(16372, "电台搜索页", "点击", "历史搜索词");
    public static final EasyTraceEvent PHONE_SEARCH_CLEAR_HISTORY_CLICK = new EasyTraceEvent(16373, "电台搜索页", "点击", "清空记录按钮");
    /**
     * 17016 and 17017 share the first and third strings and differ only in the second.
     */
    public static final EasyTraceEvent THIRD_PARTY_PHONE_SEARCH_RESULT_EXPOSE = new EasyTraceEvent(17016, "第三方平台的电台", "曝光", "搜索结果页");
    public static final EasyTraceEvent THIRD_PARTY_PHONE_SEARCH_RESULT_CLICK = new EasyTraceEvent(17017, "第三方平台的电台", "点击", "搜索结果页");
    public static final EasyTraceEvent HOME_OTHER_ICON_CLICK = new EasyTraceEvent(18990, "首页", "点击", "点击其他icon中的酷次元");
    /**
     * 16338 to 16341 share the first string. 16341 uses the two-string form, so it carries no
     * third value, unlike the other three.
     */
    public static final EasyTraceEvent PLAY_PAGE_LOOP_BUTTON_CLICK = new EasyTraceEvent(16338, "播放页", "点击", "点击循环按钮");
    public static final EasyTraceEvent PLAY_PAGE_LOOP_MODE_CLICK = new EasyTraceEvent(16339, "播放页", "点击", "点击选择循环模式");
    public static final EasyTraceEvent PLAY_PAGE_CAST_DROPDOWN_CLICK = new EasyTraceEvent(16340, "播放页", "点击", "点击投影下拉列表");
    /**
     * PLAY_PAGE_CLICK and PlayPageClick further down are different identifiers, because Java names
     * are case-sensitive. They hold different ids, 16341 and 16980, with the same first two
     * strings, so the spelling of the field decides which id is reported.
     */
    public static final EasyTraceEvent PLAY_PAGE_CLICK = new EasyTraceEvent(16341, "播放页", "点击");
    public static final EasyTraceEvent PERSONAL_SPACE_SCROLL_CLICK = new EasyTraceEvent(16343, "个人空间", "点击", "动态页上下滑");
    /**
     * 16349 and 16359 pass the same third string under different first strings. 16359 also falls
     * inside the 1635x run that NEW_SONG_COMMENT_OPS uses a few lines below.
     */
    public static final EasyTraceEvent SONG_RECOGNITION_ACCURACY_FEEDBACK_CLICK = new EasyTraceEvent(16349, "听歌识曲", "点击", "识别结果-准确度反馈");
    public static final EasyTraceEvent HUMMING_RECOGNITION_ACCURACY_FEEDBACK_CLICK = new EasyTraceEvent(16359, "哼唱识别", "点击", "识别结果-准确度反馈");
    /**
     * 19156's second string is neither click, exposure nor statistics, again showing that the
     * second position is open text.
     */
    public static final EasyTraceEvent GLOBAL_PAGE_RECOGNITION_LIBRARY = new EasyTraceEvent(19156, "全局页识曲或悬浮球", "识曲", "一级库识别");
    public static final EasyTraceEvent LYRIC_STATE_STAT = new EasyTraceEvent(16390, "串串视频", "统计", "歌词状态");
    public static final EasyTraceEvent LYRIC_SWITCH_CLICK = new EasyTraceEvent(16391, "串串视频", "点击", "歌词切换");
    /**
     * 127672 and 127673 pass identical strings. Each new expression builds a separate object, so
     * comparing these two constants with == gives false even though their arguments match apart
     * from the id.
     */
    public static final EasyTraceEvent PLAYER_BLACKLIST_SONG_CLICK = new EasyTraceEvent(127672, "播放器", "点击", "黑名单歌曲");
    public static final EasyTraceEvent PLAYER_BLACKLIST_SONG_CLICK_ALT = new EasyTraceEvent(127673, "播放器", "点击", "黑名单歌曲");
    /**
     * 16355 to 16360 share one first string, but the run goes from 16358 to 16360. 16359 is held
     * by HUMMING_RECOGNITION_ACCURACY_FEEDBACK_CLICK above, so these constants and that one fill
     * the run between them.
     */
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_SHARE_CLICK = new EasyTraceEvent(16355, "新歌评论运营页", "点击", "新歌评论运营页分享");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_DOWNLOAD_CLICK = new EasyTraceEvent(16356, "新歌评论运营页", "点击", "新歌评论运营页下载");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_COLLECT_CLICK = new EasyTraceEvent(16357, "新歌评论运营页", "点击", "新歌评论运营页收藏");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_DETAIL_CLICK = new EasyTraceEvent(16358, "新歌评论运营页", "点击", "新歌评论运营页详情");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_ADD_CLICK = new EasyTraceEvent(16360, "新歌评论运营页", "点击", "新歌评论运营页添加");
    /**
     * 16647 to 16650 run one per line under one first string. 16650 is the only exposure entry of
     * the four.
     */
    public static final EasyTraceEvent MINI_PROGRAM_EXIT_BUTTON_CLICK = new EasyTraceEvent(16647, "小程序", "点击", "退出胶囊btn");
    public static final EasyTraceEvent MINI_PROGRAM_FLOAT_BALL_JUMP_CLICK = new EasyTraceEvent(16648, "小程序", "点击", "悬浮球跳转小程序");
    public static final EasyTraceEvent MINI_PROGRAM_FLOAT_BALL_CLOSE_CLICK = new EasyTraceEvent(16649, "小程序", "点击", "关闭悬浮球");
    public static final EasyTraceEvent MINI_PROGRAM_FLOAT_BALL_EXPOSE = new EasyTraceEvent(16650, "小程序", "曝光", "悬浮球");
    public static final EasyTraceEvent MINI_GAME_ERROR_STAT = new EasyTraceEvent(126105, "小游戏", "统计", "小游戏错误信息");
    /**
     * 16578 passes an empty third string. 16577 and 16621 that follow pass different first
     * strings, one of them a longer page text.
     */
    public static final EasyTraceEvent GUEST_SONG_LIST_DETAIL_STAT = new EasyTraceEvent(16578, "客态歌单详情页", "统计", "");
    public static final EasyTraceEvent SONG_LIST_DETAIL_FINE_COMMENT_EXPOSE = new EasyTraceEvent(16577, "歌单详情页", "曝光", "精彩评论");
    public static final EasyTraceEvent SONG_LIST_DETAIL_BOTTOM_FINE_COMMENT_CLICK = new EasyTraceEvent(16621, "歌单详情页底部精彩评论", "点击", "");
    /**
     * SONG_LIST_COMMENT_ADD_CLICK and SONG_COMMENT_ADD_CLICK both use id 16200. They differ only
     * in the first string, so a consumer that keys on the id alone cannot tell which page produced
     * the event.
     */
    public static final EasyTraceEvent SONG_LIST_COMMENT_ADD_CLICK = new EasyTraceEvent(16200, "歌单评论页", "点击", "添加歌单");
    public static final EasyTraceEvent SONG_COMMENT_ADD_CLICK = new EasyTraceEvent(16200, "歌曲评论页", "点击", "添加歌单");
    /**
     * 16822 to 16825 share one first string and run one per line. 16823 is the only statistics
     * entry among them.
     */
    public static final EasyTraceEvent MINI_PROGRAM_ICON_EXPOSE = new EasyTraceEvent(16822, "小程序", "曝光", "广场小程序icon");
    public static final EasyTraceEvent SETTINGS_MINI_PROGRAM_SWITCH_STAT = new EasyTraceEvent(16823, "小程序", "统计", "设置页小程序开关");
    public static final EasyTraceEvent MUSIC_TOOL_MINI_PROGRAM_BUTTON_CLICK = new EasyTraceEvent(16824, "小程序", "点击", "音乐工具_小程序btn");
    public static final EasyTraceEvent LONGZHU_MINI_PROGRAM_BUTTON_CLICK = new EasyTraceEvent(16825, "小程序", "点击", "龙珠_小程序btn");
    /**
     * 17764 and 17765 share the first and third strings and differ only in the second.
     */
    public static final EasyTraceEvent WATERFALL_FLOW_EXPOSE = new EasyTraceEvent(17764, "小程序瀑布流", "曝光", "瀑布流");
    public static final EasyTraceEvent WATERFALL_FLOW_CLICK = new EasyTraceEvent(17765, "小程序瀑布流", "点击", "瀑布流");

    /**
     * The field names switch to lower camel case here. Java does not care, but searching by naming
     * pattern will miss these. 127569 and 127571 pass identical strings, while 127570 and 127572
     * differ from them.
     */
    public static final EasyTraceEvent issueCardExposeSettingsPages = new EasyTraceEvent(127569, "发行卡", "曝光", "评论页、AI听歌、铃声设置页、歌曲视频设置页");
    public static final EasyTraceEvent issueCardClickSettingsPages = new EasyTraceEvent(127570, "发行卡", "点击", "评论页、AI听歌、铃声设置页、歌曲视频设置页");
    public static final EasyTraceEvent issueCardExposeMvPages = new EasyTraceEvent(127571, "发行卡", "曝光", "评论页、AI听歌、铃声设置页、歌曲视频设置页");
    /**
     * 127572's third string is the first two items of the list used by 127569 to 127571, so string
     * matching on the longer list does not find it.
     */
    public static final EasyTraceEvent issueCardExposeAiListen = new EasyTraceEvent(127572, "发行卡", "曝光", "评论页、AI听歌");
    /**
     * 18272 to 18274 share the first string. 18272 and 18274 are both clicks with different third
     * strings.
     */
    public static final EasyTraceEvent fullTrialMemberPopupClick = new EasyTraceEvent(18272, "完整试听功能", "点击", "会员开通弹窗页面-开通会员按钮");
    public static final EasyTraceEvent fullTrialMemberPopupExpose = new EasyTraceEvent(18273, "完整试听功能", "曝光", "会员开通弹窗页面");
    public static final EasyTraceEvent fullTrialFullSongClick = new EasyTraceEvent(18274, "完整试听功能", "点击", "全曲按钮");
    public static final EasyTraceEvent codeHeatMapStatistic = new EasyTraceEvent(16616, "代码热度分布树", "统计", "代码热度");
    /**
     * 16617's first string lists several pages joined by the ideographic enumeration comma. One
     * constant stands for all of them, so the first string does not say which of those pages fired
     * the event.
     */
    public static final EasyTraceEvent navHomeRecommendDismissClick = new EasyTraceEvent(16617, "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页", "点击", "不再推荐");
    /**
     * 16618 and 16619 are a close and open pair for one switch. 16619's first string is a longer
     * page list that begins with 16618's page.
     */
    public static final EasyTraceEvent messagePrivacyFriendMatchCloseClick = new EasyTraceEvent(16618, "消息和隐私设置", "点击", "关闭“允许好友匹配”开关");
    public static final EasyTraceEvent messagePrivacyFriendMatchOpenClick = new EasyTraceEvent(16619, "消息和隐私设置、添加好友页、手机联系人、航母首页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页", "点击", "打开“允许好友匹配”开关");
    /**
     * messagePrivacyRecommendFriendClick and messagePrivacyRecommendFriendClickAlt pass identical
     * arguments, including id 16620. They are still two separate objects, so == between them is
     * false.
     */
    public static final EasyTraceEvent messagePrivacyRecommendFriendClick = new EasyTraceEvent(16620, "消息和隐私设置", "点击", "允许将我推荐给好友");
    public static final EasyTraceEvent messagePrivacyRecommendFriendClickAlt = new EasyTraceEvent(16620, "消息和隐私设置", "点击", "允许将我推荐给好友");
    /**
     * 17682 and 17683 share the second and third strings. 17683's first string extends 17682's
     * with a hyphenated suffix.
     */
    public static final EasyTraceEvent privacyOtherSettingsClick = new EasyTraceEvent(17682, "隐私设置页面", "点击", "其他设置");
    public static final EasyTraceEvent privacyOtherSettingsPageClick = new EasyTraceEvent(17683, "隐私设置页面-其他设置页面", "点击", "其他设置");
    /**
     * 16759 uses the same long page-list first string as 16617. Both are clicks, so the id and the
     * third string separate them.
     */
    public static final EasyTraceEvent navHomeFollowButtonClick = new EasyTraceEvent(16759, "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页", "点击", "“关注”按钮");
    public static final EasyTraceEvent taskSystemStatistic = new EasyTraceEvent(16612, "任务系统", "统计", "app导流");
    public static final EasyTraceEvent flashScreenAdStatistic = new EasyTraceEvent(16740, "闪屏广点通", "统计", "闪屏");
    /**
     * adLandingPageStayDuration passes null as the third argument. Unlike the empty strings used
     * elsewhere, null has no length, and any code reading that value must allow for null.
     */
    public static final EasyTraceEvent adLandingPageStayDuration = new EasyTraceEvent(16389, "广告落地页停留时长", "统计", null);
    public static final EasyTraceEvent videoPageBannerExpose = new EasyTraceEvent(16613, "视频页", "曝光", "视频页banner");
    public static final EasyTraceEvent videoPageBannerClick = new EasyTraceEvent(16614, "视频页", "点击", "视频页banner");
    /**
     * 16748 to 16756 make nine consecutive ids under one first string. 16748 and 16756 share the
     * third string and differ in the second.
     */
    public static final EasyTraceEvent searchPageTabExpose = new EasyTraceEvent(16748, "搜索页", "曝光", "电台分类标签");
    public static final EasyTraceEvent searchPageAdClick = new EasyTraceEvent(16749, "搜索页", "点击", "广告位");
    public static final EasyTraceEvent searchPageAdExpose = new EasyTraceEvent(16750, "搜索页", "曝光", "广告位");
    public static final EasyTraceEvent searchPageRecommendTabClick = new EasyTraceEvent(16751, "搜索页", "点击", "推荐电台tab");
    public static final EasyTraceEvent searchPageRecommendSubTabClick = new EasyTraceEvent(16752, "搜索页", "点击", "推荐电台分tab电台");
    public static final EasyTraceEvent searchPageRecommendSubTabExpose = new EasyTraceEvent(16753, "搜索页", "曝光", "推荐电台分tab电台");
    public static final EasyTraceEvent searchPageRecommendMoreClick = new EasyTraceEvent(16754, "搜索页", "点击", "推荐电台查看更多");
    public static final EasyTraceEvent searchPageCategoryMoreClick = new EasyTraceEvent(16755, "搜索页", "点击", "电台分类更多");
    public static final EasyTraceEvent searchPageCategoryTagClick = new EasyTraceEvent(16756, "搜索页", "点击", "电台分类标签");
    /**
     * 16622 to 16638 share one first string. The run skips 16635, going from 16634 to 16636.
     */
    public static final EasyTraceEvent myDynamicCircleDiscoverClick = new EasyTraceEvent(16622, "我的动态", "点击", "圈子发现");
    public static final EasyTraceEvent myDynamicCircleDiscoverExpose = new EasyTraceEvent(16623, "我的动态", "曝光", "圈子发现-最近访问");
    public static final EasyTraceEvent myDynamicRecentVisitClick = new EasyTraceEvent(16624, "我的动态", "点击", "最近访问-圈子");
    public static final EasyTraceEvent myDynamicHomeCircleClick = new EasyTraceEvent(16625, "我的动态", "点击", "主页-圈子/圈子发现页-圈子");
    public static final EasyTraceEvent myDynamicCircleSquareExpose = new EasyTraceEvent(16626, "我的动态", "曝光", "圈子发现-圈子广场");
    public static final EasyTraceEvent myDynamicCircleMineExpose = new EasyTraceEvent(16627, "我的动态", "曝光", "圈子发现-我的圈子");
    public static final EasyTraceEvent myDynamicSquareCircleClick = new EasyTraceEvent(16628, "我的动态", "点击", "圈子广场-圈子");
    public static final EasyTraceEvent myDynamicSquareCreateClick = new EasyTraceEvent(16629, "我的动态", "点击", "圈子广场-创建/我的圈子-创建");
    /**
     * 16630 and 16631 pass third strings containing a slash, which joins two page names in one
     * label. The Java code does not split these strings.
     */
    public static final EasyTraceEvent myDynamicSquareSearchStatistic = new EasyTraceEvent(16630, "我的动态", "统计", "圈子广场-搜索/动态发布-搜索");
    public static final EasyTraceEvent myDynamicSquareSearchResultExpose = new EasyTraceEvent(16631, "我的动态", "曝光", "圈子广场-搜索结果/动态发布-搜索结果");
    public static final EasyTraceEvent myDynamicMyCircleClick = new EasyTraceEvent(16632, "我的动态", "点击", "我的圈子-圈子");
    public static final EasyTraceEvent myDynamicCircleHomeClick = new EasyTraceEvent(16633, "我的动态", "点击", "圈子主页");
    public static final EasyTraceEvent myDynamicPublishCircleListExpose = new EasyTraceEvent(16634, "我的动态", "曝光", "动态发布-圈子列表");
    public static final EasyTraceEvent myDynamicLikeListExpose = new EasyTraceEvent(16636, "我的动态", "曝光", "点赞列表");
    public static final EasyTraceEvent myDynamicLikeListSlideStatistic = new EasyTraceEvent(16637, "我的动态", "统计", "点赞列表-上下滑行为");
    public static final EasyTraceEvent myDynamicPublishCircleClick = new EasyTraceEvent(16638, "我的动态", "点击", "动态发布-圈子");
    /**
     * 16805 to 16812 move from one first string to another at 16807 and again at 16808, so one id
     * run spans three first strings.
     */
    public static final EasyTraceEvent hotTopicExpose = new EasyTraceEvent(16805, "热门话题", "曝光", "热门话题曝光");
    public static final EasyTraceEvent hotTopicClick = new EasyTraceEvent(16806, "热门话题", "点击", "热门话题点击");
    public static final EasyTraceEvent topicListPageExpose = new EasyTraceEvent(16807, "话题", "曝光", "话题列表页");
    public static final EasyTraceEvent topicListPageSearchClick = new EasyTraceEvent(16808, "话题列表页", "点击", "话题搜索");
    public static final EasyTraceEvent topicListPageTopicClick = new EasyTraceEvent(16809, "话题列表页", "点击", "点击话题");
    public static final EasyTraceEvent topicListPageCreateClick = new EasyTraceEvent(16810, "话题列表页", "点击", "话题创建");
    public static final EasyTraceEvent topicGatherPageExpose = new EasyTraceEvent(16811, "话题汇聚页", "曝光", "话题汇聚页曝光");
    public static final EasyTraceEvent topicGatherPageDeleteClick = new EasyTraceEvent(16812, "话题汇聚页", "点击", "话题的讨论删除");
    /**
     * 16826 uses the two-string form under the search first string. Its second string carries the
     * description.
     */
    public static final EasyTraceEvent searchResultBannerPopExpose = new EasyTraceEvent(16826, "搜索", "搜索结果页-弹出banner");
    /**
     * hotListClick and hotListClickAlt pass identical strings with ids 16661 and 16662. The three
     * music-push entries below do the same with 16985, 16986 and 17922.
     */
    public static final EasyTraceEvent hotListClick = new EasyTraceEvent(16661, "上热门", "点击", "点击上热门");
    public static final EasyTraceEvent hotListClickAlt = new EasyTraceEvent(16662, "上热门", "点击", "点击上热门");
    public static final EasyTraceEvent hotListMusicPushClick = new EasyTraceEvent(16985, "上热门", "点击", "点击音乐推");
    public static final EasyTraceEvent hotListMusicPushClickAlt = new EasyTraceEvent(16986, "上热门", "点击", "点击音乐推");
    public static final EasyTraceEvent hotListMusicPushClickAlt2 = new EasyTraceEvent(17922, "上热门", "点击", "点击音乐推");
    /**
     * Id 12086 appears here and again at DiscoverRecommendPlaylistExposure and
     * SONG_LIST_THEME_EXPOSE, each time with different first and third strings. A lookup by id
     * alone returns whichever of the three the caller matched first.
     */
    public static final EasyTraceEvent similarSongListExpose = new EasyTraceEvent(12086, "相似歌单", "曝光", "歌单");
    public static final EasyTraceEvent myPagePlayItemClick = new EasyTraceEvent(16432, "我的页面", "点击", "我的页面播放条");
    /**
     * 16859 sits alone between 16432 above and 16868 below. Ids follow features here, not order.
     */
    public static final EasyTraceEvent bluetoothHeadsetAutoPlayStatistic = new EasyTraceEvent(16859, "蓝牙耳机", "统计", "自动播放");
    /**
     * 16868 and 16869 share the first string and differ in the second and third.
     */
    public static final EasyTraceEvent cloudUploadStatistic = new EasyTraceEvent(16868, "音乐云盘", "统计", "手动上传歌曲到云盘");
    public static final EasyTraceEvent cloudAutoBackupSettingsClick = new EasyTraceEvent(16869, "音乐云盘", "点击", "进入云盘自动备份设置页");
    /**
     * 16664 to 16687 are consecutive ids under one first string, and the run continues without a
     * gap at EVENT_16688 after the naming style changes. One feature therefore spans both naming
     * conventions, 16664 through 16706.
     */
    public static final EasyTraceEvent musicPictorialDurationStatistic = new EasyTraceEvent(16664, "音乐画报", "统计", "音乐画报时长");
    public static final EasyTraceEvent musicPictorialRecommendExpose = new EasyTraceEvent(16665, "音乐画报", "曝光", "音乐画报推荐页");
    public static final EasyTraceEvent musicPictorialRecommendClick = new EasyTraceEvent(16666, "音乐画报", "点击", "音乐画报推荐页");
    public static final EasyTraceEvent musicPictorialFollowExpose = new EasyTraceEvent(16667, "音乐画报", "曝光", "音乐画报关注页");
    public static final EasyTraceEvent musicPictorialFollowClick = new EasyTraceEvent(16668, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent musicPictorialRecommendLikeClick = new EasyTraceEvent(16669, "音乐画报", "点击", "音乐画报推荐页点赞");
    public static final EasyTraceEvent musicPictorialDetailExpose = new EasyTraceEvent(16670, "音乐画报", "曝光", "音乐画报详情页");
    public static final EasyTraceEvent musicPictorialDetailDurationStatistic = new EasyTraceEvent(16671, "音乐画报", "统计", "音乐画报详情页时长");
    public static final EasyTraceEvent musicPictorialDetailFollowClick = new EasyTraceEvent(16672, "音乐画报", "点击", "音乐画报详情页点击关注");
    public static final EasyTraceEvent musicPictorialDetailAuthorAvatarClick = new EasyTraceEvent(16673, "音乐画报", "点击", "音乐画报详情页点击作者头像");
    public static final EasyTraceEvent musicPictorialDetailLikeClick = new EasyTraceEvent(16674, "音乐画报", "点击", "音乐画报详情页点赞");
    public static final EasyTraceEvent musicPictorialDetailCommentClick = new EasyTraceEvent(16675, "音乐画报", "点击", "音乐画报详情页点评论");
    public static final EasyTraceEvent musicPictorialDetailPublishCommentStatistic = new EasyTraceEvent(16676, "音乐画报", "统计", "音乐画报详情页成功发布评论");
    public static final EasyTraceEvent musicPictorialDetailShareClick = new EasyTraceEvent(16677, "音乐画报", "点击", "音乐画报详情页点击分享");
    public static final EasyTraceEvent musicPictorialDetailShareSuccessStatistic = new EasyTraceEvent(16678, "音乐画报", "统计", "音乐画报详情页成功分享");
    public static final EasyTraceEvent musicPictorialDetailSlideStatistic = new EasyTraceEvent(16679, "音乐画报", "统计", "音乐画报详情页滑动图片");
    public static final EasyTraceEvent musicPictorialDetailNextStatistic = new EasyTraceEvent(16680, "音乐画报", "统计", "音乐画报详情页查看下一篇");
    public static final EasyTraceEvent musicPictorialDetailLocateClick = new EasyTraceEvent(16681, "音乐画报", "点击", "音乐画报详情页点击定位");
    public static final EasyTraceEvent musicPictorialDetailTopicClick = new EasyTraceEvent(16682, "音乐画报", "点击", "音乐画报详情页点击话题");
    public static final EasyTraceEvent musicPictorialDetailCommentLikeClick = new EasyTraceEvent(16683, "音乐画报", "点击", "音乐画报详情页评论点赞");
    /**
     * 16684 and 16685 share the first string. 16684's third string extends 16685's, so matching on
     * the shorter third string also finds 16684.
     */
    public static final EasyTraceEvent musicPictorialMakeClick = new EasyTraceEvent(16684, "音乐画报", "点击", "制作音乐画报点击制作");
    public static final EasyTraceEvent musicPictorialMakeExpose = new EasyTraceEvent(16685, "音乐画报", "曝光", "制作音乐画报");
    public static final EasyTraceEvent musicPictorialAdjustImageClick = new EasyTraceEvent(16686, "音乐画报", "点击", "制作音乐画报点击调整图片");
    public static final EasyTraceEvent musicPictorialLibraryButtonClick = new EasyTraceEvent(16687, "音乐画报", "点击", "制作音乐画报点击曲库按钮");


    /**
     * From here each EVENT_ name ends in the id it passes, for example EVENT_16688 carries 16688.
     * Renaming a field or changing its id means keeping the two in step by hand, since nothing in
     * Java links them.
     */
    public static final EasyTraceEvent EVENT_16688 = new EasyTraceEvent(16688, "音乐画报", "点击", "制作音乐画报点击不使用配乐");
    public static final EasyTraceEvent EVENT_16689 = new EasyTraceEvent(16689, "音乐画报", "点击", "制作音乐画报点击下一步");
    public static final EasyTraceEvent EVENT_16690 = new EasyTraceEvent(16690, "音乐画报", "统计", "发布音乐画报输入标题");
    public static final EasyTraceEvent EVENT_16691 = new EasyTraceEvent(16691, "音乐画报", "统计", "发布音乐画报输入正文");
    public static final EasyTraceEvent EVENT_16692 = new EasyTraceEvent(16692, "音乐画报", "点击", "发布音乐画报点击话题");
    public static final EasyTraceEvent EVENT_16693 = new EasyTraceEvent(16693, "音乐画报", "点击", "发布音乐画报点击地点");
    public static final EasyTraceEvent EVENT_16694 = new EasyTraceEvent(16694, "音乐画报", "点击", "发布音乐画报点击存草稿");
    public static final EasyTraceEvent EVENT_16695 = new EasyTraceEvent(16695, "音乐画报", "点击", "发布音乐画报点击发布");
    /**
     * 16695 and 16696 separate pressing publish from a completed publish. The first is a click
     * entry and the second a statistics entry, with adjacent ids.
     */
    public static final EasyTraceEvent EVENT_16696 = new EasyTraceEvent(16696, "音乐画报", "统计", "发布音乐画报成功发布");
    public static final EasyTraceEvent EVENT_16697 = new EasyTraceEvent(16697, "音乐画报", "曝光", "发布音乐画报失效弹窗");
    public static final EasyTraceEvent EVENT_16698 = new EasyTraceEvent(16698, "音乐画报", "曝光", "话题聚合页");
    public static final EasyTraceEvent EVENT_16699 = new EasyTraceEvent(16699, "音乐画报", "曝光", "定位聚合页");
    public static final EasyTraceEvent EVENT_16700 = new EasyTraceEvent(16700, "音乐画报", "曝光", "配乐聚合页");
    public static final EasyTraceEvent EVENT_16701 = new EasyTraceEvent(16701, "音乐画报", "曝光", "分类聚合页");
    public static final EasyTraceEvent EVENT_16702 = new EasyTraceEvent(16702, "音乐画报", "点击", "点击搜索框");
    public static final EasyTraceEvent EVENT_16703 = new EasyTraceEvent(16703, "音乐画报", "曝光", "搜索页曝光");
    public static final EasyTraceEvent EVENT_16704 = new EasyTraceEvent(16704, "音乐画报", "点击", "点击删除历史搜索");
    public static final EasyTraceEvent EVENT_16705 = new EasyTraceEvent(16705, "音乐画报", "点击", "点击搜索");
    public static final EasyTraceEvent EVENT_16706 = new EasyTraceEvent(16706, "音乐画报", "统计", "音乐画报详情页完整阅读");
    /**
     * 16867 breaks the run and 17241 below passes another first string. The EVENT_ prefix does not
     * group by feature.
     */
    public static final EasyTraceEvent EVENT_16867 = new EasyTraceEvent(16867, "音乐画报", "点击", "明星类音乐画报征集活动");
    public static final EasyTraceEvent EVENT_17241 = new EasyTraceEvent(17241, "瀑布流", "点击", "瀑布流");
    public static final EasyTraceEvent EVENT_17309 = new EasyTraceEvent(17309, "音乐画报", "曝光", "音乐画报");
    /**
     * EVENT_17368 to EVENT_17373 pass one third string. 17369, 17370 and 17372 pass identical
     * arguments, as do 17371 and 17373, so only their ids distinguish them.
     */
    public static final EasyTraceEvent EVENT_17368 = new EasyTraceEvent(17368, "音乐画报", "曝光", "话题聚合页");
    public static final EasyTraceEvent EVENT_17369 = new EasyTraceEvent(17369, "音乐画报", "点击", "话题聚合页");
    public static final EasyTraceEvent EVENT_17370 = new EasyTraceEvent(17370, "音乐画报", "点击", "话题聚合页");
    public static final EasyTraceEvent EVENT_17371 = new EasyTraceEvent(17371, "音乐画报", "统计", "话题聚合页");
    public static final EasyTraceEvent EVENT_17372 = new EasyTraceEvent(17372, "音乐画报", "点击", "话题聚合页");
    public static final EasyTraceEvent EVENT_17373 = new EasyTraceEvent(17373, "音乐画报", "统计", "话题聚合页");
    /**
     * 17374 to 17380 move through search and result pages. 17376, 17377 and 17378 pass identical
     * strings.
     */
    public static final EasyTraceEvent EVENT_17374 = new EasyTraceEvent(17374, "音乐画报", "点击", "音乐画报搜索页");
    public static final EasyTraceEvent EVENT_17375 = new EasyTraceEvent(17375, "音乐画报", "曝光", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17376 = new EasyTraceEvent(17376, "音乐画报", "点击", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17377 = new EasyTraceEvent(17377, "音乐画报", "点击", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17378 = new EasyTraceEvent(17378, "音乐画报", "点击", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17379 = new EasyTraceEvent(17379, "音乐画报", "曝光", "音乐画报搜索结果-全部话题页");
    public static final EasyTraceEvent EVENT_17380 = new EasyTraceEvent(17380, "音乐画报", "点击", "音乐画报搜索结果-全部话题页");
    public static final EasyTraceEvent EVENT_17381 = new EasyTraceEvent(17381, "音乐画报", "点击", "音乐画报推荐页");
    public static final EasyTraceEvent EVENT_17382 = new EasyTraceEvent(17382, "音乐画报", "点击", "音乐画报首页");
    public static final EasyTraceEvent EVENT_17383 = new EasyTraceEvent(17383, "音乐画报", "曝光", "音乐画报分类页");
    /**
     * 17384 and 17385 pass identical strings. So do 17388 to 17392 and 17394 to 17395 below, all
     * under one third string.
     */
    public static final EasyTraceEvent EVENT_17384 = new EasyTraceEvent(17384, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17385 = new EasyTraceEvent(17385, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17386 = new EasyTraceEvent(17386, "音乐画报", "曝光", "全部关注话题页");
    public static final EasyTraceEvent EVENT_17387 = new EasyTraceEvent(17387, "音乐画报", "点击", "全部关注话题页");
    public static final EasyTraceEvent EVENT_17388 = new EasyTraceEvent(17388, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17389 = new EasyTraceEvent(17389, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17390 = new EasyTraceEvent(17390, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17391 = new EasyTraceEvent(17391, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17392 = new EasyTraceEvent(17392, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17393 = new EasyTraceEvent(17393, "音乐画报", "统计", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17394 = new EasyTraceEvent(17394, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17395 = new EasyTraceEvent(17395, "音乐画报", "点击", "音乐画报关注页");
    /**
     * 17396 keeps the first string of its neighbours, but its third string names another page, so
     * the first argument groups it with the feature rather than the page.
     */
    public static final EasyTraceEvent EVENT_17396 = new EasyTraceEvent(17396, "音乐画报", "点击", "播放器页");
    /**
     * 17397 to 17401 share one third string. 17398, 17400 and 17401 are identical clicks.
     */
    public static final EasyTraceEvent EVENT_17397 = new EasyTraceEvent(17397, "音乐画报", "曝光", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17398 = new EasyTraceEvent(17398, "音乐画报", "点击", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17399 = new EasyTraceEvent(17399, "音乐画报", "统计", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17400 = new EasyTraceEvent(17400, "音乐画报", "点击", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17401 = new EasyTraceEvent(17401, "音乐画报", "点击", "歌曲聚合页");
    /**
     * 17504 and 17510 are single ids between runs. 17510's third string is unique in this group.
     */
    public static final EasyTraceEvent EVENT_17504 = new EasyTraceEvent(17504, "音乐画报", "统计", "相关音乐歌曲聚合页");
    public static final EasyTraceEvent EVENT_17510 = new EasyTraceEvent(17510, "音乐画报", "点击", "音乐画报双击点赞");
    /**
     * 17822 to 17830 make a consecutive run under the same first string as the earlier entries of
     * this feature, with ids far from 16706.
     */
    public static final EasyTraceEvent EVENT_17822 = new EasyTraceEvent(17822, "音乐画报", "点击", "推荐页视频点赞");
    public static final EasyTraceEvent EVENT_17823 = new EasyTraceEvent(17823, "音乐画报", "曝光", "视频详情页");
    public static final EasyTraceEvent EVENT_17824 = new EasyTraceEvent(17824, "音乐画报", "统计", "视频详情页时长");
    public static final EasyTraceEvent EVENT_17825 = new EasyTraceEvent(17825, "音乐画报", "点击", "视频详情页点赞");
    public static final EasyTraceEvent EVENT_17826 = new EasyTraceEvent(17826, "音乐画报", "统计", "视频详情页成功发布评论");
    public static final EasyTraceEvent EVENT_17827 = new EasyTraceEvent(17827, "音乐画报", "点击", "视频详情页点击分享");
    public static final EasyTraceEvent EVENT_17828 = new EasyTraceEvent(17828, "音乐画报", "统计", "视频详情页成功分享");
    public static final EasyTraceEvent EVENT_17829 = new EasyTraceEvent(17829, "音乐画报", "点击", "广场页发视频入口");
    public static final EasyTraceEvent EVENT_17830 = new EasyTraceEvent(17830, "音乐画报", "统计", "成功发布视频");
    /**
     * 17970 to 17983 run under a new first string. 17974 and 17980 pass identical strings, and
     * 17971 and 17972 do too.
     */
    public static final EasyTraceEvent EVENT_17970 = new EasyTraceEvent(17970, "音乐杂志", "曝光", "音乐杂志模块曝光");
    public static final EasyTraceEvent EVENT_17971 = new EasyTraceEvent(17971, "音乐杂志", "点击", "音乐杂志点击");
    public static final EasyTraceEvent EVENT_17972 = new EasyTraceEvent(17972, "音乐杂志", "点击", "音乐杂志点击");
    public static final EasyTraceEvent EVENT_17973 = new EasyTraceEvent(17973, "音乐杂志", "曝光", "音乐杂志详情页曝光");
    public static final EasyTraceEvent EVENT_17974 = new EasyTraceEvent(17974, "音乐杂志", "点击", "音乐杂志收藏");
    public static final EasyTraceEvent EVENT_17975 = new EasyTraceEvent(17975, "音乐杂志", "点击", "音乐杂志右下角目录");
    public static final EasyTraceEvent EVENT_17976 = new EasyTraceEvent(17976, "音乐杂志", "点击", "音乐杂志用户头像");
    public static final EasyTraceEvent EVENT_17977 = new EasyTraceEvent(17977, "音乐杂志", "点击", "音乐杂志关注");
    public static final EasyTraceEvent EVENT_17978 = new EasyTraceEvent(17978, "音乐杂志", "点击", "音乐杂志左右滑");
    public static final EasyTraceEvent EVENT_17979 = new EasyTraceEvent(17979, "音乐杂志", "曝光", "音乐杂志广场页");
    public static final EasyTraceEvent EVENT_17980 = new EasyTraceEvent(17980, "音乐杂志", "点击", "音乐杂志收藏");
    public static final EasyTraceEvent EVENT_17981 = new EasyTraceEvent(17981, "音乐杂志", "点击", "音乐杂志广场点击");
    public static final EasyTraceEvent EVENT_17982 = new EasyTraceEvent(17982, "音乐杂志", "统计", "音乐杂志停留时长");
    public static final EasyTraceEvent EVENT_17983 = new EasyTraceEvent(17983, "音乐杂志", "曝光", "音乐杂志区域模块曝光");
    /**
     * 18017 stands alone, and 18189 follows with 18191 to 18194, skipping 18190.
     */
    public static final EasyTraceEvent EVENT_18017 = new EasyTraceEvent(18017, "音乐杂志", "点击", "音乐杂志分享");
    public static final EasyTraceEvent EVENT_18189 = new EasyTraceEvent(18189, "音乐杂志", "点击", "音乐杂志创作");
    public static final EasyTraceEvent EVENT_18191 = new EasyTraceEvent(18191, "音乐杂志", "点击", "点击发布");
    public static final EasyTraceEvent EVENT_18192 = new EasyTraceEvent(18192, "音乐杂志", "统计", "成功发布");
    public static final EasyTraceEvent EVENT_18193 = new EasyTraceEvent(18193, "音乐杂志", "点击", "乐库入口点击");
    public static final EasyTraceEvent EVENT_18194 = new EasyTraceEvent(18194, "音乐杂志", "点击", "我的页入口");
    /**
     * 17001 to 17006 share one first string. 17004 and 17005 pass identical arguments, and 17003
     * to 17005 share a third string.
     */
    public static final EasyTraceEvent EVENT_17001 = new EasyTraceEvent(17001, "歌词视频", "点击", "歌词视频的分享页");
    public static final EasyTraceEvent EVENT_17002 = new EasyTraceEvent(17002, "歌词视频", "曝光", "歌词视频的分享页");
    public static final EasyTraceEvent EVENT_17003 = new EasyTraceEvent(17003, "歌词视频", "曝光", "歌词视频的保存页");
    public static final EasyTraceEvent EVENT_17004 = new EasyTraceEvent(17004, "歌词视频", "统计", "歌词视频的保存页");
    public static final EasyTraceEvent EVENT_17005 = new EasyTraceEvent(17005, "歌词视频", "统计", "歌词视频的保存页");
    public static final EasyTraceEvent EVENT_17006 = new EasyTraceEvent(17006, "歌词视频", "点击", "歌词视频的制作页");
    /**
     * 17007 follows the 1700x run by id but uses another first string, so it continues the numbers
     * without continuing the feature.
     */
    public static final EasyTraceEvent EVENT_17007 = new EasyTraceEvent(17007, "分享", "点击", "单曲分享面板");
    public static final EasyTraceEvent EVENT_18146 = new EasyTraceEvent(18146, "分享", "统计", "分享异常");
    /**
     * 16981 has a first string that names text prompts across scenes. It is a single event, not
     * one per scene.
     */
    public static final EasyTraceEvent EVENT_16981 = new EasyTraceEvent(16981, "不同场景的文本口令", "曝光", "文本口令");
    /**
     * 16843 and 16844 share the first two strings. The matching entry with 16846 comes right after
     * the existing comment below, so 16845 is skipped in that run.
     */
    public static final EasyTraceEvent EVENT_16843 = new EasyTraceEvent(16843, "广点通广告", "统计", "广点通素材预加载量");
    public static final EasyTraceEvent EVENT_16844 = new EasyTraceEvent(16844, "广点通广告", "统计", "广点通下发量");

    /**
 * Tracking event definitions: event id, page name, trigger type and, where given, a detail name.
 */

    public static final EasyTraceEvent GdtUnselectedSongCount = new EasyTraceEvent(16846, "广点通广告", "统计", "广点通未选单量");
    /**
     * 16969 and 16970 have different first strings but the same second string. The first string
     * repeats at the start of each third string.
     */
    public static final EasyTraceEvent AddFriendPageExposure = new EasyTraceEvent(16969, "添加好友页", "曝光", "添加好友页曝光");
    public static final EasyTraceEvent ContactFriendPageExposure = new EasyTraceEvent(16970, "通讯录好友页", "曝光", "通讯录好友页曝光");
    /**
     * 16996 and the entry below spread their arguments over several lines. Java ignores the line
     * breaks, so the formatting has no effect on the values.
     */
    public static final EasyTraceEvent RecommendFriendDataExposure = new EasyTraceEvent(
            16996,
            "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页",
            "曝光",
            "推荐好友数据曝光");
    public static final EasyTraceEvent RecommendFriendUnitClick = new EasyTraceEvent(
            17000,
            "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页",
            "点击",
            "点击推荐好友单元");
    /**
     * 17061 repeats its first string at the start of its third string. 16940 to 16942 below follow
     * the same shape with one shared first string.
     */
    public static final EasyTraceEvent PlayPageCommentReminderExposure = new EasyTraceEvent(17061, "播放页歌手评论提醒", "曝光", "播放页歌手评论提醒曝光");
    public static final EasyTraceEvent PlayPageCommentApiExposure = new EasyTraceEvent(16940, "播放页评论接口", "曝光", "播放页评论接口曝光");
    public static final EasyTraceEvent PlayPageCommentApiClick = new EasyTraceEvent(16941, "播放页评论接口", "点击", "播放页评论接口点击");
    /**
     * 16942 is a close action but passes the same second string as 16941, so the second argument
     * does not separate closing from clicking here.
     */
    public static final EasyTraceEvent PlayPageCommentApiClose = new EasyTraceEvent(16942, "播放页评论接口", "点击", "播放页评论接口关闭");
    /**
     * 16852 to 16854 use the two-string form under the search first string. Each second string
     * names where the search was made.
     */
    public static final EasyTraceEvent SearchTapOthersKeyword = new EasyTraceEvent(16852, "搜索", "搜索结果页-点击他人在搜关键字");
    public static final EasyTraceEvent SearchCompositeOthersSearch = new EasyTraceEvent(16853, "搜索", "搜索综合页-他人在搜搜索");
    public static final EasyTraceEvent SearchPageOthersSearch = new EasyTraceEvent(16854, "搜索", "搜索页-他人在搜搜索");
    /**
     * EmptyTitleClick passes an empty first string. Any grouping by the first argument puts it
     * with other entries whose first string is empty, such as EVENT_17209.
     */
    public static final EasyTraceEvent EmptyTitleClick = new EasyTraceEvent(16387, "", "点击");
    /**
     * 16388 and 17026 to 17029 use the two-string form with an action-like second string. They
     * carry no third value, unlike most entries nearby.
     */
    public static final EasyTraceEvent SongListSubmitGuideExposure = new EasyTraceEvent(16388, "歌单投稿指南", "曝光");
    public static final EasyTraceEvent PublishActivityVideoClick = new EasyTraceEvent(17026, "发布活动视频", "点击");
    public static final EasyTraceEvent EnterSoundEffectPageExposure = new EasyTraceEvent(17027, "进入声音特效页", "曝光");
    public static final EasyTraceEvent ProcessSoundEffectClick = new EasyTraceEvent(17028, "处理声音特效", "点击");
    public static final EasyTraceEvent ShareActivityClick = new EasyTraceEvent(17029, "分享活动", "点击");
    /**
     * 16977 to 16980 share the first string. 16980 is the two-string PlayPageClick, so it has no
     * third value while 16977 to 16979 do.
     */
    public static final EasyTraceEvent PlayPageSelectMotionPhotoClick = new EasyTraceEvent(16977, "播放页", "点击", "点击选择动感写真设置");
    public static final EasyTraceEvent PlayPageSwitchBackgroundClick = new EasyTraceEvent(16978, "播放页", "点击", "切换背景模式-动感写真");
    public static final EasyTraceEvent PlayPageExitMotionPhotoClick = new EasyTraceEvent(16979, "播放页", "点击", "退出动感写真状态");
    public static final EasyTraceEvent PlayPageClick = new EasyTraceEvent(16980, "播放页", "点击");
    /**
     * 17988's first string joins a page and a feature with a hyphen. That is one label, and the
     * Java code does not split it.
     */
    public static final EasyTraceEvent MotionPhotoLoadStat = new EasyTraceEvent(17988, "播放页-动感写真", "统计", "动感写真加载情况");
    public static final EasyTraceEvent SearchPageRadioBookClick = new EasyTraceEvent(16925, "搜索页", "点击", "电台听书");
    /**
     * 16983 and 16984 use the two-string form with an identical first string and differ only in
     * the second.
     */
    public static final EasyTraceEvent CustomPlaylistDuplicatePromptClick = new EasyTraceEvent(16983, "自建歌单歌曲重复提示弹窗", "点击");
    public static final EasyTraceEvent CustomPlaylistDuplicatePromptExposure = new EasyTraceEvent(16984, "自建歌单歌曲重复提示弹窗", "曝光");
    /**
     * 16972's second string describes an exposure as a phrase rather than as the action value. The
     * search-tab entries follow this two-string shape.
     */
    public static final EasyTraceEvent SearchTabMusicPosterExposure = new EasyTraceEvent(16972, "搜索综合tab页", "音乐画报曝光");
    public static final EasyTraceEvent SearchMusicPosterClick = new EasyTraceEvent(16973, "搜索", "搜索结果页-音乐画报-点击");
    /**
     * 16838 repeats its first string at the start of its third string, like several entries in
     * this block.
     */
    public static final EasyTraceEvent SplashScreenExposure = new EasyTraceEvent(16838, "启动画面", "曝光", "启动画面曝光");
    public static final EasyTraceEvent RadioSearchDropdownClick = new EasyTraceEvent(16999, "电台搜索页", "搜索页-点击搜索下拉框位置");
    public static final EasyTraceEvent ActivationClickHuaweiPaid = new EasyTraceEvent(17229, "激活点击", "点击", "华为应用付费");
    /**
     * These four constants share id 17010. Two pass one first string and two another, with
     * different third strings. Reporting code receives the same id for all four and only the
     * strings tell them apart.
     */
    public static final EasyTraceEvent DiscoverRecommendAllThemePlaylistExposure = new EasyTraceEvent(17010, "发现-推荐-全部", "曝光", "主题歌单");
    public static final EasyTraceEvent DiscoverRecommendAllPlaylistSquareExposure = new EasyTraceEvent(17010, "发现-推荐-全部", "曝光", "主题歌单-歌单广场");
    public static final EasyTraceEvent HomeNavThemePlaylistListExposure = new EasyTraceEvent(17010, "首页导航-主题歌单tab", "曝光", "主题歌单-列表");
    public static final EasyTraceEvent HomeNavThemePlaylistBannerExposure = new EasyTraceEvent(17010, "首页导航-主题歌单tab", "曝光", "主题歌单-banner");
    /**
     * 19116 and 19117 pass identical strings, so only the id separates them.
     */
    public static final EasyTraceEvent HomeNavThemePlaylistSearchExposure = new EasyTraceEvent(19116, "首页导航-主题歌单tab", "曝光", "搜索");
    public static final EasyTraceEvent HomeNavThemePlaylistSearchExposureSecondary = new EasyTraceEvent(19117, "首页导航-主题歌单tab", "曝光", "搜索");
    /**
     * 19118 and 19119 share the first two strings and differ only in the third.
     */
    public static final EasyTraceEvent HomeNavThemePlaylistBannerPlayClick = new EasyTraceEvent(19118, "首页导航-主题歌单tab", "点击", "banner播放");
    public static final EasyTraceEvent HomeNavThemePlaylistRandomPlayClick = new EasyTraceEvent(19119, "首页导航-主题歌单tab", "点击", "随机播放");
    public static final EasyTraceEvent ThemePlaylistSongListExposure = new EasyTraceEvent(17022, "主题歌单", "曝光", "单曲列表曝光");
    public static final EasyTraceEvent SearchAlbumTabSongToggleClick = new EasyTraceEvent(17013, "搜索", "点击", "专辑tab包含歌曲开关");
    /**
     * 17060 to 17056 are declared in descending id order under one first string. All five are
     * statistics entries.
     */
    public static final EasyTraceEvent GdtAdTriggerDownloadCount = new EasyTraceEvent(17060, "广点通广告", "统计", "触发下载量");
    public static final EasyTraceEvent GdtAdSuccessDownloadCount = new EasyTraceEvent(17059, "广点通广告", "统计", "成功下载量");
    public static final EasyTraceEvent GdtAdTriggerInstallCount = new EasyTraceEvent(17058, "广点通广告", "统计", "触发安装量");
    public static final EasyTraceEvent GdtAdSuccessInstallCount = new EasyTraceEvent(17057, "广点通广告", "统计", "成功安装量");
    public static final EasyTraceEvent GdtAdThirdPartyAppLaunchCount = new EasyTraceEvent(17056, "广点通广告", "统计", "第三方app启动量");
    public static final EasyTraceEvent SearchSongInfoMoreVersionClick = new EasyTraceEvent(17053, "搜索", "点击", "歌曲列表-歌曲信息-更多版本");
    public static final EasyTraceEvent MusicCloudAutoBackupPromptClick = new EasyTraceEvent(17063, "音乐云盘", "点击", "自动备份正在上传歌曲提示弹窗");
    /**
     * 16987 to 16995 run one per line under one first string. 16987, 16988, 16989 and 16993 pass
     * an empty third string, so those four differ only in id and second argument.
     */
    public static final EasyTraceEvent MyDynamicClick = new EasyTraceEvent(16987, "我的动态", "点击", "");
    public static final EasyTraceEvent MyDynamicExposure = new EasyTraceEvent(16988, "我的动态", "曝光", "");
    public static final EasyTraceEvent MyDynamicThirdClick = new EasyTraceEvent(16989, "我的动态", "点击", "");
    /**
     * 16990 to 16992 pass one third string, one entry each for exposure, click and statistics.
     */
    public static final EasyTraceEvent MyDynamicEditPickExposure = new EasyTraceEvent(16990, "我的动态", "曝光", "编辑优选");
    public static final EasyTraceEvent MyDynamicEditPickClick = new EasyTraceEvent(16991, "我的动态", "点击", "编辑优选");
    public static final EasyTraceEvent MyDynamicEditPickStat = new EasyTraceEvent(16992, "我的动态", "统计", "编辑优选");
    public static final EasyTraceEvent MyDynamicFeedClick = new EasyTraceEvent(16993, "我的动态", "点击", "");
    public static final EasyTraceEvent MyDynamicActivityListExposure = new EasyTraceEvent(16994, "我的动态", "曝光", "动态发布-活动列表");
    public static final EasyTraceEvent MyDynamicCircleHomeExposure = new EasyTraceEvent(16995, "我的动态", "曝光", "圈子主页");
    /**
     * Id 15125 appears here and again at myTalentExpose, KSongPageExposure and
     * HomeThemePlaylistExpose. All four pass the same second and third strings and differ only in
     * the first, so the first string is what separates them.
     */
    public static final EasyTraceEvent MyCircleValidExposure = new EasyTraceEvent(15125, "我的-圈子", "曝光", "各页面有效曝光");
    public static final EasyTraceEvent LyricScoreClick = new EasyTraceEvent(16651, "歌词", "点击", "歌词评分");
    /**
     * 16707 and 16708 share the first string. The run resumes at 16722 to 16728 under longer first
     * strings that begin with the same text.
     */
    public static final EasyTraceEvent LyricCreatorInfoClick = new EasyTraceEvent(16707, "歌词-播放页", "点击", "歌词制作者、翻译者信息");
    public static final EasyTraceEvent LyricPastCreatorClick = new EasyTraceEvent(16708, "歌词-播放页", "点击", "歌词以往制作者");
    public static final EasyTraceEvent LyricAuthorHomeExposure = new EasyTraceEvent(16722, "歌词-歌词作者主页-主态", "曝光", "歌词作者主页-主态");
    public static final EasyTraceEvent LyricAuthorHomeSongPreviewClick = new EasyTraceEvent(16723, "歌词-歌词作者主页-主态", "点击", "歌曲预览");
    public static final EasyTraceEvent LyricAuthorHomeSongMoreClick = new EasyTraceEvent(16724, "歌词-歌词作者主页-主态", "点击", "歌曲更多");
    public static final EasyTraceEvent LyricAuthorHomeToggleTabClick = new EasyTraceEvent(16725, "歌词-歌词作者主页-主态", "点击", "切换歌词状态tab");
    public static final EasyTraceEvent LyricAuthorHomeDraftBoxClick = new EasyTraceEvent(16726, "歌词-歌词作者主页-主态", "点击", "草稿箱");
    public static final EasyTraceEvent LyricDraftPreviewClick = new EasyTraceEvent(16727, "歌词-草稿箱页", "点击", "草稿预览");
    public static final EasyTraceEvent LyricDraftMoreClick = new EasyTraceEvent(16728, "歌词-草稿箱页", "点击", "草稿更多");
    /**
     * 17065 and 18151 use the two-string form. Their second strings carry the description.
     */
    public static final EasyTraceEvent SearchResultOthersKeywordExposure = new EasyTraceEvent(17065, "搜索", "搜索结果页-曝光他人在搜关键字");
    public static final EasyTraceEvent SearchTabWaistAdExposure = new EasyTraceEvent(18151, "搜索综合tab页", "腰部广告曝光");
    /**
     * 17985 and 17986 share the first string and differ in the second and third.
     */
    public static final EasyTraceEvent ImportPlaylistDialogCloseClick = new EasyTraceEvent(17985, "导入歌单弹窗", "点击", "关闭弹窗");
    public static final EasyTraceEvent ImportPlaylistDialogExposure = new EasyTraceEvent(17986, "导入歌单弹窗", "曝光", "弹窗曝光");
    /**
     * 17031 to 17048 share one first string. The run skips 17039, and 17033, 17034, 17044 and
     * 17048 use the two-string form with no third value.
     */
    public static final EasyTraceEvent PersonalCenterDynamicDetailExposure = new EasyTraceEvent(17031, "个人中心", "曝光", "动态内容明细曝光");
    public static final EasyTraceEvent PersonalCenterTopRightMoreClick = new EasyTraceEvent(17032, "个人中心", "点击", "点击主页右上角更多");
    public static final EasyTraceEvent PersonalCenterClick = new EasyTraceEvent(17033, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterSecondClick = new EasyTraceEvent(17034, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterMusicCommentMoreExposure = new EasyTraceEvent(17035, "个人中心", "曝光", "音乐评论更多列表曝光明细");
    public static final EasyTraceEvent PersonalCenterPlaylistMoreExposure = new EasyTraceEvent(17036, "个人中心", "曝光", "歌单更多列表曝光明细");
    public static final EasyTraceEvent PersonalCenterListeningRankExposure = new EasyTraceEvent(17037, "个人中心", "曝光", "听歌排行内页");
    public static final EasyTraceEvent PersonalCenterListeningRankSongClick = new EasyTraceEvent(17038, "个人中心", "点击", "点击播放听歌排行内页歌曲");
    public static final EasyTraceEvent PersonalCenterLikeUserClick = new EasyTraceEvent(17040, "个人中心", "点击", "点击点赞用户");
    public static final EasyTraceEvent PersonalCenterUserCommentClick = new EasyTraceEvent(17041, "个人中心", "点击", "点击用户评论");
    public static final EasyTraceEvent PersonalCenterForwardClick = new EasyTraceEvent(17042, "个人中心", "点击", "点击转发");
    /**
     * 17043 is a successful forward, but its second string is the same click value as 17042. The
     * outcome is carried only in the third string.
     */
    public static final EasyTraceEvent PersonalCenterForwardSuccess = new EasyTraceEvent(17043, "个人中心", "点击", "成功转发动态到我的空间");
    public static final EasyTraceEvent PersonalCenterGenericClick = new EasyTraceEvent(17044, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterDynamicDetailPageExposure = new EasyTraceEvent(17045, "个人中心", "曝光", "动态详情页");
    public static final EasyTraceEvent PersonalCenterSetCoverClick = new EasyTraceEvent(17046, "个人中心", "点击", "设置封面/取消设置封面");
    public static final EasyTraceEvent PersonalCenterMoreAlbumsClick = new EasyTraceEvent(17047, "个人中心", "点击", "更多相册");
    public static final EasyTraceEvent PersonalCenterTapClick = new EasyTraceEvent(17048, "个人中心", "点击");
    /**
     * 17067 and 17068 share the first and third strings, exposure and click.
     */
    public static final EasyTraceEvent PersonalCenterMultiIssuePlaylistExposure = new EasyTraceEvent(17067, "个人中心", "曝光", "多期歌单");
    public static final EasyTraceEvent PersonalCenterMultiIssuePlaylistClick = new EasyTraceEvent(17068, "个人中心", "点击", "多期歌单");
    /**
     * 17081 and 17082 share the first and third strings. 17781 follows with the same first string
     * and a third string of its own.
     */
    public static final EasyTraceEvent MiniProgramOriginalZoneClick = new EasyTraceEvent(17081, "小程序", "点击", "小程序原创专区");
    public static final EasyTraceEvent MiniProgramOriginalZoneExposure = new EasyTraceEvent(17082, "小程序", "曝光", "小程序原创专区");
    public static final EasyTraceEvent MiniProgramExposure = new EasyTraceEvent(17781, "小程序", "曝光", "小程序曝光");
    public static final EasyTraceEvent LikedCommentPageDuration = new EasyTraceEvent(17158, "我赞过的评论", "统计", "我赞过评论页停留时长");
    public static final EasyTraceEvent CommentGodReplyClick = new EasyTraceEvent(17235, "评论", "点击", "评论神回复");
    /**
     * 18428 and 18429 share the first string. The run continues at 18430 in the documented block
     * that follows.
     */
    public static final EasyTraceEvent MiniProgramSecondFloorExposure = new EasyTraceEvent(18428, "小程序", "曝光", "二楼曝光");
    public static final EasyTraceEvent MiniProgramSecondFloorRecentMoreClick = new EasyTraceEvent(18429, "小程序", "点击", "二楼页面_最近使用_更多");



    /**
     *小程序-点击
     *二楼页面_我的收藏_更多
     */
    public static final EasyTraceEvent eventId18430 = new EasyTraceEvent(18430, "小程序", "点击", "二楼页面_我的收藏_更多");

    /**
     *sword-曝光
     *sword加载
     */
    public static final EasyTraceEvent eventId18432 = new EasyTraceEvent(18432, "sword", "曝光","sword加载");

    /**
     *sword-曝光
     *swordhook
     */
    public static final EasyTraceEvent eventId18561 = new EasyTraceEvent(18561, "sword", "曝光","swordhook");

    /**
     *小程序-曝光
     *小程序模块
     */
    public static final EasyTraceEvent eventId17942 = new EasyTraceEvent(17942, "个人中心音乐-小程序", "曝光","小程序模块");

    /**
     *小程序-点击
     *小程序模块
     */
    public static final EasyTraceEvent eventId17943 = new EasyTraceEvent(17943, "个人中心音乐-小程序", "点击","小程序模块");

    /**
     *小程序-曝光
     *有新小程序提示
     */
    public static final EasyTraceEvent eventId17944 = new EasyTraceEvent(17944, "个人中心音乐", "曝光","有新小程序提示");

    /**
     *小程序-点击
     *有新小程序提示
     */
    public static final EasyTraceEvent eventId17945 = new EasyTraceEvent(17945, "个人中心音乐", "点击","有新小程序提示");

    /**
     *小程序-曝光
     *睡眠专区首页入口
     */
    public static final EasyTraceEvent eventId18797 = new EasyTraceEvent(18797, "小程序", "曝光","睡眠专区首页入口");

    /**
     *小程序-点击
     *睡眠专区首页入口
     */
    public static final EasyTraceEvent eventId18798 = new EasyTraceEvent(18798, "小程序", "点击","睡眠专区首页入口");

    /**
     *小程序-点击
     *睡眠专区入口关闭
     */
    public static final EasyTraceEvent eventId18799 = new EasyTraceEvent(18799, "小程序", "点击","睡眠专区入口关闭");

    /**
     * 个人中心-点击
     * 豪气值条栏
     */
    public static final EasyTraceEvent eventId17104 = new EasyTraceEvent(17104, "个人中心", "点击", "豪气值条栏");


    /**
     * 个人中心-曝光
     * 专辑支付弹窗
     */
    public static final EasyTraceEvent eventId17111 = new EasyTraceEvent(17111, "个人中心", "曝光", "专辑支付弹窗");

    /**
     * 个人中心-点击
     * 专辑支付弹窗
     * 确认支付
     */
    public static final EasyTraceEvent eventId17112 = new EasyTraceEvent(17112, "个人中心", "点击", "专辑支付弹窗-确认支付");

    /**
     * 个人中心-曝光
     * 红包挂件
     */
    public static final EasyTraceEvent eventId17113 = new EasyTraceEvent(17113, "个人中心", "曝光", "红包挂件");


    /**
     * 个人中心-点击
     * 红包挂件
     * 点击红包挂件
     */
    public static final EasyTraceEvent eventId17114 = new EasyTraceEvent(17114, "个人中心", "点击", "红包挂件");



    /**
     * 个人中心-曝光
     * vip领取弹窗
     */
    public static final EasyTraceEvent eventId17115 = new EasyTraceEvent(17115, "个人中心", "曝光", "vip领取弹窗");

    /**
     * 个人中心-点击
     * vip领取弹窗
     * 确认领取
     */
    public static final EasyTraceEvent eventId17116 = new EasyTraceEvent(17116, "个人中心", "点击", "vip领取弹窗-确认领取");

    /**
     * 个人中心-曝光
     * vip领取成功弹窗
     */
    public static final EasyTraceEvent eventId17117 = new EasyTraceEvent(17117, "个人中心", "曝光", "vip领取成功弹窗");


    /**
     * 个人中心-曝光
     * 专辑领取弹窗
     */
    public static final EasyTraceEvent eventId17118 = new EasyTraceEvent(17118, "个人中心", "曝光", "专辑领取弹窗");

    /**
     * 我的动态-曝光
     * 动态列表神评
     */
    public static final EasyTraceEvent eventId17223 = new EasyTraceEvent(17223, "我的动态", "曝光", "动态列表神评");

    /**
     * 我的动态-点击
     * 动态列表神评
     */
    public static final EasyTraceEvent eventId17224 = new EasyTraceEvent(17224, "我的动态", "点击", "动态列表神评");

    /**
     * 我的动态-点击
     * 评论详情
     */
    public static final EasyTraceEvent eventId17225First = new EasyTraceEvent(17225, "我的动态", "点击", "评论详情");

    /**
     * 我的动态-点击
     * 评论图片
     */
    public static final EasyTraceEvent eventId17225Second = new EasyTraceEvent(17225, "我的动态", "点击", "评论图片");

    /**
     * 我的动态-统计
     * 评论列表上下滑
     */
    public static final EasyTraceEvent eventId17249 = new EasyTraceEvent(17249, "我的动态", "统计", "评论列表上下滑");

    /**
     * 我的动态-统计
     * 播放
     */
    public static final EasyTraceEvent eventId17239 = new EasyTraceEvent(17239, "我的动态", "统计", "播放");


    /**
     * 个人中心-点击
     * 专辑领取弹窗
     * 确认领取
     */
    public static final EasyTraceEvent eventId17119 = new EasyTraceEvent(17119, "个人中心", "点击", "专辑领取弹窗-确认领取");


    /**
     * 个人中心-曝光
     * 专辑领取成功弹窗
     */
    public static final EasyTraceEvent eventId17120 = new EasyTraceEvent(17120, "个人中心", "曝光", "专辑领取成功弹窗");


    /**
     * 个人中心-点击
     * 领取列表
     */
    public static final EasyTraceEvent eventId17121 = new EasyTraceEvent(17121, "个人中心", "点击", "领取列表");


    /**
     * 个人中心-点击
     * 招徒弟挂件
     */
    public static final EasyTraceEvent eventId17246 = new EasyTraceEvent(17246, "个人中心", "点击", "招徒弟挂件");


    /**
     * 个人中心-曝光
     * 招徒弟挂件
     */
    public static final EasyTraceEvent eventId17247 = new EasyTraceEvent(17247, "个人中心", "曝光", "招徒弟挂件");

    /**
     *上报-曝光
     *投稿记录
     */
    public static final EasyTraceEvent eventId16158 = new EasyTraceEvent(16158, "投稿记录", "曝光");

    /**
     *投稿列表-曝光
     */
    public static final EasyTraceEvent eventId16197 = new EasyTraceEvent(16197, "投稿列表", "曝光");

    /**
     *投稿编辑页-曝光
     */
    public static final EasyTraceEvent eventId16198 = new EasyTraceEvent(16198, "投稿编辑页", "曝光");

    /**
     *投稿编辑页-点击
     *投稿
     */
    public static final EasyTraceEvent eventId16199 = new EasyTraceEvent(16199, "投稿编辑页", "点击", "投稿");

    /**
     * 评论-点击
     * 评论页强运营位
     */
    public static final EasyTraceEvent eventId17211 = new EasyTraceEvent(17211, "评论", "点击", "评论页强运营位");

    /**
     * 评论-曝光
     * 评论页强运营位
     */
    public static final EasyTraceEvent eventId17212 = new EasyTraceEvent(17212, "评论", "曝光", "评论页强运营位");

    /**
     * 评论-点击
     * 评论页强运营位
     */
    public static final EasyTraceEvent eventId17213 = new EasyTraceEvent(17213, "评论", "点击", "评论页强运营位");

    /**
     *投稿编辑页-点击
     *AI生成封面
     */
    public static final EasyTraceEvent eventId128316 = new EasyTraceEvent(128316, "投稿编辑页", "点击", "AI生成封面点击");
    /**
     *投稿编辑页-点击
     *AI生成封面使用
     */
    public static final EasyTraceEvent eventId128320 = new EasyTraceEvent(128320, "投稿编辑页", "点击", "AI生成封面使用");

    /**
     *视频热搜页-曝光
     *视频
     */
    public static final EasyTraceEvent eventId17097 = new EasyTraceEvent(17097, "视频热搜页", "曝光", "视频");

    /**
     *视频热搜页-点击
     *视频
     */
    public static final EasyTraceEvent eventId17098 = new EasyTraceEvent(17098, "视频热搜页", "点击", "视频");

    /**
     *视频热搜页-点击
     *广告位
     */
    public static final EasyTraceEvent eventId17099 = new EasyTraceEvent(17099, "视频热搜页", "点击", "广告位");

    /**
     *视频热搜页-曝光
     *广告位
     */
    public static final EasyTraceEvent eventId17100 = new EasyTraceEvent(17100, "视频热搜页", "曝光", "广告位");

    /**
     * 我的好友-关注tab
     * 点击好友推荐位开关
     */
    public static final EasyTraceEvent eventId17210 = new EasyTraceEvent(17210, "我的好友-关注tab", "点击", "点击好友推荐位开关");

    /**
     *搜索
     *搜索页-点击重复搜索按钮
     */
    public static final EasyTraceEvent eventId17230 = new EasyTraceEvent(17230, "搜索", "搜索页-点击重复搜索按钮");


    /**
     *听歌识曲-点击
     *重新识别
     */
    public static final EasyTraceEvent eventId17240 = new EasyTraceEvent(17240, "听歌识曲", "点击", "重新识别");

    /**
     *点击
     *关联推荐页
     */
    public static final EasyTraceEvent eventId17070 = new EasyTraceEvent(17070, "播放页-关联推荐", "点击", "上滑打开关联推荐页");

    /**
     *点击
     *关联推荐页打开评论
     */
    public static final EasyTraceEvent eventId17071 = new EasyTraceEvent(17071, "播放页-关联推荐", "点击", "点击关联推荐页评论入口");

    /**
     *点击
     *歌词
     */
    public static final EasyTraceEvent eventId17072 = new EasyTraceEvent(17072, "播放页", "点击", "点击歌词进入全屏");

    /**
     *播放页-歌词-点击
     *双击歌词进入全屏
     */
    public static final EasyTraceEvent eventId19337 = new EasyTraceEvent(19337, "播放页-歌词", "点击", "双击歌词进入全屏");

    /**
     *点击电台信息
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17151 = new EasyTraceEvent(17151, "电台播放页-相关tab", "点击", "电台信息");

    /**
     *点击主播其他电台列表项
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17152 = new EasyTraceEvent(17152, "电台播放页-相关tab", "点击", "主播其他电台列表项");

    /**
     *点击主播其他电台更多按钮
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17153 = new EasyTraceEvent(17153, "电台播放页-相关tab", "点击", "主播其他电台更多按钮");

    /**
     *点击相似电台列表项
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17154 = new EasyTraceEvent(17154, "电台播放页-相关tab", "点击", "相似电台列表项");

    /**
     *点击相似电台更多按钮
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17155 = new EasyTraceEvent(17155, "电台播放页-相关tab", "点击", "相似电台更多按钮");

    /**
     *点击
     *酷群电台主播入口点击
     */
    public static final EasyTraceEvent eventId17167 = new EasyTraceEvent(17167, "酷群", "点击", "酷群电台主播入口点击");

    /**
     *上报
     *酷群电台主播入口曝光
     */
    public static final EasyTraceEvent eventId17168 = new EasyTraceEvent(17168, "酷群", "曝光", "酷群电台主播入口曝光");

    /**
     * 曝光
     * 投稿编辑页自动调序授权状态弹窗
     */
    public static final EasyTraceEvent eventId17161 = new EasyTraceEvent(17161, "投稿编辑页自动调序授权状态弹窗", "曝光");
    /**
     * 点击
     * 投稿编辑页自动调序授权状态弹窗
     */
    public static final EasyTraceEvent eventId17162 = new EasyTraceEvent(17162, "投稿编辑页自动调序授权状态弹窗", "点击");


    /**
     *歌单投稿-统计
     *歌单投稿跳转
     */
    public static final EasyTraceEvent eventId17291 = new EasyTraceEvent(17291, "歌单投稿", "统计", "歌单投稿跳转");

    /**
     *歌单投稿列表-曝光
     *访问歌单投稿列表页
     */
    public static final EasyTraceEvent eventId17303First = new EasyTraceEvent(17303, "歌单投稿列表", "曝光", "访问歌单投稿列表页");
    /**
     *本地音乐搬家工具-曝光
     *我首页、本地音乐
     */
    public static final EasyTraceEvent eventId17303Second = new EasyTraceEvent(17303, "本地音乐搬家工具", "曝光", "我首页、本地音乐");

    /**
     *本地音乐搬家工具-点击
     *我首页、本地音乐
     */
    public static final EasyTraceEvent eventId17308 = new EasyTraceEvent(17308, "本地音乐搬家工具", "点击", "我首页、本地音乐");

    /**
     *歌单评论页-点击
     *评论菜单弹窗
     */
    public static final EasyTraceEvent eventId17274 = new EasyTraceEvent(17274, "歌单评论页", "点击", "评论菜单弹窗");

    /**
     *歌单评论消息-曝光/点击
     *评论我的歌单
     */
    public static final EasyTraceEvent eventId17277 = new EasyTraceEvent(17277, "歌单评论消息", "曝光", "评论我的歌单");
    /**
     * 17278 shares its first and third strings with 17277 above and is the click half of that
     * pair.
     */
    public static final EasyTraceEvent eventId17278 = new EasyTraceEvent(17278, "歌单评论消息", "点击", "评论我的歌单");


    /**
     *消息中心-曝光
     *动态点赞评论消息页曝光
     */
    public static final EasyTraceEvent eventId19223 = new EasyTraceEvent(19223, "消息中心", "曝光", "动态点赞评论消息页曝光");
    /**
     *消息中心-点击
     *动态点赞评论消息页点击
     */
    public static final EasyTraceEvent eventId19222 = new EasyTraceEvent(19222, "消息中心", "点击", "动态点赞评论消息页点击");

    /**
     *上报-曝光
     *入口曝光
     */
    public static final EasyTraceEvent eventId17447 = new EasyTraceEvent(17447, "歌单达人榜", "曝光", "入口曝光");

    /**
     *上报-点击
     *访问榜单
     */
    public static final EasyTraceEvent eventId17448 = new EasyTraceEvent(17448, "歌单达人榜", "点击", "访问榜单");

    /**
     *曝光
     *关注用户的歌单
     */
    public static final EasyTraceEvent eventId17557 = new EasyTraceEvent(17557, "关注用户的歌单", "曝光", "关注用户的歌单封面曝光");

    /**
     *客态歌单详情页-曝光
     *关注引导
     */
    public static final EasyTraceEvent eventId17519 = new EasyTraceEvent(17519, "客态歌单详情页", "曝光", "关注引导");

    /**
     *客态歌单详情页-点击
     *关注引导
     */
    public static final EasyTraceEvent eventId17520 = new EasyTraceEvent(17520, "客态歌单详情页", "点击", "关注引导");

    /**
     *消息和隐私设置-点击
     *关注、粉丝列表可见范围设置项
     */
    public static final EasyTraceEvent eventId17064 = new EasyTraceEvent(17064, "消息和隐私设置", "点击", "“谁可以看我的关注、粉丝列表”设置项");

    /**
     *我的-动态tab-曝光
     *关注tab动态的类型
     */
    public static final EasyTraceEvent eventId17202 = new EasyTraceEvent(17202, "我的-动态tab", "曝光", "上报我的-关注tab动态的类型（接口的s字段）");

    /**
     *我的-关注tab-统计
     *停留时长
     */
    public static final EasyTraceEvent eventId17203 = new EasyTraceEvent(17203, "我的-关注tab", "统计", "我的-关注tab停留时长");


    /**
     *搜索
     *搜索结果页-推荐单曲
     */
    public static final EasyTraceEvent eventId17174 = new EasyTraceEvent(17174, "搜索", "搜索结果页-推荐单曲-展开-MV");
    /**
     * 17175 to 17193 continue 17174 one id per line, in the two-string form, and every second
     * string begins with the search-result wording. The next documented-style block picks up at
     * 17194.
     */
    public static final EasyTraceEvent eventId17175 = new EasyTraceEvent(17175, "搜索", "搜索结果页-推荐单曲-展开-评论");
    public static final EasyTraceEvent eventId17176 = new EasyTraceEvent(17176, "搜索", "搜索结果页-推荐单曲-展开-下载");
    public static final EasyTraceEvent eventId17177 = new EasyTraceEvent(17177, "搜索", "搜索结果页-推荐单曲-展开-分享");
    public static final EasyTraceEvent eventId17178 = new EasyTraceEvent(17178, "搜索", "搜索结果页-推荐单曲-展开-收藏");
    public static final EasyTraceEvent eventId17179 = new EasyTraceEvent(17179, "搜索", "搜索结果页-推荐单曲-展开-歌曲名");
    public static final EasyTraceEvent eventId17180 = new EasyTraceEvent(17180, "搜索", "搜索结果页-推荐单曲-展开-歌手名");
    public static final EasyTraceEvent eventId17181 = new EasyTraceEvent(17181, "搜索", "搜索结果页-推荐单曲-展开-歌手头像");
    public static final EasyTraceEvent eventId17182 = new EasyTraceEvent(17182, "搜索", "搜索结果页-推荐单曲-MVicon");
    public static final EasyTraceEvent eventId17183 = new EasyTraceEvent(17183, "搜索", "搜索结果页-推荐单曲-麦克风");
    /**
     * 17184 and 17183 are single-word endings of the shared prefix, and 17182 ends in ASCII
     * letters. All are plain text in the literal.
     */
    public static final EasyTraceEvent eventId17184 = new EasyTraceEvent(17184, "搜索", "搜索结果页-推荐单曲-铃铛");
    public static final EasyTraceEvent eventId17185 = new EasyTraceEvent(17185, "搜索", "搜索结果页-推荐单曲-更多-设为铃声");
    public static final EasyTraceEvent eventId17186 = new EasyTraceEvent(17186, "搜索", "搜索结果页-推荐单曲-更多-MV播放");
    public static final EasyTraceEvent eventId17187 = new EasyTraceEvent(17187, "搜索", "搜索结果页-推荐单曲-更多-K歌");
    public static final EasyTraceEvent eventId17188 = new EasyTraceEvent(17188, "搜索", "搜索结果页-推荐单曲-更多-评论");
    public static final EasyTraceEvent eventId17189 = new EasyTraceEvent(17189, "搜索", "搜索结果页-推荐单曲-更多-购买");
    public static final EasyTraceEvent eventId17190 = new EasyTraceEvent(17190, "搜索", "搜索结果页-推荐单曲-更多-分享");
    public static final EasyTraceEvent eventId17191 = new EasyTraceEvent(17191, "搜索", "搜素结果页-推荐单曲-更多-添加到歌单");
    public static final EasyTraceEvent eventId17192 = new EasyTraceEvent(17192, "搜索", "搜索结果页-推荐单曲-更多-收藏");
    public static final EasyTraceEvent eventId17193 = new EasyTraceEvent(17193, "搜索", "搜索结果页-推荐单曲-更多-下载");




    /**
     * EVENT_17194 continues 17193 from the eventId run above, so the naming change does not mark a
     * change of feature. The run skips 17198, going from 17197 to 17199.
     */
    public static final EasyTraceEvent EVENT_17194 = new EasyTraceEvent(17194, "搜索", "搜索结果页-推荐单曲-更多-下一首播放");
    public static final EasyTraceEvent EVENT_17195 = new EasyTraceEvent(17195, "搜索", "搜索结果页-推荐单曲-加号插播");
    public static final EasyTraceEvent EVENT_17196 = new EasyTraceEvent(17196, "搜索", "搜索结果页-推荐单曲-播放");
    public static final EasyTraceEvent EVENT_17197 = new EasyTraceEvent(17197, "搜索", "搜索结果页-推荐单曲-全部播放");
    public static final EasyTraceEvent EVENT_17199 = new EasyTraceEvent(17199, "搜索", "搜索结果页-推荐单曲-展开-直播条");
    /**
     * 14124 belongs to the recommended-single block of the search tab but has its own first string
     * and the three-string form, unlike the entries just above.
     */
    public static final EasyTraceEvent EVENT_14124 = new EasyTraceEvent(14124, "搜索综合tab页推荐单曲", "曝光", "单曲列表曝光");
    /**
     * 16904 to 16909 share the first string, and the run resumes at 17083 to 17085.
     */
    public static final EasyTraceEvent EVENT_16904 = new EasyTraceEvent(16904, "视频识曲", "点击", "视频识曲按钮");
    public static final EasyTraceEvent EVENT_16905 = new EasyTraceEvent(16905, "视频识曲", "点击", "自动切换到桌面设置按钮");
    public static final EasyTraceEvent EVENT_16906 = new EasyTraceEvent(16906, "视频识曲", "点击", "自动切换到桌面开关");
    public static final EasyTraceEvent EVENT_16907 = new EasyTraceEvent(16907, "视频识曲", "曝光", "悬浮球识曲引导页");
    public static final EasyTraceEvent EVENT_16908 = new EasyTraceEvent(16908, "视频识曲", "点击", "引导页-查看桌面悬浮球");
    public static final EasyTraceEvent EVENT_16909 = new EasyTraceEvent(16909, "视频识曲", "点击", "引导页-关闭按钮");
    public static final EasyTraceEvent EVENT_17083 = new EasyTraceEvent(17083, "视频识曲", "点击", "设置页-回到桌面");
    public static final EasyTraceEvent EVENT_17084 = new EasyTraceEvent(17084, "视频识曲", "点击", "快捷设置");
    public static final EasyTraceEvent EVENT_17085 = new EasyTraceEvent(17085, "视频识曲", "点击", "怎样操作");
    /**
     * 17252 to 17265 belong to one area but use several first strings. The run skips 17255.
     */
    public static final EasyTraceEvent EVENT_17252 = new EasyTraceEvent(17252, "乐库推荐页", "曝光", "新歌指南");
    /**
     * The first string comes from AppNameProvider.getDisplayName(), called once here during class
     * initialization. The String it returns is kept, so a later change in what that method returns
     * does not reach this constant. If the call throws, class initialization fails with
     * ExceptionInInitializerError, and every later use of EasyTraceIds fails with
     * NoClassDefFoundError.
     */
    public static final EasyTraceEvent EVENT_17253 = new EasyTraceEvent(17253, AppNameProvider.getDisplayName(), "点击", "精选视频");
    /**
     * The same call runs again for 17254, and once more for 17260 below. Each call happens in
     * declaration order, so the three first strings are whatever the method returned at those
     * three moments.
     */
    public static final EasyTraceEvent EVENT_17254 = new EasyTraceEvent(17254, AppNameProvider.getDisplayName(), "曝光", "精选视频");
    public static final EasyTraceEvent EVENT_17256 = new EasyTraceEvent(17256, "乐库推荐页", "点击", "专题-外链、广告");
    public static final EasyTraceEvent EVENT_17257 = new EasyTraceEvent(17257, "乐库推荐页", "曝光", "精选专题");
    public static final EasyTraceEvent EVENT_17258 = new EasyTraceEvent(17258, "乐库推荐页", "点击", "精选专区");
    public static final EasyTraceEvent EVENT_17259 = new EasyTraceEvent(17259, "乐库推荐页", "曝光", "精选专区");
    /**
     * 17260 is the third constant whose first string depends on AppNameProvider.getDisplayName()
     * rather than a literal.
     */
    public static final EasyTraceEvent EVENT_17260 = new EasyTraceEvent(17260, AppNameProvider.getDisplayName(), "曝光", "新歌榜");
    public static final EasyTraceEvent EVENT_17261 = new EasyTraceEvent(17261, "乐库首页", "曝光", "听书推荐位列表项");
    public static final EasyTraceEvent EVENT_17262 = new EasyTraceEvent(17262, "乐库推荐页", "曝光", "曝光会员专区专辑图片");
    public static final EasyTraceEvent EVENT_17263 = new EasyTraceEvent(17263, "乐库", "曝光", "乐库推荐页曝光");
    public static final EasyTraceEvent EVENT_17264 = new EasyTraceEvent(17264, "乐库推荐页", "点击", "新歌指南");
    public static final EasyTraceEvent EVENT_17265 = new EasyTraceEvent(17265, "乐库推荐", "点击", "主题歌单");
    /**
     * 17288 to 17290 move between two first strings. 17289 passes an empty third string.
     */
    public static final EasyTraceEvent EVENT_17288 = new EasyTraceEvent(17288, "发现-视频", "点击", "视频tab下不同分类页MV");
    public static final EasyTraceEvent EVENT_17289 = new EasyTraceEvent(17289, "首页-发现-视频tab", "曝光", "");
    public static final EasyTraceEvent EVENT_17290 = new EasyTraceEvent(17290, "发现-视频", "点击", "分类切换");
    public static final EasyTraceEvent EVENT_17444 = new EasyTraceEvent(17444, "视频点赞", "点击", "点赞btn");
    public static final EasyTraceEvent EVENT_17821 = new EasyTraceEvent(17821, "搜索结果feed", "曝光", "");
    public static final EasyTraceEvent EVENT_18414 = new EasyTraceEvent(18414, "乐库-歌手", "点击", "粉丝说入口");
    public static final EasyTraceEvent EVENT_18415 = new EasyTraceEvent(18415, "乐库-歌手", "曝光", "粉丝说入口");
    /**
     * 17207 and 17208 share the first string. 17209 below passes an empty first string, so it does
     * not group with them by first argument.
     */
    public static final EasyTraceEvent EVENT_17207 = new EasyTraceEvent(17207, "添加好友页", "曝光", "搜索数据曝光");
    public static final EasyTraceEvent EVENT_17208 = new EasyTraceEvent(17208, "添加好友页", "点击", "搜索结果关注");
    public static final EasyTraceEvent EVENT_17209 = new EasyTraceEvent(17209, "", "曝光", "好友推荐模块-好友单元");
    /**
     * 17336 and 17337 use the two-string form under different first strings.
     */
    public static final EasyTraceEvent EVENT_17336 = new EasyTraceEvent(17336, "搜索", "搜索结果页-小程序-点击");
    public static final EasyTraceEvent EVENT_17337 = new EasyTraceEvent(17337, "搜索综合tab页", "小程序曝光");
    /**
     * 17355 and 17356 share the first string, a statistics entry and an exposure entry.
     */
    public static final EasyTraceEvent EVENT_17355 = new EasyTraceEvent(17355, "评论区关注人评论页面", "统计", "评论区关注人评论页面停留时长");
    public static final EasyTraceEvent EVENT_17356 = new EasyTraceEvent(17356, "评论区关注人评论页面", "曝光", "评论区关注人评论页面曝光");
    public static final EasyTraceEvent EVENT_17331 = new EasyTraceEvent(17331, "搜索页", "点击", "剪切板内容");
    public static final EasyTraceEvent EVENT_17501 = new EasyTraceEvent(17501, "Vemus未音", "曝光", "Vemus未音");
    /**
     * 17281 and 17295 pass identical third strings under one first string, exposure and click.
     * 17314 uses the two-string form.
     */
    public static final EasyTraceEvent EVENT_17281 = new EasyTraceEvent(17281, "下载管理", "曝光", "正在下载进度条");
    public static final EasyTraceEvent EVENT_17294 = new EasyTraceEvent(17294, "我首页", "点击", "电台");
    public static final EasyTraceEvent EVENT_17295 = new EasyTraceEvent(17295, "下载管理", "点击", "正在下载进度条");
    public static final EasyTraceEvent EVENT_17296 = new EasyTraceEvent(17296, "下载管理", "点击", "视频-正在下载-手动点击开始下载");
    public static final EasyTraceEvent EVENT_17297 = new EasyTraceEvent(17297, "下载管理", "点击", "视频-正在下载-手动点击暂停下载");
    public static final EasyTraceEvent EVENT_17314 = new EasyTraceEvent(17314, "下载管理-正在下载", "点击");
    /**
     * 17463 sits among comment and publishing entries. 17338 and 17339 below share the first
     * string and differ in the third.
     */
    public static final EasyTraceEvent EVENT_17463 = new EasyTraceEvent(17463, "评论", "点击", "同步到动态");
    public static final EasyTraceEvent EVENT_17338 = new EasyTraceEvent(17338, "动态发布编辑页", "点击", "“发布”按钮");
    public static final EasyTraceEvent EVENT_17339 = new EasyTraceEvent(17339, "动态发布编辑页", "点击", "动态隐私权限入口");
    public static final EasyTraceEvent EVENT_17315 = new EasyTraceEvent(17315, "评论MV", "统计", "评论区MV停留时长");
    public static final EasyTraceEvent EVENT_17316 = new EasyTraceEvent(17316, "评论MV", "点击", "操作评论MV");
    /**
     * 17358 and 17359 are an exposure and click pair whose third strings differ.
     */
    public static final EasyTraceEvent EVENT_17358 = new EasyTraceEvent(17358, "评论", "曝光", "浅用户调研弹窗曝光");
    public static final EasyTraceEvent EVENT_17359 = new EasyTraceEvent(17359, "评论", "点击", "浅用户点击调研弹窗");
    public static final EasyTraceEvent EVENT_17411 = new EasyTraceEvent(17411, "评论", "点击", "点击更多");
    public static final EasyTraceEvent EVENT_17412 = new EasyTraceEvent(17412, "评论", "曝光", "功能菜单曝光");
    public static final EasyTraceEvent EVENT_17464 = new EasyTraceEvent(17464, "评论", "点击", "个人空间点赞评论");
    public static final EasyTraceEvent EVENT_17465 = new EasyTraceEvent(17465, "评论", "点击", "个人空间回复评论");
    /**
     * 17360 to 17363 share the first string, and 19159 to 19160 continue the feature with
     * identical third strings.
     */
    public static final EasyTraceEvent EVENT_17360 = new EasyTraceEvent(17360, "链接识曲", "点击", "识别发出请求");
    public static final EasyTraceEvent EVENT_17361 = new EasyTraceEvent(17361, "链接识曲", "点击", "识别");
    public static final EasyTraceEvent EVENT_17362 = new EasyTraceEvent(17362, "链接识曲", "点击", "教程");
    public static final EasyTraceEvent EVENT_17363 = new EasyTraceEvent(17363, "链接识曲", "点击", "链接识曲");
    public static final EasyTraceEvent EVENT_19159 = new EasyTraceEvent(19159, "链接识曲", "曝光", "链接识曲引导弹窗");
    public static final EasyTraceEvent EVENT_19160 = new EasyTraceEvent(19160, "链接识曲", "点击", "链接识曲引导弹窗");
    /**
     * 17317 to 17327 share one first string, skipping 17318. The second strings go beyond click
     * and exposure to request, preload, load success, load failure, timeout and start, so the
     * second argument is open text.
     */
    public static final EasyTraceEvent EVENT_17317 = new EasyTraceEvent(17317, "闪屏广告", "广告请求", "闪屏广告请求");
    public static final EasyTraceEvent EVENT_17319 = new EasyTraceEvent(17319, "闪屏广告", "广告预加载", "闪屏广告预加载");
    public static final EasyTraceEvent EVENT_17320 = new EasyTraceEvent(17320, "闪屏广告", "加载成功", "闪屏素材加载成功");
    public static final EasyTraceEvent EVENT_17321 = new EasyTraceEvent(17321, "闪屏广告", "加载失败", "闪屏素材加载失败");
    public static final EasyTraceEvent EVENT_17322 = new EasyTraceEvent(17322, "闪屏广告", "曝光", "闪屏广告曝光");
    public static final EasyTraceEvent EVENT_17323 = new EasyTraceEvent(17323, "闪屏广告", "曝光", "闪屏广告有效曝光");
    public static final EasyTraceEvent EVENT_17324 = new EasyTraceEvent(17324, "闪屏广告", "点击", "闪屏广告点击");
    public static final EasyTraceEvent EVENT_17325 = new EasyTraceEvent(17325, "闪屏广告", "点击", "闪屏广告跳过点击");
    public static final EasyTraceEvent EVENT_17326 = new EasyTraceEvent(17326, "闪屏广告", "超时", "闪屏广告超时");
    public static final EasyTraceEvent EVENT_17327 = new EasyTraceEvent(17327, "闪屏广告", "启动", "标签启动");
    /**
     * 17507 stands alone, with its own first string.
     */
    public static final EasyTraceEvent EVENT_17507 = new EasyTraceEvent(17507, "免流服务", "曝光", "联通免流服务失败弹窗");
    /**
     * 17340 to 17345 run under one first string and 17515 adds to it. The quotation marks in some
     * third strings are ordinary characters inside the literals.
     */
    public static final EasyTraceEvent EVENT_17340 = new EasyTraceEvent(17340, "我的-动态tab", "曝光", "动态卡片单元");
    public static final EasyTraceEvent EVENT_17341 = new EasyTraceEvent(17341, "我的-动态tab", "点击", "动态卡片单元");
    public static final EasyTraceEvent EVENT_17342 = new EasyTraceEvent(17342, "我的-动态tab", "点击", "“关注”按钮");
    public static final EasyTraceEvent EVENT_17343 = new EasyTraceEvent(17343, "我的-动态tab", "点击", "不再推荐");
    public static final EasyTraceEvent EVENT_17344 = new EasyTraceEvent(17344, "我的-动态tab", "点击", "“点赞”按钮");
    public static final EasyTraceEvent EVENT_17345 = new EasyTraceEvent(17345, "我的-动态tab", "点击", "“评论”按钮");
    public static final EasyTraceEvent EVENT_17515 = new EasyTraceEvent(17515, "我的-动态tab", "点击", "进入个人主页");
    /**
     * 17443 passes the same text as second and third string.
     */
    public static final EasyTraceEvent EVENT_17443 = new EasyTraceEvent(17443, "闪屏广告", "广告空值", "广告空值");
    public static final EasyTraceEvent EVENT_16968 = new EasyTraceEvent(16968, "广告", "统计", "前置示例app");
    public static final EasyTraceEvent EVENT_16974 = new EasyTraceEvent(16974, "广告", "统计", "广告DAU");
    /**
     * 17968 passes the same text in all three string positions.
     */
    public static final EasyTraceEvent EVENT_17968 = new EasyTraceEvent(17968, "广告下发", "广告下发", "广告下发");
    /**
     * 17227, 17228 and 17234 share one first string, and 125080 adds a statistics entry for it
     * with a much larger id.
     */
    public static final EasyTraceEvent EVENT_17227 = new EasyTraceEvent(17227, "闪屏", "曝光", "闪屏曝光量");
    public static final EasyTraceEvent EVENT_17228 = new EasyTraceEvent(17228, "闪屏", "点击", "闪屏点击量");
    public static final EasyTraceEvent EVENT_17234 = new EasyTraceEvent(17234, "闪屏", "点击", "闪屏点击跳过的点击量");
    public static final EasyTraceEvent EVENT_125080 = new EasyTraceEvent(125080, "闪屏", "统计", "闪屏摇动上报");
    /**
     * 125397 passes the same text as first and third string. 125396 and 125398 sit in other
     * blocks, so adjacent ids are spread across the class.
     */
    public static final EasyTraceEvent EVENT_125397 = new EasyTraceEvent(125397, "当天首次点击", "点击", "当天首次点击");
    /**
     * 17493 to 17495 share the first string. 17493 and 17494 are both exposure entries.
     */
    public static final EasyTraceEvent EVENT_17493 = new EasyTraceEvent(17493, "评论", "曝光", "关注人的评论条目曝光");
    public static final EasyTraceEvent EVENT_17494 = new EasyTraceEvent(17494, "评论", "曝光", "关注人的评论区域曝光");
    public static final EasyTraceEvent EVENT_17495 = new EasyTraceEvent(17495, "评论", "点击", "关注人评论区域内有效操作");
    public static final EasyTraceEvent EVENT_17505 = new EasyTraceEvent(17505, "个人中心", "点击", "我的页面发动态");
    public static final EasyTraceEvent EVENT_17506 = new EasyTraceEvent(17506, "个人中心", "点击", "个人空间点赞");
    /**
     * 17629 is declared before 17628 and the two have different first strings.
     */
    public static final EasyTraceEvent EVENT_17629 = new EasyTraceEvent(17629, "歌单投稿入口拦截", "统计", "歌单投稿或投稿后编辑");
    public static final EasyTraceEvent EVENT_17628 = new EasyTraceEvent(17628, "歌单投稿黄反拦截", "统计", "已投稿编辑保存或投稿");

    /**
     * These constants pair names and ids in upper camel case. 18294's first string repeats at the
     * start of its third.
     */
    public static final EasyTraceEvent MyDynamicTabStayDuration = new EasyTraceEvent(18294, "我的-动态tab", "统计", "我的-动态tab停留时长");
    public static final EasyTraceEvent CircleImageStayDuration = new EasyTraceEvent(17428, "圈子图片", "统计", "停留时长");
    public static final EasyTraceEvent CircleListStayDuration = new EasyTraceEvent(17427, "圈子列表页", "统计", "停留时长");
    public static final EasyTraceEvent DetailPageStayDuration = new EasyTraceEvent(17487, "详情页", "统计", "停留时长");
    public static final EasyTraceEvent MyDynamicPublishComment = new EasyTraceEvent(17502, "我的动态", "点击", "发布评论");
    public static final EasyTraceEvent PlayPageStayDuration = new EasyTraceEvent(17474, "播放页", "统计", "播放页停留时长");
    public static final EasyTraceEvent PlayPageRedirectStayDuration = new EasyTraceEvent(17518, "播放页", "统计", "播放导流页停留时长");
    /**
     * 127364 shares the first two strings with 17474 and 17518 above but has a much larger id.
     */
    public static final EasyTraceEvent PlayPageRedirectEntry = new EasyTraceEvent(127364, "播放页", "统计", "导流入口");
    public static final EasyTraceEvent RecognizeFeedbackCommunityEntry = new EasyTraceEvent(17516, "听歌识曲页", "点击", "用户反馈社区入口");
    public static final EasyTraceEvent RecognizeFloatDownloadSuccess = new EasyTraceEvent(17544, "听歌识曲页", "点击", "浮浮雷达下载成功");
    /**
     * 17548 to 17550 pass identical strings. 17551 and 17552 below do too, so within each set only
     * the id differs.
     */
    public static final EasyTraceEvent PlayPageLyricsSettingA = new EasyTraceEvent(17548, "播放页", "点击", "歌词设置");
    public static final EasyTraceEvent PlayPageLyricsSettingB = new EasyTraceEvent(17549, "播放页", "点击", "歌词设置");
    public static final EasyTraceEvent PlayPageLyricsSettingC = new EasyTraceEvent(17550, "播放页", "点击", "歌词设置");
    public static final EasyTraceEvent PlayPageLongPressLyricsA = new EasyTraceEvent(17551, "播放页", "点击", "长按歌词");
    public static final EasyTraceEvent PlayPageLongPressLyricsB = new EasyTraceEvent(17552, "播放页", "点击", "长按歌词");
    /**
     * 17553, 17554, 17559 and 17560 cover one flow. The ids skip 17555 to 17558.
     */
    public static final EasyTraceEvent LyricsSelectPageLongPressLyrics = new EasyTraceEvent(17553, "播放页-歌词选择页", "点击", "长按歌词");
    public static final EasyTraceEvent LyricsSelectPageLyricsShare = new EasyTraceEvent(17554, "播放页-歌词选择页", "点击", "歌词分享");
    public static final EasyTraceEvent LyricsSelectPagePosterEntry = new EasyTraceEvent(17559, "播放页-歌词选择页", "点击", "歌词海报页");
    public static final EasyTraceEvent LyricsPosterPageExposure = new EasyTraceEvent(17560, "播放页-歌词海报页", "曝光", "歌词海报页");
    /**
     * 17668 to 17670 run one per line. 17669 and 17670 share the first string, and 17668 uses
     * another.
     */
    public static final EasyTraceEvent SecondaryCreationEntryButton = new EasyTraceEvent(17668, "播放页", "点击", "二次创作入口按钮");
    public static final EasyTraceEvent SecondaryCreationPageExposureTab = new EasyTraceEvent(17669, "二次创作页面", "曝光", "二次创作不同tab");
    public static final EasyTraceEvent SecondaryCreationSubmitSongButton = new EasyTraceEvent(17670, "二次创作页面", "点击", "我要发歌按钮");
    /**
     * Id 12086 again, shared with similarSongListExpose above and SONG_LIST_THEME_EXPOSE below,
     * each with different first and third strings.
     */
    public static final EasyTraceEvent DiscoverRecommendPlaylistExposure = new EasyTraceEvent(12086, "发现-推荐-为你推荐歌单", "曝光", "歌单");
    public static final EasyTraceEvent ThemePlaylistEnterDetail = new EasyTraceEvent(17508, "主题歌单", "点击", "进入歌单详情页");
    public static final EasyTraceEvent DiscoverRecommendOperationExposure = new EasyTraceEvent(15948, "发现-推荐页运营位", "曝光", "歌单");
    /**
     * 18180 to 18186 skip 18182. Each page has an exposure and click pair with identical first and
     * third strings.
     */
    public static final EasyTraceEvent StartupPreferenceExposure = new EasyTraceEvent(18180, "启动-偏好设置", "曝光", "偏好选择页面");
    public static final EasyTraceEvent StartupPreferenceClick = new EasyTraceEvent(18181, "启动-偏好设置", "点击", "偏好选择页面");
    public static final EasyTraceEvent SettingsPreferenceExposure = new EasyTraceEvent(18183, "设置页-偏好设置", "曝光", "偏好选择页面");
    public static final EasyTraceEvent SettingsPreferenceClick = new EasyTraceEvent(18184, "设置页-偏好设置", "点击", "偏好选择页面");
    public static final EasyTraceEvent ProfilePreferenceExposure = new EasyTraceEvent(18185, "个人资料-偏好设置", "曝光", "同步修改偏好设置弹窗");
    public static final EasyTraceEvent ProfilePreferenceClick = new EasyTraceEvent(18186, "个人资料-偏好设置", "点击", "同步修改偏好设置弹窗");
    public static final EasyTraceEvent StartupSettingState = new EasyTraceEvent(18299, "启动", "统计", "设置状态");
    /**
     * 127268 and 127269 share the first two strings. The next entries jump to 127407 to 127410 and
     * 127471.
     */
    public static final EasyTraceEvent HippyDownload = new EasyTraceEvent(127268, "hippy", "统计", "hippySDK 下载");
    public static final EasyTraceEvent HippyLoad = new EasyTraceEvent(127269, "hippy", "统计", "hippySDK 加载");
    public static final EasyTraceEvent HippyResourcePackageDownload = new EasyTraceEvent(127407, "hippy", "统计", "Hippy资源包下载");
    /**
     * HippyOpenPageA and HippyOpenPageB pass identical strings, and 127471 is declared before
     * 127410.
     */
    public static final EasyTraceEvent HippyOpenPageA = new EasyTraceEvent(127408, "hippy", "统计", "打开Hippy页面");
    public static final EasyTraceEvent HippyOpenPageB = new EasyTraceEvent(127409, "hippy", "统计", "打开Hippy页面");
    public static final EasyTraceEvent HippyFailurePageClick = new EasyTraceEvent(127471, "hippy", "统计", "Hippy失败页面点击");
    public static final EasyTraceEvent HippyPageExceptionReport = new EasyTraceEvent(127410, "hippy", "统计", "hippy页面异常上报");
    /**
     * 127820 passes the same text as first and third string.
     */
    public static final EasyTraceEvent SdkDownload = new EasyTraceEvent(127820, "sdk下载", "统计", "sdk下载");
    public static final EasyTraceEvent MyDynamicTabFriendExploreEntry = new EasyTraceEvent(17796, "我的-动态tab", "点击", "好友探索入口");
    public static final EasyTraceEvent MyDynamicTabFriendExploreResult = new EasyTraceEvent(17797, "我的-动态tab", "统计", "好友探索返回数据");
    public static final EasyTraceEvent MyDynamicTabEnter = new EasyTraceEvent(17820, "我的-动态tab", "点击", "进入我的-动态tab");
    /**
     * 17715, 17763, 17762 and 17761 span two first strings. The last three are in descending id
     * order.
     */
    public static final EasyTraceEvent RecognizeSongNoResultFeedback = new EasyTraceEvent(17715, "听歌识曲", "点击", "识别无结果页反馈入口");
    public static final EasyTraceEvent HumRecognizeNoResultFeedback = new EasyTraceEvent(17763, "哼唱识别", "点击", "识别无结果页反馈入口");
    public static final EasyTraceEvent RecognizeSongHumRecognizeClick = new EasyTraceEvent(17762, "听歌识曲", "点击", "哼唱识别");
    public static final EasyTraceEvent HumRecognizeRecognizeSongClick = new EasyTraceEvent(17761, "哼唱识别", "点击", "听歌识曲");
    /**
     * 17407 to 17410 cover two exposure entries and then favorite and unfavorite. The second
     * strings of 17409 and 17410 are action values not seen before this line.
     */
    public static final EasyTraceEvent HomeFavoritePlaylistExposure = new EasyTraceEvent(17407, "我首页-收藏歌单", "曝光", "主题歌单");
    public static final EasyTraceEvent FavoritePlaylistExposure = new EasyTraceEvent(17408, "收藏-歌单-收藏歌单", "曝光", "主题歌单");
    public static final EasyTraceEvent ThemePlaylistFavorite = new EasyTraceEvent(17409, "主题歌单", "收藏", "收藏歌单");
    public static final EasyTraceEvent ThemePlaylistUnfavorite = new EasyTraceEvent(17410, "主题歌单", "取消收藏", "收藏歌单");
    public static final EasyTraceEvent ThemePlaylistSquareJump = new EasyTraceEvent(17651, "主题歌单", "点击", "跳转歌单广场页");
    /**
     * 19171 and 19172 share the first two strings, and the hot-radio entries below use 17574
     * onward.
     */
    public static final EasyTraceEvent HotRadioHomeChannelNameArea = new EasyTraceEvent(19171, "首页热门电台", "点击", "频道名称区域");
    public static final EasyTraceEvent HotRadioHomePlayButton = new EasyTraceEvent(19172, "首页热门电台", "点击", "播放按钮");
    /**
     * 17574 to 17591 run one per line across five first strings. The feature resumes at 17606,
     * 17665 and 17666 below.
     */
    public static final EasyTraceEvent HotRadioEntryBarExposure = new EasyTraceEvent(17574, "发现首页", "曝光", "热点电台入口bar");
    public static final EasyTraceEvent HotRadioEntryBarClick = new EasyTraceEvent(17575, "发现首页", "点击", "热点电台入口bar");
    public static final EasyTraceEvent HotRadioPlayPageExposure = new EasyTraceEvent(17576, "热点电台播放页", "曝光", "热点电台播放页");
    public static final EasyTraceEvent HotRadioPlayPageTopChannelTab = new EasyTraceEvent(17577, "热点电台播放页", "点击", "顶部频道tab");
    public static final EasyTraceEvent HotRadioPlayPageChannelSettingIcon = new EasyTraceEvent(17578, "热点电台播放页", "点击", "频道设置icon");
    public static final EasyTraceEvent HotRadioPlayPageDanmakuBar = new EasyTraceEvent(17579, "热点电台播放页", "点击", "弹幕条");
    public static final EasyTraceEvent HotRadioPlayPageCommentInput = new EasyTraceEvent(17580, "热点电台播放页", "点击", "评论输入框");
    public static final EasyTraceEvent HotRadioPlayPageTimer = new EasyTraceEvent(17581, "热点电台播放页", "点击", "定时器");
    public static final EasyTraceEvent HotRadioPlayPageFavoriteButton = new EasyTraceEvent(17582, "热点电台播放页", "点击", "收藏按钮");
    public static final EasyTraceEvent HotRadioPlayPagePlayButton = new EasyTraceEvent(17583, "热点电台播放页", "点击", "播放按钮");
    public static final EasyTraceEvent HotRadioPlayPageNextSong = new EasyTraceEvent(17584, "热点电台播放页", "点击", "下一首");
    public static final EasyTraceEvent HotRadioPlayPageProgramList = new EasyTraceEvent(17585, "热点电台播放页", "点击", "节目列表");
    public static final EasyTraceEvent ProgramListDialogExposure = new EasyTraceEvent(17586, "节目列表弹窗", "曝光", "节目列表弹窗");
    public static final EasyTraceEvent ProgramListDialogClick = new EasyTraceEvent(17587, "节目列表弹窗", "点击", "节目列表");
    public static final EasyTraceEvent ChannelSettingDialogExposure = new EasyTraceEvent(17588, "频道设置弹窗", "曝光", "频道设置弹窗");
    public static final EasyTraceEvent ChannelSettingDialogAddButton = new EasyTraceEvent(17589, "频道设置弹窗", "点击", "频道选项添加按钮");
    public static final EasyTraceEvent ChannelSettingDialogDeleteButton = new EasyTraceEvent(17590, "频道设置弹窗", "点击", "频道选项删除按钮");
    public static final EasyTraceEvent ChannelSettingDialogDoneButton = new EasyTraceEvent(17591, "频道设置弹窗", "点击", "完成按钮");
    public static final EasyTraceEvent HotRadioPlayPageProgramName = new EasyTraceEvent(17606, "热点电台播放页", "点击", "节目名");
    /**
     * 17666 is declared before 17665. Both share the first two strings of 17577 to 17585.
     */
    public static final EasyTraceEvent HotRadioPlayPageSwipeAction = new EasyTraceEvent(17666, "热点电台播放页", "点击", "上下滑操作");
    public static final EasyTraceEvent HotRadioPlayPageUpcomingProgram = new EasyTraceEvent(17665, "热点电台播放页", "点击", "即将播放节目");
    /**
     * 17671 and 19311 to 19310 round out the hot-radio entries. 19311 is declared before 19310.
     */
    public static final EasyTraceEvent RecentRadioListHotRadio = new EasyTraceEvent(17671, "最近-电台列表", "点击", "热点电台");
    public static final EasyTraceEvent HotRadioAlbumList = new EasyTraceEvent(19311, "热点电台", "点击", "热点电台内页专辑列表");
    public static final EasyTraceEvent HotRadioAlbumListExposure = new EasyTraceEvent(19310, "热点电台", "曝光", "热点电台内页专辑列表");
    public static final EasyTraceEvent RadioHomeFeedbackCommunityExposure = new EasyTraceEvent(17802, "电台首页", "曝光", "反馈社区入口");
    public static final EasyTraceEvent RadioHomeFeedbackCommunityClick = new EasyTraceEvent(17803, "电台首页", "点击", "反馈社区入口");
    /**
     * 17804 passes the same text as first and third string. 17805 sits at
     * HOT_RADIO_PLAY_DANMU_CLOSE_CLICK below, so the two adjacent ids fall in different parts of
     * the class.
     */
    public static final EasyTraceEvent HotRadioStatistics = new EasyTraceEvent(17804, "热点电台", "统计", "热点电台");
    public static final EasyTraceEvent RadioAudiobookChapterListStatistics = new EasyTraceEvent(18813, "电台听书页章节列表", "统计", "电台听书页章节列表");
    /**
     * 18756 is declared before 18755 under one first string.
     */
    public static final EasyTraceEvent ProfileDetailUpload = new EasyTraceEvent(18756, "简介详情页", "点击", "我要上传");
    public static final EasyTraceEvent ProfileDetailExposure = new EasyTraceEvent(18755, "简介详情页", "曝光", "简介详情页");
    /**
     * 19103 to 19105 and 19107 share one first string. 19106 is used by SHORT_VIDEO_LAUNCH_ENTRY
     * much further down, so the run is not broken by an unused id.
     */
    public static final EasyTraceEvent HomePopupExposureArea = new EasyTraceEvent(19103, "首页弹窗", "曝光", "弹窗区域");
    public static final EasyTraceEvent HomePopupBottomButton = new EasyTraceEvent(19104, "首页弹窗", "点击", "弹窗底部按钮");
    public static final EasyTraceEvent HomePopupAlbumListArea = new EasyTraceEvent(19105, "首页弹窗", "点击", "弹窗专辑列表区域");
    public static final EasyTraceEvent HomePopupCloseButton = new EasyTraceEvent(19107, "首页弹窗", "点击", "关闭按钮");
    /**
     * 17853 to 17858 span three first strings. 17859 on the line after 17858 adds a fourth.
     */
    public static final EasyTraceEvent DiscoverHomeChannelSettingButton = new EasyTraceEvent(17853, "发现首页", "点击", "频道设置按钮");
    public static final EasyTraceEvent EntryChannelSelectDialogChannelOption = new EasyTraceEvent(17854, "入口频道选择弹窗", "点击", "频道选项");
    public static final EasyTraceEvent EntryChannelSelectDialogFeedback = new EasyTraceEvent(17855, "入口频道选择弹窗", "点击", "意见反馈");
    public static final EasyTraceEvent EntryChannelSelectDialogCloseEntry = new EasyTraceEvent(17856, "入口频道选择弹窗", "点击", "关闭首页入口");
    public static final EasyTraceEvent EntryChannelSelectDialogConfirm = new EasyTraceEvent(17857, "入口频道选择弹窗", "点击", "确认按钮");
    public static final EasyTraceEvent FeedbackReasonDialogReasonItem = new EasyTraceEvent(17858, "反馈原因弹窗", "点击", "反馈原因项");
    public static final EasyTraceEvent HomeHotRadioScrollProgram = new EasyTraceEvent(17859, "首页热点电台", "曝光", "滚动节目");
    /**
     * 127282 to 127284 share the first two strings and differ only in the third.
     */
    public static final EasyTraceEvent CommentPlaylistLike = new EasyTraceEvent(127282, "评论", "点击", "歌单播放区点赞");
    public static final EasyTraceEvent CommentPlaylistReply = new EasyTraceEvent(127283, "评论", "点击", "歌单播放区回复");
    public static final EasyTraceEvent CommentPlaylistComment = new EasyTraceEvent(127284, "评论", "点击", "歌单播放区评论");
    /**
     * 17706 to 17709 span three first strings. The run continues at 17710 and 17711 after the
     * blank line, where names switch to upper snake case.
     */
    public static final EasyTraceEvent HotRadioEntrySwitch = new EasyTraceEvent(17706, "热点电台入口开关", "点击", "热点电台入口开关");
    public static final EasyTraceEvent DiscoverLongPressHotRadioEntry = new EasyTraceEvent(17707, "发现首页", "点击", "长按热点电台入口");
    public static final EasyTraceEvent HotRadioLongPressDialogNotInterested = new EasyTraceEvent(17708, "热点电台长按弹窗", "点击", "内容不感兴趣");
    public static final EasyTraceEvent HotRadioLongPressDialogCloseFeature = new EasyTraceEvent(17709, "热点电台长按弹窗", "点击", "关闭该功能入口");

    /**
     * HOT_RADIO_PLAY_MORE_BUTTON_CLICK holds 17710, following
     * HotRadioLongPressDialogCloseFeature's 17709. The naming style changes here but the id run
     * does not.
     */
    public static final EasyTraceEvent HOT_RADIO_PLAY_MORE_BUTTON_CLICK = new EasyTraceEvent(17710, "热点电台播放页", "点击", "更多操作按钮");
    public static final EasyTraceEvent CLOSE_ENTRY_POPUP_CLICK = new EasyTraceEvent(17711, "关闭入口弹窗", "点击", "确认关闭按钮");
    /**
     * 17681 and 17511 are single statistics entries with their own first strings.
     */
    public static final EasyTraceEvent SONG_LIST_AUTH_API_REQUEST_STAT = new EasyTraceEvent(17681, "歌曲列表", "统计", "鉴权接口请求");
    public static final EasyTraceEvent DUAL_ONLINE_QUEUE_SEND_STAT = new EasyTraceEvent(17511, "双端在线续播", "统计", "发送续播队列");
    /**
     * 17675 is declared before 17672 under one first string.
     */
    public static final EasyTraceEvent MY_DYNAMIC_IMAGE_COLLAPSE_CLICK = new EasyTraceEvent(17675, "我的动态", "点击", "图片-收起按钮");
    public static final EasyTraceEvent MY_DYNAMIC_IMAGE_DOWNLOAD_CLICK = new EasyTraceEvent(17672, "我的动态", "点击", "图片-下载");
    public static final EasyTraceEvent SEARCH_HISTORY_WORD_CLICK = new EasyTraceEvent(17772, "搜索", "点击", "历史搜索词");
    /**
     * 17546 is declared before 17545 under one first string, exposure then click.
     */
    public static final EasyTraceEvent LISTEN_SONG_WORLD_FIRST_POPUP_EXPOSE = new EasyTraceEvent(17546, "听歌识曲", "曝光", "世界第一弹窗");
    public static final EasyTraceEvent LISTEN_SONG_WORLD_FIRST_ENTRY_CLICK = new EasyTraceEvent(17545, "听歌识曲", "点击", "世界第一宣传入口");
    /**
     * 17692 to 17695 pair two features under one first string. 17776 and 17794 follow.
     */
    public static final EasyTraceEvent PLAY_PAGE_REFINED_POPUP_CLICK = new EasyTraceEvent(17692, "播放页", "点击", "点击精评轮播弹窗");
    public static final EasyTraceEvent PLAY_PAGE_REFINED_POPUP_EXPOSE = new EasyTraceEvent(17693, "播放页", "曝光", "精评轮播弹窗曝光");
    public static final EasyTraceEvent PLAY_PAGE_WONDERFUL_COMMENT_CLICK = new EasyTraceEvent(17694, "播放页", "点击", "点击精彩评论");
    public static final EasyTraceEvent PLAY_PAGE_WONDERFUL_COMMENT_EXPOSE = new EasyTraceEvent(17695, "播放页", "曝光", "曝光精彩评论");
    public static final EasyTraceEvent PLAY_PAGE_COLLAPSE_CLICK = new EasyTraceEvent(17776, "播放页", "点击", "点击收起按钮");
    public static final EasyTraceEvent PLAY_PAGE_ROUND_COMMENT_AVATAR_CLICK = new EasyTraceEvent(17794, "播放页", "点击", "点击轮播评论头像");
    /**
     * 17805 follows 17804 at HotRadioStatistics above, with a different first string.
     */
    public static final EasyTraceEvent HOT_RADIO_PLAY_DANMU_CLOSE_CLICK = new EasyTraceEvent(17805, "热点电台播放页", "点击", "弹幕关闭按钮");
    /**
     * 17773 to 17775 span two first strings, and 17774 and 17775 share one.
     */
    public static final EasyTraceEvent DISCOVER_HOME_CLOSE_CLICK = new EasyTraceEvent(17773, "发现首页", "点击", "首页关闭按钮");
    public static final EasyTraceEvent NEW_STYLE_CLOSE_CONFIRM_CONTINUE_CLICK = new EasyTraceEvent(17774, "新样式关闭确认弹窗", "点击", "继续关闭");
    public static final EasyTraceEvent NEW_STYLE_CLOSE_CONFIRM_CANCEL_CLICK = new EasyTraceEvent(17775, "新样式关闭确认弹窗", "点击", "取消");
    public static final EasyTraceEvent MINI_PROGRAM_PERFORMANCE_STAT = new EasyTraceEvent(17814, "小程序", "统计", "小程序性能指标");
    /**
     * 17806's first string joins two pages with the ideographic enumeration comma. The next three
     * use a full-width comma instead, so their page strings are not equal to 17806's under
     * String.equals.
     */
    public static final EasyTraceEvent MY_TAB_NOT_WATCH_TA_DYNAMIC_CLICK = new EasyTraceEvent(17806, "我的-动态tab、我的好友-关注tab", "点击", "“不看ta的动态”按钮");
    public static final EasyTraceEvent MY_TAB_REPLY_POPUP_CLOSE_CLICK = new EasyTraceEvent(17598, "我的-动态tab，我的好友-关注tab", "点击", "回关弹窗-关闭按钮");
    public static final EasyTraceEvent MY_TAB_ONE_KEY_FOLLOW_CLICK = new EasyTraceEvent(17599, "我的-动态tab，我的好友-关注tab", "点击", "“一键关注”按钮");
    public static final EasyTraceEvent MY_TAB_REPLY_POPUP_EXPOSE = new EasyTraceEvent(17600, "我的-动态tab，我的好友-关注tab", "曝光", "回关弹窗曝光");
    /**
     * 17601 uses only the first page of 17598 to 17600's first string, so it does not compare
     * equal to theirs.
     */
    public static final EasyTraceEvent MY_TAB_FOLLOW_LIST_CLICK = new EasyTraceEvent(17601, "我的-动态tab", "点击", "动态tab-关注列表");
    public static final EasyTraceEvent SYNC_SETTINGS_LOCAL_MANUAL_LOGIN_STAT = new EasyTraceEvent(17451, "同步设置到本地", "统计", "手动登录");
    /**
     * 17839 and 17840 share the first string with 16020 to 16022 near the top and with 17963 and
     * 17964 further down.
     */
    public static final EasyTraceEvent RUN_RADIO_MUSIC_RECOMMEND_CLICK = new EasyTraceEvent(17839, "跑步电台", "点击", "跑步音乐推荐");
    public static final EasyTraceEvent RUN_RADIO_MUSIC_RECOMMEND_PAGE_EXPOSE = new EasyTraceEvent(17840, "跑步电台", "曝光", "跑步音乐推荐页");
    /**
     * 17517 and 18517 share the first string, exposure then statistics.
     */
    public static final EasyTraceEvent VOICE_LIVE_BUBBLE_EXPOSE = new EasyTraceEvent(17517, "语音直播气泡", "曝光", "播放页语音直播气泡");
    public static final EasyTraceEvent CLIENT_LIVE_REQUEST_STAT = new EasyTraceEvent(18517, "语音直播气泡", "统计", "客户端请求直播接口");
    public static final EasyTraceEvent SEARCH_PAGE_TAG_FIND_SONG_CLICK = new EasyTraceEvent(17862, "搜索页", "点击", "标签找歌");
    public static final EasyTraceEvent SEARCH_PAGE_STAY_DURATION_STAT = new EasyTraceEvent(17864, "搜索页", "统计", "停留时长");
    /**
     * 17609's first string lists pages with the ideographic enumeration comma, and 17610 uses only
     * the first of those pages.
     */
    public static final EasyTraceEvent ADD_FRIEND_ENTRY_INVITE_WECHAT_CLICK = new EasyTraceEvent(17609, "添加好友页、航母首页、我的-关注tab、我的好友-关注tab、个人主页（客态）", "点击", "邀请微信好友入口");
    public static final EasyTraceEvent ADD_FRIEND_PAGE_INVITE_QQ_CLICK = new EasyTraceEvent(17610, "添加好友页", "点击", "邀请QQ好友入口");
    /**
     * 17920, 17917, 17921 and 17916 are declared out of id order. 17916's second string is an
     * action value not used elsewhere in this group.
     */
    public static final EasyTraceEvent PREVIEW_MODE_LISTEN_FULL_CLICK = new EasyTraceEvent(17920, "预览模式", "点击", "听全曲");
    public static final EasyTraceEvent PREVIEW_MODE_OPEN_CLICK = new EasyTraceEvent(17917, "预览模式", "点击", "点击开启预览模式");
    public static final EasyTraceEvent PREVIEW_MODE_CLOSE_CLICK = new EasyTraceEvent(17921, "预览模式", "点击", "点击关闭预览模式");
    public static final EasyTraceEvent PREVIEW_MODE_ENTER_EXPOSE = new EasyTraceEvent(17916, "预览模式", "进入预览模式", "预览模式");
    /**
     * 17572 down to 17568 are declared in descending order under one first string, and 17630 adds
     * another entry for it.
     */
    public static final EasyTraceEvent COMMENT_SCORE_EXPOSE = new EasyTraceEvent(17572, "点评", "曝光", "点评分数曝光");
    public static final EasyTraceEvent COMMENT_SCORE_CLICK = new EasyTraceEvent(17573, "点评", "点击", "点评分数点击");
    public static final EasyTraceEvent COMMENT_SCORE_ME_CLICK = new EasyTraceEvent(17571, "点评", "点击", "我要评分点击");
    public static final EasyTraceEvent COMMENT_CONTENT_EDIT_CLICK = new EasyTraceEvent(17570, "点评", "点击", "点评内容编辑");
    public static final EasyTraceEvent COMMENT_PROMPT_POPUP_EXPOSE = new EasyTraceEvent(17569, "点评", "曝光", "提示弹窗曝光");
    public static final EasyTraceEvent COMMENT_POPUP_BUTTON_CLICK = new EasyTraceEvent(17568, "点评", "点击", "弹窗按钮点击");
    public static final EasyTraceEvent COMMENT_STAR_RATING_CLICK = new EasyTraceEvent(17630, "点评", "点击", "点击评分星星");
    /**
     * 17777 and 17778 are statistics entries for two different switches.
     */
    public static final EasyTraceEvent PERSONALIZED_RECOMMEND_STAT = new EasyTraceEvent(17777, "个性化推荐", "统计", "个性化推荐开关");
    public static final EasyTraceEvent TEEN_MODE_SWITCH_STAT = new EasyTraceEvent(17778, "青少年模式", "统计", "青少年模式开关");
    /**
     * 17780 is declared before 17779, and the two share the first and third strings.
     */
    public static final EasyTraceEvent UPGRADE_POPUP_CLICK = new EasyTraceEvent(17780, "升级弹窗", "点击", "升级弹窗");
    public static final EasyTraceEvent UPGRADE_POPUP_EXPOSE = new EasyTraceEvent(17779, "升级弹窗", "曝光", "升级弹窗");
    public static final EasyTraceEvent MY_FRIENDS_PAGE_LIST_EXPOSE = new EasyTraceEvent(17886, "我的好友", "曝光", "我的好友页列表曝光");
    public static final EasyTraceEvent MY_FRIENDS_LIST_TAB_CLICK = new EasyTraceEvent(17887, "我的好友", "点击", "点击我的好友列表tab");
    /**
     * 17595 and 17524 to 17526 share one first string. 17595 and 17526 share the third string as
     * well.
     */
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_AD_EXPOSE = new EasyTraceEvent(17595, "歌单投稿广场", "曝光", "访问歌单投稿广场");
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_BANNER_EXPOSE = new EasyTraceEvent(17524, "歌单投稿广场", "曝光", "banner");
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_TOP_LIST_EXPOSE = new EasyTraceEvent(17525, "歌单投稿广场", "曝光", "歌单达人榜");
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_AD_CLICK = new EasyTraceEvent(17526, "歌单投稿广场", "点击", "访问歌单投稿广场");
    public static final EasyTraceEvent ONE_PUSH_ONE_SONG_EXPOSE = new EasyTraceEvent(17906, "一推一", "曝光", "单曲曝光");
    /**
     * 17861 is declared before 17860, click then exposure, with identical first and third strings.
     */
    public static final EasyTraceEvent COLLECT_OTHER_TAB_CLICK = new EasyTraceEvent(17861, "收藏", "点击", "其他tab");
    public static final EasyTraceEvent COLLECT_OTHER_TAB_EXPOSE = new EasyTraceEvent(17860, "收藏", "曝光", "其他tab");
    public static final EasyTraceEvent MY_DYNAMIC_AT_EXPOSE = new EasyTraceEvent(17679, "我的动态", "曝光", "动态-at");
    public static final EasyTraceEvent MY_DYNAMIC_AT_CLICK = new EasyTraceEvent(17680, "我的动态", "点击", "动态-at");
    public static final EasyTraceEvent PLAY_PAGE_EMOTION_WRITE_PLUGIN_DOWNLOAD_STAT = new EasyTraceEvent(17851, "播放页", "统计", "动感写真插件下载");
    /**
     * 17866 to 17868 share the first string. 17869 is used below by
     * PLAY_PAGE_LYRIC_SETTING_JUMP_THREE_OPTIONS_CLICK, and 17870 and 17871 follow here.
     */
    public static final EasyTraceEvent COMMENT_LIST_BARRAGE_SWITCH_EXPOSE = new EasyTraceEvent(17866, "评论列表页", "曝光", "弹评开关曝光");
    public static final EasyTraceEvent COMMENT_LIST_BARRAGE_SWITCH_CLICK = new EasyTraceEvent(17867, "评论列表页", "点击", "弹评开关点击");
    public static final EasyTraceEvent COMMENT_LIST_MASK_EXPOSE = new EasyTraceEvent(17868, "评论列表页", "曝光", "蒙层曝光");
    public static final EasyTraceEvent SHORT_VIDEO_PLAY_STAT = new EasyTraceEvent(17870, "短视频", "统计", "短视频播放");
    public static final EasyTraceEvent SHORT_VIDEO_LIKE_CLICK = new EasyTraceEvent(17871, "短视频", "点击", "短视频点赞");
    /**
     * 17865 and 17872 share the first and third strings though their ids are seven apart.
     */
    public static final EasyTraceEvent REPORT_PAGE_EXPOSE = new EasyTraceEvent(17865, "举报", "曝光", "举报页");
    public static final EasyTraceEvent REPORT_PAGE_CLICK = new EasyTraceEvent(17872, "举报", "点击", "举报页");
    public static final EasyTraceEvent COMMENT_LIKE_CLICK = new EasyTraceEvent(17902, "评论", "点击", "点赞评论");
    public static final EasyTraceEvent COMMENT_PAGE_AVATAR_SELECT_CLICK = new EasyTraceEvent(17965, "评论页", "点击", "头像选择面板");
    public static final EasyTraceEvent COMMENT_PAGE_AVATAR_SELECT_EXPOSE = new EasyTraceEvent(17966, "评论页", "曝光", "头像选择面板");
    /**
     * 17896 to 17901 run one per line under one first string, two pop-ups with three entries each.
     */
    public static final EasyTraceEvent MY_DYNAMIC_GUIDE_POPUP_EXPOSE = new EasyTraceEvent(17896, "我的动态", "曝光", "引导弹窗");
    public static final EasyTraceEvent MY_DYNAMIC_GUIDE_POPUP_CUSTOMIZE_CLICK = new EasyTraceEvent(17897, "我的动态", "点击", "引导弹窗-去定制");
    public static final EasyTraceEvent MY_DYNAMIC_GUIDE_POPUP_CLOSE_CLICK = new EasyTraceEvent(17898, "我的动态", "点击", "引导弹窗-关闭");
    public static final EasyTraceEvent MY_DYNAMIC_INTEREST_POPUP_EXPOSE = new EasyTraceEvent(17899, "我的动态", "曝光", "兴趣弹窗");
    public static final EasyTraceEvent MY_DYNAMIC_INTEREST_POPUP_OPEN_CLICK = new EasyTraceEvent(17900, "我的动态", "点击", "兴趣弹窗-开启");
    public static final EasyTraceEvent MY_DYNAMIC_RECOMMEND_CIRCLE_POPUP_CLICK = new EasyTraceEvent(17901, "我的动态", "点击", "推荐圈子弹窗-知道了");
    /**
     * 18012 sits between 18011 and 18013, both declared further down in this block.
     */
    public static final EasyTraceEvent SPEED_PICK_SONG_MODE_CLICK = new EasyTraceEvent(18012, "极速挑歌模式", "点击", "双击手机加音量键听全曲");
    /**
     * 17880 is declared before 17879, exposure then click, with identical first and third strings.
     */
    public static final EasyTraceEvent HOT_SEARCH_PAGE_ALL_PLAY_EXPOSE = new EasyTraceEvent(17880, "热门搜索页", "曝光", "全部播放按钮");
    public static final EasyTraceEvent HOT_SEARCH_PAGE_ALL_PLAY_CLICK = new EasyTraceEvent(17879, "热门搜索页", "点击", "全部播放按钮");
    /**
     * 17888 to 17891 share the first string: two entry points, each with an exposure and a click.
     */
    public static final EasyTraceEvent MY_DYNAMIC_RANKING_CIRCLE_ENTRY_EXPOSE = new EasyTraceEvent(17888, "我的动态", "曝光", "排行榜-圈子入口");
    public static final EasyTraceEvent MY_DYNAMIC_RANKING_CIRCLE_ENTRY_CLICK = new EasyTraceEvent(17889, "我的动态", "点击", "排行榜-圈子入口");
    public static final EasyTraceEvent MY_DYNAMIC_CATEGORY_CIRCLE_ENTRY_EXPOSE = new EasyTraceEvent(17890, "我的动态", "曝光", "分类-圈子入口");
    public static final EasyTraceEvent MY_DYNAMIC_CATEGORY_CIRCLE_ENTRY_CLICK = new EasyTraceEvent(17891, "我的动态", "点击", "分类-圈子入口");
    public static final EasyTraceEvent RUN_RADIO_TRACK_ANIMATION_STAT = new EasyTraceEvent(17963, "跑步电台", "统计", "合成轨迹动画");
    public static final EasyTraceEvent RUN_RADIO_TRACK_ANIMATION_DONE_CLICK = new EasyTraceEvent(17964, "跑步电台", "点击", "轨迹动画完成页");
    /**
     * 17795 and 17869 share the first string though their ids are far apart. 17869 fills the gap
     * between 17868 and 17870 above.
     */
    public static final EasyTraceEvent PLAY_PAGE_LYRIC_SETTING_JUMP_SWITCH_CLICK = new EasyTraceEvent(17795, "播放页-歌词设置", "点击", "歌词设置-歌词跳跃动画开关");
    public static final EasyTraceEvent PLAY_PAGE_LYRIC_SETTING_JUMP_THREE_OPTIONS_CLICK = new EasyTraceEvent(17869, "播放页-歌词设置", "点击", "歌词设置-歌词跳跃动画三个选项");
    /**
     * Id 12086 for the third time, shared with similarSongListExpose and
     * DiscoverRecommendPlaylistExposure, each with different first and third strings.
     */
    public static final EasyTraceEvent SONG_LIST_THEME_EXPOSE = new EasyTraceEvent(12086, "歌单", "曝光", "主题歌单");
    /**
     * 18007 and 18008 pass an empty first string. Together with 18009 to 18011, 18012 at
     * SPEED_PICK_SONG_MODE_CLICK and 18013 to 18014 below, they fill 18007 through 18014 without a
     * gap.
     */
    public static final EasyTraceEvent DYNAMIC_IMAGE_CLICK = new EasyTraceEvent(18007, "", "点击", "动态图片");
    public static final EasyTraceEvent PLAY_BUTTON_CLICK = new EasyTraceEvent(18008, "", "点击", "播放按钮");
    public static final EasyTraceEvent DYNAMIC_DETAIL_COLLECT_CLICK = new EasyTraceEvent(18009, "动态详情页", "点击", "收藏按钮");
    public static final EasyTraceEvent DYNAMIC_DETAIL_MORE_CLICK = new EasyTraceEvent(18010, "动态详情页", "点击", "更多按钮");
    public static final EasyTraceEvent MY_DYNAMIC_NEW_CONTENT_FRIEND_AVATAR_CLICK = new EasyTraceEvent(18011, "我的-动态tab-新动态内容页", "点击", "点击新动态内容页内的好友头像");
    /**
     * 18013 and 18014 share the first and third strings, exposure then click.
     */
    public static final EasyTraceEvent COMMENT_ALL_PAGE_EXPOSE = new EasyTraceEvent(18013, "评论", "曝光", "全部评论页面");
    public static final EasyTraceEvent COMMENT_ALL_PAGE_CLICK = new EasyTraceEvent(18014, "评论", "点击", "全部评论页面");
    /**
     * 17653 to 17658 and 17660 share one first string, skipping 17659. The run continues after the
     * existing comment below with 17661.
     */
    public static final EasyTraceEvent LISTEN_ENTRY_EXPOSE = new EasyTraceEvent(17653, "跟听", "曝光", "跟听入口");
    public static final EasyTraceEvent LISTEN_ENTRY_CLICK = new EasyTraceEvent(17654, "跟听", "点击", "跟听入口");
    public static final EasyTraceEvent LISTEN_INVITE_FRIEND_LIST_EXPOSE = new EasyTraceEvent(17655, "跟听", "曝光", "邀请好友跟听列表");
    public static final EasyTraceEvent LISTEN_INVITE_FRIEND_CLICK = new EasyTraceEvent(17656, "跟听", "点击", "邀请好友跟听");
    public static final EasyTraceEvent LISTEN_FRIEND_JOIN_ROOM_STAT = new EasyTraceEvent(17657, "跟听", "统计", "好友进房");
    public static final EasyTraceEvent LISTEN_LEAVE_ROOM_STAT = new EasyTraceEvent(17658, "跟听", "统计", "离房");
    public static final EasyTraceEvent LISTEN_PANEL_CLICK = new EasyTraceEvent(17660, "跟听", "点击", "跟听面板");


    /**
 * Constant EasyTrace event identifiers.
 */

    public static final EasyTraceEvent listenStatRealtimeVoice = new EasyTraceEvent(17661, "跟听", "统计", "实时语音");
    public static final EasyTraceEvent listenExposeInviteDialog = new EasyTraceEvent(17663, "跟听", "曝光", "收到邀请弹窗");
    public static final EasyTraceEvent listenClickInviteDialog = new EasyTraceEvent(17664, "跟听", "点击", "收到邀请弹窗");
    /**
     * 17848 and 17849 share the first and third strings, exposure then click.
     */
    public static final EasyTraceEvent listenExposeContinueInviteDialog = new EasyTraceEvent(17848, "跟听", "曝光", "继续邀请弹窗");
    public static final EasyTraceEvent listenClickContinueInviteDialog = new EasyTraceEvent(17849, "跟听", "点击", "继续邀请弹窗");
    /**
     * 17958 and 17987 stand apart from the ids around them but keep the same first string.
     */
    public static final EasyTraceEvent listenStatRoomCreateResult = new EasyTraceEvent(17958, "跟听", "统计", "房间创建结果");
    public static final EasyTraceEvent listenExposeEndDialog = new EasyTraceEvent(17987, "跟听", "曝光", "跟听结束弹窗");
    /**
     * 18018 to 18020 run one per line, all exposure entries under one first string.
     */
    public static final EasyTraceEvent listenExposePlayFollowButton = new EasyTraceEvent(18018, "跟听", "曝光", "播放页关注按钮");
    public static final EasyTraceEvent listenExposePlayGuideBar = new EasyTraceEvent(18019, "跟听", "曝光", "播放页引导提示条");
    public static final EasyTraceEvent listenExposeInviteFriendPanel = new EasyTraceEvent(18020, "跟听", "曝光", "邀请好友跟听面板");
    /**
     * 18023, 18034, 18035 and 18038 are statistics entries of the same feature, each with its own
     * third string.
     */
    public static final EasyTraceEvent listenStatInviteDialogNotExposed = new EasyTraceEvent(18023, "跟听", "统计", "邀请弹窗未曝光");
    public static final EasyTraceEvent listenStatClickVoiceFail = new EasyTraceEvent(18034, "跟听", "统计", "点击语音失败");
    public static final EasyTraceEvent listenStatVoiceMsgSendFail = new EasyTraceEvent(18035, "跟听", "统计", "语音消息下发失败");
    public static final EasyTraceEvent listenStatRoomReconnect = new EasyTraceEvent(18038, "跟听", "统计", "重启房间重连");
    /**
     * 18050 sits inside this group but uses a different first string. 18058 below returns to the
     * group's first string.
     */
    public static final EasyTraceEvent playPageExposeSongTab = new EasyTraceEvent(18050, "播放页", "曝光", "歌曲tab");
    public static final EasyTraceEvent listenStatAgreeEnterRoom = new EasyTraceEvent(18058, "跟听", "统计", "同意进房");
    /**
     * 18130 and 18131 share the first and third strings, click then exposure.
     */
    public static final EasyTraceEvent playlistCommentClickExpertDialog = new EasyTraceEvent(18130, "歌单评论页", "点击", "歌单达人专属权益弹窗");
    public static final EasyTraceEvent playlistCommentExposeExpertDialog = new EasyTraceEvent(18131, "歌单评论页", "曝光", "歌单达人专属权益弹窗");
    public static final EasyTraceEvent externalProductStatLaunchClient = new EasyTraceEvent(18148, "外部产品", "统计", "拉起客户端");
    /**
     * 18336 is declared before 18335, click then exposure, with identical first and third strings.
     */
    public static final EasyTraceEvent musicPushClickBountySongEntry = new EasyTraceEvent(18336, "音乐推", "点击", "歌单悬赏-歌曲入口");
    public static final EasyTraceEvent musicPushExposeBountySongEntry = new EasyTraceEvent(18335, "音乐推", "曝光", "歌单悬赏-歌曲入口");
    /**
     * 18281 and 18282 share the first string. 18411 and 18337 below use another first string for
     * the same third string.
     */
    public static final EasyTraceEvent myTabExposeNoteCenterEntry = new EasyTraceEvent(18281, "我的tab", "曝光", "音符中心入口");
    public static final EasyTraceEvent myTabClickNoteCenterEntry = new EasyTraceEvent(18282, "我的tab", "点击", "音符中心入口");
    public static final EasyTraceEvent sideBarExposeNoteCenterEntry = new EasyTraceEvent(18411, "侧边栏", "曝光", "音符中心入口");
    public static final EasyTraceEvent sideBarClickNoteCenterEntry = new EasyTraceEvent(18337, "侧边栏", "点击", "音符中心入口");
    /**
     * 18284 and 18287 to 18289 share the first string. Their second strings are request, exposure,
     * load failure and play, each a different value.
     */
    public static final EasyTraceEvent noteCenterAdRequest = new EasyTraceEvent(18284, "音符中心广告", "广告请求", "音符中心广告实时加载");
    public static final EasyTraceEvent noteCenterAdExpose = new EasyTraceEvent(18287, "音符中心广告", "曝光", "音符中心广告曝光");
    public static final EasyTraceEvent noteCenterAdLoadFail = new EasyTraceEvent(18288, "音符中心广告", "加载失败", "音符中心广告加载失败");
    public static final EasyTraceEvent noteCenterAdPlay = new EasyTraceEvent(18289, "音符中心广告", "广告播放", "音符中心广告退出");
    /**
     * 18569 to 18574 run one per line across two first strings.
     */
    public static final EasyTraceEvent discoverHomeExposeTaskWidget = new EasyTraceEvent(18569, "发现首页", "曝光", "首页任务挂件");
    public static final EasyTraceEvent discoverHomeClickTaskWidget = new EasyTraceEvent(18570, "发现首页", "点击", "首页任务挂件");
    public static final EasyTraceEvent discoverHomeCloseTaskWidget = new EasyTraceEvent(18571, "发现首页", "点击", "关闭首页任务挂件");
    public static final EasyTraceEvent discoverHomeExposeTaskGuideDialog = new EasyTraceEvent(18572, "发现首页", "曝光", "任务引导弹窗");
    public static final EasyTraceEvent taskGuideDialogClickKnow = new EasyTraceEvent(18573, "任务引导弹窗", "点击", "我知道了");
    public static final EasyTraceEvent taskGuideDialogClickClose = new EasyTraceEvent(18574, "任务引导弹窗", "点击", "关闭按钮");
    /**
     * 18697 and 18698 share the first two strings and differ only in the third.
     */
    public static final EasyTraceEvent kugouClientStatShareReceived = new EasyTraceEvent(18697, "酷狗客户端", "统计", "客户端接收到分享成功");
    public static final EasyTraceEvent kugouClientStatLaunchAfterShare = new EasyTraceEvent(18698, "酷狗客户端", "统计", "分享成功后拉起");
    /**
     * 128568 and 128569 share the first string, click then exposure.
     */
    public static final EasyTraceEvent coinCenterClickShareToast = new EasyTraceEvent(128568, "金币中心入口", "点击", "分享领金币toast点击");
    public static final EasyTraceEvent coinCenterExposeShareToast = new EasyTraceEvent(128569, "金币中心入口", "曝光", "分享领金币toast曝光");
    /**
     * 17946 to 17949 share one first string. 17947 uses the two-string form and so carries no
     * third value.
     */
    public static final EasyTraceEvent expertClickCategoryDropdown = new EasyTraceEvent(17946, "歌单达人", "点击", "分类标签下拉框");
    public static final EasyTraceEvent expertClickItem = new EasyTraceEvent(17947, "歌单达人", "点击");
    public static final EasyTraceEvent expertStatListScroll = new EasyTraceEvent(17948, "歌单达人", "统计", "列表滚动");
    public static final EasyTraceEvent expertExposeList = new EasyTraceEvent(17949, "歌单达人", "曝光", "歌单达人列表");
    /**
     * 18364 is declared before 18363 and the two differ in the second and third strings.
     */
    public static final EasyTraceEvent myHomeMyPlaylistExposeExpertList = new EasyTraceEvent(18364, "我首页-我的歌单", "曝光", "歌单达人列表");
    public static final EasyTraceEvent myHomeMyPlaylistClickFollowTab = new EasyTraceEvent(18363, "我首页-我的歌单", "点击", "关注tab");
    /**
     * 19072 sits next to 19071 and 19070, which are declared much further down as MineCardExpose
     * and MineSwipeBrowseExpose.
     */
    public static final EasyTraceEvent myHomeClickCard = new EasyTraceEvent(19072, "我首页", "点击", "卡片点击");
    public static final EasyTraceEvent myHomeExposeBadge = new EasyTraceEvent(128639, "我首页", "曝光", "勋章");
    /**
     * 125661 and 125662 share the first string, exposure then click.
     */
    public static final EasyTraceEvent myPageCardMessageExpose = new EasyTraceEvent(125661, "我页卡片消息", "曝光", "消息曝光");
    public static final EasyTraceEvent myPageCardMessageClick = new EasyTraceEvent(125662, "我页卡片消息", "点击", "消息点击");
    /**
     * 18045 to 18047 share the first string, with hyphen-free underscores in the text. 18047's
     * second string is a pop-up value not used in that position before.
     */
    public static final EasyTraceEvent playPageClickSwitchMotionPhoto = new EasyTraceEvent(18045, "播放页_动感写真", "点击", "摇一摇成功切换到动感写真");
    public static final EasyTraceEvent playPageClickMotionPhotoConfirmIcon = new EasyTraceEvent(18046, "播放页_动感写真", "点击", "摇一摇动感写真确认弹窗_各功能icon");
    public static final EasyTraceEvent playPageShakeMotionPhotoDialogPopup = new EasyTraceEvent(18047, "播放页_动感写真", "弹窗", "摇一摇弹出动感写真确认弹窗");
    /**
     * 18563 to 18565 share the first string, two statistics entries around one exposure.
     */
    public static final EasyTraceEvent playPageStatShakeCount = new EasyTraceEvent(18563, "播放页", "统计", "使用摇一摇次数");
    public static final EasyTraceEvent playPageExposeShakeDialog = new EasyTraceEvent(18564, "播放页", "曝光", "摇一摇弹窗");
    public static final EasyTraceEvent playPageStatShakeFeatureState = new EasyTraceEvent(18565, "播放页", "统计", "摇一摇功能开启状态");
    /**
     * launchSkipLoginStat and launchDelayLoginStat both use id 126886, each with the same text in
     * the first and third positions. Only the strings distinguish them.
     */
    public static final EasyTraceEvent launchSkipLoginStat = new EasyTraceEvent(126886, "启动跳过登录", "统计", "启动跳过登录");
    public static final EasyTraceEvent launchDelayLoginStat = new EasyTraceEvent(126886, "延后启动登录", "统计", "延后启动登录");
    /**
     * 18062 to 18064 each pass one text three times, so for these three entries every string
     * position holds the same value.
     */
    public static final EasyTraceEvent localJudgeStat = new EasyTraceEvent(18062, "本地判断", "本地判断", "本地判断");
    public static final EasyTraceEvent processAdData = new EasyTraceEvent(18063, "处理广告数据", "处理广告数据", "处理广告数据");
    public static final EasyTraceEvent networkRequest = new EasyTraceEvent(18064, "网络请求", "网络请求", "网络请求");
    /**
     * 18179 stands alone, with its own first string.
     */
    public static final EasyTraceEvent trendyClickUnboxPage = new EasyTraceEvent(18179, "潮玩", "点击", "拆盒页");
    /**
     * 17995, 17997, 17994 and 17996 use the two-string form and are declared out of order. 18150
     * below pairs with 18151, which is declared much higher up.
     */
    public static final EasyTraceEvent searchTabExposeSceneExpertPlaylist = new EasyTraceEvent(17995, "搜索综合tab页", "场景达人歌单曝光");
    public static final EasyTraceEvent searchTabExposeSceneExpert = new EasyTraceEvent(17997, "搜索综合tab页", "场景达人曝光");
    public static final EasyTraceEvent searchClickSceneExpertPlaylist = new EasyTraceEvent(17994, "搜索", "搜索结果页-场景达人歌单-点击");
    public static final EasyTraceEvent searchClickSceneExpert = new EasyTraceEvent(17996, "搜索", "搜索结果页-场景达人-点击");
    public static final EasyTraceEvent searchClickWaistAd = new EasyTraceEvent(18150, "搜索", "搜索结果页-腰部广告-点击");
    /**
     * 18144 and 18145 share the first and third strings. 18146 sits at EVENT_18146 higher up with
     * another first string.
     */
    public static final EasyTraceEvent guessLikeRobotClickPrivateFm = new EasyTraceEvent(18144, "猜你喜欢机器人", "点击", "私人fm");
    public static final EasyTraceEvent guessLikeRobotExposePrivateFm = new EasyTraceEvent(18145, "猜你喜欢机器人", "曝光", "私人fm");
    /**
     * 125951 and 18043 form an exposure and click pair despite ids far apart.
     */
    public static final EasyTraceEvent commentExposeHotWord = new EasyTraceEvent(125951, "评论", "曝光", "热词");
    public static final EasyTraceEvent commentClickHotWord = new EasyTraceEvent(18043, "评论", "点击", "点击热词");
    /**
     * 18091 to 18093 share the first string. The same first string continues at 18094 to 18096
     * below.
     */
    public static final EasyTraceEvent commentPageClickInputExitDialog = new EasyTraceEvent(18091, "评论页", "点击", "输入框退出弹窗");
    public static final EasyTraceEvent commentPageExposeInputExitDialog = new EasyTraceEvent(18092, "评论页", "曝光", "输入框退出弹窗");
    public static final EasyTraceEvent commentPageClickInputComment = new EasyTraceEvent(18093, "评论页", "点击", "输入评论");
    /**
     * 18120, 18121, 18128 and 18129 share the first string. 18130 and 18131 are used higher up by
     * another first string.
     */
    public static final EasyTraceEvent profilePageClickTabs = new EasyTraceEvent(18120, "个人主页", "点击", "动态tab/音乐tab/资料tab");
    public static final EasyTraceEvent profilePageClickListenDuration = new EasyTraceEvent(18121, "个人主页", "点击", "听歌时长");
    public static final EasyTraceEvent profilePageExposeMusicTab = new EasyTraceEvent(18128, "个人主页", "曝光", "音乐tab");
    public static final EasyTraceEvent profilePageClickMusicTab = new EasyTraceEvent(18129, "个人主页", "点击", "音乐tab");
    /**
     * 18102 to 18107 run one per line. 18102 and 18103 use one first string and the rest use
     * another.
     */
    public static final EasyTraceEvent messageCenterExposeNewFriendRecommend = new EasyTraceEvent(18102, "消息中心", "曝光", "新好友推荐消息");
    public static final EasyTraceEvent messageCenterClickNewFriendRecommend = new EasyTraceEvent(18103, "消息中心", "点击", "新好友推荐消息");
    public static final EasyTraceEvent newFriendRecommendPageExposeUnit = new EasyTraceEvent(18104, "新好友推荐消息页", "曝光", "新好友推荐消息单元");
    public static final EasyTraceEvent newFriendRecommendPageClickUnit = new EasyTraceEvent(18105, "新好友推荐消息页", "点击", "新好友推荐消息单元");
    public static final EasyTraceEvent newFriendRecommendPageClickFollowButton = new EasyTraceEvent(18106, "新好友推荐消息页", "点击", "“关注”按钮");
    public static final EasyTraceEvent newFriendRecommendPageClickDeleteButton = new EasyTraceEvent(18107, "新好友推荐消息页", "点击", "“删除”按钮");
    /**
     * 18300 to 18304 span three first strings, one per line.
     */
    public static final EasyTraceEvent songCommentPageExposeShareEntry = new EasyTraceEvent(18300, "单曲评论页", "曝光", "评论页分享入口曝光");
    public static final EasyTraceEvent songCommentPageClickShareEntry = new EasyTraceEvent(18301, "单曲评论页", "点击", "点击单曲评论页分享入口");
    public static final EasyTraceEvent songCommentPageExposeSharePanel = new EasyTraceEvent(18302, "单曲评论页", "曝光", "单曲评论页分享面板曝光");
    public static final EasyTraceEvent commentLongImagePageExpose = new EasyTraceEvent(18303, "评论长图页", "曝光", "评论长图页面曝光");
    public static final EasyTraceEvent songCommentSharePanelClickButton = new EasyTraceEvent(18304, "单曲评论页分享面板", "点击", "评论页分享按钮点击");
    /**
     * 18094 to 18096 continue the 18091 to 18093 run declared above under the same first string.
     */
    public static final EasyTraceEvent commentPageExposeSelectPanel = new EasyTraceEvent(18094, "评论页", "曝光", "选择面板曝光");
    public static final EasyTraceEvent commentPageClickSelectCancelTap = new EasyTraceEvent(18095, "评论页", "点击", "选择取消点踩");
    public static final EasyTraceEvent commentPageClickSelectReason = new EasyTraceEvent(18096, "评论页", "点击", "选择点踩原因");
    /**
     * 18347 and 18348 share the third string. 18348's first string lists pages with ASCII commas,
     * unlike the full-width separators used in other list-style first strings.
     */
    public static final EasyTraceEvent launchAppExposeKSongTab = new EasyTraceEvent(18347, "启动APP", "曝光", "K歌tab");
    public static final EasyTraceEvent kSongTabClick = new EasyTraceEvent(18348, "点击时停留的页面,首页,直播tab,我的tab", "点击", "K歌tab");
    /**
     * 18318 is declared before 18317, and each passes one text three times.
     */
    public static final EasyTraceEvent installStat = new EasyTraceEvent(18318, "安装", "安装", "安装");
    public static final EasyTraceEvent activateStat = new EasyTraceEvent(18317, "激活", "激活", "激活");
    public static final EasyTraceEvent commentClickHotWordToggle = new EasyTraceEvent(18319, "评论", "点击", "热词展开收起");
    /**
     * 18423 to 18425, 18482, 18483 and 18485 share one first string. 18484 is held by
     * randomMatchStat further down.
     */
    public static final EasyTraceEvent playlistCollectionAddPlaylist = new EasyTraceEvent(18423, "歌单合集", "点击", "添加歌单到合集");
    public static final EasyTraceEvent playlistCollectionDeletePlaylist = new EasyTraceEvent(18424, "歌单合集", "点击", "删除合集");
    public static final EasyTraceEvent playlistCollectionRenameTap = new EasyTraceEvent(18425, "歌单合集", "点击", "修改合集名称");
    public static final EasyTraceEvent playlistCollectionClickDetail = new EasyTraceEvent(18482, "歌单合集", "点击", "主态合集详情页");
    public static final EasyTraceEvent playlistCollectionExposeDetail = new EasyTraceEvent(18483, "歌单合集", "曝光", "主态合集详情页");
    public static final EasyTraceEvent playlistCollectionRemovePlaylist = new EasyTraceEvent(18485, "歌单合集", "点击", "从合集中移除歌单");

    /**
     * The strings switch back to Unicode escapes here. 18486 to 18488 continue the 184xx ids of
     * the block above, so escaped and literal blocks can belong to one feature.
     */
    public static final EasyTraceEvent playlistCollectionFavoriteClick = new EasyTraceEvent(18486, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u6536\u85cf\u5408\u96c6");
    public static final EasyTraceEvent playlistCreateClick = new EasyTraceEvent(18487, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u521b\u5efa\u6b4c\u5355\u5408\u96c6");
    public static final EasyTraceEvent playlistSortClick = new EasyTraceEvent(18488, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u8c03\u5e8f");
    /**
     * 18752, 18795, 18796, 18836 and 18837 continue the feature with wider gaps between ids.
     */
    public static final EasyTraceEvent playlistVisitCollectionClick = new EasyTraceEvent(18752, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u8bbf\u95ee\u6b4c\u5355\u5408\u96c6");
    public static final EasyTraceEvent playlistAddToEntryClick = new EasyTraceEvent(18795, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u6dfb\u52a0\u5230\u5408\u96c6\u5165\u53e3");
    public static final EasyTraceEvent playlistAddToEntryExpose = new EasyTraceEvent(18796, "\u6b4c\u5355\u5408\u96c6", "\u66dd\u5149", "\u6dfb\u52a0\u5230\u5408\u96c6\u5165\u53e3");
    public static final EasyTraceEvent playlistAddPopupClick = new EasyTraceEvent(18836, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u6dfb\u52a0\u5230\u5408\u96c6\u5f39\u7a97-\u70b9\u51fb\u65b0\u5efa\u5408\u96c6");
    public static final EasyTraceEvent playlistNewPageExpose = new EasyTraceEvent(18837, "\u6b4c\u5355\u5408\u96c6", "\u66dd\u5149", "\u65b0\u5efa\u9875");
    /**
     * 19351 and 19352 share the first string, and their third strings differ in the last two
     * escapes only.
     */
    public static final EasyTraceEvent sceneMusicDetailExpose = new EasyTraceEvent(19351, "\u573a\u666f\u97f3\u4e50", "\u66dd\u5149", "\u6b4c\u5355\u8be6\u60c5\u9875\u573a\u666f\u5165\u53e3\u66dd\u5149");
    public static final EasyTraceEvent sceneMusicDetailClick = new EasyTraceEvent(19352, "\u573a\u666f\u97f3\u4e50", "\u70b9\u51fb", "\u6b4c\u5355\u8be6\u60c5\u9875\u573a\u666f\u5165\u53e3\u70b9\u51fb");
    /**
     * 18360 and 18362 share the first and third strings, and the ids skip 18361.
     */
    public static final EasyTraceEvent permissionRequestExpose = new EasyTraceEvent(18360, "\u5b58\u50a8\u6743\u9650\u76f8\u5173", "\u66dd\u5149", "\u6743\u9650\u7533\u8bf7\u5f39\u7a97");
    public static final EasyTraceEvent permissionRequestClick = new EasyTraceEvent(18362, "\u5b58\u50a8\u6743\u9650\u76f8\u5173", "\u70b9\u51fb", "\u6743\u9650\u7533\u8bf7\u5f39\u7a97");
    public static final EasyTraceEvent adRequestStat = new EasyTraceEvent(18295, "\u95ea\u5c4f\u5e7f\u70b9\u901a", "\u7edf\u8ba1", "\u8bf7\u6c42\u5e7f\u70b9\u901a");
    public static final EasyTraceEvent adAfterRecommendAppStat = new EasyTraceEvent(18356, "\u5e7f\u544a", "\u7edf\u8ba1", "\u540e\u7f6e\u9177\u72d7app");
    /**
     * 18394's third string begins with an ASCII letter and then switches to escapes within the
     * same literal.
     */
    public static final EasyTraceEvent karaokeAutoPlaySettingClick = new EasyTraceEvent(18394, "\u8bbe\u7f6e-\u64ad\u653e\u4e0e\u4e0b\u8f7d", "\u70b9\u51fb", "K\u6b4c\u4f5c\u54c1\u81ea\u52a8\u64ad\u653e-\u8bbe\u7f6e\u9879");
    public static final EasyTraceEvent searchTabSongToggleClick = new EasyTraceEvent(18372, "\u641c\u7d22", "\u70b9\u51fb", "\u6b4c\u5355tab\u5305\u542b\u6b4c\u66f2\u5f00\u5173");
    public static final EasyTraceEvent adBroadcastShowStat = new EasyTraceEvent(18377, "\u95ea\u5c4f\u5e7f\u70b9\u901a", "\u7edf\u8ba1", "\u5e7f\u70b9\u901a\u5c55\u793a\u8c03\u7528");
    public static final EasyTraceEvent flashAdExposeFail = new EasyTraceEvent(18395, "\u95ea\u5c4f\u5e7f\u544a", "\u66dd\u5149", "\u95ea\u5c4f\u5e7f\u544a\u66dd\u5149\u5931\u8d25");
    public static final EasyTraceEvent searchTabModuleOrderExpose = new EasyTraceEvent(18331, "\u641c\u7d22", "\u66dd\u5149", "\u7efc\u5408tab\u9875\u5404\u6a21\u5757\u7684\u987a\u5e8f\u4fe1\u606f");
    /**
     * 18433 and 18434 use the two-string form. 18434's second string begins with an escaped space,
     * so it does not compare equal to the same text without that leading space.
     */
    public static final EasyTraceEvent searchResultSceneTalentVideoClick = new EasyTraceEvent(18433, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u573a\u666f\u8fbe\u4eba\u89c6\u9891-\u70b9\u51fb");
    public static final EasyTraceEvent searchTabSceneTalentVideoExpose = new EasyTraceEvent(18434, "\u641c\u7d22\u7efc\u5408tab\u9875", " \u573a\u666f\u8fbe\u4eba\u89c6\u9891\u66dd\u5149");
    /**
     * 18438 is declared before 18437 with identical first and third strings. 18717 to 18720 follow
     * with the same first string.
     */
    public static final EasyTraceEvent playPageBannerExpose = new EasyTraceEvent(18438, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6f6e\u73a9\u64ad\u653e\u9875banner\u5e7f\u544a");
    public static final EasyTraceEvent playPageBannerClick = new EasyTraceEvent(18437, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6f6e\u73a9\u64ad\u653e\u9875banner\u5e7f\u544a");
    public static final EasyTraceEvent playPageGoodsAdExpose = new EasyTraceEvent(18717, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6f6e\u73a9\u5546\u54c1\u5916\u663e\u5e7f\u544a");
    public static final EasyTraceEvent playPageAdRemoveClick = new EasyTraceEvent(18718, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u5916\u663e\u5e7f\u544a\u53bb\u62bd\u76d2");
    public static final EasyTraceEvent playPageGoodsAdCloseClick = new EasyTraceEvent(18719, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u5173\u95ed\u6f6e\u73a9\u5546\u54c1\u5916\u663e\u5e7f\u544a");
    public static final EasyTraceEvent playPageGoodsAdClick = new EasyTraceEvent(18720, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6f6e\u73a9\u5546\u54c1\u5916\u663e\u5e7f\u544a");
    /**
     * 18416 and 18418 to 18421 share one first string, skipping 18417.
     */
    public static final EasyTraceEvent commentPublishVideoClick = new EasyTraceEvent(18416, "\u8bc4\u8bba", "\u70b9\u51fb", "\u53d1\u89c6\u9891");
    public static final EasyTraceEvent commentVideoUploadSuccessStat = new EasyTraceEvent(18418, "\u8bc4\u8bba", "\u7edf\u8ba1", "\u89c6\u9891\u4e0a\u4f20\u6210\u529f");
    public static final EasyTraceEvent commentVideoUploadFailStat = new EasyTraceEvent(18419, "\u8bc4\u8bba", "\u7edf\u8ba1", "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
    public static final EasyTraceEvent commentVideoPlayClick = new EasyTraceEvent(18420, "\u8bc4\u8bba", "\u70b9\u51fb", "\u89c6\u9891\u64ad\u653e");
    public static final EasyTraceEvent commentVideoPauseDurationStat = new EasyTraceEvent(18421, "\u8bc4\u8bba", "\u7edf\u8ba1", "\u8bc4\u8bba\u89c6\u9891\u505c\u7559\u65f6\u957f");
    public static final EasyTraceEvent dailySongRecommendClick = new EasyTraceEvent(18505, "\u6bcf\u65e5\u6b4c\u66f2\u63a8\u8350", "\u70b9\u51fb", "\u7acb\u5373\u5f00\u901a");
    /**
     * 125671 is declared before 125670, click then exposure, with identical first and third
     * strings.
     */
    public static final EasyTraceEvent styleRecommendClick = new EasyTraceEvent(125671, "\u4e2a\u6027\u5316\u63a8\u8350", "\u70b9\u51fb", "\u98ce\u683c\u63a8\u8350");
    public static final EasyTraceEvent styleRecommendExpose = new EasyTraceEvent(125670, "\u4e2a\u6027\u5316\u63a8\u8350", "\u66dd\u5149", "\u98ce\u683c\u63a8\u8350");
    /**
     * 19049 is declared before 19048, and the two have different first strings.
     */
    public static final EasyTraceEvent newSongRecommendExpose = new EasyTraceEvent(19049, "\u65b0\u6b4c\u63a8\u8350", "\u66dd\u5149", "\u9650\u514d\u63d0\u793a\u66dd\u5149");
    public static final EasyTraceEvent newSongStatClick = new EasyTraceEvent(19048, "\u65b0\u6b4c\u7edf\u8ba1", "\u70b9\u51fb", "\u70b9\u51fb\u9650\u514d\u5f00\u901a");
    /**
     * 18751's second argument is the ASCII word other, which statEvent125991 and statEvent125992
     * also use in that position.
     */
    public static final EasyTraceEvent thirdPartyAppOperate = new EasyTraceEvent(18751, "\u7b2c\u4e09\u65b9APP", "other", "\u64cd\u4f5c");
    public static final EasyTraceEvent playQueueStat = new EasyTraceEvent(19469, "\u64ad\u653e\u961f\u5217", "\u7edf\u8ba1", "\u64ad\u653e\u961f\u5217");
    /**
     * 18548 to 18554 run one per line across three first strings, each of which begins with ASCII
     * letters followed by escapes.
     */
    public static final EasyTraceEvent qqAuthAccountMismatchExpose = new EasyTraceEvent(18548, "QQ\u6388\u6743\u8d26\u53f7\u4e0d\u4e00\u81f4\u5f39\u7a97", "\u66dd\u5149", "QQ\u6388\u6743\u8d26\u53f7\u4e0d\u4e00\u81f4\u5f39\u7a97");
    public static final EasyTraceEvent qqFriendUnbindClick = new EasyTraceEvent(18549, "QQ\u597d\u53cb\u9875", "\u70b9\u51fb", "QQ\u597d\u53cb\u6388\u6743\u201c\u89e3\u7ed1\u201d\u6309\u94ae");
    public static final EasyTraceEvent qqFriendAuthStatusBarClick = new EasyTraceEvent(18550, "QQ\u597d\u53cb\u9875", "\u70b9\u51fb", "QQ\u597d\u53cb\u6388\u6743\u72b6\u6001\u680f");
    public static final EasyTraceEvent qqFriendPageExpose = new EasyTraceEvent(18551, "QQ\u597d\u53cb\u9875", "\u66dd\u5149", "QQ\u597d\u53cb\u9875\u66dd\u5149");
    public static final EasyTraceEvent qqFriendAppAllowClick = new EasyTraceEvent(18552, "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97", "\u70b9\u51fb", "\u5141\u8bb8\u6309\u94ae");
    public static final EasyTraceEvent qqFriendAppRejectClick = new EasyTraceEvent(18553, "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97", "\u70b9\u51fb", "\u62d2\u7edd\u6309\u94ae");
    public static final EasyTraceEvent qqFriendAppAuthPopupExpose = new EasyTraceEvent(18554, "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97", "\u66dd\u5149", "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97");
    /**
     * 18547's second string begins with a space before the escaped characters. Under String.equals
     * it is therefore not equal to the second string of entries whose value has no leading space.
     */
    public static final EasyTraceEvent lyricsPageCommentIconClick = new EasyTraceEvent(18547, "\u6b4c\u624b\u9875", " \u70b9\u51fb", "\u8bc4\u8bba\u56fa\u5b9aicon");
    /**
     * 18542 and 18543 pass an empty third string and differ only in the second.
     */
    public static final EasyTraceEvent commentExpose = new EasyTraceEvent(18542, "\u8bc4\u8bba", "\u66dd\u5149", "");
    public static final EasyTraceEvent commentClick = new EasyTraceEvent(18543, "\u8bc4\u8bba", "\u70b9\u51fb", "");
    /**
     * The listen-together entries here use 18448 to 18506 and are declared out of id order, for
     * example 18449 and 18450 after 18506.
     */
    public static final EasyTraceEvent listenSendTextStat = new EasyTraceEvent(18448, "\u8ddf\u542c", "\u7edf\u8ba1", "\u53d1\u9001\u6587\u672c\u6d88\u606f");
    public static final EasyTraceEvent listenRoomSettingStat = new EasyTraceEvent(18464, "\u8ddf\u542c", "\u7edf\u8ba1", "\u4fee\u6539\u623f\u95f4\u8bbe\u7f6e");
    public static final EasyTraceEvent listenRoomSettingExpose = new EasyTraceEvent(18465, "\u8ddf\u542c", "\u66dd\u5149", "\u623f\u95f4\u8bbe\u7f6e\u5f39\u7a97");
    public static final EasyTraceEvent listenChangeRoomClick = new EasyTraceEvent(18467, "\u8ddf\u542c", "\u70b9\u51fb", "\u6362\u623f\u5f39\u7a97");
    public static final EasyTraceEvent listenChangeRoomExpose = new EasyTraceEvent(18468, "\u8ddf\u542c", "\u66dd\u5149", "\u6362\u623f\u5f39\u7a97");
    public static final EasyTraceEvent listenInheritRoomStat = new EasyTraceEvent(18481, "\u8ddf\u542c", "\u7edf\u8ba1", "\u7ee7\u627f\u623f\u95f4");
    public static final EasyTraceEvent listenRoomDestroyStat = new EasyTraceEvent(18506, "\u8ddf\u542c", "\u7edf\u8ba1", "\u623f\u95f4\u9500\u6bc1\u63d0\u793a\u4fe1\u606f");
    public static final EasyTraceEvent listenRoomAdClick = new EasyTraceEvent(18449, "\u8ddf\u542c", "\u70b9\u51fb", "\u8ddf\u542c\u623f\u5e7f\u573a");
    public static final EasyTraceEvent listenRoomAdExpose = new EasyTraceEvent(18450, "\u8ddf\u542c", "\u66dd\u5149", "\u8ddf\u542c\u623f\u5e7f\u573a");
    public static final EasyTraceEvent randomMatchExpose = new EasyTraceEvent(18466, "\u8ddf\u542c", "\u66dd\u5149", "\u968f\u673a\u5339\u914d\u9875");
    public static final EasyTraceEvent randomMatchStat = new EasyTraceEvent(18484, "\u8ddf\u542c", "\u7edf\u8ba1", "\u968f\u673a\u5339\u914d\u9875");
    /**
     * 18842 stands alone between groups.
     */
    public static final EasyTraceEvent adExposeClickMonitorStat = new EasyTraceEvent(18842, "\u5e7f\u544a", "\u7edf\u8ba1", "\u5e7f\u544a\u66dd\u5149\u70b9\u51fb\u76d1\u6d4b");
    /**
     * 18916 to 18920 use two first strings. 18918 uses the two-string form and so has no third
     * value.
     */
    public static final EasyTraceEvent oldYearModeExpose = new EasyTraceEvent(18916, "\u5207\u6362\u6a21\u5f0f", "\u66dd\u5149", "\u8001\u5e74\u6a21\u5f0f");
    public static final EasyTraceEvent oldYearModeExitClick = new EasyTraceEvent(18917, "\u8001\u5e74\u6a21\u5f0f", "\u70b9\u51fb", "\u9000\u51fa\u8001\u5e74\u6a21\u5f0f");
    public static final EasyTraceEvent oldYearModeClick = new EasyTraceEvent(18918, "\u8001\u5e74\u6a21\u5f0f", "\u70b9\u51fb");
    public static final EasyTraceEvent oldYearVoiceSearchClick = new EasyTraceEvent(18919, "\u8001\u5e74\u6a21\u5f0f", "\u70b9\u51fb", "\u8bed\u97f3\u641c\u7d22");
    public static final EasyTraceEvent oldYearVoiceSearchResultStat = new EasyTraceEvent(18920, "\u8001\u5e74\u6a21\u5f0f", "\u7edf\u8ba1", "\u8bed\u97f3\u641c\u7d22\u7ed3\u679c");
    /**
     * 18823, 18819 to 18822 and 18824 to 18827 are declared out of order. The exposure entries
     * 18815 to 18818 and 18814 follow below.
     */
    public static final EasyTraceEvent personalHomeOrgClick = new EasyTraceEvent(18823, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u6240\u5c5e\u673a\u6784");
    public static final EasyTraceEvent personalHomeMotionTalentClick = new EasyTraceEvent(18819, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u8fd0\u52a8\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeSongTalentClick = new EasyTraceEvent(18820, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u5355\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeVideoTalentClick = new EasyTraceEvent(18821, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u89c6\u9891\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeKSongTalentClick = new EasyTraceEvent(18822, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fbk\u6b4c\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeMotionTalentPageClick = new EasyTraceEvent(18824, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u8fd0\u52a8\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeSongTalentPageClick = new EasyTraceEvent(18825, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u6b4c\u5355\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeVideoTalentPageClick = new EasyTraceEvent(18826, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u89c6\u9891\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeKSongTalentPageClick = new EasyTraceEvent(18827, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "k\u6b4c\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeMotionTalentExpose = new EasyTraceEvent(18815, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u8fd0\u52a8\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeSongTalentExpose = new EasyTraceEvent(18816, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u6b4c\u5355\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeVideoTalentExpose = new EasyTraceEvent(18817, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u89c6\u9891\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeKSongTalentExpose = new EasyTraceEvent(18818, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "k\u6b4c\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeTalentTabExpose = new EasyTraceEvent(18814, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u8fbe\u4eba\u7cbe\u9009tab\u66dd\u5149");
    /**
     * 18596 and 18828 stand alone, each with its own first string.
     */
    public static final EasyTraceEvent albumDetailSelfPublishClick = new EasyTraceEvent(18596, "\u4e13\u8f91\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u6b4c\u66f2\u81ea\u52a9\u53d1\u884c");
    public static final EasyTraceEvent libraryRankingExpose = new EasyTraceEvent(18828, "\u4e50\u5e93\u6392\u884c\u699c", "\u66dd\u5149", "\u699c\u5355\u5185\u9875\u66dd\u5149");
    /**
     * 18489 to 18504 share one first string, skipping 18493, 18496, 18497 and 18502. 18522 on
     * another first string sits among them.
     */
    public static final EasyTraceEvent talentModuleDurationStat = new EasyTraceEvent(18489, "\u827a\u4eba", "\u7edf\u8ba1", "\u827a\u4eba\u6a21\u5757\u65f6\u957f");
    public static final EasyTraceEvent talentHomeExpose = new EasyTraceEvent(18490, "\u827a\u4eba", "\u66dd\u5149", "\u9996\u9875\u66dd\u5149");
    public static final EasyTraceEvent talentDynamicClick = new EasyTraceEvent(18491, "\u827a\u4eba", "\u70b9\u51fb", "\u70b9\u51fb\u827a\u4eba\u52a8\u6001");
    public static final EasyTraceEvent talentUserSwipeStat = new EasyTraceEvent(18492, "\u827a\u4eba", "\u7edf\u8ba1", "\u7528\u6237\u4e0a\u4e0b\u6ed1");
    public static final EasyTraceEvent talentPlaylistGroupClick = new EasyTraceEvent(18494, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u6b4c\u624b\u5206\u7ec4");
    public static final EasyTraceEvent talentPlaylistHostGroupClick = new EasyTraceEvent(18495, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u4e3b\u64ad\u5206\u7ec4");
    public static final EasyTraceEvent talentDynamicDetailExpose = new EasyTraceEvent(18498, "\u827a\u4eba", "\u66dd\u5149", "\u52a8\u6001\u8be6\u60c5\u9875\u66dd\u5149");
    public static final EasyTraceEvent talentPersonalSpaceClick = new EasyTraceEvent(18499, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u4e2a\u4eba\u7a7a\u95f4");
    public static final EasyTraceEvent talentHomeFollowClick = new EasyTraceEvent(18500, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u9996\u9875\u5173\u6ce8\u6309\u94ae");
    public static final EasyTraceEvent talentLikeClick = new EasyTraceEvent(18501, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u7684\u70b9\u8d5e");
    public static final EasyTraceEvent talentPostCommentClick = new EasyTraceEvent(18503, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u7684\u53d1\u5e03\u8bc4\u8bba");
    public static final EasyTraceEvent talentStarCommunityClick = new EasyTraceEvent(18504, "\u827a\u4eba", "\u70b9\u51fb", "\u661f\u95fb\u793e\u6309\u94ae");
    public static final EasyTraceEvent starCommunityPublishStat = new EasyTraceEvent(18522, "\u661f\u95fb\u793e", "\u7edf\u8ba1", "\u661f\u95fb\u793e\u6210\u529f\u53d1\u5e03");
    /**
     * 18844, 18845, 18923, 19035, 19038, 19209, 19210, 19220 and 19221 continue this first string
     * with wide id gaps.
     */
    public static final EasyTraceEvent talentGroupPageClick = new EasyTraceEvent(18844, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u5206\u7ec4\u9875");
    public static final EasyTraceEvent talentQaClick = new EasyTraceEvent(18845, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u95ee\u7b54\u6309\u94ae");
    public static final EasyTraceEvent talentCommentClick = new EasyTraceEvent(18923, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u70b9\u51fb\u8bc4\u8bba");
    public static final EasyTraceEvent talentAvatarClick = new EasyTraceEvent(19035, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u5934\u50cf");
    public static final EasyTraceEvent talentListQaClick = new EasyTraceEvent(19038, "\u827a\u4eba", "\u70b9\u51fb", "\u6b4c\u624b\u5217\u8868\u95ee\u7b54\u6309\u94ae");
    public static final EasyTraceEvent songPlayClick = new EasyTraceEvent(19209, "\u827a\u4eba", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u66f2\u64ad\u653e");
    public static final EasyTraceEvent songCollectClick = new EasyTraceEvent(19210, "\u827a\u4eba", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u66f2\u6536\u85cf");
    /**
     * 19220 and 19221 form a hide and show pair, both statistics entries, in ascending order.
     */
    public static final EasyTraceEvent talentRedDotHideStat = new EasyTraceEvent(19220, "\u827a\u4eba", "\u7edf\u8ba1", "\u52a8\u6001\u827a\u4eba\u7ea2\u70b9\u6d88\u5931");
    public static final EasyTraceEvent talentRedDotShowStat = new EasyTraceEvent(19221, "\u827a\u4eba", "\u7edf\u8ba1", "\u52a8\u6001\u827a\u4eba\u7ea2\u70b9\u663e\u793a");
    /**
     * Id 15125 again, shared with MyCircleValidExposure, KSongPageExposure and
     * HomeThemePlaylistExpose, all with the same second and third strings.
     */
    public static final EasyTraceEvent myTalentExpose = new EasyTraceEvent(15125, "\u6211\u7684-\u827a\u4eba", "\u66dd\u5149", "\u5404\u9875\u9762\u6709\u6548\u66dd\u5149");
    /**
     * 19700 and 19701 pair with 19702 at DynamicPageSwipeCount below, which uses another first
     * string.
     */
    public static final EasyTraceEvent talentPageSwipeStat = new EasyTraceEvent(19700, "\u827a\u4eba", "\u7edf\u8ba1", "\u827a\u4eba\u9875\u4e0a\u6ed1\u52a8\u6001\u6570");
    public static final EasyTraceEvent talentPageExposeDynamicStat = new EasyTraceEvent(19701, "\u827a\u4eba", "\u66dd\u5149", "\u827a\u4eba\u9875\u66dd\u5149\u52a8\u6001\u6570");

    /**
     * 19396 to 19399, 19402 and 19412 share one first string in literal text. 19702 ends the
     * group.
     */
    public static final EasyTraceEvent DynamicModuleDuration = new EasyTraceEvent(19396, "动态", "统计", "动态模块时长");
    public static final EasyTraceEvent DynamicHomeExposure = new EasyTraceEvent(19397, "动态", "曝光", "首页曝光");
    public static final EasyTraceEvent DynamicClick = new EasyTraceEvent(19398, "动态", "点击", "点击动态动态");
    public static final EasyTraceEvent DynamicUserScroll = new EasyTraceEvent(19399, "动态", "统计", "用户上下滑");
    public static final EasyTraceEvent DynamicDetailExposure = new EasyTraceEvent(19402, "动态", "曝光", "动态详情页曝光");
    public static final EasyTraceEvent DynamicPageExposure = new EasyTraceEvent(19412, "动态", "曝光", "动态页动态曝光");
    public static final EasyTraceEvent DynamicPageSwipeCount = new EasyTraceEvent(19702, "动态", "统计", "动态页上滑动态数");
    /**
     * 18921 stands alone, with a first string that mixes CJK and ASCII letters.
     */
    public static final EasyTraceEvent PortraitMvCacheSize = new EasyTraceEvent(18921, "竖屏mv", "统计", "缓存大小");
    /**
     * 18748 to 18750 and 18754 cover the comment categories. 18751 and 18752 are used higher up by
     * thirdPartyAppOperate and playlistVisitCollectionClick.
     */
    public static final EasyTraceEvent CommentInputClassify = new EasyTraceEvent(18748, "评论", "点击", "点击输入框分类");
    public static final EasyTraceEvent CommentCategoryToggle = new EasyTraceEvent(18749, "评论", "点击", "评论分类展开收起");
    public static final EasyTraceEvent CommentListClassify = new EasyTraceEvent(18750, "评论", "点击", "点击列表评论分类");
    public static final EasyTraceEvent CommentTabExposure = new EasyTraceEvent(18754, "评论列表", "曝光", "评论区tab曝光");

    /**
     * Id 15125 for the fourth time, shared with MyCircleValidExposure, myTalentExpose and
     * HomeThemePlaylistExpose.
     */
    public static final EasyTraceEvent KSongPageExposure = new EasyTraceEvent(15125, "K歌", "曝光", "各页面有效曝光");
    public static final EasyTraceEvent ImmersiveDuration = new EasyTraceEvent(18975, "主题歌单-沉浸式", "统计", "沉浸式时长");
    /**
     * 19025 and 19026 use the two-string form, and 18059 below uses three strings under the same
     * first string.
     */
    public static final EasyTraceEvent SearchKSongClick = new EasyTraceEvent(19025, "搜索", "搜索结果页-点击K歌结果");
    public static final EasyTraceEvent SearchKSongExposure = new EasyTraceEvent(19026, "搜索", "K歌曝光");
    public static final EasyTraceEvent SearchH5HitRate = new EasyTraceEvent(18059, "搜索", "统计", "搜索H5命中率");

    /**
     * 19016 and 19017 share the first string, exposure then click, and their third strings differ
     * only in the last word.
     */
    public static final EasyTraceEvent ChatAvatarExposure = new EasyTraceEvent(19016, "唱聊", "曝光", "个人中心带动态的头像曝光");
    public static final EasyTraceEvent ChatAvatarClick = new EasyTraceEvent(19017, "唱聊", "点击", "个人中心带动态的头像点击");
    /**
     * 19034's second string is an error value used only here in that position.
     */
    public static final EasyTraceEvent PlayErrorSong = new EasyTraceEvent(19034, "播放流程", "播放错误", "歌曲");

    /**
     * 18910, 18911, 18908, 18909 and 18912 are declared out of order and use the two-string form
     * across two first strings.
     */
    public static final EasyTraceEvent SearchNovelClick = new EasyTraceEvent(18910, "搜索", "搜索结果页-看小说-点击");
    public static final EasyTraceEvent SearchNovelTabExposure = new EasyTraceEvent(18911, "搜索综合tab页", "看小说曝光");
    public static final EasyTraceEvent SearchNovelTapClick = new EasyTraceEvent(18908, "搜索", "搜索结果页-点击看小说");
    public static final EasyTraceEvent SearchNovelExposure = new EasyTraceEvent(18909, "搜索", "看小说曝光");
    public static final EasyTraceEvent SearchNovelTabClick = new EasyTraceEvent(18912, "搜索", "搜索结果页-点击看小说tab");
    /**
     * 18924 and 18925 share the first string. 18925's third string joins two pages with a slash.
     */
    public static final EasyTraceEvent ListenBookHomeExposure = new EasyTraceEvent(18924, "看小说入口", "曝光", "听书首页");
    public static final EasyTraceEvent ListenBookHomeClick = new EasyTraceEvent(18925, "看小说入口", "点击", "推荐首页/听书首页");


    /**
     * 18926 to 18932 run one per line. 18931 and 18932 pass identical strings.
     */
    public static final EasyTraceEvent BookstoreHomeExposure = new EasyTraceEvent(18926, "书城首页", "曝光", "书城首页");
    public static final EasyTraceEvent BookstoreBannerExposure = new EasyTraceEvent(18927, "banner", "曝光", "书城首页");
    public static final EasyTraceEvent BookstoreBannerClick = new EasyTraceEvent(18928, "banner", "点击", "书城首页");
    public static final EasyTraceEvent BookstoreBannerIconClick = new EasyTraceEvent(18929, "banner下方icon", "点击", "书城首页");
    public static final EasyTraceEvent BookstoreModuleExposure = new EasyTraceEvent(18930, "首页各个模块", "曝光", "书城首页");
    public static final EasyTraceEvent BookstoreModuleClick = new EasyTraceEvent(18931, "首页各个模块", "点击", "书城首页");
    public static final EasyTraceEvent BookstoreModuleClickSecond = new EasyTraceEvent(18932, "首页各个模块", "点击", "书城首页");


    /**
     * 18933 to 18936 share the third string, each pairing a first string with one action.
     */
    public static final EasyTraceEvent CategoryPageExposure = new EasyTraceEvent(18933, "分类页", "曝光", "分类页");

    public static final EasyTraceEvent CategoryTabClick = new EasyTraceEvent(18934, "分类tab", "点击", "分类页");

    public static final EasyTraceEvent CategoryModuleExposure = new EasyTraceEvent(18935, "分类模块", "曝光", "分类页");

    public static final EasyTraceEvent CategoryModuleClick = new EasyTraceEvent(18936, "分类模块", "点击", "分类页");


    /**
     * 18937 to 18939 and 18943 to 18945 share the third string, skipping 18940 to 18942. 18944 and
     * 18945 pass identical strings.
     */
    public static final EasyTraceEvent GenderHomeExposure = new EasyTraceEvent(18937, "男女首页", "曝光", "男女首页");
    public static final EasyTraceEvent GenderBannerExposure = new EasyTraceEvent(18938, "banner", "曝光", "男女首页");
    public static final EasyTraceEvent GenderBannerClick = new EasyTraceEvent(18939, "banner", "点击", "男女首页");

    public static final EasyTraceEvent GenderCategoryExposure = new EasyTraceEvent(18943, "分类模块", "曝光", "男女首页");

    public static final EasyTraceEvent GenderCategoryClick = new EasyTraceEvent(18944, "分类模块", "点击", "男女首页");

    public static final EasyTraceEvent GenderCategoryClickSecond = new EasyTraceEvent(18945, "分类模块", "点击", "男女首页");


    /**
     * 18951 to 18953 share the third string under three first strings.
     */
    public static final EasyTraceEvent BookshelfExposure = new EasyTraceEvent(18951, "书架页", "曝光", "书架页");

    public static final EasyTraceEvent BookshelfHistoryClick = new EasyTraceEvent(18952, "历史记录", "点击", "书架页");

    public static final EasyTraceEvent BookshelfMineClick = new EasyTraceEvent(18953, "我的书架", "点击", "书架页");

    /**
     * 18954 to 18956 pass the same text as first and third string, and 18955 and 18956 are
     * identical.
     */
    public static final EasyTraceEvent ReadRecordEditExposure = new EasyTraceEvent(18954, "阅读记录编辑页", "曝光", "阅读记录编辑页");
    public static final EasyTraceEvent ReadRecordEditClick = new EasyTraceEvent(18955, "阅读记录编辑页", "点击", "阅读记录编辑页");
    public static final EasyTraceEvent ReadRecordEditClickSecond = new EasyTraceEvent(18956, "阅读记录编辑页", "点击", "阅读记录编辑页");

    /**
     * 18957 to 18960, 18963 and 18964 skip 18961 and 18962. 18960 uses the two-string form and so
     * has no third value.
     */
    public static final EasyTraceEvent BookDetailExposure = new EasyTraceEvent(18957, "书籍详情页", "曝光", "书籍详情页");

    public static final EasyTraceEvent BookDetailCatalogClick = new EasyTraceEvent(18958, "目录按钮", "点击", "书籍详情页/阅读页");

    public static final EasyTraceEvent BookDetailContinueReadClick = new EasyTraceEvent(18959, "继续阅读按钮", "点击", "书籍详情页");

    public static final EasyTraceEvent AddToShelfClick = new EasyTraceEvent(18960, "加入书架按钮", "点击");

    public static final EasyTraceEvent FreeReadClick = new EasyTraceEvent(18963, "免费阅读按钮", "点击", "书籍详情页");

    public static final EasyTraceEvent ReadPageStat = new EasyTraceEvent(18964, "阅读页", "统计", "阅读页");

    /**
     * 19144 and 19145 share the first and third strings, exposure then click.
     */
    public static final EasyTraceEvent RadioDetailExposure = new EasyTraceEvent(19144, "电台详情页", "曝光", "榜单标签");
    public static final EasyTraceEvent RadioDetailClick = new EasyTraceEvent(19145, "电台详情页", "点击", "榜单标签");

    /**
     * 125095 and 125096 share the first and third strings, exposure then click.
     */
    public static final EasyTraceEvent DetailTagExposure = new EasyTraceEvent(125095, "详情页", "曝光", "标签");
    public static final EasyTraceEvent DetailTagClick = new EasyTraceEvent(125096, "详情页", "点击", "标签");

    ////排行榜
    public static final EasyTraceEvent RankModuleExposure = new EasyTraceEvent(19192, "听书首页", "曝光", "排行榜模块");
    /**
     * 19193 to 19195 share the first string and follow 19192 above, which uses another first
     * string for the same module.
     */
    public static final EasyTraceEvent RankAlbumClick = new EasyTraceEvent(19193, "排行榜", "点击", "排行榜专辑");
    public static final EasyTraceEvent RankTabClick = new EasyTraceEvent(19194, "排行榜", "点击", "排行榜tab");
    public static final EasyTraceEvent RankMoreClick = new EasyTraceEvent(19195, "排行榜", "点击", "更多按钮");

    /**
     * 124577 to 124582, 124585 and 124586 skip 124583 and 124584. Exposure and click pairs share
     * first and third strings.
     */
    public static final EasyTraceEvent FollowOfficialAccountExposure = new EasyTraceEvent(124577, "关注公众号按钮", "曝光", "付费阅读页");
    public static final EasyTraceEvent FollowOfficialAccountClick = new EasyTraceEvent(124578, "关注公众号按钮", "点击", "付费阅读页");
    public static final EasyTraceEvent CouponFreeReadExposure = new EasyTraceEvent(124579, "用券免费看按钮", "曝光", "付费阅读页");
    public static final EasyTraceEvent CouponFreeReadClick = new EasyTraceEvent(124580, "用券免费看按钮", "点击", "付费阅读页");
    public static final EasyTraceEvent WechatFollowPopupExposure = new EasyTraceEvent(124581, "看小说微信关注弹窗", "曝光", "看小说微信关注弹窗");
    public static final EasyTraceEvent WechatFollowPopupClick = new EasyTraceEvent(124582, "看小说微信关注弹窗", "点击", "看小说微信关注弹窗");
    public static final EasyTraceEvent QuquPageExposure = new EasyTraceEvent(124585, "看小说去趣读公众号用券页", "曝光", "看小说去趣读公众号用券页");
    /**
     * 124586's first string begins and ends with typographic quotation marks that are part of the
     * text, not Java string delimiters.
     */
    public static final EasyTraceEvent WechatFreeReadClick = new EasyTraceEvent(124586, "“跳转至微信免费看”按钮", "点击", "看小说去趣读公众号用券页");

    ////场景音乐
    public static final EasyTraceEvent SceneMusicCardExposure = new EasyTraceEvent(18586, "场景音乐", "曝光", "卡片曝光");
    /**
     * 18587 and 19667 pass identical strings, as do 18586 above and 19666. Only the id tells each
     * pair apart.
     */
    public static final EasyTraceEvent SceneMusicCardClick = new EasyTraceEvent(18587, "场景音乐", "点击", "卡片点击");
    public static final EasyTraceEvent SceneMusicEntryExposure = new EasyTraceEvent(18999, "场景音乐", "曝光", "入口曝光");
    public static final EasyTraceEvent SceneMusicCardTap = new EasyTraceEvent(19667, "场景音乐", "点击", "卡片点击");
    public static final EasyTraceEvent SceneMusicCardView = new EasyTraceEvent(19666, "场景音乐", "曝光", "卡片曝光");
    /**
     * 19602 is the only statistics entry of this first string, and its id sits far from the
     * others.
     */
    public static final EasyTraceEvent SceneMusicCardSwipe = new EasyTraceEvent(19602, "场景音乐", "统计", "卡片左右滑");

    ////音乐资讯
    public static final EasyTraceEvent TopBannerExposure = new EasyTraceEvent(19413, "顶部banner", "曝光", "热点电台区域");
    /**
     * 19415 is declared before 19414. With 19413 above, the three share one first string.
     */
    public static final EasyTraceEvent TopBannerSideClick = new EasyTraceEvent(19415, "顶部banner", "点击", "热点电台侧边栏");
    public static final EasyTraceEvent TopBannerExpandClick = new EasyTraceEvent(19414, "顶部banner", "点击", "热点电台展开区域");


    ////首页自定义
    public static final EasyTraceEvent ListenHomeBannerClick = new EasyTraceEvent(18556, "听首页", "点击", "banner");
    /**
     * 18557 and 18556 share the first and third strings. 18558 is used twice below with different
     * first strings.
     */
    public static final EasyTraceEvent ListenHomeBannerExposure = new EasyTraceEvent(18557, "听首页", "曝光", "banner");
    /**
     * ListenHomeCardMenuClick and MyHomeCardMenuClick both use 18558. Only the first string
     * differs, so the id alone cannot tell which page fired.
     */
    public static final EasyTraceEvent ListenHomeCardMenuClick = new EasyTraceEvent(18558, "听首页", "点击", "卡片功能菜单");
    public static final EasyTraceEvent MyHomeCardMenuClick = new EasyTraceEvent(18558, "我首页", "点击", "卡片功能菜单");
    public static final EasyTraceEvent ListenHomeLayoutClick = new EasyTraceEvent(18559, "听首页", "点击", "自定义首页布局");

    /**
     * ListenHomeLayoutTap and MyHomeLayoutClick both use 18597, differing only in the first
     * string, the same way the 18558 pair above does.
     */
    public static final EasyTraceEvent ListenHomeLayoutTap = new EasyTraceEvent(18597, "听首页", "点击", "自定义首页布局");
    public static final EasyTraceEvent MyHomeLayoutClick = new EasyTraceEvent(18597, "我首页", "点击", "自定义首页布局");

    public static final EasyTraceEvent ListenHomeRecentExposure = new EasyTraceEvent(18560, "听首页", "曝光", "最近使用");

    ////test
    public static final EasyTraceEvent DebugSwitchStat = new EasyTraceEvent(19033, "debug开关", "统计", "debug开关");

    //曲谱
    public static final EasyTraceEvent PlayPageScoreClick = new EasyTraceEvent(18896, "播放页", "点击", "谱按钮");

    /**
     * 18897 and 18898 share the first two strings and differ only in the third. 18896 above uses
     * another first string.
     */
    public static final EasyTraceEvent PianoScoreClick = new EasyTraceEvent(18897, "播放页-相关", "点击", "钢琴谱");

    public static final EasyTraceEvent GuitarScoreClick = new EasyTraceEvent(18898, "播放页-相关", "点击", "吉他谱");

    /**
     * 19012 sits far from 18897 and 18898 with the same first string. 19011 and 19013 are used by
     * the short-video entries further down.
     */
    public static final EasyTraceEvent ScoreModuleMoreClick = new EasyTraceEvent(19012, "播放页-相关", "点击", "曲谱模块-更多");

    public static final EasyTraceEvent ScoreOtherClick = new EasyTraceEvent(19044, "播放页-相关", "点击", "其他");

    /**
     * 124362 is a six-digit id among five-digit neighbours of the same first string. Ids carry no
     * width rule.
     */
    public static final EasyTraceEvent ScoreClick = new EasyTraceEvent(124362, "播放页-相关", "点击", "曲谱");

    /**
     * 18899 and 18900 pass identical strings, so only the id separates them.
     */
    public static final EasyTraceEvent ScorePageExposure = new EasyTraceEvent(18899, "曲谱页", "曝光", "列表中某一曲谱-内容曝光");

    public static final EasyTraceEvent ScorePageContentExposure = new EasyTraceEvent(18900, "曲谱页", "曝光", "列表中某一曲谱-内容曝光");

    /**
     * 18901 to 18903 share the first two strings, one per button.
     */
    public static final EasyTraceEvent ImageScoreLikeClick = new EasyTraceEvent(18901, "图片曲谱页", "点击", "点赞按钮");

    public static final EasyTraceEvent ImageScoreFavoriteClick = new EasyTraceEvent(18902, "图片曲谱页", "点击", "收藏按钮");

    public static final EasyTraceEvent ImageScoreShareClick = new EasyTraceEvent(18903, "图片曲谱页", "点击", "分享按钮");

    /**
     * 125133 and 125134 share the first two strings. 124727 and 125179 to 125181 follow under the
     * same first string.
     */
    public static final EasyTraceEvent ScoreThreeDotsPageClick = new EasyTraceEvent(125133, "曲谱", "点击", "三个点落地页 页面点击");

    public static final EasyTraceEvent ScoreThreeDotsButtonClick = new EasyTraceEvent(125134, "曲谱", "点击", "图片谱三个点按钮");

    public static final EasyTraceEvent ScoreFeaturePageStat = new EasyTraceEvent(124727, "曲谱", "统计", "进入曲谱功能页（仅谱按钮与查看曲谱按钮）");

    public static final EasyTraceEvent ScoreDownloadPageExposure = new EasyTraceEvent(125179, "曲谱", "曝光", "下载曲谱页曝光");

    public static final EasyTraceEvent ScoreDownloadSaveClick = new EasyTraceEvent(125180, "曲谱", "点击", "下载曲谱页点击保存到相册");

    public static final EasyTraceEvent ScoreDownloadResultStat = new EasyTraceEvent(125181, "曲谱", "统计", "统计下载曲谱是否成功");

    /**
     * 18904 continues the 18896 to 18903 run under a first string of its own.
     */
    public static final EasyTraceEvent MyFavoritesScoreClick = new EasyTraceEvent(18904, "我的-我的收藏-其他页面", "点击", "曲谱按钮");

    // 搜索单曲加标签
    public static final EasyTraceEvent SearchSingleExposureTag = new EasyTraceEvent(16382, "搜索", "搜索结果页-单曲-曝光推荐标签");
    /**
     * 16381 pairs with 16382 above under one first string, and both use the two-string form.
     */
    public static final EasyTraceEvent SearchSingleRecommendTag = new EasyTraceEvent(16381, "搜索", "搜索结果页-曝光单曲推荐标签");

    /**
     * 19166 and 124727 above share the first two strings, and their third strings differ only in
     * the parenthesized note.
     */
    public static final EasyTraceEvent SCORE_PAGE_VISIT = new EasyTraceEvent(19166, "曲谱", "统计", "进入曲谱功能页（所有曲谱功能页）");
    /**
     * 124469 passes the same text as first and third string.
     */
    public static final EasyTraceEvent SCORE_IMAGE_PAGE_STAY = new EasyTraceEvent(124469, "图片曲谱页停留时长", "统计", "图片曲谱页停留时长");
    public static final EasyTraceEvent SEARCH_SONG_WORD_CLICK = new EasyTraceEvent(19190, "搜索", "搜索结果页-点击歌词");
    public static final EasyTraceEvent CLOUD_BACKUP_LOCAL_CLICK = new EasyTraceEvent(19095, "音乐云盘", "点击", "备份本地音乐");
    /**
     * 19238 stands alone. 19235 and 19236 below share the first string.
     */
    public static final EasyTraceEvent MY_PAGE_ENTRY_CLOSE_CLICK = new EasyTraceEvent(19238, "我的页", "点击", "我的页入口关闭");
    public static final EasyTraceEvent SING_NOTICE_CLOSE_EXPOSE = new EasyTraceEvent(19235, "唱聊", "曝光", "首页“我”横条通知关闭-曝光");
    public static final EasyTraceEvent SING_NOTICE_CLOSE_CLICK = new EasyTraceEvent(19236, "唱聊", "点击", "首页“我”横条通知关闭-点击");
    /**
     * 19196 to 19202 run one per line under one first string. The more-menu entries continue at
     * 19248 to 19250.
     */
    public static final EasyTraceEvent NAVI_SEARCH_RING_LIST_EXPOSE = new EasyTraceEvent(19196, "航母搜索增加铃声结果页", "曝光", "航母搜索页-铃声列表");
    public static final EasyTraceEvent NAVI_SEARCH_RING_GUIDE_CLICK = new EasyTraceEvent(19197, "航母搜索增加铃声结果页", "点击", "铃声结果页-导流位");
    public static final EasyTraceEvent NAVI_SEARCH_RING_CLICK = new EasyTraceEvent(19198, "航母搜索增加铃声结果页", "点击", "铃声结果页-铃声");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_MENU_CLICK = new EasyTraceEvent(19199, "航母搜索增加铃声结果页", "点击", "更多菜单");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_COLOR_RING_CLICK = new EasyTraceEvent(19200, "航母搜索增加铃声结果页", "点击", "更多菜单-设为彩铃");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_CUT_CLICK = new EasyTraceEvent(19201, "航母搜索增加铃声结果页", "点击", "更多菜单-裁剪");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_DOWNLOAD_CLICK = new EasyTraceEvent(19202, "航母搜索增加铃声结果页", "点击", "更多菜单-下载");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_CALL_RING_CLICK = new EasyTraceEvent(19248, "航母搜索增加铃声结果页", "点击", "更多菜单-设为来电");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_NOTIFY_CLICK = new EasyTraceEvent(19249, "航母搜索增加铃声结果页", "点击", "更多菜单-设为通知");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_ALARM_CLICK = new EasyTraceEvent(19250, "航母搜索增加铃声结果页", "点击", "更多菜单-设为闹钟");
    /**
     * 19255, 19252, 19254, 19251 and 19253 are declared in that order. All five use the two-string
     * form under the search first string.
     */
    public static final EasyTraceEvent SEARCH_RESULT_RING_TAB_CLICK = new EasyTraceEvent(19255, "搜索", "搜索结果页-点击铃声tab");
    public static final EasyTraceEvent SEARCH_RESULT_RING_CLICK = new EasyTraceEvent(19252, "搜索", "搜索结果页-点击铃声");
    public static final EasyTraceEvent SEARCH_RING_TAB_RING_EXPOSE = new EasyTraceEvent(19254, "搜索", "铃声tab铃声曝光");
    public static final EasyTraceEvent SEARCH_RESULT_DOG_RING_CLICK = new EasyTraceEvent(19251, "搜索", "搜索结果页-点击星音铃声");
    public static final EasyTraceEvent SEARCH_RING_TAB_DOG_RING_EXPOSE = new EasyTraceEvent(19253, "搜索", "铃声tab星音铃声曝光");
    /**
     * 19417 to 19422 share one first string, with both click and exposure entries.
     */
    public static final EasyTraceEvent NAVI_RING_SET_RING_CLICK = new EasyTraceEvent(19417, "航母铃声", "点击", "设为铃声");
    public static final EasyTraceEvent NAVI_RING_BELL_CLICK = new EasyTraceEvent(19418, "航母铃声", "点击", "铃铛");
    public static final EasyTraceEvent RING_DETAIL_PAGE_EXPOSE = new EasyTraceEvent(19419, "航母铃声", "曝光", "铃声详情页（非航母歌曲）");
    public static final EasyTraceEvent RING_SETTING_CONFIRM_CLICK = new EasyTraceEvent(19420, "航母铃声", "点击", "确认设置（非航母歌曲）");
    public static final EasyTraceEvent RING_CUT_CLICK = new EasyTraceEvent(19421, "航母铃声", "点击", "裁剪铃声（非航母歌曲）");
    public static final EasyTraceEvent RING_PLAY_CLICK = new EasyTraceEvent(19422, "航母铃声", "点击", "播放铃声（非航母歌曲）");
    /**
     * 127871 to 127875 pass identical first and third strings. 127874 and 127875 are fully
     * identical, so only the id separates them.
     */
    public static final EasyTraceEvent CUT_PAGE_EXPOSE = new EasyTraceEvent(127871, "裁剪页面", "曝光", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_DRAG = new EasyTraceEvent(127872, "裁剪页面", "拖动", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_FINE_TUNE = new EasyTraceEvent(127873, "裁剪页面", "微调", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_STAT_A = new EasyTraceEvent(127874, "裁剪页面", "统计", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_STAT_B = new EasyTraceEvent(127875, "裁剪页面", "统计", "航母歌曲、非航母歌曲");
    /**
     * 128682 to 128688 run one per line under one first string, in exposure and click pairs.
     */
    public static final EasyTraceEvent NAVI_RING_MEDAL_EXPOSE = new EasyTraceEvent(128682, "航母铃声", "曝光", "送勋章");
    public static final EasyTraceEvent NAVI_RING_MEDAL_CLICK = new EasyTraceEvent(128683, "航母铃声", "点击", "送勋章");
    public static final EasyTraceEvent NAVI_RING_MEDAL_TEXT_LINK_EXPOSE = new EasyTraceEvent(128684, "航母铃声", "曝光", "勋章文字链");
    public static final EasyTraceEvent NAVI_RING_MEDAL_TEXT_LINK_CLICK = new EasyTraceEvent(128685, "航母铃声", "点击", "勋章文字链");
    public static final EasyTraceEvent NAVI_RING_MEDAL_POPUP_CLICK = new EasyTraceEvent(128686, "航母铃声", "点击", "勋章弹窗");
    public static final EasyTraceEvent NAVI_RING_MEDAL_UNLOCK_EXPOSE = new EasyTraceEvent(128687, "航母铃声", "曝光", "解锁勋章成功");
    public static final EasyTraceEvent NAVI_RING_MEDAL_UNLOCK_VIEW_CLICK = new EasyTraceEvent(128688, "航母铃声", "点击", "解锁勋章查看");
    /**
     * 19165 and 127278 share the first two strings and differ in the third.
     */
    public static final EasyTraceEvent PLAY_PAGE_TOTAL_STAY = new EasyTraceEvent(19165, "播放页", "统计", "播放页整体停留时长");
    public static final EasyTraceEvent PLAY_PAGE_STAY = new EasyTraceEvent(127278, "播放页", "统计", "播放页停留时长");
    /**
     * 15319 and 19323 share the first and third strings, click then exposure, though their ids are
     * far apart.
     */
    public static final EasyTraceEvent MY_HOME_SHOP_CLICK = new EasyTraceEvent(15319, "我首页", "点击", "星音商城");
    public static final EasyTraceEvent MY_HOME_SHOP_EXPOSE = new EasyTraceEvent(19323, "我首页", "曝光", "星音商城");
    /**
     * 25976 stands apart from its neighbours' ids. The first string carries its feature.
     */
    public static final EasyTraceEvent FLASH_AD_RETURN_STAY = new EasyTraceEvent(25976, "闪屏广点通", "统计", "广点通返回时长");
    /**
     * 19175 to 19178 span two first strings. 19479, 19480 and 19478 follow, declared out of order.
     */
    public static final EasyTraceEvent FLOW_THEME_COMMENT_CLICK = new EasyTraceEvent(19175, "瀑布流", "点击", "每日主题音乐-评价功能");
    public static final EasyTraceEvent SONG_LIST_DAILY_COLLECT_CLICK = new EasyTraceEvent(19176, "歌曲列表页", "点击", "收藏每日主题音乐");
    public static final EasyTraceEvent SONG_LIST_DAILY_EXPOSE = new EasyTraceEvent(19177, "歌曲列表页", "曝光", "每日主题音乐");
    public static final EasyTraceEvent FLOW_CATEGORY_LIST_EXPOSE = new EasyTraceEvent(19479, "瀑布流", "曝光", "分类列表页");
    public static final EasyTraceEvent SONG_LIST_DAILY_THEME_CLICK = new EasyTraceEvent(19178, "歌曲列表页", "点击", "每日主题音乐");
    public static final EasyTraceEvent HOME_CATEGORY_ALL_CLICK = new EasyTraceEvent(19480, "首页分类列表页", "点击", "全部");
    public static final EasyTraceEvent FLOW_EXPOSE = new EasyTraceEvent(19478, "瀑布流", "曝光", "瀑布流曝光");
    /**
     * FLOW_EXPOSE_SECOND passes the same strings as FLOW_EXPOSE above, with id 20618 instead of
     * 19478.
     */
    public static final EasyTraceEvent FLOW_EXPOSE_SECOND = new EasyTraceEvent(20618, "瀑布流", "曝光", "瀑布流曝光");
    /**
     * 19092 and 19093 share the first string, click then exposure.
     */
    public static final EasyTraceEvent LOGIN_PAGE_EXIT_CLICK = new EasyTraceEvent(19092, "登录页", "点击", "登录页退出");
    public static final EasyTraceEvent LOGIN_PAGE_EXPOSE = new EasyTraceEvent(19093, "登录页", "曝光", "登录页曝光");
    /**
     * 19366 and 19367 use the two-string form, expand then collapse.
     */
    public static final EasyTraceEvent SEARCH_RESULT_SINGLE_EXPAND_CLICK = new EasyTraceEvent(19366, "搜索", "搜索结果页-点击单曲展开多版本");
    public static final EasyTraceEvent SEARCH_RESULT_SINGLE_COLLAPSE_CLICK = new EasyTraceEvent(19367, "搜索", "搜索结果页-点击单曲收起多版本");
    public static final EasyTraceEvent SWITCH_QUALITY_CLICK = new EasyTraceEvent(19374, "音质选择页", "点击", "切换音质");
    /**
     * 19389 is declared before 19388, and the two share the second and third strings under
     * different first strings.
     */
    public static final EasyTraceEvent NOTIFY_BAR_MSG_CLICK = new EasyTraceEvent(19389, "消息中心", "点击", "通知栏消息");
    public static final EasyTraceEvent USER_HOME_NOTIFY_CLICK = new EasyTraceEvent(19388, "用户个人主页", "点击", "通知栏消息");
    /**
     * 19332 to 19335 cover two first strings, each with a click and exposure pair.
     */
    public static final EasyTraceEvent AVATAR_DETAIL_CLICK = new EasyTraceEvent(19332, "头像详情页", "点击", "头像详情");
    public static final EasyTraceEvent AVATAR_DETAIL_EXPOSE = new EasyTraceEvent(19333, "头像详情页", "曝光", "头像详情");
    public static final EasyTraceEvent DIGITAL_COLLECTION_CLICK = new EasyTraceEvent(19334, "个人中心", "点击", "数字藏品");
    public static final EasyTraceEvent DIGITAL_COLLECTION_EXPOSE = new EasyTraceEvent(19335, "个人中心", "曝光", "数字藏品");
    /**
     * CUSTOM_LAYOUT_CLICK_A to _C pass identical strings with ids 19073 to 19075.
     */
    public static final EasyTraceEvent CUSTOM_LAYOUT_CLICK_A = new EasyTraceEvent(19073, "听首页导航栏", "点击", "自定义布局");
    public static final EasyTraceEvent CUSTOM_LAYOUT_CLICK_B = new EasyTraceEvent(19074, "听首页导航栏", "点击", "自定义布局");
    public static final EasyTraceEvent CUSTOM_LAYOUT_CLICK_C = new EasyTraceEvent(19075, "听首页导航栏", "点击", "自定义布局");
    /**
     * 18781 to 18784 open the short-video group. It continues at 18856 to 18862, 18867, 18868,
     * 19228, 19375, 19376 and 19006 onward, all under one first string.
     */
    public static final EasyTraceEvent NEW_SHORT_VIDEO_PAGE_EXPOSE = new EasyTraceEvent(18781, "新歌短视频", "曝光", "页面曝光");
    public static final EasyTraceEvent SHORT_VIDEO_CLICK_VIDEO = new EasyTraceEvent(18782, "新歌短视频", "点击", "点击视频");
    public static final EasyTraceEvent SHORT_VIDEO_CLICK_MORE = new EasyTraceEvent(18783, "新歌短视频", "点击", "点击更多");
    public static final EasyTraceEvent SHORT_VIDEO_CLICK_SONG = new EasyTraceEvent(18784, "新歌短视频", "点击", "点击歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_LIKE = new EasyTraceEvent(18856, "新歌短视频", "点击", "点赞视频");
    public static final EasyTraceEvent SHORT_VIDEO_SONG_BAR_CLICK = new EasyTraceEvent(18857, "新歌短视频", "点击", "点击歌曲播放bar条");
    public static final EasyTraceEvent SHORT_VIDEO_SONG_COLLECT_CLICK = new EasyTraceEvent(18858, "新歌短视频", "点击", "点击歌曲收藏");
    public static final EasyTraceEvent SHORT_VIDEO_VIEW_AUTHOR_CLICK = new EasyTraceEvent(18859, "新歌短视频", "点击", "点击查看作者");
    public static final EasyTraceEvent SHORT_VIDEO_COMMENT_CLICK = new EasyTraceEvent(18860, "新歌短视频", "点击", "点击视频评论");
    public static final EasyTraceEvent SHORT_VIDEO_SEND_COMMENT_CLICK = new EasyTraceEvent(18861, "新歌短视频", "点击", "点击发送评论");
    public static final EasyTraceEvent SHORT_VIDEO_SHARE_CLICK = new EasyTraceEvent(18862, "新歌短视频", "点击", "点击分享");
    /**
     * 18867 and 19228 pass identical strings, so only the id separates SHORT_VIDEO_PLAY_CLICK from
     * SHORT_VIDEO_PLAY_ENTRY_CLICK.
     */
    public static final EasyTraceEvent SHORT_VIDEO_PLAY_CLICK = new EasyTraceEvent(18867, "新歌短视频", "点击", "新歌短视频播放");
    public static final EasyTraceEvent SHORT_VIDEO_SONG_COLLECT_ITEM_CLICK = new EasyTraceEvent(18868, "新歌短视频", "点击", "短视频歌曲收藏");
    public static final EasyTraceEvent SHORT_VIDEO_PLAY_ENTRY_CLICK = new EasyTraceEvent(19228, "新歌短视频", "点击", "新歌短视频播放");
    public static final EasyTraceEvent SHORT_VIDEO_PUBLISH_UPLOAD_CLICK = new EasyTraceEvent(19375, "新歌短视频", "点击", "发布上传视频");
    public static final EasyTraceEvent SHORT_VIDEO_UPLOAD_CLICK = new EasyTraceEvent(19376, "新歌短视频", "点击", "点击上传视频");
    /**
     * 19006 to 19011 and 19013 to 19015 run under the same first string. 19012 is held by
     * ScoreModuleMoreClick higher up.
     */
    public static final EasyTraceEvent SHORT_VIDEO_PAUSE_CLICK = new EasyTraceEvent(19006, "新歌短视频", "点击", "短视频暂停");
    public static final EasyTraceEvent SHORT_VIDEO_COMMENT_FOLLOW_USER_CLICK = new EasyTraceEvent(19007, "新歌短视频", "点击", "评论页关注用户");
    public static final EasyTraceEvent SHORT_VIDEO_REPLY_COMMENT_CLICK = new EasyTraceEvent(19008, "新歌短视频", "点击", "回复评论");
    public static final EasyTraceEvent SHORT_VIDEO_LIKE_COMMENT_CLICK = new EasyTraceEvent(19009, "新歌短视频", "点击", "点赞评论");
    public static final EasyTraceEvent SHORT_VIDEO_PIN_CANDIDATE_CLICK = new EasyTraceEvent(19010, "新歌短视频", "点击", "置顶候选歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_ADD_CANDIDATE_CLICK = new EasyTraceEvent(19011, "新歌短视频", "点击", "添加候选歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_FOLLOW_CREATOR_CLICK = new EasyTraceEvent(19013, "新歌短视频", "点击", "关注创作者");
    public static final EasyTraceEvent SHORT_VIDEO_LAUNCH_CLICK = new EasyTraceEvent(19014, "新歌短视频", "点击", "拉起短酷");
    public static final EasyTraceEvent SHORT_VIDEO_REMOVE_CANDIDATE_CLICK = new EasyTraceEvent(19015, "新歌短视频", "点击", "取消候选歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_COLLECT_CLICK = new EasyTraceEvent(124393, "新歌短视频", "点击", "收藏视频");
    /**
     * 125398 follows 125397 at EVENT_125397 by id but uses another first string.
     */
    public static final EasyTraceEvent DEVICE_ID_REGEN_STAT = new EasyTraceEvent(125398, "整体星音", "统计", "重新生成设备id");
    /**
     * 19106 fills the gap in the home pop-up run 19103 to 19107. Here the second string holds the
     * feature text that other entries place first.
     */
    public static final EasyTraceEvent SHORT_VIDEO_LAUNCH_ENTRY = new EasyTraceEvent(19106, "拉起短视频", "新歌短视频", "拉起短视频");
    public static final EasyTraceEvent HOME_FEED_SCROLL_EXPOSE = new EasyTraceEvent(19069, "听首页", "曝光", "滑动浏览页面内容");
    /**
     * 19239 opens a run that continues without a gap at 19240 to 19243 below, across the blank
     * line and the change of naming style.
     */
    public static final EasyTraceEvent OWNED_MUSIC_MULTI_SELECT_EXPOSE = new EasyTraceEvent(19239, "已购音乐", "曝光", "多选列表页");

    public static final EasyTraceEvent PurchasedMusicMultiDeleteBtn = new EasyTraceEvent(19240, "已购音乐-删除", "点击", "多选列表页-删除btn");
    public static final EasyTraceEvent PurchasedMusicConfirmDeleteBtn = new EasyTraceEvent(19241, "已购音乐-删除", "点击", "确认删除弹窗-删除btn");
    public static final EasyTraceEvent PurchasedMusicRestoreExpose = new EasyTraceEvent(19242, "已购音乐-恢复", "曝光", "恢复已选歌曲列表页");
    public static final EasyTraceEvent PurchasedMusicConfirmRestoreBtn = new EasyTraceEvent(19243, "已购音乐-恢复", "点击", "确认恢复弹窗-恢复btn");
    /**
     * 19067, 126021 and 126022 share the first string, and 125882 and 125881 follow under a longer
     * one.
     */
    public static final EasyTraceEvent HomeRefresh = new EasyTraceEvent(19067, "听首页", "点击", "页面刷新");
    public static final EasyTraceEvent HomeNoCardExpose = new EasyTraceEvent(126021, "听首页", "曝光", "无卡片");
    public static final EasyTraceEvent HomeResetClick = new EasyTraceEvent(126022, "听首页", "点击", "重置首页");
    public static final EasyTraceEvent HomeRecommendRocketExpose = new EasyTraceEvent(125882, "听首页-推荐", "曝光", "火箭");
    public static final EasyTraceEvent HomeRecommendRocketClick = new EasyTraceEvent(125881, "听首页-推荐", "点击", "火箭");
    /**
     * 1428 is the smallest id in the class. Its second string is a search-specific value rather
     * than the plain click value.
     */
    public static final EasyTraceEvent MineSearchClick = new EasyTraceEvent(1428, "我首页", "点击搜索", "搜索");
    /**
     * 19071 and 19070 are declared in descending order. 19072 is held by myHomeClickCard higher up
     * with the same first string.
     */
    public static final EasyTraceEvent MineCardExpose = new EasyTraceEvent(19071, "我首页", "曝光", "卡片曝光");
    public static final EasyTraceEvent MineSwipeBrowseExpose = new EasyTraceEvent(19070, "我首页", "曝光", "滑动浏览页面内容");
    public static final EasyTraceEvent SingExpose = new EasyTraceEvent(19327, "唱聊", "曝光", "首页唱聊模块曝光");
    public static final EasyTraceEvent SingClick = new EasyTraceEvent(19328, "唱聊", "点击", "首页唱聊模块点击");
    /**
     * 20175, 20176 and 20178 to 20181 share one first string and skip 20177. Some second strings
     * use the setting value.
     */
    public static final EasyTraceEvent MusicClockSettingsExpose = new EasyTraceEvent(20175, "音乐闹钟", "曝光", "音乐闹钟设置页");
    public static final EasyTraceEvent MusicClockSwitchSetting = new EasyTraceEvent(20176, "音乐闹钟", "设置", "音乐闹钟开关：开启/关闭");
    public static final EasyTraceEvent MusicClockBellPageExpose = new EasyTraceEvent(20178, "音乐闹钟", "曝光", "音乐闹钟-铃声页");
    public static final EasyTraceEvent MusicClockBellSetting = new EasyTraceEvent(20179, "音乐闹钟", "设置", "音乐闹钟-铃声");
    public static final EasyTraceEvent MusicClockFrequencySetting = new EasyTraceEvent(20180, "音乐闹钟", "设置", "音乐闹钟-频率");
    public static final EasyTraceEvent MusicClockFrequencyExpose = new EasyTraceEvent(20181, "音乐闹钟", "曝光", "音乐闹钟-频率");
    public static final EasyTraceEvent MusicClockLaunchPageExpose = new EasyTraceEvent(201812, "音乐闹钟", "曝光", "音乐闹钟响起页");
    /**
     * 125850 to 125852, 125916 and 125917 share the first string across two pages.
     */
    public static final EasyTraceEvent NewUserRecommendSettingsExpose = new EasyTraceEvent(125850, "新用户推荐引导", "曝光", "设置页");
    public static final EasyTraceEvent NewUserRecommendSettingsStat = new EasyTraceEvent(125851, "新用户推荐引导", "统计", "设置页");
    public static final EasyTraceEvent NewUserRecommendSettingsSubmitClick = new EasyTraceEvent(125852, "新用户推荐引导", "点击", "设置页/提交");
    public static final EasyTraceEvent NewUserRecommendSearchStat = new EasyTraceEvent(125916, "新用户推荐引导", "统计", "搜索页");
    public static final EasyTraceEvent NewUserRecommendSearchExpose = new EasyTraceEvent(125917, "新用户推荐引导", "曝光", "搜索页");
    /**
     * 125385 to 125387 continue statEvent125381 to statEvent125384, declared much further down
     * under another first string.
     */
    public static final EasyTraceEvent GlobalTranslateExpose = new EasyTraceEvent(125385, "全局翻译", "曝光", "全局翻译曝光");
    public static final EasyTraceEvent GlobalTranslateKeyClick = new EasyTraceEvent(125386, "全局翻译", "点击", "全局翻译按键点击：翻译/原文");
    public static final EasyTraceEvent GlobalTranslateCloseStat = new EasyTraceEvent(125387, "全局翻译", "统计", "统计用户关闭全局翻译的次数");
    /**
     * Id 15125 for the fourth time, with the same second and third strings as
     * MyCircleValidExposure, myTalentExpose and KSongPageExposure.
     */
    public static final EasyTraceEvent HomeThemePlaylistExpose = new EasyTraceEvent(15125, "听首页-主题歌单", "曝光", "各页面有效曝光");
    /**
     * 19605 to 19614 run one per line. The first string changes at 19613.
     */
    public static final EasyTraceEvent BrandPageHomeExpose = new EasyTraceEvent(19605, "品牌页", "曝光", "品牌页首页曝光");
    public static final EasyTraceEvent BrandPageStoreBtnExpose = new EasyTraceEvent(19606, "品牌页", "曝光", "店铺按钮曝光");
    public static final EasyTraceEvent BrandPageStoreBtnClick = new EasyTraceEvent(19607, "品牌页", "点击", "店铺按钮点击");
    public static final EasyTraceEvent BrandPageTabExpose = new EasyTraceEvent(19608, "品牌页", "曝光", "品牌页tab曝光");
    public static final EasyTraceEvent BrandPageModuleSettingExpose = new EasyTraceEvent(19609, "品牌页", "曝光", "模块设置按钮曝光");
    public static final EasyTraceEvent BrandPageModuleSettingClick = new EasyTraceEvent(19610, "品牌页", "点击", "模块设置按钮点击");
    public static final EasyTraceEvent BrandPageOtherRecommendExpose = new EasyTraceEvent(19611, "品牌页", "曝光", "他的推荐模块曝光");
    public static final EasyTraceEvent BrandPageOtherRecommendClick = new EasyTraceEvent(19612, "品牌页", "点击", "他的推荐模块点击");
    public static final EasyTraceEvent BrandEntryExpose = new EasyTraceEvent(19613, "品牌入驻页入口", "曝光", "账号设置-入驻页入口按钮曝光");
    public static final EasyTraceEvent BrandEntryClick = new EasyTraceEvent(19614, "品牌入驻页入口", "点击", "账号设置-入驻页入口按钮点击");
    /**
     * 19441 to 19443 and 19123 to 19125 share one first string. The statistics entries carry ASCII
     * letters in their third strings.
     */
    public static final EasyTraceEvent AmsAdRequest = new EasyTraceEvent(19441, "播放页背景广告", "统计", "AMS广告请求");
    public static final EasyTraceEvent AmsAdRequestReturn = new EasyTraceEvent(19442, "播放页背景广告", "统计", "AMS广告请求返回");
    public static final EasyTraceEvent AmsAdShowRequest = new EasyTraceEvent(19443, "播放页背景广告", "统计", "AMS展示调用请求");
    public static final EasyTraceEvent PlayPageBackgroundAdExpose = new EasyTraceEvent(19123, "播放页背景广告", "曝光", "播放页背景广告");
    public static final EasyTraceEvent PlayPageVideoAdEnd = new EasyTraceEvent(19124, "播放页背景广告", "统计", "视频广告播放结束");
    public static final EasyTraceEvent PlayPageBackgroundAdClick = new EasyTraceEvent(19125, "播放页背景广告", "点击", "播放页背景广告");
    /**
     * 19445 to 19450 and 19468 share one first string. 19448 and 19450 pass identical strings.
     */
    public static final EasyTraceEvent InviteCodeUse = new EasyTraceEvent(19445, "邀请码功能", "统计", "邀请码功能使用");
    public static final EasyTraceEvent InviteCodeVerify = new EasyTraceEvent(19446, "邀请码功能", "统计", "邀请码功能校验");
    public static final EasyTraceEvent InviteCodeMasterPageExpose = new EasyTraceEvent(19447, "邀请码功能", "曝光", "邀请码主态邀请页");
    public static final EasyTraceEvent InviteCodeShareClick = new EasyTraceEvent(19448, "邀请码功能", "点击", "邀请码分享按钮");
    public static final EasyTraceEvent InviteCodeInputExpose = new EasyTraceEvent(19449, "邀请码功能", "曝光", "邀请码输入框");
    public static final EasyTraceEvent InviteCodeShareChannelClick = new EasyTraceEvent(19450, "邀请码功能", "点击", "邀请码分享按钮");
    public static final EasyTraceEvent InviteCodeInputCancel = new EasyTraceEvent(19468, "邀请码功能", "统计", "邀请码输入框-取消");
    /**
     * 19451 to 19457 share the first string. 124934 to 124937 below use another first string for a
     * similar feature.
     */
    public static final EasyTraceEvent JingEntryExpose = new EasyTraceEvent(19451, "酷精灵", "曝光", "播放页精灵入口");
    public static final EasyTraceEvent JingEntryClick = new EasyTraceEvent(19452, "酷精灵", "点击", "播放页精灵入口");
    public static final EasyTraceEvent JingPlayPageCloseClick = new EasyTraceEvent(19453, "酷精灵", "点击", "播放页关闭按钮");
    public static final EasyTraceEvent JingPersonalCenterExpose = new EasyTraceEvent(19454, "酷精灵", "曝光", "个人中心入口");
    public static final EasyTraceEvent JingPersonalCenterClick = new EasyTraceEvent(19455, "酷精灵", "点击", "个人中心入口");
    public static final EasyTraceEvent JingMyPageExpose = new EasyTraceEvent(19456, "酷精灵", "曝光", "我的页入口");
    public static final EasyTraceEvent JingMyPageClick = new EasyTraceEvent(19457, "酷精灵", "点击", "我的页入口");
    public static final EasyTraceEvent MusicJingPlayPageExpose = new EasyTraceEvent(124934, "音乐精灵", "曝光", "精灵在播放页的曝光");
    public static final EasyTraceEvent MusicJingPlayPageClick = new EasyTraceEvent(124935, "音乐精灵", "点击", "精灵在播放页被点击");
    public static final EasyTraceEvent MusicJingCompanionDuration = new EasyTraceEvent(124936, "音乐精灵", "统计", "精灵在播放页的陪伴总时长");
    public static final EasyTraceEvent MusicJingExposeDuration = new EasyTraceEvent(124937, "音乐精灵", "统计", "精灵在播放页的曝光时长");
    /**
     * 19569's second string is a request value. 19570 and 19571 use exposure and click under the
     * same first and third strings.
     */
    public static final EasyTraceEvent HomeBannerAdRequest = new EasyTraceEvent(19569, "首页", "请求", "首页banner广告");
    public static final EasyTraceEvent HomeBannerAdExpose = new EasyTraceEvent(19570, "首页", "曝光", "首页banner广告");
    public static final EasyTraceEvent HomeBannerAdClick = new EasyTraceEvent(19571, "首页", "点击", "首页banner广告");
    /**
     * 19634 and 19635 pass the same third string, so the exposure entry's detail text reads the
     * same as the click entry's.
     */
    public static final EasyTraceEvent JingCloseDialogExpose = new EasyTraceEvent(19634, "酷精灵", "曝光", "关闭弹窗点击");
    public static final EasyTraceEvent JingCloseDialogClick = new EasyTraceEvent(19635, "酷精灵", "点击", "关闭弹窗点击");
    /**
     * 124714 and 124728 pass identical strings, so only the id separates them.
     */
    public static final EasyTraceEvent MiniProgramLoadStat = new EasyTraceEvent(124714, "加载小程序", "统计", "小程序");
    public static final EasyTraceEvent MiniProgramLoadStatSecond = new EasyTraceEvent(124728, "加载小程序", "统计", "小程序");
    /**
     * 19231 and 19232 share the first and third strings. PlayPageBackgroundModeStat below passes
     * the same strings as 19231 with id 19665.
     */
    public static final EasyTraceEvent PlayPageBackgroundModeMusicStat = new EasyTraceEvent(19231, "播放页", "统计", "播放页背景模式-音乐动效");
    public static final EasyTraceEvent PlayPageBackgroundModeMusicClick = new EasyTraceEvent(19232, "播放页", "点击", "播放页背景模式-音乐动效");
    /**
     * 19556 to 19560 span three first strings, one per line.
     */
    public static final EasyTraceEvent AlbumDetailShareExpose = new EasyTraceEvent(19556, "专辑详情页", "曝光", "分享弹窗");
    public static final EasyTraceEvent AlbumShareDialogClick = new EasyTraceEvent(19557, "专辑分享弹窗", "点击", "点击具体渠道");
    public static final EasyTraceEvent AlbumPosterShareExpose = new EasyTraceEvent(19558, "专辑海报分享页", "曝光", "专辑海报分享页");
    public static final EasyTraceEvent AlbumPosterDownloadClick = new EasyTraceEvent(19559, "专辑海报分享页", "点击", "下载图片");
    public static final EasyTraceEvent AlbumPosterSharePlatformClick = new EasyTraceEvent(19560, "专辑海报分享页", "点击", "分享平台");
    /**
     * 19636 to 19639 share the first string. 19638 is the only click among them.
     */
    public static final EasyTraceEvent PlayPageAutoPullCloseStat = new EasyTraceEvent(19636, "播放页", "统计", "系统判断关闭自动拉起");
    public static final EasyTraceEvent PlayPageAutoPullOpenStat = new EasyTraceEvent(19637, "播放页", "统计", "系统判断开启自动拉起");
    public static final EasyTraceEvent PlayPageAutoPullSettingClick = new EasyTraceEvent(19638, "播放页", "点击", "设置播放页自动拉起模式");
    public static final EasyTraceEvent PlayPageAutoPullUserStat = new EasyTraceEvent(19639, "播放页", "统计", "用户播放页自动拉起模式");
    /**
     * 19617 to 19620 share the first string. 19617's detail is a close action while its second
     * string is the plain click value.
     */
    public static final EasyTraceEvent HomeBannerCloseClick = new EasyTraceEvent(19617, "首页", "点击", "关闭首页banner广告");
    public static final EasyTraceEvent HomeCrashAdExpose = new EasyTraceEvent(19618, "首页", "曝光", "首页破框广告");
    public static final EasyTraceEvent HomeCrashAdClick = new EasyTraceEvent(19619, "首页", "点击", "首页破框广告");
    public static final EasyTraceEvent HomeCrashAdCloseAnimClick = new EasyTraceEvent(19620, "首页", "点击", "关闭首页破框广告动画");
    /**
     * 19621 to 19623 share the first and third strings. 19623's second string is a close value not
     * used in that position by its neighbours.
     */
    public static final EasyTraceEvent ReadAloudBubbleExpose = new EasyTraceEvent(19621, "有声读物", "曝光", "听书提醒气泡");
    public static final EasyTraceEvent ReadAloudBubbleClick = new EasyTraceEvent(19622, "有声读物", "点击", "听书提醒气泡");
    public static final EasyTraceEvent ReadAloudBubbleClose = new EasyTraceEvent(19623, "有声读物", "关闭", "听书提醒气泡");
    public static final EasyTraceEvent PlayPageBackgroundModeStat = new EasyTraceEvent(19665, "播放页", "统计", "播放页背景模式-音乐动效");
    /**
     * 124352 and 124353 share the first two strings. The first string begins with ASCII letters.
     */
    public static final EasyTraceEvent AppComplianceClipboardPageClick = new EasyTraceEvent(124352, "APP合规", "点击", "读取剪切板弹窗选择页");
    public static final EasyTraceEvent AppComplianceClipboardClick = new EasyTraceEvent(124353, "APP合规", "点击", "一键读取剪切板功能");
    public static final EasyTraceEvent ExternalLaunchSuccessRate = new EasyTraceEvent(124416, "端外拉起APP", "统计", "拉端成功率");
    /**
     * 125255's first string has a space before the ASCII letters and its third string starts with
     * a space. 125584's first string has no such space, so the two first strings are not equal
     * under String.equals.
     */
    public static final EasyTraceEvent InAppH5LoadingCloseStat = new EasyTraceEvent(125255, "端内打开 h5", "统计", " loading 关闭情况");
    public static final EasyTraceEvent InAppH5RetryStat = new EasyTraceEvent(125584, "端内打开h5", "统计", "页面重试情况");
    /**
     * 124658 and 124801 share the first two strings and differ only in the third.
     */
    public static final EasyTraceEvent PlayPageResumeStat = new EasyTraceEvent(124658, "播放页", "统计", "荣耀接续");
    public static final EasyTraceEvent PlayPageStat = new EasyTraceEvent(124801, "播放页", "统计", "播放页");
    /**
     * 124953 and 124954 share the first two strings and differ only in the third.
     */
    public static final EasyTraceEvent PersonalCenterBackgroundPublishClick = new EasyTraceEvent(124953, "个人中心", "点击", "设置背景图-发布");
    public static final EasyTraceEvent PersonalCenterBackgroundOptionsClick = new EasyTraceEvent(124954, "个人中心", "点击", "设置背景图选项");
    public static final EasyTraceEvent DailyRecommendAnimExpose = new EasyTraceEvent(127472, "每日推荐", "曝光", "动画");

    /**
 * Static statistics events, each pairing a numeric event id with its page, action, and label strings.
 */

  public static final EasyTraceEvent statEvent127557 = new EasyTraceEvent(127557, "金刚区导量", "点击", "金刚区导量");

  /**
   * 127556 follows 127557 on the line above, and both pass the same text as first and third
   * string.
   */
  public static final EasyTraceEvent statEvent127556 = new EasyTraceEvent(127556, "金刚区导量", "曝光", "金刚区导量");

  /**
   * 124778's third string is the single character +. It is still a one-character String, not an
   * operator.
   */
  public static final EasyTraceEvent statEvent124778 = new EasyTraceEvent(124778, "动态发布页", "点击", "+");

  /**
   * 124779 to 124782 continue from 124778. 124782 changes the first string and uses the publish
   * page as its third.
   */
  public static final EasyTraceEvent statEvent124779 = new EasyTraceEvent(124779, "动态发布页", "点击", "选图片/选视频");

  public static final EasyTraceEvent statEvent124780 = new EasyTraceEvent(124780, "动态发布页", "点击", "添加音乐");

  public static final EasyTraceEvent statEvent124781 = new EasyTraceEvent(124781, "动态发布页", "点击", "编辑视频");

  public static final EasyTraceEvent statEvent124782 = new EasyTraceEvent(124782, "动态", "曝光", "动态发布页");

  /**
   * 125218, 127348, 128058, 126212, 127484 and 128240 are standalone statistics entries, each with
   * a first string of its own.
   */
  public static final EasyTraceEvent statEvent125218 = new EasyTraceEvent(125218, "指标值维度", "统计", "指标值维度-抽样");

  public static final EasyTraceEvent statEvent127348 = new EasyTraceEvent(127348, "预缓存统计", "统计", "预缓存明细统计");

  public static final EasyTraceEvent statEvent128058 = new EasyTraceEvent(128058, "缓存快速算法实验", "统计", "实验统计");

  public static final EasyTraceEvent statEvent126212 = new EasyTraceEvent(126212, "歌曲喜好预测", "统计", "歌曲喜好预测指标");

  public static final EasyTraceEvent statEvent127484 = new EasyTraceEvent(127484, "歌曲缓存文件删除", "统计", "歌曲缓存文件删除统计");

  /**
   * 128240 sits next to 128241 and 128242, which are declared at EVENT_128241 and EVENT_128242
   * near the end.
   */
  public static final EasyTraceEvent statEvent128240 = new EasyTraceEvent(128240, "无缝播放", "统计", "无缝播放统计");

  /**
   * 125140 and 125141 share the first two strings and differ only in the third.
   */
  public static final EasyTraceEvent statEvent125140 = new EasyTraceEvent(125140, "评论", "点击", "点赞");

  public static final EasyTraceEvent statEvent125141 = new EasyTraceEvent(125141, "评论", "点击", "发送评论");

  /**
   * 124949 to 124951, 124955, 124985 and 124986 span several first strings, declared out of id
   * order.
   */
  public static final EasyTraceEvent statEvent124949 = new EasyTraceEvent(124949, "我的好友", "点击", "聊天");

  public static final EasyTraceEvent statEvent124950 = new EasyTraceEvent(124950, "个人中心", "曝光", "当前空间状态");

  public static final EasyTraceEvent statEvent124951 = new EasyTraceEvent(124951, "个人中心", "点击", "好友推荐模块展开按钮");

  public static final EasyTraceEvent statEvent124985 = new EasyTraceEvent(124985, "好友关系", "曝光", "设置备注名弹窗");

  public static final EasyTraceEvent statEvent124986 = new EasyTraceEvent(124986, "好友关系", "点击", "点击设置备注名弹窗");

  public static final EasyTraceEvent statEvent124955 = new EasyTraceEvent(124955, "访客通知", "点击", "关注");

  /**
   * 125109 and 125110 share the first two strings, one exposure entry per tab.
   */
  public static final EasyTraceEvent statEvent125109 = new EasyTraceEvent(125109, "我的好友", "曝光", "好友tab曝光用户列表状态");

  public static final EasyTraceEvent statEvent125110 = new EasyTraceEvent(125110, "我的好友", "曝光", "关注tab曝光用户列表状态");

  /**
   * 125124's first string joins two pages with the ideographic enumeration comma. 125125 uses only
   * the first of them.
   */
  public static final EasyTraceEvent statEvent125124 = new EasyTraceEvent(125124, "动态、艺人", "曝光", "关注的人状态");

  public static final EasyTraceEvent statEvent125125 = new EasyTraceEvent(125125, "动态", "曝光", "关注的人");

  /**
   * 127372 and 127373 share the first and third strings, click then exposure.
   */
  public static final EasyTraceEvent statEvent127372 = new EasyTraceEvent(127372, "好友关系", "点击", "关注成功提示条");

  public static final EasyTraceEvent statEvent127373 = new EasyTraceEvent(127373, "好友关系", "曝光", "关注成功提示条");

  /**
   * 127061 and 124933 are standalone statistics entries. 124933's first string is specific to it.
   */
  public static final EasyTraceEvent statEvent127061 = new EasyTraceEvent(127061, "本地音乐", "统计", "本地音乐匹配曲库");

  public static final EasyTraceEvent statEvent124933 = new EasyTraceEvent(124933, "整体乐享", "统计", "热修复");

  /**
   * 127062, 127063 and 127065 to 127067 share the first string and skip 127064.
   */
  public static final EasyTraceEvent statEvent127062 = new EasyTraceEvent(127062, "播放队列", "曝光", "引导");

  public static final EasyTraceEvent statEvent127063 = new EasyTraceEvent(127063, "播放队列", "点击", "添加歌曲");

  public static final EasyTraceEvent statEvent127065 = new EasyTraceEvent(127065, "播放队列", "点击", "长按歌曲");

  public static final EasyTraceEvent statEvent127066 = new EasyTraceEvent(127066, "播放队列", "点击", "左侧边栏");

  public static final EasyTraceEvent statEvent127067 = new EasyTraceEvent(127067, "播放队列", "曝光", "左侧边栏");

  /**
   * 127151 to 127153 pass identical first and third strings, one each for exposure, click and
   * statistics.
   */
  public static final EasyTraceEvent statEvent127151 = new EasyTraceEvent(127151, "首页", "曝光", "首页右上角运营位");

  public static final EasyTraceEvent statEvent127152 = new EasyTraceEvent(127152, "首页", "点击", "首页右上角运营位");

  public static final EasyTraceEvent statEvent127153 = new EasyTraceEvent(127153, "首页", "统计", "首页右上角运营位");

  /**
   * 128776 to 128780 pass one third string across two first strings. 128780's second string is an
   * error value.
   */
  public static final EasyTraceEvent statEvent128776 = new EasyTraceEvent(128776, "首页", "曝光", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128777 = new EasyTraceEvent(128777, "首页", "点击", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128778 = new EasyTraceEvent(128778, "我的页", "曝光", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128779 = new EasyTraceEvent(128779, "我的页", "点击", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128780 = new EasyTraceEvent(128780, "首页", "展示异常", "用户信息栏城市标签");

  /**
   * 128075 and 128076 pass the same text as first and third string.
   */
  public static final EasyTraceEvent statEvent128075 = new EasyTraceEvent(128075, "续接播放", "曝光", "续接播放");

  public static final EasyTraceEvent statEvent128076 = new EasyTraceEvent(128076, "续接播放", "点击", "续接播放");

  /**
   * 127619 to 127622 share the first string. 127620 and 127622 pass identical strings, so only the
   * id separates them.
   */
  public static final EasyTraceEvent statEvent127619 = new EasyTraceEvent(127619, "曲库物料更新弹窗", "曝光", "单曲/歌曲列表");

  public static final EasyTraceEvent statEvent127620 = new EasyTraceEvent(127620, "曲库物料更新弹窗", "点击", "单曲/歌曲列表");

  public static final EasyTraceEvent statEvent127621 = new EasyTraceEvent(127621, "曲库物料更新弹窗", "点击", "歌曲列表");

  public static final EasyTraceEvent statEvent127622 = new EasyTraceEvent(127622, "曲库物料更新弹窗", "点击", "单曲/歌曲列表");

  /**
   * 125157 and 125158 share the first and third strings, exposure then click.
   */
  public static final EasyTraceEvent statEvent125157 = new EasyTraceEvent(125157, "影集卡片", "曝光", "影集");

  public static final EasyTraceEvent statEvent125158 = new EasyTraceEvent(125158, "影集卡片", "点击", "影集");

  /**
   * 125135 to 125139 share one first string. 125137 and 125138 share the third string as a click
   * and exposure pair.
   */
  public static final EasyTraceEvent statEvent125135 = new EasyTraceEvent(125135, "VIP专属推荐", "点击", "开启推荐提示页-立即开启");

  public static final EasyTraceEvent statEvent125136 = new EasyTraceEvent(125136, "VIP专属推荐", "曝光", "开启推荐提示页");

  public static final EasyTraceEvent statEvent125137 = new EasyTraceEvent(125137, "VIP专属推荐", "点击", "推荐规则tips");

  public static final EasyTraceEvent statEvent125138 = new EasyTraceEvent(125138, "VIP专属推荐", "曝光", "推荐规则tips");

  public static final EasyTraceEvent statEvent125139 = new EasyTraceEvent(125139, "VIP专属推荐", "统计", "页面左右滑动");

  /**
   * 125336 to 125340 span two first strings. 125339 passes the same text as first and third
   * string.
   */
  public static final EasyTraceEvent statEvent125336 = new EasyTraceEvent(125336, "个人空间", "曝光", "背景音乐浮窗");

  public static final EasyTraceEvent statEvent125337 = new EasyTraceEvent(125337, "个人空间", "点击", "背景音乐浮窗");

  public static final EasyTraceEvent statEvent125338 = new EasyTraceEvent(125338, "个人空间", "点击", "背景音乐面板");

  public static final EasyTraceEvent statEvent125339 = new EasyTraceEvent(125339, "背景音乐页", "曝光", "背景音乐页");

  public static final EasyTraceEvent statEvent125340 = new EasyTraceEvent(125340, "背景音乐页", "统计", "设置");

  /**
   * 125341 to 125343 use a first string that joins two lists with a slash. 125344 and 125345 below
   * use only the first of them.
   */
  public static final EasyTraceEvent statEvent125341 = new EasyTraceEvent(125341, "收歌列表页/我的留歌列表", "曝光", "收歌列表页");

  public static final EasyTraceEvent statEvent125342 = new EasyTraceEvent(125342, "收歌列表页/我的留歌列表", "点击", "播放");

  public static final EasyTraceEvent statEvent125343 = new EasyTraceEvent(125343, "收歌列表页/我的留歌列表", "点击", "收藏");

  public static final EasyTraceEvent statEvent125344 = new EasyTraceEvent(125344, "收歌列表页", "曝光", "用户推荐");

  public static final EasyTraceEvent statEvent125345 = new EasyTraceEvent(125345, "收歌列表页", "点击", "用户推荐");

  /**
   * 125346 and 125347 share the first string. 125395 and 125396 below continue the feature with
   * larger ids.
   */
  public static final EasyTraceEvent statEvent125346 = new EasyTraceEvent(125346, "个人空间留歌", "曝光", "留歌页");

  public static final EasyTraceEvent statEvent125347 = new EasyTraceEvent(125347, "个人空间留歌", "统计", "留歌");

  public static final EasyTraceEvent statEvent125395 = new EasyTraceEvent(125395, "收歌列表页", "曝光", "收歌列表页歌曲");

  /**
   * 125396 sits next to 125397 and 125398, which are declared in other blocks higher up.
   */
  public static final EasyTraceEvent statEvent125396 = new EasyTraceEvent(125396, "个人空间", "统计", "新收到的留歌数量");

  /**
   * 125452 follows 125450 and 125451 at the top of the class by id but has another first string.
   */
  public static final EasyTraceEvent statEvent125452 = new EasyTraceEvent(125452, "存活时长统计", "统计", "航母进程存活时长");

  /**
   * 125510 and 125511 share the first and third strings, exposure then click.
   */
  public static final EasyTraceEvent statEvent125510 = new EasyTraceEvent(125510, "悬浮按钮管理", "曝光", "页面右下角悬浮按钮");

  public static final EasyTraceEvent statEvent125511 = new EasyTraceEvent(125511, "悬浮按钮管理", "点击", "页面右下角悬浮按钮");

  /**
   * 125381 to 125384 share the first string. The run continues at GlobalTranslateExpose and the
   * two entries after it, 125385 to 125387, under another first string.
   */
  public static final EasyTraceEvent statEvent125381 = new EasyTraceEvent(125381, "账号", "点击", "发送短信点击数");

  public static final EasyTraceEvent statEvent125382 = new EasyTraceEvent(125382, "账号", "点击", "输入验证码点击数");

  public static final EasyTraceEvent statEvent125383 = new EasyTraceEvent(125383, "账号", "点击", "点击绑定，区分绑定成功失败");

  /**
   * 125384's third string ends in two ASCII letters, which are plain text in the literal.
   */
  public static final EasyTraceEvent statEvent125384 = new EasyTraceEvent(125384, "账号", "曝光", "手机号验证绑定页曝光及来源fo");

  /**
   * 125883 to 125889 share one first string that begins with ASCII letters, skipping 125886.
   * 125881 and 125882 are held higher up by the home-recommend entries.
   */
  public static final EasyTraceEvent statEvent125883 = new EasyTraceEvent(125883, "IEG游戏联运", "统计", "客户端接收到服务端长链");

  public static final EasyTraceEvent statEvent125884 = new EasyTraceEvent(125884, "IEG游戏联运", "曝光", "下载推送曝光");

  public static final EasyTraceEvent statEvent125885 = new EasyTraceEvent(125885, "IEG游戏联运", "点击", "下载推送点击");

  public static final EasyTraceEvent statEvent125887 = new EasyTraceEvent(125887, "IEG游戏联运", "曝光", "提示安装推送曝光");

  public static final EasyTraceEvent statEvent125888 = new EasyTraceEvent(125888, "IEG游戏联运", "点击", "提示安装推送点击");

  public static final EasyTraceEvent statEvent125889 = new EasyTraceEvent(125889, "IEG游戏联运", "统计", "安装成功");

  /**
   * 125954 and 125955 share the first two strings and differ only in the third.
   */
  public static final EasyTraceEvent statEvent125954 = new EasyTraceEvent(125954, "启动页动画视频", "点击", "跳过");

  public static final EasyTraceEvent statEvent125955 = new EasyTraceEvent(125955, "启动页动画视频", "点击", "再看一次");

  /**
   * 125991 and 125992 use the ASCII word other as their second argument, as thirdPartyAppOperate
   * does, rather than an exposure or click value.
   */
  public static final EasyTraceEvent statEvent125991 = new EasyTraceEvent(125991, "乐享跑跑", "other", "侧边栏入口曝光");

  public static final EasyTraceEvent statEvent125992 = new EasyTraceEvent(125992, "乐享跑跑", "other", "侧边栏入口点击");

  /**
   * 126106 to 126110 share the first and third strings. 126107 to 126110 are fully identical, so
   * only their ids separate them. 126105 is MINI_GAME_ERROR_STAT higher up.
   */
  public static final EasyTraceEvent statEvent126106 = new EasyTraceEvent(126106, "IEG游戏联运", "曝光", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126107 = new EasyTraceEvent(126107, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126108 = new EasyTraceEvent(126108, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126109 = new EasyTraceEvent(126109, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126110 = new EasyTraceEvent(126110, "IEG游戏联运", "点击", "下载中断弹窗");

  /**
   * 126063 and 126064 pass identical strings, as do 126065 and 126328, all under one first string.
   */
  public static final EasyTraceEvent statEvent126063 = new EasyTraceEvent(126063, "播放页", "点击", "功能搜索");

  public static final EasyTraceEvent statEvent126064 = new EasyTraceEvent(126064, "播放页", "点击", "功能搜索");

  public static final EasyTraceEvent statEvent126065 = new EasyTraceEvent(126065, "播放页", "曝光", "功能搜索");

  public static final EasyTraceEvent statEvent126328 = new EasyTraceEvent(126328, "播放页", "曝光", "功能搜索");

  /**
   * 128062 to 128067 share the first string in exposure and click pairs, each pair with its own
   * third string.
   */
  public static final EasyTraceEvent statEvent128062 = new EasyTraceEvent(128062, "歌单推荐", "曝光", "banner");

  public static final EasyTraceEvent statEvent128063 = new EasyTraceEvent(128063, "歌单推荐", "点击", "banner");

  public static final EasyTraceEvent statEvent128064 = new EasyTraceEvent(128064, "歌单推荐", "曝光", "文字链");

  public static final EasyTraceEvent statEvent128065 = new EasyTraceEvent(128065, "歌单推荐", "点击", "文字链");

  public static final EasyTraceEvent statEvent128066 = new EasyTraceEvent(128066, "歌单推荐", "曝光", "专属推荐");

  public static final EasyTraceEvent statEvent128067 = new EasyTraceEvent(128067, "歌单推荐", "点击", "专属推荐");

  /**
   * 127826 and 127827 share the first and third strings. The feature continues at 127828 to 127833
   * and 127838 below.
   */
  public static final EasyTraceEvent statEvent127826 = new EasyTraceEvent(127826, "百变铃声", "曝光", "百变铃声_侧边栏入口");

  public static final EasyTraceEvent statEvent127827 = new EasyTraceEvent(127827, "百变铃声", "点击", "百变铃声_侧边栏入口");


  /**
   * From here the calls omit spaces after commas. Java ignores that whitespace, so the values are
   * built exactly as in the spaced lines. Each EVENT_ name ends in the id it passes.
   */
  public static final EasyTraceEvent EVENT_127828 = new EasyTraceEvent(127828,"百变铃声","曝光","百变铃声_我页/视频铃声入口");
  public static final EasyTraceEvent EVENT_127829 = new EasyTraceEvent(127829,"百变铃声","点击","百变铃声_我页/视频铃声入口");
  public static final EasyTraceEvent EVENT_127830 = new EasyTraceEvent(127830,"百变铃声","曝光","百变铃声_视频铃声页来电下入口");
  public static final EasyTraceEvent EVENT_127831 = new EasyTraceEvent(127831,"百变铃声","点击","百变铃声_视频铃声页来电下入口");
  public static final EasyTraceEvent EVENT_127832 = new EasyTraceEvent(127832,"百变铃声","曝光","百变铃声_视频铃声页闹钟下入口");
  public static final EasyTraceEvent EVENT_127833 = new EasyTraceEvent(127833,"百变铃声","点击","百变铃声_视频铃声页闹钟下入口");
  /**
   * 127838 closes the ringtone group after 127833, skipping 127834 to 127837.
   */
  public static final EasyTraceEvent EVENT_127838 = new EasyTraceEvent(127838,"百变铃声","统计","百变铃声-设置成功toast提示");
  /**
   * 126890 and 126891 share the first and third strings. 128796, 127173 and 127174 pass identical
   * strings, and 127172 is PLAYER_EXPOSE higher up with another first string.
   */
  public static final EasyTraceEvent EVENT_126890 = new EasyTraceEvent(126890,"播放页","点击","更多菜单运营");
  public static final EasyTraceEvent EVENT_126891 = new EasyTraceEvent(126891,"播放页","曝光","更多菜单运营");
  public static final EasyTraceEvent EVENT_128796 = new EasyTraceEvent(128796,"播放页","统计","更多菜单运营");
  public static final EasyTraceEvent EVENT_127173 = new EasyTraceEvent(127173,"播放页","统计","更多菜单运营");
  public static final EasyTraceEvent EVENT_127174 = new EasyTraceEvent(127174,"播放页","统计","更多菜单运营");
  /**
   * 125615 and 125647 stand alone, each with its own first string.
   */
  public static final EasyTraceEvent EVENT_125615 = new EasyTraceEvent(125615,"个人中心","点击","隐私设置");
  public static final EasyTraceEvent EVENT_125647 = new EasyTraceEvent(125647,"歌曲列表工具栏","点击","歌曲列表");
  /**
   * 125733 to 125737 share the first string. 125738 continues the run at EVENT_125738 below.
   */
  public static final EasyTraceEvent EVENT_125733 = new EasyTraceEvent(125733,"VIP专属推荐","曝光","更多人的推荐-订阅卡片");
  public static final EasyTraceEvent EVENT_125734 = new EasyTraceEvent(125734,"VIP专属推荐","点击","更多人的推荐-订阅卡片");
  public static final EasyTraceEvent EVENT_125735 = new EasyTraceEvent(125735,"VIP专属推荐","曝光","更多人的推荐-进入全部订阅");
  public static final EasyTraceEvent EVENT_125736 = new EasyTraceEvent(125736,"VIP专属推荐","点击","更多人的推荐-进入全部订阅");
  public static final EasyTraceEvent EVENT_125737 = new EasyTraceEvent(125737,"VIP专属推荐","点击","更多人的推荐-订阅");
  /**
   * 126392 and 126394 pass identical strings, so only their ids separate them. All seven of 126392
   * to 126398 share the third string.
   */
  public static final EasyTraceEvent EVENT_126392 = new EasyTraceEvent(126392,"音乐魔法分享","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126393 = new EasyTraceEvent(126393,"音乐魔法分享","点击","音乐魔法");
  public static final EasyTraceEvent EVENT_126394 = new EasyTraceEvent(126394,"音乐魔法分享","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126395 = new EasyTraceEvent(126395,"音乐魔法分享拉回","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126396 = new EasyTraceEvent(126396,"音乐魔法分享拉回","点击","音乐魔法");
  public static final EasyTraceEvent EVENT_126397 = new EasyTraceEvent(126397,"音乐魔法图片分享","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126398 = new EasyTraceEvent(126398,"音乐魔法图片分享","点击","音乐魔法");
  /**
   * 126068, 126069, 125333, 125334, 125568, 125089 and 125090 share a first string that joins two
   * pages. 125091 continues the run below.
   */
  public static final EasyTraceEvent EVENT_126068 = new EasyTraceEvent(126068,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-切换tab");
  public static final EasyTraceEvent EVENT_126069 = new EasyTraceEvent(126069,"VIP专属推荐、每日歌曲推荐","曝光","更多人的推荐-缺省页");
  public static final EasyTraceEvent EVENT_125333 = new EasyTraceEvent(125333,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-头像");
  public static final EasyTraceEvent EVENT_125334 = new EasyTraceEvent(125334,"VIP专属推荐、每日歌曲推荐","曝光","更多人的推荐-头像");
  public static final EasyTraceEvent EVENT_125568 = new EasyTraceEvent(125568,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-展开歌曲");
  public static final EasyTraceEvent EVENT_125089 = new EasyTraceEvent(125089,"VIP专属推荐、每日歌曲推荐","曝光","更多推荐浮层");
  public static final EasyTraceEvent EVENT_125090 = new EasyTraceEvent(125090,"VIP专属推荐、每日歌曲推荐","点击","更多推荐浮层");
  /**
   * 126347 to 126350 span two first strings, each with an exposure and click pair.
   */
  public static final EasyTraceEvent EVENT_126347 = new EasyTraceEvent(126347,"装扮中心","曝光","我的页-装扮中心入口");
  public static final EasyTraceEvent EVENT_126348 = new EasyTraceEvent(126348,"装扮中心","点击","我的页-装扮中心入口");
  public static final EasyTraceEvent EVENT_126349 = new EasyTraceEvent(126349,"播放页","曝光","播放页-更多-装扮中心入口");
  public static final EasyTraceEvent EVENT_126350 = new EasyTraceEvent(126350,"播放页","点击","播放页-更多-装扮中心入口");
  public static final EasyTraceEvent EVENT_125091 = new EasyTraceEvent(125091,"VIP专属推荐、每日歌曲推荐","曝光","更多人的推荐歌曲");
  public static final EasyTraceEvent EVENT_125738 = new EasyTraceEvent(125738,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-取消订阅弹窗");
  /**
   * 125519 down to 125399 are declared mostly in descending id order under one first string, with
   * 125404 to 125517 not used by this group.
   */
  public static final EasyTraceEvent EVENT_125519 = new EasyTraceEvent(125519,"好友喜欢页","点击","好友头像");
  public static final EasyTraceEvent EVENT_125518 = new EasyTraceEvent(125518,"好友喜欢页","点击","设置");
  public static final EasyTraceEvent EVENT_125403 = new EasyTraceEvent(125403,"好友喜欢页","点击","关注更多好友");
  public static final EasyTraceEvent EVENT_125402 = new EasyTraceEvent(125402,"好友喜欢页","曝光","好友喜欢页");
  public static final EasyTraceEvent EVENT_125401 = new EasyTraceEvent(125401,"好友喜欢页","点击","全部播放");
  public static final EasyTraceEvent EVENT_125400 = new EasyTraceEvent(125400,"好友喜欢页","点击","只看与我相关");
  public static final EasyTraceEvent EVENT_125399 = new EasyTraceEvent(125399,"好友喜欢页","点击","顶部tab");
  /**
   * 128093 to 128095 span two first strings. 128094 and 128095 pass the same strings as 126830 and
   * 126831 below.
   */
  public static final EasyTraceEvent EVENT_128093 = new EasyTraceEvent(128093,"播放页左侧边栏","点击","累计听歌时长排名");
  public static final EasyTraceEvent EVENT_128094 = new EasyTraceEvent(128094,"播放页","点击","左侧边栏");
  public static final EasyTraceEvent EVENT_128095 = new EasyTraceEvent(128095,"播放页","曝光","左侧边栏");
  /**
   * 126039 to 126041 share the first string, two clicks and one exposure.
   */
  public static final EasyTraceEvent EVENT_126039 = new EasyTraceEvent(126039,"好友喜欢页","点击","推荐相似好友关注");
  public static final EasyTraceEvent EVENT_126040 = new EasyTraceEvent(126040,"好友喜欢页","点击","推荐相似好友滑动");
  public static final EasyTraceEvent EVENT_126041 = new EasyTraceEvent(126041,"好友喜欢页","曝光","推荐相似好友");
  /**
   * 126226 and 126227 share the first string and differ in the second and third.
   */
  public static final EasyTraceEvent EVENT_126226 = new EasyTraceEvent(126226,"个人中心","点击","隐藏、恢复");
  public static final EasyTraceEvent EVENT_126227 = new EasyTraceEvent(126227,"个人中心","曝光","隐藏歌曲列表");
  /**
   * 127545 and 127546 share the first and third strings, click then exposure.
   */
  public static final EasyTraceEvent EVENT_127545 = new EasyTraceEvent(127545,"播放页","点击","沉浸封面引导弹窗");
  public static final EasyTraceEvent EVENT_127546 = new EasyTraceEvent(127546,"播放页","曝光","沉浸封面引导弹窗");
  /**
   * 126830 and 126832 pass identical strings, as do 126831 and 126833, so each pair is separated
   * only by id.
   */
  public static final EasyTraceEvent EVENT_126830 = new EasyTraceEvent(126830,"播放页","点击","左侧边栏");
  public static final EasyTraceEvent EVENT_126831 = new EasyTraceEvent(126831,"播放页","曝光","左侧边栏");
  public static final EasyTraceEvent EVENT_126832 = new EasyTraceEvent(126832,"播放页","点击","左侧边栏");
  public static final EasyTraceEvent EVENT_126833 = new EasyTraceEvent(126833,"播放页","曝光","左侧边栏");
  /**
   * 126976 stands alone, with its own first string.
   */
  public static final EasyTraceEvent EVENT_126976 = new EasyTraceEvent(126976,"本地","统计","本地文件");
  /**
   * 127041 to 127044 span two first strings, each a click and exposure pair.
   */
  public static final EasyTraceEvent EVENT_127041 = new EasyTraceEvent(127041,"个推歌曲漫游","点击","播放页更多");
  public static final EasyTraceEvent EVENT_127042 = new EasyTraceEvent(127042,"个推歌曲漫游","曝光","播放页更多");
  public static final EasyTraceEvent EVENT_127043 = new EasyTraceEvent(127043,"播放页","点击","个推歌曲漫游引导弹窗");
  public static final EasyTraceEvent EVENT_127044 = new EasyTraceEvent(127044,"播放页","曝光","个推歌曲漫游引导弹窗");
  /**
   * 127024 stands alone, a statistics entry.
   */
  public static final EasyTraceEvent EVENT_127024 = new EasyTraceEvent(127024,"状态收集","统计","业务标识");
  /**
   * 127110 to 127113 and 127115 span three first strings, skipping 127114.
   */
  public static final EasyTraceEvent EVENT_127110 = new EasyTraceEvent(127110,"播放器模式","点击","播放器模式预览页");
  public static final EasyTraceEvent EVENT_127111 = new EasyTraceEvent(127111,"播放器模式","曝光","播放器模式预览页");
  public static final EasyTraceEvent EVENT_127112 = new EasyTraceEvent(127112,"侧边栏播放器模式","点击","右侧边栏-播放器模式");
  public static final EasyTraceEvent EVENT_127113 = new EasyTraceEvent(127113,"侧边栏播放器模式","曝光","右侧边栏-播放器模式");
  public static final EasyTraceEvent EVENT_127115 = new EasyTraceEvent(127115,"播放页侧边栏","曝光","右侧边栏");
  /**
   * 128284 to 128287 share the first string, two click and exposure pairs.
   */
  public static final EasyTraceEvent EVENT_128284 = new EasyTraceEvent(128284,"本地缓存列表","曝光","播放bar条上方引导条曝光");
  public static final EasyTraceEvent EVENT_128285 = new EasyTraceEvent(128285,"本地缓存列表","点击","播放bar条上方引导条点击");
  public static final EasyTraceEvent EVENT_128286 = new EasyTraceEvent(128286,"本地缓存列表","曝光","播放队列顶部引导条曝光");
  public static final EasyTraceEvent EVENT_128287 = new EasyTraceEvent(128287,"本地缓存列表","点击","播放队列顶部引导条点击");
  /**
   * 128455 and 128496 below are standalone statistics entries of related first strings.
   */
  public static final EasyTraceEvent EVENT_128455 = new EasyTraceEvent(128455,"自定义装扮","统计","自定义装扮");
  /**
   * 128241 and 128242 follow statEvent128240 by id but use another first string.
   */
  public static final EasyTraceEvent EVENT_128241 = new EasyTraceEvent(128241,"首页精选卡片","曝光","推荐单曲");
  public static final EasyTraceEvent EVENT_128242 = new EasyTraceEvent(128242,"首页精选卡片","点击","推荐单曲");
  /**
   * 128355 and 128356 share the first and third strings, click then exposure.
   */
  public static final EasyTraceEvent EVENT_128355 = new EasyTraceEvent(128355,"推荐首页瀑布流","点击","专属疗愈音乐");
  public static final EasyTraceEvent EVENT_128356 = new EasyTraceEvent(128356,"推荐首页瀑布流","曝光","专属疗愈音乐");
  public static final EasyTraceEvent EVENT_128496 = new EasyTraceEvent(128496,"装扮中心","统计","装扮设置");
  /**
   * 128846's first string is lowercase ASCII only.
   */
  public static final EasyTraceEvent EVENT_128846 = new EasyTraceEvent(128846,"automix","点击","点击automix播放列表开关");
  /**
   * 128634 to 128638 share one first string. 128639 is myHomeExposeBadge higher up.
   */
  public static final EasyTraceEvent EVENT_128634 = new EasyTraceEvent(128634,"视频播放","点击","画质入口");
  public static final EasyTraceEvent EVENT_128635 = new EasyTraceEvent(128635,"视频播放","曝光","会员拦截页");
  public static final EasyTraceEvent EVENT_128636 = new EasyTraceEvent(128636,"视频播放","点击","会员拦截页");
  public static final EasyTraceEvent EVENT_128637 = new EasyTraceEvent(128637,"视频播放","曝光","下载拦截页");
  public static final EasyTraceEvent EVENT_128638 = new EasyTraceEvent(128638,"视频播放","点击","下载拦截页");
  /**
   * 128531 and 128532 share the first and third strings, click then exposure.
   */
  public static final EasyTraceEvent EVENT_128531 = new EasyTraceEvent(128531,"首页","点击","沉浸式播放-发现tab");
  public static final EasyTraceEvent EVENT_128532 = new EasyTraceEvent(128532,"首页","曝光","沉浸式播放-发现tab");
  /**
   * 128712 and 128713 pass the same ASCII-led text as first and third string.
   */
  public static final EasyTraceEvent EVENT_128712 = new EasyTraceEvent(128712,"JOOX导量","曝光","JOOX导量");
  public static final EasyTraceEvent EVENT_128713 = new EasyTraceEvent(128713,"JOOX导量","点击","JOOX导量");

    // Account pages' events (ids 30000 on: no id for them is in the tree)
    public static final EasyTraceEvent ACCOUNT_LOGIN_SUCCESS = new EasyTraceEvent(30171, "账号", "统计", "ACCOUNT_LOGIN_SUCCESS");
    /**
     * From 30172 to 30186 ids rise by one per line in declaration order, and each third argument
     * repeats the field's own name as ASCII text. Renaming a field therefore leaves the reported
     * text unchanged unless the literal is edited as well.
     */
    public static final EasyTraceEvent BIND_PHONE_H5_ENTRY = new EasyTraceEvent(30172, "账号", "曝光", "BIND_PHONE_H5_ENTRY");
    public static final EasyTraceEvent CLICK_FORGOT_PASSWORD = new EasyTraceEvent(30173, "账号", "点击", "CLICK_FORGOT_PASSWORD");
    public static final EasyTraceEvent I40 = new EasyTraceEvent(30174, "账号", "统计", "I40");
    public static final EasyTraceEvent J40 = new EasyTraceEvent(30175, "账号", "统计", "J40");
    public static final EasyTraceEvent K40 = new EasyTraceEvent(30176, "账号", "统计", "K40");
    public static final EasyTraceEvent L40 = new EasyTraceEvent(30177, "账号", "统计", "L40");
    /**
     * 30178 and 30179 share the first and third-string stem and differ in the second string, click
     * then exposure.
     */
    public static final EasyTraceEvent LOGIN_FOR_PLAY_CLOSE = new EasyTraceEvent(30178, "账号", "点击", "LOGIN_FOR_PLAY_CLOSE");
    public static final EasyTraceEvent LOGIN_FOR_PLAY_SHOW = new EasyTraceEvent(30179, "账号", "曝光", "LOGIN_FOR_PLAY_SHOW");
    /**
     * 30180 and 30182 are both exposure entries under one first string.
     */
    public static final EasyTraceEvent LOGIN_PAGE_SHOW = new EasyTraceEvent(30180, "账号", "曝光", "LOGIN_PAGE_SHOW");
    public static final EasyTraceEvent MOBILE_REGISTER = new EasyTraceEvent(30181, "账号", "统计", "MOBILE_REGISTER");
    public static final EasyTraceEvent PLAY_LOGIN_SHOW = new EasyTraceEvent(30182, "账号", "曝光", "PLAY_LOGIN_SHOW");
    public static final EasyTraceEvent QQ_REGISTER = new EasyTraceEvent(30183, "账号", "统计", "QQ_REGISTER");
    public static final EasyTraceEvent RETRIEVE_ACCOUNT = new EasyTraceEvent(30184, "账号", "统计", "RETRIEVE_ACCOUNT");
    /**
     * 30185 differs from its neighbours only in the third string. Like them, it repeats its own
     * field name there.
     */
    public static final EasyTraceEvent THIRD_LOGIN_RESULT = new EasyTraceEvent(30185, "账号", "统计", "THIRD_LOGIN_RESULT");
    public static final EasyTraceEvent WECHAT_REGISTER = new EasyTraceEvent(30186, "账号", "统计", "WECHAT_REGISTER");

    // The app's start events (ids 30300 on: no id for them is in the tree)
    public static final EasyTraceEvent EXCEPTION_CAPTURE = new EasyTraceEvent(30300, "异常", "统计", "EXCEPTION_CAPTURE");

    // The web page's events (ids 32000 on: no id for them is in the tree; the names are their callers')
    public static final EasyTraceEvent h30 = new EasyTraceEvent(32000, "H5技术", "统计", "H5 loading hidden");
    /**
     * entryCheck holds 32001 and passes ASCII text with spaces as its third string. Unlike the
     * account entries, that text does not match the field name.
     */
    public static final EasyTraceEvent entryCheck = new EasyTraceEvent(32001, "H5技术", "统计", "H5 entry check");
    /**
     * APP_INSTALL_COMPLETE holds 32002 and repeats its own field name as its third string.
     */
    public static final EasyTraceEvent APP_INSTALL_COMPLETE = new EasyTraceEvent(32002, "H5技术", "统计", "APP_INSTALL_COMPLETE");
    /**
     * MINI_PROGRAM holds 32005, so this block uses 32000 to 32002 and then 32005. Its third string
     * begins with a lowercase ASCII letter followed by CJK text.
     */
    public static final EasyTraceEvent MINI_PROGRAM = new EasyTraceEvent(32005, "H5技术", "统计", "h5微信小程序");

    // Data collection's events (ids 30400 on: no id for them is in the tree)
    public static final EasyTraceEvent A60 = new EasyTraceEvent(30400, "数据采集", "统计", "A60");
}
