/*
 * Reads the ".extra.payload" string extra from whichever intent reaches the activity. onCreate
 * handles the launching intent, and onNewIntent handles later intents delivered to the running
 * instance. Both paths go through handlePayload.
 */
package com.ixvavex.CamouflageSkins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TargetActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePayload(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the original launch intent here, so the new intent is passed
        // in directly.
        handlePayload(intent);
    }

    private void handlePayload(Intent intent) {
        intent.getStringExtra(".extra.payload");
    }
}
