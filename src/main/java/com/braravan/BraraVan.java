package com.braravan;

import com.admedia.AdMediaView;
import com.pelnefen.PelneFenActivity;
import com.talmetec.events.SdkBridge;
import com.oblavio.AnalyticsFacade;
import com.bootstrap.Bootstrap;
import com.broker.Broker;
import com.collector.Collector;
import com.welnofen.ComponentRegistry;
import com.config.ConfigReader;
import com.gxihzw.ConfirmActivity;
import com.connector.Connector;
import com.container.Container;
import com.controller.Controller;
import com.coordinator.Coordinator;
import com.countdown.CountdownView;
import com.courier.Courier;
import com.gkyxgz.DeeplinkActivity;
import com.deviceinfo.DeviceInfo;
import com.dh.analytics.AnalyticsHub;
import com.dispatcher.Dispatcher;
import com.q.jt.AbstractPromoController;
import com.engage.social.SocialAgent;
import com.entry.point.EntryPoint;
import com.tordador.AppFileProvider;
import com.game.bridge.UnityBridgeActivity;
import com.gateway.Gateway;
import com.holder.Holder;
import com.quabeno.AppInitializer;
import com.keeper.Keeper;
import com.talletra.SdkLauncher;
import com.linker.Linker;
import com.loader.Loader;
import com.mediator.Mediator;
import com.monitor.Monitor;
import com.belviren.NativeBridge;
import com.vzkecl.NativeUtils;
import com.navigator.Navigator;
import com.hskioo.NoticeActivity;
import com.orchestrator.Orchestrator;
import com.payment.dialog.PaymentDialog;
import com.processor.Processor;
import com.provider.ProviderRegistry;
import com.realname.RealNameAuthHelper;
import com.privevex.RegisterActivity;
import com.registrar.Registrar;
import com.relay.Relay;
import com.reporter.Reporter;
import com.resolver.Resolver;
import com.router.Router;
import com.scheduler.Scheduler;
import com.screen.ScreenHelper;
import com.servicebridge.ServiceBridge;
import com.quatavan.ServiceRegistry;
import com.settings.activity.SettingsActivity;
import com.splash.SplashActivity;
import com.milevio.base.SdkModule;
import com.milevio.bridge.AnalyticsBridge;
import com.milevio.util.EventForwarder;
import com.supervisor.Supervisor;
import com.tracker.Tracker;
import com.adpage.TransparentActivity;
import com.vllopg.RealNameActivity;
import com.viewhelper.ViewHelper;
import com.watcher.Watcher;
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
        EntryPoint.class,
        AnalyticsHub.class,
        AnalyticsBridge.class,
        SocialAgent.class,
        LoginManager.class,
        PaymentDialog.class,
        AbstractPromoController.class,
        SdkModule.class,
        CountdownView.class,
        AdMediaView.class,
        Dispatcher.class,
        Coordinator.class,
        Gateway.class,
        Container.class,
        DeeplinkActivity.class,
        WebShellActivity.class,
        WebActivity.class,
        NoticeActivity.class,
        TransparentActivity.class,
        Router.class,
        Tracker.class,
        RegisterActivity.class,
        RealNameActivity.class,
        SplashActivity.class,
        UnityBridgeActivity.class,
        Loader.class,
        Watcher.class,
        ConfirmActivity.class,
        PelneFenActivity.class,
        AppFileProvider.class,
        Monitor.class,
        SdkLauncher.class,
        AppInitializer.class,
        Scheduler.class,
        Bootstrap.class,
        SdkBridge.class,
        ComponentRegistry.class,
        Linker.class,
        Relay.class,
        Broker.class,
        Courier.class,
        Mediator.class,
        ProviderRegistry.class,
        Supervisor.class,
        Resolver.class,
        ServiceRegistry.class,
        Connector.class,
        RealNameAuthHelper.class,
        AnalyticsFacade.class,
        Keeper.class,
        Holder.class,
        Controller.class,
        ScreenHelper.class,
        NativeBridge.class,
        ViewHelper.class,
        Orchestrator.class,
        Collector.class,
        Processor.class,
        EventForwarder.class,
        Registrar.class,
        NativeUtils.class,
        Navigator.class,
        com.config.ConfigReader.class,
        DeviceInfo.class,
        ServiceBridge.class,
        Reporter.class
    };
}
