/*
 * Static checks run before a download starts, plus a process-wide Context holder and several
 * callback interfaces for callers to implement. Each of the three check methods has the same
 * contract. When it finds its condition, it pushes exactly one message snapshot into the shared
 * MessageSnapshotFlow and returns true, so the caller can stop before starting the task. When it
 * returns false, nothing has been posted. The Context field stays null until setContext is called,
 * and getContext simply returns whatever was last stored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

public class DownloadPrecheck {

    /**
     * Process-wide and static, so a value set through setContext is visible to every caller until
     * it is replaced.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;

    public interface FileCreator {

        FileDownloadConnection create(String path) throws IOException;

    }

    public interface TaskPathResolver {

        int resolveTaskId(int id, String url, String path, boolean isTmp);

        int resolveFilePath(String url, String path, boolean forceOverwrite);

    }

    public interface SeekableStreamOpener {

        FileDownloadOutputStream open(File file) throws IOException;

        boolean supportSeek();

    }

    public interface ConflictResolver {

        int checkConflict(int id, String url, String path, long connectionCount);

    }

    public static boolean checkPathConflict(int id, long connectionCount,
                                            String url, String path,
                                            IThreadPoolMonitor pathAwareTask) {
        // A missing url or path skips the monitor lookup entirely and reports no conflict.
        if (path == null || url == null) return false;

        // The monitor is queried with the url and task id. Any nonzero result is treated as a
        // conflicting task id and carried into the exception snapshot.
        int conflictCode = pathAwareTask.findRunningTaskIdBySameTempPath(url, id);
        if (conflictCode != 0) {
            PathConflictException exception = new PathConflictException(conflictCode, url, path);
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchException(id, connectionCount, exception));
            return true;
        }
        return false;
    }

    public static boolean checkFileExists(int id, String url, boolean forceOverwrite,
                                          boolean isReuseTask) {
        // A forced overwrite short-circuits the check, so the file system is never examined and no
        // snapshot is posted.
        if (forceOverwrite) {
            return false;
        }

        if (url != null) {
            // The url argument itself is used as the file path to test for existence.
            File targetFile = new File(url);
            if (targetFile.exists()) {
                MessageSnapshotFlow.getImpl()
                        .inflow(MessageSnapshotTaker.catchCanReusedOldFile(id, targetFile, isReuseTask));
                return true;
            }
        }
        return false;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static boolean checkAlreadyDownloaded(int id, FileDownloadModel model,
                                                 IThreadPoolMonitor pathAwareTask,
                                                 boolean notifyOnDownloaded) {
        // Whether the task is already downloading is decided by the monitor. The warning snapshot
        // carries the model's current soFar and total counts.
        if (pathAwareTask.isDownloading(model)) {
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchWarn(id, model.getSoFar(), model.getTotal(), notifyOnDownloaded));
            return true;
        }
        return false;
    }

    public static Context getContext() {
        return appContext;
    }

}
