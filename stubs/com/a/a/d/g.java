// Stand-in for the image loader's bitmap transformation (obfuscated name g): turns the decoded
// bitmap into the one that is shown.
package com.a.a.d;

import android.graphics.Bitmap;

public interface g {
    Bitmap a(Bitmap source);
}
