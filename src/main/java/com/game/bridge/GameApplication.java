/*
 * Starts the app's process-wide services and passes Android lifecycle to them. attachBaseContext
 * fills the static services map from three registries, then prepares and attaches the pay,
 * channel, share and analytics services, the ad manager and each SdkModule. onCreate registers
 * this object for activity callbacks and initialises the same services. It then publishes the
 * analytics service, marks the modules initialized and runs one-time inits. Each activity callback
 * forwards to the services that handle that stage, and LoginManager receives all seven stages.
 */
package com.game.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.milevio.base.SdkModule;
import com.quabeno.AppInitializer;
import com.quatavan.ServiceRegistry;
import com.valnelix.ProviderRegistryImpl;
import com.welnofen.ComponentRegistry;

import java.util.HashMap;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * The game's application: reads the modules' registries, creates each module service (@ServiceImpl) and each
 * SdkModule once, runs the one-time inits, and forwards application and activity lifecycle to them.
 */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks,
        androidx.work.Configuration.Provider {
    /** The registered services and components of every module, by type. */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    /**
     * These instance fields are built while the application object is constructed, before
     * attachBaseContext, so their constructors run without any Context.
     */
    public final app.event.core.impl.EventServiceImpl eventService = new app.event.core.impl.EventServiceImpl();
    public final app.ui.dialog.LifecycleServiceImpl payService = new app.ui.dialog.LifecycleServiceImpl();
    public final app.event.impl.LifecycleServiceImpl channelService = new app.event.impl.LifecycleServiceImpl();
    public final app.plugin.manager.ShareServiceImpl shareService = new app.plugin.manager.ShareServiceImpl();
    public final com.dh.analytics.AnalyticsHubServiceImpl analyticsService = new com.dh.analytics.AnalyticsHubServiceImpl();
    /**
     * Each module gets preInit in attachBaseContext and then init in onCreate, in array order.
     */
    public final SdkModule[] modules = {new AppInitializer()};

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ActivityProvider.getInstance().attach(this);
        // putAll replaces by key. When two registries list the same Class, the later registry's
        // SparseArray replaces the earlier one whole rather than being merged, so
        // ComponentRegistry's entries win.
        services.putAll(new ServiceRegistry().getRegistry());
        services.putAll(new ProviderRegistryImpl().getRegistry());
        services.putAll(new ComponentRegistry().getEntries());
        // Each service gets its preparing call before its attach hook; the services go pay,
        // channel, share, analytics, ads, modules, and onCreate repeats that order.
        payService.preload(); payService.attachBaseContext(this, base);
        channelService.ensureInstance(); channelService.applicationAttachBaseContext(this, base);
        shareService.preload(); shareService.onApplicationAttachBaseContext(this, base);
        analyticsService.prepare(); analyticsService.applicationAttachBaseContext(this, base);
        app.ads.core.host.AdManager.get().applicationAttachBaseContext(this, base);
        for (SdkModule module : modules) {
            module.preInit(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any service init, so activity callbacks reach the services from the
        // first activity on.
        registerActivityLifecycleCallbacks(this);
        payService.onApplicationCreate(this); payService.init(this);
        channelService.applicationOnCreate(this); channelService.init(this);
        shareService.onApplicationCreate(this); shareService.init(this);
        analyticsService.applicationOnCreate(this); analyticsService.init(this);
        // Published only after analyticsService.init has run, so code reading the holder earlier
        // in startup does not get this service from here.
        app.analytics.core.common.base.AnalyticsSpiHolder.instance = analyticsService;
        app.ads.core.host.AdManager.get().applicationOnCreate(this);
        for (SdkModule module : modules) {
            module.init(this, this);
            // Set only after init returns; if init throws, the flag stays false and the exception
            // leaves onCreate, skipping the remaining modules and the inits below.
            module.initialized = true;
        }
        // The context provider is initialised before the cache, database and receiver registrar
        // that follow.
        com.xiaomi.onetrack.core.AppContextProvider.init(this);
        // One-time inits. PrefsStore.init is not called: its class cannot load (its own hidden key).
        com.xiaomi.onetrack.cache.EventCache.init(this);
        com.xiaomi.onetrack.storage.EventDatabase.init(this);
        com.xiaomi.onetrack.core.ActionReceiverRegistrar.init(this);
        oblaria.core.ids.oaid.config.store.IdentifierSdk.init(this);
        app.analytics.base.device.event.AppContextHolder.getInstance().context = this;
    }

    /** WorkManager starts on its first use with this configuration (the downloads of app.download.worker). */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation reaches pay, channel, share, analytics, ads and login in the same order used
        // during startup.
        payService.onActivityCreate(activity); channelService.activityOnCreate(activity);
        shareService.onActivityCreate(activity);
        analyticsService.activityOnCreate(activity);
        app.ads.core.host.AdManager.get().activityOnCreate(activity);
        com.wy.social.LoginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop, like save-state, go only to LoginManager; the other services have no
        // hook for them here.
        com.wy.social.LoginManager.getInstance().activityonStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        payService.onActivityResume(activity); channelService.activityOnResume(activity);
        shareService.onActivityResume(activity);
        analyticsService.activityOnResume(activity);
        app.ads.core.host.AdManager.get().activityOnResume(activity);
        com.wy.social.LoginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        payService.onActivityPause(activity); channelService.activityOnPause(activity);
        shareService.onActivityPause(activity);
        analyticsService.activityOnPause(activity);
        app.ads.core.host.AdManager.get().activityOnPause(activity);
        com.wy.social.LoginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        com.wy.social.LoginManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        com.wy.social.LoginManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destruction reaches only channel, ads and login; pay, share and analytics get no destroy
        // call.
        channelService.activityOnDestroy(activity);
        app.ads.core.host.AdManager.get().activityOnDestroy(activity);
        com.wy.social.LoginManager.getInstance().activityOnDestroy(activity);
    }
}
