package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zaltatro.android.app.flexowebview.IKugouWebUtilsDele;
import com.zaltatro.android.app.flexowebview.KGImmersionWebFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.page.PageInfoAnnotation;

import app.AppState;
import app.module.ModuleFactory;
import app.routes.RouteRegistry;
import process.ProcessDescriptor;
import route.RouteMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module factory's first lookup registers the routers, the page route tables among them. */
@RunWith(RobolectricTestRunner.class)
public class RouterRegisterTest {

    @Test
    public void theFirstServiceLookupLoadsThePageRoutes() {
        // AppState is set up before the lookup.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        // The routes are read only after this lookup, which is what registers them.
        assertNotNull(ModuleFactory.getInstance().getImplOrLoad(IKugouWebUtilsDele.class));

        RouteMeta route = RouteRegistry.routes.get(389854165);
        assertEquals(KGImmersionWebFragment.class.getName(), route.className);
        assertEquals(1, route.routerType);
        // the route's id is the page's own id
        assertEquals(route.pageId, KGImmersionWebFragment.class.getAnnotation(PageInfoAnnotation.class).id());
        // The mapping class is registered under the module name "Listen".
        assertEquals(RouteRegistry.modules.get("Listen"), com.zaltatro.common.page.router.mapping.KGRouter_Listen_Mapping.class);
    }
}
