package com.zalderen.bsca.cem.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final SessionManager session = SessionManager.getInstance();

    @Before
    public void signedInWithCachedData() {
        session.clearCache();
        session.putValue("userID", "jhale");
        CacheManager.getInstance().put("heq_response911203344", new Object());
    }

    @After
    public void clear() {
        session.clearCache();
        CacheManager.getInstance().clearAll();
    }

    /** The session's data was last fetched this many minutes ago. */
    private void fetchedMinutesAgo(double minutes) throws Exception {
        Field lastFetchTime = SessionManager.class.getDeclaredField("lastFetchTime");
        lastFetchTime.setAccessible(true);
        lastFetchTime.set(session, new AtomicLong(System.currentTimeMillis() - (long) (minutes * 60000)));
    }

    @Test
    public void requestsGetTenMinutesAndResponsesNineAndOnlyAPlainRequestKeepsTheClock() throws Exception {
        fetchedMinutesAgo(10.5);
        assertTrue(session.shouldRefresh(false, false));

        // A plain request within 10 minutes needs no refresh and leaves the fetch time, so the
        // response check (9 minutes, against the request's time) then asks for one.
        fetchedMinutesAgo(9.5);
        assertFalse(session.shouldRefresh(true, false));
        assertTrue(session.shouldRefresh(true, true));

        // Any other call that needs no refresh starts the window again.
        fetchedMinutesAgo(9.5);
        assertFalse(session.shouldRefreshDefault());
        assertFalse(session.shouldRefresh(true, true));
    }

    @Test
    public void emptySessionOrCacheForcesARefreshAndClearCacheStopsTheClock() {
        CacheManager.getInstance().clearAll();
        assertTrue(session.shouldRefresh(true, false));

        CacheManager.getInstance().put("heq_response911203344", new Object());
        session.clearCache();
        assertTrue(session.shouldRefresh(true, false));

        // After clearCache the fetch time is unset, so no idle time counts until a refresh runs.
        session.clearCache();
        session.putValue("userID", "jhale");
        assertFalse(session.shouldRefresh(false, false));
    }
}
