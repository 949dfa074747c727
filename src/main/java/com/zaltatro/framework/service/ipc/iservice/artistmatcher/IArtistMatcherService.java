package com.zaltatro.framework.service.ipc.iservice.artistmatcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * Cross-process artist name matching service; the transaction codes 1 to 10 in Stub and Proxy2
 * must stay paired with the same methods on both sides.
 */
public abstract interface IArtistMatcherService extends IInterface
{

  public abstract String[] fetchTags(String paramString)
          throws RemoteException;

  public abstract void init()
          throws RemoteException;

  public abstract void release()
          throws RemoteException;

  public abstract String matchName(String paramString)
          throws RemoteException;

  public abstract String getAlias(String paramString)
          throws RemoteException;

  public abstract String normalizeName(String paramString)
          throws RemoteException;

  public abstract String[] splitArtists(String paramString1, String paramString2)
          throws RemoteException;

  public abstract void reset()
          throws RemoteException;

  public abstract String getSearchKey(String paramString)
          throws RemoteException;

  public abstract List<ArtistMatcherExtra> matchArtists(List<ArtistMatcherExtra> paramList)
          throws RemoteException;

  public static abstract class Stub extends Binder
          implements IArtistMatcherService
  {
    public Stub()
    {
      // Registers this object under the descriptor so that queryLocalInterface in asInterface can
      // return it directly inside the same process.
      attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
    }

    /**
     * Returns the local object when the binder lives in this process, otherwise wraps it in
     * Proxy2; a null binder gives null.
     */
    public static IArtistMatcherService asInterface(IBinder paramIBinder)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramIBinder, null, 192564860049426L);
        if (localSwordProxyResult.isSupported)
          return (IArtistMatcherService)localSwordProxyResult.result;
      }
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
      // The instanceof check guards against a local interface registered under the same descriptor
      // but of a different type.
      if ((localIInterface != null) && ((localIInterface instanceof IArtistMatcherService)))
        return (IArtistMatcherService)localIInterface;
      return new Proxy2(paramIBinder);
    }

    public IBinder asBinder()
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 192569155016723L);
        if (localSwordProxyResult.isSupported)
          return (IBinder)localSwordProxyResult.result;
      }
      return this;
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
            throws RemoteException
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy4Arg(paramInt1, paramParcel1, paramParcel2, paramInt2, this, 192573449984020L);
        if (localSwordProxyResult.isSupported)
          return (Boolean)localSwordProxyResult.result;
      }
      switch (paramInt1)
      {
        default:
          return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        // This code is Binder's INTERFACE_TRANSACTION; replying with the descriptor lets callers
        // check which interface they hold.
        case 1598968902:
          paramParcel2.writeString("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          return true;
        case 1:
          // Rejects a parcel whose interface token does not match, before any argument is read.
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          init();
          paramParcel2.writeNoException();
          return true;
        case 2:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          release();
          paramParcel2.writeNoException();
          return true;
        case 3:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          reset();
          paramParcel2.writeNoException();
          return true;
        case 4:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String str1 = normalizeName(paramParcel1.readString());
          paramParcel2.writeNoException();
          paramParcel2.writeString(str1);
          return true;
        case 5:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String str3 = matchName(paramParcel1.readString());
          paramParcel2.writeNoException();
          paramParcel2.writeString(str3);
          return true;
        case 6:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String[] arrayOfString2 = fetchTags(paramParcel1.readString());
          paramParcel2.writeNoException();
          paramParcel2.writeStringArray(arrayOfString2);
          return true;
        case 7:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // Both strings are read in the same order Proxy2.splitArtists writes them, first then
          // second.
          String[] arrayOfString1 = splitArtists(paramParcel1.readString(), paramParcel1.readString());
          paramParcel2.writeNoException();
          paramParcel2.writeStringArray(arrayOfString1);
          return true;
        case 8:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String str2 = getAlias(paramParcel1.readString());
          paramParcel2.writeNoException();
          paramParcel2.writeString(str2);
          return true;
        case 9:
          paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String str4 = getSearchKey(paramParcel1.readString());
          paramParcel2.writeNoException();
          paramParcel2.writeString(str4);
          return true;
        // Code 10 falls through the switch into the matchArtists handling below, and every other
        // code has already returned.
        case 10:
      }
      paramParcel1.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
      // Rebuilds the typed list using ArtistMatcherExtra.CREATOR, so both processes must agree on
      // that class's parcel layout.
      List localList = matchArtists(paramParcel1.createTypedArrayList(ArtistMatcherExtra.CREATOR));
      paramParcel2.writeNoException();
      paramParcel2.writeTypedList(localList);
      return true;
    }

    /**
     * Client-side proxy: each method writes the token and its arguments, performs a blocking
     * transact, then rethrows any exception the server recorded.
     */
    private static class Proxy2
            implements IArtistMatcherService
    {
      private IBinder remote;

      Proxy2(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      public IBinder asBinder()
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 192577744951317L);
          if (localSwordProxyResult.isSupported)
            return (IBinder)localSwordProxyResult.result;
        }
        return this.remote;
      }

      public String[] fetchTags(String paramString)
              throws RemoteException
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramString, this, 192607809722900L);
          if (localSwordProxyResult.isSupported)
            return (String[])localSwordProxyResult.result;
        }
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          localParcel1.writeString(paramString);
          this.remote.transact(6, localParcel1, localParcel2, 0);
          // A server-side exception written by writeNoException's counterpart is rethrown here
          // before the reply is read.
          localParcel2.readException();
          String[] arrayOfString = localParcel2.createStringArray();
          return arrayOfString;
        }
        finally
        {
          // Both parcels are recycled on every path, including when transact or readException
          // throws.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void init()
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // Flag 0 makes the call synchronous, so init returns only after the remote side has
          // finished.
          this.remote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void release()
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          this.remote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public String normalizeName(String paramString)
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          localParcel1.writeString(paramString);
          this.remote.transact(4, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readString();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public String matchName(String paramString)
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          localParcel1.writeString(paramString);
          this.remote.transact(5, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readString();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public String[] splitArtists(String paramString1, String paramString2)
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.remote.transact(7, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.createStringArray();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public String getAlias(String paramString)
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          localParcel1.writeString(paramString);
          this.remote.transact(8, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readString();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public String getSearchKey(String paramString)
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          localParcel1.writeString(paramString);
          this.remote.transact(9, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readString();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void reset()
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          this.remote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<ArtistMatcherExtra> matchArtists(List<ArtistMatcherExtra> paramList)
              throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // writeTypedList writes the list size followed by each element in order.
          localParcel1.writeTypedList(paramList);
          this.remote.transact(10, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.createTypedArrayList(ArtistMatcherExtra.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
