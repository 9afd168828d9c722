/*
 * Callback that receives progress updates as an int.
 */
package unnamed;

public interface ProgressListener {
    /**
     * 进度变化
     */
    void onProgress(int progress);
}
