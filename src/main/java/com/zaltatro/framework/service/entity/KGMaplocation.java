/*
 * Carries one location fix across a Parcel: coordinates, address parts, error details and the
 * satellite count. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, which is two doubles, then errorCode and locationType, then twelve strings, then
 * satellites. The reader fills the private fields directly on a fresh instance. toString joins
 * every field into one name=value line for logging.
 */
package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KGMaplocation implements Parcelable {
	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String district;
	private String cityCode;
	private String adCode;
	private String address;
	private String road;
	private String poiName;
	private String street;
	private String streetNum;
	private int errorCode;
	
	private int satellites;// 当前参与定位的卫星数目
	private String errorInfo;
	private String locationDetail;
	private int locationType;

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order differs from the declaration order: errorCode and locationType come before
	 * the strings, and satellites comes last. createFromParcel must read in exactly this order, or
	 * values land in the wrong fields and later reads fail.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(errorCode);
		dest.writeInt(locationType);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(address);
		dest.writeString(road);
		dest.writeString(cityCode);
		dest.writeString(adCode);
		dest.writeString(poiName);
		dest.writeString(street);
		dest.writeString(streetNum);
		dest.writeString(errorInfo);
		dest.writeString(locationDetail);
		dest.writeInt(satellites);
		
	}

	public static final Creator<KGMaplocation> CREATOR = new Creator<KGMaplocation>() {
		// Starts from the no-arg constructor and assigns the private fields directly, which this
		// nested anonymous class is allowed to do.
		public KGMaplocation createFromParcel(Parcel source) {
			KGMaplocation location = new KGMaplocation();
			location.latitude = source.readDouble();
			location.longitude = source.readDouble();
			location.errorCode = source.readInt();
			location.locationType = source.readInt();
			location.province = source.readString();
			location.city = source.readString();
			location.district = source.readString();
			location.address = source.readString();
			location.road = source.readString();
			location.cityCode = source.readString();
			location.adCode = source.readString();
			location.poiName = source.readString();
			location.street = source.readString();
			location.streetNum = source.readString();
			location.errorInfo = source.readString();
			location.locationDetail = source.readString();
			location.satellites = source.readInt();
			return location;
		}

		public KGMaplocation[] newArray(int size) {
			return new KGMaplocation[size];
		}
	};
	
	/**
	 * Appends name=value pairs in which only the string fields and errorCode end with "#". For
	 * example, latitude 1.5 and longitude 2.5 print as latitude=1.5longitude=2.5province=..., and
	 * locationType 1 with satellites 7 prints as locationType=1satellites=7.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("latitude="+latitude);
		buffer.append("longitude="+longitude);
		buffer.append("province="+province + "#");
		buffer.append("city="+city + "#");
		buffer.append("district="+district + "#");
		buffer.append("cityCode="+cityCode + "#");
		buffer.append("adCode="+adCode + "#");
		buffer.append("address="+address + "#");
		buffer.append("road="+road + "#");
		buffer.append("poiName="+poiName + "#");
		buffer.append("street="+street + "#");
		buffer.append("streetNum="+streetNum + "#");
		buffer.append("errorCode="+errorCode + "#");
		buffer.append("errorInfo="+errorInfo + "#");
		buffer.append("locationDetail="+locationDetail + "#");
		buffer.append("locationType="+locationType);
		buffer.append("satellites="+satellites);
		return buffer.toString();
	}

}
