package app.pager

import app.pager2.BaseCallbackHolder

/**
 * 不带额外事件回调的事件类。
 */
class NoOpEvent : BaseCallbackHolder()
