/*
 * Receives JSON commands from a web page and acts on the host screen: handleJsCommand reads the
 * "type" field and dispatches to showPlayerVideo or jumpCommentPage, and decodeBase64 turns a
 * Base64 payload into text. Each method first asks SwordProxy whether a replacement result is
 * supported and, if so, returns that result instead of running its own body. Both command paths
 * can end the host activity, but a MediaActivity host is always left open.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.os.Bundle;
import android.util.Base64;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.specialradio.SpecialRadioManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppState;
import app.util.PlayerUtils;

public class WebViewBridgeCommands {


    /**
     * Finishes the host activity only when it exists and is not a MediaActivity; a null activity
     * is skipped, so a call with nothing attached does nothing.
     */
    private static void closeFragment(DelegateFragment dlgFragment){
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(dlgFragment, null, 11699491088395L).isSupported) {
            return;
        }
        if(dlgFragment.getActivity() != null && !(dlgFragment.getActivity() instanceof MediaActivity)){
            dlgFragment.getActivity().finish();
        }
    }


    public static String decodeBase64(String base64) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(base64, null, 11682311218703L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is reported and
        // turned into a null result; valid input such as "aGk=" decodes to the bytes of "hi".
        byte[] bytes = null;
        try {
            bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        }
        catch (IllegalArgumentException e) {
            DebugLog.reportError(e);
            return null;
        }

        String result = null;

        if (bytes != null) {
            // The bytes become a String in the platform default charset, which on Android is
            // UTF-8.
            result = new String(bytes);
        }

        return result;
    }

    /**
     * param must be a JSON object string; a missing "type" reads as an empty string and, like any
     * unknown type, matches no case and is ignored. Malformed JSON only prints a stack trace, so
     * the caller gets no failure signal.
     */
    public static void handleJsCommand(String param, DelegateFragment dlgFragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(param, dlgFragment, null, 11686606186504L).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(param);
            String type = obj.optString("type");

            switch (type) {
                case "showPlayerFragmentVideo": {
                    showPlayerVideo(dlgFragment);
                    break;
                }
                case "jumpCommentPage": {
                    jumpCommentPage(dlgFragment, obj);
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void showPlayerVideo(DelegateFragment dlgFragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(dlgFragment, null, 11695196121098L).isSupported) {
            return;
        }

        // The checks and the player switch are posted to the activity's UI thread because they
        // show toasts and change fragments; getActivity() must be non-null when this line runs, or
        // it throws.
        dlgFragment.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checks run in order: an ad in progress shows a toast saying playback is not
                // supported during ads, a disabled or locked player returns silently, and a
                // missing current track shows a toast asking the user to play a song first.
                if (PlaybackServiceUtil.isPlayAD()) {// 廣告節目不能跳轉
                    ToastUtil.show(
                            AppState.getContext(),
                            "广告期间不支持播放，请稍后再试！");
                    return;
                }

                if (PlayerUtils.isPlayerDisabled()
                        || PlaybackServiceUtil.isPlayerLocked()) {
                    return;
                }

                if (PlaybackServiceUtil.getCurKGMusicWrapper() == null) {
                    ToastUtil.show(AppState.getContext(), "请先播放一首歌曲哦！");
                    return;
                }

                // Any special radio is stopped before the player is opened with the
                // showPlayerFragmentVideo flag set in its arguments bundle.
                SpecialRadioManager.getInstance()
                        .stopSpecialRadio();

                Bundle bundle = new Bundle();
                bundle.putBoolean("showPlayerFragmentVideo", true);
                ViewPagerFrameworkDelegate delegate = dlgFragment
                        .getDelegate();

                // Without a delegate the command falls back to finishing the host activity, with
                // the same MediaActivity exception as closeFragment.
                if (delegate != null) {
                    delegate.showNPlayerAndRestore(true,
                            bundle);
                } else {
                    if (dlgFragment.getActivity() != null
                            && !(dlgFragment.getActivity() instanceof MediaActivity)) {
                        dlgFragment.getActivity().finish();
                    }
                }
            }
        });
    }

    private static void jumpCommentPage(DelegateFragment dlgFragment, JSONObject obj) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(dlgFragment, obj, null, 11690901153801L).isSupported) {
            return;
        }
        // The host activity is closed before the "param" object is read.
        closeFragment(dlgFragment);

        JSONObject param = obj.optJSONObject("param");
    }
}
