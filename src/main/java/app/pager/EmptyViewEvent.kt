/*
 * Gives EmptyView an event holder that adds nothing to BaseCallbackHolder.
 */
package app.pager

import app.pager2.BaseCallbackHolder

class EmptyViewEvent : BaseCallbackHolder() {

}
