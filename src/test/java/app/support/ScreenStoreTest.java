package app.support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
