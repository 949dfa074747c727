/*
 * Holds one member's room status (user, room, type, tag, captain flag, opus and unread count) and
 * passes it between components as a Parcelable or Serializable value. Writing goes through
 * writeToParcel and reading goes through the Parcel constructor via CREATOR, so the two must keep
 * the same field order. Each overridden method first checks SwordSwitches.switches1. When it is
 * non-null, the call is offered to SwordProxy with a fixed id, and a result whose isSupported is
 * true is returned instead of running the body.
 */
package com.zaltatro.common.userCenter

import android.os.Parcel
import android.os.Parcelable
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.io.Serializable

/**
 * KK 成员对应的房间状态
 *
 */
data class KKRoomStatusInfo(
    /**
     * 成员对应的用户ID
     */
    private val uid: Long,
    /**
     * 成员对应的房间ID
     */
    private val roomId: Long,
    /**
     * K歌分类
     */
    private val kType: Int,
    /**
     * K歌标签
     */
    private val tag: String?,
    /**
     * 是否为房主
     */
    private val isCaptain: Int,
    /**
     * K歌音频id
     */
    private val opusId: Long,
    /**
     * 未读数量
     */
    private val unReadNum: Int
) : Comparable<KKRoomStatusInfo>, Serializable, Parcelable {

    /**
     * Without the proxy this returns 0 for any pair, so all instances rank as equal and a stable
     * sort leaves a list in its original order.
     */
    override fun compareTo(other: KKRoomStatusInfo): Int {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy1Arg(other, this, 58664959170058L)
            if (switchResult.isSupported) {
                return switchResult.result as Int
            }
        }
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: long, long, int, string, int,
     * long, int. A mismatch would shift every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt()
    ) {
    }

    /**
     * Empty value with zero ids and counts, isCaptain 0, and an empty (not null) tag.
     */
    constructor() : this(0, 0, 0, "", 0, 0, 0)

    override fun describeContents(): Int {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 58673549104652L)
            if (switchResult.isSupported) {
                return switchResult.result as Int
            }
        }
        return 0
    }

    /**
     * The proxy branch returns before anything is written, so the parcel is left untouched when
     * the proxy handles the call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy2Arg(parcel, flags, this, 58669254137355L)
            if (switchResult.isSupported) {
                return
            }
        }
        parcel.writeLong(uid)
        parcel.writeLong(roomId)
        parcel.writeInt(kType)
        // tag may be null, and writeString and readString carry the null through.
        parcel.writeString(tag)
        parcel.writeInt(isCaptain)
        parcel.writeLong(opusId)
        parcel.writeInt(unReadNum)
    }

    /**
     * Naming the companion CREATOR puts it in the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<KKRoomStatusInfo> {
        override fun createFromParcel(parcel: Parcel): KKRoomStatusInfo {
            if (SwordSwitches.switches1 != null) {
                val switchResult = SwordProxy.proxy1Arg(parcel, this, 58716498778126L)
                if (switchResult.isSupported) {
                    return switchResult.result as KKRoomStatusInfo
                }
            }
            return KKRoomStatusInfo(parcel)
        }

        /**
         * Fills every slot with null; for example, size 3 gives [null, null, null].
         */
        override fun newArray(size: Int): Array<KKRoomStatusInfo?> {
            if (SwordSwitches.switches1 != null) {
                val switchResult = SwordProxy.proxy1Arg(size, this, 58720793745423L)
                if (switchResult.isSupported) {
                    return switchResult.result as Array<KKRoomStatusInfo?>
                }
            }
            return arrayOfNulls(size)
        }
    }
}
