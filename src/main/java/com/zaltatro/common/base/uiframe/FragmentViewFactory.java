/*
 * Chooses which concrete FragmentViewBase to build for a page from the viewType of its
 * AnimationAccelerate. A few types pick between two views by reading a bundle flag. A null
 * AnimationAccelerate or an unmatched type falls back to FragmentViewNormal, and the bundle is
 * attached to whichever view results. One shared factory lives in a nested holder class, and both
 * entry points first ask SwordProxy, returning its result when it reports support.
 */
package com.zaltatro.common.base.uiframe;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaltatro.page.framework.CreateViewInterface;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 创建View的工厂
 */
public class FragmentViewFactory implements CreateViewInterface {

    /**
     * Unless the proxy supplies the factory, this returns the holder's instance, which the holder
     * creates when the holder class is first initialised.
     */
    public static FragmentViewFactory getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 116612657254934L);
            if (result.isSupported) {
                return (FragmentViewFactory) result.result;
            }
        }
        return FragmentViewFactoryHolder.getInstance();
    }

    @Override
    public FragmentViewBase createView(@NonNull Activity activity, AnimationAccelerate animationAccelerate, @NonNull Bundle bundle) {
        // A supported proxy result replaces the whole selection below, including the fallback and
        // the setBundle call.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(activity, animationAccelerate, bundle, this, 116616952222231L);
            if (result.isSupported) {
                return (FragmentViewBase) result.result;
            }
        }
        FragmentViewBase fragmentViewBase = null;
        if (animationAccelerate != null) {
            int animationViewType = animationAccelerate.viewType();
            switch (animationViewType) {
                case 1:
                    fragmentViewBase = new FragmentViewNormalAnimationFirst(activity, animationAccelerate);
                    break;
                case 21:
                    // The bundle is read here without a null check, relying on its @NonNull
                    // contract; a missing key reads as false, giving FragmentViewVipWeb.
                    if (bundle.getBoolean("key_double_bottom_view_page")) {
                        fragmentViewBase = new FragmentDoubleBottomViewPage(activity);
                    } else {
                        fragmentViewBase = new FragmentViewVipWeb(activity);
                    }
                    break;
                case 17:
                    fragmentViewBase = new FragmentViewImmerseMV(activity);
                    break;
                case 15:
                    // A set pre-hide flag swaps the flex web view for a plain FragmentViewNormal;
                    // a null bundle or absent key reads false and builds FragmentViewFlexWeb.
                    if (bundle != null && bundle.getBoolean("kg_felxo_web_pre_hide", false)) {
                        fragmentViewBase = new FragmentViewNormal(activity);
                    } else {
                        FragmentViewFlexWeb flexWeb = new FragmentViewFlexWeb(activity, animationAccelerate, bundle);
                        fragmentViewBase = flexWeb;
                    }
                    break;
                case 0:
                    fragmentViewBase = new FragmentViewPlayer3(activity);
                    break;
                case 24:
                    fragmentViewBase = new FragmentViewAlpha(activity);
                    break;
                case 14:
                    fragmentViewBase = new FragmentViewMVComment(activity);
                    break;
                case 5:
                    fragmentViewBase = new FragmentViewVideo(activity);
                    break;
                case 22:
                    fragmentViewBase = new FragmentViewRecFriend(activity);
                    break;
                case 30:
                    fragmentViewBase = new FragmentViewLocalAudioPage(activity);
                    break;
                case 9:
                    fragmentViewBase = new FragmentMiniAppMainPage(activity);
                    break;
                case 10:
                    fragmentViewBase = new FragmentMiniAppSubPage(activity);
                    break;
                case 12:
                    fragmentViewBase = new FragmentCircleSetPage(activity);
                    break;
                case 13:
                    // Bundle.getInt returns 0 for absent keys, so a bundle without these entries
                    // passes 0 for both task and start type.
                    int taskType = bundle.getInt("task_type");
                    int startType = bundle.getInt("start_type");
                    fragmentViewBase = new FragmentMiniAppStackPage(activity, taskType, startType);
                    break;
                case 16:
                    fragmentViewBase = new FragmentFollowListenRoomPage(activity);
                    break;
                case 19:
                    fragmentViewBase = new FragmentViewKtvMinimizable(activity);
                    break;
                case 23:
                    fragmentViewBase = new FragmentViewBottomFlexWeb(activity, animationAccelerate, bundle);
                    break;
                case 27:
                    fragmentViewBase = new FragmentRingtoneHome(activity, animationAccelerate, bundle);
                    break;
                case 25:
                    // Type 25 builds FragmentPanelAlphaPage only when the flag is true, and
                    // otherwise FragmentViewPlayer3, the same view that type 0 builds.
                    fragmentViewBase = (bundle != null && bundle.getBoolean("KEY_ACCELERATE_PANLEALPHA", false)) ? new FragmentPanelAlphaPage(activity) : new FragmentViewPlayer3(activity);
                    break;
                case 2:
                    fragmentViewBase = new FragmentViewHome(activity);
                    break;
                case 18:
                    fragmentViewBase = new FragmentViewKuxWeb(activity,animationAccelerate,bundle);
                    break;
                case 28:
                    fragmentViewBase = new FragmentHippyWebViewPage(activity);
                    break;
                case 29:
                    fragmentViewBase = new FragmentAllowHalfScreenViewPage(activity);
                    break;
                case 31:
                    fragmentViewBase = new FragmentTransparentViewPage(activity);
                    break;
                // Any type without a case, for example 3, leaves the view null so the fallback
                // below supplies it.
                default:
                    break;
            }
        }

        // This covers both a null AnimationAccelerate and an unmatched viewType, so the method
        // never returns null on this path.
        if (fragmentViewBase == null) {
            fragmentViewBase = new FragmentViewNormal(activity);
        }
        // The bundle is also set on views whose constructors already received it (types 15, 18, 23
        // and 27), so every created view ends up holding it.
        fragmentViewBase.setBundle(bundle);
        return fragmentViewBase;
    }


    /**
     * Class initialisation runs once, so a single factory is created the first time getInstance
     * reaches this holder.
     */
    private static class FragmentViewFactoryHolder {
        private final static FragmentViewFactory instance = new FragmentViewFactory();

        static FragmentViewFactory getInstance() {
            return instance;
        }
    }

    public interface Key {
    }

    public interface AnimationAccelerateExtend {
    }
}
