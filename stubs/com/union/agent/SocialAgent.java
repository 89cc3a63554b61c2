package com.union.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.bridge.listener.Reply;
import app.bridge.listener.ResultListener;

/**
 * Stand-in for an outside social sign-in / share agent (a plug-in named in the assets and loaded by
 * com.wy.social.LoginManager). No sign-in or share service is reachable here: the account is the user info
 * given through setUserInfo; a login succeeds only with such an account and answers with it; share and
 * invite answer with the content they were given; a permission request answers with the device's grant
 * state of each permission; customer chat has no service and answers null.
 */
public class SocialAgent implements IUnionAgent {
    private Activity activity;
    private boolean inited = false;
    private boolean logined = false;
    private HashMap<String, String> userInfo = new HashMap<String, String>();
    private Reply loginReply = null;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void initialize(Activity activity, Runnable onInited) {
        this.activity = activity;
        inited = true;
        onInited.run();
    }

    @Override
    public boolean isSupported() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void login(ResultListener listener) {
        logined = !userInfo.isEmpty();
        loginReply = new Reply(userInfo);
        listener.onResult(loginReply);
    }

    @Override
    public void loginWithType(int type, ResultListener listener) {
        login(listener);
    }

    @Override
    public void logout() {
        logined = false;
        loginReply = null;
    }

    @Override
    public void updateUserInfo(ResultListener listener) {
        listener.onResult(new Reply(logined ? userInfo : null));
    }

    @Override
    public void updateUserInfoAfter(final ResultListener listener, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                updateUserInfo(listener);
            }
        }, delay);
    }

    @Override
    public Reply userInfoReply() {
        return logined ? new Reply(userInfo) : null;
    }

    @Override
    public Reply loginReply() {
        return loginReply;
    }

    @Override
    public void setUserInfo(HashMap<String, String> params) {
        userInfo = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
    }

    @Override
    public void share(HashMap<String, String> params, ResultListener listener) {
        listener.onResult(new Reply(params));
    }

    @Override
    public void invite(HashMap<String, String> params, ResultListener listener) {
        listener.onResult(new Reply(params));
    }

    @Override
    public Boolean isInviteEnabled() {
        return logined;
    }

    @Override
    public void launchMiniProgram(String id, String params) {
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void openCustomer(String code, String agent, ResultListener listener) {
        listener.onResult(null);
    }

    @Override
    public void request(int requestCode, String[] permissions, String title, String refuseMsg, ResultListener listener) {
        HashMap<String, String> granted = new HashMap<String, String>();
        for (String permission : permissions) {
            granted.put(permission, String.valueOf(activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED));
        }
        listener.onResult(new Reply(granted));
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
