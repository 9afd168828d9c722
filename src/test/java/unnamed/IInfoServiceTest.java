/*
 * Checks the Stub proxy of IInfoService against a local Binder: each call goes out as its own
 * transaction code and its reply is read back.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IInfoServiceTest {

    @Test
    public void proxySendsEachCallAsItsTransactionAndReadsTheReply() throws Exception {
        List<Integer> codes = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                codes.add(code);
                // The proxy reads the exception header before the result, so every reply starts
                // with it.
                reply.writeNoException();
                if (code == 1) {
                    // Transaction 1 answers the int 1, which the proxy reads as true for
                    // isRomSupported.
                    reply.writeInt(1);
                } else {
                    reply.writeString("r" + code);
                }
                return true;
            }
        };
        IInfoService service = IInfoService.Stub.asInterface(remote);

        assertTrue(service.isRomSupported());
        assertEquals("r3", service.getRomBrand());
        assertEquals("r4", service.getRomVersion());
        assertEquals("r5", service.getRomName());
        assertEquals(remote, service.asBinder());
        // The codes arrive as 1, 3, 4 and 5 in call order; code 2 is not used by these four calls.
        assertEquals(List.of(1, 3, 4, 5), codes);
        // A null binder gives a null interface rather than a proxy.
        assertNull(IInfoService.Stub.asInterface(null));
    }
}
