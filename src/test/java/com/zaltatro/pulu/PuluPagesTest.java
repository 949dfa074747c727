package com.zaltatro.pulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltatro.common.base.ViewPager;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.collect.fragment.CollectListFragment;
import com.zaltatro.pulu.examdetail.fragment.ExamSelnozoListFragment;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;
import com.zaltatro.pulu.main.entrytab.DiscoveryTabFragment;
import com.zaltatro.pulu.main.entrytab.MineTabFragment;
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;
import com.zaltatro.pulu.setting.SettingMainWrapperFragment;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import com.zaltatro.pulu.userinfo.view.ImportCollectViewCreator;
import collect.UserCollectListProvider;
import com.zaltatro.pulu.videougc.fragment.SelectSelnozoFragment;
import com.zaltatro.pulu.videougc.fragment.VideoUgcFragment;

import app.AppState;
import app.framework.FrameworkConfig;
import app.throttle2.Throttle;
import com.zaltatro.common.utils.KeyValueCache;
import com.zaltatro.common.utils.LocalCache;
import com.zaltatro.pulu.main.entrytab.DiscoveryRecFragment;
import com.zaltatro.pulu.main.entrytab.ExamRecFragment;
import user.EnvManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The pulu pages open through the launchers their callers use, in the host's page stack. */
@RunWith(RobolectricTestRunner.class)
public class PuluPagesTest {

    public static class Host extends DelegateActivity {
    }

