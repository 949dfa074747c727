/*
 * Keeps the name and start time of the first activity or service that reaches recordComponent, as
 * a parcelable Item in the static pendingItem. Every later start is ignored, and content-provider
 * classes are never recorded. onActivityStart and onServiceStart both lead into recordComponent.
 * Each public or parcel method first offers its call to SwordProxy, whose result replaces the
 * normal body when the proxy reports it supported.
 */
package com.zaltatro.common.datacollect;

import android.content.ContentProvider;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

// 只记录首次启动的组件，不支持多次启动的溯源
public class AutoStartOriginTracer {
	
	/**
	 * Created eagerly when the class loads; getInstance returns it unless the proxy supplies
	 * another object.
	 */
	private final static AutoStartOriginTracer instance  = new AutoStartOriginTracer();
	
	public static AutoStartOriginTracer getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 107679125146134L);
			if (result.isSupported) {
				return (AutoStartOriginTracer) result.result;
			}
		}
		return instance;
	}

	private static class Item implements Parcelable {

		public long timestamp;
		public String componentName;

		public Item() {
		}

		/**
		 * Fields are read in the order writeToParcel writes them, long then string; changing one
		 * side without the other misreads the parcel.
		 */
		public Item(Parcel parcel) {
			timestamp = parcel.readLong();
			componentName = parcel.readString();
		}

		public static final Creator<Item> CREATOR = new Parcelable.Creator<Item>() {

			@Override
			public Item createFromParcel(Parcel parcel) {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 102267467808778L);
					if (result.isSupported) {
						return (Item) result.result;
					}
				}
				return new Item(parcel);
			}

			@Override
			public Item[] newArray(int size) {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 102271762776075L);
					if (result.isSupported) {
						return (Item[]) result.result;
					}
				}
				return new Item[size];
			}
		};

		@Override
		public int describeContents() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 108254650772500L);
				if (result.isSupported) {
					return (int) result.result;
				}
			}
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy2Arg(parcel, flags, this, 108258945739797L);
				if (result.isSupported) {
					return;
				}
			}
			parcel.writeLong(timestamp);
			parcel.writeString(componentName);
		}
	}

	/**
	 * Once this is non-null it stays set, which is what makes recording keep only the first start.
	 */
	static Item pendingItem;

	private void recordComponent(String componentName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(componentName,
					this, 107692010048529L);
			if (result.isSupported) {
				return;
			}
		}
		try {
			if (pendingItem != null)
				return;

			Item item = new Item();
			// Class.forName loads and initializes the named class; a name that cannot be resolved
			// throws, the catch below swallows it, and nothing is recorded.
			if (ContentProvider.class.isAssignableFrom(Class
					.forName(componentName)))
				return;

			Log.d("AutoStartOrigin", "startComponent: " + componentName);

			item.timestamp = System.currentTimeMillis();
			item.componentName = componentName;
			pendingItem = item;
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Activity and service starts share one slot, so whichever arrives first is the one kept.
	 */
	public void onActivityStart(String componentName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(componentName,
					this, 107683420113431L);
			if (result.isSupported) {
				return;
			}
		}
		recordComponent(componentName);
	}

	public void onServiceStart(String componentName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(componentName,
					this, 107687715081232L);
			if (result.isSupported) {
				return;
			}
		}
		recordComponent(componentName);
	}
}
