/*
 * Gson TypeToken subclass that keeps the generic List<MsgSettingEntity> type for deserialization.
 */
package com.zaltatro.common.msgcenter

import com.google.gson.reflect.TypeToken
import com.zaltatro.common.msgcenter.entity.MsgSettingEntity

class SessionCollapseListType : TypeToken<List<MsgSettingEntity>>()
