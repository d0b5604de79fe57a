package priraTor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Avatar helpers: a square copy for the conversation list and a round one for the title bar.
 */
public class ImageUtils {

    /**
     * Scales the bitmap to a size x size square.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int size) {
        // Filtering is on so downscaling smooths. The aspect ratio is not kept, so a 300x200
        // picture comes out stretched to a square.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * Scales the bitmap to size x size and keeps only the circle inscribed in it; the corners are
     * transparent.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int size) {
        Bitmap square = fitBitmap(bitmap, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters outside the bitmap, and the circle never reaches past it because the
        // square is exactly size x size.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The centre and radius are all size/2, so the circle touches all four edges. For size 500
        // it is centred at (250, 250) with radius 250. A new ARGB_8888 bitmap starts transparent,
        // so the corners stay clear.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
