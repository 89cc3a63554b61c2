package com.braravan;

import com.admedia.AdMediaView;
import com.pelnefen.PelneFenActivity;
import com.talmetec.events.SdkBridge;
import com.oblavio.AnalyticsFacade;
import com.welnofen.ComponentRegistry;
import com.config.ConfigReader;
import com.countdown.CountdownView;
import com.deviceinfo.DeviceInfo;
import com.dh.analytics.AnalyticsHub;
import com.q.jt.AbstractPromoController;
import com.union.agent.SocialAgent;
import com.tordador.AppFileProvider;
import com.game.bridge.UnityBridgeActivity;
import com.quabeno.AppInitializer;
import com.talletra.SdkLauncher;
import com.belviren.SdkHelper;
import app.sdk.core.runtime.registry.ProviderRegistry;
import com.privevex.RegisterActivity;
import com.quatavan.ServiceRegistry;
import com.galvarex.SettingsActivity;
import com.splash.SplashActivity;
import com.milevio.base.SdkModule;
import com.milevio.bridge.AnalyticsBridge;
import com.milevio.util.EventForwarder;
import com.browser.WebActivity;
import com.fenrofen.WebShellActivity;
import com.wy.social.LoginManager;

/**
 * Holds class literals for the listed types in one array. Evaluating a class literal does not run
 * that class's static initializers, so building this array triggers no initialization code in
 * those classes.
 */
public class BraraVan {
    /**
     * The raw Class[] element type is why rawtypes is suppressed. The field is neither static nor
     * final, so each BraraVan instance builds its own array, and anyone holding the instance
     * can replace or overwrite entries. ConfigReader is listed fully qualified although it is also
     * imported; both forms name the same class. Order and length are exactly what the literal
     * lists, and nothing checks for duplicates.
     */
    @SuppressWarnings("rawtypes")
    public Class[] clzz = {
        SettingsActivity.class,
        AnalyticsHub.class,
        AnalyticsBridge.class,
        SocialAgent.class,
        LoginManager.class,
        AbstractPromoController.class,
        SdkModule.class,
        CountdownView.class,
        AdMediaView.class,
        WebShellActivity.class,
        WebActivity.class,
        RegisterActivity.class,
        SplashActivity.class,
        UnityBridgeActivity.class,
        PelneFenActivity.class,
        AppFileProvider.class,
        SdkLauncher.class,
        AppInitializer.class,
        SdkBridge.class,
        ComponentRegistry.class,
        ProviderRegistry.class,
        ServiceRegistry.class,
        AnalyticsFacade.class,
        SdkHelper.class,
        EventForwarder.class,
        com.config.ConfigReader.class,
        DeviceInfo.class
    };
}
