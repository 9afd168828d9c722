package com.quavafen.stepaward.module.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 本应用的动态壁纸：画出设置前保存的壁纸缩略图（没有时画默认图），看上去与原壁纸一致
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ThumbnailEngine();
    }

    class ThumbnailEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            Bitmap bitmap = LiveWallpaperHelper.getInstance().getWallpaperBitmap();
            if (bitmap == null) {
                bitmap = LiveWallpaperHelper.getInstance().getDefaultThumbnail();
            }
            if (bitmap == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
