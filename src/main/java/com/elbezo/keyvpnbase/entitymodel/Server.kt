/*
 * Represents one connectable server entry and lets it cross Android component boundaries as a
 * Parcelable. writeToParcel stores the fields, and CREATOR rebuilds them through the Parcel
 * constructor in the same fixed order. Two servers are equal when their host strings match, and
 * the hash is taken from the host alone, so sets and maps treat entries with the same host as one.
 */
package com.elbezo.keyvpnbase.entitymodel

import android.os.Parcel
import android.os.Parcelable

import com.android.support.json.JSON

import java.util.Objects

class Server() : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Server> {
            override fun createFromParcel(parcel: Parcel): Server {
                return Server(parcel)
            }

            override fun newArray(size: Int): Array<Server?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Values for type; its default of -1 matches none of them.
         */
        public const val TYPE_OP = 0
        public const val TYPE_WG = 1
        public const val TYPE_IK = 2
    }

    var id: Int? = null
    var type: Int = -1
    var country: String = ""
    var country_name:String = ""
    var alisa_name:String = ""
    var host: String = ""
    var password: String = ""
    var timeOut: Double = -1.0
    var enable: Boolean = true
    var username: String = ""
    var psk: String = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value; null strings come back as empty ones.
     */
    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue so that a null id survives the round trip.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readInt()
        country = parcel.readString() ?: ""
        country_name = parcel.readString() ?: ""
        alisa_name = parcel.readString() ?: ""
        host = parcel.readString() ?: ""
        password = parcel.readString() ?: ""
        username = parcel.readString() ?: ""
        psk = parcel.readString() ?: ""
        timeOut = parcel.readDouble()
        enable = parcel.readByte() != 0.toByte()
    }

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is Server) {
            host == other.host
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(host)
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(type)
        parcel.writeString(country)
        parcel.writeString(country_name)
        parcel.writeString(alisa_name)
        parcel.writeString(host)
        parcel.writeString(password)
        parcel.writeString(username)
        parcel.writeString(psk)
        parcel.writeDouble(timeOut)
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
