/*
 * Holds a CDN cache policy and carries it across Android Parcel boundaries: one buffered-duration
 * value for peak periods, one for other times, and a list of peak time ranges. writeToParcel
 * writes the two ints and then the list. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Each Parcelable method first offers the call to SwordProxy when
 * SwordSwitches.switches3 is non-null, and returns the proxy's result if it reports isSupported.
 */
package com.zaltatro.svplayer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网络缓存策略参数 CDN来源
 */
public class VideoCacheCDNParam implements Parcelable
{
	//高峰期缓存时长
	public int secOfPeak;
	//非高峰期缓存时长
	public int secOfNormal;
	
	//高峰期时间段列表
	public ArrayList<PeakTimeEntity> peakTimeEntities;
	
	/**
	 * Stores the given list reference as is, so later changes made through the caller's list show
	 * through this object.
	 */
	public VideoCacheCDNParam(int secOfPeak, int secOfNormal, ArrayList<PeakTimeEntity> peakTimeEntities)
	{
		super();
		this.secOfPeak = secOfPeak;
		this.secOfNormal = secOfNormal;
		this.peakTimeEntities = peakTimeEntities;
	}
	
	public VideoCacheCDNParam()
	{
		
	}


	@Override
	public int describeContents()
	{
		if (SwordSwitches.switches3 != null)
		{
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 231515917500959L);
			if (result.isSupported)
			{
				return (Integer) result.result;
			}
		}
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1)
	{
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(out, arg1, this, 231520212468760L).isSupported)
		{
			return;
		}
		out.writeInt(secOfPeak);
		out.writeInt(secOfNormal);
		// PeakTimeEntity is Serializable, so the list elements go through Java serialization. A
		// null list is written as a null marker and comes back as an empty list, not null.
		out.writeList(peakTimeEntities);
	}
	
	public VideoCacheCDNParam(Parcel in)
	{
		this.secOfPeak = in.readInt();
		this.secOfNormal = in.readInt();
		// A fresh list is needed because readList appends into an existing list rather than
		// returning a new one.
		this.peakTimeEntities = new ArrayList<PeakTimeEntity>();
		in.readList(peakTimeEntities, PeakTimeEntity.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<VideoCacheCDNParam> CREATOR = new Parcelable.Creator<VideoCacheCDNParam>() {
		
		@Override
		public VideoCacheCDNParam[] newArray(int size)
		{
			if (SwordSwitches.switches3 != null)
			{
				SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 231511622533662L);
				if (result.isSupported)
				{
					return (VideoCacheCDNParam[]) result.result;
				}
			}
			return new VideoCacheCDNParam[size];
		}
		
		@Override
		public VideoCacheCDNParam createFromParcel(Parcel in)
		{
			if (SwordSwitches.switches3 != null)
			{
				SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 231507327566365L);
				if (result.isSupported)
				{
					return (VideoCacheCDNParam) result.result;
				}
			}
			return new VideoCacheCDNParam(in);
		}
	};
	
	
	public static class PeakTimeEntity implements Serializable{
		public String peakStartTime;
		public String peakEndTime;
		
		public PeakTimeEntity(String peakStartTime, String peakEndTime)
		{
			super();
			this.peakStartTime = peakStartTime;
			this.peakEndTime = peakEndTime;
		}
	}
}
