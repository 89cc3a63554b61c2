/*
 * Declares what an account and social agent offers: a type id, one-time initialize, state queries,
 * sign-in, user info, sharing, invites, opening other apps or customer service, and permission
 * requests. Its activity hooks take the Activity plus that callback's usual arguments.
 * Asynchronous results come through ResultListener, while loginReply and userInfoReply return
 * Reply objects.
 */
package com.union.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.bridge.listener.Reply;
import app.bridge.listener.ResultListener;

/**
 * A sign-in / share agent loaded by class name from the assets (see com.wy.social.LoginManager).
 * An agent joins the manager only when it calls back the Runnable given to initialize.
 */
public interface IUnionAgent {

    int getType();

    void initialize(Activity activity, Runnable onInited);

    boolean isSupported();

    boolean isLogined();

    boolean isInited();

    void login(ResultListener listener);

    void loginWithType(int type, ResultListener listener);

    void logout();

    void updateUserInfo(ResultListener listener);

    /**
     * delay is a plain int whose unit this interface does not fix.
     */
    void updateUserInfoAfter(ResultListener listener, int delay);

    Reply userInfoReply();

    Reply loginReply();

    void setUserInfo(HashMap<String, String> params);

    void share(HashMap<String, String> params, ResultListener listener);

    void invite(HashMap<String, String> params, ResultListener listener);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it gets a NullPointerException if an
     * implementation returns null.
     */
    Boolean isInviteEnabled();

    void launchMiniProgram(String id, String params);

    void openApplication();

    void openCustomer(String code, String agent, ResultListener listener);

    void request(int requestCode, String[] permissions, String title, String refuseMsg, ResultListener listener);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);
}
