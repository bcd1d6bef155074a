/*
 * Keeps a list of BackStack objects and converts it to and from a single Parcelable for instance
 * state. SavedStack writes the stack count followed by each BackStack, and reads them back into an
 * ArrayList in the same order.
 */
package com.pelnotra.musicmedia.hdvideoplayer.multibackstack1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackStackManager {
    protected final LinkedList<BackStack> stacks = new LinkedList<>();

    public Parcelable saveState() {
        // The SavedStack holds this live list, not a copy, so changes made to stacks before the
        // parcel is written appear in it.
        return new SavedStack(this.stacks);
    }

    public void restoreState(Parcelable state) {
        if (state != null) {
            // Appends to the current list rather than replacing it. The state must be a
            // SavedStack, or the cast throws ClassCastException.
            this.stacks.addAll(((SavedStack) state).stacks);
        }
    }

    static class SavedStack implements Parcelable {
        public static final Parcelable.Creator<SavedStack> CREATOR = new Parcelable.Creator<SavedStack>() {

            @Override
            public SavedStack createFromParcel(Parcel in) {
                return new SavedStack(in);
            }

            @Override
            public SavedStack[] newArray(int size) {
                return new SavedStack[size];
            }
        };
        final List<BackStack> stacks;

        public SavedStack(List<BackStack> stacks) {
            this.stacks = stacks;
        }

        private SavedStack(Parcel in) {
            int total = in.readInt();
            // The list is sized to total up front, and a count of zero gives an empty list.
            this.stacks = new ArrayList<>(total);
            for (int i = 0; i < total; i++) {
                this.stacks.add(BackStack.CREATOR.createFromParcel(in));
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int total = this.stacks.size();
            dest.writeInt(total);
            for (int i = 0; i < total; i++) {
                this.stacks.get(i).writeToParcel(dest, flags);
            }
        }
    }
}
