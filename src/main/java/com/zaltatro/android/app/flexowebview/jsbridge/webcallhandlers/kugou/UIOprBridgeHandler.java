/*
 * Handles commands sent from web pages through the JS bridge that change the hosting fragment's
 * title bar, status bar, menu, close button, red dot and content area. Each annotated command
 * method parses its JSON body, then either calls the web callback directly or posts UI work
 * through the fragment's runOnUITread. showHideFun stores a menu bitmask in preferences under a
 * key, and createMenuCallback reads it back under that same key to rebuild the title bar menu.
 * Every entry point first checks the proxy switch, and when the proxy reports the call as
 * supported, returns its result without running the local body.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.app.flexowebview.IKugouTingWebCallback;
import com.zaltatro.android.app.flexowebview.StatusBarTint;
import com.zaltatro.android.app.flexowebview.WebViewMenuBuilder;
import com.zaltatro.android.app.flexowebview.WebViewMenuFactory;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面相关的操作
 * 1. 隐藏/显示标题栏
 * 2. 修改标题文字
 * 3. 设置状态栏颜色
 * 4. 更新标题背景
 * 5. 创建菜单
 * 6. 显示/隐藏功能
 * 7. 显示/隐藏关闭按钮
 */
@WebBridgeSupport
public class UIOprBridgeHandler extends BaseJsBridgeHandler {

    public UIOprBridgeHandler(int jsbridgeFrontEndVersionCode, String apiVersion, IKugouBaseWebCallback webCallback,
                              DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext extarObjects) {
        // All state used below (the fragment, the web callback and the extra context objects)
        // comes through the base class from these arguments.
        super(jsbridgeFrontEndVersionCode, apiVersion, webCallback, delegateFragment, extarObjects);
    }

    /**
     * 修改状态栏颜色和全屏设置
     */
    @WebCallCmd(cmdCode = 232)
    public String callChangeStatusColorAndFullScreen(String body) {
        // When the switch array is non-null and the proxy reports the call as supported, the
        // proxied result replaces the local work; otherwise the private parser below builds the
        // response.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16509854531595L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return changeStatusColorAndFullScreen(body);
    }

    /**
     * 修改标题文字
     */
    @WebCallCmd(cmdCode = 166)
    public String callChangeTitle(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16501264597001L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Commands 166 and 602 share changeTitle and both return an empty string, even when the
        // JSON cannot be parsed.
        changeTitle(body);
        return "";
    }

    /**
     * 修改标题文字
     */
    @WebCallCmd(cmdCode = 602)
    public String callChangeTitle602(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16505559564298L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        changeTitle(body);
        return "";
    }

    /**
     * 标题栏风格
     */
    @WebCallCmd(cmdCode = 210)
    public String changTitleBarStyle(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16496969629704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The body is ignored and the same fixed JSON is returned on every call that reaches this
        // line.
        return "{\"isKgPublicStyle\":\"1\"}";
    }

