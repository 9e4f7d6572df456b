// Stand-in for the push library (not served, and no push server here): init registers nothing;
// pushes reach the app only as the broadcasts and intents that the manifest routes.
package com.yandex.metrica.push;

import android.content.Context;

public final class YandexMetricaPush {
    private YandexMetricaPush() {
    }

    public static void init(Context context) {
    }
}
