/*
 * Stores 1-based position marks on KGMusic objects and defines ZTCDATA, a Parcelable pairing a
 * mixsongid with a mark string. Both append methods do nothing for null music, an empty mark or a
 * negative position.
 */
package com.zaltatro.common.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.android.common.entity.KGMusic;

/**
 * Mark工具类
 */

public class ZTCMarkUtil {
	/**
	 * 追加逗隔的Mark
	 */
	public static void appendCommaMark(KGMusic music, String mark, int position) {
		if (music != null && !TextUtils.isEmpty(mark) && position >= 0) {
			// E.g. mark "a" at position 0 is passed as "a,1".
			music.setZtcmark(mark + "," + (position + 1));
		}
	}

	/**
	 * 追加下划线隔的Mark
	 */
	public static void appendUnderscoreMark(KGMusic music, String mark, int position) {
		if (music != null && !TextUtils.isEmpty(mark) && position >= 0) {
			// E.g. mark "a" at position 0 is passed as "a_1".
			music.setZtcmarkUnderLine(mark + "_" + (position + 1));
		}
	}

	public static class ZTCDATA implements Parcelable, INotObfuscateEntity{


		public long mixsongid;
		public String ztc_mark;

		public ZTCDATA(long mixsongid,String ztc_mark){
			this.mixsongid = mixsongid;
			this.ztc_mark = ztc_mark;
		}

		/**
		 * Reads in the same order writeToParcel writes: the long first, then the string. Changing
		 * one order requires changing the other.
		 */
		protected ZTCDATA(Parcel in) {
			mixsongid = in.readLong();
			ztc_mark = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(mixsongid);
			dest.writeString(ztc_mark);
		}

		public static final Creator<ZTCDATA> CREATOR = new Creator<ZTCDATA>() {
			@Override
			public ZTCDATA createFromParcel(Parcel in) {
				return new ZTCDATA(in);
			}

			@Override
			public ZTCDATA[] newArray(int size) {
				return new ZTCDATA[size];
			}
		};
	}
}
