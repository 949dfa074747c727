/*
 * Gson-mapped payload of a relation status reply, made of nullable relation and is_risk integers,
 * an optional risk tip and the target's info.
 */
package com.zalnelor.common.relation.entity

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.base.INoProguard

data class RelationStatusData(
    @SerializedName("relation") val relation: Int?,
    @SerializedName("is_risk") val isRisk: Int?,
    @SerializedName("risk_tip") val riskTip: String?,
    @SerializedName("ta_info") val taInfo: RelationStatusTargetInfo?
) : INoProguard
