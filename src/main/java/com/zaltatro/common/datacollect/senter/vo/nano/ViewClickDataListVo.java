package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import r0.a_2;
import r0.b_2;
import r0.d_2;
import r0.e_2;
import r0.g_2;

public interface ViewClickDataListVo {

	/**
	 * Flat message with fields 1–11 and no nested messages. Every field defaults to 0 and is sent
	 * only when non-zero.
	 */
	final class ViewClickData extends e_2 {
		public int pageType;
		public int viewType;
		public int positionX;
		public int positionY;
		public long startTime;
		public long endTime;
		public int width;
		public int height;
		public long clickTime;
		public int clickCount;
		public long duration;

		public ViewClickData() {
			this.clear();
		}

		/**
		 * Parses a complete byte array into a new instance. Malformed input raises d_2.
		 */
		public static ViewClickData parseFrom(byte[] data) throws d_2 {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(data, (Object) null, 104865921525271L);
				if (result.isSupported) return (ViewClickData) result.result;
			}

			return (ViewClickData) e_2.f(new ViewClickData(), data);
		}

		@Override
		public int b() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104857331590677L);
				if (result.isSupported) return (Integer) result.result;
			}
			// Uses the same zero tests as j(), so the size counted here equals the bytes j()
			// writes.
			int size = super.b();
			if (this.pageType != 0) size += b_2.h(1, this.pageType);

			if (this.viewType != 0) size += b_2.h(2, this.viewType);

			if (this.positionX != 0) size += b_2.h(3, this.positionX);

			if (this.positionY != 0) size += b_2.h(4, this.positionY);

			if (this.startTime != 0L) size += b_2.j(5, this.startTime);

			if (this.endTime != 0L) size += b_2.j(6, this.endTime);

			if (this.width != 0) size += b_2.h(7, this.width);

			if (this.height != 0) size += b_2.h(8, this.height);

			if (this.clickTime != 0L) size += b_2.j(9, this.clickTime);

			if (this.clickCount != 0) size += b_2.h(10, this.clickCount);

			if (this.duration != 0L) size += b_2.j(11, this.duration);

			return size;
		}

		@Override
		public void j(b_2 output) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 104853036623380L);
				if (result.isSupported) return;
			}

			// Field order must stay 1 to 11 to match b(). An int field uses F and a long field
			// uses H.
			if (this.pageType != 0) output.F(1, this.pageType);

			if (this.viewType != 0) output.F(2, this.viewType);

			if (this.positionX != 0) output.F(3, this.positionX);

			if (this.positionY != 0) output.F(4, this.positionY);

			if (this.startTime != 0L) output.H(5, this.startTime);

			if (this.endTime != 0L) output.H(6, this.endTime);

			if (this.width != 0) output.F(7, this.width);

			if (this.height != 0) output.F(8, this.height);

			if (this.clickTime != 0L) output.H(9, this.clickTime);

			if (this.clickCount != 0) output.F(10, this.clickCount);

			if (this.duration != 0L) output.H(11, this.duration);

			super.j(output);
		}

		public ViewClickData clear() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104848741656083L);
				if (result.isSupported) return (ViewClickData) result.result;
			}
			// Zero is the reset value and also means not present. A position or count of exactly 0
			// is never sent.
			this.pageType = 0;
			this.viewType = 0;
			this.positionX = 0;
			this.positionY = 0;
			this.startTime = 0L;
			this.endTime = 0L;
			this.width = 0;
			this.height = 0;
			this.clickTime = 0L;
			this.clickCount = 0;
			this.duration = 0L;
			this.a = -1;
			return this;
		}

		@Override
		public ViewClickData e(a_2 input) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104861626557974L);
				if (result.isSupported) return (ViewClickData) result.result;
			}
			while (true) {
				int tag = input.u();
				// Tag = field << 3 with wire type 0. For example, field 11 is 88, and 0 ends the
				// input.
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.pageType = input.k();
						break;
					case 16:
						this.viewType = input.k();
						break;
					case 24:
						this.positionX = input.k();
						break;
					case 32:
						this.positionY = input.k();
						break;
					case 40:
						this.startTime = input.l();
						break;
					case 48:
						this.endTime = input.l();
						break;
					case 56:
						this.width = input.k();
						break;
					case 64:
						this.height = input.k();
						break;
					case 72:
						this.clickTime = input.l();
						break;
					case 80:
						this.clickCount = input.k();
						break;
					case 88:
						this.duration = input.l();
						break;
					default:
						// If g_2.e cannot skip an unknown tag, parsing stops early and returns the
						// fields read so far.
						if (g_2.e(input, tag)) break;
						return this;
				}
			}
		}
	}
}
