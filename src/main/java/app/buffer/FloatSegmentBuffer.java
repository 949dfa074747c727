/*
 * Keeps a reusable float copy of a slice of a caller's array. The array is reallocated only when
 * the stored flag or the source length changes, and release drops it.
 */
package app.buffer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FloatSegmentBuffer {

	private float []samples = null;
	private boolean flag = false;

	public void release() {
		if (SwordSwitches.switches3 != null) {
			if (SwordProxy.proxy0Arg(this, 275109836205085L).isSupported) {
				return;
			}
		}

		samples = null;
	}

	public void copyFrom(float[] src, int offset, int len, boolean flag) {
		if (SwordSwitches.switches3 != null) {
			if (SwordProxy.proxy4Arg(src, offset, len, flag, this, 275105541237788L)
					.isSupported) {
				return;
			}
		}

		// Rejects slices that run past the end of src. For a 10-element src, offset 8 and len 4
		// give 12 > 10, so the call throws.
		if (offset + len > src.length) {
			throw new RuntimeException("Illegal offset and len");
		}

		if (samples == null || this.flag != flag || src.length != samples.length) {
			samples = null;
			samples = new float[len];
			this.flag = flag;
		}

		System.arraycopy(src, offset, samples, 0, len);
	}
}
