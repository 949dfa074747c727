/*
 * Declares an event holder that adds nothing to BaseCallbackHolder.
 */
package app.pager

import app.pager2.BaseCallbackHolder

class PagerEvent : BaseCallbackHolder() {

}
