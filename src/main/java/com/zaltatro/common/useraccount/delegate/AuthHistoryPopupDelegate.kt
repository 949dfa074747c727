/*
 * Empty marker interface nesting an empty Callback interface.
 */
package com.zaltatro.common.useraccount.delegate

interface AuthHistoryPopupDelegate {
    interface Callback
}
