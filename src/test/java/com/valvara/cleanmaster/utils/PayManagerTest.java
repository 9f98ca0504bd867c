/*
 * Checks that the VIP state PayManager stores outlives the in-memory field: saveAndCheckVip takes
 * a response and returns its VIP flag, and isVip and getToken then give back the flag and the
 * expiry string. Nulling PayManager.cachedUser before and after each test keeps one test's state
 * out of the next.
 */
package com.valvara.cleanmaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.wrapper.VipResponse;

/** The VIP state: only a status that a test stores makes a VIP; it is kept with its expiry. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    @Before
    @After
    public void forgetTheCopyInMemory() {
        PayManager.cachedUser = null;
    }

    /**
     * Builds the shape saveAndCheckVip takes: a VipStatus with the flag and expiry, wrapped as the
     * token's data.
     */
    private static VipResponse.VipStatusTypeToken status(boolean vip, String expire) {
        VipResponse.VipStatus status = new VipResponse.VipStatus();
        status.isVip = vip;
        status.expire = expire;
        VipResponse.VipStatusTypeToken response = new VipResponse.VipStatusTypeToken();
        response.setData(status);
        return response;
    }

    @Test
    public void aStoredVipStateIsReadBackWithItsExpiry() {
        assertTrue(PayManager.saveAndCheckVip(status(true, "2099-12-31")));
        // Dropping the field mid-test means the reads below must come from what was stored.
        forgetTheCopyInMemory();
        assertTrue(PayManager.isVip());
        assertEquals("2099-12-31", PayManager.getToken());
    }

    @Test
    public void anAbsentStateReadsAsNotVip() {
        assertFalse(PayManager.saveAndCheckVip(null));
        assertFalse(PayManager.isVip());
        assertNull(PayManager.getToken());
    }

    @Test
    public void anExpiredStateReplacesTheVipAndReadsAsNotVip() {
        PayManager.saveAndCheckVip(status(true, "2020-01-01"));
        // A later non-VIP response overwrites the earlier VIP one, yet its expiry is still what
        // getToken returns.
        assertFalse(PayManager.saveAndCheckVip(status(false, "2020-01-01")));
        forgetTheCopyInMemory();
        assertFalse(PayManager.isVip());
        assertEquals("2020-01-01", PayManager.getToken());
    }
}
