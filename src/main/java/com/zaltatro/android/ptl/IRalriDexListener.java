/*
 * Empty public interface with no methods, constants or supertypes.
 */
package com.zaltatro.android.ptl;

public interface IRalriDexListener {
}
