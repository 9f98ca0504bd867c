/*
 * Runs as plain JUnit on the JVM, with no Robolectric runner, calling ApiClient's static methods
 * directly.
 */
package com.valvara.cleanmaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The server's address is hidden: every request fails, and each answer is the one for "no answer". */
public class ApiClientTest {

    @Test
    public void aRequestToTheHiddenAddressFails() {
        assertNull(ApiClient.post(""));
    }

    @Test
    public void withoutAnAnswerFlagsAreOffAndNobodyIsSignedIn() {
        // Called first so the getters below read what it left after a request with no answer.
        ApiClient.refreshUserInfo();
        assertFalse(ApiClient.isPackageAllowed());
        assertFalse(ApiClient.isPackageBlocked());
        assertFalse(ApiClient.isFeedContentEnabled());
        assertFalse(ApiClient.isSwitchTwoOn());
        assertEquals("", ApiClient.getStaticParam());
        assertNull(ApiClient.getCachedExtras());
        assertNull(ApiClient.getUserToken());
        assertNull(ApiClient.requestAuthToken());
    }

    @Test
    public void withoutAnAnswerThereIsNoVipStatusAndNoConfig() {
        assertNull(ApiClient.submitStatsForResult());
        assertNull(ApiClient.fetchCleanPathConfig());
    }
}
