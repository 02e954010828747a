/*
 * Defines the one-way callback through which a request's outcome is reported to a client: request
 * id and type, success and continue flags, an optional Uri, error codes and a reason text. On the
 * sending side Proxy writes these fields into a parcel. On the receiving side Stub.onTransact
 * reads them back in the same order and calls onResponse on the client's implementation.
 * asInterface chooses between the two by checking whether the binder belongs to this process.
 */
package com.sec.android.app.sns;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISnsServiceCallback extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ISnsServiceCallback
    {
        private static final String DESCRIPTOR = "com.sec.android.app.sns.ISnsServiceCallback";
        static final int TRANSACTION_onResponse = 1;

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it was created in this process,
         * and a new Proxy around the binder otherwise.
         */
        public static ISnsServiceCallback asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISnsServiceCallback)) {
                return (ISnsServiceCallback)iin;
            }
            return new Proxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Stays true for both handled codes; only the default branch can report an unhandled
            // transaction.
            boolean bRet = true;
            switch (code)
            {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_onResponse:
            {
                data.enforceInterface(DESCRIPTOR);
                int reqID = data.readInt();
                int reqType = data.readInt();
                boolean bSuccess = data.readInt() != 0 ? true : false;
                boolean bContinue = data.readInt() != 0 ? true : false;
                Uri uri = null;

                // A leading 1 means a Uri follows; a 0 means none was sent and uri stays null,
                // matching the flag that Proxy writes.
                if (data.readInt() != 0) {
                    uri = (Uri)Uri.CREATOR.createFromParcel(data);
                }

                int errCode = data.readInt();
                int subErrCode = data.readInt();
                String reason = data.readString();
                onResponse(reqID, reqType, bSuccess, bContinue, uri, errCode, subErrCode, reason);
                break;
            }
            default:
                bRet = super.onTransact(code, data, reply, flags);
            }
            return bRet;
        }

        private static class Proxy implements ISnsServiceCallback
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onResponse(int reqID, int reqType, boolean bSuccess, boolean bContinue, Uri uri,
                    int errCode, int subErrCode, String reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(reqID);
                    data.writeInt(reqType);
                    data.writeInt(bSuccess ? 1 : 0);
                    data.writeInt(bContinue ? 1 : 0);

                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(errCode);
                    data.writeInt(subErrCode);
                    data.writeString(reason);
                    // Code 1 is TRANSACTION_onResponse; flag 1 makes the call one-way, so no reply
                    // parcel is passed and the sender does not wait for the client to run
                    // onResponse.
                    mRemote.transact(1, data, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }

      public abstract void onResponse(int reqID, int reqType, boolean bSuccess, boolean bContinue, Uri uri, int errCode, int subErrCode, String reason) throws RemoteException;
}
