/*
 * Event carrying a mutable modeType, which is 1 when the constructor gets no argument.
 */
package com.zaltatro.common.msgcenter.event

import com.zaltatro.fanxing.base.entity.BaseEvent

class MsgFontAdapterEvent(var modeType: Int = 1) : BaseEvent {
}
