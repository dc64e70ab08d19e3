package com.zalderen.bsca.cem.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @After
    public void clearCache() {
        CacheManager.getInstance().clearAll();
    }

    @Test
    public void storingNullRemovesTheEntryAndClearDropsTheResponsesButKeepsTheSignInsValues() {
        CacheManager cache = CacheManager.getInstance();
        assertTrue(cache.isRefreshRequired());

        Object claims = new Object();
        cache.put("claimssummary_response911203344", claims);
        cache.put("messageCenterVersionUpgradeOn", "true");
        cache.put("GLOBAL_PROFILE_RESP", new Object());
        assertFalse(cache.isRefreshRequired());
        assertEquals(claims, cache.get("claimssummary_response911203344"));

        cache.put("claimssummary_response911203344", null);
        assertNull(cache.get("claimssummary_response911203344"));

        cache.put("claimssummary_response911203344", claims);
        cache.clear();
        assertNull(cache.get("claimssummary_response911203344"));
        assertEquals("true", cache.get("messageCenterVersionUpgradeOn"));
        assertNotNull(cache.get("GLOBAL_PROFILE_RESP"));
        assertTrue(cache.isRefreshRequired());

        cache.clearAll();
        assertNull(cache.get("messageCenterVersionUpgradeOn"));
        assertNull(cache.get("GLOBAL_PROFILE_RESP"));
    }
}