    private Host activity;
    private DelegateFragment from;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        from = (DelegateFragment) activity.getTopPage();
    }

    private DelegateFragment opened(Class<?> expected) {
        ShadowLooper.idleMainLooper();
        assertEquals(expected, activity.getTopPage().getClass());
        assertTrue(activity.getTopPage().getView() != null);
        return (DelegateFragment) activity.getTopPage();
    }

    @Test
    public void listAndDetailPagesOpenFromTheirLaunchers() {
        CollectListFragment.launch(from, 7L);
        opened(CollectListFragment.class);

        ExamSelnozoListFragment.start(from, new ExamTextbookDetail(3, "教材", "", 12));
        opened(ExamSelnozoListFragment.class);

        SelnozoDetailListFragment.Companion.startSelnozoDetail(from, 99L, "", "曲谱", "作者", "discover");
        opened(SelnozoDetailListFragment.class);

        SettingMainWrapperFragment.Companion.openFromFragment(from);
        opened(SettingMainWrapperFragment.class);
    }

    @Test
    public void theUploadPageOpensItsScorePicker() {
        VideoUgcFragment.open(from, "/sdcard/clip.mp4", 0L, 1000L, "/sdcard/cover.jpg");
        DelegateFragment upload = opened(VideoUgcFragment.class);
        upload.getView().findViewById(R.id.ll_selnozo).performClick();
        opened(SelectSelnozoFragment.class);
    }

    @Test
    public void theDiscoveryChordEntryOpensTheChordAssistant() {
        activity.startFragment(null, DiscoveryTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        activity.getTopPage().getView().findViewById(R.id.ll_chord_ass).performClick();
        opened(KGJalderelRenderEmbeddedFragment.class);
    }

    @Test
    public void theDiscoveryExamTagShowsTheExamPage() {
        LocalCache.get(activity).put("KEY_LOCAL_TAG_LIST_V2",
                "[{\"tagid\":0,\"tagname\":\"rec\"},{\"tagid\":9,\"tagname\":\"exam\",\"tag_type\":1}]");
        activity.startFragment(null, DiscoveryTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        DelegateFragment discovery = (DelegateFragment) activity.getTopPage();
        // the exam tag's tab is the exam page, the others the discovery lists
        assertTrue(discovery.getSwipeDelegate().getAdapter().getItem(0) instanceof DiscoveryRecFragment);
        ExamRecFragment exam = (ExamRecFragment) discovery.getSwipeDelegate().getAdapter().getItem(1);
        assertEquals(9, exam.getTagId());
    }

    @Test
    public void aSignedOutUserPageAsksForLogin() {
        UserInfoFragment.Companion.startUserInfo(from, 5L);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginAndRegActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MineTabFragment.class, activity.getTopPage().getClass());
    }

    @Test
    public void aSignedInUserOpensAnotherUsersPageWhoseHeaderOfflineOffersARetry() throws Exception {
        // a signed-in user with auto-login, as after a sign-in
        EnvManager.setCachedUserId(1001L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            UserInfoFragment.Companion.startUserInfo(from, 5L);
            DelegateFragment page = opened(UserInfoFragment.class);
            // the guest's header (UserInfoHeaderProvider) asks the gateway; offline, the page offers its retry bar
            View retry = page.getView().findViewById(R.id.refresh_bar);
            for (int i = 0; i < 200 && retry.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertEquals(View.GONE, page.getView().findViewById(R.id.loading_bar).getVisibility());
        } finally {
            EnvManager.setCachedUserId(0L);
            LoginHelper.getInstance().getLoginAccount().size = 0;
        }
    }
    @Test
    public void theCachedDiscoveryBannersTurnWithTheirIndicatorOffline() throws Exception {
        String item = "{\"banner_id\":%d,\"title\":\"b%d\",\"background_pic\":\"file:///none%d.png\",\"content_pic\":\"file:///none%d.png\"}";
        KeyValueCache.of(activity).put("KEY_LOCAL_BANNER@" + EnvManager.getUserId(), "{\"list\":["
                + String.format(item, 1, 1, 1, 1) + "," + String.format(item, 2, 2, 2, 2) + "," + String.format(item, 3, 3, 3, 3) + "]}");
        // online, the banner request fails here (no gateway): the failure leaves the cached banners' pass to show them
        activity.startFragment(null, DiscoveryTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        View page = activity.getTopPage().getView();
        ViewPager banners = page.findViewById(R.id.svp_banner);
        // the cached banners show once their pictures' preload on the io thread is done
        for (int i = 0; i < 200 && banners.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        LinearLayout indicator = page.findViewById(R.id.ll_banner_indicator);
        assertEquals(3, indicator.getChildCount());
        banners.setCurrentItem(banners.getCurrentItem() + 1);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.pulu_banner_indicator_checked, shadowOf(indicator.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.pulu_banner_indicator_unchecked, shadowOf(indicator.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    /** An imported list in the profile's collect tab opens the list page on its owner's list (UserCollectListProvider). */
    @Test
    public void anImportedListOpensOnItsOwnersList() {
        ImportCollectViewCreator creator = new ImportCollectViewCreator(from, false);
        com.zaltatro.common.widget.recyclerview.KGRecyclerView.ViewHolder holder =
                creator.createViewHolder(new FrameLayout(activity), 0);
        creator.bindViewHolder(holder, new ImportCollectViewCreator.CollectListItem(
                new app.mine.model.CollectListItem(42L, "导入的曲谱", "", 2, "", 3, 7L)), 0, null);
        // the main screen's page stack, where the item's tap looks up the page in front
        ReflectionHelpers.setField(new com.zaltatro.common.base.ViewPagerFrameworkDelegate(1, null, null), "currentFragment", from);
        com.zaltatro.common.base.AgreementPageLauncher.setCurrentKey(1);
        try {
            holder.itemView.performClick();
        } finally {
            ReflectionHelpers.<java.util.Map<Integer, ?>>getStaticField(com.zaltatro.common.base.AgreementPageLauncher.class, "delegatesById").remove(1);
        }

        DelegateFragment list = opened(CollectListFragment.class);
        Object provider = list.getArguments().getSerializable("provider");
        assertTrue(provider instanceof UserCollectListProvider);
        assertEquals(42L, (long) ReflectionHelpers.getField(provider, "userId"));
        assertEquals("导入的曲谱", ReflectionHelpers.getField(provider, "listName"));
        assertEquals(42L, list.getArguments().getLong("listid"));
    }
}
