/*
 * Holds a tab's name, instrument and order value, and makes them Parcelable; the parcel
 * constructor rebuilds an instance from the exact sequence writeToParcel writes.
 */
package com.zaltatro.pulu.operndetaillist.tabs

import android.os.Parcel
import android.os.Parcelable
import app.mine.model.InstrumentType

class TabConfig(private val name: String, private val instrument: InstrumentType) : Parcelable {

    private var order: Int = 0

    fun getInstrument(): InstrumentType {
        return instrument
    }

    fun getName(): String {
        return name
    }

    /**
     * A null name is restored as an empty string, and the instrument is rebuilt through
     * InstrumentType.fromValue from its stored int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        InstrumentType.fromValue(parcel.readInt())
    ) {
        order = parcel.readInt()
    }

    /**
     * Writes name, instrument and order in the same order the parcel constructor reads them;
     * changing one side alone misreads later fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(instrument.value)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabConfig> {
        override fun createFromParcel(parcel: Parcel): TabConfig {
            return TabConfig(parcel)
        }

        override fun newArray(size: Int): Array<TabConfig?> {
            return arrayOfNulls(size)
        }
    }
}
