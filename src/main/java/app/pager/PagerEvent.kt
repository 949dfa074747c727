package app.pager

import app.pager2.y_2

/**
 * Has no members. It serves only as an event type.
 */
class PagerEvent : y_2() {

}
