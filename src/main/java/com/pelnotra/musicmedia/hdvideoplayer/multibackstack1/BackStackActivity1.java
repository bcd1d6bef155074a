/*
 * Activity base that owns a BackStackManager for its lifetime and carries it across recreation
 * inside the instance-state Bundle under the key "back_stack_manager".
 */
package com.pelnotra.musicmedia.hdvideoplayer.multibackstack1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BackStackActivity1 extends AppCompatActivity {

    protected BackStackManager backStackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new manager is created on each onCreate. onRestoreInstanceState runs after onCreate,
        // so the manager exists when restoreState is called.
        backStackManager = new BackStackManager();
    }

    @Override
    protected void onDestroy() {
        // After this, any access to backStackManager gets null.
        backStackManager = null;
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restoreState ignores a null parcelable, so a missing key leaves the manager empty.
        backStackManager.restoreState(savedInstanceState.getParcelable("back_stack_manager"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("back_stack_manager", backStackManager.saveState());
    }
}
