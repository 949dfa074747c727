/*
 * Holds a playlist's ids, name, type and creator fields as a mutable data class, so equals,
 * hashCode and copy cover all ten constructor properties; it can be passed as a Parcelable,
 * Serializable or PtcBaseEntity, and each Parcelable-related method logs its call through
 * DebugLog.
 */
package com.zaltatro.android.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.fanxing.base.entity.PtcBaseEntity
import java.io.Serializable
import org.json.JSONObject

data class PlaylistBaseInfo(
    var id: Int,
    var globalCollectionId: String?,
    var sourceGlobalId: String?,
    var ownerGlobalId: String?,
    var name: String?,
    var listType: Int,
    var listId: Int,
    var duplicateType: Int,
    var createUserid: Long,
    var createListId: Int
) : Parcelable, PtcBaseEntity, Serializable {

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }

    /**
     * Reads values by position, so the read order must match the primary constructor: id, four
     * strings, three ints, the Long createUserid, then createListId.
     */
    constructor(parcel: Parcel)  : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
    )

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        DebugLog.e("cleancode", "PlaylistBaseInfo#describeContents")
        return 0
    }

    fun toJSONObject(): JSONObject? {
        DebugLog.e("cleancode", "PlaylistBaseInfo#toJSONObject")
        return null
    }

    override fun writeToParcel(dest: Parcel, newFlags: Int) {
        DebugLog.e("cleancode", "PlaylistBaseInfo#writeToParcel")
    }

    class ParcelCreator : Parcelable.Creator<PlaylistBaseInfo?> {
        override fun createFromParcel(parcel: Parcel): PlaylistBaseInfo? {
            DebugLog.e("cleancode", "CREATOR#createFromParcel")
            return null
        }

        override fun newArray(size: Int): Array<PlaylistBaseInfo?>? {
            DebugLog.e("cleancode", "CREATOR#newArray")
            return null
        }
    }
}
