// Stand-in for javiersantos' AppUpdater, which no reachable registry serves: written for this
// project from the app's own calls only. No app store is reachable, so no update is ever found.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

/** Update check that finds no update and shows nothing. */
public class AppUpdater {

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /** Logs that no update check was made; shows no dialog. */
    public void start() {
        String app = context == null ? "app" : context.getPackageName();
        Log.i("AppUpdater", "no app store reachable: no update check for " + app);
    }
}
