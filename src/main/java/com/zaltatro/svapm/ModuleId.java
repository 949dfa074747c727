/*
 * Source-retained marker annotation for int parameters that carry a module id.
 */
package com.zaltatro.svapm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModuleId {
}
