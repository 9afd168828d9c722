/*
 * Defines a Binder interface that answers whether the ROM is supported and what its name, version
 * and brand are. Stub.asInterface returns an in-process implementation if the binder has one
 * registered under the descriptor, and otherwise wraps the binder in a Proxy. Each Proxy call
 * writes an interface token and sends a transaction with a fixed code. If the transaction is not
 * handled and a default implementation is set, the call goes to that implementation; otherwise the
 * proxy reads any remote exception and then the result. The descriptor and tokens are produced at
 * runtime by two chained-XOR decoding routines.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoService extends IInterface {
    boolean isRomSupported() throws RemoteException;

    String getRomName() throws RemoteException;

    String getRomVersion() throws RemoteException;

    String getRomBrand() throws RemoteException;

    public static abstract class Stub extends Binder implements IInfoService {

        /**
         * Computed once when the class loads; asInterface uses it to look up an in-process
         * implementation.
         */
        private static final String DESCRIPTOR = decodeString("", 44);

        private static class Proxy implements IInfoService {
            /**
             * Shared fallback returned by getDefaultImpl; proxies delegate to it only when a
             * transaction is not handled.
             */
            public static IInfoService sInstance;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Turns each pair of characters into one byte by their positions in a lookup alphabet,
             * high nibble first, then undoes a chained XOR. The first byte is XORed with a fixed
             * constant, and each later byte with the previous decoded byte and a key taken from
             * flag. Any exception is printed and gives an empty result.
             */
            private static String decodeToken(String encryptedString, int flag) {
                try {
                    String base64code = "";
                    int ilen = encryptedString.length();
                    // Only full pairs are decoded, so an odd trailing character is ignored.
                    int len2 = ilen / 2;
                    char[] ec = encryptedString.toCharArray();
                    byte[] c = new byte[len2];

                    for (int i = 0; i < len2; i++) {
                        int k = 2 * i;
                        int i1 = base64code.indexOf(ec[k]) << 4 | base64code.indexOf(ec[k + 1]);
                        c[i] = (byte) i1;
                    }

                    // After the cast, only the low 8 bits of flag ^ 9 take part in the key.
                    byte r0 = (byte) (flag ^ 9);
                    c[0] = (byte) (c[0] ^ 0x3f);
                    byte t = c[0];
                    for (int i = 1; i < len2; i++) {
                        // The chain uses the already decoded previous byte, so decoding must run
                        // strictly from left to right.
                        c[i] = (byte) (t ^ c[i] ^ r0);
                        t = c[i];
                    }
                    return new String(c, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getRomName() throws RemoteException {
                // Both parcels come from a pool and go back to it in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 38));
                    // Code 5 must match the code the remote side dispatches for this method; a
                    // false return from transact means the call was not handled.
                    boolean _status = mRemote.transact(5, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRomName();
                    }
                    // Rethrows any exception the remote side wrote ahead of its result.
                    _reply.readException();

                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getRomVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 77));
                    // Transaction code 4 selects the version query.
                    boolean _status = mRemote.transact(4, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRomVersion();
                    }
                    _reply.readException();

                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getRomBrand() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 92));
                    // Transaction code 3 selects the brand query.
                    boolean _status = mRemote.transact(3, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRomBrand();
                    }
                    _reply.readException();

                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRomSupported() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 102));

                    // Transaction code 1 selects the support check.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isRomSupported();
                    }
                    _reply.readException();
                    // The reply carries the boolean as an int, and any nonzero value means true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Uses the same pair-to-byte and chained XOR scheme as the proxy's decodeToken, with
         * different constants: 0x6c for the first byte and flag ^ 23 as the key.
         */
        private static String decodeString(String encryptedString, int flag) {
            try {
                String base64code = "";
                int ilen = encryptedString.length();
                int len2 = ilen / 2;
                char[] ec = encryptedString.toCharArray();
                byte[] c = new byte[len2];

                for (int i = 0; i < len2; i++) {
                    int k = 2 * i;
                    int i1 = base64code.indexOf(ec[k]) << 4 | base64code.indexOf(ec[k + 1]);
                    c[i] = (byte) i1;
                }

                byte r0 = (byte) (flag ^ 23);
                c[0] = (byte) (c[0] ^ 0x6c);
                byte t = c[0];
                for (int i = 1; i < len2; i++) {
                    c[i] = (byte) (t ^ c[i] ^ r0);
                    t = c[i];
                }
                return new String(c, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Returns null for a null binder, the in-process object if one is registered under the
         * descriptor, and otherwise a new Proxy that marshals each call across the binder.
         */
        public static IInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decodeString("", 109));
            if (((null != iin) && (iin instanceof IInfoService))) {
                return ((IInfoService) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * Returns whatever is stored in Proxy.sInstance, which may be null; proxies check for null
         * before they delegate.
         */
        public static IInfoService getDefaultImpl() {
            return Proxy.sInstance;
        }


    }


}
