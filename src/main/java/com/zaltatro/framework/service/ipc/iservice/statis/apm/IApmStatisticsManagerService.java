/*
 * Defines a binder interface for recording and reading APM statistics keyed by ApmDataEnum, with a
 * Stub that serves it and a Proxy2 that calls it across processes. A caller gets an implementation
 * from Stub.asInterface: the local Stub in the same process, or a Proxy2 wrapping the remote
 * binder. Proxy2 writes the interface token and each argument, with objects behind a 1/0 presence
 * flag, sends a numbered transaction, then reads back any exception and result. Stub.onTransact
 * reads the same layout by code and invokes the matching method, so both sides must agree on every
 * code and field order.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.apm;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.DataCollectApmEntity;
import com.zaltatro.common.apm.NetQualityEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

/**
 * Each method below maps to a fixed transaction code shared by Stub.onTransact and Stub.Proxy2.
 * Changing a code or a parameter order on one side only makes the other side misread the parcel.
 */
public interface IApmStatisticsManagerService extends IInterface
{
  /**
   * Transaction 6. The long travels after the optional enum part, the same layout codes 1 to 7 all
   * use.
   */
  public void addBytes(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  public void addCount(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  public void addDuration(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  /**
   * Transactions 25 (getStatus) and 24 (getSummary) send only the interface token and get one
   * string back.
   */
  public String getStatus()
    throws RemoteException;

  public String getSummary()
    throws RemoteException;

  /**
   * Transaction 15. The long comes back in the reply after the no-exception header.
   */
  public long getValue(ApmDataEnum dataEnum)
    throws RemoteException;

  /**
   * Transaction 16. The map is sent with writeMap and rebuilt with readHashMap, so its keys and
   * values must be types Parcel can write.
   */
  public Map getValues(ApmDataEnum dataEnum)
    throws RemoteException;

  /**
   * Transactions 9 (isEnabled) and 8 (isSampled). The boolean comes back as an int, 1 for true and
   * 0 for false.
   */
  public boolean isEnabled(ApmDataEnum dataEnum)
    throws RemoteException;

  public boolean isSampled(ApmDataEnum dataEnum)
    throws RemoteException;

  /**
   * Transaction 13. The enum and the Bundle each carry their own presence flag, so either may be
   * null.
   */
  public void recordBundle(ApmDataEnum dataEnum, Bundle bundle)
    throws RemoteException;

  /**
   * Transaction 17. It takes two strings and no ApmDataEnum, written and read name first, then
   * value.
   */
  public void recordEvent(String name, String value)
    throws RemoteException;

  /**
   * Transactions 20 (recordNetQuality) and 21 (reportNetQuality) share one layout, so only the
   * code tells the service which method to run.
   */
  public void recordNetQuality(NetQualityEntity entity)
    throws RemoteException;

  public void recordPair(ApmDataEnum dataEnum, String name, String value)
    throws RemoteException;

  /**
   * Transaction 22. A null entity is sent as a lone 0 flag and arrives as null.
   */
  public void reportData(DataCollectApmEntity entity)
    throws RemoteException;

  public void reportNetQuality(NetQualityEntity entity)
    throws RemoteException;

  public void reset(ApmDataEnum dataEnum)
    throws RemoteException;

  public void setEnabled(ApmDataEnum dataEnum, boolean enabled)
    throws RemoteException;

  public void setFlag(ApmDataEnum dataEnum, boolean flag)
    throws RemoteException;

  public void setLimit(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  public void setSize(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  /**
   * Transaction 18. type is a bare int rather than an ApmDataEnum, followed by enabled as 1 or 0.
   */
  public void setSwitch(int type, boolean enabled)
    throws RemoteException;

  public void setTime(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  public void setTotal(ApmDataEnum dataEnum, long value)
    throws RemoteException;

  /**
   * Transactions 19 (start) and 11 (stop) carry only the optional enum.
   */
  public void start(ApmDataEnum dataEnum)
    throws RemoteException;

  public void stop(ApmDataEnum dataEnum)
    throws RemoteException;

  /**
   * Server-side base class. A service extends Stub and implements the interface methods. Binder
   * then delivers incoming calls to onTransact, which unmarshals each one and invokes the method
   * on this object.
   */
  public static abstract class Stub extends Binder
    implements IApmStatisticsManagerService
  {
    public Stub()
    {
      // Attaching under the descriptor lets queryLocalInterface hand this object to callers in the
      // same process, so asInterface skips the proxy for them.
      attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
    }

    /**
     * Chooses how a caller reaches the service. A null binder gives null; a binder living in this
     * process gives the Stub itself, so calls are plain Java calls; any other binder is wrapped in
     * a new Proxy2 that marshals every call. Example: a binder from another process has no local
     * interface, so the result is a Proxy2 around it.
     */
    public static IApmStatisticsManagerService asInterface(IBinder binder)
    {
      // Hot-patch hook: a patched implementation may supply the result instead.
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(binder, null, 191924909912597L);
        if (proxyResult.isSupported)
          return (IApmStatisticsManagerService)proxyResult.result;
      }
      // Checked only after the hook, so the hook also sees null binders.
      if (binder == null)
        return null;
      IInterface iInterface = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
      // The instanceof test means a local object attached under this descriptor that does not
      // implement this interface falls through and gets a Proxy2 instead of a bad cast.
      if ((iInterface != null) && ((iInterface instanceof IApmStatisticsManagerService)))
        return (IApmStatisticsManagerService)iInterface;
      return new IApmStatisticsManagerService.Stub.Proxy2(binder);
    }

    /**
     * The Stub is itself the Binder, so it returns this unless the hook supplies another value.
     */
    @Override
    public IBinder asBinder()
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 191929204879894L);
        if (proxyResult.isSupported)
          return (IBinder)proxyResult.result;
      }
      return this;
    }

    /**
     * Each handled case checks the interface token, reads arguments in the exact order Proxy2
     * wrote them, and calls the implementation. It then writes the no-exception header and any
     * result, and returns true. An exception thrown by an implementation method leaves onTransact
     * before writeNoException is reached.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult proxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 191933499847191L);
        if (proxyResult.isSupported)
          return ((Boolean)proxyResult.result).booleanValue();
      }
      switch (code)
      {
      // Codes not listed are left to Binder.onTransact, which returns false for codes it does not
      // handle.
      default:
        return super.onTransact(code, data, reply, flags);
      // This value is IBinder.INTERFACE_TRANSACTION. Replying with the descriptor lets the
      // platform ask which interface this binder implements; no token check is made for it.
      case 1598968902:
        reply.writeString("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        return true;
      case 1:
      {
        // enforceInterface throws SecurityException when the token written by the caller's
        // writeInterfaceToken does not match, so a call meant for another interface never reaches
        // setTime.
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        // Proxy2 writes 1 before a present ApmDataEnum and 0 for null, and only a 1 is followed by
        // an enum body. Example: setTime(e, 250) arrives as token, 1, body of e, 250, while
        // setTime(null, 250) arrives as token, 0, 250.
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // The long must be read after the enum part, because that is where Proxy2 wrote it.
        setTime(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 2:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // Codes 2 to 7 have the same layout as code 1, so a mismatched code would be read without
        // any error and reach the wrong method.
        addCount(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 3:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        addDuration(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 4:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        setSize(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 5:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        setTotal(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 6:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // Same enum-then-long layout as codes 1 to 5 and 7.
        addBytes(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 7:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        setLimit(dataEnum, data.readLong());
        reply.writeNoException();
        return true;
      }
      case 8:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // The boolean is sent as an int after the no-exception header, and Proxy2.isSampled
        // decodes it with != 0.
        boolean sampled = isSampled(dataEnum);
        reply.writeNoException();
        int sampledFlag = 0;
        if (sampled)
          sampledFlag = 1;
        reply.writeInt(sampledFlag);
        return true;
      }
      case 9:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        boolean enabled = isEnabled(dataEnum);
        reply.writeNoException();
        int enabledFlag = 0;
        if (enabled)
          enabledFlag = 1;
        // Same encoding as code 8: 1 for true, 0 for false, read back by Proxy2.isEnabled.
        reply.writeInt(enabledFlag);
        return true;
      }
      case 10:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // The two strings are read name first, then value, after the enum part, matching
        // recordPair's writes. writeString and readString carry null, so either string may be
        // null.
        recordPair(dataEnum, data.readString(), data.readString());
        reply.writeNoException();
        return true;
      }
      case 11:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // Codes 11 and 12 carry only the optional enum, so nothing follows its body.
        stop(dataEnum);
        reply.writeNoException();
        return true;
      }
      case 12:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        reset(dataEnum);
        reply.writeNoException();
        return true;
      }
      case 13:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // The Bundle has its own presence flag after the enum part. Enum and Bundle may each be
        // present or absent, giving four possible layouts.
        Bundle bundle;
        if (data.readInt() != 0)
          bundle = Bundle.CREATOR.createFromParcel(data);
        else
          bundle = null;
        recordBundle(dataEnum, bundle);
        reply.writeNoException();
        return true;
      }
      case 14:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // Any non-zero int counts as true, though Proxy2 writes only 1 or 0.
        boolean enabled = false;
        if (data.readInt() != 0)
          enabled = true;
        setEnabled(dataEnum, enabled);
        reply.writeNoException();
        return true;
      }
      case 15:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // Reply layout: the no-exception header, then the long.
        long value = getValue(dataEnum);
        reply.writeNoException();
        reply.writeLong(value);
        return true;
      }
      case 16:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        Map values = getValues(dataEnum);
        reply.writeNoException();
        // writeMap serializes the entries, and Proxy2.getValues rebuilds them with readHashMap.
        reply.writeMap(values);
        return true;
      }
      case 17:
        // Code 17 carries no enum, so no presence flag comes before the two strings.
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        recordEvent(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 18:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        // type is read as a bare int before the boolean, the order in which Proxy2.setSwitch
        // writes them.
        int type = data.readInt();
        boolean enabled = false;
        if (data.readInt() != 0)
          enabled = true;
        setSwitch(type, enabled);
        reply.writeNoException();
        return true;
      }
      case 19:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        // Both branches call start the same way. The split only decides whether an enum body is
        // read first.
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
        {
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
          start(dataEnum);
          reply.writeNoException();
          return true;
        }
        dataEnum = null;
        start(dataEnum);
        reply.writeNoException();
        return true;
      }
      case 20:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        NetQualityEntity entity;
        // Codes 20 and 21 differ only in the method called. The flag decides whether a
        // NetQualityEntity body follows.
        if (data.readInt() != 0)
        {
          entity = NetQualityEntity.CREATOR.createFromParcel(data);
          recordNetQuality(entity);
          reply.writeNoException();
          return true;
        }
        entity = null;
        recordNetQuality(entity);
        reply.writeNoException();
        return true;
      }
      case 21:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        NetQualityEntity entity;
        if (data.readInt() != 0)
        {
          entity = NetQualityEntity.CREATOR.createFromParcel(data);
          reportNetQuality(entity);
          reply.writeNoException();
          return true;
        }
        entity = null;
        reportNetQuality(entity);
        reply.writeNoException();
        return true;
      }
      case 22:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        DataCollectApmEntity entity;
        // A 0 flag means no body follows, so reportData receives null.
        if (data.readInt() != 0)
        {
          entity = DataCollectApmEntity.CREATOR.createFromParcel(data);
          reportData(entity);
          reply.writeNoException();
          return true;
        }
        entity = null;
        reportData(entity);
        reply.writeNoException();
        return true;
      }
      case 23:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        ApmDataEnum dataEnum;
        if (data.readInt() != 0)
          dataEnum = ApmDataEnum.CREATOR.createFromParcel(data);
        else
          dataEnum = null;
        // Same as code 14: the enum part, then an int read as != 0.
        boolean flag = false;
        if (data.readInt() != 0)
          flag = true;
        setFlag(dataEnum, flag);
        reply.writeNoException();
        return true;
      }
      case 24:
      {
        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
        // Code 24 has no arguments beyond the token. The reply is the header followed by the
        // summary string.
        String summary = getSummary();
        reply.writeNoException();
        reply.writeString(summary);
        return true;
      }
      // Code 25 ends the switch with no statement, so control drops to the code after it. Every
      // other case returns inside the switch, so only code 25 reaches the getStatus handling
      // below.
      case 25:
      }
      // Same pattern as code 24, replying with getStatus's string.
      data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
      String status = getStatus();
      reply.writeNoException();
      reply.writeString(status);
      return true;
    }

    private static class Proxy2
      implements IApmStatisticsManagerService
    {
      /**
       * The binder given to asInterface. Every transaction goes through it, and asBinder returns
       * it.
       */
      private IBinder remote;

      Proxy2(IBinder binder)
      {
        this.remote = binder;
      }

      @Override
      public void addBytes(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        // Both parcels are obtained before the try and recycled in finally, so they go back to the
        // pool even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must come first, because the receiving case calls enforceInterface on it
          // before reading anything else.
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          // Flag 1 followed by the enum body, or flag 0 alone for null. The receiving side reads
          // the flag to decide whether a body follows.
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeLong(value);
          // Flags 0 make the call synchronous: transact waits for the reply, and readException
          // then rethrows any exception the service side wrote.
          this.remote.transact(6, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void addCount(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        // When the hook reports isSupported, the call is skipped and nothing is sent to the
        // binder.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dataEnum, value, this, 191761701152791L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeLong(value);
          // Code 2 with the enum-then-long layout. A wrong code here would be read without error
          // by another setter's case.
          this.remote.transact(2, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void addDuration(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dataEnum, value, this, 191765996120592L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeLong(value);
          // Code 3, read by onTransact case 3 as enum part then long.
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder()
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 191748816250900L);
          if (proxyResult.isSupported)
            return (IBinder)proxyResult.result;
        }
        // Returns the wrapped remote binder rather than this, so passing the result to asInterface
        // wraps it in a new Proxy2.
        return this.remote;
      }

      @Override
      public String getStatus()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          // Code 25 sends only the token. Its string is read after readException confirms there is
          // no remote exception.
          this.remote.transact(25, data, reply, 0);
          reply.readException();
          String status = reply.readString();
          return status;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getSummary()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          // Code 24 uses the same token-only request and string reply as getStatus.
          this.remote.transact(24, data, reply, 0);
          reply.readException();
          String summary = reply.readString();
          return summary;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public long getValue(ApmDataEnum dataEnum)
        throws RemoteException
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult proxyResult = SwordProxy.proxy1Arg(dataEnum, this, 191817535728660L);
          // The hook result is unboxed as a Long, so a hook returning another type fails here with
          // ClassCastException.
          if (proxyResult.isSupported)
            return ((Long)proxyResult.result).longValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(15, data, reply, 0);
          reply.readException();
          // The long is read only after readException, matching the header-then-value order
          // written by case 15.
          long value = reply.readLong();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Map getValues(ApmDataEnum dataEnum)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(16, data, reply, 0);
          reply.readException();
          // Rebuilds the map using Proxy2's class loader, which resolves any Parcelable or
          // Serializable values inside it.
          Map values = reply.readHashMap(getClass().getClassLoader());
          return values;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isEnabled(ApmDataEnum dataEnum)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(9, data, reply, 0);
          reply.readException();
          // The reply int is decoded as != 0, matching the 1 or 0 written by onTransact case 9.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isSampled(ApmDataEnum dataEnum)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          // Case 8 writes 1 or 0 after the header, read back here the same way.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void recordBundle(ApmDataEnum dataEnum, Bundle bundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The Bundle gets its own flag after the enum part, mirroring the two flag reads in case
          // 13.
          if (bundle != null)
          {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(13, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void recordEvent(String name, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          // Name first, then value: the order in which case 17 reads them, with no enum flag
          // before them.
          data.writeString(name);
          data.writeString(value);
          this.remote.transact(17, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void recordNetQuality(NetQualityEntity entity)
        throws RemoteException
      {
        // A supported hook result skips the transaction; with no hook, a null entity is still sent
        // as a 0 flag.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(entity, this, 191839010565649L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (entity != null)
          {
            data.writeInt(1);
            entity.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(20, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void recordPair(ApmDataEnum dataEnum, String name, String value)
        throws RemoteException
      {
        // The hook receives all three arguments and, when supported, replaces the call entirely.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(dataEnum, name, value, this, 191796060891671L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The strings follow the enum part, and case 10 reads them in the same order after it.
          data.writeString(name);
          data.writeString(value);
          this.remote.transact(10, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void reportData(DataCollectApmEntity entity)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (entity != null)
          {
            data.writeInt(1);
            entity.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 22. A null entity was sent as a lone 0 flag, which case 22 turns back into null.
          this.remote.transact(22, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void reportNetQuality(NetQualityEntity entity)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (entity != null)
          {
            data.writeInt(1);
            entity.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // recordNetQuality uses code 20 and this method code 21 with identical layouts, so only
          // the code selects the service method.
          this.remote.transact(21, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void reset(ApmDataEnum dataEnum)
        throws RemoteException
      {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dataEnum, this, 191804650826769L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 12 carries only the optional enum, like stop's code 11.
          this.remote.transact(12, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setEnabled(ApmDataEnum dataEnum, boolean enabled)
        throws RemoteException
      {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dataEnum, enabled, this, 191813240761363L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The boolean becomes 1 or 0 after the enum part, and case 14 reads it back as != 0.
          data.writeInt(enabled ? 1 : 0);
          this.remote.transact(14, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setFlag(ApmDataEnum dataEnum, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 23 uses the same enum-then-boolean layout as setEnabled's code 14.
          data.writeInt(flag ? 1 : 0);
          this.remote.transact(23, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setLimit(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 7 is the last of the enum-then-long codes 1 to 7.
          data.writeLong(value);
          this.remote.transact(7, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setSize(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dataEnum, value, this, 191770291087889L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeLong(value);
          // Code 4. The hook above can skip it, unlike setLimit and setTotal, which always
          // transact.
          this.remote.transact(4, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setSwitch(int type, boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          // type is sent as a plain int before the flag, the order in which case 18 reads them.
          data.writeInt(type);
          data.writeInt(enabled ? 1 : 0);
          this.remote.transact(18, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setTime(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dataEnum, value, this, 191757406185494L).isSupported)
          return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeLong(value);
          // setTime uses code 1. The other enum-then-long calls use codes 2 to 7 with the same
          // layout.
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setTotal(ApmDataEnum dataEnum, long value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeLong(value);
          // Code 5, read by case 5 as the enum part followed by the long.
          this.remote.transact(5, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void start(ApmDataEnum dataEnum)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 19. Case 19 calls start whether or not an enum body was sent.
          this.remote.transact(19, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void stop(ApmDataEnum dataEnum)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService");
          if (dataEnum != null)
          {
            data.writeInt(1);
            dataEnum.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 11, read by case 11 as the optional enum only.
          this.remote.transact(11, data, reply, 0);
          reply.readException();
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
