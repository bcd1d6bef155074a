/*
 * Checks that BackStackActivity1 keeps its back stacks across a save and restore in which the
 * saved Bundle also goes through a Parcel. A BackStack is read from a hand-written parcel and
 * added to the manager. The activity is then destroyed with its state saved, and a new one is
 * created and restored from that bundle. Writing the restored stack out again must give back the
 * same values.
 */
package com.pelnotra.musicmedia.hdvideoplayer.multibackstack1;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackStackActivity1Test {
    /**
     * An empty public static subclass, so Robolectric can instantiate it without an outer
     * instance.
     */
    public static class Host extends BackStackActivity1 {
    }

    @Test
    public void stacksSurviveSaveAndRestore() {
        ActivityController<Host> before = Robolectric.buildActivity(Host.class).setup();
        Parcel in = Parcel.obtain();
        // The writes follow the order BackStack's CREATOR reads: an int, an entry count of 1, then
        // the entry's tag, state bundle, a 0 and the fragment bundle.
        in.writeInt(42);
        in.writeInt(1);
        in.writeString("home");
        in.writeBundle(bundle("scroll", 7));
        in.writeInt(0);
        in.writeBundle(bundle("text", 3));
        // Rewinds so the CREATOR starts reading at the first int.
        in.setDataPosition(0);
        before.get().backStackManager.stacks.add(BackStack.CREATOR.createFromParcel(in));

        Bundle saved = new Bundle();
        before.pause().stop().saveInstanceState(saved).destroy();
        Parcel process = Parcel.obtain();
        // Writing and reading back the Bundle forces its contents through parceling, so the
        // restore cannot just reuse the same objects in memory.
        process.writeBundle(saved);
        process.setDataPosition(0);
        // The test's class loader lets the bundle rebuild the app's Parcelable types.
        Bundle restored = process.readBundle(Host.class.getClassLoader());
        Host after = Robolectric.buildActivity(Host.class).create(restored).start()
                .restoreInstanceState(restored).get();

        assertEquals(1, after.backStackManager.stacks.size());
        Parcel out = Parcel.obtain();
        // Writing it out again must give the layout read in: the int, the count, then the entry.
        after.backStackManager.stacks.get(0).writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals(42, out.readInt());
        assertEquals(1, out.readInt());
        BackStackEntry entry = BackStackEntry.CREATOR.createFromParcel(out);
        assertEquals("home", entry.tag);
        assertEquals(7, entry.state.getInt("scroll"));
        Parcel fragment = Parcel.obtain();
        // fragmentState is checked by parceling it and reading a Bundle back, which must still
        // hold 3.
        entry.fragmentState.writeToParcel(fragment, 0);
        fragment.setDataPosition(0);
        assertEquals(3, fragment.readBundle().getInt("text"));
    }

    private static Bundle bundle(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }
}
