/*
 * Holds the saved fragment entries for one container id as a stack, and writes them to a Parcel
 * and restores them from one. The parcel layout is containerId, then the entry count, then each
 * entry from bottom to top.
 */
package com.pelnotra.musicmedia.hdvideoplayer.multibackstack1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Stack;

public class BackStack implements Parcelable {
    public final int containerId;
    private final Stack<BackStackEntry> entries = new Stack<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.containerId);
        int size = this.entries.size();
        out.writeInt(size);
        // Stack.get(0) is the bottom, so entries are written oldest first.
        for (int i = 0; i < size; i++) {
            this.entries.get(i).writeToParcel(out, flags);
        }
    }

    public static final Parcelable.Creator<BackStack> CREATOR = new Parcelable.Creator<BackStack>() {

        @Override
        public BackStack createFromParcel(Parcel in) {
            return new BackStack(in);
        }

        @Override
        public BackStack[] newArray(int size) {
            return new BackStack[size];
        }
    };

    private BackStack(Parcel in) {
        this.containerId = in.readInt();
        int size = in.readInt();
        // Pushing in read order rebuilds the same bottom-to-top order; these reads must mirror
        // writeToParcel's order exactly.
        for (int i = 0; i < size; i++) {
            this.entries.push(BackStackEntry.CREATOR.createFromParcel(in));
        }
    }
}
