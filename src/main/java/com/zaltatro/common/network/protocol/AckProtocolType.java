/*
 * Source-only marker annotation for ints that hold a protocol type.
 */
package com.zaltatro.common.network.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AckProtocolType {
}
