/*
 * Makes a cover flag and a URL Parcelable, so the pair can be passed between Android components.
 */
package com.jalrarix.xinfangbao.bean

import android.os.Parcel
import android.os.Parcelable

class CoverBean() : Parcelable {
    var isCover: Boolean = false
    var url: String = ""

    /**
     * Reads in the same order writeToParcel writes: the flag byte first, then the URL; a null URL
     * throws at the assertion.
     */
    constructor(parcel: Parcel) : this() {
        isCover = parcel.readByte() != 0.toByte()
        url = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the Boolean as byte 1 or 0, because the reader treats any nonzero byte as true.
        parcel.writeByte(if (isCover) 1 else 0)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoverBean> {
        override fun createFromParcel(parcel: Parcel): CoverBean {
            return CoverBean(parcel)
        }

        override fun newArray(size: Int): Array<CoverBean?> {
            return arrayOfNulls(size)
        }
    }
}
