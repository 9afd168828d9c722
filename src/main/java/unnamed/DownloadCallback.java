/*
 * Reports a finished wallpaper download with its record and local file, or a failure with no
 * details.
 */
package unnamed;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import java.io.File;

/**
 * 壁纸下载结果
 */
public interface DownloadCallback {
    void onSuccess(WallPaperSourceBean.RecordsBean wallpaper, File file);

    void fail();
}
