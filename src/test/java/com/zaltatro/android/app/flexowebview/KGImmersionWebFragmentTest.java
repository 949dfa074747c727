package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.page.router.mapping.KGRouter_Listen_Mapping;
import route.RouteMeta;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The immersion web page of route 389854165 opens with its url and title, and offline shows its refresh page. */
@RunWith(RobolectricTestRunner.class)
public class KGImmersionWebFragmentTest {
    /** A plain page host: the app's activities start their pages by class in the same way. */
    public static class Host extends com.zaltatro.android.common.activity.AbsBaseActivity {
    }

    @Test
    public void routedPageOpensAndOfflineShowsItsRefreshPage() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Map<Integer, RouteMeta> routes = new HashMap<>();
        // This loads the route table into the map. An id missing from it gives null and fails on
        // className.
        new KGRouter_Listen_Mapping().loadInto(routes);
        // The route table, not this code, decides the class. asSubclass throws if it is not a
        // Fragment.
        Class<? extends Fragment> routed = Class.forName(routes.get(389854165).className).asSubclass(Fragment.class);
        Bundle args = new Bundle();
        args.putString("web_url", "https://activity.musicapp.example/immersion/index.html");
        args.putString("web_title", "Immersion");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the page start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.startFragment(null, routed, args, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are tagged with their class name.
        Fragment page = host.getSupportFragmentManager().findFragmentByTag(routed.getName());

        KGImmersionWebFragment immersion = (KGImmersionWebFragment) page;
        assertEquals("https://activity.musicapp.example/immersion/index.html", immersion.barController.getWebUrl());
        assertEquals("Immersion", immersion.getTitleDelegate().getTitleText().getText().toString());
        View refresh = page.getView().findViewById(com.zaltatro.android.R.id.btn_refresh);
        assertNotNull(refresh);
        // The refresh button's parent is the refresh page. The web view is INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, ((View) refresh.getParent()).getVisibility());
        assertEquals(View.INVISIBLE, immersion.getWebView().getVisibility());
    }

    @Test
    public void theFlexWebPageOfRoute214770979OpensWithItsUrl() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Map<Integer, RouteMeta> routes = new HashMap<>();
        new KGRouter_Listen_Mapping().loadInto(routes);
        Class<? extends Fragment> routed = Class.forName(routes.get(214770979).className).asSubclass(Fragment.class);
        Bundle args = new Bundle();
        args.putString("web_url", "https://activity.musicapp.example/flex/index.html");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.startFragment(null, routed, args, false);
        shadowOf(Looper.getMainLooper()).idle();

        KGFlexWebFragment page = (KGFlexWebFragment) host.getSupportFragmentManager().findFragmentByTag(routed.getName());
        assertNotNull(page.getWebView());
        // startsWith allows anything appended after the given url.
        assertTrue(page.getBaseUrl(), page.getBaseUrl().startsWith("https://activity.musicapp.example/flex/index.html"));
    }
}
