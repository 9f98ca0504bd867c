/*
 * Starts AService through its static start and builds it from the intent that call queued. It
 * checks that a start command shows a foreground notification and that onStartCommand returns
 * START_STICKY. It then checks that destroying the service takes it out of the foreground.
 */
package com.valvara.cleanmaster.serv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsInTheForegroundAndLeavesItWhenStopped() {
        AService.start();
        ServiceController<AService> controller = Robolectric.buildService(AService.class, shadowOf(app).getNextStartedService());
        // Flags 0 with start id 1; the direct call below uses start id 2.
        AService service = controller.create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 2));

        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
