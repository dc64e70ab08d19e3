package com.zalderen.bsca.cem.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.EnvironmentConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void applicationStartsWithItsStoresAndTheSettingsOfItsResources() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        assertNotNull(app.getSessionStore());
        assertNotNull(app.getDataStore());
        assertEquals(app.getString(com.blueshieldca.prod.R.string.SecureServiceUrl),
                EnvironmentConfig.getInstance().getSecureServiceUrl());
        assertEquals("PROD_CEM", EnvironmentConfig.getInstance().getEnvName());
    }
}
