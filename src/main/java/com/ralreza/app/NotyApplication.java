package com.ralreza.app;

import android.app.Application;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityTracker;
import unnamed.AppInitializer;
import unnamed.AppInitTask;
import unnamed.Config;
import unnamed.CoroutineScopes;
import unnamed.iv0;
import unnamed.Dispatcher;
import unnamed.Launcher;
import unnamed.Coroutines;

/**
 * Process entry point; onCreate runs once per process, before any activity is created.
 */
public final class NotyApplication extends Application {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        int[] configValues = Config.values;
        ActivityTracker activityTracker = new ActivityTracker(13);
        // Registering here, before any activity exists, lets the tracker see every activity from
        // the first one.
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter(activityTracker));
        AppInitializer appInitializer = new AppInitializer(this);
        Dispatcher dispatcher = Coroutines.dispatcher;
        // Run app initialization in the background
        Launcher.start(CoroutineScopes.create(iv0.a), null, new AppInitTask(appInitializer, this, null, 29), 3);
    }
}
