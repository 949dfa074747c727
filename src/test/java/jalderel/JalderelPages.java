package jalderel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.pager.Pager;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.norroria.JalderelInitializer;
import process.ProcessDescriptor;
import skin.SkinManager;

/** Test helper: opens a Kuikly page by name in the Jalderel render activity, as the app does, and reads its views. */
public final class JalderelPages {
    /**
     * Set by open; null until a page is opened.
     */
    public KGJalderelRenderActivity shown;
    public Pager page;

    public JalderelPages() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Registered before any activity starts, so ActivityHolder sees every activity this helper
        // opens.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        SkinManager.getInstance().init();
        // Runs after the app state and skin setup above.
        JalderelInitializer.INSTANCE.init();
    }

    /** Opens the page with the router's params, as a page's openJalderel does. */
    public Pager open(String pageName, JSONObject params) throws Exception {
        // The page travels as a router message, itself a JSON string under "p".
        JSONObject router = new JSONObject().put("router", "openPage").put("page_name", pageName).put("params", params);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KGJalderelRenderActivity.openPage(host, pageName, new JSONObject().put("p", router.toString()), "");
        // openPage only starts an intent from the host. The render activity is built from that
        // intent so it receives the same extras.
        shown = Robolectric.buildActivity(KGJalderelRenderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Read right after setup, which must already have created the page.
        page = PagerManager.INSTANCE.getCurrentPager();
        return page;
    }

    /** The page's views of [type], in tree order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(page, type, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> into) {
        // A matching view that is also a container still has its children searched; parents come
        // before children.
        if (type.isInstance(view)) into.add((T) view);
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) collect(child, type, into);
        }
    }

    /** The texts of the page's Text views, in tree order. */
    public List<Object> texts() {
        List<Object> texts = new ArrayList<>();
        for (com.tencent.kuikly.core.views.TextView text : views(com.tencent.kuikly.core.views.TextView.class)) {
            // The text prop is not necessarily a String, hence a list of Object.
            texts.add(text.getViewAttr().getProp("text"));
        }
        return texts;
    }
}
