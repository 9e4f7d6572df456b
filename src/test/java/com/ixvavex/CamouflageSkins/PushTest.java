/*
 * Checks how the manifest routes pushes. The application runs as MyApp, and the silent-push
 * broadcast action resolves to exactly one SilentPushReceiver, which takes a payload without
 * failing. TargetActivity is single-top, so a second payload reaches the running instance through
 * onNewIntent. After both payloads, the activity is still not finishing.
 */
package com.ixvavex.CamouflageSkins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.BroadcastReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void manifestRoutesSilentPushToReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The action is prefixed with the package name, and the payload travels as a JSON string
        // under ".extra.payload".
        Intent push = new Intent("com.ixvavex.CamouflageSkins.action.ymp.SILENT_PUSH_RECEIVE")
                .putExtra(".extra.payload", "{\"a\":1}");

        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(push);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof SilentPushReceiver);
        // Sending and idling runs the receiver, and the test fails only if that throws.
        app.sendBroadcast(push);
        App.idle();
    }

    @Test
    public void targetActivityTakesPayloadOnStartAndAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, TargetActivity.class), 0);
        // Single-top makes an intent for the top instance go to onNewIntent instead of creating a
        // second activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);

        Intent open = new Intent(app, TargetActivity.class).putExtra(".extra.payload", "first");
        ActivityController<TargetActivity> controller = Robolectric.buildActivity(TargetActivity.class, open).setup();
        // The copy keeps the target component and changes only the payload.
        controller.newIntent(new Intent(open).putExtra(".extra.payload", "second"));
        assertFalse(controller.get().isFinishing());
    }
}
