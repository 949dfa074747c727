/*
 * Drives the Mine tab and the pages it opens inside a Robolectric host activity, clicking real
 * views and checking what each page shows signed out and signed in. Tests open a fragment with
 * startFragment and idle the main looper so posted work runs. For lists that load in the
 * background, a test sleeps and idles in rounds of up to 100 × 20 ms until the wanted view or text
 * appears. Signed-in tests set the cached user id and auto-login flag and restore them in finally.
 * resetProcessState and clearStores clear process-wide state that otherwise carries between tests,
 * and firstOf and byText search the view tree.
 */
package com.zaltatro.pulu.main.entrytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.pulu.main.usercard.ShareCardFragment;
import user.EnvManager;

import app.AppState;
import app.framework.FrameworkConfig;
import com.zaltatro.page.FrameworkCallbacks;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Mine tab's recent and downloaded lists open through their launchers and show their states.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    /**
     * A DelegateActivity subclass declared here so Robolectric builds a host with the page stack
     * that startFragment and getTopPage use, and nothing added.
     */
    public static class Host extends DelegateActivity {
    }

    /**
     * Built fresh in setUp for every test; every page a test opens goes onto this activity's
     * stack.
     */
    private Host activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        activity = Robolectric.buildActivity(Host.class).setup().get();
        // Also run here, not only after each test, so each test begins from the reset state
        // whatever ran before it.
        resetProcessState();
    }

    /**
     * The collect sync and the app's database (the recent scores) are process-wide: each test starts
     * with the sync unsynced and its own database, and leaves them so.
     */
    @After
    public void resetProcessState() {
        // Three resets by reflection: the sync state, which the collect test asserts reads 0 at
        // its start; the database helper's static instance; and the download manager's listener
        // list, which a Mine tab from an earlier test otherwise keeps in it.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                app.collect.sync.CollectSyncManager.getInstance(), "resetSyncState");
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaltatro.framework.database.DatabaseHelperV7.class, "instance", null);
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(
                selnozo.SelnozoDownloadManager.getInstance(), "listeners")).clear();
    }

    /** The page a launcher opened in the host's page stack. */
    private View opened(Class<?> expected) {
        // Idles first so anything the click posted to the main thread runs before the top page is
        // read; the assertion fails the test if a different page is on top.
        ShadowLooper.idleMainLooper();
        assertEquals(expected, activity.getTopPage().getClass());
        return activity.getTopPage().getView();
    }

    @Test
    public void mineTabsOverviewCardsOpenRecentAndDownloadedWhichShowTheSignedOutStates() {
        activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        View mine = activity.getTopPage().getView();
        // Signed out, the header offers the login and the collections show their login prompt.
        assertTrue(mine.findViewById(R.id.tv_login).isShown());
        assertTrue(mine.findViewById(R.id.fl_collect_content).isShown());

        mine.findViewById(R.id.card_recent).performClick();
        View recent = opened(MineRecentFragment.class);
        // isShown holds only if the view and every ancestor are visible, so both the tab strip and
        // the pager of the recent page must actually be on screen.
        assertTrue(recent.findViewById(R.id.tab_view).isShown());
        assertTrue(recent.findViewById(R.id.swipe_viewpage).isShown());
        // Back closes the recent page; idling lets that run before the top page is checked.
        recent.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getTopPage() instanceof MineTabFragment);

        // mine still belongs to the MineTabFragment the back press uncovered, as the assertion
        // just checked, so its download card is clicked without looking the view up again.
        mine.findViewById(R.id.card_download).performClick();
        View downloaded = opened(MineDownloadFragment.class);
        // Signed out, the downloaded list is empty: its empty state shows, not the list or loading.
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.fl_empty).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.fl_sucs).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.loading_bar).getVisibility());
    }

    @Test
    public void theSignedInHeadersQrCodeOpensTheUsersShareCard() {
        // A nonzero cached user id together with auto-login is what these tests set to appear
        // signed in; finally puts back 0 and false so later tests run signed out.
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
            ShadowLooper.idleMainLooper();
            View qr = activity.getTopPage().getView().findViewById(R.id.iv_qrcode);
            assertTrue(qr.isShown());
            qr.performClick();
            opened(ShareCardFragment.class);
            // The share card receives the signed-in id, 7, under the share_card_user_id argument.
            assertEquals(7L, activity.getTopPage().getArguments().getLong("share_card_user_id"));
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    @Test
    public void aRecentScoreRowsMoreMenuDeletesTheScoreAfterTheConfirm() throws Exception {
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        // Zeroes Throttle's static lastTapTime, which otherwise keeps the value the previous
        // test's taps left.
        org.robolectric.util.ReflectionHelpers.setStaticField(app.throttle2.Throttle.class, "lastTapTime", 0L);
        Application application = RuntimeEnvironment.getApplication();
        try {
            // a score seen before, in the recent store that the recent list reads
            app.collect.db.RecentSelnozoStore.saveRecent(application, new app.collect.db.RecentSelnozo("o-7",
                    "{\"selnozo_info\":\"{\\\"selnozo_id\\\":\\\"o-7\\\",\\\"selnozo_name\\\":\\\"练习曲\\\"}\","
                            + "\"song_info\":\"{\\\"song_name\\\":\\\"练习曲\\\"}\"}", 1L));
            // The saved record's JSON holds selnozo_info and song_info as strings that are
            // themselves JSON, hence the doubled escapes; the recent page is opened directly,
            // without the Mine tab.
            activity.startFragment(null, MineRecentFragment.class, new Bundle(), false);
            View row = null;
            // The list fills after background work, so each round sleeps 20 ms and then idles the
            // looper, for up to 100 rounds (about 2 s); if no SongListCommonItemView appears, row
            // stays null and the lookup below throws.
            for (int i = 0; i < 100 && row == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                row = firstOf(activity.getTopPage().getView(), com.zaltatro.pulu.songlist.view.SongListCommonItemView.class);
            }
            android.view.ViewGroup actions = row.findViewById(R.id.song_action_container);
            // the row's "more" icon opens the menu of share and delete
            actions.getChildAt(actions.getChildCount() - 1).performClick();
            // byText returns the ViewGroup around the matching TextView in the latest dialog, the
            // menu, and that group is what gets clicked.
            View delete = byText(((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getWindow().getDecorView(), "删除");
            delete.performClick();
            ((app.dialog2.MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getPositiveBtn().performClick();
            String done = application.getString(R.string.pulu_selnozo_delete_sucs);
            // Polls until the latest toast carries the delete success string, then checks that the
            // recent store lost the only score saved in it.
            for (int i = 0; i < 100 && !done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(done, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(app.collect.db.RecentSelnozoStore.listRecent(application).isEmpty());
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    /** One list of the user's own holding one song, as the collect list page reads it. */
    static final class OneSongList implements com.zaltatro.pulu.collect.provider.ICollectListDataProvider {
        /**
         * Change subscriptions are not supported: the subscription returned is null and applyData
         * does nothing.
         */
        @Override
        public Object subscribeListChanges(rx.functions.Action1<Long> listener) {
            return null;
        }

        @Override
        public void applyData(Object listChangesSub) {
        }

        @Override
        public com.zaltatro.pulu.collect.bean.ICollectListPage createPage(android.content.Context context, long listId,
                long listVersion, int startPage, int pageSize) {
            // Every page request, whatever its startPage and pageSize, gets a page holding the
            // same single song o-8.
            java.util.List<com.zaltatro.pulu.songlist.entity.IPuluSong> songs = new java.util.ArrayList<>();
            songs.add(new app.mine.model.PuluSongAdapter2("{\"selnozo_id\":\"o-8\",\"selnozo_name\":\"练习曲\"}",
                    "{\"song_name\":\"练习曲\"}", new java.util.HashMap<>()));
            return new media.sort.CollectPage(listId, "", "我的收藏", 0, 0L, "", songs, true, 0);
        }
    }

    @Test
    public void aCollectListRowsFavouriteWithMediaActivityCurrentRunsTheToggleWhichAsksToWaitForTheSync() throws Exception {
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        org.robolectric.util.ReflectionHelpers.setStaticField(app.throttle2.Throttle.class, "lastTapTime", 0L);
        Application application = RuntimeEnvironment.getApplication();
        // The sync singleton is kept so its state can be read before and after the tap.
        app.collect.sync.CollectSyncManager sync = app.collect.sync.CollectSyncManager.getInstance();
        // constructing MediaActivity makes it MediaActivity.current(), which the presenter toggles through
        Robolectric.buildActivity(com.zaltatro.android.app.MediaActivity.class).get();
        try {
            activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
            ShadowLooper.idleMainLooper();
            // The collect list is started on top of the Mine tab, with OneSongList as its data
            // provider.
            com.zaltatro.pulu.collect.fragment.CollectListFragment.startWithArgs(
                    (com.zaltatro.android.common.delegate.DelegateFragment) activity.getTopPage(), 7L, true, true, 7L, new OneSongList());
            View row = null;
            // Same polling as the recent list: up to 100 rounds of 20 ms until a song row appears.
            for (int i = 0; i < 100 && row == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                row = firstOf(activity.getTopPage().getView(), com.zaltatro.pulu.songlist.view.SongListCommonItemView.class);
            }
            // the favourite button FavoriteBinder put first in the row's actions (shown with the item's more)
            View favourite = ((android.view.ViewGroup) row.findViewById(R.id.song_action_container)).getChildAt(0);
            assertEquals(View.VISIBLE, favourite.getVisibility());
            // 0 is the state resetProcessState leaves; the tap is expected to move it off 0.
            assertEquals(0, sync.getSyncState());
            favourite.performClick();
            ShadowLooper.idleMainLooper();
            // SongListFavoritePresenter handed the tap to CollectToggler with MediaActivity: the collect
            // store has not synced yet, so the toggle starts the sync and asks to retry later
            assertEquals(application.getString(R.string.pulu_syncing_retry_later),
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(sync.getSyncState() != 0);
        } finally {
            // Clears the static reference the constructed MediaActivity set, so it does not reach
            // later tests; the signed-out values are restored with it.
            org.robolectric.util.ReflectionHelpers.setStaticField(com.zaltatro.android.app.MediaActivity.class,
                    "mediaActivityWeakReference", null);
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    /** Empties the signed-in user's download store and the recent stores, which outlive a test. */
    private static void clearStores(Application application) throws Exception {
        // Deletes row by row from what queryAll returns; the loops over the recent score and video
        // stores do the same through their ids.
        for (app.collect.db.DownloadOpera download : app.collect.db.DownloadOperaDb.queryAll(application)) {
            app.collect.db.DownloadOperaDb.deleteByOperaId(application, download.getOperaId());
        }
        for (app.collect.db.RecentSelnozo recent : app.collect.db.RecentSelnozoStore.listRecent(application)) {
            app.collect.db.RecentSelnozoStore.deleteSelnozo(application, recent.getSelnozoId());
        }
        for (app.collect.db.RecentVideo video : app.collect.db.RecentVideoStore.listRecent(application)) {
            app.collect.db.RecentVideoStore.deleteVideo(application, video.getVideoId());
        }
    }

    /** Two downloaded scores in the download store, as the sheet page's download records them. */
    private static void downloadTwoScores(Application application) throws Exception {
        // Cleared first so the store holds exactly these two and the expected count is 2.
        clearStores(application);
        app.collect.db.DownloadOperaDb.insert(application, new app.collect.db.DownloadOpera("d-1", 2L,
                "{\"selnozo_id\":\"d-1\",\"selnozo_name\":\"小星星\"}", "", "", "{\"song_name\":\"小星星\"}", "[]"));
        app.collect.db.DownloadOperaDb.insert(application, new app.collect.db.DownloadOpera("d-2", 1L,
                "{\"selnozo_id\":\"d-2\",\"selnozo_name\":\"晴天\"}", "", "", "{\"song_name\":\"晴天\"}", "[]"));
    }

    @Test
    public void theDownloadedListShowsItsScoresAndTheNoMoreFooter() throws Exception {
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        Application application = RuntimeEnvironment.getApplication();
        try {
            downloadTwoScores(application);
            activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
            ShadowLooper.idleMainLooper();
            activity.getTopPage().getView().findViewById(R.id.card_download).performClick();
            View footer = null;
            // opened runs inside the loop, asserting each round that the download page is on top,
            // and the loop ends once tv_no_more is found in it.
            for (int i = 0; i < 100 && footer == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                footer = opened(MineDownloadFragment.class).findViewById(R.id.tv_no_more);
            }
            View list = activity.getTopPage().getView();
            // isShown requires the footer and all its ancestors to be visible.
            assertTrue(footer.isShown());
            // byText is non-null when some TextView under the page shows that title, so each of
            // the two downloads must have a row.
            assertTrue(byText(list, "小星星") != null);
            assertTrue(byText(list, "晴天") != null);
        } finally {
            // Cleared again so these downloads and any recent entries do not reach other tests.
            clearStores(application);
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    @Test
    public void theOverviewCardsCountTheRecentAndDownloadedScores() throws Exception {
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        Application application = RuntimeEnvironment.getApplication();
        try {
            downloadTwoScores(application);
            // Two recent scores, o-1 and o-2, each with only an id in selnozo_info, sit beside the
            // two downloads.
            for (String id : new String[]{"o-1", "o-2"}) {
                app.collect.db.RecentSelnozoStore.saveRecent(application, new app.collect.db.RecentSelnozo(id,
                        "{\"selnozo_info\":\"{\\\"selnozo_id\\\":\\\"" + id + "\\\"}\",\"song_info\":\"{}\"}", 1L));
            }
            activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
            ShadowLooper.idleMainLooper();
            View mine = activity.getTopPage().getView();
            // The second child of each overview card is taken as its count TextView.
            android.widget.TextView recent = (android.widget.TextView) ((android.view.ViewGroup) mine.findViewById(R.id.card_recent)).getChildAt(1);
            android.widget.TextView downloaded = (android.widget.TextView) ((android.view.ViewGroup) mine.findViewById(R.id.card_download)).getChildAt(1);
            // Loops until both counts read 2; contentEquals compares the CharSequence without
            // converting it to a String first.
            for (int i = 0; i < 100 && !("2".contentEquals(recent.getText()) && "2".contentEquals(downloaded.getText())); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("2", recent.getText().toString());
            assertEquals("2", downloaded.getText().toString());
        } finally {
            clearStores(application);
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    @Test
    public void theDownloadedCountFollowsADownloadChangeWhileTheMineTabShows() throws Exception {
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        Application application = RuntimeEnvironment.getApplication();
        try {
            downloadTwoScores(application);
            activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
            ShadowLooper.idleMainLooper();
            android.widget.TextView downloaded = (android.widget.TextView) ((android.view.ViewGroup) activity.getTopPage()
                    .getView().findViewById(R.id.card_download)).getChildAt(1);
            // Waits for the starting count of two before the change.
            for (int i = 0; i < 100 && !"2".contentEquals(downloaded.getText()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("2", downloaded.getText().toString());
            // the song list's delete drops a download through the download manager, which tells its listeners
            selnozo.SelnozoDownloadManager.getInstance().downloadSelnozo(application, "d-2", null, null);
            // d-2 is one of the two downloads, so dropping it should take the count from 2 to 1,
            // seen through the listener without reopening the tab.
            for (int i = 0; i < 100 && !"1".contentEquals(downloaded.getText()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("1", downloaded.getText().toString());
        } finally {
            clearStores(application);
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match in
     * child order, or null when none is of the type; the root itself can match.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstOf(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; it returns that TextView's
     * parent ViewGroup, not the TextView, which is what the delete test clicks. A root that is
     * itself a TextView is not checked, and null comes back when nothing matches.
     */
    private static View byText(View view, String text) {
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof android.widget.TextView && text.equals(((android.widget.TextView) child).getText().toString())) {
                    return group;
                }
                View found = byText(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
