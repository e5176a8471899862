/*
 * Defines a Binder client contract for a remote service with four calls: a readiness check, two
 * calls that take and return byte arrays, and a string check that returns a boolean.
 * Stub.asInterface hands back the same-process implementation when the binder has one registered
 * under the descriptor string, and otherwise wraps the binder in Proxy. Proxy writes each call
 * into a Parcel that starts with that descriptor token, sends it with a fixed transaction code and
 * reads the typed result from the reply. Each Proxy method obtains two parcels and recycles both
 * in finally, so they go back to the pool even when transact or readException throws.
 */
package bankservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BankServiceInterface extends IInterface {
    boolean isReady() throws RemoteException;

    byte[] exchangeBytes(byte[] data) throws RemoteException;

    byte[] transformBytes(byte[] data, String flag) throws RemoteException;

    boolean verifyString(String flag) throws RemoteException;

    abstract class Stub extends Binder implements BankServiceInterface {

        /**
         * A null binder yields null. queryLocalInterface returns non-null only when the service
         * object lives in this process, so local callers skip parceling entirely.
         */
        public static BankServiceInterface asInterface(IBinder binder) {
            if (null == binder) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                if (iInterface != null && (iInterface instanceof BankServiceInterface)) {
                    return (BankServiceInterface) iInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        public static final class Proxy implements BankServiceInterface {

            /**
             * Every transaction in Proxy goes to this binder, and asBinder returns it unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final byte[] transformBytes(byte[] data, String flag) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result = null;
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    request.writeByteArray(data);
                    request.writeString(flag);
                    // The service side must dispatch the same code for this call: 7 here, 4 for
                    // isReady, 2 for exchangeBytes and 8 for verifyString. Flag 0 makes this a
                    // blocking call that waits for the reply.
                    remote.transact(7, request, reply, 0);
                    // Rethrows any exception the service wrote into the reply, so the result is
                    // read only after a normal completion.
                    reply.readException();
                    // Yields null when the service wrote a null array.
                    result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final boolean isReady() throws RemoteException {
                boolean ready = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    remote.transact(4, request, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value counts as true.
                    if (reply.readInt() != 0) {
                        ready = true;
                    }
                    return ready;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final byte[] exchangeBytes(byte[] data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result = null;
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    request.writeByteArray(data);
                    remote.transact(2, request, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final boolean verifyString(String flag) throws RemoteException {
                boolean verified = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    request.writeString(flag);
                    remote.transact(8, request, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        verified = true;
                    }
                    return verified;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

        }
    }
}
