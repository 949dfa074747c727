/*
 * Holds one mini program page's display and behaviour settings as mutable fields with declared
 * defaults, read and written through paired getters and setters. Every accessor first checks
 * SwordSwitches.switches1; when it is non-null, the call is handed to SwordProxy with this
 * instance, any argument and a long constant. A result whose isSupported is true then replaces the
 * normal body. Otherwise getters return the field, and seven of the nine String getters first
 * write their default back into a null field. Setters store values as given, including null, so
 * null handling happens lazily on the next read, while toString reads the raw fields and skips
 * both the proxy and that defaulting.
 */
package com.zaltatro.android.app.miniapp.engine.config;

import androidx.annotation.Keep;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 小程序页面配置
 */
@Keep
public class BaseConfig implements INoProguard {
    /**
     * 导航栏背景颜色
     */
    private String navigationBarBackgroundColor = "#ffffff";
    /**
     * 导航栏标题颜色
     */
    private String navigationBarTextStyle = "black";
    /**
     * 状态栏字体样式
     */
    private String statusBarTextStyle = "black";
    /**
     * 导航栏标题文字内容
     */
    private String navigationBarTitleText;
    /**
     * 导航样式
     */
    private String navigationStyle = "default";
    /**
     * 窗口的背景色
     */
    private String backgroundColor = "#ffffff";
    /**
     * 下拉 loading 的样式
     */
    private String backgroundTextStyle = "dark";
    /**
     * 是否开启下拉刷新
     */
    private boolean enablePullDownRefresh;
    /**
     * 是否禁止页面滚动
     */
    private boolean disableScroll;
    /**
     * 是否禁用右滑手势返回
     */
    private boolean disableSwipeBack;
    /**
     * 视频播放互斥
     */
    private boolean videoPlayExclusive = true;
    /**
     * 播放超时是否暂停播放
     */
    private boolean isTimeoutPausePlaying = false;
    /**
     * 是否获取已播放歌曲
     */
    private boolean isGetPlayedSongs;
    /**
     * 设置全局页面音乐bar展示隐藏
     */
    private boolean showMusicBar;
    /**
     * 设置全局页面音乐bar背景色
     */
    private String musicBarBackgroundColor = "";
    /**
     * 设置全局页面音乐bar字体颜色
     */
    private String musicBarTextColor = "";
    /**
     * 是否在页面展示音乐bar会员提示
     */
    private boolean showMusicBarVipPanel = true;
    /**
     * 是否开启 APM LCP 上报
     */
    private boolean enableApmLcpReport = false;


    /**
     * Returns the page title. On the unproxied path it is never null, because an unset or null
     * title becomes an empty string.
     */
    public String getNavigationBarTitleText() {
        if (SwordSwitches.switches1 != null) {
            // Each accessor in this class passes a different long constant to the proxy, and the
            // title getter passes this one.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20272245938703L);
            if (result.isSupported) {
                // A supported result ends the method here, so the field is neither read nor
                // defaulted. The cast expects the proxied value to be a String or null.
                return (String) result.result;
            }
        }
        // The field itself is overwritten. A new instance prints navigationBarTitleText='null'
        // from toString until this getter runs once, and prints navigationBarTitleText='' after
        // that.
        if (navigationBarTitleText == null) {
            navigationBarTitleText = "";
        }
        return navigationBarTitleText;
    }

