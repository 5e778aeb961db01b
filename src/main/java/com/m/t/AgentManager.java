/*
 * Keeps one shared list of SocialAgent plugins and routes calls to them by integer agent type. The
 * first call to init (activityOnCreate makes it) reads class names from config entries,
 * instantiates each class that implements SocialAgent, and adds each agent to the list only when
 * that agent's init callback runs. Activity lifecycle events go to every listed agent. Login,
 * logout, share, invite, openApplication and updateUserInfo are handed to
 * MainThreadPoster.postToMain. Queries and setUserInfo run on the caller's thread against the
 * first agent whose getAgentType matches. An appid string set through setWxAppid is delivered to
 * callbacks queued by registerWxConfigCallback.
 */
package com.m.t;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.brivobex.AgentApi;
import com.li.d.SocialAgent;

import app.sdk.config.ConfigManager;
import app.bootstrap.init.SdkHost;
import app.util2.AssetArchiveReader;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;
import app.sdk.api.ReportCallback;
import app.sdk.api.ReportResultCallback;
import app.sdk.api.SdkInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentManager {

    /**
     * Volatile, so a value written by setWxAppid is visible to registerWxConfigCallback on another
     * thread. Null or empty means the value is not known yet, and callers are queued instead of
     * answered.
     */
    private volatile String wxAppid;
    /**
     * Stays null until the first registerWxConfigCallback, which is why dispatchWxAppid tests for
     * null. The copy-on-write list lets dispatch remove entries while it iterates without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ReportResultCallback> wxCallbacks;
    /**
     * Filled only from the init callbacks in registerAgent. Every lifecycle forwarder and getAgent
     * walks it in insertion order, so when two agents share a type, the earlier one wins.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();
    /**
     * Set before any loading starts, so the body of init runs at most once, even when loading
     * fails part way.
     */
    private boolean initialized = false;
    private static AgentManager instance = null;

    /**
     * Stays 0 until init runs, then becomes 1 unless the asset names another agent.
     * getDefaultAgent looks agents up by this type.
     */
    private int defaultAgentId = 0;

    /**
     * Static, so all instances share it; loadAgentClassNames clears and refills it, and init then
     * registers each name in order.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {
    };

    /**
     * Static accessor that the anonymous init callback in registerAgent uses to reach the list of
     * the enclosing manager.
     */
    public static List getAgents(AgentManager manager) {
        return manager.agents;
    }

    /**
     * Gives the current appid to every queued callback and removes each one after delivery, so
     * each callback hears a value once. Example: with two callbacks queued, setWxAppid("x") calls
     * both with "x" and leaves the list empty.
     */
    private void dispatchWxAppid() {
        synchronized (AgentManager.class) {
            if (wxCallbacks == null || wxCallbacks.size() == 0) {
                // With nothing queued it only logs; the stored appid still serves later
                // registrations directly.
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 175));
                return;
            }

            // The iterator walks a snapshot of the copy-on-write list, so removing the current
            // callback inside the loop does not skip or repeat entries.
            for (final ReportResultCallback cb : wxCallbacks) {
                cb.onReportResult(wxAppid);
                wxCallbacks.remove(cb);
            }
        }
    }

    /**
     * Builds the class-name list from config. It gets a config name from ConfigManager, reads that
     * config's entries with AssetArchiveReader, and parses each entry as XML. From each entry it
     * keeps the text of the first element with a fixed tag under the root. A null context leaves
     * the list exactly as it was.
     */
    private void loadAgentClassNames(Context context) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 200));
        if (context != null) {
            // Cleared before reading, so repeated calls do not duplicate names; an empty or failed
            // read leaves the list empty.
            agentClassNames.clear();
            try {
                try {
                    String configName = ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                    String nameTag = Base64DecryptUtils.decrypt(new byte[]{}, 120);
                    DebugLog.i(nameTag, HexDecryptUtils.decrypt(new byte[]{}, 192) + configName);
                    List entries = AssetArchiveReader.readConfigEntries(context, configName);
                    String entriesTag = Base64DecryptUtils.decrypt(new byte[]{}, 84);
                    DebugLog.i(entriesTag, HexDecryptUtils.decrypt(new byte[]{}, 30) + entries);
                    if (entries == null || entries.size() == 0) {
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 169));
                        // This early return skips the closing log below; the list has already been
                        // cleared.
                        return;
                    }
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        String entry = (String) iterator.next();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        // Each entry string is turned to bytes with the platform default charset
                        // before parsing.
                        Document document = builder.parse(new ByteArrayInputStream(entry.getBytes()));
                        Element root = document.getDocumentElement();
                        if (root != null) {
                            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 150));
                            NodeList nodes = root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 180));
                            // item(0) is null when the tag is absent, so an entry without it adds
                            // nothing; any later elements with the same tag are ignored.
                            Element element = (Element) nodes.item(0);
                            if (element != null) {
                                agentClassNames.add(element.getTextContent());
                                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 8) + element.getTextContent());
                            }
                        }
                    }
                } catch (IOException | ParserConfigurationException | SAXException e) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                // log the end of loading, then pass any other failure on
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 117));
                throw t;
            }
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 128));
        }
    }

    /**
     * Loads the named class through the same class loader as this manager. It instantiates the
     * class only when it implements SocialAgent, then starts the agent's init. A null name returns
     * after logging. A class that is missing, fails to construct, or does not implement the
     * interface adds nothing and raises no error.
     */
    private void registerAgent(String className) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 14) + className);
        if (className == null) return;
        Class<?> ownClass = getClass();
        Class<SocialAgent> agentInterface = SocialAgent.class;
        ClassLoader classLoader = ownClass.getClassLoader();
        try {
            Class<?> agentClass = classLoader.loadClass(className);
            if (agentInterface.isAssignableFrom(agentClass)) {
                // newInstance needs an accessible no-argument constructor; without one the
                // exception lands in the empty catch below.
                SocialAgent agent = (SocialAgent) agentClass.newInstance();
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 96));
                // the agent is added once it reports that its initialization is done
                agent.init(SdkHost.instance().getActiveContext(), new Runnable() {
                    public void run() {
                        String message = HexDecryptUtils.decrypt(new byte[]{}, 33) + className;
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 129), message);
                        // Until this runs, getAgent and every forwarder miss the agent; one that
                        // never calls back is never routed to.
                        AgentManager.getAgents(AgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created on first call and returned afterwards; every routing method below goes through this
     * shared instance.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Forwards the result to every registered agent in insertion order; agents whose init has not
     * called back yet miss it.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode,
                                         Intent data) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onConfigurationChanged(activity, configuration);
        }
    }

    /**
     * init runs first, so the first create both loads the agents and forwards to them. Agents that
     * call back from init later than this loop never receive this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) ((SocialAgent) iterator.next()).onRestart(activity);
    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            SocialAgent agent = (SocialAgent) iterator.next();
            agent.onStart(activity);
        }
    }

    /**
     * Without a matching agent nothing is asked and no report is made. When the agent reports, its
     * provider is flattened into a new map with uploadParams and passed to AgentApi.OvlKIc.
     */
    public void askPeopleForSomething(int requestCode, String[] items, String title, String content, int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, items, title, content, new ReportCallback() {
                @Override
                public void onReport(SdkInfoProvider provider) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    provider.uploadParams(hashMap);
                    AgentApi.OvlKIc(hashMap);
                }
            });
        }
    }

    /**
     * Linear scan that returns the first agent whose getAgentType equals the argument, or null.
     * Example: with agents of types 1 and 3 listed, getAgent(2) returns null, as does any lookup
     * before init's callbacks run.
     */
    public SocialAgent getAgent(int agentType) {
        Iterator agentIterator = agents.iterator();
        while (agentIterator.hasNext()) {
            SocialAgent agent = (SocialAgent) agentIterator.next();
            if (agent.getAgentType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks up type 0; after it, 1 or the type chosen from the asset.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * Returns null when no agent matches or the agent has no login result; otherwise it returns a
     * fresh map that uploadParams fills.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            SdkInfoProvider infoProvider = agent.getLoginResult();
            if (infoProvider != null) {
                HashMap<String, String> loginInfo = new HashMap<>();
                infoProvider.uploadParams(loginInfo);
                return loginInfo;
            }
        }
        return null;
    }

    /**
     * Same shape as getLoginResult, but it reads the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            SdkInfoProvider infoProvider = agent.getUserInfo();
            if (infoProvider != null) {
                HashMap<String, String> providerInfo = new HashMap<>();
                infoProvider.uploadParams(providerInfo);
                return providerInfo;
            }
        }
        return null;
    }

    /**
     * Synchronized on this, with the flag set before any work, so concurrent or repeated calls do
     * nothing. It loads class names, registers each one, and then reads an asset XML file to pick
     * the default agent. registerAgent returns before agents are added, so the list may still be
     * empty when init returns.
     */
    public void init() {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                loadAgentClassNames(SdkHost.instance().getActiveContext());
                Iterator iterator = agentClassNames.iterator();
                while (iterator.hasNext()) {
                    String className = (String) iterator.next();
                    registerAgent(className);
                }
                // Set before the asset is read, so a missing asset, a missing tag or an unmatched
                // name leaves the default at 1 instead of 0.
                this.defaultAgentId = 1;
                try {
                    InputStream open = SdkHost.instance().getActiveContext().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 174));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(open);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        NodeList nodes = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                        Element element = (Element) nodes.item(0);
                        if (element != null) {
                            // Compared ignoring case against fixed names in order; the first match
                            // sets the id, and an unmatched name keeps 1.
                            String agentName = element.getTextContent();
                            if (agentName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
                                this.defaultAgentId = 1;
                            } else if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                                this.defaultAgentId = 2;
                            } else if (agentName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                                this.defaultAgentId = 3;
                            } else if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                                this.defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            return;
        }
    }

    /**
     * Posted through MainThreadPoster, so it returns at once and the invite runs later. The agent
     * type is read from params as a decimal string for Integer.parseInt, and the agent's report is
     * ignored.
     */
    public void invite(HashMap<String, String> params) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                if (params == null || params.get(Base64DecryptUtils.decrypt(new byte[]{}, 50)) == null) {
                    return;
                }
                AgentManager agentManager = getInstance();
                int agentType = Integer.parseInt((String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 218)));
                SocialAgent agent = agentManager.getAgent(agentType);
                if (agent != null) {
                    agent.invite(params, new ReportCallback() {
                        @Override
                        public void onReport(SdkInfoProvider provider) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. It returns false for null params, a missing key or no matching
     * agent; otherwise it returns the agent's own answer.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        Boolean bool = Boolean.valueOf(false);
        if (params != null) {
            if (params.get(HexDecryptUtils.decrypt(new byte[]{}, 28)) == null) {
                return bool;
            }
            AgentManager agentManager = getInstance();
            int agentType = Integer.parseInt((String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 219)));
            SocialAgent agent = agentManager.getAgent(agentType);
            if (agent != null) {
                bool = agent.inviteEnable();
            }
        }
        return bool;
    }

    /**
     * False when no agent of that type is registered, so "not registered" and "not inited" look
     * the same to callers.
     */
    public boolean isInited(int agentType) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * Same lookup as isInited; a missing agent reads as not logged in.
     */
    public boolean isLogined(int agentType) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Same lookup; a missing agent reads as unsupported.
     */
    public boolean isSupportSocialAgent(int agentType) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * A silent no-op when no agent matches.
     */
    public void launchMiniProgram(int agentType, String programId, String path) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(programId, path);
        }
    }

    /**
     * Acts only for agent type 3 and returns for any other type. It first tries a view intent
     * built from primaryPath. If that fails, it builds a second intent from fallbackPath.
     */
    public void launchPage(int agentType, String primaryPath, String fallbackPath) {
        if (agentType != 3) {
            return;
        }
        try {
            // The result is unused; the call only throws when the package is not installed, which
            // sends control to the fallback.
            SdkHost.instance().getActiveContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 202), 0);
            Context context = SdkHost.instance().getActiveContext();
            // The path is appended to a fixed prefix to form the URI, so primaryPath must already
            // be in that URI's form.
            Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 145) + primaryPath);
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 37), uri);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            // not installed or not startable: use the fallback link below
        }
        Context context = SdkHost.instance().getActiveContext();
        Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 30) + fallbackPath);
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 52), uri);
        // This second startActivity has no catch, so a failure here reaches the caller.
        context.startActivity(intent);
    }

    /**
     * The result reaches AgentApi through LoginCallback once the posted task runs.
     */
    public void login(int agentType) {
        MainThreadPoster.postToMain(new AgentLoginTask(this, agentType));
    }

    /**
     * The login type is passed unchanged to the agent's loginWithType.
     */
    public void login(int agentType, int loginType) {
        MainThreadPoster.postToMain(new AgentTypedLoginTask(this, agentType, loginType));
    }

    /**
     * The callback always hears back, with null when no agent matches, so it must not be null
     * itself.
     */
    public void login(final int agentType, final ReportCallback callback) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onReport(null);
                }
            }
        });
    }

    /**
     * A no-op when no agent matches; nothing reports the outcome.
     */
    public void logout(int agentType) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(int agentType) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always uses agent type 1, whatever the default agent is, and reports null when that agent is
     * missing.
     */
    public void openWxCustomer(final String corpId, final String url, final ReportCallback callback) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, callback);
                } else {
                    callback.onReport(null);
                }
            }
        });
    }

    /**
     * The list is created even when callback is null, before the null check returns. If an appid
     * is already known, the callback runs at once on the caller's thread. Otherwise it waits for
     * setWxAppid.
     */
    public void registerWxConfigCallback(ReportResultCallback callback) {
        if (this.wxCallbacks == null) {
            this.wxCallbacks = new CopyOnWriteArrayList<ReportResultCallback>();
        }
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.wxAppid)) {
            callback.onReportResult(this.wxAppid);
        } else {
            this.wxCallbacks.add(callback);
        }
    }

    public void setUserInfo(int agentType, HashMap<String, String> userInfo) {
        AgentManager agentManager = getInstance();
        SocialAgent agent = agentManager.getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Stores the value before dispatching, so queued callbacks and later registrations see the
     * same appid. Dispatch delivers whatever was stored, even an empty value.
     */
    public void setWxAppid(String wxappid) {
        this.wxAppid = wxappid;
        dispatchWxAppid();
    }

    /**
     * The agent's report only logs the provider's device id through Log.i; a null provider logs
     * nothing.
     */
    public void share(final HashMap<String, String> params) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                if (params == null || params.get(HexDecryptUtils.decrypt(new byte[]{}, 64)) == null) {
                    return;
                }
                AgentManager agentManager = getInstance();
                int agentType = Integer.parseInt((String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 203)));
                SocialAgent agent = agentManager.getAgent(agentType);
                if (agent != null) {
                    agent.share(params, new ReportCallback() {
                        @Override
                        public void onReport(SdkInfoProvider provider) {
                            if (provider != null) {
                                String message = provider.getDeviceId();
                                Log.i(HexDecryptUtils.decrypt(new byte[]{}, 110), message);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An updateType of 0 selects the plain update path in AgentUpdateUserInfoTask; any other value
     * is passed on to updateUserInfoWithType.
     */
    public void updateUserInfo(int agentType, int updateType) {
        MainThreadPoster.postToMain(new AgentUpdateUserInfoTask(this, agentType, updateType));
    }

    /**
     * As with the login overload, the callback receives null when no agent matches.
     */
    public void updateUserInfo(final int agentType, final ReportCallback callback) {
        MainThreadPoster.postToMain(new Runnable() {
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onReport(null);
                }
            }
        });
    }
}
