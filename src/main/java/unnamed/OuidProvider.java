/*
 * Gets an id by key from the system open-id service. getValue checks the service with checkReady,
 * binds it, waits for its binder, sends one transaction carrying the package name and the
 * signature hash from signatureSha1, and then unbinds. Each call binds again, and nothing is
 * cached between calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads an open id (OUID and the like) from the system's open-id service, which some vendor ROMs
 * ship: the service is bound, asked once through its binder and unbound. Off the main thread only;
 * "" when the service is missing or does not answer.
 */
public class OuidProvider {
    static final String SERVICE_PACKAGE = "com.heytap.openid";
    static final String SERVICE_ACTION = "action.com.heytap.openid.OPEN_ID_SERVICE";
    static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    private static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Holds the shared instance, which is created the first time Holder is used.
     */
    public static class Holder {
        public static final OuidProvider instance = new OuidProvider();
    }

    private static Intent serviceIntent() {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        return intent;
    }

    public boolean checkReady(Context context) {
        return context.getPackageManager().resolveService(serviceIntent(), 0) != null;
    }

    public String getValue(Context context, String key) {
        // Binding callbacks arrive on the main thread, so waiting there would always run out the
        // timeout. A main-thread call therefore returns "" at once.
        if (Looper.myLooper() == Looper.getMainLooper() || !checkReady(context)) {
            return "";
        }
        // The one-slot array lets the anonymous connection pass the binder back to this method.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // If binding is refused, nothing is bound, so the method returns before it takes the
        // parcels and before the finally block that unbinds.
        if (!context.bindService(serviceIntent(), connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most three seconds for the connection. On a timeout the finally block still
            // unbinds.
            if (!connected.await(3, TimeUnit.SECONDS)) {
                return "";
            }
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(context.getPackageName());
            data.writeString(signatureSha1(context));
            data.writeString(key);
            binder[0].transact(TRANSACTION_GET_ID, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, so it ends in the catch
            // block and gives "".
            reply.readException();
            String value = reply.readString();
            return value == null ? "" : value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Both parcels go back to the pool and the service is unbound on every path after
            // binding, including the early return.
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }

    private static String signatureSha1(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed. Its 20 SHA-1 bytes become 40 lowercase hex
        // characters, and %02x keeps a byte such as 0x0a as "0a".
        byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
