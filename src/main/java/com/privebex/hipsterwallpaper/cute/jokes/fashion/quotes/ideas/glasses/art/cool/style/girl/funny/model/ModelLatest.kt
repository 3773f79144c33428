/*
 * One page of wallpapers together with the backend's last page number. Each Data can be written to
 * a Parcel and is also the row type of App's favourites table.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model

import android.os.Parcel
import android.os.Parcelable
import com.ali77gh.easydata.sqlite.Model

/** One page of wallpapers. */
class ModelLatest(val last_page: Int, val data: ArrayList<Data>) {

    class Data(
        override val id: String,
        val image: String,
        val type: String,
        val premium: Int,
        val tags: String,
        var view: Int,
    ) : Parcelable, Model {

        /**
         * Reads the fields in the order writeToParcel writes them: three strings, an int, a
         * string, an int. Changing one order without the other would mix up the fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readInt(), parcel.readString()!!, parcel.readInt()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(image)
            dest.writeString(type)
            dest.writeInt(premium)
            dest.writeString(tags)
            dest.writeInt(view)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
    }
}
