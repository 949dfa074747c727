/*
 * Attr holder for the blacklist entry BlockUserPage renders.
 */
package app.blockuser

import app.blacklist.BlacklistItemData
import app.pager2.BaseComponent2

class BlockUserPageData : BaseComponent2() {
    lateinit var data : BlacklistItemData
}
