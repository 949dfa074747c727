/*
 * Models a playlist entity that can travel through Java serialization, Android Parcels and the fee
 * utility's special-tag interface, with nested types for AI music settings, a sound choice and a
 * tag item. Most methods first offer the call to SwordProxy whenever SwordSwitches.switches1 is
 * non-null. If the returned SwordProxyResult reports isSupported, they return its result instead
 * of running their own body. On that local path, Playlist's own methods outside CREATOR only log
 * their name through DebugLog.e under the "cleancode" tag, then return nothing or a constant such
 * as 0, false or null. CREATOR rebuilds an instance by reading values from a Parcel in one fixed
 * order and handing each one to the matching setter, while the nested AIMusic, Sound and TagItem
 * classes keep their state in their own fields.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The class is Serializable but declares no serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping members changes that value and stops instances
 * serialized earlier from being read back. The Parcelable side does not depend on that value; it
 * depends only on the read order in CREATOR.
 */
public class Playlist implements Serializable, Parcelable, MusicPkgFeeUtilsV3.SpecialTagData {
    /**
     * Field initializers give a new instance its starting values, for example -1 for id and 1 for
     * both status and state. No local method body in this class assigns these fields, so an
     * instance built by CREATOR's local path keeps exactly these values.
     */
    private String name = "";
    private int id = -1;
    private boolean isNew = false;
    private int numOfSongs = 0;
    private int listType = 0;
    private int listSource = 0;
    private String listIntro = "";
    private String listTags = "";
    private String globalCollectionId = "";
    private String createUserName = "";
    private int type = 0;
    private int status = 1;
    private int state = 1;

