package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.views.CheckBoxView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The live room's theme page, opened by the name the app registers it under, checks the box of the
 * theme its params give; a tap on the other panel asks the host to switch, and the boxes follow
 * only when the host's reply says the switch is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchPageTest {

    /** The host's fx module: records each call and answers with the set reply. */
    static class FxHost extends KuiklyRenderBaseModule {
        /**
         * Each entry is the method name, a space, then the raw params string.
         */
        final List<String> calls = new ArrayList<>();
        String reply;

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            calls.add(method + " " + params);
            // The reply is answered synchronously, so the page handles it before the call returns.
            if (callback != null) callback.invoke(reply);
            return null;
        }
    }

    @Test
    public void aTapSwitchesTheCheckedThemeOnlyWhenTheHostAgrees() throws Exception {
        JalderelPages pages = new JalderelPages();
        PagerManager.INSTANCE.registerPageRouter("KGLiveSchemePage", ThemeSwitchPage::new);
        Pager page = pages.open("KGLiveSchemePage", new JSONObject().put("is_dark_mode", true));
        // The dark box comes first and the light box second, in page order.
        List<CheckBoxView> boxes = pages.views(CheckBoxView.class);
        CheckBoxView dark = boxes.get(0);
        CheckBoxView light = boxes.get(1);
        assertTrue(dark.getViewAttr().isChecked());
        assertFalse(light.getViewAttr().isChecked());

        FxHost fx = new FxHost();
        Module fxModule = page.getModule("KKFxModule");
        // The page's fx module now forwards to the recording host rather than to a renderer.
        fxModule.setRenderModule(fx);

        // A nonzero result: the host refuses, so neither box may change.
        fx.reply = "{\"result\":1,\"error_msg\":\"busy\"}";
        light.getParent().onFireEvent("click", null);
        // Switching to light is sent as theme_type 0.
        assertEquals("changeThemeType {\"theme_type\":0}", fx.calls.get(0));
        assertTrue(dark.getViewAttr().isChecked());
        assertFalse(light.getViewAttr().isChecked());

        // Result 0: the host agrees, so the same tap on the same panel now moves the check.
        fx.reply = "{\"result\":0}";
        light.getParent().onFireEvent("click", null);
        assertFalse(dark.getViewAttr().isChecked());
        assertTrue(light.getViewAttr().isChecked());
    }

    /**
     * No router is registered and no host is set here, so the page name and the fx module have to
     * come from the app's own setup.
     */
    @Test
    public void aTapOnLightSwitchesThroughTheAppsFxModule() throws Exception {
        JalderelPages pages = new JalderelPages();
        pages.open("KGLiveSchemePage", new JSONObject().put("is_dark_mode", true));
        List<CheckBoxView> boxes = pages.views(CheckBoxView.class);
        boxes.get(1).getParent().onFireEvent("click", null);
        assertFalse(boxes.get(0).getViewAttr().isChecked());
        assertTrue(boxes.get(1).getViewAttr().isChecked());
    }
}
