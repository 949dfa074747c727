/*
 * Hosts the video tab by embedding one VideoPageFragment as a child, reusing a restored instance
 * found by tag or creating a new one. Tab pause/resume, back-key and refresh signals are forwarded
 * to that child. EventBus delivers setting changes and main-tab events on the main thread, and
 * either can trigger refreshOnStatusChange on the child. Scrolling the child feeds
 * onContentScrolled, which hands the videos after the current position to a background task that
 * saves them through ProtocolVideoProvider.
 */
package com.zaltatro.pulu.main.entrytab

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zaltatro.android.R
import com.zaltatro.common.base.MainTabEvent
import com.zaltatro.common.base.OnMainTypeChangedListener
import com.zaltatro.common.base.PuluBaseTabFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.pulu.video.bean.IVideo
import com.zaltatro.pulu.video.fragment.VideoPageFragment
import fitmode.DefaultFitModeProvider
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.video.ProtocolVideoProvider
import lazyinit.LazyFactory.lazyNoSync
import app.model8.SettingChangedEvent

@PageInfoAnnotation(id = 350369495)
class VideoTabFragment : PuluBaseTabFragment(), OnMainTypeChangedListener {
    /**
     * Holds the instrument setting last applied. onSettingChanged compares against it, so a
     * SettingChangedEvent that leaves the instrument unchanged causes no refresh.
     */
    private var savedSetting = SettingPrefs.getInstance().musicalInstrument
    private val contentLayout by lazyNoSync { findViewById(R.id.fl_video_tab_content) as FrameLayout }
    val videoPageFragment: VideoPageFragment by lazyNoSync {
        // Looks up the child by tag first, so that after a restore the fragment manager's existing
        // instance is reused instead of a second copy being created.
        childFragmentManager.findFragmentByTag(VideoPageFragment::class.java.simpleName) as? VideoPageFragment
            ?: VideoPageFragment.newInstance(
            false,
            ProtocolVideoProvider(),
            true,
            0,
            "mv_page",
            DefaultFitModeProvider(1),
            "内容加载中，请稍候..."
        )
    }
    /**
     * These remember the child's loadCount and the scroll position from the last preload; -1 marks
     * that no preload has run yet.
     */
    private var lastFirstVisible = -1
    private var lastScrollPosition = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and unregistered in onDestroy; a view created again comes back here, so
        // the fragment registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        pageSN = "mv_page"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StarlinkTrace.trace(
            StarlinkEvent.create("page_view")
                .setField("page_sn", pageSN)
        )
        return inflater.inflate(R.layout.video_tab_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        videoPageFragment.onFragmentPause()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        videoPageFragment.onFragmentResume()
    }

    override fun getStatusBarActionType(): Int {
        return 2
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true keeps the back key from the base handler while the child reports
        // fullscreen; any other key or state falls through.
        val consume = keyCode == KeyEvent.KEYCODE_BACK
                && videoPageFragment.isFullscreenShowing
        if (consume) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onPageReload() {
    }

    override fun onPageRefresh() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-change listener is set before the restore check so a recreated view also gets
        // it. The add transaction runs only on a fresh start, because a restored child is already
        // attached to the fragment manager.
        videoPageFragment.setOnPageChangedListener { onContentScrolled(it) }
        if (savedInstanceState != null) return

        savedSetting = SettingPrefs.getInstance().musicalInstrument
        childFragmentManager.beginTransaction()
            .add(R.id.fl_video_tab_content, videoPageFragment, VideoPageFragment::class.java.simpleName)
            .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SettingChangedEvent) {
        onSettingChanged(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MainTabEvent) {
        if (event.type != "video") {
            return
        }

        videoPageFragment.refreshOnStatusChange()
    }

    private fun onSettingChanged(event: SettingChangedEvent) {
        if (savedSetting == SettingPrefs.getInstance().musicalInstrument) {
            return
        }

        videoPageFragment.refreshOnStatusChange()
        savedSetting = SettingPrefs.getInstance().musicalInstrument
    }

    private fun onContentScrolled(position: Int) {
        val visibleIndex = videoPageFragment.loadCount
        // Skips the preload when loadCount is unchanged and the user has not moved past the last
        // handled position. For example, with loadCount staying at 20 after position 4, callbacks
        // for 3 or 4 are skipped but 5 triggers a preload.
        if (visibleIndex == lastFirstVisible && position <= lastScrollPosition) {
            return
        }

        lastFirstVisible = visibleIndex
        lastScrollPosition = position
        // The five videos after position are collected here on the calling thread; only the save
        // is handed to ThreadUtils2.
        val preloadRange = videoPageFragment.getVideosAfter(position, 5)
        ThreadUtils2.execute { preloadVideos(preloadRange) }
    }

    private fun preloadVideos(videos: List<IVideo>) {
        ProtocolVideoProvider.saveLastVideoList(videos)
    }

    override fun onMainTypeChanged(type: String) {
        if ("video" == type) {
            StarlinkTrace.trace(
                StarlinkEvent.create("page_view")
                    .setField("page_sn", pageSN)
            )
            videoPageFragment.onFragmentResume()
        } else {
            videoPageFragment.onFragmentPause()
        }
    }
}
