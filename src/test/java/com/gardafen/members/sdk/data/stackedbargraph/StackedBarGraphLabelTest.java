package com.gardafen.members.sdk.data.stackedbargraph;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The value axis of a stacked bar graph, as the graph reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class StackedBarGraphLabelTest {

    @Test
    public void aLabelWithoutAStepHasNoStepsLikeAGraphWithoutALabel() throws Exception {
        StackedBarGraphLabel label = StackedBarGraphLabel.Factory.fromJson(
                new JSONObject("{\"values\":[\"8h\",\"4h\",\"0h\"],\"label_min\":0,\"label_max\":8}"));

        assertEquals(0, label.getSteps());
    }
}
