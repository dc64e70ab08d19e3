package com.gardafen.members.sdk.data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

/**
 * The header data of a presenting field: the links of its details belong to that field.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldDataTest {

    @Test
    public void theLinksOfAHeaderDetailBelongToThePresentingField() throws Exception {
        FormField header = new FormField();
        JSONObject json = new JSONObject("{\"header_title\":\"Visit Details\",\"header_details\":[{\"title\":\"Pharmacy\","
                + "\"value\":\"CVS Pharmacy #9920\",\"links\":[{\"range\":\"0,3\",\"string\":\"CVS\",\"url\":\"https://example.org\"}]}]}");

        FieldData data = new FieldData(json, header);

        assertSame(header, data.details.get(0).links.get(0).field);
    }
}
