/*
 * Extends the player activity and serves as its own LifecycleOwner by handing every lifecycle
 * stage to a LifecycleDelegate. Each override calls super first and then the delegate. Restart,
 * new intent and activity result also go to LoginManager, and the last two also go to the
 * application's pay service.
 */
package com.game.bridge;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.unity3d.player.UnityPlayerActivity;
import com.wy.social.LoginManager;

import app.ads.flow.AdCloseCallback;
import app.ads.flow.AdFlowController;
import app.ads.flow.LifecycleDelegate;
import app.rate.RateManager;

/**
 * The launcher: the game's player activity. On create it shows the game's view, then runs the launch flow:
 * the agreement prompt first (RateManager), and once it is agreed the launch ad step and the splash.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner {
    /**
     * onActivityResult does not filter on this code; every result, this one included, goes to the
     * delegate, the pay service and LoginManager.
     */
    public static final int AGREEMENT_REQUEST = 1;

    /**
     * Created at field initialisation, so getLifecycle has a delegate to answer from even before
     * onCreate runs.
     */
    public final LifecycleDelegate lifecycleDelegate = new LifecycleDelegate(this);
    public AdFlowController flowController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleDelegate.onCreate(savedInstanceState, this);
        // Built after the delegate's onCreate, since the controller takes the delegate, and before
        // the prompt, whose callback holds the controller.
        flowController = new AdFlowController(this, lifecycleDelegate);
        RateManager.showAgreementPrompt(this, AGREEMENT_REQUEST, new AdCloseCallback(flowController, this));
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDelegate.getLifecycle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleDelegate.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleDelegate.onRestart();
        LoginManager.getInstance().activityOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleDelegate.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleDelegate.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleDelegate.onNewIntent(this, intent);
        ((GameApplication) getApplication()).payService.onActivityNewIntent(intent);
        LoginManager.getInstance().activityOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleDelegate.onActivityResult(this, requestCode, resultCode, data);
        ((GameApplication) getApplication()).payService.onActivityResult(this, requestCode, resultCode, data);
        LoginManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }
}
