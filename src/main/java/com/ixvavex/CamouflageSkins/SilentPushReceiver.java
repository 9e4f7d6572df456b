/*
 * Receives broadcasts and, for each one, reads the string extra named ".extra.payload" from its
 * intent.
 */
package com.ixvavex.CamouflageSkins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SilentPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra(".extra.payload");
    }
}
