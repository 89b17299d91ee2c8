// Plain stand-in for the ad service's initialiser (obfuscated name i): there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public static void a(Context context, String applicationId) {
    }
}
