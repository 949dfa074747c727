/*
 * Event holder for a ranking row, adding nothing to BaseCallbackHolder.
 */
package app.evtavia.rank

import app.pager2.BaseCallbackHolder

class RankItemStyle : BaseCallbackHolder()
