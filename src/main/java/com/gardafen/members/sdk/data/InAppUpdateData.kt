/*
 * Groups three in-app update values: an enabled flag, a day threshold and an immediate-update
 * flag.
 */
package com.gardafen.members.sdk.data

data class InAppUpdateData(
    val isInAppUpdateEnabled: Boolean,
    val inAppUpdateThresholdDays: Int,
    val isImmediateUpdateEnabled: Boolean
)
