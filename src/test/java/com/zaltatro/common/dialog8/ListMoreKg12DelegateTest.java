/*
 * Two tests pass the Menu of a PopupMenu, used only as a source of real MenuItems, to
 * ListMoreKg12Delegate.updateData. The first test checks how the items are split into the main,
 * related and music lists and that ListMoreKg12ItemView shows the main list as clickable cells.
 * The second test binds the related group into a MoreListViewHolder assembled by hand. Each test
 * initialises the skin environment with the application before it builds any views.
 */
package com.zaltatro.common.dialog8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.widget.ListMoreKg12ItemView;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.uilib.widget.layout.linearlayout.KGUILinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The more-menu sorts a song's menu into its main, related and music groups and shows a group as a grid. */
@RunWith(RobolectricTestRunner.class)
public class ListMoreKg12DelegateTest {

    @Test
    public void menuIsGroupedAndTheMainGroupShowsAsAGridThatAnswersClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        menu.add(0, R.id.pop_rightmenu_playlater, 0, "play later");
        // The extra key_download_vip set to true marks this item as a vip download.
        menu.add(0, R.id.pop_rightmenu_download_fee, 0, "download").setIntent(new Intent().putExtra("key_download_vip", true));
        menu.add(0, R.id.pop_rightmenu_song_multi, 0, "versions");
        menu.add(0, R.id.pop_rightmenu_download_mp3, 0, "mp3");
        // Id 1 matches none of the menu ids above, and it still ends up third in the main group.
        menu.add(0, 1, 0, "other");

        ListMoreKg12Delegate delegate = new ListMoreKg12Delegate();
        delegate.updateData(menu);
        List<MenuItem> main = delegate.getListMap().get(ListMoreKg12Delegate.VIEW_TYPE_MAIN);
        // The five items divide as three in main (play later, download and id 1), one in related
        // and one in music.
        assertEquals(3, main.size());
        // The title is no longer the "play later" given to menu.add, so updateData sets its own
        // title for this id.
        assertEquals("下一首播放", main.get(0).getTitle().toString());
        assertEquals("更多版本", delegate.getListMap().get(ListMoreKg12Delegate.VIEW_TYPE_RELATED).get(0).getTitle().toString());
        assertEquals(R.id.pop_rightmenu_download_mp3, delegate.getListMap().get(ListMoreKg12Delegate.VIEW_TYPE_MUSIC).get(0).getItemId());

        ListMoreKg12ItemView grid = new ListMoreKg12ItemView(activity, null);
        // The layout params match the 1080 by 1000 size used to measure the grid below.
        activity.setContentView(grid, new ViewGroup.LayoutParams(1080, 1000));
        grid.setData(main);
        List<String> clicked = new ArrayList<>();
        grid.setOnItemClickListener((view, item, position) -> clicked.add(position + " " + item.getTitle()));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        // The grid is measured and laid out, and the looper is then idled, so that any posted work
        // finishes before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid has one child per main item.
        assertEquals(3, grid.getChildCount());
        // The unknown item keeps the title it was given.
        assertEquals("other", ((TextView) grid.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // a vip download swaps in its own icon when it is shown
        assertEquals(R.drawable.ic_bottompopup_vipdownload, shadowOf(main.get(1).getIcon()).getCreatedFromResId());
        grid.getChildAt(2).performClick();
        // The listener receives the clicked cell's position, 2, along with its item.
        assertEquals(List.of("2 other"), clicked);
    }

    @Test
    public void aGroupRowIsBoundWithItsTitleAndItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        menu.add(0, R.id.pop_rightmenu_song_multi, 0, "versions");
        ListMoreKg12Delegate delegate = new ListMoreKg12Delegate();
        delegate.updateData(menu);

        LinearLayout row = new LinearLayout(activity);
        // The empty braces make an anonymous subclass, and its view fields are then assigned by
        // hand in place of an inflated row.
        MoreListViewHolder holder = new MoreListViewHolder(row) { };
        holder.titleText = new TextView(activity);
        holder.contentLayout = new KGUILinearLayout(activity);
        holder.menuListView = new ListMoreKg12ItemView(activity, null);
        row.addView(holder.titleText);
        row.addView(holder.contentLayout);
        holder.contentLayout.addView(holder.menuListView);
        // The click listener does nothing, and the last argument is null.
        delegate.onBindViewHolder(holder, ListMoreKg12Delegate.VIEW_TYPE_RELATED, (view, item, position) -> { }, null);

        assertEquals("相关信息", holder.titleText.getText().toString());
        // A group that has items leaves its row visible.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("更多版本", holder.menuListView.getData().get(0).getTitle().toString());
    }
}
