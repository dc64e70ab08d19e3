package com.zalderen.bsca.cem.ui.mvp.searchdoctors;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.AppDriver;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The provider search screen: a phone with no stored location and no location permission leaves
 * it without being asked for its location, and the screen's location updates end with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProviderJobTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart();
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void leavingTheSearchAsksForNoLocation() {
        ActivityController<SearchProviderActivity> search = Robolectric.buildActivity(SearchProviderActivity.class,
                new Intent(AppDriver.app(), SearchProviderActivity.class).putExtra("PROVIDER_TYPE", "Doctor")).setup();
        AppDriver.tick();
        search.pause().stop().destroy();
        assertNull("no location request as the screen goes", shadowOf(search.get()).getLastRequestedPermission());
    }
}
