/*
 * Carries a timestamp and a count as a Parcelable value, so it can travel in Bundles and Intents.
 */
package com.zaltatro.android.splash.bean

import android.os.Parcel
import android.os.Parcelable
import com.zaltatro.android.common.entity.INotObfuscateEntity

data class DayCountBean(
    val time: Long,
    val count: Int
) : INotObfuscateEntity, Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, long then int; changing one order
     * without the other corrupts both values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DayCountBean> {
        override fun createFromParcel(parcel: Parcel): DayCountBean {
            return DayCountBean(parcel)
        }

        override fun newArray(size: Int): Array<DayCountBean?> {
            return arrayOfNulls(size)
        }
    }

}
