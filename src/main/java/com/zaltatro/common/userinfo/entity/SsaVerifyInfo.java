/*
 * Holds a URL, a code, a key, an int type and an optional nested Show block, and moves them across
 * Android components as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor,
 * which reads in writeToParcel's order. The nested Show is written and read through its own
 * CREATOR. With no setters present, the outer fields get values only from a Parcel or from the
 * hook.
 */
package com.zaltatro.common.userinfo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SsaVerifyInfo
  implements Parcelable
{
  // Each method first asks the SwordProxy hot-patch hook; a supported result replaces the method's own work.
  public static final Parcelable.Creator<SsaVerifyInfo> CREATOR = new Parcelable.Creator<SsaVerifyInfo>()
  {
    @Override
    public SsaVerifyInfo createFromParcel(Parcel parcel)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 113275467616277L);
        if (result.isSupported) {
          return (SsaVerifyInfo)result.result;
        }
      }
      // The hook is skipped when switches2 is null, and the Parcel must then start at data written
      // by writeToParcel.
      return new SsaVerifyInfo(parcel);
    }
    
    @Override
    public SsaVerifyInfo[] newArray(int size)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 113279762583574L);
        if (result.isSupported) {
          return (SsaVerifyInfo[])result.result;
        }
      }
      // The slots start null; a negative size throws NegativeArraySizeException.
      return new SsaVerifyInfo[size];
    }
  };
  private Show show;
  private String url;
  /**
   * -1 stays only with the no-arg constructor; the Parcel constructor overwrites it with the
   * written int.
   */
  private int vType = -1;
  private String verifyCode;
  private String verifyKey;
  
  public SsaVerifyInfo() {}
  
  public SsaVerifyInfo(Parcel parcel)
  {
    this.url = parcel.readString();
    this.verifyCode = parcel.readString();
    this.verifyKey = parcel.readString();
    this.vType = parcel.readInt();
    // readParcelable uses Show's class loader to find Show.CREATOR, and a show written as null
    // comes back as null.
    this.show = ((Show)parcel.readParcelable(Show.class.getClassLoader()));
  }
  
  @Override
  public int describeContents()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113460151213072L);
      if (result.isSupported) {
        return ((Integer)result.result).intValue();
      }
    }
    // 0 means the parcelled data holds no file descriptors, even with the nested Show included.
    return 0;
  }
  
  public Show getShow()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113417201539094L);
      if (result.isSupported) {
        return (Show)result.result;
      }
    }
    // Returns the nested object itself, so a caller that changes its public fields changes this
    // instance's state.
    return this.show;
  }
  
  public String getUrl()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113425791474192L);
      if (result.isSupported) {
        return (String)result.result;
      }
    }
    return this.url;
  }
  
  public int getType()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113451561277974L);
      if (result.isSupported) {
        return ((Integer)result.result).intValue();
      }
    }
    // Returns vType, which is -1 unless a Parcel or the hook supplied another value.
    return this.vType;
  }
  
  @Override
  public String toString()
  {
    // Runs without a hook check and leaves out show; a no-arg instance gives
    // SsaVerifyInfo{url='null', verifycode='null', verifykey='null', v_type='-1'}.
    return "SsaVerifyInfo{url='" + this.url + '\'' + ", verifycode='" + this.verifyCode + '\'' + ", verifykey='" + this.verifyKey + '\'' + ", v_type='" + this.vType + '\'' + '}';
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(parcel, flags, this, 113464446180369L).isSupported)) {
      return;
    }
    parcel.writeString(this.url);
    parcel.writeString(this.verifyCode);
    parcel.writeString(this.verifyKey);
    parcel.writeInt(this.vType);
    // writeParcelable writes Show's class name before its fields, so readParcelable can pick the
    // right CREATOR; the flags are passed on to Show.writeToParcel.
    parcel.writeParcelable(this.show, flags);
  }
  
  /**
   * A display block whose fields are public and mutable; the no-arg constructor leaves the strings
   * null and showStyle 0.
   */
  public static class Show
    implements Parcelable
  {
    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>()
    {
      @Override
      public SsaVerifyInfo.Show createFromParcel(Parcel parcel)
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 113408611604500L);
          if (result.isSupported) {
            return (SsaVerifyInfo.Show)result.result;
          }
        }
        return new SsaVerifyInfo.Show(parcel);
      }
      
      @Override
      public SsaVerifyInfo.Show[] newArray(int size)
      {
        if (SwordSwitches.switches2 != null)
        {
          SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 113412906571797L);
          if (result.isSupported) {
            return (SsaVerifyInfo.Show[])result.result;
          }
        }
        return new SsaVerifyInfo.Show[size];
      }
    };
    public String iconUrl;
    public String linkUrl;
    public int showStyle;
    public String subtitle;
    public String title;
    
    public Show() {}
    
    /**
     * Must mirror Show.writeToParcel: title, subtitle, iconUrl and linkUrl, then showStyle.
     */
    public Show(Parcel parcel)
    {
      this.title = parcel.readString();
      this.subtitle = parcel.readString();
      this.iconUrl = parcel.readString();
      this.linkUrl = parcel.readString();
      this.showStyle = parcel.readInt();
    }
    
    @Override
    public int describeContents()
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy0Arg(this, 113262582714386L);
        if (result.isSupported) {
          return ((Integer)result.result).intValue();
        }
      }
      return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
      // A supported hook result skips all five writes, and the outer reader then depends on
      // whatever the hook wrote.
      if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(parcel, flags, this, 113266877681683L).isSupported)) {
        return;
      }
      parcel.writeString(this.title);
      parcel.writeString(this.subtitle);
      parcel.writeString(this.iconUrl);
      parcel.writeString(this.linkUrl);
      // showStyle is written last, matching its place as the final read in the Parcel constructor.
      parcel.writeInt(this.showStyle);
    }
  }
}
