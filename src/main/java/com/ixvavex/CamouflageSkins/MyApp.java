/*
 * Starts app-wide analytics when the process launches: it activates YandexMetrica with an API key,
 * turns on automatic activity tracking, and then initialises the push module.
 */
package com.ixvavex.CamouflageSkins;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.push.YandexMetricaPush;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);
        YandexMetricaPush.init(getApplicationContext());
    }
}
