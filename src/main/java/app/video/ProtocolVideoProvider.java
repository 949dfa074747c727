/*
 * Turns the video-stream protocol response into a VideoPage of VideoItem objects, and keeps a
 * small JSON copy of the last list in preferences. loadVideoList blocks on
 * VideoProtocol.fetchVideoStream and passes each protocol item to toVideoItem. toVideoItem uses
 * the static getters below to pick the title, names, cover, codec and play URL, each with its own
 * fallbacks. loadCachedVideoList reads back what saveLastVideoList last wrote under the same
 * preference key. Every method first checks SwordSwitches.switches1; when it is set and SwordProxy
 * reports the call as supported, the proxied result is returned and the body is skipped.
 */
package app.video;

import app.AppState;
import app.util.DisplayUtils;
import app.merchant.contact.VideoShareHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import video.SelnozoInfo;
import video.RelSongInfo;
import video.VideoPage;

import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.BarHeights;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.VideoProtocol;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.VideoItem;
import com.zaltatro.pulu.video.bean.VideoMerchantContactItem;
import com.zaltatro.pulu.video.provider.IVideoListDataProvider;
import com.zaltatro.svplayer.api.SVPlayerUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state; the mapping helpers are public and static, so other providers can
 * reuse toVideoItem.
 */
public class ProtocolVideoProvider implements IVideoListDataProvider {
    @Override
    public int getBottomOffset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 26280905275406L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // The offset starts from the debug bottom-bar height minus u(0), and large devices add
        // u(30) on top. Nothing clamps the sum, so it is negative whenever u(0) exceeds the bar
        // height.
        int height = BarHeights.getBottomBarDebugHeight() - SystemUtils.u(0);
        if (DisplayUtils.isLargeDevice()) {
            height += SystemUtils.u(30);
        }
        return height;
    }

    @Override
    public VideoPage loadCachedVideoList(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 26276610308109L);
            if (proxyResult.isSupported) {
                return (VideoPage) proxyResult.result;
            }
        }
        // Serves only what saveLastVideoList stored, and gives null when nothing usable was saved.
        return loadLastVideoList(context);
    }

    @Override
    public VideoPage loadVideoList(Context context, int from, int to) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, from, to, this, 26272315340812L);
            if (proxyResult.isSupported) {
                return (VideoPage) proxyResult.result;
            }
        }
        // toBlocking().first() holds the calling thread until the observable emits, and throws if
        // it completes empty. Only the instrument setting goes into the request: from and to are
        // not sent and just label the returned page.
        BaseResult<VideoProtocol.VideoData> result = VideoProtocol.fetchVideoStream(SettingPrefs.getInstance().getMusicalInstrument()).toBlocking().first();
        // A null result and any status other than 1 both end in IllegalStateException; the second
        // case carries the server's error message.
        if (result == null) {
            throw new IllegalStateException("video stream result is null");
        } else if (result.getStatus() != 1) {
            throw new IllegalStateException(result.getErrmsg());
        } else {
            List<VideoProtocol.VideoItem> originList = result.getData() == null ? null : result.getData().list;
            // A missing or empty list is not an error and yields an empty page that still claims
            // more data. If items arrive but toVideoItem rejects every one, an exception is thrown
            // instead.
            if (originList != null && !originList.isEmpty()) {
                List<IVideo> videoList = new ArrayList<>(originList.size());
                for (VideoProtocol.VideoItem item : originList) {
                    VideoItem videoItem = toVideoItem(item);
                    if (videoItem != null) {
                        videoList.add(videoItem);
                    }
                }
                if (videoList.isEmpty()) {
                    throw new RuntimeException("emtpy result");
                }
                List<IVideo> combined = new ArrayList<>(videoList);
                // hasMoreVideos returns true unless proxied, so a non-empty page always reports
                // more data.
                return new VideoPage(combined, from, to, hasMoreVideos(result.getData(), combined));
            } else {
                return new VideoPage(Collections.emptyList(), from, to, true);
            }
        }
    }

    /**
     * Returns null for a null item or an id of 0 or less. A viewable item also becomes null when
     * it lacks mv_info, base info, tracker info or a usable play URL. Restricted items skip those
     * checks and become placeholders: empty cover and play URL, zero duration, null tags, audio
     * and score info, a viewable flag of false and the server's limit text.
     */
    public static VideoItem toVideoItem(VideoProtocol.VideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, null, 26289495210504L);
            if (proxyResult.isSupported) {
                return (VideoItem) proxyResult.result;
            }
        }
        if (item == null) {
            return null;
        }

        long videoId = item.video_id;
        if (videoId <= 0) {
            return null;
        }

        // Restricted branch: only display fields that need no base info are filled; likes,
        // collects and the merchant contact still come through.
        if (!isViewable(item)) {
            Map<String, String> videoData = new HashMap<>();
            videoData.put("privacy", item.privacy + "");

            // mv_info may be null here, so base is passed as null and the title can fall back only
            // to item.title or "".
            String videoTitle = getTitle(item, item.mv_info == null ? null : item.mv_info.base);
            // With a null base the name comes from mv_user_data alone, otherwise it is "".
            String userName = getUserName(item, null);
            String avatar = getUserAvatar(item);
            long userId = getUserId(item.mv_user_data);
            boolean isLike = item.like_info !=null && item.like_info.is_like == 1;
            long likeNum = item.like_info == null ? 0 : item.like_info.like_num;
            long collectNum = item.collect_info == null ? 0 : item.collect_info.collect_num;
            String algPathStr = item.alg_path;
            int hasLufs = getHasLufs(item);
            int mLufs = getMLufs(item);
            String limitText = getLimitText(item);
            VideoMerchantContactItem merchantContact = toMerchantContact(item.merchant_contact);

            return new VideoItem(videoId, videoTitle, "", "", 0, userName, avatar, userId, "", null, null, null, null, isLike, likeNum, collectNum, "", 0, algPathStr, "", 0, hasLufs, mLufs,"", videoData, false, limitText, merchantContact);
        }

        if (item.mv_info == null) {
            return null;
        }

        VideoProtocol.BaseInfo baseInfo = item.mv_info.base;
        if (baseInfo == null) {
            return null;
        }

        if (item.tracker_info == null) {
            return null;
        }

        // Null when no codec has a URL. The second check rejects a pair whose URL is empty, should
        // a proxied result supply one.
        Pair<VideoProtocol.TrackerCodecInfo, String> playPair = getPlayCodec(item);
        if (playPair == null || TextUtils.isEmpty(playPair.second)) {
            return null;
        }

        Map<String, String> videoData = new HashMap<>();
        videoData.put("privacy", item.privacy + "");

        String videoTitle = getTitle(item, baseInfo);
        String coverImage = getCoverImage(baseInfo);
        String playUrl = playPair.second;
        String userName = getUserName(item, baseInfo);
        String avatar = getUserAvatar(item);
        long userId = getUserId(item.mv_user_data);
        List<String> tagsList = trimTags(item.tags_info);
        // Uses the same getTitle call as videoTitle, so the song name always equals the video
        // title.
        String songName = getTitle(item, baseInfo);
        RelSongInfo audioInfo = toRelAudioInfo(item.rel_audio);
        // rel_audio is passed so the score entry can be renamed after the related song.
        SelnozoInfo qupuInfo = toQupuInfo(item.qupu_info, item.rel_audio);
        boolean isLike = item.like_info != null && item.like_info.is_like == 1;
        long likeNum = item.like_info == null ? 0 : item.like_info.like_num;
        long collectNum = item.collect_info == null ? 0 : item.collect_info.collect_num;
        // The share URL depends only on the video id.
        String shareUrl = VideoShareHelper.getVideoShareUrl(videoId);
        long duration = baseInfo.duration;
        String algPathStr = item.alg_path;
        // playPair.first is the codec whose URL was chosen, so hash and quality match the play
        // URL. It is non-null here because getDownloadUrl returns a non-empty URL only for a
        // non-null codec.
        String hashCode = playPair.first.hash;
        int bitRate = playPair.first.quality;
        int hasLufs = getHasLufs(item);
        int mLufs = getMLufs(item);
        String thumb = baseInfo.first_frame_img;
        VideoMerchantContactItem merchantContact = toMerchantContact(item.merchant_contact);

        // The viewable flag is true and the limit text is empty, unlike the restricted placeholder
        // above.
        return new VideoItem(videoId, videoTitle, coverImage, playUrl, 0, userName, avatar, userId, "", tagsList, songName, audioInfo, qupuInfo, isLike, likeNum, collectNum, shareUrl, duration, algPathStr, hashCode, bitRate, hasLufs, mLufs, thumb, videoData, true,"", merchantContact);
    }

    /**
     * Ignores both arguments and always answers true unless proxied.
     */
    private static boolean hasMoreVideos(VideoProtocol.VideoData data, List<IVideo> videos) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(data, videos, null, 26285200242703L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return true;
    }

    /**
     * Prefers hdpic, then erect_hdpic, then thumb, and never returns null. base is dereferenced
     * directly, so callers pass a non-null one.
     */
    public static String getCoverImage(VideoProtocol.BaseInfo base) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(base, null, 26323854949384L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(base.hdpic)) {
            return base.hdpic;
        } else if (!TextUtils.isEmpty(base.erect_hdpic)) {
            return base.erect_hdpic;
        } else {
            return orEmpty(base.thumb);
        }
    }

    /**
     * The item's own title beats the base mv_name. Either argument may be null, and the result is
     * never null.
     */
    public static String getTitle(VideoProtocol.VideoItem item, VideoProtocol.BaseInfo base) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(item, base, null, 26319559981583L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (item != null && !TextUtils.isEmpty(item.title)) {
            return item.title;
        } else {
            return base == null ? "" : orEmpty(base.mv_name);
        }
    }

    /**
     * Order: the uploader name from mv_user_data, then base.user_name, then base.singer, else "".
     * item is dereferenced directly and must be non-null.
     */
    public static String getUserName(VideoProtocol.VideoItem item, VideoProtocol.BaseInfo base) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(item, base, null, 26341034818572L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (item.mv_user_data != null && !TextUtils.isEmpty(item.mv_user_data.user_name)) {
            return item.mv_user_data.user_name;
        } else if (base != null) {
            if (!TextUtils.isEmpty(base.user_name)) {
                return base.user_name;
            } else {
                return !TextUtils.isEmpty(base.singer) ? base.singer : "";
            }
        } else {
            return "";
        }
    }

    /**
     * Falls back to "" when there is no user data or the avatar is empty.
     */
    public static String getUserAvatar(VideoProtocol.VideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, null, 26345329785869L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return item.mv_user_data != null && !TextUtils.isEmpty(item.mv_user_data.user_avatar) ? item.mv_user_data.user_avatar : "";
    }

    /**
     * A missing user record maps to id 0.
     */
    public static long getUserId(VideoProtocol.MvUserData userData) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userData, null, 26315265014286L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        if (userData == null) {
            return 0;
        } else {
           return userData.user_id;
        }
    }

    /**
     * Prefers other_desc, then remark, then desc, and never returns null.
     */
    public static String getDescription(VideoProtocol.BaseInfo base) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(base, null, 26362509655561L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(base.other_desc)) {
            return base.other_desc;
        } else if (!TextUtils.isEmpty(base.remark)) {
            return base.remark;
        } else {
            return orEmpty(base.desc);
        }
    }

    // Keeps at most the first four tags, trimmed and without duplicates.
    @SuppressWarnings("unchecked")
    public static List<String> trimTags(List<String> origin) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(origin, null, 26353919720463L);
            if (proxyResult.isSupported) {
                return (List<String>) proxyResult.result;
            }
        }
        // Only the first four positions are examined, so blanks or duplicates among them shrink
        // the result rather than pulling in later tags. For example, ["a", " a ", "b", "", "c"]
        // gives ["a", "b"]. A null or empty input yields an empty list, never null.
        ArrayList<String> trimmed = new ArrayList<>(4);
        if (origin != null && !origin.isEmpty()) {
            for (int i = 0; i < origin.size() && i < 4; i++) {
                addUniqueTag(trimmed, origin.get(i));
            }
        }

        return trimmed;
    }

    /**
     * The tag is trimmed before the duplicate check, so " a " matches an existing "a". The check
     * uses equals, so it is case-sensitive. result must be non-null.
     */
    public static void addUniqueTag(List<String> result, String tag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(result, tag, null, 26358214688264L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.trim();
            if (!TextUtils.isEmpty(tag) && !result.contains(tag)) {
                result.add(tag);
            }
        }
    }

    public static String orEmpty(String value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(value, null, 26375394557452L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Used throughout so that mapped string fields are never null.
        return value == null ? "" : value;
    }

    /**
     * Null when the item has no tracker info or neither codec offers a URL.
     */
    @SuppressWarnings("unchecked")
    public static Pair<VideoProtocol.TrackerCodecInfo, String> getPlayCodec(VideoProtocol.VideoItem videoItem) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(videoItem, null, 26328149916681L);
            if (proxyResult.isSupported) {
                return (Pair<VideoProtocol.TrackerCodecInfo, String>) proxyResult.result;
            }
        }
        Pair<VideoProtocol.TrackerCodecInfo, String> codecPair = null;
        if (videoItem.tracker_info != null) {
            codecPair = selectCodec(videoItem.tracker_info);
        }

        return codecPair;
    }

    // Prefers H.265 when the device can decode it, otherwise falls back to H.264.
    @SuppressWarnings("unchecked")
    public static Pair<VideoProtocol.TrackerCodecInfo, String> selectCodec(VideoProtocol.TrackerInfo info) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(info, null, 26332444883978L);
            if (proxyResult.isSupported) {
                return (Pair<VideoProtocol.TrackerCodecInfo, String>) proxyResult.result;
            }
        }
        // Even on an HEVC-capable device, an H.265 entry without any URL falls through to H.264.
        // Null comes back only when neither codec yields a URL.
        if (SVPlayerUtils.isHevcSupported(AppState.getContext())) {
            String downloadURL = getDownloadUrl(info.h265);
            if (!TextUtils.isEmpty(downloadURL)) {
                return Pair.create(info.h265, downloadURL);
            }
        }

        String downloadURL = getDownloadUrl(info.h264);
        return !TextUtils.isEmpty(downloadURL) ? Pair.create(info.h264, downloadURL) : null;
    }

    /**
     * Uses the primary downurl, else the first non-empty backup URL, else "". The result is never
     * null.
     */
    public static String getDownloadUrl(VideoProtocol.TrackerCodecInfo codecInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(codecInfo, null, 26336739851275L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (codecInfo != null && codecInfo.info != null) {
            if (!TextUtils.isEmpty(codecInfo.info.downurl)) {
                return codecInfo.info.downurl;
            } else {
                if (codecInfo.info.backupdownurl != null) {
                    for (String downloadURL : codecInfo.info.backupdownurl) {
                        if (!TextUtils.isEmpty(downloadURL)) {
                            return downloadURL;
                        }
                    }
                }

                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Title and link must both be non-blank after trimming. The title is stored trimmed, while the
     * link is passed as it came.
     */
    public static VideoMerchantContactItem toMerchantContact(VideoProtocol.MerchantContact data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data, null, 26293790177801L);
            if (proxyResult.isSupported) {
                return (VideoMerchantContactItem) proxyResult.result;
            }
        }
        if (data != null && !TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.title.trim()) && !TextUtils.isEmpty(data.open_link) && !TextUtils.isEmpty(data.open_link.trim())) {
            return new VideoMerchantContactItem(data.video_id, data.title.trim(), data.merchant_userid, data.open_link);
        } else {
            return null;
        }
    }

    /**
     * Null when there is no base block or when song name, author and cover are all empty. The
     * cover comes from union_cover, with "" if the cover block is missing.
     */
    public static RelSongInfo toRelAudioInfo(VideoProtocol.RelAudio relAudio) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(relAudio, null, 26366804622858L);
            if (proxyResult.isSupported) {
                return (RelSongInfo) proxyResult.result;
            }
        }
        if (relAudio != null && relAudio.base != null) {
            String songName = orEmpty(relAudio.base.songname);
            String authorName = orEmpty(relAudio.base.author_name);
            String coverUrl = relAudio.cover == null ? "" : orEmpty(relAudio.cover.union_cover);
            if (TextUtils.isEmpty(songName) && TextUtils.isEmpty(authorName) && TextUtils.isEmpty(coverUrl)) {
                return null;
            } else {
                return new RelSongInfo(relAudio.base.album_audio_id, songName, authorName, coverUrl);
            }
        } else {
            return null;
        }
    }

    /**
     * Kept only with a positive mixsongid or a non-empty selnozo_id. Whenever related-audio base
     * data exists, the display name becomes "song - author" in place of qupu_name.
     */
    public static SelnozoInfo toQupuInfo(VideoProtocol.QupuInfo qupuInfo, VideoProtocol.RelAudio relAudio) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(qupuInfo, relAudio, null, 26371099590155L);
            if (proxyResult.isSupported) {
                return (SelnozoInfo) proxyResult.result;
            }
        }
        if (qupuInfo == null) {
            return null;
        } else if (qupuInfo.mixsongid > 0 || !TextUtils.isEmpty(qupuInfo.selnozo_id)) {
            String name = qupuInfo.qupu_name;
            if (relAudio != null && relAudio.base != null) {
                name = relAudio.base.songname + " - " + relAudio.base.author_name;
            }

            return new SelnozoInfo(qupuInfo.mixsongid, name, qupuInfo.selnozo_id, qupuInfo.selnozo_source, qupuInfo.open_type);
        } else {
            return null;
        }
    }

    /**
     * Loudness flag from mv_info.extra, and 0 when any link in that chain is missing.
     */
    private static int getHasLufs(VideoProtocol.VideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, null, 26306675079692L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (item != null && item.mv_info != null && item.mv_info.extra != null) {
            return item.mv_info.extra.has_lufs;
        } else {
            return 0;
        }
    }

    /**
     * Loudness value from the same extra block, also 0 when absent.
     */
    private static int getMLufs(VideoProtocol.VideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, null, 26310970046989L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (item != null && item.mv_info != null && item.mv_info.extra != null) {
            return item.mv_info.extra.m_lufs;
        } else {
            return 0;
        }
    }

    // A limit_view of 0 means the video is not restricted.
    private static boolean isViewable(VideoProtocol.VideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, null, 26302380112395L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Any non-zero limit_view, negative values included, marks the item as restricted.
        return item.limit_view == 0;
    }

    private static String getLimitText(VideoProtocol.VideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, null, 26298085145098L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // May be null; it is passed to the placeholder VideoItem as is.
        return item.limit_text;
    }

    /**
     * Returns null when the key is missing or empty, or when parsing yields no items. Otherwise
     * the page spans 0 to the item count and reports more data.
     */
    public static VideoPage loadLastVideoList(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 26268020373515L);
            if (proxyResult.isSupported) {
                return (VideoPage) proxyResult.result;
            }
        }
        String jsonObject = DefaultPrefs.getInstance().readString("KEY_LAST_VIDEO_LIST_IN_TAB", "");
        if (TextUtils.isEmpty(jsonObject)) {
            return null;
        } else {
            List<VideoItem> videos = JsonUtils.fromJsonList(jsonObject, VideoItem.class);
            if (videos == null || videos.isEmpty()) {
                return null;
            }
            List<IVideo> videoList = new ArrayList<>(videos);
            return new VideoPage(videoList, 0, videoList.size(), true);
        }
    }

    // Stores at most the first five video items as JSON.
    public static void saveLastVideoList(List<IVideo> videos) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videos, null, 26263725406218L).isSupported) {
            return;
        }
        // Entries that are not VideoItem are skipped and do not count toward the limit of five.
        List<VideoItem> result = new ArrayList<>();
        if (videos != null) {

            for (IVideo video : videos) {
                if (result.size() >= 5) {
                    break;
                }

                if (video instanceof VideoItem) {
                    result.add((VideoItem) video);
                }
            }
        }

        // An empty selection stores "", which makes loadLastVideoList return null next time.
        String jsonObject = result.isEmpty() ? "" : JsonUtils.toJson(result);

        DefaultPrefs.getInstance().saveString("KEY_LAST_VIDEO_LIST_IN_TAB", jsonObject == null ? "" : jsonObject);
    }
}
