// Plain stand-in for the ad service's ad listener: every callback is empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The load failed with this error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad was loaded. */
    public void onAdLoaded() {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }
}