    /**
     * Returns the window background colour, falling back to "#ffffff" when the field is null.
     */
    public String getBackgroundColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20289425808395L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Covers an earlier setBackgroundColor(null): the next read stores and returns "#ffffff",
        // and the field keeps that value afterwards.
        if (backgroundColor == null) {
            backgroundColor = "#ffffff";
        }
        return backgroundColor;
    }

    /**
     * Returns the pull-down loading style, falling back to "dark" when the field is null.
     */
    public String getBackgroundTextStyle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20298015742989L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same lazy restore as the other String getters: null becomes "dark" and stays so in the
        // field.
        if (backgroundTextStyle == null) {
            backgroundTextStyle = "dark";
        }
        return backgroundTextStyle;
    }

    /**
     * Returns whether pull-down refresh is on. The field is primitive, starts false and needs no
     * null fallback.
     */
    public boolean isEnablePullDownRefresh() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20306605677583L);
            if (result.isSupported) {
                // The cast unboxes the proxied value, so a supported result must carry a non-null
                // Boolean, or a NullPointerException is thrown. This holds for every boolean
                // getter in this class.
                return (Boolean) result.result;
            }
        }
        return enablePullDownRefresh;
    }

    /**
     * Returns whether page scrolling is disabled; the field starts false.
     */
    public boolean isDisableScroll() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20315195612681L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return disableScroll;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        // When the proxy reports the call supported, the method returns before the assignment and
        // the stored title stays unchanged. Every setter in this class behaves the same way.
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(navigationBarTitleText, this, 20276540906504L).isSupported) {
            return;
        }
        // Null is stored as given. getNavigationBarTitleText turns it into an empty string on the
        // next read.
        this.navigationBarTitleText = navigationBarTitleText;
    }

    /**
     * Stores any string without checking its format; only null is later replaced by "#ffffff" in
     * the getter.
     */
    public void setBackgroundColor(String backgroundColor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(backgroundColor, this, 20293720775692L).isSupported) {
            return;
        }
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the loading style as given. Null is later read back as "dark".
     */
    public void setBackgroundTextStyle(String backgroundTextStyle) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(backgroundTextStyle, this, 20302310710286L).isSupported) {
            return;
        }
        this.backgroundTextStyle = backgroundTextStyle;
    }

    /**
     * Sets the pull-down refresh flag unless the proxy handles the call.
     */
    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(enablePullDownRefresh, this, 20310900645384L).isSupported) {
            return;
        }
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    /**
     * Sets the scroll-disable flag unless the proxy handles the call.
     */
    public void setDisableScroll(boolean disableScroll) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(disableScroll, this, 20319490579978L).isSupported) {
            return;
        }
        this.disableScroll = disableScroll;
    }

    /**
     * Returns the navigation bar background colour, falling back to "#ffffff" when the field is
     * null.
     */
    public String getNavigationBarBackgroundColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20246476134921L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Restores the declared default in the field, so a later toString shows "#ffffff" instead
        // of null.
        if (navigationBarBackgroundColor == null) {
            navigationBarBackgroundColor = "#ffffff";
        }
        return navigationBarBackgroundColor;
    }

    /**
     * Returns the navigation bar title style, falling back to "black" when the field is null.
     */
    public String getNavigationBarTextStyle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20255066069515L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null value becomes "black" here and stays stored.
        if (navigationBarTextStyle == null) {
            navigationBarTextStyle = "black";
        }
        return navigationBarTextStyle;
    }

    /**
     * Returns whether swipe-back is disabled; the field starts false.
     */
    public boolean isDisableSwipeBack() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20323785547275L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return disableSwipeBack;
    }

    /**
     * Sets the swipe-back flag unless the proxy handles the call.
     */
    public void setDisableSwipeBack(boolean disableSwipeBack) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(disableSwipeBack, this, 20328080514572L).isSupported) {
            return;
        }
        this.disableSwipeBack = disableSwipeBack;
    }

    /**
     * Returns the navigation style, falling back to "default" when the field is null.
     */
    public String getNavigationStyle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20280835873801L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // toString reads this field directly. Before this getter runs after a null set, toString
        // prints navigationStyle='null'.
        if (navigationStyle == null) {
            navigationStyle = "default";
        }
        return navigationStyle;
    }

    /**
     * Stores the style string as given, null included.
     */
    public void setNavigationStyle(String navigationStyle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(navigationStyle, this, 20285130841098L).isSupported) {
            return;
        }
        this.navigationStyle = navigationStyle;
    }

    /**
     * Returns the video exclusivity flag. Like showMusicBarVipPanel, and unlike the seven other
     * boolean fields, it starts true.
     */
    public boolean isVideoPlayExclusive() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20332375481869L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return videoPlayExclusive;
    }

    /**
     * Sets the video exclusivity flag unless the proxy handles the call.
     */
    public void setVideoPlayExclusive(boolean videoPlayExclusive) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(videoPlayExclusive, this, 20336670449166L).isSupported) {
            return;
        }
        this.videoPlayExclusive = videoPlayExclusive;
    }

    /**
     * Returns the status bar text style, falling back to "black" when the field is null.
     */
    public String getStatusBarTextStyle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20263656004109L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Restores the declared default "black" into the field on a null read.
        if (statusBarTextStyle == null) {
            statusBarTextStyle = "black";
        }
        return statusBarTextStyle;
    }

    /**
     * Stores the status bar style as given; null is read back as "black".
     */
    public void setStatusBarTextStyle(String statusBarTextStyle) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(statusBarTextStyle, this, 20267950971406L).isSupported) {
            return;
        }
        this.statusBarTextStyle = statusBarTextStyle;
    }

    /**
     * Returns the timeout pause flag; the field starts false.
     */
    public boolean isTimeoutPausePlaying() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20340965416463L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isTimeoutPausePlaying;
    }

    /**
     * The setter drops the is prefix that the field keeps, so this method and
     * isTimeoutPausePlaying form the accessor pair.
     */
    public void setTimeoutPausePlaying(boolean timeoutPausePlaying) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(timeoutPausePlaying, this, 20345260384264L).isSupported) {
            return;
        }
        isTimeoutPausePlaying = timeoutPausePlaying;
    }

    /**
     * Stores the colour as given; null is read back as "#ffffff".
     */
    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(navigationBarBackgroundColor, this, 20250771102218L).isSupported) {
            return;
        }
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    /**
     * Stores the title style as given; null is read back as "black".
     */
    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(navigationBarTextStyle, this, 20259361036812L).isSupported) {
            return;
        }
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    /**
     * Returns the played-songs flag; the field starts false.
     */
    public boolean isGetPlayedSongs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20349555351561L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isGetPlayedSongs;
    }

    /**
     * Sets the played-songs flag unless the proxy handles the call.
     */
    public void setGetPlayedSongs(boolean getPlayedSongs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(getPlayedSongs, this, 20353850318858L).isSupported) {
            return;
        }
        isGetPlayedSongs = getPlayedSongs;
    }

    /**
     * Returns whether the music bar is shown; the field starts false.
     */
    public boolean isShowMusicBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20358145286155L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return showMusicBar;
    }

    /**
     * Sets the music bar visibility unless the proxy handles the call.
     */
    public void setShowMusicBar(boolean showMusicBar) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(showMusicBar, this, 20362440253452L).isSupported) {
            return;
        }
        this.showMusicBar = showMusicBar;
    }

    /**
     * Returns the music bar background colour. Its default is the empty string.
     */
    public String getMusicBarBackgroundColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20366735220749L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Unlike the navigation colours there is no null fallback here. After
        // setMusicBarBackgroundColor(null), this getter returns null.
        return musicBarBackgroundColor;
    }

    /**
     * Stores the colour as given, null included, and it is returned unchanged.
     */
    public void setMusicBarBackgroundColor(String musicBarBackgroundColor) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(musicBarBackgroundColor, this, 20371030188046L).isSupported) {
            return;
        }
        this.musicBarBackgroundColor = musicBarBackgroundColor;
    }

    /**
     * Returns the music bar text colour. Its default is the empty string.
     */
    public String getMusicBarTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20375325155343L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // No null fallback here either: a null that was set is returned as null.
        return musicBarTextColor;
    }

    /**
     * Stores the text colour as given, null included.
     */
    public void setMusicBarTextColor(String musicBarTextColor) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(musicBarTextColor, this, 20379620123144L).isSupported) {
            return;
        }
        this.musicBarTextColor = musicBarTextColor;
    }

    /**
     * Returns whether the music bar VIP panel is shown; the field starts true.
     */
    public boolean isShowMusicBarVipPanel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20383915090441L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return showMusicBarVipPanel;
    }

    /**
     * Sets the VIP panel flag unless the proxy handles the call.
     */
    public void setShowMusicBarVipPanel(boolean showMusicBarVipPanel) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(showMusicBarVipPanel, this, 20388210057738L).isSupported) {
            return;
        }
        this.showMusicBarVipPanel = showMusicBarVipPanel;
    }

    /**
     * Returns whether APM LCP reporting is on; the field starts false.
     */
    public boolean isEnableApmLcpReport() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 20392505025035L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enableApmLcpReport;
    }

    /**
     * Sets the reporting flag unless the proxy handles the call.
     */
    public void setEnableApmLcpReport(boolean enableApmLcpReport) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(enableApmLcpReport, this, 20396799992332L).isSupported) {
            return;
        }
        this.enableApmLcpReport = enableApmLcpReport;
    }

    @Override
    public String toString() {
        // Reads fields directly instead of through the getters. It skips the proxy and shows raw
        // values, including null for Strings that no getter has defaulted yet. The label
        // isShowMusicBar prints the showMusicBar field.
        return "BaseConfig{" +
                "navigationBarBackgroundColor=" + navigationBarBackgroundColor +
                ", navigationBarTextStyle=" + navigationBarTextStyle +
                ", statusBarTextStyle=" + statusBarTextStyle +
                ", navigationBarTitleText='" + navigationBarTitleText + '\'' +
                ", navigationStyle='" + navigationStyle + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundTextStyle=" + backgroundTextStyle +
                ", enablePullDownRefresh=" + enablePullDownRefresh +
                ", disableScroll=" + disableScroll +
                ", disableSwipeBack=" + disableSwipeBack +
                ", videoPlayExclusive=" + videoPlayExclusive +
                ", isTimeoutPausePlaying=" + isTimeoutPausePlaying +
                ", isGetPlayedSongs=" + isGetPlayedSongs +
                ", isShowMusicBar=" + showMusicBar +
                ", musicBarBackgroundColor=" + musicBarBackgroundColor +
                ", musicBarTextColor=" + musicBarTextColor +
                ", showMusicBarVipPanel=" + showMusicBarVipPanel +
                ", enableApmLcpReport=" + enableApmLcpReport +
                '}';
    }
}
