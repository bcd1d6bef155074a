/*
 * Represents one saved fragment: a tag, an extra Bundle and the fragment's SavedState, each of
 * which may be null. writeToParcel and the private Parcel constructor must agree field by field,
 * because a Parcel is read back in the order it was written.
 */
package com.pelnotra.musicmedia.hdvideoplayer.multibackstack1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class BackStackEntry implements Parcelable {
    public final Fragment.SavedState fragmentState;
    public final Bundle state;
    public final String tag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.tag);
        out.writeBundle(this.state);
        // Marker -1 means null. Marker 0 means fragmentState is exactly Fragment.SavedState and is written
        // inline. Marker 1 means a subclass, written with its class name through writeParcelable
        // so the subtype survives.
        if (this.fragmentState == null) {
            out.writeInt(-1);
        } else if (this.fragmentState.getClass() == Fragment.SavedState.class) {
            out.writeInt(0);
            this.fragmentState.writeToParcel(out, flags);
        } else {
            out.writeInt(1);
            out.writeParcelable(this.fragmentState, flags);
        }
    }

    public static final Parcelable.Creator<BackStackEntry> CREATOR = new Parcelable.Creator<BackStackEntry>() {

        @Override
        public BackStackEntry createFromParcel(Parcel in) {
            return new BackStackEntry(in);
        }

        @Override
        public BackStackEntry[] newArray(int size) {
            return new BackStackEntry[size];
        }
    };

    private BackStackEntry(Parcel in) {
        Fragment.SavedState states;
        // This class's loader is used to unmarshal the Bundle and any SavedState subclass written
        // with its class name.
        ClassLoader loader = getClass().getClassLoader();
        this.tag = in.readString();
        this.state = in.readBundle(loader);
        // This reads the marker written by writeToParcel. Any value other than -1, 0 or 1 means
        // the parcel is out of step, and the constructor throws IllegalStateException.
        int type = in.readInt();
        if (type == -1) {
            states = null;
        } else if (type == 0) {
            // Marker 0 reads the plain SavedState in place, with no class name before it.
            states = Fragment.SavedState.CREATOR.createFromParcel(in);
        } else if (type == 1) {
            states = in.readParcelable(loader);
        } else {
            throw new IllegalStateException();
        }
        this.fragmentState = states;
    }
}
