/*
 * Converts the argument Bundle handed to a web page into a FlexoWebConfig. parseArguments first
 * builds a WebUrlInfo from the URL keys, then copies dozens of flags, strings and ints out of the
 * Bundle, each with its own default, and combines three of them with URL checks from WebViewUtils.
 * During parsing the config is filled through package-private static setters that always assign.
 * Afterwards other code reads it through public getters and changes a few values through public
 * setters. Most public accessors, and parseArguments itself, first consult SwordProxy whenever
 * SwordSwitches.switches1 is non-null; if the proxy reports the call as supported, they return its
 * result or skip the write instead of running the local code.
 */
package com.zaltatro.android.app.flexowebview;

import android.os.Bundle;

import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Holds no instance state. parseArguments is package-private, so only code in this package builds
 * configs from a Bundle, and the two nested classes carry the parsed result.
 */
public class FlexoWebArgsParser {
    /**
     * Builds a fresh FlexoWebConfig on each call, so two calls with the same Bundle give two
     * independent objects with equal values. Unless the proxy takes the call, the Bundle must be
     * non-null, because the WebUrlInfo constructor reads it straight away. A missing key never
     * throws: each getBoolean, getInt and getString call falls back to its default. A value stored
     * under a key with another type also yields that default.
     */
    static FlexoWebConfig parseArguments(Bundle arguments) {
        // When the switch holder is non-null the proxy gets the first chance. If it reports the
        // call as supported, its result is returned as the config and none of the key reading
        // below runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(arguments, null, 12704513450509L);
            if (proxyResult.isSupported) {
                return (FlexoWebConfig) proxyResult.result;
            }
        }
        FlexoWebConfig config = new FlexoWebConfig();
        // The URL info must be set before anything else reads it. The three URL checks further
        // down call webInfoOf(config).getUrl(), and on a config whose webInfo is still null that
        // would throw a NullPointerException.
        FlexoWebConfig.setWebInfo(config, new WebUrlInfo(arguments));
        // Defaults to true when the key is absent, unlike most flags here. Keep every key string
        // in this method exactly as written: the sender must store its value under the same text,
        // or the default silently wins.
        FlexoWebConfig.setIgnoreWebview(config, arguments
                .getBoolean("ignore_webview", true));
        FlexoWebConfig.setHasMenu(config, arguments
                .getBoolean("felxo_fragment_has_menu", false));
        FlexoWebConfig.setHasTitleMenu(config, arguments
                .getBoolean("felxo_fragment_has_title_menu", false));
        // Written straight to the public field rather than through a static setter. The field
        // initializer is also true, so an absent key leaves the value where it already was.
        config.titleAutoAdjust = arguments.getBoolean("felxo_fragment_title_auto_adjust", true);
        // Uses the one-argument getBoolean, whose default is false, so getWebActivity returns
        // false for a sender that does not store web_activity.
        FlexoWebConfig.setWebActivity(config, arguments.getBoolean("web_activity"));
        // The one-argument getString gives null when the key is absent, so getWebTitle can return
        // null until setWebTitleText supplies a title.
        FlexoWebConfig.setWebTitle(config, arguments.getString("web_title"));
        FlexoWebConfig.setAutoWebViewFlag(config, arguments
                .getBoolean("KG_FELXO_WEB_IS_AUTO_WEB_VIEW", false));
        FlexoWebConfig.setImmersiveMode(config, arguments
                .getBoolean("extra_is_immersion", false));
        FlexoWebConfig.setHighSong(config, arguments
                .getBoolean("is_high_song", false));
        FlexoWebConfig.setTagPage(config, arguments
                .getBoolean("is_tag_page",
                        false));
        FlexoWebConfig.setMusicGamePage(config, arguments.getBoolean("is_musicgame_page", false));
        FlexoWebConfig.setHideTitleDelegate(config, arguments
                .getBoolean("extra_is_hide_titledelegate", false));
        // An absent key stores -1 rather than 0, and getCacheMode later reports that -1 unchanged.
        // The respect flag read next is a separate key and defaults to false.
        FlexoWebConfig.setCacheMode(config, arguments.getInt("extra_cache_mode", -1));
        
