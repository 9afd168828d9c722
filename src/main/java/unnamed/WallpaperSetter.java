/*
 * Offers three ways to make an image file the wallpaper. openWallpaperPicker opens a ROM-specific
 * theme or gallery screen. It falls back to cropAndSetWallpaper, the system crop-and-set intent,
 * when the image can't be inserted into the media store, no ROM matches, or the chooser fails to
 * start. Both intent methods return whether an activity was launched, and the result comes back to
 * the activity under requestCode. setWallpaperFromFile instead decodes, scales and applies the
 * bitmap directly, reporting through WallpaperTarget.onSetResult as well as its return value.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.obraren.wallpapersdk.media.MediaStoreHelper;
import com.obraren.wallpapersdk.service.WallpaperTarget;

import java.io.IOException;

public class WallpaperSetter {

    /**
     * 裁剪并且设置壁纸
     *
     * @param filePath    图片路径
     * @param activity    发起的页面
     * @param requestCode 请求码
     * @return 是否成功打开裁剪页面
     */
    public static boolean cropAndSetWallpaper(final String filePath, final Activity activity, int requestCode) {
        // The crop intent needs a content Uri, so the file is first inserted into the media store.
        Uri bitmapUri = MediaStoreHelper.insertImage(activity, filePath);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

        if (wallpaperManager == null || bitmapUri == null) {
            return false;
        }

        // getCropAndSetWallpaperIntent throws for a Uri that isn't a content Uri, and
        // startActivityForResult throws when no activity handles the intent. Either exception
        // becomes false.
        try {
            // 专门为壁纸做的裁剪
            Intent intent = wallpaperManager.getCropAndSetWallpaperIntent(bitmapUri);
            if (intent == null) {
                return false;
            }

            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means only that the crop screen opened; the outcome arrives in onActivityResult
        // under requestCode.
        return true;
    }

    /**
     * 从给定的文件设置壁纸
     */
    public static boolean setWallpaperFromFile(final String filePath, final int which, final WallpaperTarget wallpaperTarget) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperTarget.getContext());

        // On MIUI, a lock-screen request returns false immediately without calling onSetResult,
        // unlike every other failure in this method.
        if (RomChecker.isMiui() && which == WallpaperManager.FLAG_LOCK) {
            // rom主题设置锁屏壁纸
            return false;
        }

        if (wallpaperManager == null) {
            wallpaperTarget.onSetResult(false);
            return false;
        }

        // decodeFile yields null for a missing or undecodable file, which is reported as a
        // failure.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            wallpaperTarget.onSetResult(false);
            return false;
        }

        // Per-screen flags on setBitmap exist from API 24. Below that, only the system wallpaper
        // is set, whatever which holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                bitmap = WallpaperScreenUtils.scaleToScreen(wallpaperTarget.getContext(), bitmap);
                wallpaperManager.suggestDesiredDimensions(WallpaperScreenUtils.getScreenWidth(wallpaperTarget.getContext()),
                        WallpaperScreenUtils.getScreenHeight(wallpaperTarget.getContext()));

                int setSuccess;
                // Any other which, such as FLAG_SYSTEM | FLAG_LOCK = 3, sets both screens with two
                // calls, and only the id returned by the system call is checked.
                if (which == WallpaperManager.FLAG_SYSTEM || which == WallpaperManager.FLAG_LOCK) {
                    setSuccess = wallpaperManager.setBitmap(bitmap, null, true, which);
                } else {
                    setSuccess = wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }


                // setBitmap returns 0 when it fails. On Vivo, that 0 is reported as a failure.
                if (RomChecker.isVivo() && setSuccess == 0) {
                    // VIVO对壁纸加锁情况的处理
                    wallpaperTarget.onSetResult(false);
                    return false;
                }

                wallpaperTarget.onSetResult(true);
            } catch (IOException e) {
                e.printStackTrace();
                wallpaperTarget.onSetResult(false);
                return false;
            }
        } else {
            try {
                bitmap = WallpaperScreenUtils.scaleToScreen(wallpaperTarget.getContext(), bitmap);
                wallpaperManager.suggestDesiredDimensions(WallpaperScreenUtils.getScreenWidth(wallpaperTarget.getContext()), WallpaperScreenUtils.getScreenHeight(wallpaperTarget.getContext()));
                // This overload has no flag and no return value, so success is assumed whenever it
                // doesn't throw.
                wallpaperManager.setBitmap(bitmap);
                wallpaperTarget.onSetResult(true);
            } catch (IOException e) {
                e.printStackTrace();
                wallpaperTarget.onSetResult(false);
                return false;
            }
        }

        return true;
    }

    /**
     * 根据不同ROM，跳转不同的内置壁纸设置页面
     *
     * @param filePath    图片路径
     * @param activity    发起的页面
     * @param requestCode 请求码
     * @return 是否成功打开设置页面
     */
    public static boolean openWallpaperPicker(String filePath, Activity activity, int requestCode) {
        // Every ROM branch needs this Uri. Without it the crop path runs, and it inserts the file
        // again.
        Uri uri = MediaStoreHelper.insertImage(activity, filePath);
        if (uri != null) {
            Intent intent = new Intent();

            // miui 壁纸设置示例
            if (RomChecker.isMiui()) {
                // MIUI opens the theme manager's wallpaper detail screen by explicit component.
                // The other ROMs send ACTION_ATTACH_DATA to their own gallery package.
                intent.setAction("miui.intent.action.START_WALLPAPER_DETAIL");
                intent.setComponent(new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity"));
            } else if (RomChecker.isHuawei()) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                // Below KitKat no package is set, so any ACTION_ATTACH_DATA handler may appear in
                // the chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setPackage("com.android.gallery3d");
                }
            } else if (RomChecker.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // OPPO
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                // OPPO below API 24 skips this branch and reaches the system crop path unless it
                // also matches Vivo.
                intent.setPackage("com.coloros.gallery3d");
            } else if (RomChecker.isVivo()) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.setPackage("com.vivo.gallery");
            } else {
                // 其他ROM使用系统的壁纸裁剪设置
                return cropAndSetWallpaper(filePath, activity, requestCode);
            }

            // The same image MIME type is passed both as an extra and alongside the data Uri.
            intent.putExtra("mimeType", "image/*");
            // 传入要设置的图片
            intent.setDataAndType(uri, "image/*");

            try {
                // The chooser lets the user pick when several apps match. If launching throws, the
                // crop path is tried instead.
                activity.startActivityForResult(Intent.createChooser(intent, "系统设置"), requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                return cropAndSetWallpaper(filePath, activity, requestCode);
            }
            return true;
        } else {
            return cropAndSetWallpaper(filePath, activity, requestCode);
        }
    }
}
