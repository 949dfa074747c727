/*
 * Turns JSON sent by H5 pages into KGMusic objects for playback, and answers page callbacks with a
 * play-state JSON. parseMusicList hands off to parseMusicListFromJson, which URL-decodes the
 * payload and derives a source path and play-source data from root fields shared by every song. It
 * then builds one KGMusic per info entry and runs parsePageInfo and parseTrackerInfo on each.
 * invokeJsCallback parses one song with parseKGMusic and passes buildPlayModeStatus output to the
 * named JavaScript function. Each method first offers its arguments to SwordProxy and returns the
 * proxy result instead when it reports support.
 */
package com.zaltatro.android.app.flexowebview;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.common.entity.ExtraInfo;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.utils.ZTCMarkUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import song.SongFileName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.adapter.FileNameParser;

import playitem.IpInfo;
import playitem.WebPageInfo;
import playitem.RankInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import user.EnvManager;
import app.media.paths.MediaPaths;
import music.transform.MusicTransformRegistry;

public class PlayNetMusicUtil {
    /**
     * Debug fallback for a song's specific quality. It is used only when an item has no
     * quality_specific field, the SDK debug check and KGLog.flagBit16 are both on, and this value
     * is above zero.
     */
    public static long qualitySpecific = 0L;
    /**
     * Time of the last accepted click, on the elapsedRealtime clock. It is static, so one
     * rapid-click window is shared by every caller in the process.
     */
    private static long lastClickTime = 0L;
    private boolean sceneFlag = false;
    /**
     * Set by setSourceType from the page's sendKPISource value while a list is parsed; -1 covers
     * single, empty and the starting state.
     */
    public int sourceType = -1;
    protected boolean enabled = false;
    protected int status = -3;

