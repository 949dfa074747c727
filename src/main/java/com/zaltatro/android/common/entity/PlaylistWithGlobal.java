/*
 * Holds a Gson-mapped playlist record, with nested types for tags, periodical entries, sound, AI
 * music and a hot comment, and turns it into a Playlist through transform2Playlist. That method
 * copies the fields one at a time. It takes the requested global collection id unless that id is
 * rejected. It derives the multi flag and list source from sourceType or type, then overrides both
 * from the suffix of the global id. Tags are filtered down to published ones, and a non-empty
 * periodical list replaces the issue count. Most methods first ask SwordProxy, whose supported
 * result replaces the method body.
 */
package com.zaltatro.android.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlaylistWithGlobal implements PtcBaseEntity {
    /**
     * Becomes the Playlist list id only when the final multi flag is true; otherwise cloudlist_id
     * is used.
     */
    public int list_id;//列表id
    public int musiclib_id;
    public int radio_id;//电台id
    public int collection_id;//歌单id
    public String collection_name;//标题
    public String global_collection_id;//歌单id
    public String parent_global_collection_id;//歌单父id
    public int per_num;//连载歌单付费期数
    public String flexible_cover;//封面
    public String cover;//封面
    public String intro;//音乐故事
    public int mDrop;//一个期数可能被多个期数中包含
    public int source;
    public int type = -1;//2列表、3连载列表、6电台、7声音、4 音乐标签
    /**
     * Defaults to -1. When it is 0 or more it alone decides the multi flag (5 means multi). When
     * it is above 0 it alone decides the list source, and any value other than 5, 3 or 20 maps to
     * 1.
     */
    public int sourceType = -1;
    public int is_pri; //是否私有 1--私有，0--不是；
    public int ugc_talent_review;//是否补充音乐故事，
    public int is_publish; // 歌单是否被发布 1--发布，0--未 发布
    public int percount; //连载类的歌单期数
    public String list_create_gid;//创建者
    public int list_ver;//版本号
    public int sync;//同步的id
    public int cloudlist_id;//云id
    public int pub_type;
    public int is_edit;
    /**
     * The JSON key is is_featured while the field is is_feature; transform2Playlist treats 1 as
     * featured and any other value as not.
     */
    @SerializedName("is_featured")
    public int is_feature;
    public List<TagsGlobal> tags;//标签
    public List<String> abTags;
    public String skinThemeId;
    /**
     * When non-empty, transform2Playlist stores the list on the Playlist and uses its size as the
     * multi count, replacing percount.
     */
    public List<MultiGlobal> plist;
    public int is_def;
    public int is_per; //是否是付费连载歌单，0：否；1：是
    public int audio_total;
    public int sort_auth_status; // 是否可调整播放顺序
    public String soundQuality; // 该歌单歌曲音质
    public String songTrackAuth;
    public int is_multi;
    public boolean isCmtStyle;
    public HotCmt hotCmt;
    public boolean isCmtType;
    public SoundGlobal soundGlobal;
    public AIMusicGlobal aiMusicGlobal;
    public String aiSubTitle;
    public boolean isAIType;
    public int algo_sort_switch;
    public int songCount;

    /**
     * tag_id and parent_tag_id default to -1 when absent. Only tags whose is_publish is exactly 1
     * reach the Playlist, and tag_id becomes the item's tag type.
     */
    public static class TagsGlobal implements PtcBaseEntity {
        public int tag_id = -1;
        public String tag_name;
        public int parent_tag_id = -1;
        public int is_publish; //标签是否被发布 1--发布，0--未 发布
    }

    /**
     * One issue of a serialized list; the first entry's global_collection_id is used when the
     * caller asked for the parent collection.
     */
    public static class MultiGlobal implements PtcBaseEntity {
        public String global_collection_id;
        public String title;
        public int count;
        public String periodical_date;
        public int sort;
    }

    /**
     * sound_id defaults to empty and sound_type to -1. transform2Playlist builds Playlist.Sound
     * objects from these and attaches one only if isNotNull accepts it.
     */
    public static class SoundGlobal implements PtcBaseEntity {
        public String sound_id = "";
        public int sound_type = -1;
        public String sound_args;
    }

    public static class AIMusicGlobal implements PtcBaseEntity {
        public String ai_id;
        public String args;

        public AIMusicGlobal(String ai_id, String args) {
            this.ai_id = ai_id;
            this.args = args;
        }

        /**
         * Returns null for a null or empty object. Otherwise it reads id and args with optString,
         * which gives an empty string for a missing key. So an object holding only unrelated keys
         * still yields a non-null instance with empty fields.
         */
        public static AIMusicGlobal parse(JSONObject obj) {
            AIMusicGlobal aiMusicGlobal = null;
            // When SwordSwitches.switches1 is set and the proxy reports the call as supported, the
            // proxy's result is returned instead of running the code below. The same check opens
            // most methods in these entity classes.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 73233488455178L);
                if (result.isSupported) {
                    return (AIMusicGlobal) result.result;
                }
            }
            if (obj != null && obj.length() != 0) {
                String aiId = obj.optString("id");
                String args = obj.optString("args");
                aiMusicGlobal = new AIMusicGlobal(aiId, args);
            }
            return aiMusicGlobal;
        }
    }

    /**
     * isEmptyObj reports the public emptyObj flag, false by default. It does not check whether
     * nick or text are empty.
     */
    public static class HotCmt implements PtcBaseEntity {
        public String nick = "";
        public String text = "";
        public String pic;
        public long id;
        public boolean emptyObj = false;

        public boolean isEmptyObj() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 69776039730189L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return this.emptyObj;
        }
    }

    /**
     * sySkinData is handed to the Playlist as is, and its being non-null is what marks the
     * playlist as business.
     */
    @Expose(serialize = false, deserialize = false)//不参与gson 序列化
    public SpecialSkinData sySkinData;

    public long user_id;
    public String user_name;
    public String user_avatar;
    public long create_time;
    public String ugc_talent_auth;
    public String tagsStr;
    public int kq_talent;

    /**
     * propertiesCgRequest is the requested global collection id. It becomes the Playlist id unless
     * SongIdUtils.isEmptyOrInvalid rejects it, in which case the record's own global_collection_id
     * is used.
     */
    public Playlist transform2Playlist(String propertiesCgRequest) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(propertiesCgRequest, this, 68393060240395L);
            if (result.isSupported) {
                return (Playlist) result.result;
            }
        }
        Playlist playlist = new Playlist();
        playlist.setSpecialId(collection_id);
        playlist.setDrop(mDrop);
        playlist.setGlobalCollectionId(propertiesCgRequest);
        if (SongIdUtils.isEmptyOrInvalid(propertiesCgRequest)) {
            playlist.setGlobalCollectionId(global_collection_id);
        }
        playlist.setParentGlobalCollectionId(parent_global_collection_id);
        playlist.setName(collection_name);
        int sourceType = this.sourceType;
        // With sourceType 5 this is true, and with any other non-negative sourceType it is false.
        // With sourceType -1 it falls back to type == 3, e.g. sourceType -1 and type 3 give true.
        // A non-empty global id overrides it below.
        playlist.setIsMulti(sourceType >= 0 ? sourceType == 5 : this.type == 3);
        playlist.setListIntro(intro);
        playlist.setListIconPath(flexible_cover);
        playlist.setIsPublish(is_publish);
        playlist.setKgIsFeatured(is_feature == 1);//1官方推荐，0普通
        playlist.setSourceGlobalCollectionId(list_create_gid);
        playlist.setIsDef(is_def);
        playlist.setSoundQuality(soundQuality);
        playlist.setSongTrackAuth(songTrackAuth);
        int listSourceType = this.sourceType;
        // sourceType 0 takes the else branch here, though the multi flag above treats 0 as set. In
        // the fallback, type 3 maps to 5, otherwise sync 0 maps to 3 and a nonzero sync maps to 1.
        // Example: sourceType 0, type 2, sync 0 gives 3.
        if (listSourceType > 0) {
            playlist.setListSource(listSourceType == 5 ? 5 : listSourceType == 3 ? 3 : listSourceType == 20 ? 20 : 1);
        } else {
            playlist.setListSource(this.type == 3 ? 5 : this.sync == 0 ? 3 : 1);
        }
        // A non-empty global id overrides both values set above, using its parsed suffix. Suffix 1
        // gives source 3, 2 gives 5 and multi, 3 gives 1, 6 gives 20, and anything else gives 1.
        // Multi is true only for suffix 2.
        if (!TextUtils.isEmpty(global_collection_id)) {
            int idPrefix = SongIdUtils.parseIdSuffix(global_collection_id);
            playlist.setIsMulti(idPrefix == 2);
            if (idPrefix == 1) {
                playlist.setListSource(3);
            } else if (idPrefix == 2) {
                playlist.setListSource(5);
            } else if (idPrefix == 3) {
                playlist.setListSource(1);
            } else if (idPrefix == 6) {
                playlist.setListSource(20);
            } else {
                playlist.setListSource(1);
            }
        }
        playlist.setListCreateTime(create_time);
        playlist.setCreateUserId(user_id);
        playlist.setCreateUserName(user_name);
        playlist.setUserAvatar(user_avatar);
        // These ids depend on the final multi flag, so they must stay after the suffix override.
        // Multi playlists take list_id and others take cloudlist_id.
        playlist.setListId(playlist.getIsMulti() ? list_id : cloudlist_id);
        playlist.setCreateListId(playlist.getIsMulti() ? list_id : cloudlist_id);
        playlist.setMultiCount(percount);
        // Replaced by collection_id when there is no positive cloud id or the final source is 3.
        // For example, cloudlist_id 0 on a multi list gives collection_id rather than list_id.
        if (cloudlist_id <= 0 || playlist.getListSource() == 3) {
            playlist.setCreateListId(collection_id);
        }
        playlist.setUgcAuth(ugc_talent_auth);
        if (this.audio_total > 0) {
            playlist.setNumOfSongs(-1);
        } else {
            playlist.setNumOfSongs(audio_total);
        }
        // A null or empty tags list leaves the Playlist's tag list untouched. A non-empty list
        // with no published tags sets an empty list.
        if (tags != null && tags.size() > 0) {
            ArrayList<Playlist.TagItem> tagList = new ArrayList<Playlist.TagItem>();
            for (TagsGlobal tag : tags) {
                if (tag.is_publish != 1) {
                    continue;
                }
                Playlist.TagItem tagItem = new Playlist.TagItem();
                tagItem.setTagType(tag.tag_id);
                tagItem.setTagName(tag.tag_name);
                tagList.add(tagItem);
            }
            playlist.setTagList(tagList);
        }
        playlist.setSySkinData(sySkinData);
        playlist.setBusiness(sySkinData != null);
        playlist.setAlgoSortSwitch(algo_sort_switch == 1);
        playlist.setSortAuthStatus(sort_auth_status == 1);
        playlist.setSongCount(songCount);
        if (abTags != null && abTags.size() > 0) {
            playlist.setAbTagList(abTags);
        }
        if (skinThemeId != null) {
            playlist.setSkinThemeModelId(skinThemeId);
        }
        // This overrides the percount set earlier. For example, percount 10 with three entries
        // gives a multi count of 3.
        if (plist != null && plist.size() > 0) {
            playlist.setMultilist(this.plist);
            playlist.setMultiCount(plist.size());
            // 请求的是父歌单id时，改用第一期的id
            if (!TextUtils.isEmpty(propertiesCgRequest) && TextUtils.equals(propertiesCgRequest, parent_global_collection_id)) {
                playlist.setGlobalCollectionId(plist.get(0).global_collection_id);
            }
        }
        playlist.setUgcTalentReview(ugc_talent_review);
        playlist.setPrivate(is_pri == 1);
        if (this.soundGlobal != null) {
            Playlist.Sound sound = new Playlist.Sound(this.soundGlobal.sound_id, this.soundGlobal.sound_type, this.soundGlobal.sound_args);
            Playlist.Sound recSound = new Playlist.Sound(this.soundGlobal.sound_id, this.soundGlobal.sound_type, this.soundGlobal.sound_args);
            if (sound.isNotNull()) {
                sound.setRecSound(recSound);
                playlist.setSound(sound);
            }
        }
        if (this.aiMusicGlobal != null) {
            playlist.setAiMusic(new Playlist.AIMusic(aiMusicGlobal.ai_id, aiMusicGlobal.args));
        }
        playlist.setDuplicateType(is_edit);
        playlist.setPubType(pub_type);
        playlist.setCmtStyle(isCmtStyle);
        // If both flags are true, subtype 2 wins because it is set last. If neither is true, the
        // subtype is not set here.
        if (isCmtType) {
            playlist.setListSubType(1);
        }
        if (isAIType) {
            playlist.setListSubType(2);
        }
        playlist.setHotCmt(hotCmt);
        return playlist;
    }
}
