/*
 * Robolectric tests check that starting SkyControlService posts notification 1 after the requested
 * delay, that tapping it opens the app's launch activity, and that a negative delay posts at once.
 * The start helper writes the message and delay into the service's static fields, runs the
 * service, then drains every looper. Only after that do the assertions read the shadow
 * notification manager.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static android.app.Notification.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import com.selrilio.myairport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SkyControlServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * Returns the wall-clock milliseconds spent starting the service and draining loopers, so
     * callers can check how long the delay took.
     */
    private long start(String message, float delayInSec) {
        // These statics outlive a single call, so each start overwrites the values left by the
        // previous one.
        SkyControlService.message = message;
        SkyControlService.delayInSec = delayInSec;
        long began = System.currentTimeMillis();
        Robolectric.buildService(SkyControlService.class).create().startCommand(0, 1);
        // Runs pending work on every looper; without this, the delayed notification would not
        // exist yet.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        return System.currentTimeMillis() - began;
    }

    @Test
    public void postsTheNotificationAfterTheDelay() {
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, SkyControlService.class), 0));
        // A delay of 1.5 s times 1000 gives the 1500 ms lower bound.
        assertTrue(start("Flight AZ12 is ready for landing", 1.5f) >= 1500);
        Notification notification = manager.getNotification(1);
        assertEquals("Sky Control", notification.extras.getString(EXTRA_TITLE));
        assertEquals("Flight AZ12 is ready for landing", notification.extras.getString(EXTRA_TEXT));
        assertEquals(R.drawable.icon, notification.icon);
        assertTrue((notification.flags & FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void tapOpensAppActivity() throws Exception {
        start("Runway 2 is clear", 0);
        manager.getNotification(1).contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The tap must target the component named by the package's launch intent.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
        Robolectric.buildActivity(AppActivity.class, started).setup();
    }

    @Test
    public void aNegativeDelayIsNotWaitedAndReplacesTheLastNotification() {
        start("Runway 2 is clear", 0);
        // A delay of -3 s must not be waited, so the call must return in under 250 ms.
        assertTrue(start("", -3) < 250);
        assertEquals("", manager.getNotification(1).extras.getString(EXTRA_TEXT));
    }
}
