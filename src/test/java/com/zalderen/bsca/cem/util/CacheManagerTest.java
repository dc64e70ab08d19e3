package com.zalderen.bsca.cem.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @After
    public void clearCache() {
        CacheManager.getInstance().clear();
    }

    @Test
    public void storingNullRemovesTheEntryAndAnEmptyCacheAsksForARefresh() {
        CacheManager cache = CacheManager.getInstance();
        cache.clear();
        assertTrue(cache.isRefreshRequired());

        cache.put("heq_response911203344", "reply");
        cache.put("claims_response911203344", "claims");
        assertFalse(cache.isRefreshRequired());
        assertEquals("reply", cache.get("heq_response911203344"));

        cache.put("heq_response911203344", null);
        assertNull(cache.get("heq_response911203344"));
        assertFalse(cache.isRefreshRequired());

        cache.clear();
        assertNull(cache.get("claims_response911203344"));
        assertTrue(cache.isRefreshRequired());
    }
}
