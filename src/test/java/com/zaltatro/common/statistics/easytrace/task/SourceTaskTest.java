package com.zaltatro.common.statistics.easytrace.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login-source trace names QQ and Weibo logins and leaves the source out for any other kind. */
@RunWith(RobolectricTestRunner.class)
public class SourceTaskTest {

    private static String payload(int usageType) {
        SourceTask task = new SourceTask(RuntimeEnvironment.getApplication(), usageType);
        task.assembleKeyValueList();
        return task.mKeyValueList.toQueryString();
    }

    @Test
    public void sourceLabelFollowsTheLoginKind() {
        // Type 1 names QQ and type 2 Weibo. Any other type, 5 here, sends no fo pair rather than
        // an empty one, and the pairs keep this order.
        assertEquals("a=6&b=统计&r=第三方登录来源&fo=QQ", payload(1));
        assertEquals("a=6&b=统计&r=第三方登录来源&fo=新浪微博", payload(2));
        assertEquals("a=6&b=统计&r=第三方登录来源", payload(5));
    }
}
