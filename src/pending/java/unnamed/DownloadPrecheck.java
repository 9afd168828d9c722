package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

public class DownloadPrecheck {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;

    public interface FileCreator {

        DownloadConnection create(String path) throws IOException;

    }

    public interface TaskPathResolver {

        int resolveTaskId(int id, String url, String path, boolean isTmp);

        int resolveFilePath(String url, String path, boolean forceOverwrite);

    }

    public interface SeekableStreamOpener {

        DownloadOutputStream open(File file) throws IOException;

        boolean supportSeek();

    }

    public interface ConflictResolver {

        int checkConflict(int id, String url, String path, long connectionCount);

    }

    public static boolean checkPathConflict(int id, long connectionCount,
                                            String url, String path,
                                            com.liulishuo.filedownloader.oo00O0Oo pathAwareTask) {
        if (path == null || url == null) return false;

        int conflictCode = pathAwareTask.o0oooo0O(url, id);
        if (conflictCode != 0) {
            PathConflictException exception = new PathConflictException(conflictCode, url, path);
            com.liulishuo.filedownloader.message.O00O.oo0oOoOO()
                    .o0oooo0O(com.liulishuo.filedownloader.message.OooOoo0.o0oooo0O(id, connectionCount, exception));
            return true;
        }
        return false;
    }

    public static boolean checkFileExists(int id, String url, boolean forceOverwrite,
                                          boolean isReuseTask) {
        if (forceOverwrite) {
            return false;
        }

        if (url != null) {
            File targetFile = new File(url);
            if (targetFile.exists()) {
                com.liulishuo.filedownloader.message.O00O.oo0oOoOO()
                        .o0oooo0O(com.liulishuo.filedownloader.message.OooOoo0.oo0oOoOO(id, targetFile, isReuseTask));
                return true;
            }
        }
        return false;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static boolean checkAlreadyDownloaded(int id, FileDownloadModel model,
                                                 com.liulishuo.filedownloader.oo00O0Oo pathAwareTask,
                                                 boolean notifyOnDownloaded) {
        if (pathAwareTask.oo0oOoOO(model)) {
            com.liulishuo.filedownloader.message.O00O.oo0oOoOO()
                    .o0oooo0O(com.liulishuo.filedownloader.message.OooOoo0.O00O(id, model.oo00O0Oo(), model.oO0oo0(), notifyOnDownloaded));
            return true;
        }
        return false;
    }

    public static Context getContext() {
        return appContext;
    }

}
