package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

/**
 * Part of the small replacement for LocalizationActivity (not served here; see README): keeps the
 * application's contexts in the chosen language.
 */
public class LocalizationApplicationDelegate {
    public LocalizationApplicationDelegate(Application application) {
        // Nothing to keep: each call reads the language through the context it is given.
    }

    public Context attachBaseContext(Context base) {
        return LanguageSetting.applyStored(base);
    }

    public void onConfigurationChanged(Context context) {
        LanguageSetting.applyStored(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        return LanguageSetting.applyStored(applicationContext);
    }
}
