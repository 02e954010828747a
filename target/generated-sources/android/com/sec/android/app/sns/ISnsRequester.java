/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.sec.android.app.sns;
public interface ISnsRequester extends android.os.IInterface
{
  /** Default implementation for ISnsRequester. */
  public static class Default implements com.sec.android.app.sns.ISnsRequester
  {
    @Override public int authLogin(int appID, int spType, java.lang.String username, java.lang.String password) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int authLogout(int appID, int spType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int authKeyResolve(int appID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int authKeyDelete(int appID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int activityForward(int appID, java.lang.String activityID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int activityRetrieve(int appID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int commentPost(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID, java.lang.String content) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int commentRetrieve(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID, boolean bFetchFromServer) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int commentRetrieveNext(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int friendListRetrieve(int appID, int spType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int messageFolderRetrieve(int appID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int messageGet(int appID, int spType, java.lang.String threadID, java.lang.String messageID, java.lang.String messageFolder) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int messagePost(int appID, int spType, java.lang.String[] receiverIDs, java.lang.String title, java.lang.String content, java.lang.String replyMessageID, java.lang.String replyThreadID, java.lang.String replyFolder) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int messageThreadRetrieve(int appID, java.lang.String folder, java.lang.String threadId, boolean bFetchFromServer) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int messageThreadRetrieveNext(int appID, java.lang.String folder, java.lang.String threadId) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int notificationPost(int appID, int[] notifySpType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int peopleProfileGet(int appID, int spType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int peopleProfileSet(int appID, int[] spTypeList, java.lang.String statusMsg) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoAlbumGet(int appID, int spType, java.lang.String peopleID, boolean bFetchFromServer) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoAlbumGetNext(int appID, int spType, java.lang.String peopleID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoAlbumRetrieve(int appID, int spType, java.lang.String albumID, java.lang.String peopleID, boolean bFetchFromServer) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoAlbumRetrieveNext(int appID, int spType, java.lang.String albumID, java.lang.String peopleID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoGet(int appID, int spType, java.lang.String photoID, java.lang.String authorID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoGetBody(int appID, java.lang.String photoURL) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int photoUpload(int appID, int spType, java.lang.String fileName, java.lang.String content, java.lang.String title, java.lang.String tag, android.os.ParcelFileDescriptor pfd) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int scheduleRetrieve(int appID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int serviceProviderDeepLinkGet(int appID, int spType, java.lang.String linkType, java.lang.String deeplinkUrl, java.lang.String peopleID, java.lang.String targetID, java.lang.String targetSubID, java.lang.String targetCommentID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public boolean abortPhotoUpload(int appID, int reqID) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean abortPhotoDownload(int appID) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean abortPhotoDownloadByRequestId(int appID, int requestID) throws android.os.RemoteException
    {
      return false;
    }
    @Override public int syncContactsNow(int appID, int spType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int syncCalendarNow(int appID, int spType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public boolean cancelSync(int appID, int pollingID) throws android.os.RemoteException
    {
      return false;
    }
    @Override public int snsGatewayHostGet(int appID) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int oAuthCredentialGet(int appId, int spType, java.lang.String url, java.lang.String mimeType) throws android.os.RemoteException
    {
      return 0;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.sec.android.app.sns.ISnsRequester
  {
    private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns.ISnsRequester";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.sec.android.app.sns.ISnsRequester interface,
     * generating a proxy if needed.
     */
    public static com.sec.android.app.sns.ISnsRequester asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.sec.android.app.sns.ISnsRequester))) {
        return ((com.sec.android.app.sns.ISnsRequester)iin);
      }
      return new com.sec.android.app.sns.ISnsRequester.Stub.Proxy(obj);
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
        case TRANSACTION_authLogin:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          int _result = this.authLogin(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_authLogout:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.authLogout(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_authKeyResolve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.authKeyResolve(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_authKeyDelete:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.authKeyDelete(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_activityForward:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _result = this.activityForward(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_activityRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.activityRetrieve(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_commentPost:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          java.lang.String _arg5;
          _arg5 = data.readString();
          java.lang.String _arg6;
          _arg6 = data.readString();
          int _result = this.commentPost(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_commentRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          java.lang.String _arg5;
          _arg5 = data.readString();
          boolean _arg6;
          _arg6 = (0!=data.readInt());
          int _result = this.commentRetrieve(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_commentRetrieveNext:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          java.lang.String _arg5;
          _arg5 = data.readString();
          int _result = this.commentRetrieveNext(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_friendListRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.friendListRetrieve(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_messageFolderRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.messageFolderRetrieve(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_messageGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _result = this.messageGet(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_messagePost:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String[] _arg2;
          _arg2 = data.createStringArray();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          java.lang.String _arg5;
          _arg5 = data.readString();
          java.lang.String _arg6;
          _arg6 = data.readString();
          java.lang.String _arg7;
          _arg7 = data.readString();
          int _result = this.messagePost(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_messageThreadRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          int _result = this.messageThreadRetrieve(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_messageThreadRetrieveNext:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          int _result = this.messageThreadRetrieveNext(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_notificationPost:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int[] _arg1;
          _arg1 = data.createIntArray();
          int _result = this.notificationPost(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_peopleProfileGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.peopleProfileGet(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_peopleProfileSet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int[] _arg1;
          _arg1 = data.createIntArray();
          java.lang.String _arg2;
          _arg2 = data.readString();
          int _result = this.peopleProfileSet(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoAlbumGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          int _result = this.photoAlbumGet(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoAlbumGetNext:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          int _result = this.photoAlbumGetNext(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoAlbumRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          boolean _arg4;
          _arg4 = (0!=data.readInt());
          int _result = this.photoAlbumRetrieve(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoAlbumRetrieveNext:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          int _result = this.photoAlbumRetrieveNext(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          int _result = this.photoGet(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoGetBody:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _result = this.photoGetBody(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_photoUpload:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          java.lang.String _arg5;
          _arg5 = data.readString();
          android.os.ParcelFileDescriptor _arg6;
          if ((0!=data.readInt())) {
            _arg6 = android.os.ParcelFileDescriptor.CREATOR.createFromParcel(data);
          }
          else {
            _arg6 = null;
          }
          int _result = this.photoUpload(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_scheduleRetrieve:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.scheduleRetrieve(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_serviceProviderDeepLinkGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          java.lang.String _arg5;
          _arg5 = data.readString();
          java.lang.String _arg6;
          _arg6 = data.readString();
          java.lang.String _arg7;
          _arg7 = data.readString();
          int _result = this.serviceProviderDeepLinkGet(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_abortPhotoUpload:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          boolean _result = this.abortPhotoUpload(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_abortPhotoDownload:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.abortPhotoDownload(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_abortPhotoDownloadByRequestId:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          boolean _result = this.abortPhotoDownloadByRequestId(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_syncContactsNow:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.syncContactsNow(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_syncCalendarNow:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.syncCalendarNow(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_cancelSync:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          boolean _result = this.cancelSync(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_snsGatewayHostGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.snsGatewayHostGet(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_oAuthCredentialGet:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          int _result = this.oAuthCredentialGet(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.sec.android.app.sns.ISnsRequester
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
      @Override public int authLogin(int appID, int spType, java.lang.String username, java.lang.String password) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(username);
          _data.writeString(password);
          boolean _status = mRemote.transact(Stub.TRANSACTION_authLogin, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().authLogin(appID, spType, username, password);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int authLogout(int appID, int spType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_authLogout, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().authLogout(appID, spType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int authKeyResolve(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_authKeyResolve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().authKeyResolve(appID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int authKeyDelete(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_authKeyDelete, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().authKeyDelete(appID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int activityForward(int appID, java.lang.String activityID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeString(activityID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_activityForward, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().activityForward(appID, activityID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int activityRetrieve(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_activityRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().activityRetrieve(appID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int commentPost(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID, java.lang.String content) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(targetID);
          _data.writeString(targetAuthorID);
          _data.writeString(targetType);
          _data.writeString(targetSubID);
          _data.writeString(content);
          boolean _status = mRemote.transact(Stub.TRANSACTION_commentPost, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().commentPost(appID, spType, targetID, targetAuthorID, targetType, targetSubID, content);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int commentRetrieve(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID, boolean bFetchFromServer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(targetID);
          _data.writeString(targetAuthorID);
          _data.writeString(targetType);
          _data.writeString(targetSubID);
          _data.writeInt(((bFetchFromServer)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_commentRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().commentRetrieve(appID, spType, targetID, targetAuthorID, targetType, targetSubID, bFetchFromServer);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int commentRetrieveNext(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(targetID);
          _data.writeString(targetAuthorID);
          _data.writeString(targetType);
          _data.writeString(targetSubID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_commentRetrieveNext, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().commentRetrieveNext(appID, spType, targetID, targetAuthorID, targetType, targetSubID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int friendListRetrieve(int appID, int spType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_friendListRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().friendListRetrieve(appID, spType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int messageFolderRetrieve(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_messageFolderRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().messageFolderRetrieve(appID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int messageGet(int appID, int spType, java.lang.String threadID, java.lang.String messageID, java.lang.String messageFolder) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(threadID);
          _data.writeString(messageID);
          _data.writeString(messageFolder);
          boolean _status = mRemote.transact(Stub.TRANSACTION_messageGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().messageGet(appID, spType, threadID, messageID, messageFolder);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int messagePost(int appID, int spType, java.lang.String[] receiverIDs, java.lang.String title, java.lang.String content, java.lang.String replyMessageID, java.lang.String replyThreadID, java.lang.String replyFolder) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeStringArray(receiverIDs);
          _data.writeString(title);
          _data.writeString(content);
          _data.writeString(replyMessageID);
          _data.writeString(replyThreadID);
          _data.writeString(replyFolder);
          boolean _status = mRemote.transact(Stub.TRANSACTION_messagePost, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().messagePost(appID, spType, receiverIDs, title, content, replyMessageID, replyThreadID, replyFolder);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int messageThreadRetrieve(int appID, java.lang.String folder, java.lang.String threadId, boolean bFetchFromServer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeString(folder);
          _data.writeString(threadId);
          _data.writeInt(((bFetchFromServer)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_messageThreadRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().messageThreadRetrieve(appID, folder, threadId, bFetchFromServer);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int messageThreadRetrieveNext(int appID, java.lang.String folder, java.lang.String threadId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeString(folder);
          _data.writeString(threadId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_messageThreadRetrieveNext, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().messageThreadRetrieveNext(appID, folder, threadId);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int notificationPost(int appID, int[] notifySpType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeIntArray(notifySpType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_notificationPost, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().notificationPost(appID, notifySpType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int peopleProfileGet(int appID, int spType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_peopleProfileGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().peopleProfileGet(appID, spType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int peopleProfileSet(int appID, int[] spTypeList, java.lang.String statusMsg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeIntArray(spTypeList);
          _data.writeString(statusMsg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_peopleProfileSet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().peopleProfileSet(appID, spTypeList, statusMsg);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoAlbumGet(int appID, int spType, java.lang.String peopleID, boolean bFetchFromServer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(peopleID);
          _data.writeInt(((bFetchFromServer)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoAlbumGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoAlbumGet(appID, spType, peopleID, bFetchFromServer);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoAlbumGetNext(int appID, int spType, java.lang.String peopleID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(peopleID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoAlbumGetNext, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoAlbumGetNext(appID, spType, peopleID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoAlbumRetrieve(int appID, int spType, java.lang.String albumID, java.lang.String peopleID, boolean bFetchFromServer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(albumID);
          _data.writeString(peopleID);
          _data.writeInt(((bFetchFromServer)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoAlbumRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoAlbumRetrieve(appID, spType, albumID, peopleID, bFetchFromServer);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoAlbumRetrieveNext(int appID, int spType, java.lang.String albumID, java.lang.String peopleID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(albumID);
          _data.writeString(peopleID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoAlbumRetrieveNext, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoAlbumRetrieveNext(appID, spType, albumID, peopleID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoGet(int appID, int spType, java.lang.String photoID, java.lang.String authorID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(photoID);
          _data.writeString(authorID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoGet(appID, spType, photoID, authorID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoGetBody(int appID, java.lang.String photoURL) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeString(photoURL);
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoGetBody, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoGetBody(appID, photoURL);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int photoUpload(int appID, int spType, java.lang.String fileName, java.lang.String content, java.lang.String title, java.lang.String tag, android.os.ParcelFileDescriptor pfd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(fileName);
          _data.writeString(content);
          _data.writeString(title);
          _data.writeString(tag);
          if ((pfd!=null)) {
            _data.writeInt(1);
            pfd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_photoUpload, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().photoUpload(appID, spType, fileName, content, title, tag, pfd);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int scheduleRetrieve(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_scheduleRetrieve, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().scheduleRetrieve(appID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int serviceProviderDeepLinkGet(int appID, int spType, java.lang.String linkType, java.lang.String deeplinkUrl, java.lang.String peopleID, java.lang.String targetID, java.lang.String targetSubID, java.lang.String targetCommentID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          _data.writeString(linkType);
          _data.writeString(deeplinkUrl);
          _data.writeString(peopleID);
          _data.writeString(targetID);
          _data.writeString(targetSubID);
          _data.writeString(targetCommentID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_serviceProviderDeepLinkGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().serviceProviderDeepLinkGet(appID, spType, linkType, deeplinkUrl, peopleID, targetID, targetSubID, targetCommentID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean abortPhotoUpload(int appID, int reqID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(reqID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_abortPhotoUpload, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().abortPhotoUpload(appID, reqID);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean abortPhotoDownload(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_abortPhotoDownload, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().abortPhotoDownload(appID);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean abortPhotoDownloadByRequestId(int appID, int requestID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(requestID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_abortPhotoDownloadByRequestId, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().abortPhotoDownloadByRequestId(appID, requestID);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int syncContactsNow(int appID, int spType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_syncContactsNow, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().syncContactsNow(appID, spType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int syncCalendarNow(int appID, int spType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(spType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_syncCalendarNow, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().syncCalendarNow(appID, spType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean cancelSync(int appID, int pollingID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          _data.writeInt(pollingID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_cancelSync, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().cancelSync(appID, pollingID);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int snsGatewayHostGet(int appID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_snsGatewayHostGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().snsGatewayHostGet(appID);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int oAuthCredentialGet(int appId, int spType, java.lang.String url, java.lang.String mimeType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appId);
          _data.writeInt(spType);
          _data.writeString(url);
          _data.writeString(mimeType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_oAuthCredentialGet, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().oAuthCredentialGet(appId, spType, url, mimeType);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.sec.android.app.sns.ISnsRequester sDefaultImpl;
    }
    static final int TRANSACTION_authLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_authLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_authKeyResolve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_authKeyDelete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_activityForward = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_activityRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_commentPost = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_commentRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_commentRetrieveNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_friendListRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_messageFolderRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_messageGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_messagePost = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_messageThreadRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_messageThreadRetrieveNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_notificationPost = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_peopleProfileGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_peopleProfileSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_photoAlbumGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_photoAlbumGetNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_photoAlbumRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_photoAlbumRetrieveNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_photoGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_photoGetBody = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_photoUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_scheduleRetrieve = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_serviceProviderDeepLinkGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_abortPhotoUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_abortPhotoDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_abortPhotoDownloadByRequestId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_syncContactsNow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_syncCalendarNow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_cancelSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_snsGatewayHostGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_oAuthCredentialGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    public static boolean setDefaultImpl(com.sec.android.app.sns.ISnsRequester impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.sec.android.app.sns.ISnsRequester getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public int authLogin(int appID, int spType, java.lang.String username, java.lang.String password) throws android.os.RemoteException;
  public int authLogout(int appID, int spType) throws android.os.RemoteException;
  public int authKeyResolve(int appID) throws android.os.RemoteException;
  public int authKeyDelete(int appID) throws android.os.RemoteException;
  public int activityForward(int appID, java.lang.String activityID) throws android.os.RemoteException;
  public int activityRetrieve(int appID) throws android.os.RemoteException;
  public int commentPost(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID, java.lang.String content) throws android.os.RemoteException;
  public int commentRetrieve(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID, boolean bFetchFromServer) throws android.os.RemoteException;
  public int commentRetrieveNext(int appID, int spType, java.lang.String targetID, java.lang.String targetAuthorID, java.lang.String targetType, java.lang.String targetSubID) throws android.os.RemoteException;
  public int friendListRetrieve(int appID, int spType) throws android.os.RemoteException;
  public int messageFolderRetrieve(int appID) throws android.os.RemoteException;
  public int messageGet(int appID, int spType, java.lang.String threadID, java.lang.String messageID, java.lang.String messageFolder) throws android.os.RemoteException;
  public int messagePost(int appID, int spType, java.lang.String[] receiverIDs, java.lang.String title, java.lang.String content, java.lang.String replyMessageID, java.lang.String replyThreadID, java.lang.String replyFolder) throws android.os.RemoteException;
  public int messageThreadRetrieve(int appID, java.lang.String folder, java.lang.String threadId, boolean bFetchFromServer) throws android.os.RemoteException;
  public int messageThreadRetrieveNext(int appID, java.lang.String folder, java.lang.String threadId) throws android.os.RemoteException;
  public int notificationPost(int appID, int[] notifySpType) throws android.os.RemoteException;
  public int peopleProfileGet(int appID, int spType) throws android.os.RemoteException;
  public int peopleProfileSet(int appID, int[] spTypeList, java.lang.String statusMsg) throws android.os.RemoteException;
  public int photoAlbumGet(int appID, int spType, java.lang.String peopleID, boolean bFetchFromServer) throws android.os.RemoteException;
  public int photoAlbumGetNext(int appID, int spType, java.lang.String peopleID) throws android.os.RemoteException;
  public int photoAlbumRetrieve(int appID, int spType, java.lang.String albumID, java.lang.String peopleID, boolean bFetchFromServer) throws android.os.RemoteException;
  public int photoAlbumRetrieveNext(int appID, int spType, java.lang.String albumID, java.lang.String peopleID) throws android.os.RemoteException;
  public int photoGet(int appID, int spType, java.lang.String photoID, java.lang.String authorID) throws android.os.RemoteException;
  public int photoGetBody(int appID, java.lang.String photoURL) throws android.os.RemoteException;
  public int photoUpload(int appID, int spType, java.lang.String fileName, java.lang.String content, java.lang.String title, java.lang.String tag, android.os.ParcelFileDescriptor pfd) throws android.os.RemoteException;
  public int scheduleRetrieve(int appID) throws android.os.RemoteException;
  public int serviceProviderDeepLinkGet(int appID, int spType, java.lang.String linkType, java.lang.String deeplinkUrl, java.lang.String peopleID, java.lang.String targetID, java.lang.String targetSubID, java.lang.String targetCommentID) throws android.os.RemoteException;
  public boolean abortPhotoUpload(int appID, int reqID) throws android.os.RemoteException;
  public boolean abortPhotoDownload(int appID) throws android.os.RemoteException;
  public boolean abortPhotoDownloadByRequestId(int appID, int requestID) throws android.os.RemoteException;
  public int syncContactsNow(int appID, int spType) throws android.os.RemoteException;
  public int syncCalendarNow(int appID, int spType) throws android.os.RemoteException;
  public boolean cancelSync(int appID, int pollingID) throws android.os.RemoteException;
  public int snsGatewayHostGet(int appID) throws android.os.RemoteException;
  public int oAuthCredentialGet(int appId, int spType, java.lang.String url, java.lang.String mimeType) throws android.os.RemoteException;
}
