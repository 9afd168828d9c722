/*
 * Reads the screen size from the context's display metrics and turns a bitmap into a wallpaper of
 * exactly that size. scaleToScreen first cuts the largest centred region that has the screen's
 * aspect ratio, then scales that region to the screen's pixel size with filtering.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * 壁纸尺寸：屏幕宽高，以及把图片居中裁成屏幕比例并缩放到屏幕大小
 */
public class WallpaperScreenUtils {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Bitmap scaleToScreen(Context context, Bitmap bitmap) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 按屏幕比例居中裁剪
        int cropWidth = width;
        // The long arithmetic keeps width * screenHeight from overflowing int. Example: a
        // 1000x3000 image on a 1080x2400 screen gives 1000*2400/1080 = 2222 rows, which fit, so a
        // 1000x2222 region is cut.
        int cropHeight = (int) ((long) width * screenHeight / screenWidth);
        if (cropHeight > height) {
            cropHeight = height;
            // Example: a 3000x1000 image on a 1080x2400 screen would need 6666 rows, more than the
            // 1000 it has, so all 1000 rows are kept and the width becomes 1000*1080/2400 = 450.
            cropWidth = (int) ((long) height * screenWidth / screenHeight);
        }
        // Halving the spare pixels centres the cut; in the first example the top offset is
        // (3000-2222)/2 = 389.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
