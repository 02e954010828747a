/*
 * Defines the binder interface that clients use to query the login state of a service provider,
 * fetch account data and session keys, register response callbacks and flag contact or calendar
 * sync as pending. The nested Stub receives incoming transactions, checks the interface token, and
 * reads the arguments from the parcel in a fixed order. It then calls the matching abstract method
 * that a subclass implements, and writes a no-exception marker followed by the result. Callers
 * must use the same transaction codes and write arguments in the same order, or the stub reads
 * mismatched values.
 */
package com.sec.android.app.sns;

import android.os.Binder;
import android.os.IInterface;

public interface ISnsService extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ISnsService
    {
        /**
         * Interface token that every caller must write first; enforceInterface in each case
         * rejects a parcel whose token differs, and the INTERFACE_TRANSACTION case returns it as
         * the interface name.
         */
        private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns.ISnsService";
        /**
         * Codes 1 to 7 select the method in onTransact; any other code falls through to the Binder
         * default.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_isLoggedIn = 3;
        static final int TRANSACTION_getLoggedInAccount = 4;
        static final int TRANSACTION_getEncryptedSessionKeys = 5;
        static final int TRANSACTION_setContactsSyncPending = 6;
        static final int TRANSACTION_setCalendarSyncPending = 7;


        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registers this object as the local implementation under DESCRIPTOR, so a lookup by
            // that token in the same process finds it directly instead of through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.sec.android.app.sns.ISnsServiceCallback _arg0;
                    // The callback arrives as a binder; asInterface gives the local object when
                    // the caller is in the same process, a proxy otherwise, and null when the
                    // binder is null.
                    _arg0 = com.sec.android.app.sns.ISnsServiceCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.registerCallback(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unregisterCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.sec.android.app.sns.ISnsServiceCallback _arg0;
                    _arg0 = com.sec.android.app.sns.ISnsServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLoggedIn:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _result = this.isLoggedIn(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLoggedInAccount:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String[] _result = this.getLoggedInAccount(_arg0);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_getEncryptedSessionKeys:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments, but the token check still runs before the call.
                    java.lang.String[] _result = this.getEncryptedSessionKeys();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_setContactsSyncPending:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // Booleans travel as ints: any non-zero value reads as true, so a sent 1 or 2
                    // both give isAdded true.
                    _arg1 = (0!=data.readInt());
                    boolean _result = this.setContactsSyncPending(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean result goes back as 1 or 0 so the caller can read it with
                    // readInt.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_setCalendarSyncPending:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    _arg1 = (0!=data.readInt());
                    boolean _result = this.setCalendarSyncPending(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
            }
            // Unrecognised codes go to the Binder default, which handles the standard system codes
            // and otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }
    }

    public int registerCallback(com.sec.android.app.sns.ISnsServiceCallback cb) throws android.os.RemoteException;

    public void unregisterCallback(com.sec.android.app.sns.ISnsServiceCallback cb) throws android.os.RemoteException;

    public int isLoggedIn(int serviceProvider) throws android.os.RemoteException;

    public java.lang.String[] getLoggedInAccount(int serviceProvider) throws android.os.RemoteException;

    public java.lang.String[] getEncryptedSessionKeys() throws android.os.RemoteException;

    public boolean setContactsSyncPending(int serviceProvider, boolean isAdded) throws android.os.RemoteException;

    public boolean setCalendarSyncPending(int serviceProvider, boolean isAdded) throws android.os.RemoteException;
}
