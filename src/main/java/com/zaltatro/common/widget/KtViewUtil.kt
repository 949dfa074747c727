/*
 * Declares the KtViewUtil singleton in this package; it has no members.
 */
package com.zaltatro.common.widget

object KtViewUtil {

}
