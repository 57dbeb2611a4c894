/*
 * Activity whose start and stop events are forwarded to the shared NativePlugin's game helper.
 */
package com.velvevia.nativeplugin;

import android.app.Activity;

public class PluginActivity extends Activity {
    
    protected void onStart() {
        super.onStart();
        NativePlugin.instance().onStart();
    }
    
    protected void onStop() {
        super.onStop();
        NativePlugin.instance().onStop();
    }

}
