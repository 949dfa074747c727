/*
 * Binder contract for the artist matcher. The interface lists ten calls, Stub runs on the service
 * side and dispatches incoming transactions to them, and Proxy2 runs on the client side and packs
 * each call into a Parcel. Each call has a fixed code (init 1, release 2, reset 3, normalizeName
 * 4, matchName 5, fetchTags 6, splitArtists 7, getAlias 8, getSearchKey 9, matchArtists 10), and
 * Proxy2 and onTransact must agree on that code and on argument order. Every request begins with
 * the descriptor token, which onTransact checks before reading any arguments.
 */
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

public abstract interface IArtistMatcherService extends IInterface
{

  /**
   * Transaction 6: the result crosses Binder through writeStringArray and createStringArray.
   */
  public abstract String[] fetchTags(String paramString)
          throws RemoteException;

  /**
   * Transaction 1: no arguments and no result, though a failure on the service side still surfaces
   * through readException.
   */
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

  /**
   * Transaction 7: the two strings are sent and read back in parameter order.
   */
  public abstract String[] splitArtists(String paramString1, String paramString2)
          throws RemoteException;

  public abstract void reset()
          throws RemoteException;

  public abstract String getSearchKey(String paramString)
          throws RemoteException;

  /**
   * Transaction 10: list elements are flattened with ArtistMatcherExtra's parcel format in both
   * directions.
   */
  public abstract List<ArtistMatcherExtra> matchArtists(List<ArtistMatcherExtra> paramList)
          throws RemoteException;

  /**
   * Base for the service-side implementation: a subclass supplies the ten calls, and onTransact
   * routes each incoming code to one of them.
   */
  public static abstract class Stub extends Binder
          implements IArtistMatcherService
  {
    public Stub()
    {
      // Registering the descriptor lets queryLocalInterface on this binder return the Stub itself,
      // so a caller in the same process gets the object without any parceling.
      attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
    }

    /**
     * A null binder gives null. A binder whose local interface is an IArtistMatcherService is
     * returned as is; any other binder is wrapped in a new Proxy2.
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
      // The instanceof check guards the cast in case a different interface was registered under
      // the same descriptor.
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

    /**
     * For each known code it verifies the token, reads arguments in the order Proxy2 writes them,
     * calls the local method, then writes the no-exception header followed by the result. An
     * exception thrown by the method is not caught here.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 192573449984020L);
        if (localSwordProxyResult.isSupported)
          return (Boolean)localSwordProxyResult.result;
      }
      switch (code)
      {
        default:
          // Codes not listed below, except 10, go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        // Answers an interface query with the descriptor, so a caller can learn which contract the
        // binder serves.
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          return true;
        case 1:
          // enforceInterface rejects a parcel whose leading token is not this descriptor, before
          // any argument is read.
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          init();
          // The no-exception header must come before any result, because Proxy2 calls
          // readException before reading the result.
          reply.writeNoException();
          return true;
        case 2:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          release();
          reply.writeNoException();
          return true;
        case 3:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          reset();
          reply.writeNoException();
          return true;
        case 4:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String normalizedName = normalizeName(data.readString());
          reply.writeNoException();
          reply.writeString(normalizedName);
          return true;
        case 5:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String matchedName = matchName(data.readString());
          reply.writeNoException();
          reply.writeString(matchedName);
          return true;
        case 6:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String[] tags = fetchTags(data.readString());
          reply.writeNoException();
          reply.writeStringArray(tags);
          return true;
        case 7:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // Java evaluates arguments left to right, so the first string read becomes paramString1,
          // matching the proxy's write order.
          String[] artists = splitArtists(data.readString(), data.readString());
          reply.writeNoException();
          reply.writeStringArray(artists);
          return true;
        case 8:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String alias = getAlias(data.readString());
          reply.writeNoException();
          reply.writeString(alias);
          return true;
        case 9:
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          String searchKey = getSearchKey(data.readString());
          reply.writeNoException();
          reply.writeString(searchKey);
          return true;
        // Code 10 has no body inside the switch, so control leaves the switch and runs the
        // matchArtists handling below; every other code has already returned.
        case 10:
      }
      data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
      // createTypedArrayList rebuilds each element through ArtistMatcherExtra.CREATOR, and
      // writeTypedList sends the result list back in the same format.
      List matches = matchArtists(data.createTypedArrayList(ArtistMatcherExtra.CREATOR));
      reply.writeNoException();
      reply.writeTypedList(matches);
      return true;
    }

    /**
     * Client-side implementation that turns each call into a synchronous transact on the wrapped
     * binder, using the code onTransact expects.
     */
    private static class Proxy2
            implements IArtistMatcherService
    {
      /**
       * Binder of the service, set once in the constructor and returned by asBinder.
       */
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
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          data.writeString(paramString);
          // Flag 0 makes the call block until the service has filled reply.
          this.remote.transact(6, data, reply, 0);
          // Rethrows an exception that the service side recorded in reply, before any result is
          // read.
          reply.readException();
          // A null array written by the service comes back as null here.
          String[] arrayOfString = reply.createStringArray();
          return arrayOfString;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void init()
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // Code 1 sends only the token, and the reply holds nothing but the exception header.
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void release()
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // Code 2 must match the release case in onTransact.
          this.remote.transact(2, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String normalizeName(String paramString)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // The argument follows the token and pairs with the single readString in onTransact case
          // 4.
          data.writeString(paramString);
          this.remote.transact(4, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String matchName(String paramString)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          data.writeString(paramString);
          // Code 5 routes to matchName on the service.
          this.remote.transact(5, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String[] splitArtists(String paramString1, String paramString2)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          data.writeString(paramString1);
          data.writeString(paramString2);
          // Both writes must stay in this order to match the two reads in onTransact case 7.
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          return reply.createStringArray();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getAlias(String paramString)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          data.writeString(paramString);
          // Code 8 routes to getAlias.
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getSearchKey(String paramString)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          data.writeString(paramString);
          // Code 9 routes to getSearchKey.
          this.remote.transact(9, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void reset()
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // Code 3 matches the reset case in onTransact.
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public List<ArtistMatcherExtra> matchArtists(List<ArtistMatcherExtra> paramList)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService");
          // writeTypedList writes the list size, then each element through its writeToParcel.
          data.writeTypedList(paramList);
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          // The returned list is newly built from the reply, not the list that was passed in.
          return reply.createTypedArrayList(ArtistMatcherExtra.CREATOR);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
