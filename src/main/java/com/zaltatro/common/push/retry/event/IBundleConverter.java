package com.zaltatro.common.push.retry.event;

import android.os.Bundle;

/**
 * An event that travels as a Bundle (an alarm's intent extras) and is built again from it.
 */
public interface IBundleConverter {
    Bundle toBundle();
}
