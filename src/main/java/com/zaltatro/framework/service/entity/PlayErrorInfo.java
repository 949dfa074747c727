/*
 * Packs an error message, a numeric code and detail text into a Parcel, and rebuilds them in the
 * same string, int, string order.
 */
package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayErrorInfo implements Parcelable{
	private String message;
	private int code;
	private String detail;
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
		dest.writeInt(code);
		dest.writeString(detail);
	}
	public static final Creator<PlayErrorInfo> CREATOR = new Creator<PlayErrorInfo>() {
		// Assigns each read straight to a private field; swapping any two reads would shift values
		// into the wrong slots.
		public PlayErrorInfo createFromParcel(Parcel source) {
			PlayErrorInfo info = new PlayErrorInfo();
			info.message = source.readString();
			info.code = source.readInt();
			info.detail = source.readString();
			return info;
		}
		public PlayErrorInfo[] newArray(int size) {
			return new PlayErrorInfo[size];
		}
	};
}
