package app.support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreenStoreTest {

    @Test
    public void aScreensStoredDataReadsBackWithAllItsValues() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("username", "jdoe");
        data.put("plan", "PPO");
        data.put("visits", 3);

        assertEquals(data, ScreenStore.deserializeMap(new ScreenStore().serializeData(data)));
    }

    @Test
    public void aCampaignsTriggerHistoryReadsBackAfterItIsStored() {
        HashMap<String, Object> triggers = new HashMap<>();
        triggers.put("Flu shot", new ArrayList<>(Arrays.asList("1700000000000:37.7,-122.4")));
        HashMap<String, Object> data = new HashMap<>();
        data.put("triggered_notifications", triggers);

        assertEquals(data, ScreenStore.deserializeMap(new ScreenStore().serialize(data)));
    }
}
