/*
 * Holds the single-method callback that MediaLoader.load calls before it returns.
 */
package com.pelnotra.musicmedia.hdvideoplayer.newMethord1;

/**
 * The loaders' callback side.
 */
public class DataLoader {
    public interface DataLoadListener {
        void onDataLoaded(GroupDataHolder data);
    }
}
