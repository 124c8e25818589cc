/*
 * Rebuilds NoteBean objects from a Parcel by passing the parcel to the NoteBean(Parcel)
 * constructor, and creates typed NoteBean arrays of the requested size for Parcelable
 * unmarshalling.
 */
package com.allerex.hahapicture.main.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteBeanCreator implements Parcelable.Creator<NoteBean> {
    @Override
    public NoteBean createFromParcel(Parcel source) {
        return new NoteBean(source);
    }

    @Override
    public NoteBean[] newArray(int size) {
        return new NoteBean[size];
    }

}
