/*
 * Routes social-platform requests (login, user info, share, invite, mini programs, customer
 * service, permission prompts) to pluggable IUnionAgent implementations, each picked by the
 * integer type it reports. init, run from activityOnCreate, first collects agent class names from
 * cached XML entries, then creates each agent by reflection and adds it to the agent list once its
 * initialize completion runnable runs, and finally reads a bundled XML asset to choose the default
 * type. Most facade methods look up an agent by type and do nothing, or return false or null, when
 * none matches, and many hand the work to LocalThreadPool so the caller returns at once. Activity
 * lifecycle events go to every registered agent, and a separate path holds wx appid callbacks
 * until setWxAppid supplies the value.
 */
package com.wy.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.union.agent.IUnionAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.asset.loader.AssetCacheLoader;
import app.bridge.base.core.util.LocalThreadPool;
import app.bridge.base.core.util.LogUtil;
import app.bridge.base.runtime.context.ContextProvider;
import app.bridge.base.runtime.storage.Globals;
import app.bridge.listener.Callback;
import app.bridge.listener.Reply;
import app.bridge.listener.ResultListener;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * Process-wide facade reached through getInstance; the public methods themselves also go through
 * getInstance rather than this.
 */
public class LoginManager {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static LoginManager instance = null;
    /**
     * Filled only by the completion runnable that loadAgent passes to initialize; getAgent scans
     * it in insertion order, so the first agent reporting a type wins.
     */
    private List<IUnionAgent> agents = new ArrayList<IUnionAgent>();
    /**
     * Stays 0 until init runs, then becomes 1 unless the bundled config selects 2, 3 or 4.
     */
    private int defaultType = 0;
    /**
     * Set at the start of init, so init runs its loading at most once per instance.
     */
    private boolean inited = false;

    /**
     * Static list of agent class names: loadAgents rebuilds it from cached XML entries and init
     * then loads each name.
     */
    private static final List<String> loadedNames = new ArrayList<String>() {
    };

    /**
     * Created lazily by registerWxConfigCallback; holds callbacks waiting for the first wx appid.
     */
    private CopyOnWriteArrayList<Callback> wxCallbacks;
    /**
     * Volatile so a value written by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * Runs on the caller's thread; the request is dropped if no agent of that type is loaded.
     */
    public void launchMiniProgram(int type, String id, String params) {
        IUnionAgent base = LoginManager.getInstance().getAgent(type);
        if (base != null) {
            base.launchMiniProgram(id, params);
        }
    }

    /**
     * Returns false both when no agent of that type is loaded and when the agent reports no
     * support, so callers can't tell those cases apart.
     */
    public boolean isSupportSocialAgent(int agent_id) {
        IUnionAgent base = LoginManager.getInstance().getAgent(agent_id);
        if (base != null) {
            return base.isSupported();
        }
        return false;
    }

    /**
     * False when no agent of that type is loaded, otherwise the agent's own answer.
     */
    public boolean isLogined(int agent_id) {
        IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
        if (info != null) {
            return info.isLogined();
        } else {
            return false;
        }
    }

    public boolean isInited(int agent_id) {
        IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
        if (info != null) {
            return info.isInited();
        } else {
            return false;
        }
    }

