/*
 * Parses a server query answer into QueryResultEntity with Gson and builds the route from it
 * through AppRouteFactory.fromQueryResult. It checks that preload rules which reach each other in
 * a cycle come out once per package, in the order they are first reached from index.
 */
package app.miniapp.route;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zaltatro.android.app.miniapp.engine.download.QueryResultEntity;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A mini app's route is built from the server's query answer, its preload rules included.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouteFactoryTest {

    @Test
    public void packagesThatListEachOtherArePreloadedOnce() {
        // index lists a, a lists b and b lists a again, so the rules form a cycle; both a and b
        // also appear in separate_package_list with their own URLs.
        String json = "{\"code\":0,\"data\":{\"info\":{\"url\":\"https://mini.example/app.zip\",\"version\":\"1\"},"
                + "\"preload_rule\":{\"index\":{\"network\":\"all\",\"packages\":[\"a\"]},"
                + "\"a\":{\"network\":\"all\",\"packages\":[\"b\"]},\"b\":{\"network\":\"all\",\"packages\":[\"a\"]}},"
                + "\"separate_package_list\":[{\"name\":\"a\",\"url\":\"https://mini.example/a.zip\"},"
                + "{\"name\":\"b\",\"url\":\"https://mini.example/b.zip\"}]}}";
        QueryResultEntity result = new Gson().fromJson(json, QueryResultEntity.class);

        AppRouteEntity route = AppRouteFactory.fromQueryResult("pid1", 1, result, null);

        // Two rules, a then b: each package appears once despite the cycle, and index itself is
        // not among them.
        assertEquals(2, route.getPreloadRules().size());
        assertEquals("a", route.getPreloadRules().get(0).getName());
        assertEquals("b", route.getPreloadRules().get(1).getName());
    }
}
