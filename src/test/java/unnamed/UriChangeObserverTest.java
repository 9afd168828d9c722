/*
 * Checks that UriChangeObserver, registered with the content resolver, passes a change that
 * carries a URI on to its listener and drops a change without one.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UriChangeObserverTest {

    @Test
    public void forwardsResolverChangesWithAUriToTheListener() {
        List<Uri> seen = new ArrayList<>();
        UriChangeObserver observer = new UriChangeObserver(new Handler(Looper.getMainLooper()));
        observer.setListener((selfChange, uri) -> seen.add(uri));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://test.authority/items");
        resolver.registerContentObserver(uri, true, observer);

        resolver.notifyChange(uri, null);
        // The notification is posted to the observer's main-looper Handler and arrives only when
        // that looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        observer.onChange(false, null);

        // The size of one shows that the call with a null URI added nothing.
        assertEquals(1, seen.size());
        assertEquals(uri, seen.get(0));
    }
}
