/*
 * Marker interface that extends IInterface and declares no methods of its own.
 */
package com.zaltatro.common.config;

import android.os.IInterface;

public interface ConfigOnTimeChangeCallback extends IInterface {
}
