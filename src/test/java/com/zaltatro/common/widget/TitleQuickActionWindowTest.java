package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.zaltatro.android.common.widget.TitleMenuWindow;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.SkinBasicIconText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/** The title bar's menu: its rows show the page's menu items with icons in the item's colours, and a tapped row answers the page and closes. */
@RunWith(RobolectricTestRunner.class)
public class TitleQuickActionWindowTest {

    @Test
    public void rowsShowTheItemsInTheirColoursAndATapAnswersThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // AppState and the skin are set up before the window is built and its rows read skin
        // colours.
        AppState.init(page.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
        FrameLayout anchor = new FrameLayout(page);
        page.setContentView(anchor);
        // A PopupMenu supplies a real Menu whose items can carry icons and intents.
        Menu menu = new PopupMenu(page, anchor).getMenu();
        Drawable icon = new ColorDrawable(Color.GRAY);
        // The item's colours travel as intent extras under these two keys: the icon shows the
        // normal colour and the press colour while its text is pressed.
        menu.add(0, 1, 0, "分享").setIcon(icon).setIntent(new Intent()
                .putExtra("MenuItem_Normal_Color", Color.RED).putExtra("MenuItem_Press_Color", Color.BLUE));
        // This item has neither icon nor colour extras; only the first row is checked.
        menu.add(0, 2, 1, "删除");
        List<MenuItem> picked = new ArrayList<>();

        // As TitleDelegate opens it when the title bar's menu button is tapped.
        TitleMenuWindow window = new TitleMenuWindow(page, picked::add);
        ArrayList<ActionItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Items are wrapped in menu order, so row 0 is the first item.
            items.add(new ActionItem(menu.getItem(i)));
        }
        window.setItems(items);
        window.showAtAnchor(anchor);
        assertTrue(window.isShowing());

        ViewGroup rows = (ViewGroup) window.getContentView().findViewById(R.id.content);
        ViewGroup share = (ViewGroup) rows.getChildAt(0);
        SkinBasicIconText shareText = share.findViewById(R.id.menu_item_text);
        assertEquals("分享", shareText.getText().toString());
        // The tint is set on the very Drawable given to the item, which is why the test can read
        // it from icon.
        assertEquals(SkinManager.getColorFilter(Color.RED), icon.getColorFilter());
        shareText.setPressed(true);
        assertEquals(SkinManager.getColorFilter(Color.BLUE), icon.getColorFilter());
        shareText.setPressed(false);

        // A tap hands the MenuItem to the listener and dismisses the window.
        share.performClick();
        assertEquals(1, picked.size());
        assertEquals(1, picked.get(0).getItemId());
        assertFalse(window.isShowing());
    }
}
