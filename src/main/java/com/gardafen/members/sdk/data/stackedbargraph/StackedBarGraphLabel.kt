package com.gardafen.members.sdk.data.stackedbargraph

import app.json.JsonDeserializer
import org.json.JSONObject

internal data class StackedBarGraphLabel(
    val labelValues: List<String>?,
    val labelMin: Int,
    val labelMax: Int,
    val labelStep: Int
) {
    /**
     * Integer division drops any remainder, for example min 0, max 10, step 3 gives 3. A zero
     * step, which an absent label_step yields, gives 0 steps, as a graph without a label has.
     */
    val steps: Int
        get() = if (labelStep == 0) 0 else (labelMax - labelMin) / labelStep

    companion object Factory : JsonDeserializer<StackedBarGraphLabel> {
        private const val LABEL_MIN = "label_min"
        private const val LABEL_MAX = "label_max"
        private const val LABEL_STEP = "label_step"
        private const val VALUES = "values"

        override fun fromJson(rawData: JSONObject): StackedBarGraphLabel =
            StackedBarGraphLabel(
                labelValues = rawData.optJSONArray(VALUES)?.run {
                    (0 until length()).map { opt(it).toString() }
                },
                labelMin = rawData.optInt(LABEL_MIN),
                labelMax = rawData.optInt(LABEL_MAX),
                labelStep = rawData.optInt(LABEL_STEP)
            )
    }
}
