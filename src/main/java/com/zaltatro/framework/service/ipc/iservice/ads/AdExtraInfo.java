/*
 * Carries an enabled flag, a text payload and a long timestamp across Binder as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order (int flag, string,
 * long) or every later read is misaligned. Each method first checks SwordSwitches.switches2, and
 * when SwordProxy reports the call as supported it returns the proxy's result instead of running
 * its own body.
 */
package com.zaltatro.framework.service.ipc.iservice.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AdExtraInfo
        implements Parcelable
{
  public static final Parcelable.Creator<AdExtraInfo> CREATOR = new Parcelable.Creator<AdExtraInfo>()
  {
    public AdExtraInfo createFromParcel(Parcel source)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(source, this, 193969314376209L);
        if (localSwordProxyResult.isSupported)
          return (AdExtraInfo)localSwordProxyResult.result;
      }
      AdExtraInfo extraInfo = new AdExtraInfo();
      // The boolean travels as an int, and only exactly 1 reads back as true, which matches
      // writeToParcel writing 1 or 0.
      extraInfo.enabled = source.readInt() == 1;
      extraInfo.info = source.readString();
      extraInfo.timestamp = source.readLong();
      return extraInfo;
    }

    public AdExtraInfo[] newArray(int size)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(size, this, 193973609343506L);
        if (localSwordProxyResult.isSupported)
          return (AdExtraInfo[])localSwordProxyResult.result;
      }
      return new AdExtraInfo[size];
    }
  };
  public boolean enabled;
  public String info;
  public long timestamp;

  public int describeContents()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 193977904310803L);
      if (localSwordProxyResult.isSupported)
        return (Integer)localSwordProxyResult.result;
    }
    // Zero means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    // A supported proxy result skips the whole write, and nothing from this method reaches the
    // parcel.
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(dest, flags, this, 193982199278100L).isSupported))
      return;
    dest.writeInt(this.enabled ? 1 : 0);
    dest.writeString(this.info);
    dest.writeLong(this.timestamp);
  }
}
