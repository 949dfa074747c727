/*
 * Event type that implements BaseEvent and carries only a kugouId string.
 */
package com.zaltatro.common.useraccount.event

import com.zaltatro.fanxing.base.entity.BaseEvent

class RecoverAccountEvent(val kugouId: String) : BaseEvent
