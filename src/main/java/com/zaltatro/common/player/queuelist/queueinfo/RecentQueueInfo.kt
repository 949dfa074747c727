/*
 * A record of a recent queue: id, type, title, subtitle, update time, two extra strings, count and
 * position. It can be passed as a Parcelable or serialized with Serializable. The parcel
 * constructor and writeToParcel must read and write the same fields in the same order. CREATOR
 * rebuilds instances from a parcel.
 */
package com.zaltatro.common.player.queuelist.queueinfo

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class RecentQueueInfo: Parcelable, Serializable {
    private var queueId: Long = 0
    private var type: Int = -1
    private var title: String? = null
    private var subtitle: String? = null
    private var updateTime: Long = 0
    private var extraA: String? = null
    private var extraB: String? = null

    private var count: Int = 0
    private var position: Int = 0

    constructor()
    /**
     * type is read after extraB, not in declaration order, to match writeToParcel. Changing the
     * order on only one side would shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        queueId = parcel.readLong()
        title = parcel.readString()
        subtitle = parcel.readString()
        updateTime = parcel.readLong()
        extraA = parcel.readString()
        extraB = parcel.readString()

        type = parcel.readInt()

        count = parcel.readInt()
        position = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeLong(queueId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeLong(updateTime)
        parcel.writeString(extraA)
        parcel.writeString(extraB)

        parcel.writeInt(type)
        parcel.writeInt(count)
        parcel.writeInt(position)
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up to unparcel this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<RecentQueueInfo> {
        override fun createFromParcel(parcel: Parcel): RecentQueueInfo {
            return RecentQueueInfo(parcel)
        }

        override fun newArray(size: Int): Array<RecentQueueInfo?> {
            return arrayOfNulls(size)
        }
    }

}
