// Stand-in for the image loader (obfuscated name e_2): a request for one context that decodes a
// drawable resource or a file:///android_asset/ picture, applies its transformations in order
// and shows the result on an ImageView. Thumbnail size, cross-fade and cache strategy are taken
// as options; nothing is cached. A picture that can't be read leaves the view as it was.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.a.a.d.g;

import java.io.IOException;
import java.io.InputStream;

public class e_2 {
    private static final String TAG = "e_2";
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private Uri uri;
    private Integer resourceId;
    private g[] transformations = new g[0];

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 b(Context context) {
        return new e_2(context);
    }

    public static e_2 a(Activity activity) {
        return new e_2(activity);
    }

    public e_2 a(Uri uri) {
        this.uri = uri;
        return this;
    }

    public e_2 a(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /** Thumbnail size: the full picture is shown in the end all the same. */
    public e_2 a(float sizeMultiplier) {
        return this;
    }

    /** Cross-fade: the picture is set at once. */
    public e_2 c() {
        return this;
    }

    public e_2 a(b_2 strategy) {
        return this;
    }

    public e_2 a(g[] transformations) {
        this.transformations = transformations;
        return this;
    }

    public void a(ImageView view) {
        Bitmap bitmap = decode();
        if (bitmap == null) {
            Log.w(TAG, "can't read " + (uri != null ? uri : resourceId));
            return;
        }
        for (g transformation : transformations) {
            bitmap = transformation.a(bitmap);
        }
        view.setImageBitmap(bitmap);
    }

    private Bitmap decode() {
        if (resourceId != null) {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        String path = uri == null ? null : uri.getPath();
        if (path == null || !path.startsWith(ASSET_PREFIX)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