    /**
     * Runs on the pool; with no matching agent the listener still gets a call, with null, so it
     * must accept a null Reply.
     */
    public void updateUserInfo(final int agent_id,
                               final ResultListener reply) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.updateUserInfo(reply);
                } else {
                    reply.onResult(null);
                }
            }
        });
    }

    /**
     * A delay of 0 calls updateUserInfo right away; any other value, for example 500, goes
     * unchanged to updateUserInfoAfter as its second argument. Either way the listener only fills
     * an empty map and throws the result away.
     */
    public void updateUserInfo(final int agent_id, final int delay) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    if (delay == 0) {
                        info.updateUserInfo(new ResultListener() {
                            @Override
                            public void onResult(Reply reply) {
                                reply.reply(new HashMap<String, String>());
                            }
                        });
                    } else {
                        info.updateUserInfoAfter(new ResultListener() {
                            @Override
                            public void onResult(Reply reply) {
                                reply.reply(new HashMap<String, String>());
                            }
                        }, delay);
                    }
                }
            }
        });
    }

    /**
     * Synchronous: asks the agent for its user info Reply and returns whatever that Reply builds
     * from a fresh empty map, or null when there is no agent or no Reply.
     */
    public HashMap<String, String> getUserInfo(final int agent_id) {
        IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
        if (info != null) {
            final Reply reply = info.userInfoReply();
            if (reply != null) {
                return reply.reply(new HashMap<String, String>());
            }
        }

        return null;
    }

    /**
     * The map goes to the agent as given; nothing happens when no agent matches.
     */
    public void setUserInfo(int agent_id, HashMap<String, String> params) {
        IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
        if (info != null) {
            info.setUserInfo(params);
        }
    }

    /**
     * Fire-and-forget login on the pool; the result is filled into an empty map and dropped.
     */
    public void login(final int agent_id) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.login(new ResultListener() {
                        @Override
                        public void onResult(Reply reply) {
                            reply.reply(new HashMap<String, String>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Like the single-argument login, but passes the extra type to loginWithType.
     */
    public void login(final int agent_id, final int type) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.loginWithType(type, new ResultListener() {
                        @Override
                        public void onResult(Reply reply) {
                            reply.reply(new HashMap<String, String>());
                        }
                    });
                }
            }
        });

    }

    /**
     * With no matching agent the listener is called with null, so a caller waiting on it is not
     * left hanging.
     */
    public void login(final int agent_id,
                      final ResultListener reply) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.login(reply);
                } else {
                    reply.onResult(null);
                }
            }
        });
    }

    /**
     * Queued on the pool; ignored when no agent matches.
     */
    public void logout(final int agent_id) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.logout();
                }
            }
        });
    }

    public void openApplication(final int agent_id) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.openApplication();
                }
            }
        });
    }

    /**
     * Only type 3 is handled; every other type returns without starting anything.
     */
    public void launchPage(int type, String target, String fallback) {
        Intent intent;

        if (type == 3) {
            // Open the installed app if present, otherwise use the fallback link
            try {
                // getPackageInfo throws when the package is not installed, which sends control to
                // the catch branch.
                ContextProvider.getInstance().getCurrentActivity().getPackageManager().getPackageInfo(StringDecoder2.decode(new byte[]{}, 78), 0);
                intent = new Intent(StringDecoder2.decode(new byte[]{}, 192), Uri.parse(StringDecoder.decode(new byte[]{}, 180) + target));
                ContextProvider.getInstance().getCurrentActivity().startActivity(intent);
            } catch (Exception e) {
                // Reached on any exception in the try block, including a failure of the first
                // startActivity, not only a missing package.
                intent = new Intent(StringDecoder.decode(new byte[]{}, 193), Uri.parse(StringDecoder.decode(new byte[]{}, 14) + fallback));
                ContextProvider.getInstance().getCurrentActivity().startActivity(intent);
            }
        }

    }

    /**
     * Always uses agent type 1, the same type init picks when the config names nothing else; the
     * handler gets null if that agent is not loaded.
     */
    public void openWxCustomer(final String code, final String agent, final ResultListener handler) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                IUnionAgent info = LoginManager.getInstance().getAgent(1);
                if (info != null) {
                    info.openCustomer(code, agent, handler);
                } else {
                    handler.onResult(null);
                }
            }
        });
    }

    /**
     * Linear scan returning the first match or null. An agent whose initialize has not yet run its
     * completion runnable is not found here.
     */
    public IUnionAgent getAgent(int type) {
        for (IUnionAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }

        return null;
    }

    /**
     * Before init has run, defaultType is 0, so this finds only an agent that reports type 0.
     */
    public IUnionAgent getDefaultAgent() {
        return this.getAgent(defaultType);
    }

    /**
     * init runs first so agents are loaded before the event is forwarded; only agents already
     * added by the time init returns receive this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        this.init();

        for (IUnionAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * Does not call init, so before activityOnCreate the list is empty and nothing is forwarded.
     */
    public void activityonStart(Activity activity) {
        for (IUnionAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (IUnionAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (IUnionAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (IUnionAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (IUnionAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (IUnionAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    /**
     * Every agent receives every result, so each agent must check requestCode itself.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IUnionAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Forwarded to all agents in list order with the same Intent object.
     */
    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (IUnionAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (IUnionAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * All agents write into the same Bundle, so their keys share one namespace.
     */
    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (IUnionAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * Unlike most requests this runs on the caller's thread; the reply is filled into an empty map
     * and dropped.
     */
    public void askPeopleForSomething(final int requestCode, final String[] permissions, final String verTitle,
                                      final String refuseMsg, final int agent) {
        final IUnionAgent info = LoginManager.getInstance().getAgent(agent);
        if (info != null) {
            info.request(requestCode, permissions, verTitle, refuseMsg, new ResultListener() {
                @Override
                public void onResult(Reply reply) {
                    reply.reply(new HashMap<String, String>());
                }
            });
        }
    }

    /**
     * Same pattern as getUserInfo, but uses the agent's login Reply.
     */
    public HashMap<String, String> getLoginResult(final int agent_id) {
        IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
        if (info != null) {
            final Reply reply = info.loginReply();
            if (reply != null) {
                return reply.reply(new HashMap<String, String>());
            }
        }

        return null;
    }

    public void share(final HashMap<String, String> params) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A missing map or missing key ends the task quietly.
                if (params == null || params.get(StringDecoder.decode(new byte[]{}, 199)) == null) {
                    return;
                }

                // The agent type is read as text and parsed; a non-numeric or absent value makes
                // Integer.parseInt throw NumberFormatException inside the pool task.
                final int agent_id = Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 226)));
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.share(params, new ResultListener() {
                        @Override
                        public void onResult(Reply reply) {
                            if (reply != null) {
                                // The Reply is closed once the share finishes; a null Reply is
                                // skipped.
                                reply.close();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same guard and agent lookup as share, but the invite result is ignored entirely.
     */
    public void invite(final HashMap<String, String> params) {
        LocalThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder.decode(new byte[]{}, 220)) == null) {
                    return;
                }

                final int agent_id = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 93)));
                final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
                if (info != null) {
                    info.invite(params, new ResultListener() {
                        @Override
                        public void onResult(Reply reply) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous; returns false when the key is missing or no agent matches, and a parse failure
     * throws to the caller.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params == null || params.get(StringDecoder2.decode(new byte[]{}, 137)) == null) {
            return false;
        }

        final int agent_id = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 15)));
        final IUnionAgent info = LoginManager.getInstance().getAgent(agent_id);
        if (info != null) {
            return info.isInviteEnabled();
        }

        return false;
    }

    /**
     * Locks on this, so a second caller waits for the first to finish and then returns. Because
     * inited is set before loading, a failure partway through is never retried.
     */
    public void init() {
        synchronized (this) {
            if (inited) {
                return;
            }
            inited = true;

            // With a null current activity, loadAgents returns before clearing, so the existing
            // name list is used unchanged.
            this.loadAgents(ContextProvider.getInstance().getCurrentActivity());

            for (final String name : loadedNames) {
                this.loadAgent(name);
            }

            // Set before the config is read so any parse or asset failure, swallowed below, leaves
            // type 1 as the default.
            defaultType = 1;
            InputStream configIs;

            // The default agent type comes from the bundled config asset
            try {
                AssetManager am = ContextProvider.getInstance().getCurrentActivity().getAssets();
                configIs = am.open(StringDecoder2.decode(new byte[]{}, 63));

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(configIs);

                Element root = document.getDocumentElement();
                if (root != null) {
                    NodeList perferredNodes = root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 238));
                    // Only the first matching element counts; item(0) is null when there is none,
                    // which keeps the default.
                    Element perferred = (Element) perferredNodes.item(0);

                    if (perferred != null) {
                        String perferredName = perferred.getTextContent();
                        // Compared without regard to case; text that matches none of the four
                        // names leaves defaultType at 1.
                        if (perferredName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 61))) {
                            defaultType = 1;
                        } else if (perferredName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 244))) {
                            defaultType = 2;
                        } else if (perferredName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 144))) {
                            defaultType = 3;
                        } else if (perferredName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 74))) {
                            defaultType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the class with this class's loader and makes it with newInstance, which needs a public
     * no-argument constructor. Classes not assignable to IUnionAgent are skipped, and any
     * exception abandons just this name.
     */
    private void loadAgent(final String className) {
        LogUtil.d(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 58) + className);
        if (className == null) {
            return;
        }

        Class<?> agentType = IUnionAgent.class;
        Class<?> agent;

        ClassLoader loader = getClass().getClassLoader();

        try {
            agent = loader.loadClass(className);

            if (agentType.isAssignableFrom(agent)) {
                final IUnionAgent newAgent = (IUnionAgent) agent.newInstance();
                LogUtil.d(StringDecoder2.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 48));
                // The agent joins the list only when it runs this completion runnable, so an agent
                // that never calls it stays unreachable through getAgent.
                newAgent.initialize(ContextProvider.getInstance().getCurrentActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 90) + className);
                        agents.add(newAgent);
                    }
                });
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Reads cached entries listed under a key resolved against the root directory, treating each
     * entry's text as an XML document. It returns before clearing when the context is null, and
     * with the list cleared when there are no entries.
     */
    private void loadAgents(Context context) {
        LogUtil.d(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 211));
        if (context == null) {
            return;
        }

        loadedNames.clear();

        try {
            String xml = Globals.getRootDir().resolve(StringDecoder2.decode(new byte[]{}, 31));

            List<String> entries;

            LogUtil.d(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 38) + xml);
            entries = AssetCacheLoader.listAssetsByKey(context, xml);
            LogUtil.d(StringDecoder2.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 160) + entries);
            if (entries == null || entries.size() == 0) {
                LogUtil.d(StringDecoder.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 157));
                return;
            }

            // Every cached entry contributes the first agent class name it declares
            for (String entry : entries) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset to turn the entry text back into
                // bytes for the parser.
                Document document = builder.parse(new ByteArrayInputStream(entry.getBytes()));

                Element root = document.getDocumentElement();
                if (root != null) {
                    LogUtil.d(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 124));
                    // This local NodeList shadows the agents field; the field is not touched here.
                    NodeList agents = root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 231));
                    Element agent = (Element) agents.item(0);
                    if (agent != null) {
                        loadedNames.add(agent.getTextContent());
                        LogUtil.d(StringDecoder2.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 220) + agent.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // A checked IO, parser setup or parse failure stops processing of the remaining
            // entries, and names gathered so far are kept.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (RuntimeException | Error e) {
            LogUtil.d(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 142));
            // Rethrown out of init; since inited is already true, loading will not be tried again.
            throw e;
        }

        LogUtil.d(StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 95));
    }

    /**
     * The list is created even for a null callback. If the appid is already known, the callback
     * runs at once on the caller's thread and is not stored; otherwise it waits for setWxAppid.
     */
    public void registerWxConfigCallback(Callback callback) {
        if (wxCallbacks == null) {
            wxCallbacks = new CopyOnWriteArrayList<>();
        }

        if (callback == null) {
            return;
        }

        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
            return;
        }

        wxCallbacks.add(callback);
    }

    /**
     * Stores the value first so the callbacks flushed next, and any later registrations, see it.
     */
    public void setWxAppid(String appId) {
        this.wxAppid = appId;
        flushWxCallbacks();
    }

    /**
     * Locks on the class object. Iteration over a CopyOnWriteArrayList uses a snapshot, so
     * removing each callback inside the loop does not throw, and each queued callback is called
     * once and then dropped.
     */
    private void flushWxCallbacks() {

        synchronized (LoginManager.class) {
            if (wxCallbacks == null || wxCallbacks.size() == 0) {
                LogUtil.w(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 155));
                return;
            }
            for (Callback callback : wxCallbacks) {
                callback.onResult(wxAppid);
                wxCallbacks.remove(callback);
            }
        }
    }

}
