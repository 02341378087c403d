package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

/**
 * Part of the small replacement for LocalizationActivity (not served here; see README): keeps the
 * application's contexts in the chosen language.
 */
public class LocalizationApplicationDelegate {
    private final Application application;

    public LocalizationApplicationDelegate(Application application) {
        this.application = application;
    }

    public Context attachBaseContext(Context base) {
        LanguageSetting.apply(base.getResources(), LanguageSetting.getLanguage(base));
        return base;
    }

    public void onConfigurationChanged(Context context) {
        LanguageSetting.apply(context.getResources(), LanguageSetting.getLanguage(context));
    }

    public Context getApplicationContext(Context applicationContext) {
        LanguageSetting.apply(applicationContext.getResources(), LanguageSetting.getLanguage(application));
        return applicationContext;
    }
}
