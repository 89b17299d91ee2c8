// Stand-in for the rounded-corners bitmap transformation (obfuscated name a_2): the picture is
// drawn inset by the margin, with corners of the given radius, on a transparent bitmap of the
// same size.
package a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.a.a.d.g;

public class a_2 implements g {
    private final int radius;
    private final int margin;

    public a_2(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap a(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return rounded;
    }
}