    /**
     * Returns "" instead of throwing if building the JSON fails. status is the text "1" or "0"
     * rather than a boolean, and a null albumId is sent as "". On Android's JSONObject, putting a
     * null hash removes the key, so a null hash leaves "hash" out of the output.
     */
    private static String buildPlayModeStatusJson(
            boolean isPlaying, String hash, long mixSongId, String albumId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(isPlaying, hash, mixSongId, albumId, null, 17506286959115L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject statusJson = new JSONObject();
            statusJson.put("status", isPlaying ? "1" : "0");
            statusJson.put("hash", hash);
            statusJson.put("mixsongId", mixSongId);
            statusJson.put("albumID", albumId == null ? "" : albumId);
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("dev-log-web", "getPlayModeStatus:" + statusJson.toString());
            }
            return statusJson.toString();
        } catch (Exception e) {
            KGLog.reportError(e);
            return "";
        }
    }

    /**
     * Reads only the first entry of the "info" array. It returns null for empty input, and returns
     * a KGMusic with no fields set when the array is empty. If parsing fails partway, the error is
     * reported and the partly filled object is still returned, not null.
     */
    private static KGMusic parseKGMusic(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 17549236632589L);
            if (result.isSupported) {
                return (KGMusic) result.result;
            }
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        KGMusic music = new KGMusic();
        try {
            // The "info" value is read as a string and parsed again as a JSON array, so the
            // payload must carry the array under that key.
            JSONArray infoArray = new JSONArray(new JSONObject(json).getString("info"));
            if (infoArray.length() > 0) {
                JSONObject item = infoArray.getJSONObject(0);
                SongFileName fileName = FileNameParser.parseBracketTitle(
                        ImageUrlUtils.formatFileName(item.getString("filename")));
                music.setArtistName(fileName.getArtist());
                music.setSongName(fileName.getTitle());
                music.setHashValue(item.getString("hash"));
                if (item.has("hash320")) {
                    music.setHash320(item.getString("hash320"));
                }
                // When both spellings are present, "320hash" is applied second and so wins over
                // "hash320".
                if (item.has("320hash")) {
                    music.setHash320(item.getString("320hash"));
                }
                if (item.has("mixId")) {
                    music.setMixId(item.optLong("mixId"));
                }
                music.setMixId(item.optLong("album_audio_id", 0L));
                music.setAlbumId(item.optString("album_id"));
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return music;
    }

    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one, and only
     * accepted clicks move the window. For example, after an accepted click at 5000, calls at 5800
     * and 6600 give 800 (rejected, window kept) and then 1600 (accepted, window moves to 6600).
     */
    public static boolean isNotRapidClick() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 17493402057224L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With the starting value 0, the first call is accepted once the device has been up more
        // than a second.
        if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) > 1000L) {
            lastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("PlayNetMusicUtil", "快速点击无效");
        }
        return false;
    }

    /**
     * Fills the song's TrackerInfo from the "tracker_info" object. Even when that key is missing,
     * it creates ExtraInfo and TrackerInfo on the song if they are absent. Nothing is overwritten
     * unless auth is non-empty and both open_time and module_id are above zero; then mode is set
     * to 2 and open_time is stored as its decimal text.
     */
    public static void parseTrackerInfo(JSONObject json, KGMusic music) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy2Arg(json, music, null, 17562121534984L).isSupported) {
            if (json == null || music == null) {
                return;
            }
            ExtraInfo extraInfo = music.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = new ExtraInfo();
                music.applyExtraInfo(extraInfo);
            }
            TrackerInfo trackerInfo = extraInfo.trackerInfo;
            if (trackerInfo == null) {
                trackerInfo = new TrackerInfo();
                extraInfo.trackerInfo = trackerInfo;
            }
            JSONObject trackerJson = null;
            if (json.has("tracker_info")) {
                try {
                    // A tracker_info value that is not an object is only logged; trackerJson stays
                    // null and the song keeps its current tracker data.
                    trackerJson = json.getJSONObject("tracker_info");
                } catch (JSONException e) {
                    if (KGLog.loggingActive) {
                        KGLog.logInfoWithTag("PlayNetMusicUtil",
                                String.format("parseTrackerInfo error:%s", e.getMessage()));
                    }
                }
                if (trackerJson != null) {
                    String auth = trackerJson.optString("auth");
                    long openTime = trackerJson.optLong("open_time", 0L);
                    int moduleId = trackerJson.optInt("module_id", 0);
                    if (!TextUtils.isEmpty(auth) && openTime > 0 && moduleId > 0) {
                        trackerInfo.setAuth(auth);
                        trackerInfo.setOpenTime(Long.toString(openTime));
                        trackerInfo.setMoudleId(moduleId);
                        trackerInfo.setMode(2);
                    }
                }
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("PlayNetMusicUtil",
                            String.format("parseOldTrackerInfo trackerInfo:%s", trackerInfo));
                }
            }
        }
    }

    /**
     * Copies free-listen ticket, page id and parent page id onto both the song and its
     * TrackerInfo. Each field is written only when its key is present, and ticket and ppage_id
     * must also pass ImageUrlUtils.isEmptyText. Like parseTrackerInfo, it creates ExtraInfo and
     * TrackerInfo if they are missing.
     */
    public static void parsePageInfo(JSONObject json, KGMusic music) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy2Arg(json, music, null, 17566416502281L).isSupported) {
            if (json == null || music == null) {
                return;
            }
            ExtraInfo extraInfo = music.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = new ExtraInfo();
                music.applyExtraInfo(extraInfo);
            }
            TrackerInfo trackerInfo = extraInfo.trackerInfo;
            if (trackerInfo == null) {
                trackerInfo = new TrackerInfo();
                extraInfo.trackerInfo = trackerInfo;
            }
            long pageId = json.optLong("page_id");
            String parentPageId = json.optString("ppage_id");
            String ticket = json.optString("ticket");
            if (json.has("ticket") && !ImageUrlUtils.isEmptyText(ticket)) {
                music.setFreeListenAuth(ticket);
                trackerInfo.setFreeListenAuth(ticket);
            }
            // Only the key's presence is checked, so a page_id that is not numeric is still
            // written, as 0 from optLong.
            if (json.has("page_id")) {
                music.setFreeListenPageId(pageId);
                trackerInfo.setFreeListenPageId(pageId);
            }
            if (json.has("ppage_id") && !ImageUrlUtils.isEmptyText(parentPageId)) {
                music.setFreeListenPPageId(parentPageId);
                trackerInfo.setFreeListenPPageId(parentPageId);
            }
        }
    }

    /**
     * Same as parseMusicListFromJson with offline false, so the offline flag is never set on songs
     * from this path.
     */
    public List<KGMusic> parseMusicList(String pagePath, String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(pagePath, data, this, 17553531599886L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return parseMusicListFromJson(pagePath, data, false);
    }

    /**
     * Maps the KPI source to the code stored on each song: album gives "4", special "1" and
     * rankList "5". single, empty and any unknown value give "3".
     */
    public String getSourceCode(String kpiSource) {
        String sourceCode;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(kpiSource, this, 17639430947338L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (TextUtils.isEmpty(kpiSource)) {
            sourceCode = "3";
        } else if ("single".equals(kpiSource)) {
            sourceCode = "3";
        } else if ("album".equals(kpiSource)) {
            sourceCode = "4";
        } else if ("special".equals(kpiSource)) {
            sourceCode = "1";
        } else {
            sourceCode = "rankList".equals(kpiSource)
                    ? "5"
                    : "3";
        }
        return sourceCode;
    }

    /**
     * Sends the play state of the song described in json back to the page function named by its
     * AndroidCallback field, always reported as not playing. For example,
     * {"AndroidCallback":"cb",...} loads "javascript:cb({"status":"0",...})". If json fails to
     * parse, callbackName stays null and nothing is loaded.
     */
    public static void invokeJsCallback(IKugouBaseWebCallback callback, String json) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy2Arg(callback, json, null, 17523466828303L).isSupported) {
            String callbackName = null;
            KGMusic music = null;
            try {
                JSONObject root = new JSONObject(json);
                callbackName = root.optString("AndroidCallback");
                music = parseKGMusic(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null && !TextUtils.isEmpty(callbackName)) {
                callback.loadUrl(
                        "javascript:" + callbackName + "(" + buildPlayModeStatus(false, music) + ")");
            }
        }
    }

    /**
     * Returns null for empty data, for an empty info array and for any exception in the main
     * parse. A single bad item, such as one missing "filename" or with a non-numeric filesize320,
     * therefore drops the whole list. Fields read from the root object apply to every song in the
     * list.
     */
    public List<KGMusic> parseMusicListFromJson(String pagePath, String data, boolean offline) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(pagePath, data, offline, this, 17557826567183L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Decoding errors are only printed and the undecoded text is parsed instead, so
            // payloads that were never URL-encoded still work unless they hold a stray '%'.
            data = URLDecoder.decode(data, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            JSONObject root = new JSONObject(data);
            JSONArray infoArray = new JSONArray(root.getString("info"));
            List<KGMusic> musicList = new ArrayList<>();
            int length = infoArray.length();
            int business = root.optInt("business");
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("test_ztc_task", "h5 插入歌曲business项值为： " + business);
            }
            String splicePath = root.optString("playSplicePath");
            String sceneCacheKey = root.optString("sceneCacheKey");
            String h5PageUrl = root.optString("isFromH5PageUrl");
            int fromFreeModeDetailPage = root.optInt("isFromFreeModeDetailPage", -1);
            String kpiSource = root.optString("sendKPISource");
            int sourceId = root.optInt("sourceId", -1);
            // Writes process-wide EnvManager state as a side effect of parsing. Without a
            // sourceId, rank type is reset to -1 and dialog version falls back to 2006.
            if (sourceId != -1) {
                EnvManager.setDialogVersion(sourceId);
                EnvManager.setRankType(sourceId);
            } else {
                EnvManager.setRankType(-1);
                EnvManager.setDialogVersion(2006);
            }
            setSourceType(kpiSource);
            String pageName;
            // Chooses the song source path in four cases: an explicit playSplicePath, the
            // free-mode detail page, a path derived from isFromH5PageUrl, or plain pagePath.
            if (!TextUtils.isEmpty(splicePath)) {
                // Prefix the page path unless the splice path already contains it
                if (!splicePath.contains(pagePath)
                        && (!pagePath.endsWith("/") || !splicePath.contains(pagePath.substring(0, pagePath.length() - 1)))
                        && !splicePath.contains("听首页")) {
                    // A "/" is added only when neither side supplies one. For example, "/首页" with
                    // "推荐" gives "/首页/推荐", while "/首页/" with "推荐" gives the same result by plain
                    // joining.
                    if (!pagePath.endsWith("/") && !splicePath.startsWith("/")) {
                        splicePath = pagePath + "/" + splicePath;
                    } else {
                        splicePath = pagePath + splicePath;
                    }
                }
                pageName = "";
            } else if (fromFreeModeDetailPage == 1) {
                splicePath = "/免费模式详情页";
                pageName = "";
            } else if (!TextUtils.isEmpty(h5PageUrl)) {
                String[] parts = h5PageUrl.split("/");
                pageName = "";
                if (parts != null && parts.length > 0) {
                    String zoneName = "";
                    // Walk from the end: last non-empty part is the page name, the part after "专区" names the zone
                    for (int index = parts.length - 1; index >= 0; index--) {
                        // pageName keeps the first non-empty part found, which is the last one in
                        // the URL, because later steps see it is already set.
                        if (!TextUtils.isEmpty(parts[index]) && TextUtils.isEmpty(pageName)) {
                            pageName = parts[index];
                        }
                        // Because the walk runs from the end, the last "专区" with a non-empty next
                        // part wins, and zoneName is then fixed. For example, "a/专区/儿童/歌单" sets
                        // pageName "歌单" and appends "/儿童专区" to pagePath.
                        if (TextUtils.isEmpty(zoneName) && TextUtils.equals(parts[index], "专区")) {
                            int next = index + 1;
                            if (next < parts.length && !TextUtils.isEmpty(parts[next])) {
                                zoneName = parts[next];
                                if (!zoneName.endsWith("专区")) {
                                    zoneName = zoneName + "专区";
                                }
                                pagePath = pagePath.concat("/").concat(zoneName);
                            }
                        }
                    }
                }
                // Page names are reduced to a fixed category; a 歌单 page also carries the root
                // listName when one is given.
                if (pageName.contains("歌单")) {
                    String pageListName = root.optString("listName");
                    if (!TextUtils.isEmpty(pageListName)) {
                        pageName = "歌单/" + pageListName;
                    } else {
                        pageName = "歌单";
                    }
                } else if (pageName.contains("专辑")) {
                    pageName = "专辑";
                } else if (pageName.contains("排行榜")) {
                    pageName = "排行榜";
                }
                splicePath = MediaPaths.newPathBuilder().append2(pagePath).append2(pageName).build();
            } else {
                splicePath = pagePath;
                pageName = "";
            }
            String listName;
            // listName is read only when pageName is exactly 歌单 or 专辑.
            if ("歌单".equals(pageName) || "专辑".equals(pageName)) {
                listName = root.optString("listName");
            } else {
                listName = null;
            }
            int specialId = root.optInt("specialId");
            String globalCollectionId = root.optString("globalCollectionId");
            String tagId = root.optString("tagid");
            int rankId = root.optInt("rankId", -1);
            String rankVolId = root.optString("rankVolId");
            String rankUrl = root.optString("rankUrl");
            int ipId = root.optInt("ipid", -1);
            String ipName = root.optString("ipname", "");
            if (length > 0) {
                int index = 0;
                while (index < length) {
                    JSONObject item = infoArray.getJSONObject(index);
                    KGMusic music = new KGMusic();
                    music.setSourceType(getSourceCode(kpiSource));
                    music.setNotDisplayAlbumBuyDialog(item.optInt("not_display_album_dialog") == 1);
                    SongFileName fileName = FileNameParser.parseBracketTitle(
                            ImageUrlUtils.formatFileName(item.getString("filename")));
                    music.setArtistName(fileName.getArtist());
                    music.setSongName(fileName.getTitle());
                    music.setSize(item.optLong("filesize"));
                    music.setHashValue(item.optString("hash"));
                    music.setBusiness(business);
                    music.setSign(item.optString("sign"));
                    String ztcMark = item.optString("ztc_mark");
                    int ztcIndex = item.optInt("ztc_index", 0);
                    int taskStatus = item.optInt("task_status");
                    if (ImageUrlUtils.isNotEmptyText(ztcMark)) {
                        // The index passed on is one less than ztc_index; for example 3 becomes 2,
                        // and a missing index (0) becomes -1.
                        ztcIndex--;
                        ZTCMarkUtil.appendCommaMark(music, ztcMark, ztcIndex);
                        ZTCMarkUtil.appendUnderscoreMark(music, ztcMark, ztcIndex);
                    }
                    // Every song starts at quality 300; the per-quality hashes and sizes below are
                    // stored separately.
                    music.setQuality(300);
                    music.setBitrate(item.optInt("bitrate"));
                    // The item's duration is scaled by 1000, for example 215 becomes 215000.
                    music.setDuration(item.optLong("duration") * 1000L);
                    music.setMvHashValue(item.optString("mvhash"));
                    music.setM4aSize(item.optInt("m4afilesize"));
                    if (item.has("hash320")) {
                        music.setHash320(item.getString("hash320"));
                    }
                    // Unlike the opt* reads, getInt throws when the value is not numeric, which
                    // ends the whole parse and makes the method return null.
                    if (item.has("filesize320")) {
                        music.setSize320(item.getInt("filesize320"));
                    }
                    if (item.has("320hash")) {
                        music.setHash320(item.getString("320hash"));
                    }
                    if (item.has("320filesize")) {
                        music.setSize320(item.getInt("320filesize"));
                    }
                    if (item.has("mixId")) {
                        music.setMixId(item.optLong("mixId"));
                    }
                    music.setSqHash(item.optString("sqhash"));
                    music.setSqSize(item.optInt("sqfilesize"));
                    music.setHashHigh(item.optString("hash_high"));
                    music.setSizeHigh(item.optLong("filesize_high"));
                    music.setPrivilegeHigh(item.optLong("privilege_high"));
                    music.setFeeType(item.optInt("feetype"));
                    // album_audio_id is written after any mixId and defaults to 0.
                    music.setMixId(item.optLong("album_audio_id", 0L));
                    music.setAudition(item.optInt("audition"));
                    music.setAlbumId(item.optString("album_id"));
                    music.setDolbyAlbumBuy(item.optInt("is_dolby_album_buy") == 1);
                    music.setBuySource(16);
                    music.setSourcePath(splicePath);
                    music.setSpecialId(specialId);
                    music.setGlobalCollectionId(globalCollectionId);
                    if ("专辑".equals(pageName)) {
                        music.setListId(root.optInt("listId"));
                    }
                    // playSource and queue info are decided by later checks overriding earlier
                    // ones: queueInfo gives 1039, then 1013 or 1017 with a list name, then 1048
                    // for rank id 76238, then 1066 when ipid is above zero. For example, a root
                    // with both queueInfo and ipid 5 ends with 1066 and the IpInfo JSON.
                    if (root.has("queueInfo")) {
                        music.playSource = 1039;
                        JSONObject queueInfo = root.optJSONObject("queueInfo");
                        music.setQueueInfo(new WebPageInfo(queueInfo).toJson());
                    }
                    if (!TextUtils.isEmpty(listName)) {
                        music.setListName(listName);
                        if ("歌单".equals(pageName)) {
                            music.playSource = 1013;
                        } else if ("专辑".equals(pageName)) {
                            music.playSource = 1017;
                        }
                    }
                    if (rankId == 76238) {
                        music.playSource = 1048;
                        music.setRankId(rankId);
                        RankInfo rankInfo = new RankInfo();
                        rankInfo.setRankId(rankId);
                        rankInfo.setExtra(rankVolId);
                        rankInfo.setRankUrl(rankUrl);
                        music.setQueueInfo(rankInfo.toJson());
                    }
                    if (ipId > 0) {
                        music.playSource = 1066;
                        IpInfo ipInfo = new IpInfo();
                        ipInfo.setIpId(ipId);
                        ipInfo.setIpName(ipName);
                        music.setQueueInfo(ipInfo.toJson());
                    }
                    String storeType = item.optString("store_type");
                    if (!TextUtils.isEmpty(storeType)) {
                        music.setStoreType(storeType);
                        music.setPayType(item.optInt("pay_type"));
                        music.setFailProcess(item.optInt("fail_process"));
                        music.setOldCpy(item.optInt("old_cpy"));
                    }
                    MusicPkgFeeUtilsV3.jsonMusicpackAdvance(item, music);
                    music.setAlbumSource(root.optInt("album_source"));
                    try {
                        // Errors while setting privileges are only logged, so the song is still
                        // added with whatever privileges it had.
                        int privilege = item.optInt("privilege");
                        int privilege320 = item.optInt("320privilege");
                        music.setPrivileges(privilege, privilege320, item.optInt("sqprivilege"));
                        if (KGLog.loggingActive) {
                            KGLog.logInfoWithTag("inflateKGSong", "privilege:" + music.getPrivilege());
                        }
                    } catch (Exception e) {
                        if (KGLog.loggingActive) {
                            KGLog.logErrorWithTag("inflateKGSong", Log.getStackTraceString(e));
                        }
                    }
                    music.setPlayHistoryCacheKey(sceneCacheKey);
                    music.setTagId(tagId);
                    if (item.has("extId")) {
                        music.setExtraId(item.optString("extId"));
                    }
                    if (item.has("singerinfo")) {
                        JSONArray singerInfo = item.optJSONArray("singerinfo");
                        if (singerInfo != null && singerInfo.length() > 0) {
                            music.setSingers(singerInfo.toString());
                        }
                    }
                    if (item.has("tags")) {
                        music.setTags(item.optString("tags"));
                    }
                    if (item.has("abilities")) {
                        music.setAbilities(item.optString("abilities"));
                    }
                    if (item.has("extdata")) {
                        music.setExtra(item.optString("extdata"));
                    }
                    if (item.has("cover")) {
                        music.setImgUrl(item.optString("cover"));
                    }
                    // An item's own quality_specific always takes precedence over the static debug
                    // override.
                    if (item.has("quality_specific")) {
                        music.setSpecificQuality(item.optLong("quality_specific"));
                    } else if (KGLog.isSdkDebug() && KGLog.flagBit16) {
                        long specific = PlayNetMusicUtil.qualitySpecific;
                        if (specific > 0L) {
                            music.setSpecificQuality(specific);
                        }
                    }
                    JSONObject transParam = item.optJSONObject("trans_param");
                    long classMapAttr;
                    // classmap attr0 defaults to 0 whenever trans_param or classmap is missing,
                    // while ipmap attr0 is set only when present.
                    if (transParam != null) {
                        JSONObject classMap = transParam.optJSONObject("classmap");
                        if (classMap != null) {
                            classMapAttr = classMap.optLong("attr0");
                        } else {
                            classMapAttr = 0L;
                        }
                        JSONObject ipMap = transParam.optJSONObject("ipmap");
                        if (ipMap != null) {
                            music.setIpMapAttr0(ipMap.optLong("attr0"));
                        }
                    } else {
                        classMapAttr = 0L;
                    }
                    music.setClassMapAttr0(classMapAttr);
                    if (item.has("is_private")) {
                        music.setIsPrivate(item.optInt("is_private", -1));
                    }
                    if (item.has("hash_exist")) {
                        music.setWebHasFile(item.optInt("hash_exist", -1));
                    }
                    if (item.has("startPlayMs")) {
                        music.setStartPlayMs(item.optLong("startPlayMs"));
                    }
                    // optInt gives 0 for a missing task_status, so songs without one also receive
                    // the offline flag; only values outside 0 and 1 skip it.
                    if (taskStatus >= 0 && taskStatus < 2) {
                        music.getExtraInfo().offline = offline;
                    }
                    music.setAikH5SongId(item.optLong("aikSongId", 0L));
                    // Page and tracker info are read from the item, not the root, and run after
                    // the fields above so they can reuse the song's ExtraInfo.
                    parsePageInfo(item, music);
                    parseTrackerInfo(item, music);
                    // Runs last so any registered transform sees the fully populated song.
                    MusicTransformRegistry.transform(music, item);
                    musicList.add(music);
                    index++;
                }
                return musicList;
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return null;
    }

    /**
     * Maps the KPI source onto sourceType: single or empty gives -1, album 24, special 2 and
     * rankList 23. Any other non-empty value leaves the previous sourceType unchanged.
     */
    public void setSourceType(String kpiSource) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(kpiSource, this, 17570711469578L).isSupported) {
            if (TextUtils.isEmpty(kpiSource)) {
                this.sourceType = -1;
            }
            if ("single".equals(kpiSource)) {
                this.sourceType = -1;
            } else if ("album".equals(kpiSource)) {
                this.sourceType = 24;
            } else if ("special".equals(kpiSource)) {
                this.sourceType = 2;
            } else if ("rankList".equals(kpiSource)) {
                this.sourceType = 23;
            }
        }
    }

    /**
     * Accepts a KGMusicWrapper or a KGMusic and reads hash, mix id and album id from it. Any other
     * object, including null, reports an empty hash, mix id 0 and an empty album id.
     */
    public static String buildPlayModeStatus(boolean isPlaying, Object song) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(isPlaying, song, null, 17501991991818L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String hash;
        long mixSongId;
        String albumId;
        if (song instanceof KGMusicWrapper) {
            KGMusicWrapper wrapper = (KGMusicWrapper) song;
            hash = wrapper.getHashValue();
            mixSongId = wrapper.getMixId();
            // The wrapper's album id is turned to text with String.valueOf, whatever its type.
            albumId = String.valueOf(wrapper.getAlbumID());
        } else if (song instanceof KGMusic) {
            KGMusic music = (KGMusic) song;
            hash = music.getHashValue();
            mixSongId = music.getMixId();
            albumId = music.getAlbumId();
        } else {
            hash = "";
            mixSongId = 0L;
            albumId = "";
        }
        return buildPlayModeStatusJson(isPlaying, hash, mixSongId, albumId);
    }
}
