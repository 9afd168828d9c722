/*
 * Serves as a base for fetchers that load a local content URI. loadData opens the data through the
 * subclass's openData with the stored resolver, keeps it, and passes either the data or a
 * FileNotFoundException to the callback. cleanup later hands the kept data to closeData.
 * Subclasses choose the data type and how it is opened and closed.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private final Uri uri;
    private final ContentResolver resolver;

    /**
     * Holds the last opened data so that cleanup can close it.
     */
    private T cachedData;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super T> callback) {
        try {
            cachedData = openData(uri, resolver);
        } catch (FileNotFoundException e) {
            Log.isLoggable("LocalUriFetcher", Log.DEBUG);
            callback.onLoadFailed(e);
            return;
        }

        callback.onDataReady(cachedData);
    }

    @Override
    public void cleanup() {
        if (cachedData != null) {
            try {
                // Close failures are swallowed, since cleanup cannot report them.
                closeData(cachedData);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * Cancel has no effect, so an open already under way runs to completion.
     */
    @Override
    public void cancel() {
        // Do nothing.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Marks the data as coming from the device itself.
        return DataSource.LOCAL;
    }

    protected abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void closeData(T data) throws IOException;
}