        FlexoWebConfig.setRespectCacheMode(config, arguments
                .getBoolean("respect_extra_cache_mode", false));
        // Defaults to true, as do the offline and no-cache flags just below, so all three are on
        // unless the sender stores false under their keys. The xsonic flag after them defaults to
        // false.
        FlexoWebConfig.setHasPlayingBar(config, arguments
                .getBoolean("felxo_fragment_has_playing_bar",
                        true));
        FlexoWebConfig.setOfflineMode(config, arguments
                .getBoolean("kg_felxo_web_fragment_off_line_mode",
                        true));
        FlexoWebConfig.setNoCacheMode(config, arguments
                .getBoolean("kg_felxo_web_fragment_no_cache_mode",
                        true));
        FlexoWebConfig.setXsonicMode(config, arguments
                .getBoolean("kg_felxo_web_fragment_xsonic_mode",
                        false));
        // The two-argument getString returns the empty string when the key is absent or mapped to
        // null, so getPageFrom gives "" instead of null for pages opened without a source.
        FlexoWebConfig.setPageFrom(config, arguments
                .getString("extra_key_page_from", ""));
        FlexoWebConfig.setLoginSucCanJumpH5(config, arguments.getBoolean("extra_login_suc_can_jump_h5",
                false));
        // Defaults to true, so the back arrow flag is set unless the sender stores false.
        // setShowTitleBackArrowFlag can change it after parsing.
        FlexoWebConfig.setShowTitleBackArrow(config, arguments
                .getBoolean("is_show_title_back_arrow", true));
        // The blacklist check runs on the URL that WebUrlInfo already built, after
        // appendVerifyParams, read through getUrl and its proxy check, not on the raw web_url
        // string.
        boolean isBlackListUrl = WebViewUtils.isBlackListUrl(FlexoWebConfig.webInfoOf(config).getUrl());
        // Either source hides the title bar. For example, an absent key (false) with a blacklisted
        // URL (true) stores true, and a URL outside the blacklist still stores true when the key
        // is true. The argument cannot turn the flag off for a blacklisted URL.
        FlexoWebConfig.setHideTitleBar(config, arguments
                .getBoolean("is_hide_titlebar", false)
                || isBlackListUrl);
        // Same OR rule as the title bar: swipe exit is disabled when the argument asks for it or
        // when WebViewUtils reports the URL as one that disables it. Storing false under the key
        // cannot re-enable swipe exit for such a URL.
        boolean isDisableSwipeExit = WebViewUtils.isDisableSwipeExit(FlexoWebConfig.webInfoOf(config).getUrl());
        FlexoWebConfig.setDisableSwipeExit(config, arguments
                .getBoolean("felxo_webview_disable_swipe_exit", false)
                || isDisableSwipeExit);
        // The hold-after-pay flag follows the same rule, key value OR URL check, each defaulting
        // to false. An absent key with a URL that passes the check still yields true.
        boolean isHoldPageAfterPay = WebViewUtils.isHoldPageAfterPay(FlexoWebConfig.webInfoOf(config).getUrl());
        FlexoWebConfig.setHoldPageAfterPay(config, arguments
                .getBoolean("felxo_webview_hold_page_after_pay", false)
                || isHoldPageAfterPay);
        FlexoWebConfig.setDeleteBack(config, arguments
                .getBoolean("web_is_delete_back", false));
        FlexoWebConfig.setFullscreenTitleColor(config, arguments
                .getBoolean("extra_change_fullscreen_title_color",
                        false));
        FlexoWebConfig.setHideProgressBar(config, arguments
                .getBoolean("kg_felxo_web_fragment_hide_progressbar",
                        false));
        FlexoWebConfig.setDestroyClearCache(config, arguments
                .getBoolean("kg_felxo_web_fragment_destroy_clear_cache",
                        false));
        
