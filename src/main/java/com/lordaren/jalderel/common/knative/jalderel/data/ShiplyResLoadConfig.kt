package com.lordaren.jalderel.common.knative.jalderel.data

import com.google.gson.annotations.SerializedName

/**
 * Which hub resource a page loads (its id and release task) and how long the load took.
 */
data class ShiplyResLoadConfig(
    @SerializedName("res_id")
    val shiplyResId: String?,
    @SerializedName("task_id")
    val shiplyResTaskId: Long?,
    @SerializedName("cost")
    val cost: Long,
) {
    /** A config names a resource only with a resource id. */
    fun isValid(): Boolean = !shiplyResId.isNullOrEmpty()
}
