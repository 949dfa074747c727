package com.zaltatro.framework.service.ipc.iservice.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Parcelable carrier for ad state; the read order in createFromParcel must match the write order
 * in writeToParcel exactly.
 */
public class AdExtraInfo
        implements Parcelable
{
  public static final Parcelable.Creator<AdExtraInfo> CREATOR = new Parcelable.Creator<AdExtraInfo>()
  {
    public AdExtraInfo createFromParcel(Parcel paramAnonymousParcel)
    {
      // When the hot-patch switch is set and the proxy reports support, the patched result
      // replaces the normal body.
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramAnonymousParcel, this, 193969314376209L);
        if (localSwordProxyResult.isSupported)
          return (AdExtraInfo)localSwordProxyResult.result;
      }
      AdExtraInfo localAdExtraInfo = new AdExtraInfo();
      // enabled travels as an int; only the value 1 reads back as true, so any other int becomes
      // false.
      localAdExtraInfo.enabled = paramAnonymousParcel.readInt() == 1;
      localAdExtraInfo.info = paramAnonymousParcel.readString();
      // Read last because writeToParcel writes timestamp last; swapping the order would misread
      // the long and string.
      localAdExtraInfo.timestamp = paramAnonymousParcel.readLong();
      return localAdExtraInfo;
    }

    public AdExtraInfo[] newArray(int paramAnonymousInt)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramAnonymousInt, this, 193973609343506L);
        if (localSwordProxyResult.isSupported)
          return (AdExtraInfo[])localSwordProxyResult.result;
      }
      return new AdExtraInfo[paramAnonymousInt];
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
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // A supported proxy call takes over serialization entirely, so nothing is written here in that
    // case.
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(paramParcel, paramInt, this, 193982199278100L).isSupported))
      return;
    paramParcel.writeInt(this.enabled ? 1 : 0);
    paramParcel.writeString(this.info);
    paramParcel.writeLong(this.timestamp);
  }
}
