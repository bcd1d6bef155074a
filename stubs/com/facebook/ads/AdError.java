/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members the app calls. No ad is fetched; a native banner loads at once with plain stand-in texts.
 */
package com.facebook.ads;

/**
 * Message only; no error code, unlike the SDK.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
