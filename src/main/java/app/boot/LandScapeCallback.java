/*
 * Reacts to orientation switches reported by the content view and decides whether landscape is
 * allowed. onLandScapeChanged returns early unless the device is a tablet, landscape is forced, or
 * the boot component reports it has booted. When it proceeds, it checks the player layout on
 * entering landscape, updates the playing-bar offset on tablet or forced devices, and replays the
 * current configuration into the activity. It then posts a FlagHolder carrying the new mode on the
 * default EventBus. canLandScape allows landscape only for a pad model that is not forced, not in
 * multi-window, a tablet but not a large device, and wide enough once measured.
 */
package app.boot;

import android.content.res.Configuration;
import android.view.View;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.base.ScreenMetrics;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.data.model.FlagHolder;
import app.util.DisplayUtils;

import de.greenrobot.event.EventBus;

/**
 * 横竖屏回调
 */
public class LandScapeCallback implements FrameworkContentView.OnLandScapeListener{

    /**
     * Measured in canLandScape to judge the aspect ratio, and asked for its player layout when
     * entering landscape.
     */
    private final FrameworkContentView contentView;
    private final KGFragmentActivity activity;


    public LandScapeCallback(KGFragmentActivity activity, FrameworkContentView contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    private boolean isPlayingBarVisible() {
        // Every method here opens with this guard: when the switch table is set and the proxy
        // reports the call as supported, the proxy's result replaces the method body.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19572166259212L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // A MainFragmentContainer refreshes its playing bar first, so hasPlayingBar reads the
        // refreshed state; with no current fragment the answer is false.
        AbsFrameworkFragment frontFragment = AgreementPageLauncher.getCurrentFragment();
        if (frontFragment instanceof MainFragmentContainer)
            ((MainFragmentContainer) frontFragment).updatePlayingBar();
        return (frontFragment != null && frontFragment.hasPlayingBar());
    }

    private void checkPlayerLayout(FrameworkContentView contentView){
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(contentView, this, 19576461226509L).isSupported)
            return;

        View playerView = contentView.getPlayerLayout();
        // A content view without a player layout leaves nothing to check.
        if (playerView == null)
            return;

        int id = playerView.getId();
    }

    @Override
    public void onLandScapeChanged(boolean isLandScapeMode) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(isLandScapeMode, this, 19567871291915L).isSupported)
            return;

        // True on tablets or when landscape is forced; only these devices get the playing-bar
        // offset update below.
        boolean isBootUp = (DisplayUtils.isTabletDevice() || SystemUtils.isForceLandscape());

        // 非平板且魔盒未启动时不处理
        if (!isBootUp && !IBootMagicBox.getInstance().isBooted()) {
            return;
        }

        if (isLandScapeMode) {
            checkPlayerLayout(contentView);
        }

        if (isBootUp) {
            boolean needMove = isPlayingBarVisible();
            // The offset is requested only in portrait with a visible bar: a visible bar and
            // isLandScapeMode false gives true, while landscape always gives false.
            setPlayingBarOffset(needMove && !isLandScapeMode);
        }


        // Hands the activity its current configuration, so its onConfigurationChanged handling
        // also runs for this switch.
        Configuration config = activity.getResources().getConfiguration();
        activity.onConfigurationChanged(config);

        if (KGLog.loggingActive) {
            KGLog.logInfoFormatted("LandScapeCallback", "isLandScapeMode %s", isLandScapeMode);
        }

        // Posted last, after the layout and configuration work, so EventBus subscribers see the
        // new mode once everything else is updated.
        final FlagHolder s = new FlagHolder(isLandScapeMode);
        EventBus.getDefault().post(s);
    }

    @Override
    public boolean canLandScape() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19563576324618L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // A forced-landscape device or a non-pad model skips this block and ends at false.
        if (DisplayUtils.isPadModel() && !SystemUtils.isForceLandscape()) {
            if (DisplayUtils.isMultiWindow()) { //分屏时不支持横屏
                return false;
            } else if (!DisplayUtils.isTabletDevice()) {
                return false;
            } else if (DisplayUtils.isLargeDevice()) {
                return false;
            } else {
                // Before the first measure pass both sizes are 0, and the method falls through to
                // false.
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();

                if (width > 0 && height > 0) {
                    // Integer arithmetic equivalent to width/height >= ratioHeight/ratioWidth. For
                    // example, with ratio fields of 3 and 4, 1200×900 gives 1200*3/900 = 4 and
                    // passes, while 1199×900 gives 3 and fails.
                    if (width * ScreenMetrics.ratioWidth / height >= ScreenMetrics.ratioHeight) {

                        return true;
                    } else {

                        return false;
                    }
                }
            }
        }

        return false;
    }

    public void setPlayingBarOffset(Boolean needOffset) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(needOffset, this, 19559281357321L).isSupported)
            return;
    }
}
