package app.pager

import app.pager2.y_2

/**
 * Has no members. It only fills the event type parameter of EmptyView.
 */
class EmptyViewEvent : y_2() {

}
