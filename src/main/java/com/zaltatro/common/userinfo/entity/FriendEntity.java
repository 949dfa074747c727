/*
 * Serializes a record of thirteen strings and two ints between Android components as a Parcelable.
 * An instance comes either from createEmpty, with every string null and both ints 0, or from
 * CREATOR, which rebuilds one through the Parcel constructor. writeToParcel is the inverse of that
 * constructor, and the two must handle the fields in exactly the same order. The setters and the
 * two getters each touch a single field.
 */
package com.zaltatro.common.userinfo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * extraInfo, extraTag, status and level have no setter here, so outside the hook they only get
 * values from a Parcel.
 */
public class FriendEntity
  implements Parcelable
{
  // Each method first asks the SwordProxy hot-patch hook; a supported result replaces the method's own work.
  public static final Parcelable.Creator<FriendEntity> CREATOR = new Parcelable.Creator<FriendEntity>()
  {
    @Override
    public FriendEntity createFromParcel(Parcel parcel)
    {
      // When switches2 is null the hook is skipped and the Parcel constructor runs; the Parcel
      // must then be positioned at the start of data written by writeToParcel.
      if (SwordSwitches.switches2 != null)
      {
        // Passes the parcel, this creator and a long constant of its own; a supported result is
        // cast straight to FriendEntity.
        SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 113400021669906L);
        if (result.isSupported) {
          return (FriendEntity)result.result;
        }
      }
      return new FriendEntity(parcel);
    }
    
    @Override
    public FriendEntity[] newArray(int size)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 113404316637203L);
        if (result.isSupported) {
          return (FriendEntity[])result.result;
        }
      }
      // Returns an array of size null slots for the framework to fill; a negative size throws
      // NegativeArraySizeException.
      return new FriendEntity[size];
    }
  };
  private String avatarUrl;
  private String city;
  private String deprecatedAlias;
  private String extraInfo;
  private String extraTag;
  @Deprecated
  private String groupName;
  private int level;
  private String mobile;
  private String nickName;
  private String province;
  private String remark;
  @Deprecated
  private String signature;
  private String source;
  private int status;
  private String userId;
  
  /**
   * Reads eleven strings, then two ints, then two strings, in the order writeToParcel writes them.
   * Reordering either side shifts every later field: swapping status and level on one side only
   * puts each value into the other field.
   */
  public FriendEntity(Parcel parcel)
  {
    // readString gives back null for a string that was written as null, so any of these fields can
    // be null after restoring.
    this.userId = parcel.readString();
    this.nickName = parcel.readString();
    this.avatarUrl = parcel.readString();
    this.remark = parcel.readString();
    this.source = parcel.readString();
    this.mobile = parcel.readString();
    this.groupName = parcel.readString();
    this.deprecatedAlias = parcel.readString();
    this.province = parcel.readString();
    this.city = parcel.readString();
    this.signature = parcel.readString();
    this.status = parcel.readInt();
    this.level = parcel.readInt();
    this.extraInfo = parcel.readString();
    this.extraTag = parcel.readString();
  }
  
  /**
   * Private, so outside Parcel restoration createEmpty is the only way to build an instance;
   * strings start null and status and level start 0.
   */
  private FriendEntity() {}
  
  public static FriendEntity createEmpty()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 113395726702609L);
      if (result.isSupported) {
        return (FriendEntity)result.result;
      }
    }
    return new FriendEntity();
  }
  
  @Override
  public int describeContents()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113369956898323L);
      if (result.isSupported) {
        return ((Integer)result.result).intValue();
      }
    }
    // Returning 0 tells Android that the parcelled data holds no file descriptors or other special
    // objects.
    return 0;
  }
  
  public String getGroupName()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113339892126740L);
      if (result.isSupported) {
        return (String)result.result;
      }
    }
    return this.deprecatedAlias;
  }
  
  public String getRemark()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113318417289751L);
      if (result.isSupported) {
        return (String)result.result;
      }
    }
    return this.remark;
  }
  
  public void setAvatarUrl(String value)
  {
    // When the hook reports support the setter returns early and leaves the field unchanged; every
    // setter below uses the same guard.
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113314122322454L).isSupported)) {
      return;
    }
    this.avatarUrl = value;
  }
  
  public void setCity(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113327007224849L).isSupported)) {
      return;
    }
    this.source = value;
  }
  
  public void setDeprecatedAlias(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113357071996432L).isSupported)) {
      return;
    }
    this.signature = value;
  }
  
  public void setGroupName(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113344187094037L).isSupported)) {
      return;
    }
    this.deprecatedAlias = value;
  }
  
  public void setMobile(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113348482061334L).isSupported)) {
      return;
    }
    this.province = value;
  }
  
  public void setNickName(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113305532387860L).isSupported)) {
      return;
    }
    this.nickName = value;
  }
  
  public void setProvince(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113331302192146L).isSupported)) {
      return;
    }
    this.mobile = value;
  }
  
  public void setRemark(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113322712257552L).isSupported)) {
      return;
    }
    this.remark = value;
  }
  
  public void setSignature(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113335597159443L).isSupported)) {
      return;
    }
    this.groupName = value;
  }
  
  public void setSource(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113352777028631L).isSupported)) {
      return;
    }
    this.city = value;
  }
  
  public void setUserId(String value)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(value, this, 113296942453266L).isSupported)) {
      return;
    }
    this.userId = value;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // A supported hook result skips all writes, so the Parcel then holds only what the hook itself
    // wrote.
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(parcel, flags, this, 113391431735312L).isSupported)) {
      return;
    }
    // This write order is the contract the Parcel constructor reads back; changing it breaks any
    // Parcel written by the other side.
    parcel.writeString(this.userId);
    parcel.writeString(this.nickName);
    parcel.writeString(this.avatarUrl);
    parcel.writeString(this.remark);
    parcel.writeString(this.source);
    parcel.writeString(this.mobile);
    parcel.writeString(this.groupName);
    parcel.writeString(this.deprecatedAlias);
    parcel.writeString(this.province);
    parcel.writeString(this.city);
    parcel.writeString(this.signature);
    // The ints go between the first eleven strings and the last two, matching the reads of status
    // and level in the constructor.
    parcel.writeInt(this.status);
    parcel.writeInt(this.level);
    parcel.writeString(this.extraInfo);
    parcel.writeString(this.extraTag);
  }
}
