/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.sec.android.app.sns;
public interface ISnsDataUpdate extends android.os.IInterface
{
  /** Default implementation for ISnsDataUpdate. */
  public static class Default implements com.sec.android.app.sns.ISnsDataUpdate
  {
    @Override public void updateActivityReadFlag(long messageId, boolean bReadFlag) throws android.os.RemoteException
    {
    }
    @Override public void updateFriendLinkPhonebook(int spType, java.lang.String peopleId, long contactId) throws android.os.RemoteException
    {
    }
    @Override public void updateFriendLinkPhonebookLong(long oldRawContactId, long newContactId) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.sec.android.app.sns.ISnsDataUpdate
  {
    private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns.ISnsDataUpdate";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.sec.android.app.sns.ISnsDataUpdate interface,
     * generating a proxy if needed.
     */
    public static com.sec.android.app.sns.ISnsDataUpdate asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.sec.android.app.sns.ISnsDataUpdate))) {
        return ((com.sec.android.app.sns.ISnsDataUpdate)iin);
      }
      return new com.sec.android.app.sns.ISnsDataUpdate.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_updateActivityReadFlag:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.updateActivityReadFlag(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateFriendLinkPhonebook:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          this.updateFriendLinkPhonebook(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateFriendLinkPhonebookLong:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          this.updateFriendLinkPhonebookLong(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.sec.android.app.sns.ISnsDataUpdate
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void updateActivityReadFlag(long messageId, boolean bReadFlag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(messageId);
          _data.writeInt(((bReadFlag)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateActivityReadFlag, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateActivityReadFlag(messageId, bReadFlag);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateFriendLinkPhonebook(int spType, java.lang.String peopleId, long contactId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(spType);
          _data.writeString(peopleId);
          _data.writeLong(contactId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateFriendLinkPhonebook, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateFriendLinkPhonebook(spType, peopleId, contactId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateFriendLinkPhonebookLong(long oldRawContactId, long newContactId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(oldRawContactId);
          _data.writeLong(newContactId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateFriendLinkPhonebookLong, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateFriendLinkPhonebookLong(oldRawContactId, newContactId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.sec.android.app.sns.ISnsDataUpdate sDefaultImpl;
    }
    static final int TRANSACTION_updateActivityReadFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_updateFriendLinkPhonebook = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_updateFriendLinkPhonebookLong = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    public static boolean setDefaultImpl(com.sec.android.app.sns.ISnsDataUpdate impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.sec.android.app.sns.ISnsDataUpdate getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void updateActivityReadFlag(long messageId, boolean bReadFlag) throws android.os.RemoteException;
  public void updateFriendLinkPhonebook(int spType, java.lang.String peopleId, long contactId) throws android.os.RemoteException;
  public void updateFriendLinkPhonebookLong(long oldRawContactId, long newContactId) throws android.os.RemoteException;
}