    /**
     * Every proxied setter has this shape: pass the argument, this instance and a per-method long
     * key to SwordProxy, stop if the proxy handled the call, and otherwise log. CREATOR never
     * calls this setter, so on that path its value is never restored from a parcel.
     */
    public void setUserAvatar(String userAvatar) {
        // When SwordSwitches.switches1 is null the proxy is never consulted, and the call drops
        // straight to the local body below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userAvatar, this, 71305048110601L);
            // A handled call returns before the log line, so an entry under the "cleancode" tag
            // shows that the local body ran and the proxy did not take the call.
            if (result.isSupported) {
                return;
            }
        }
        // Logging the tag and method name is the whole effect of the local body; no field of this
        // instance changes.
        DebugLog.e("cleancode", "Playlist#setUserAvatar");
    }

    /**
     * CREATOR fills this from readString as the 51st value, between the source global collection
     * id and the copy-from id.
     */
    public void setCopyName(String copyName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(copyName, this, 70944270852109L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCopyName");
    }

    /**
     * CREATOR reads this as the 26th value, an int. The logged name reads "Playlist#setUser_type",
     * so a log search has to use that spelling rather than the method name.
     */
    public void setUserType(int userType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userType, this, 71640055564303L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setUser_type");
    }

    /**
     * CREATOR reads this int as the 13th value, right after the 64-bit creator user id. A writer
     * that shortens that long to an int would make this read land on the wrong bytes.
     */
    public void setCreateListId(int createListId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(createListId, this, 71296458175503L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCreateListId");
    }

    /**
     * CREATOR feeds this the 8th value, an int, between weight and status.
     */
    public void setVersion(int version) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(version, this, 71262098436623L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setVersion");
    }

    /**
     * CREATOR fills this from readLong as the 12th value, the first long in the stream. A writer
     * must put a full 64-bit value here; writing an int would make readLong swallow it together
     * with the next int and shift every later read.
     */
    public void setCreateUserId(long createUserId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(createUserId, this, 71287868240909L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCreateUserId");
    }

    /**
     * CREATOR reads this as the 11th value, an int, just before the long creator user id.
     */
    public void setListType(int listType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listType, this, 71279278306315L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListType");
    }

    /**
     * CREATOR passes the 7th int read to this setter.
     */
    public void setWeight(int weight) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(weight, this, 71253508502029L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setWeight");
    }

    /**
     * CREATOR fills this from readString as the 14th value. A string written as null reads back as
     * null and is passed through unchanged.
     */
    public void setCreateUserName(String createUserName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(createUserName, this, 71463961902606L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCreateUserName");
    }

    /**
     * CREATOR reads this as the 28th value, the last int before the boolean block begins. The
     * logged name reads "Playlist#setmSelectedMusicCount", which a log search must match as
     * written.
     */
    public void setSelectedMusicCount(int selectedMusicCount) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selectedMusicCount, this, 71601400858126L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setmSelectedMusicCount");
    }

    /**
     * CREATOR fills this from readLong as the 48th value. It is one of four longs in the stream,
     * at positions 12, 18, 19 and 48; every other number in the stream is read as an int.
     */
    public void setListUpdateTime(long listUpdateTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listUpdateTime, this, 71051645036046L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListUpdateTime");
    }

    /**
     * CREATOR passes the 20th value, an int, to this setter, right after the two long timestamps.
     */
    public void setCreateVersion(int createVersion) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(createVersion, this, 71472551837704L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCreateVersion");
    }

    /**
     * Java runs all field initializers in textual order before any constructor body, so declaring
     * these fields among the methods does not change the defaults a new instance receives.
     */
    private int weight = 0;
    private boolean customPic = false;
    private boolean post = false;
    @USER_CENTER_LIST
    private int postState = 0;
    private int albumId = -1;
    private boolean business = true;
    /**
     * A new instance starts with ugcAuth set to "invalid" rather than empty. setUgcAuth is not
     * part of CREATOR's read order, so that path never replaces this default.
     */
    private String ugcAuth = "invalid";

    /**
     * CREATOR reads this flag as the 41st value, an int where 1 means true.
     */
    public void setCustomPic(boolean customPic) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(customPic, this, 70884141308943L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCustomPic");
    }

    /**
     * CREATOR reads this as the 44th value. Unlike setEdit just before it, it takes a plain int,
     * so a writer must not collapse it to a 0 or 1 flag.
     */
    public void setDelete(int delete) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(delete, this, 70918501047823L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setDelete");
    }

    /**
     * CREATOR reads this as the 4th value, an int. The logged name reads
     * "Playlist#setDonwloadSongsNumber", which a log search must match as written.
     */
    public void setDownloadSongsNumber(int downloadSongsNumber) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(downloadSongsNumber, this, 71515501511178L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setDonwloadSongsNumber");
    }

    /**
     * CREATOR fills this from readString as the 36th value, directly after the origin red dot
     * string. Swapping the two in a writer would silently exchange their values.
     */
    public void setLocalRedDot(String localRedDot) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(localRedDot, this, 71390947457549L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setLocalRedDot");
    }

    /**
     * CREATOR reads this as the 45th value, a plain int that follows the delete value.
     */
    public void setDrop(int drop) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(drop, this, 70927090982921L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setDrop");
    }

    /**
     * CREATOR reads this count as the 32nd value, immediately after the isMulti flag it sits
     * beside in the stream.
     */
    public void setMultiCount(int multiCount) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(multiCount, this, 71575631054344L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setMultiCount");
    }

    /**
     * The list reference goes to the proxy as given. CREATOR never calls this setter, so its value
     * is not part of the parcel layout.
     */
    public void setMultilist(List<PlaylistWithGlobal.MultiGlobal> multilist) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(multilist, this, 71579926021641L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setMultilist");
    }

    public void setDuplicateType(@IntRange(from = Integer.MIN_VALUE) int duplicateType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(duplicateType, this, 70901321178635L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setDuplicateType");
    }

    /**
     * CREATOR reads this flag as the 43rd value, an int compared against 1.
     */
    public void setEdit(boolean edit) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(edit, this, 70897026211338L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setEdit");
    }

    /**
     * CREATOR passes the 25th int read to this setter.
     */
    public void setMusiclibId(int musiclibId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(musiclibId, this, 71378062555658L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setMusiclibId");
    }

    /**
     * CREATOR fills this from the 2nd value, the first string in the stream, right after the id.
     */
    public void setName(String name) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 71219148763149L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setName");
    }

    /**
     * CREATOR fills this from readString as the 30th value, placed between the new flag and the
     * isMulti flag.
     */
    public void setGlobalCollectionId(String globalCollectionId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(globalCollectionId, this, 71532681380366L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setGlobalCollectionId");
    }

    /**
     * CREATOR reads this as the 29th value, the first int-encoded boolean in the stream.
     */
    public void setNew(boolean isNew) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isNew, this, 71700185107469L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setNew");
    }

    /**
     * CREATOR passes the 3rd value, an int, to this setter. It is separate from setSongCount,
     * which CREATOR never calls.
     */
    public void setNumOfSongs(int numOfSongs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(numOfSongs, this, 71227738697743L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setNumOfSongs");
    }

    /**
     * CREATOR fills this from readString as the 35th value.
     */
    public void setOriginRedDot(String originRedDot) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(originRedDot, this, 71382357522955L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setOriginRedDot");
    }

    /**
     * There is no proxy check here, so the proxy cannot change the result. Every call logs and
     * returns 0, whatever was passed to setId and despite the id field starting at -1.
     */
    public int getId() {
        DebugLog.e("cleancode", "Playlist#getId");
        return 0;
    }

    /**
     * CREATOR fills this from readString as the 46th value.
     */
    public void setOwnerGlobalId(String ownerGlobalId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ownerGlobalId, this, 70935680917515L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setOwnerGlobalId");
    }

    /**
     * CREATOR fills this from readString as the 34th value, just after the post flag.
     */
    public void setParentGlobalCollectionId(String parentGlobalCollectionId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(parentGlobalCollectionId, this, 71541271315464L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setParentGlobalCollectionId");
    }

    /**
     * CREATOR never calls this setter, so the hot comment is not restored from a parcel on that
     * path.
     */
    public void setHotCmt(PlaylistWithGlobal.HotCmt hotCmt) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hotCmt, this, 71038760134155L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setHotCmt");
    }

    /**
     * CREATOR passes the 54th value here, the only list in the stream, read with readArrayList.
     */
    public void setPics(ArrayList<String> pics) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pics, this, 71098889677321L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setPics");
    }

    @Override
    public int describeContents() {
        // When the proxy claims the call, its result must be an Integer. Any other type fails the
        // cast, and a null result throws when it is unboxed.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 71614285760521L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.e("cleancode", "Playlist#describeContents");
        // Returning 0 tells Parcelable that the parcel contents carry no special objects such as
        // file descriptors.
        return 0;
    }

    /**
     * There is no proxy check, so this only logs. It receives the first int read by CREATOR.
     */
    public void setId(int id) {
        DebugLog.e("cleancode", "Playlist#setId");
    }

    /**
     * CREATOR reads this flag as the 33rd value.
     */
    public void setPost(boolean post) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(post, this, 71567041119246L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setPost");
    }

    public boolean getIsMulti() {
        // When the proxy handles the call, it must return a Boolean; without it the result is
        // false, whatever setIsMulti received.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 71554156217355L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        DebugLog.e("cleancode", "Playlist#getIsMulti");
        return false;
    }

    /**
     * Android finds this public static field by name when it unparcels a Playlist. Both methods
     * gate on the proxy the same way the instance methods do.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches1 != null) {
                // Here "this" is the anonymous Creator, not a Playlist, so the proxy receives the
                // Creator as the instance argument.
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 68401650174989L);
                if (result.isSupported) {
                    return (Playlist) result.result;
                }
            }
            // The local path builds a fresh instance and reads 59 values in order: ints through
            // readInt, four longs through readLong, strings through readString and one list. A
            // writer must emit exactly these types in exactly this order, because one missing or
            // extra value shifts every read after it.
            Playlist playlist = new Playlist();
            // The first int in the stream goes to setId, which has no proxy gate and only logs.
            playlist.setId(parcel.readInt());
            playlist.setName(parcel.readString());
            playlist.setNumOfSongs(parcel.readInt());
            playlist.setDownloadSongsNumber(parcel.readInt());
            playlist.setType(parcel.readInt());
            playlist.setListId(parcel.readInt());
            playlist.setWeight(parcel.readInt());
            playlist.setVersion(parcel.readInt());
            playlist.setStatus(parcel.readInt());
            playlist.setState(parcel.readInt());
            playlist.setListType(parcel.readInt());
            playlist.setCreateUserId(parcel.readLong());
            playlist.setCreateListId(parcel.readInt());
            playlist.setCreateUserName(parcel.readString());
            playlist.setListIconPath(parcel.readString());
            playlist.setListTags(parcel.readString());
            playlist.setListIntro(parcel.readString());
            playlist.setListCreateTime(parcel.readLong());
            playlist.setListChangeTime(parcel.readLong());
            playlist.setCreateVersion(parcel.readInt());
            playlist.setListFavVersion(parcel.readInt());
            playlist.setAlbumId(parcel.readInt());
            playlist.setSpecialId(parcel.readInt());
            playlist.setListSource(parcel.readInt());
            playlist.setMusiclibId(parcel.readInt());
            playlist.setUserType(parcel.readInt());
            playlist.setSonglistType(parcel.readInt());
            playlist.setSelectedMusicCount(parcel.readInt());
            // booleans are written as ints, 1 meaning true
            playlist.setNew(parcel.readInt() == 1);
            playlist.setGlobalCollectionId(parcel.readString());
            // The isMulti flag is read before its count, so a writer must write the flag first.
            playlist.setIsMulti(parcel.readInt() == 1);
            playlist.setMultiCount(parcel.readInt());
            playlist.setPost(parcel.readInt() == 1);
            playlist.setParentGlobalCollectionId(parcel.readString());
            playlist.setOriginRedDot(parcel.readString());
            playlist.setLocalRedDot(parcel.readString());
            playlist.setPrivate(parcel.readInt() == 1);
            playlist.setPostState(parcel.readInt());
            playlist.setPubType(parcel.readInt());
            playlist.setCanShowPostFail(parcel.readInt() == 1);
            playlist.setCustomPic(parcel.readInt() == 1);
            // This report info string is the 42nd value. It falls between two int-encoded
            // booleans, custom pic and edit.
            playlist.setReportInfo(parcel.readString());
            playlist.setEdit(parcel.readInt() == 1);
            playlist.setDelete(parcel.readInt());
            playlist.setDrop(parcel.readInt());
            playlist.setOwnerGlobalId(parcel.readString());
            playlist.setKgIsFeatured(parcel.readInt() == 1);
            // The last of the four longs; an int written here would misalign the six strings and
            // the list that follow.
            playlist.setListUpdateTime(parcel.readLong());
            playlist.setSourcePlaylistName(parcel.readString());
            playlist.setSourceGlobalCollectionId(parcel.readString());
            playlist.setCopyName(parcel.readString());
            playlist.setCopyFromId(parcel.readString());
            playlist.setIsDef(parcel.readInt());
            // The list is read with ArrayList's own class loader, which is enough for String
            // elements. A list written as null reads back as null and is passed on as null.
            playlist.setPics(parcel.readArrayList(ArrayList.class.getClassLoader()));
            playlist.setSoundQuality(parcel.readString());
            // Although setDuplicateType's annotation accepts any int, the value still has to be
            // written as an int here to keep the alignment.
            playlist.setDuplicateType(parcel.readInt());
            playlist.setIotDevIds(parcel.readString());
            playlist.setSkinThemeModelId(parcel.readString());
            // The last value in the stream. Its @IntRange(from = 0) is a lint hint only, so a
            // negative int from the parcel reaches the setter unchanged.
            playlist.setListSubType(parcel.readInt());
            return playlist;
        }

        @Override
        public Playlist[] newArray(int size) {
            // When the proxy handles the call, it must return a Playlist array, otherwise the cast
            // fails.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 68397355207692L);
                if (result.isSupported) {
                    return (Playlist[]) result.result;
                }
            }
            // The array holds only nulls. A negative size throws NegativeArraySizeException.
            return new Playlist[size];
        }
    };

    /**
     * CREATOR fills this from readString as the 57th value.
     */
    public void setIotDevIds(String iotDevIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(iotDevIds, this, 71717364977161L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setIotDevIds");
    }

    /**
     * CREATOR reads this as the 38th value, a plain int with no range check.
     */
    public void setPostState(int postState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(postState, this, 71734544846349L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setPostState");
    }

    public int getListSource() {
        // When the proxy handles the call, it must return an Integer. Otherwise the result is 0 on
        // every call, whatever setListSource received.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 71476846805001L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.e("cleancode", "Playlist#getListSource");
        return 0;
    }

    /**
     * CREATOR reads this flag as the 37th value, an int compared against 1.
     */
    public void setPrivate(boolean isPrivate) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isPrivate, this, 71708775042063L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setPrivate");
    }

    /**
     * CREATOR reads this as the 39th value, an int between post state and can-show-post-fail.
     */
    public void setPubType(int pubType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pubType, this, 71747429748744L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setPubType");
    }

    /**
     * CREATOR reads this flag as the 31st value. getIsMulti does not reflect it on the local path.
     */
    public void setIsMulti(boolean isMulti) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isMulti, this, 71558451184652L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setIsMulti");
    }

    /**
     * CREATOR fills this from readString as the 42nd value.
     */
    public void setReportInfo(String reportInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(reportInfo, this, 71631465629709L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setReportInfo");
    }

    /**
     * CREATOR never calls this setter, so the tag list is not restored from a parcel on that path.
     */
    public void setAbTagList(List<String> abTagList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(abTagList, this, 71352292751372L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setAbTagList");
    }

    /**
     * CREATOR never calls this setter; the publish value has no slot in the parcel layout.
     */
    public void setIsPublish(int isPublish) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isPublish, this, 71210558828555L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setIsPublish");
    }

    /**
     * CREATOR fills this from readString as the 58th value, the last string before the final int.
     */
    public void setSkinThemeModelId(String skinThemeModelId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(skinThemeModelId, this, 71004400395275L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSkinThemeModelId");
    }

    /**
     * CREATOR never calls this setter. The song count it does read from a parcel goes to
     * setNumOfSongs instead.
     */
    public void setSongCount(int songCount) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(songCount, this, 70858371505161L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSongCount");
    }

    /**
     * CREATOR reads this as the 53rd value, an int rather than a boolean. The logged name reads
     * "Playlist#setIs_def".
     */
    public void setIsDef(int isDef) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isDef, this, 71335112882184L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setIs_def");
    }

    /**
     * CREATOR never calls this setter, so this value is not restored from a parcel on that path.
     */
    public void setSongTrackAuth(String songTrackAuth) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(songTrackAuth, this, 70879846341646L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSongTrackAuth");
    }

    /**
     * CREATOR passes the 27th int read to this setter.
     */
    public void setSonglistType(int songlistType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(songlistType, this, 71592810923532L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSonglistType");
    }

    /**
     * CREATOR reads this flag as the 47th value, the last int-encoded boolean in the stream.
     */
    public void setKgIsFeatured(boolean kgIsFeatured) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(kgIsFeatured, this, 71313638045195L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setKgIsFeatured");
    }

    /**
     * CREATOR never calls this setter, so this flag is not restored from a parcel on that path.
     */
    public void setSortAuthStatus(boolean sortAuthStatus) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sortAuthStatus, this, 70875551374349L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSortAuthStatus");
    }

    /**
     * This takes the nested Sound type. CREATOR never calls it, so a sound is not restored from a
     * parcel on that path.
     */
    public void setSound(Sound sound) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sound, this, 71064529938441L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSound");
    }

    /**
     * CREATOR fills this from readLong as the 19th value, directly after the create time. Both are
     * longs and must stay in that order.
     */
    public void setListChangeTime(long changeTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(changeTime, this, 71446782033418L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListChangeTime");
    }

    /**
     * CREATOR fills this from readString as the 55th value, right after the list.
     */
    public void setSoundQuality(String soundQuality) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(soundQuality, this, 71107479611915L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSoundQuality");
    }

    /**
     * CREATOR fills this from readLong as the 18th value.
     */
    public void setListCreateTime(long listCreateTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listCreateTime, this, 71438192098824L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListCreateTime");
    }

    /**
     * CREATOR fills this from readString as the 50th value.
     */
    public void setSourceGlobalCollectionId(String sourceGlobalCollectionId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourceGlobalCollectionId, this, 71549861250058L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSourceGlobalCollectionId");
    }

    public void setAiMusic(@Nullable AIMusic aiMusic) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(aiMusic, this, 71068824905738L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setAiMusic");
    }

    /**
     * CREATOR passes the 21st int read to this setter.
     */
    public void setListFavVersion(int listFavVersion) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listFavVersion, this, 71506911576584L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListFavVersion");
    }

    /**
     * CREATOR fills this from readString as the 49th value.
     */
    public void setSourcePlaylistName(String sourcePlaylistName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourcePlaylistName, this, 71609990793224L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSourcePlaylistName");
    }

    /**
     * CREATOR reads this as the 22nd value, while the field itself starts at -1.
     */
    public void setAlbumId(int albumId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(albumId, this, 71498321641486L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setAlbumId");
    }

    /**
     * CREATOR fills this from readString as the 15th value, the first of four consecutive strings.
     */
    public void setListIconPath(String listIconPath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listIconPath, this, 71412422294538L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListIconPath");
    }

    /**
     * CREATOR passes the 23rd int read to this setter.
     */
    public void setSpecialId(int specialId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(specialId, this, 71524091445772L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSpecialId");
    }

    /**
     * CREATOR never calls this setter, so this switch is not restored from a parcel on that path.
     */
    public void setAlgoSortSwitch(boolean algoSortSwitch) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(algoSortSwitch, this, 70866961439755L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setAlgoSortSwitch");
    }

    /**
     * CREATOR passes the 6th int read to this setter, right after type.
     */
    public void setListId(int listId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listId, this, 71244918567435L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListId");
    }

    /**
     * CREATOR passes the 10th int read to this setter.
     */
    public void setState(int state) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, this, 71270688371721L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setState");
    }

    @Override
    public String toString() {
        DebugLog.e("cleancode", "Playlist#toString");
        return null;
    }

    /**
     * CREATOR never calls this setter. The field starts as true.
     */
    public void setBusiness(boolean business) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(business, this, 71683005238281L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setBusiness");
    }

    /**
     * There is no proxy check, so this only logs. CREATOR passes it the 9th int read.
     */
    public void setStatus(int status) {
        DebugLog.e("cleancode", "Playlist#setStatus");
    }

    /**
     * CREATOR reads this flag as the 40th value.
     */
    public void setCanShowPostFail(boolean canShowPostFail) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(canShowPostFail, this, 71725954911755L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCanShowPostFail");
    }

    /**
     * CREATOR never calls this setter, so the skin data is not restored from a parcel on that
     * path.
     */
    public void setSySkinData(SpecialSkinData specialSkinData) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(specialSkinData, this, 71674415303183L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setSySkinData");
    }

    /**
     * CREATOR never calls this setter, so this flag is not restored from a parcel on that path.
     */
    public void setCmtStyle(boolean cmtStyle) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmtStyle, this, 71021580264463L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCmtStyle");
    }

    /**
     * CREATOR fills this from readString as the 17th value, the last string before the two long
     * timestamps.
     */
    public void setListIntro(String listIntro) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listIntro, this, 71429602163726L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListIntro");
    }

    /**
     * This takes a list of the nested TagItem type. CREATOR never calls it.
     */
    public void setTagList(ArrayList<TagItem> tagList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tagList, this, 71343702816778L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setTagList");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parcel, flags, this, 71622875695115L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#writeToParcel");
    }

    /**
     * CREATOR passes the 24th int read to this setter.
     */
    public void setListSource(int listSource) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listSource, this, 71481141772298L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListSource");
    }

    /**
     * CREATOR passes the 5th int read to this setter.
     */
    public void setType(int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 71236328632841L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setType");
    }

    /**
     * The lint range starts at 0 with no upper bound. CREATOR calls this last, with the 59th
     * value.
     */
    public void setListSubType(@IntRange(from = 0L) int listSubType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listSubType, this, 71489731706892L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListSubType");
    }

    /**
     * CREATOR never calls this setter, so the "invalid" default of ugcAuth is never replaced on
     * that path.
     */
    public void setUgcAuth(String ugcAuth) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ugcAuth, this, 71081709807629L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setUgcAuth");
    }

    /**
     * CREATOR fills this from readString as the 52nd value, right after the copy name.
     */
    public void setCopyFromId(String copyFromId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(copyFromId, this, 70952860786703L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setCopyFromId");
    }

    /**
     * CREATOR fills this from readString as the 16th value. The parameter is named listTag
     * although the field is listTags.
     */
    public void setListTags(String listTag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listTag, this, 71421012229132L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setListTags");
    }

    /**
     * CREATOR never calls this setter, so this value is not restored from a parcel on that path.
     */
    public void setUgcTalentReview(int ugcTalentReview) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ugcTalentReview, this, 71150429285389L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "Playlist#setUgcTalentReview");
    }

    /**
     * Gson's SerializedName maps the JSON key "args" to aiArgs and the JSON key "id" to magicType.
     * The Serializable mark lets an AIMusic travel inside a serialized object graph.
     */
    public static class AIMusic implements PtcBaseEntity, Serializable {
        @SerializedName("args")
        public String aiArgs;
        @SerializedName("id")
        public String magicType;

        /**
         * Neither equals nor hashCode reads this flag, so two instances that differ only here hash
         * the same.
         */
        private boolean isClearSwitch = false;

        /**
         * Equality is inherited from Object, so two separate instances with identical fields are
         * not equal. The contract with hashCode still holds, because only the same instance is
         * equal to itself.
         */
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        public int hashCode() {
            // Objects.hash accepts null fields. Changing magicType or aiArgs while the instance
            // sits in a HashSet or HashMap changes its hash, and lookups can then miss it.
            return Objects.hash(new Object[]{this.magicType, this.aiArgs});
        }

        public AIMusic() {
            // A default instance has magicType "" and aiArgs null.
            this.magicType = "";
        }

        /**
         * Both values are stored exactly as given, including nulls.
         */
        public AIMusic(String magicType, String aiArgs) {
            this.magicType = magicType;
            this.aiArgs = aiArgs;
        }

        public boolean isClearSwitch() {
            // Same proxy gate as the outer class. When handled, the proxy's result must be a
            // Boolean.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 68225556513292L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return this.isClearSwitch;
        }

        public void setClearSwitch(boolean clearSwitch) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(clearSwitch, this, 68229851480589L);
                if (result.isSupported) {
                    return;
                }
            }
            // If the proxy handled the call, this assignment is skipped and the old value stays,
            // so a later local read of isClearSwitch returns that old value.
            this.isClearSwitch = clearSwitch;
        }
    }

    /**
     * A sound selection is kept as an id, a numeric type and an argument string, and a Sound can
     * also hold a second recommended Sound.
     */
    public static class Sound implements PtcBaseEntity, Serializable {
        private String soundId;
        private int soundType;

        private String soundArgs;

        /**
         * Each Sound can point to another Sound, so a chain of sounds is serialized together with
         * its head.
         */
        private Sound recSound;

        /**
         * This is the only constructor shown, so each Sound is created with all three values at
         * once.
         */
        public Sound(String soundId, int soundType, String args) {
            this.soundId = soundId;
            this.soundType = soundType;
            this.soundArgs = args;
        }


        public boolean isNotNull() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 68268506186766L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Only a null id and the type are checked. For example, ("", 1) gives true because an
            // empty string is not null, while ("a", 0) and (null, 5) both give false.
            return (this.soundId != null) && (this.soundType > 0);
        }

        public Sound getRecSound() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 68259916252172L);
                if (result.isSupported) {
                    return (Sound) result.result;
                }
            }
            return this.recSound;
        }

        public String getSoundArgs() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 68251326317578L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return this.soundArgs;
        }

        public String getSoundId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 68234146447886L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return this.soundId;
        }

        public int getSoundType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 68242736382984L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return this.soundType;
        }

        public void setRecSound(Sound recSound) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(recSound, this, 68264211219469L);
                if (result.isSupported) {
                    return;
                }
            }
            // If the proxy handled the call, this assignment is skipped and getRecSound keeps
            // returning the previous value.
            this.recSound = recSound;
        }

        public void setSoundArgs(String soundArgs) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(soundArgs, this, 68255621284875L);
                if (result.isSupported) {
                    return;
                }
            }
            this.soundArgs = soundArgs;
        }

        public void setSoundId(String soundId) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(soundId, this, 68238441415183L);
                if (result.isSupported) {
                    return;
                }
            }
            this.soundId = soundId;
        }

        /**
         * The annotation admits every int, yet isNotNull treats any value of 0 or less as unset.
         */
        public void setSoundType(@IntRange(from = Integer.MIN_VALUE) int soundType) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(soundType, this, 68247031350281L);
                if (result.isSupported) {
                    return;
                }
            }
            this.soundType = soundType;
        }
    }

    /**
     * Source retention means the compiler discards this marker, so it is absent from class files
     * and invisible to reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLASSIFY {
    }

    public @interface POST_STATE {
    }

    /**
     * This marker has the same default retention as POST_STATE and is applied to the postState
     * field.
     */
    public @interface USER_CENTER_LIST {
    }

    /**
     * A tag is a name and an int type. The name stays null until it is set, and the type starts at
     * -1.
     */
    public static class TagItem {
        private String tagName;
        private int tagType = -1;

        public void setTagName(String tagName) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(tagName, this, 65189014589961L);
                if (result.isSupported) {
                    return;
                }
            }
            // The name is stored as given. A null name is accepted, and this assignment is skipped
            // when the proxy handles the call.
            this.tagName = tagName;
        }

        public void setTagType(int tagType) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(tagType, this, 65197604524555L);
                if (result.isSupported) {
                    return;
                }
            }
            // The type is stored without a range check, so a caller may set it back to -1 or to
            // any other int.
            this.tagType = tagType;
        }
    }
}
