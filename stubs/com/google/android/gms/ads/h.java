// Plain stand-in for the ad service's interstitial ad (obfuscated name h). No ad service is
// reached and no ad is ever served: every load fails with "no fill", so show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    /** The error code of a load that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private a_2 listener;

    public h(Context context) {
    }

    /** The ad unit: no service is asked, so it isn't kept. */
    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        if (listener != null) {
            listener.a(ERROR_CODE_NO_FILL);
        }
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
