/*
 * Empty interface with no members; it declares no key constants.
 */
package com.zaltatro.common.business.chiannet.util;

public interface ChinaNetTrafficDialogPrefs$Keys {
}
