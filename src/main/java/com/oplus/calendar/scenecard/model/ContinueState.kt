/*
 * Holds one mutable integer state that can be carried inside a Parcel; the Parcel constructor and
 * writeToParcel must stay in step, each reading or writing just that single int.
 */
package com.oplus.calendar.scenecard.model

import android.os.Parcel
import android.os.Parcelable
import log.Logger2

data class ContinueState(var state: Int) : Parcelable {
    val tag: String = "ContinueState"

    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    /**
     * Logs the new value before storing it; assigning state directly skips the log.
     */
    fun setStateValue(state: Int){
        Logger2.log(tag, "setStateValue  = $state")
        this.state = state
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContinueState> {
        override fun createFromParcel(parcel: Parcel): ContinueState {
            return ContinueState(parcel)
        }

        override fun newArray(size: Int): Array<ContinueState?> {
            return arrayOfNulls(size)
        }
    }
}
