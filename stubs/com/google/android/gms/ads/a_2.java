// Plain stand-in for the ad service's ad listener (obfuscated name a_2): every callback is empty.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The load failed with this error code. */
    public void a(int errorCode) {
    }

    /** An ad was loaded. */
    public void a() {
    }

    /** The shown ad was closed. */
    public void b() {
    }
}
