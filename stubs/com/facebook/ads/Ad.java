/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members the app calls. No ad is fetched; a native banner loads at once with plain stand-in texts.
 */
package com.facebook.ads;

/**
 * Declares none of the SDK's Ad methods.
 */
public interface Ad {
}