        // Defaults to true, so getWaitForFirstStart reports true for every sender that does not
        // store false under this key.
        FlexoWebConfig.setWaitForFirstStart(config, arguments
                .getBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart",
                        true));
        
        FlexoWebConfig.setShowAlbumConcertTitle(config, arguments.getBoolean("kg_felxo_web_show_album_concert_title", false));
        // An absent key stores tab key 0, the value getInt returns for a missing int.
        FlexoWebConfig.setAlbumConcertTabKey(config, arguments.getInt("kg_felxo_web_show_album_concert_tab_key", 0));
        FlexoWebConfig.setExitStopPlay(config, arguments
                .getBoolean("felxo_fragment_exit_stop_play", false));
        // Two key names both feed the hide-status-bar flag, and the flag is true if either holds
        // true. A sender needs only one of them, and storing false under one cannot cancel true
        // under the other.
        FlexoWebConfig.setHideStatusBar(config, arguments
                .getBoolean("extra_is_hide_status_bar",
                        false) || arguments
                .getBoolean("extra_is_hide_statusbar", false));
        // Defaults to true, so getShowLoadingView reports true unless the sender stores false.
        FlexoWebConfig.setShowLoadingView(config, arguments
                .getBoolean("extra_is_show_loading_view",
                        true));
        FlexoWebConfig.setForceVerifyRealname(config, arguments
                .getBoolean("extra_force_verity_realname",
                        false));
        // Like the page-from key, an absent from key yields the empty string rather than null.
        FlexoWebConfig.setFromSource(config, arguments.getString("from", ""));
        // Both colour ints default to 0 when their keys are absent, and getBgColor and
        // getTitleColor return that 0 unchanged.
        FlexoWebConfig.setBgColor(config, arguments.getInt("kg_felxo_web_fragment_bg", 0));
        FlexoWebConfig.setTitleColor(config, arguments.getInt("kg_felxo_web_fragment_title_color", 0));

        FlexoWebConfig.setMiniAppGroup(config, arguments.getBoolean("web_is_miniappgroup", false));
        FlexoWebConfig.setCcContributeH5(config, arguments.getBoolean("EXTRA_CC_CONTRIBUTE_H5", false));
        // Like titleAutoAdjust, these two are written to the fields directly rather than through
        // setters; both default to false.
        config.finishOnLoadError = arguments.getBoolean("EXTRA_FINISH_ON_LOAD_ERROR", false);
        config.newYellowStyle = arguments.getBoolean("web_new_yellow", false);
        FlexoWebConfig.setFitsSystemWindows(config, arguments.getBoolean("EXTRA_FITS_SYSTEM_WINDOWS", false));
        FlexoWebConfig.setDontCheckHtml(config, arguments.getBoolean("felxo_fragment_dont_check_html", false));

        // The returned config carries the defaults for every key the Bundle lacked. Its public
        // setters let callers change the title, URL and a few flags afterwards.
        return config;
    }

    /**
     * web配置信息
     */
    public static final class FlexoWebConfig {

        /**
         * Public and mutable, and preset to true, so a config built without parseArguments also
         * reports true.
         */
        public boolean titleAutoAdjust = true;
        /**
         * Since the enclosing class is final, protected here amounts to package access. Of these
         * two fields, only newYellowStyle has a getter in this class.
         */
        protected boolean finishOnLoadError;
        protected boolean newYellowStyle;

        /**
         * Written by setAutoWebViewFlag during parsing and by the public setAutoWebView
         * afterwards; getAutoWebView reads it.
         */
        private boolean autoWebView;

        /**
         * Filled from the extra_force_verity_realname key and later replaceable through
         * setForceVerifyRealnessFlag; getForceVerifyRealname reads it.
         */
        private boolean forceVerifyRealname;

        /** web配置信息-地址 */
        private WebUrlInfo webInfo;

        /** web配置信息-得到默认标题，如果有新标题进来，会被更改 */
        private String webTitle;

        /**
         * Never null after parseArguments, which supplies the empty string when the key is
         * missing.
         */
        private String pageFrom;

        /**
         * Empty string rather than null when the from key is absent, same as pageFrom.
         */
        private String fromSource;

        private boolean ignoreWebview;

        private boolean hasMenu;

        private boolean hasTitleMenu;

        /** web配置信息-样式-是否显示返回按钮 */
        private boolean showTitleBackArrow;

        /** web配置信息-样式-是否隐藏导航条 */
        private boolean hideTitleBar;

        private boolean keepPageAlive;

        private boolean immersiveMode;

        private boolean musicGamePage;
        /**
         * 是否为高品质音乐标志
         */
        private boolean highSong;

        /**
         * 是否是标签聚合页
         */
        private boolean tagPage;

        /** web配置信息//回退是否删除自己 */
        private boolean deleteBack;

        /** web配置信息-是否是webactivity */
        private boolean webActivity;

        /** 支持全屏skin模式下的title颜色 */
        private boolean fullscreenTitleColor;

        /** web配置信息-是否关闭滑动退出 */
        private boolean disableSwipeExit;

        /** web配置信息-是否是隐藏TitleDelegate */
        private boolean hideTitleDelegate;

        /** web配置信息-不关闭页面 */
        private boolean holdPageAfterPay;

        private boolean waitForFirstStart;

        private boolean showAlbumConcertTitle;

        private int albumConcertTabKey;

        private boolean exitStopPlay;

        /** web配置信息-缓存类型 */
        private int cacheMode;

        /** web配置信息-是否按照cacheMode指定缓存模式 */
        private boolean respectCacheMode;

        /** web配置信息-是否有播放状态条 */
        private boolean hasPlayingBar;

        private boolean offlineMode;

        private boolean xsonicMode;

        private boolean loginSucCanJumpH5;

        /** web配置信息-不使用缓存 */
        private boolean noCacheMode;

        /** web配置信息-销毁时是否清除缓存 */
        private boolean destroyClearCache;

        /** webview的背景颜色 */
        private int bgColor;

        private boolean dontCheckHtml;

        /** 是否隐藏statusbar */
        private boolean hideStatusBarFlag;

        private boolean fitsSystemWindows;

        /** webview是否展示loading界面 */
        private boolean showLoadingView;

        private boolean hideProgressBar;
        /** webview的标题字体颜色 */
        private int titleColor;

        private boolean miniAppGroup;

        private boolean ccContributeH5;

        /** Set by no argument key of the tree, so a page always loads its url itself. */
        private boolean skipAutoLoad;

        /** Set by no argument key of the tree, so no page has the group mini bar. */
        private boolean hasKuqunMiniBar;

        /** Set by no argument key of the tree: no page is Wi-Fi only or a popup page. */
        private boolean wifiOnly;

        private boolean popupPage;

        /** Set by no argument key of the tree, so the crash tag of an earlier page stays. */
        private String pageTag;

        /**
         * Returns the field without the proxy check that most getters below perform, so the proxy
         * cannot override this value.
         */
        public boolean isWifiOnly() {
            return this.wifiOnly;
        }

        public boolean isPopupPage() {
            return this.popupPage;
        }

        public String getPageTag() {
            return this.pageTag;
        }

        public boolean getSkipAutoLoad() {
            return this.skipAutoLoad;
        }

        public boolean getHasKuqunMiniBar() {
            return this.hasKuqunMiniBar;
        }

        /**
         * The package-private static setters starting here are how parseArguments fills the
         * config. Unlike the public instance setters further down, they skip the proxy check and
         * always assign.
         */
        static void setShowTitleBackArrow(FlexoWebConfig config, boolean showTitleBackArrow) {
            config.showTitleBackArrow = showTitleBackArrow;
        }

        static void setShowLoadingView(FlexoWebConfig config, boolean showLoadingView) {
            config.showLoadingView = showLoadingView;
        }

        static void setHasPlayingBar(FlexoWebConfig config, boolean hasPlayingBar) {
            config.hasPlayingBar = hasPlayingBar;
        }

        static void setDeleteBack(FlexoWebConfig config, boolean deleteBack) {
            config.deleteBack = deleteBack;
        }

        static void setTagPage(FlexoWebConfig config, boolean tagPage) {
            config.tagPage = tagPage;
        }

        static void setWaitForFirstStart(FlexoWebConfig config, boolean waitForFirstStart) {
            config.waitForFirstStart = waitForFirstStart;
        }

        static void setLoginSucCanJumpH5(FlexoWebConfig config, boolean loginSucCanJumpH5) {
            config.loginSucCanJumpH5 = loginSucCanJumpH5;
        }

        static void setFullscreenTitleColor(FlexoWebConfig config, boolean fullscreenTitleColor) {
            config.fullscreenTitleColor = fullscreenTitleColor;
        }

        static void setAlbumConcertTabKey(FlexoWebConfig config, int albumConcertTabKey) {
            config.albumConcertTabKey = albumConcertTabKey;
        }

        static void setShowAlbumConcertTitle(FlexoWebConfig config, boolean showAlbumConcertTitle) {
            config.showAlbumConcertTitle = showAlbumConcertTitle;
        }

        static void setWebTitle(FlexoWebConfig config, String webTitle) {
            config.webTitle = webTitle;
        }

        /**
         * Replaces the whole WebUrlInfo. setWebUrl and getWebUrl dereference this object, so they
         * need a non-null value here.
         */
        static void setWebInfo(FlexoWebConfig config, WebUrlInfo webInfo) {
            config.webInfo = webInfo;
        }

        static void setOfflineMode(FlexoWebConfig config, boolean offlineMode) {
            config.offlineMode = offlineMode;
        }

        static void setPageFrom(FlexoWebConfig config, String pageFrom) {
            config.pageFrom = pageFrom;
        }

        static void setRespectCacheMode(FlexoWebConfig config, boolean respectCacheMode) {
            config.respectCacheMode = respectCacheMode;
        }

        static void setExitStopPlay(FlexoWebConfig config, boolean exitStopPlay) {
            config.exitStopPlay = exitStopPlay;
        }

        static void setTitleColor(FlexoWebConfig config, int titleColor) {
            config.titleColor = titleColor;
        }

        /**
         * Reads the field directly, bypassing the proxy check in getWebInfo, so the URL checks in
         * parseArguments see the WebUrlInfo just built.
         */
        static WebUrlInfo webInfoOf(FlexoWebConfig config) {
            return config.webInfo;
        }

        static void setBgColor(FlexoWebConfig config, int bgColor) {
            config.bgColor = bgColor;
        }

        /**
         * Stores the value as given, including -1 for a missing key; no range check is made.
         */
        static void setCacheMode(FlexoWebConfig config, int cacheMode) {
            config.cacheMode = cacheMode;
        }

        static void setIgnoreWebview(FlexoWebConfig config, boolean ignoreWebview) {
            config.ignoreWebview = ignoreWebview;
        }

        static void setDisableSwipeExit(FlexoWebConfig config, boolean disableSwipeExit) {
            config.disableSwipeExit = disableSwipeExit;
        }

        static void setFromSource(FlexoWebConfig config, String fromSource) {
            config.fromSource = fromSource;
        }

        static void setXsonicMode(FlexoWebConfig config, boolean xsonicMode) {
            config.xsonicMode = xsonicMode;
        }

        static void setHasMenu(FlexoWebConfig config, boolean hasMenu) {
            config.hasMenu = hasMenu;
        }

        static void setNoCacheMode(FlexoWebConfig config, boolean noCacheMode) {
            config.noCacheMode = noCacheMode;
        }

        static void setHasTitleMenu(FlexoWebConfig config, boolean hasTitleMenu) {
            config.hasTitleMenu = hasTitleMenu;
        }

        static void setHoldPageAfterPay(FlexoWebConfig config, boolean holdPageAfterPay) {
            config.holdPageAfterPay = holdPageAfterPay;
        }

        static void setAutoWebViewFlag(FlexoWebConfig config, boolean autoWebView) {
            config.autoWebView = autoWebView;
        }

        static void setDestroyClearCache(FlexoWebConfig config, boolean destroyClearCache) {
            config.destroyClearCache = destroyClearCache;
        }

        static void setDontCheckHtml(FlexoWebConfig config, boolean dontCheckHtml) {
            config.dontCheckHtml = dontCheckHtml;
        }

        static void setFitsSystemWindows(FlexoWebConfig config, boolean fitsSystemWindows) {
            config.fitsSystemWindows = fitsSystemWindows;
        }

        static void setForceVerifyRealname(FlexoWebConfig config, boolean forceVerifyRealname) {
            config.forceVerifyRealname = forceVerifyRealname;
        }

        static void setHideProgressBar(FlexoWebConfig config, boolean hideProgressBar) {
            config.hideProgressBar = hideProgressBar;
        }

        /**
         * Writes hideStatusBarFlag, the field getHideStatusBar reads, although the setter's name
         * drops the Flag suffix.
         */
        static void setHideStatusBar(FlexoWebConfig config, boolean hideStatusBar) {
            config.hideStatusBarFlag = hideStatusBar;
        }

        static void setHideTitleBar(FlexoWebConfig config, boolean hideTitleBar) {
            config.hideTitleBar = hideTitleBar;
        }

        static void setHideTitleDelegate(FlexoWebConfig config, boolean hideTitleDelegate) {
            config.hideTitleDelegate = hideTitleDelegate;
        }

        static void setHighSong(FlexoWebConfig config, boolean highSong) {
            config.highSong = highSong;
        }

        static void setImmersiveMode(FlexoWebConfig config, boolean immersiveMode) {
            config.immersiveMode = immersiveMode;
        }

        static void setWebActivity(FlexoWebConfig config, boolean webActivity) {
            config.webActivity = webActivity;
        }

        static void setMiniAppGroup(FlexoWebConfig config, boolean miniAppGroup) {
            config.miniAppGroup = miniAppGroup;
        }

        static void setMusicGamePage(FlexoWebConfig config, boolean musicGamePage) {
            config.musicGamePage = musicGamePage;
        }

        static void setCcContributeH5(FlexoWebConfig config, boolean ccContributeH5) {
            config.ccContributeH5 = ccContributeH5;
        }
        
        /**
         * Like every getter from here to the end of this class, returns the proxy's result in
         * place of the field when the switch holder is non-null and the proxy reports support.
         * Otherwise it returns the field as parsed or last set.
         */
        public boolean getExitStopPlay(){
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14736033011726L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.exitStopPlay;
        }

        public boolean getTagPage() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14817637391881L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.tagPage;
        }

        /**
         * Reports the field that the parser sets directly from web_new_yellow; false when that key
         * was absent.
         */
        public boolean getNewYellowStyle() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14843407195663L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.newYellowStyle;
        }

        public boolean getWaitForFirstStart() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14731738044429L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.waitForFirstStart;
        }

        /**
         * The public setters from here to setWebUrl let the proxy take the write. When it reports
         * support, the method returns and the field keeps its old value.
         */
        public void setAutoWebView(boolean flag) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(Boolean.valueOf(flag), this, 14705968240143L).isSupported) {
                    return;
                }
            }
            this.autoWebView = flag;
        }

        /**
         * 外部传进设置verify标志判断是否强制认证实名
         * 
         * @param flag
         */
        public void setForceVerifyRealnessFlag(boolean flag) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(Boolean.valueOf(flag), this, 14688788370955L).isSupported) {
                    return;
                }
            }

            // Same field the parser fills from extra_force_verity_realname, so this call overrides
            // the parsed value.
            this.forceVerifyRealname = flag;
        }

        public void setHideTitleBarFlag(boolean flag) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(Boolean.valueOf(flag), this, 14761802816012L).isSupported) {
                    return;
                }
            }

            // Overrides the parsed value outright, including a true that came only from the
            // blacklist check, because the field holds just the combined result.
            this.hideTitleBar = flag;
        }

        public void setShowTitleBackArrowFlag(boolean flag) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(Boolean.valueOf(flag), this, 14753212881418L).isSupported) {
                    return;
                }
            }

            // Overrides the parsed value, which defaulted to true when its key was absent.
            this.showTitleBackArrow = flag;
        }

        public void setWebTitleText(String title) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(title, this, 14675903469064L).isSupported) {
                    return;
                }
            }

            // Replaces the title parsed from web_title; a null argument is stored as given.
            this.webTitle = title;
        }

        public void setWebUrl(String url) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(url, this, 14667313533966L).isSupported) {
                    return;
                }
            }

            // Changes only the current URL, and WebUrlInfo.setUrl runs its own proxy check as
            // well. For example, after setWebUrl("b") on a config parsed with URL a, getWebUrl
            // returns b while getWebInfo().getBaseUrl() still returns a. The title bar, swipe and
            // pay flags were derived from the old URL and are not recomputed. webInfo must already
            // be set, as parseArguments ensures.
            this.webInfo.setUrl(url);
        }

        public int getBgColor() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14791867587595L);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            return this.bgColor;
        }

        /**
         * Returns -1 when extra_cache_mode was absent at parse time.
         */
        public int getCacheMode() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14830522293772L);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            return this.cacheMode;
        }

        /**
         * Returns the same WebUrlInfo the config holds, so calling setUrl on it changes what
         * getWebUrl reports.
         */
        public WebUrlInfo getWebInfo() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14663018566669L);
                if (proxyResult.isSupported) {
                    return (WebUrlInfo) proxyResult.result;
                }
            }
            return this.webInfo;
        }

        public String getPageFrom() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14680198436361L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.pageFrom;
        }

        /**
         * Either the parsed web_title, null if that key was absent, or the last value passed to
         * setWebTitleText.
         */
        public String getWebTitle() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14671608501263L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.webTitle;
        }

        public int getTitleColor() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14796162554892L);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            return this.titleColor;
        }

        /**
         * When the proxy does not answer, delegates to WebUrlInfo.getUrl, which runs its own proxy
         * check, so either layer can supply the URL.
         */
        public String getWebUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14658723599372L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.webInfo.getUrl();
        }

        public boolean getAutoWebView() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14701673272846L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.autoWebView;
        }

        /**
         * True unless the sender stored false, following the parser's default for this key.
         */
        public boolean getIgnoreWebview() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14693083338252L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.ignoreWebview;
        }

        public boolean getFullscreenTitleColor() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14770392750606L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.fullscreenTitleColor;
        }

        public boolean getDestroyClearCache() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14727443077132L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.destroyClearCache;
        }

        /**
         * Reflects the argument OR URL check as combined at parse time, unless later code changed
         * it.
         */
        public boolean getDisableSwipeExit() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14650133664778L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.disableSwipeExit;
        }

        public boolean getDontCheckHtml() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14654428632075L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.dontCheckHtml;
        }

        public boolean getFitsSystemWindows() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14847702163464L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.fitsSystemWindows;
        }

        public boolean getForceVerifyRealname() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14684493403658L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.forceVerifyRealname;
        }

        public boolean getHasMenu() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14740327979023L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hasMenu;
        }

        public boolean getNoCacheMode() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14714558175241L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.noCacheMode;
        }

        public boolean getHasTitleMenu() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14744622946824L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hasTitleMenu;
        }

        public boolean getHideProgressBar() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14774687717903L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hideProgressBar;
        }

        /**
         * True when either of the two status bar keys held true at parse time.
         */
        public boolean getHideStatusBar() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14783277653001L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hideStatusBarFlag;
        }

        /**
         * Reports the combined parse result or the last value that setHideTitleBarFlag actually
         * stored.
         */
        public boolean getHideTitleBar() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14757507848715L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hideTitleBar;
        }

        public boolean getHideTitleDelegate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14826227326475L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hideTitleDelegate;
        }

        public boolean getHighSong() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14813342424584L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.highSong;
        }

        public boolean getImmersiveMode() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14809047456783L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.immersiveMode;
        }

        /**
         * False when web_activity was absent, because the parser uses the default-free getBoolean
         * for it.
         */
        public boolean getWebActivity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14697378305549L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.webActivity;
        }

        public boolean getShowAlbumConcertTitle() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14778982685704L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.showAlbumConcertTitle;
        }

        public boolean getLoginSucCanJumpH5() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14723148109835L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.loginSucCanJumpH5;
        }

        public boolean getMusicGamePage() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14821932359178L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.musicGamePage;
        }

        /**
         * True by default when parsed, like the no-cache flag read by getNoCacheMode.
         */
        public boolean getOfflineMode() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14710263207944L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.offlineMode;
        }

        public boolean getRespectCacheMode() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14834817261069L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.respectCacheMode;
        }

        public boolean getShowTitleBackArrow() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14748917914121L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.showTitleBackArrow;
        }

        public boolean getKeepPageAlive() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14804752489486L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.keepPageAlive;
        }

        /**
         * True unless the sender stored false under extra_is_show_loading_view.
         */
        public boolean getShowLoadingView() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14787572620298L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.showLoadingView;
        }

        public boolean getHasPlayingBar() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14800457522189L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.hasPlayingBar;
        }

        /**
         * False unless web_is_delete_back held true.
         */
        public boolean getDeleteBack() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14766097783309L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.deleteBack;
        }
    }

    /**
     * web信息
     */
    public static final class WebUrlInfo {

        /**
         * Current URL; it starts equal to baseUrl and changes through setUrl.
         */
        private String url;
        /**
         * Set once in the constructor and left untouched by setUrl, so it keeps the first URL
         * after url changes.
         */
        private String baseUrl;
        /**
         * Null when the key is absent, because the one-argument getString is used for both package
         * fields.
         */
        private String pkgPid;
        private String pkgPath;

        
        /**
         * Package-private, so only this package builds one, as parseArguments does. web_url is
         * read with the one-argument getString, so an absent key passes null into
         * appendVerifyParams.
         */
        WebUrlInfo(Bundle arguments) {
            // The chained assignment calls appendVerifyParams once, and both fields refer to that
            // same resulting string.
            this.baseUrl = this.url = WebViewUtils.appendVerifyParams(arguments.getString("web_url"));
            pkgPid = arguments.getString("kg_flex_web_h5_pkg_pid");
            pkgPath = arguments.getString("kg_flex_web_h5_pkg_path");
        }

        /**
         * Returns the URL as first built, regardless of later setUrl calls.
         */
        public String getBaseUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 11652246447624L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.baseUrl;
        }

        public String getPkgPath() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 11665131349515L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.pkgPath;
        }

        public String getPkgPid() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 11660836382218L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.pkgPid;
        }

        /**
         * Reads the possibly updated URL. The URL checks in parseArguments go through this getter
         * too, so an answering proxy also decides what those checks see.
         */
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 11656541414921L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return this.url;
        }
        
        /**
         * Writes only url. When the proxy reports support the write is skipped and the old URL
         * stays.
         */
        public void setUrl(String url) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(url, this, 11647951479823L).isSupported) {
                    return;
                }
            }
            this.url = url;
        }
    }


}
