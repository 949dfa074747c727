// Stand-in for Tencent Kuikly's core (not served by a registry): the states of a list's footer
// refresh (load more) as the app's footers and pages name them.
package com.tencent.kuikly.core.views

/** Where the footer's load is: idle, loading, failed, or at the end of the data. */
enum class FooterRefreshState { IDLE, REFRESHING, FAILURE, NONE_MORE_DATA }

/** How a load the footer started ended. */
enum class FooterRefreshEndState { SUCCESS, FAILURE, NONE_MORE_DATA }
