package com.zaltatro.android.app.flexowebview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.android.app.flexowebview.page.DialogKGFelxoWebFragment;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.utils.CryptUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.BaseWebLogic;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.setting.SettingMainWrapperFragment;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import account.UserAccount;
import appcontext.AppContext;
import appinfo.AppVersionUtils;
import app.binding.ThirdLoginStatusReporter;
import broadcast.BroadcastUtil;
import clientinfo.ClientInfo;
import config3.ConfigManager2;
import app.util.DisplayUtils;
import music.MusicConstants;
import org.json.JSONException;
import org.json.JSONObject;
import patch.PatchInfo;
import player.PlayMode;
import soloader.LibraryId;
import soloader.SoManager;
import userdata.NullableText;

/**
 * This class handles commands sent from the web page. Each method first calls SwordProxy when
 * SwordSwitches.switches1 is non-null. If the result reports isSupported, its result or an early
 * return replaces the rest of the method.
 */
@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogic implements IKugouWebLogicCallbackEx, MeldeRaListener {
    private static final String TAG;
    private static Stack<String> urlHistory;
    private ThirdLoginStatusReporter thirdLoginStatusReporter;
    public int sourceType = -1;
    private boolean fromSearchBanner = false;
    private HashMap<Integer, Integer> codeMap = new HashMap<>();
    public DelegateFragment fragment;
    private Context context;
    private IKGFlexoWebEvent flexoWebEvent;

    private String getAppInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18141942128143L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The app info here is the play status returned by getPlayStatus.
        return getPlayStatus();
    }

    private void emptyHook() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18343805594126L).isSupported;
        }
    }

    private String getPageData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17721035326989L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        IKugouBaseWebCallback webCallback = callback;
        // With no callback attached, the page data is null.
        return webCallback == null ? null : webCallback.getPageData();
    }

    /**
     * 从WebView启动一个新的WebView
     */
    private String openWebPage(String webJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(webJson, this, 17948668597258L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject obj = new JSONObject(webJson);
            // A missing url becomes an empty string. anim defaults to 1, and swiping is enabled
            // only when anim is exactly 1.
            String url = obj.optString("url");
            int anim = obj.optInt("anim", 1);
            boolean canSwipe = anim == 1;
            Intent intent = new Intent(fragment.getContext(), KGFlexoWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putBoolean("extra_full_page_transparent", true);
            bundle.putBoolean("canSwipe", canSwipe);
            intent.putExtras(bundle);
            fragment.startActivity(intent);

        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        // An empty string is returned whether or not the page was opened.
        return "";
    }

    // 获取提交反馈时需随附的信息
    private String getFeedbackInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18485539516943L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String commonParams = "";
        String loggedParams = "";
        try {
            JSONObject info = new JSONObject(getCommonParams());
            // commonParams is captured before the token is removed, so the returned string still
            // holds the token and only the logged copy drops it. Any exception leaves both strings
            // empty, and the method then returns "".
            commonParams = info.toString();
            // 日志中不输出token
            info.remove("token");
            loggedParams = info.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "getFeedbackInfo: " + loggedParams);
        }
        return commonParams;
    }

    private void openLink(String param) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(param, this, 18008798140424L).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(param);
            String linkUrl = object.optString("linkUrl");
            SystemUtils.openInBrowser(context, linkUrl);
        } catch (JSONException e) {
            if (DebugLog.loggingActive) {
                DebugLog.reportError(e);
            }
        }
    }

    public static Map<String, String> getCommonParams() {
        String thirdOs = "";
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 18489834484744L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        try {
            // A TreeMap keeps the keys in sorted order, so the serialized parameters always come
            // out in the same key order whatever order they are put in.
            Map map = new TreeMap<>();
            long appId = ConfigManager2.getInstance().getLong(CommonConfigKeys.APPID);
            int clientVersion = AppVersionUtils.getVersionCode(AppContext.get());
            StringBuilder builder = new StringBuilder();
            if (!KGPermission.uCantAskMePermissionState(AppContext.get(), "android.permission.READ_PHONE_STATE")) {
                builder.append("#\u65e0\u8bbe\u5907\u4fe1\u606f\u6743\u9650#");
            }
            if (!KGPermission.uCantAskMePermissionState(AppContext.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                builder.append("#\u65e0\u5b58\u50a8\u6743\u9650#");
            }
            map.put("appid", String.valueOf(appId));
            map.put("clientver", String.valueOf(clientVersion));
            // Client time is sent in whole seconds; for example 12345678 ms becomes "12345".
            map.put("clienttime", "" + System.currentTimeMillis() / 1000L);
            map.put("dfid", CommonSettingPrefs.getInstance().getDfid());
            map.put("mid", SystemUtils.getMid(AppContext.get()));
            map.put("imei", CryptUtils.encrypt(SystemUtils.getImei(AppContext.get())));
            map.put("iscrash", "2");
            map.put("device_auth", builder.toString());
            map.put("plat", SystemUtils.getPlatform(AppContext.get()));
            map.put("mode", SystemUtils.getDeviceModel());
            map.put("version", String.valueOf(SystemUtils.getVersionCode(AppContext.get())));
            String imei = SystemUtils.getImei(AppContext.get());
            map.put("imsikey", ClientInfo.getImsiKey(AppContext.get()));
            map.put("imeicrypt", CryptUtils.encrypt(imei).toString());
            map.put("nettype", NetworkUtils.getNetworkType(AppContext.get()));
            map.put("sys", SystemUtils.getSystemVersion());
            map.put("preversion", String.valueOf(SettingPrefs.getInstance().getPreviousVersion()));
            map.put("user_id", String.valueOf(UserAccount.getUserId()));
            map.put("deviceid", SystemUtils.getDeviceId());
            map.put("token", UserAccount.getToken());
            map.put("viptype", "" + UserAccount.getVipType());
            map.put("flowtype", "");
            map.put("patchid", PatchInfo.getPatchId());
            map.put("isjailbreak", String.valueOf(0));
            String cpuAbi = SystemUtils.getCpuAbi();
            // Only the two known ABIs get a tag: armeabi-v7a gives "32bit", arm64-v8a gives
            // "64bit", and any other ABI gives an empty string.
            map.put("package_tag", "armeabi-v7a".equals(cpuAbi) ? "32bit" : "arm64-v8a".equals(cpuAbi) ? "64bit" : "");
            String thirdOsVersion = SystemUtils.getHarmonyVersion();
            // There are three outcomes. A non-empty Harmony version gives third_os "harmony" with
            // that version. An empty version on a device that isHarmonyOs still reports "harmony"
            // with version "unknown". Otherwise both values are empty.
            if (TextUtils.isEmpty(thirdOsVersion)) {
                if (!SystemUtils.isHarmonyOs()) {
                    thirdOsVersion = "";
                } else {
                    thirdOsVersion = "unknown";
                    thirdOs = "harmony";
                }
            } else {
                thirdOs = "harmony";
            }
            map.put("third_os", thirdOs);
            map.put("third_osver", thirdOsVersion);
            map.put("gitversion", ClientInfo.getGitVersion());
            map.put("sword_patchid", "0");
            StringBuffer buffer = new StringBuffer();
            LibraryId[] libraryIds = LibraryId.values();
            // Only libraries with a version above zero are listed, each as tag_version followed by
            // a comma, so the string keeps a trailing comma. For example, tag "a" at version 3 and
            // tag "b" at version 0 give "a_3,". If no library qualifies, the string is empty.
            for (LibraryId libraryId : libraryIds) {
                int soVersion = SoManager.getVersion(libraryId.getKey());
                if (soVersion > 0) {
                    buffer.append(libraryId.getTag());
                    buffer.append("_");
                    buffer.append(soVersion);
                    buffer.append(",");
                }
            }
            map.put("soversion", buffer.toString());
            if (DebugLog.loggingActive) {
                // 日志中不输出token
                Map loggedMap = new TreeMap<>(map);
                loggedMap.remove("token");
                DebugLog.logDebugWithPrefix("log.test.sug.add", new Gson().toJson(loggedMap));
            }
            return map;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    /**
     * 按browser字段分发网页发来的浏览器命令
     *
     * @param browserCmd
     */
    private void dispatchBrowserCommand(String browserCmd) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(browserCmd, this, 18094697487372L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(browserCmd);
            // A missing browser field defaults to 0 and, like 4, 6 and every other unlisted value,
            // ends in openUrl. Value 12 is deliberately ignored. In every branch the whole raw
            // JSON is passed on, not just the url field.
            int browser = jsonObj.optInt("browser", 0);
            int isClose = jsonObj.optInt("isClose", 0);
            String commandUrl = jsonObj.optString("url");
            // Any exception thrown by a handler, including a JSON parse failure, is reported and
            // the command is dropped.
            if (browser == 1) {
                callback.runScript(browserCmd);
            } else if (browser == 2) {
                callback.callJs(browserCmd);
            } else if (browser == 3) {
                callback.showDialog(browserCmd);
            } else if (browser == 4) {
                openUrl(browserCmd);

            } else if (browser == 5) {
                callback.setCallbackUrl(browserCmd);
            } else if (browser == 6) {
                openUrl(browserCmd);

            } else if (browser == 12) {
                // browser为12时不做处理

            } else if (browser == 13 || browser == 14
                    || browser == 17 || browser == 16) {
                WebCommandDispatcher.dispatchAction(fragment, browserCmd, browser, isClose);
            } else {
                openUrl(browserCmd);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    public static Stack<String> getHistory() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 18438294876172L);
            if (result.isSupported) {
                return (Stack) result.result;
            }
        }
        // The history stack is created on first use and is shared by all instances through this
        // static field.
        if (urlHistory == null)
            urlHistory = new Stack<String>();
        return urlHistory;
    }


    /**
     * 打开URL
     *
     * @param urlDatas
     */
    private void openUrl(String urlDatas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(urlDatas, this, 18098992454669L).isSupported) {
            return;
        }
        // The banner flag is added before the tablet check so that both the tablet path and the
        // fallback path see it. If the data cannot be parsed, the original string is used
        // unchanged.
        if (fromSearchBanner) {
            try {
                JSONObject obj = new JSONObject(urlDatas);
                obj.put("fromsearchbanner", fromSearchBanner);
                urlDatas = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // On a tablet layout, a non-empty url in a fragment that is not the dialog web fragment
        // opens KGFelxoWebFragment through the settings wrapper and returns. All other cases,
        // including a parse failure, fall through to callback.setUserAgent with the full JSON.
        if (DisplayUtils.isTabletLayout() && fragment != null) {
            try {
                JSONObject obj = new JSONObject(urlDatas);
                String url = obj.optString("url");
                String title = obj.optString("title");
                if (!TextUtils.isEmpty(url)) {
                    if (!(fragment instanceof DialogKGFelxoWebFragment)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_title", title);
                        bundle.putString("web_url", url);
                        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
                        SettingMainWrapperFragment.companion.openFragment(fragment, KGFelxoWebFragment.class, bundle);
                        return;
                    }
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        callback.setUserAgent(urlDatas);
    }


    private String getIdentificationStatus(int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(code, this, 18365280431115L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", code);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "getIdentificationStatus: status=" + code);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return json.toString();
    }

    private void emptyResetHook() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18000208205326L).isSupported;
        }
    }

    private void emptyReleaseHook() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18348100561423L).isSupported;
        }
    }

    private String getLoginStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18124762258955L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // status ^ 1 inverts the network check, so the page gets {"status":0} when the network is
        // available and {"status":1} when it is not.
        int status = checkNetworkAvailable() ? 1 : 0;
        String res = "";
        try {
            res = new JSONObject()
                    .put("status", status ^ 1)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private long optLongValue(JSONObject jObj, String key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(jObj, key, this, 17772574935561L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (jObj != null && !TextUtils.isEmpty(key)) {
            // Numeric values are truncated by longValue, so 3.9 gives 3. String values are parsed,
            // and a missing key, unparsable text, null JSON or an empty key all give 0.
            Object id = jObj.opt(key);
            if (id instanceof Number) {
                return ((Number) id).longValue();
            } else {
                try {
                    return Long.parseLong(jObj.optString(key));
                } catch (Exception ex) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    public void setSourceType(String sourceTypeCode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sourceTypeCode, this, 18253611279881L).isSupported) {
            return;
        }
        // An empty or null code sets -1 and then matches none of the branches below. A non-empty
        // code that is not listed leaves sourceType unchanged.
        if (TextUtils.isEmpty(sourceTypeCode)) {
            sourceType = -1;
        }
        if ("single".equals(sourceTypeCode)) {
            sourceType = -1;
        } else if ("album".equals(sourceTypeCode)) {
            sourceType = 24;//专辑ALBUM类型24
        } else if ("special".equals(sourceTypeCode)) {
            sourceType = 2;//歌单collection类型2
        } else if ("rankList".equals(sourceTypeCode)) {
            sourceType = 23;//排行RANK类型23
        }
    }

    public KGMusic[] toMusicArray(List<KGMusic> musicList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(musicList, this, 18257906247178L);
            if (result.isSupported) {
                return (KGMusic[]) result.result;
            }
        }
        // Null or empty input returns the shared empty constant instead of allocating a new array.
        if (musicList == null || musicList.size() <= 0)
            return MusicConstants.EMPTY_MUSIC_ARRAY;
        KGMusic[] musics = new KGMusic[musicList.size()];
        for (int i = 0; i < musicList.size(); i++)
            musics[i] = musicList.get(i);
        return musics;
    }

    public String getSourceTypeCode(String sourceTypeCode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourceTypeCode, this, 18249316312584L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Empty, "single" and any unrecognised code all map to "3". Note that these codes are not
        // the same numbers that setSourceType stores.
        if (TextUtils.isEmpty(sourceTypeCode)) {
            return "3";
        }
        if ("single".equals(sourceTypeCode)) {
            return "3";
        } else if ("album".equals(sourceTypeCode)) {
            return "4";
        } else if ("special".equals(sourceTypeCode)) {
            return "1";
        } else if ("rankList".equals(sourceTypeCode)) {
            return "5";
        }
        return "3";
    }

    public String getLoginEvent(int status) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 18262201214475L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String type = "";
        NullableText nt = new NullableText();
        // Only 0 and 1 set a type. For other statuses the text stays unset. Exceptions are
        // swallowed, which leaves an empty string.
        switch (status) {
            case 0:
                nt.setText("logout");
                break;
            case 1:
                nt.setText("login");
                break;
            default:
                break;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", nt.getText());
            type = json.toString();
        } catch (Exception e) {
        }
        return type;
    }

    public void playMusic(String songJson) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songJson, this, 18223546508298L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(songJson))
            return;
        List<KGMusic> musicList = parseMusicList(songJson);
        if (musicList != null && musicList.size() > 0) {
            // If the first parsed song is already the current one, playback only resumes when
            // paused instead of restarting. Otherwise the whole list replaces the queue, starting
            // at index 0.
            if (PlaybackServiceUtil.comparePlaySongAndInputSong(musicList.get(0))) {
                if (!PlaybackServiceUtil.isPlaying()) {
                    PlaybackServiceUtil.play();
                }
            } else {
                PlaybackServiceUtil.playAllMusic(
                        context,
                        toMusicArray(musicList), 0,
                        -3L,
                        createInitiator("82"), fragment.getContext().getMusicFeesDelegate());
            }
        }
    }

    public WebViewMenuFactory.MenuItemData createMenuItem(int type, String menuConf) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(type, menuConf, this, 17991618270732L);
            if (result.isSupported) {
                return (WebViewMenuFactory.MenuItemData) result.result;
            }
        }
        // The first MenuItemData argument is not the type itself: types 1 to 5 map to 4, 0, 1, 2
        // and 3. Any other type returns null.
        switch (type) {
            case 1:
                return new WebViewMenuFactory.MenuItemData(4, R.string.web_menu_share, R.drawable.svg_kg_common_ic_share, menuConf);
            case 2:
                return new WebViewMenuFactory.MenuItemData(0, R.string.web_menu_refresh, R.drawable.svg_kg_common_menu_ic_refresh_playlist, menuConf);
            case 3:
                return new WebViewMenuFactory.MenuItemData(1, R.string.web_menu_out_open_url, R.drawable.svg_kg_common_ic_menu_bowser, menuConf);
            case 4:
                return new WebViewMenuFactory.MenuItemData(2, R.string.web_menu_copy_url, R.drawable.svg_kg_common_ic_copy_link, menuConf);
            case 5:
                return new WebViewMenuFactory.MenuItemData(3, R.string.web_menu_history, com.zaltatro.android.R.drawable.ic_identify_identify_menu, menuConf);
            default:
                return null;
        }
    }

    public void prefetchMusic(String songJson) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songJson, this, 18236431410189L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(songJson))
            return;
        List<KGMusic> musicList = parseMusicList(songJson);
        if (musicList != null) {
            musicList.size();
        }
    }

    public void sendBackgroundEvent(int status, int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(status, type, this, 18433999908875L).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        String params;
        try {
            json.put("status", status);
            json.put("type", type);
            params = json.toString();
        } catch (JSONException e) {
            DebugLog.reportError(e);
            params = "";
        }
        // For example, status 1 and type 2 produce
        // javascript:KgWebMobileCall.backBroundEvent({"status":1,"type":2}). If the JSON fails,
        // params is empty and the call is made with no argument.
        callback.loadUrl("javascript:KgWebMobileCall.backBroundEvent(" + params + ")");
    }

    public String buildPlayStatus(String status) {
        String res = "";
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 18283676051464L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("totalDuration", PlaybackServiceUtil.getDuration());
            json.put("curPlayTime", PlaybackServiceUtil.getCurrentPosition());
            json.put("albumId", PlaybackServiceUtil.getAlbumId());
            // radioID is always present, and it is 0 when no radio is playing.
            if (PlaybackServiceUtil.isPlayingRadio()) {
                json.put("radioID", PlaybackServiceUtil.getRadioId());
            } else {
                json.put("radioID", 0);
            }
            // Clip offsets are added only when a clip is playing, MusicPkgFeeUtilsV3 is enabled
            // and an offset exists. Otherwise the keys are left out.
            if (PlaybackServiceUtil.isPlayingClip() && MusicPkgFeeUtilsV3.isEnabled()) {
                HashOffset offset = PlaybackServiceUtil.getHashOffset();
                if (offset != null) {
                    json.put("start_ms", offset.getStartMs());
                    json.put("end_ms", offset.getEndMs());
                }
            }
            PlayMode playMode = PlaybackServiceUtil.getPlayMode();
            // Play modes other than these three are sent as an empty string.
            json.put("playMode",
                    playMode == PlayMode.REPEAT_ALL ? "repeatList"
                    : playMode == PlayMode.REPEAT_SINGLE ? "repeatSingle" : playMode == PlayMode.RANDOM ? "randPlay" : "");
            json.put("currentTime", PlaybackServiceUtil.getCurrentTime(false));
            json.put("globalCollectionId", PlaybackServiceUtil.getGlobalCollectionId());
            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentMusicWrapper(true);
            // aikSongId is added only for a positive song id on the current wrapper.
            if (wrapper != null && wrapper.getAikInfo() != null && wrapper.getAikInfo().getSongId() > 0L) {
                json.put("aikSongId", wrapper.getAikInfo().getSongId());
            }
            res = json.toString();
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return res;
    }

    public void registerActionReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18378165333006L).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Each of these actions is delivered to the inherited actionReceiver until it is
        // unregistered.
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.login_faild");
        filter.addAction("com.zaltatro.android.user_logout");
        filter.addAction("com.zaltatro.android.net_mode_changed_action");
        filter.addAction(RegBaseFragment.REGISTER_ACTION);
        filter.addAction("com.zaltatro.android.action.wxpay.result");
        filter.addAction("com.zaltatro.android.action.ksmodule.status");
        filter.addAction("com.zaltatro.android.action.wx_card_callback_status");
        BroadcastUtil.registerReceiver(actionReceiver, filter);
    }

    /**
     * 打开登录页面
     */
    public String startLogin(String paramsJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(paramsJson, this, 18214956573704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PanBC", "内嵌页点击登录");
        }
        // The current page title is reported to flexoWebEvent before any login screen opens,
        // whichever path is taken below.
        if (fragment.getTitleDelegate() != null && fragment.getTitleDelegate().getTitle() != null) {
            flexoWebEvent.onUrlChanged(fragment.getTitleDelegate().getTitle());
        }
        // A non-empty parameter string opens KgUserLoginAndRegActivity. An empty one uses the
        // generic UserLoginAndRegActivity entry. Both are tagged "H5".
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                JSONObject obj = new JSONObject(paramsJson);
                String loginType = obj.optString("loginType");

                Intent intent = new Intent(context, KgUserLoginAndRegActivity.class);
                intent.putExtra("activity_index_key", 18);
                intent.putExtra("title_key", context.getString(R.string.user_login));
                intent.putExtra("from_flexoweb_key", true);
                if (fragment.getTitleDelegate() != null && fragment.getTitleDelegate().getTitle() != null) {
                    intent.putExtra("title_from_flexoweb_key", fragment.getTitleDelegate().getTitle());
                }
                // Only the "weixin" loginType adds a quick-login hint. Any other value opens the
                // plain login page.
                if ("weixin".equals(loginType)) {
                    intent.putExtra("quick_login_from_web_type", "weixin");
                }
                KGSystemUtil.createLoginIntent(intent, "H5");
                fragment.startActivity(intent);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        } else {
            UserLoginAndRegActivity.start(fragment.getActivity(), "H5", null);
        }
        // The page always receives an empty string, whether or not a login screen was opened.
        return "";
    }
}
