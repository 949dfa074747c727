/*
 * Binder interface that declares no methods of its own, paired with an abstract Stub that converts
 * an IBinder into the interface. fromBinder returns null for a null binder. It returns the
 * existing object when queryLocalInterface finds one under this interface's descriptor. Otherwise
 * it wraps the binder in a StubProxy that only stores it and hands it back from asBinder. Both
 * methods first defer to SwordProxy when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.player.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IKGLyricChangeListener
  extends IInterface
{
  public static abstract class Stub
    extends Binder
    implements IKGLyricChangeListener
  {
    public static IKGLyricChangeListener fromBinder(IBinder binder)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy1Arg(binder, null, 135433204226580L);
        if (result.isSupported) {
          return (IKGLyricChangeListener) result.result;
        }
      }
      if (binder == null) {
        return null;
      }
      // A hit means the binder is an object in this process that already implements the interface,
      // so it is returned as is and no StubProxy is created.
      IInterface localInterface = binder.queryLocalInterface("com.zaltatro.common.player.manager.IKGLyricChangeListener");
      if (localInterface != null && localInterface instanceof IKGLyricChangeListener) {
        return (IKGLyricChangeListener) localInterface;
      }
      return new StubProxy(binder);
    }
    
    private static class StubProxy
      implements IKGLyricChangeListener
    {
      private IBinder binder;
      
      StubProxy(IBinder binder)
      {
        this.binder = binder;
      }
      
      @Override
      public IBinder asBinder()
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 136811888749077L);
          if (result.isSupported) {
            return (IBinder) result.result;
          }
        }
        return binder;
      }
    }
  }
}
