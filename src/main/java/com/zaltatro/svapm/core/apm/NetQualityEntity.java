/*
 * Pairs an ApmType with a network-quality payload for reporting. ApmStatisticsMgr.reportNetQuality
 * sends it only when isEnabled is true, using toMap, which is the payload's map plus the type code
 * under type. Parceling writes the ApmType as a Serializable and then the payload, and the Parcel
 * constructor reads them back in that order.
 */
package com.zaltatro.svapm.core.apm;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.apm.netquality.AbsNetQualityData;

import java.util.HashMap;

/**
 * 网络质量相关实体对象
 */
public class NetQualityEntity implements Parcelable {

  private ApmType apmType;
  private AbsNetQualityData data;

  public NetQualityEntity(ApmType type, AbsNetQualityData data) {
    apmType = type;
    this.data = data;
  }

  public NetQualityEntity(Parcel in) {
    apmType = (ApmType) in.readSerializable();
    data = AbsNetQualityData.CREATOR.createFromParcel(in);
  }


  public AbsNetQualityData getData() {
    return data;
  }

  public int getType() {
    return apmType.getCode();
  }



  public boolean isEnabled() {
    return apmType.isEnabled();
  }




  @Override
  public int describeContents() {
    return 0;
  }

  public HashMap<String, Object> toMap() {
    // Adding type changes the map the payload returned; NetQualityData builds a new one per call,
    // so its own state is untouched.
    HashMap<String, Object> params = (HashMap<String, Object>) getData().toMap();
    params.put("type", getType());
    return params;
  }

  public static final Creator<NetQualityEntity> CREATOR = new Creator<NetQualityEntity>() {
    @Override
    public NetQualityEntity createFromParcel(Parcel in) {
      return new NetQualityEntity(in);
    }

    @Override
    public NetQualityEntity[] newArray(int size) {
      return new NetQualityEntity[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(apmType);
    data.writeToParcel(dest, flags);
  }

}