    /**
     * 创建菜单回调
     */
    public void createMenuCallback(final String key) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(key, this, 16518444466189L).isSupported) {
            return;
        }

        // The menu has to be installed on the title bar from the main thread, so calls from other
        // threads are reposted there; calls already on it run synchronously.
        if (!ThreadUtils2.isMainThread()) {
            ThreadUtils2.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    createMenuCallbackInMainThread(key);
                }
            });
        } else {
            createMenuCallbackInMainThread(key);
        }
    }

    public void createMenuCallbackInMainThread(String key) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(key, this, 16522739433486L).isSupported) {
            return;
        }

        // The default of 7 matches what showHideFun computes from its own defaults: history 0,
        // link 1, browser 1, refresh 1 gives "0111", which is 7. So a key that was never written
        // yields the same menu as a body with no flags.
        List<WebViewMenuFactory.MenuItemData> menuItemDataList =
                WebViewMenuBuilder.buildMenuItems(PreferenceUtils.getInt(mDelegateFragment.getActivity(), key, 7));
        mDelegateFragment.getTitleDelegate().setMenuCallback(new WebViewMenuFactory()
                .createMenu(mDelegateFragment, mWebCallback, menuItemDataList));
    }

    private void changeTitle(String jsonData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(jsonData, this, 16527034400783L).isSupported) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(jsonData);
            // optString returns an empty string for a missing key, so a body without "title" posts
            // nothing and leaves the title unchanged.
            final String title = jo.optString("title");
            final int isNoHandle = jo.optInt("isNoHandle", 0);
            if (!TextUtils.isEmpty(title)) {
                mDelegateFragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment and title delegate are checked again inside the runnable
                        // because it runs later on the UI thread.
                        if (mDelegateFragment != null && mDelegateFragment.getTitleDelegate() != null) {
                            // 如果当前标题栏标题为空，并且参数中未传递标题，则不修改标题栏标题
                            if (isNoHandle == 1 && ImageUrlUtils.isBlankText(mDelegateFragment.getTitleDelegate().getTitleString())
                                    && mDelegateFragment.getArguments() != null && ImageUrlUtils.isBlankText(mDelegateFragment.getArguments().getString("web_title"))) {
                                // All three conditions must hold to skip. If the fragment has no
                                // arguments bundle, the check fails and the title is set even with
                                // isNoHandle equal to 1.
                                return;
                            }
                            mDelegateFragment.getTitleDelegate().setTitle(title);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * 解析颜色值及透明度
     *
     * @param o               JSONObject
     * @param colorKey        颜色键名
     * @param opacityKey      透明度键名
     * @return 返回带透明度的颜色整数值
     */
    private Integer parseColorWithOpacity(JSONObject o, String colorKey, String opacityKey) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(o, colorKey, opacityKey, this, 16535624335881L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returning null, instead of a default colour, lets the caller skip the matching setter
        // when a key is absent, empty or malformed.
        if (o == null || !o.has(colorKey)) {
            return null;
        }

        String colorStr = o.optString(colorKey);
        if (TextUtils.isEmpty(colorStr)) {
            return null;
        }

        try {
            // Only bare hex digits parse. A leading "#" throws, and so does an eight-digit value
            // of 80000000 or more, because it exceeds int. Both cases fall into the catch and
            // return null. Any alpha in the input is masked off.
            int rgb = Integer.valueOf(colorStr, 16).intValue() & 0xFFFFFF;           // 去掉 alpha 部分

            int opacity = o.optInt(opacityKey, 100); // 默认100%
            // The percentage is scaled and truncated. For example, "FF0000" with opacity 50 gives
            // (int)(50 * 255 / 100) = 127, so the result is 0x7FFF0000. With the opacity key
            // absent, alpha is 255.
            int alpha = (int) (opacity * 255.0F / 100.0F); // 转为0~255范围

            return (alpha << 24) | rgb;
        } catch (NumberFormatException e) {
            DebugLog.logErrorWithTag(TAG, "Invalid " + colorKey + ": " + colorStr);
            return null;
        }
    }

    /**
     * 修改状态栏颜色和全屏设置
     */
    private String changeStatusColorAndFullScreen(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16531329368584L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            // One branch of the fullscreen choice always runs: goBack2 when isFullScreen is 1, and
            // reload for any other or missing value.
            JSONObject jsonObject = new JSONObject(body);
            // 是否全屏显示
            if (jsonObject.optInt("isFullScreen", 0) == 1) {
                //全屏展示
                mWebCallback.goBack2();
            } else {
                //非全屏展示
                mWebCallback.reload();
            }
            // 标题栏和loading背景
            if (jsonObject.has("isHideTitleBar")) {
                // Both flags are read only when isHideTitleBar is present. A missing isShowArrow
                // counts as 0.
                boolean hideTitleBar = jsonObject.optInt("isHideTitleBar", 0) == 1;
                boolean showBackButton = jsonObject.optInt("isShowArrow", 0) == 1;
                mWebCallback.setLoadingState(hideTitleBar, showBackButton);
            }

            // 自定义颜色和透明度
            Integer backgroundColor = parseColorWithOpacity(jsonObject, "backgroundColor", "backgroundOpacity");
            if (backgroundColor != null) {
                // Each of the three colours goes to its own callback setter, and only when
                // parseColorWithOpacity produced a value, so a partial body changes only the
                // colours it names.
                mWebCallback.setLayoutMode(backgroundColor);
            }

            Integer fontColor = parseColorWithOpacity(jsonObject, "fontColor", "fontOpacity");
            if (fontColor != null) {
                mWebCallback.setOrientation(fontColor);
            }

            Integer buttonColor = parseColorWithOpacity(jsonObject, "backBtnColor", "backBtnOpacity");
            if (buttonColor != null) {
                mWebCallback.setFontSize(buttonColor);
            }

            // 获取状态栏处理对象
            StatusBarTint webCallback = null;
            WebBridgeManager.WebBridgeContext extraArgs = mExtraObjects;
            if (extraArgs != null && extraArgs.callLogic != null) {
                // The status bar handler is optional. Every use below checks it for null, while
                // the web callback calls still run.
                webCallback = extraArgs.callLogic.getLogic();
            }

            // 处理状态栏模式设置
            if (jsonObject.has("statusBarMode")) {
                int statusBarMode = jsonObject.optInt("statusBarMode");
                // 保存当前模式
                if (webCallback != null) {
                    // The current mode is saved before the pending mode is set, so the pending
                    // mode does not overwrite what gets saved.
                    webCallback.saveCurrentMode();
                }

                mWebCallback.setRefreshEnabled(statusBarMode == 1);

                // 设置待生效的状态栏模式
                if (webCallback != null) {
                    // Only mode 1 maps to pending mode 1 and enables refresh. Every other value,
                    // including 0 or a missing number read as 0, maps to pending mode 2 and
                    // disables refresh.
                    webCallback.setPendingMode(statusBarMode == 1 ? (short) 1 : (short) 2);
                }
            }

            // 处理默认状态栏模式
            if (jsonObject.has("statusBarDefaultMode")) {
                int defaultMode = jsonObject.optInt("statusBarDefaultMode");
                Integer volumeMode = null;

                // Values outside 0 to 3 leave volumeMode null and nothing is applied. The mode is
                // applied only when the web callback is the narrower interface that has setVolume.
                switch (defaultMode) {
                    case 0:
                        volumeMode = 0;
                        break;
                    case 1:
                        volumeMode = 1;
                        break;
                    case 2:
                        volumeMode = 2;
                        break;
                    case 3:
                        volumeMode = 3;
                        break;
                }

                if (volumeMode != null && mWebCallback instanceof IKugouTingWebCallback) {
                    IKugouTingWebCallback tingCallback = (IKugouTingWebCallback) mWebCallback;
                    tingCallback.setVolume(volumeMode);
                }
            }

            // 处理标题栏背景刷新
            if (mDelegateFragment != null && mDelegateFragment.getTitleDelegate() != null) {

                // The background refresh is posted to the UI thread, so the success result below
                // can be returned before it runs.
                if (jsonObject.has("resetTitleBg")
                        && jsonObject.optInt("resetTitleBg", 0) == 1) {
                    mDelegateFragment.runOnUITread(new Runnable() {
                        @Override
                        public void run() {
                            mDelegateFragment.getTitleDelegate().refreshBackground();
                        }
                    });
                }
            }

            // 返回成功结果
            JSONObject resultObj = new JSONObject();
            // Reaching this line means every step above finished without throwing. Any exception,
            // including bad JSON, is swallowed and the method returns an empty string.
            resultObj.put("status", 1);
            return resultObj.toString();

        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * 显示/隐藏左上角关闭按钮
     */
    @WebCallCmd(cmdCode = 195)
    public String showCloseBtn(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16492674661903L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject jo = new JSONObject(body);
            final String status = jo.optString("status");// “1”显示关闭按钮，其他的都隐藏
            // Only the exact string "1" shows the button. A missing status, or a numeric 1 that
            // optString turns into "1", is handled by that same comparison.
            mDelegateFragment.runOnUITread(new Runnable() {
                @Override
                public void run() {
                    mDelegateFragment.getTitleDelegate().setExtraLeftVisible("1".equals(status));
                    // The click callback is installed whether the button is shown or hidden.
                    // Clicking it finishes the fragment.
                    mDelegateFragment.getTitleDelegate().setLeftExtraCallback(new TitleDelegate.OnLeftExtraClickCallback() {
                        @Override
                        public void onLeftExtraClick(View view) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy1Arg(view, this, 16552804205069L).isSupported) {
                                return;
                            }
                            mDelegateFragment.finish();
                        }
                    });
                }
            });

        } catch (JSONException e) {
            // Parse errors are reported only when logging is switched on; otherwise they are
            // silently dropped.
            if (DebugLog.isOpenLog)
                DebugLog.reportError(e);
        }
        return "";
    }

    /**
     * 显示/隐藏功能
     */
    @WebCallCmd(cmdCode = 149)
    public String showHideFun(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16488379694606L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject jo = new JSONObject(body);
            int history = jo.optInt("history", 0);
            int link = jo.optInt("link", 1);
            int browser = jo.optInt("browser", 1);
            int refresh = jo.optInt("refresh", 1);

            // The four flags are joined as binary digits in the order history, link, browser,
            // refresh. For example, 0, 1, 0, 1 gives "0101", which is 5. A flag other than 0 or 1
            // makes parseInt throw, so nothing is stored and the catch reports the error.
            String binaryString = String.valueOf(history) + link + browser + refresh;
            int decimalValue = Integer.parseInt(binaryString, 2);
            String key = "kg_felxo_web_fragment_show_hide_fun";
            // A value of 0 means every function is off, so the whole menu is hidden; any other
            // value leaves the menu's visibility as it is.
            if (decimalValue == 0) {
                mDelegateFragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        mDelegateFragment.getTitleDelegate().setMenuVisible(false);
                    }
                });
            }
            // The presence of "history" picks which preference key is written. createMenuCallback
            // then receives that same key, so the menu is rebuilt from the value just stored.
            if (jo.has("history")) {
                key = "kg_immersion_web_fragment_show_hide_fun";
                PreferenceUtils.putInt(mDelegateFragment.getActivity(), key, decimalValue);
            } else {
                PreferenceUtils.putInt(mDelegateFragment.getActivity(), key, decimalValue);
            }
            createMenuCallback(key);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    /**
     * 红点.
     */
    @WebCallCmd(cmdCode = 758)
    public String setMenuRed(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16514149498892L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject jo = new JSONObject(body);
            final boolean red = jo.optInt("is_red", 0) == 1;
            // The callback name is read before posting, so the runnable only captures immutable
            // locals.
            final String redText = jo.optString("red_text", "");
            final String callback = jo.optString("callback");
            mDelegateFragment.runOnUITread(new Runnable() {
                @Override
                public void run() {
                    mDelegateFragment.getTitleDelegate().showRedDot(red, redText);
                    View v = mDelegateFragment.getTitleDelegate().getRedDotView();
                    // The callback name is stored as the red dot view's tag only when it is
                    // non-empty and the view exists. An empty name leaves any earlier tag in
                    // place.
                    if (v != null && ImageUrlUtils.isEmptyText(callback) == false) {
                        v.setTag(callback);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 设置内容区域宽度和背景色
     */
    @WebCallCmd(cmdCode = 1372)
    public String setBlinkContentWidth(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 16484084727309L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            if (mWebCallback instanceof IKugouTingWebCallback) {
                // A width of -1 marks "not set" and is passed on as-is. Only a non-negative
                // contentWidth is converted from dip to pixels, so 0 dip becomes 0 px.
                int width = -1;
                int color = Color.TRANSPARENT;
                if (!TextUtils.isEmpty(body)) {
                    JSONObject o = new JSONObject(body);
                    int contentWidth = o.optInt("contentWidth", -1);
                    if(contentWidth >= 0) {
                        width = SystemUtils.dip2px(contentWidth);
                    }

                    //背景色
                    String backgroundColor = o.optString("backgroundColor", "");
                    if(!TextUtils.isEmpty(backgroundColor)) {
                        try {
                            // An unparsable colour is logged and the background stays transparent,
                            // while the width still goes through.
                            color = Color.parseColor(backgroundColor);
                        } catch (Exception e) {
                            DebugLog.logException(e);
                        }
                    }
                }

                final int contentWidth = width;
                final int bgColor = color;
                mDelegateFragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        ((IKugouTingWebCallback) mWebCallback).onProgressChanged2(contentWidth, bgColor);
                    }
                });

            }

            // Success is reported even when the web callback is not the narrower interface and
            // nothing was applied. Only an exception yields the failure result with code 0.
            return getResult(1, 0, "").toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
            return getResult(0, 0, "").toString();
        }
    }

}
