/*
 * Carries one positioning sample across a Parcel: coordinates, error code, speed, signal strength,
 * accuracy and a source string. writeToParcel and createFromParcel handle these fields in the same
 * order: two doubles, int, float, int, float, string.
 */
package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RunMaplocation implements Parcelable {
	private double latitude;
	private double longitude;
	private int errorCode;

	private float speed;// 速度
	private int gpsRssi;// 信号强度
	private float accuracy;// 精度
	private String source;

	/**
	 * Neither written by writeToParcel nor read by createFromParcel, so a copy rebuilt from a
	 * Parcel has time 0.
	 */
	private long time;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(errorCode);
		dest.writeFloat(speed);
		dest.writeInt(gpsRssi);
		dest.writeFloat(accuracy);
		dest.writeString(source);
	}

	public static final Creator<RunMaplocation> CREATOR = new Creator<RunMaplocation>() {
		public RunMaplocation createFromParcel(Parcel source) {
			RunMaplocation location = new RunMaplocation();
			location.latitude = source.readDouble();
			location.longitude = source.readDouble();
			location.errorCode = source.readInt();
			location.speed = source.readFloat();
			location.gpsRssi = source.readInt();
			location.accuracy = source.readFloat();
			location.source = source.readString();
			return location;
		}

		public RunMaplocation[] newArray(int size) {
			return new RunMaplocation[size];
		}
	};

	/**
	 * Leaves out speed, accuracy and source, and prints the gpsRssi field under the label GPSRssi.
	 */
	@Override
	public String toString() {
		return "RunMaplocation{" +
				"latitude=" + latitude +
				", longitude=" + longitude +
				", errorCode=" + errorCode +
				", GPSRssi=" + gpsRssi +
				", time=" + time +
				'}';
	}
}
