/*
 * Reads integer settings from a configuration source and offers process-level helpers.
 * getConfigInt asks ActivityProvider for a DomConfigParser. When none exists, it builds one from
 * text that readXmlValue pulls out of an XML file in the app's files directory. The two flag
 * loggers and isConfigEnabled sit on top of getConfigInt. exitApp closes the app's tasks, kills
 * the other listed processes, finishes the activity and then ends its own process.
 */
package app.sysutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.asset.loader.LogHelper;
import app.xml.parser.internal.pull.DomConfigParser;
import com.xiaomi.ad.common.io.IoUtils;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.strings.decoder.runtime.internal.Stub;

public class SystemUtils {
    public static boolean logConfigFlag() {
        // Looks up the flag through isConfigEnabled, so a missing setting counts as on, then logs
        // the result before returning it.
        boolean isDebug = isConfigEnabled(Stub.decode(new byte[]{}, 86));
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 234) + isDebug);
        return isDebug;
    }

    public static boolean logAltConfigFlag() {
        boolean isDebug = isConfigEnabled(StringDecoder2.decode(new byte[]{}, 4));
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 152) + isDebug);
        return isDebug;
    }

    public static boolean isConfigEnabled(String key) {
        // getConfigInt returns -1 for a missing, empty or non-numeric value, so only an explicit 0
        // makes this false.
        return getConfigInt(key) != 0;
    }

    public static int getConfigInt(String key) {
        DomConfigParser configParser = ActivityProvider.getInstance().getConfigParser();
        if (configParser == null) {
            // The fallback parser is built from the XML node's text on every call and is not
            // stored back, so the file is read again each time no provider parser exists.
            String configText = readXmlValue(StringDecoder2.decode(new byte[]{}, 207));
            if (configText != null && configText.length() > 0) {
                configParser = DomConfigParser.parse(configText);
            }
        }
        if (configParser != null) {
            String v = configParser.getValue(key, "");
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 217), Stub.decode(new byte[]{}, 221) + key + Stub.decode(new byte[]{}, 54) + v);
            // An empty or non-integer value falls through to -1, as does the absence of any
            // parser; for example "12" returns 12 and "abc" returns -1.
            if (!TextUtils.isEmpty(v)) {
                try {
                    return Integer.parseInt(v);
                } catch (Exception e) {

                }
            }
        }
        return -1;
    }

    public static String readXmlValue(String nodeName) {
        String value = null;
        Context ctx = ActivityProvider.getInstance().getContext();
        String root = ctx.getFilesDir().getAbsolutePath();
        String pathVal = root + File.separator + Stub.decode(new byte[]{}, 1);
        File xmlFile = new File(pathVal);
        InputStream in = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            in = new FileInputStream(xmlFile);
            // The builder is created after the feature is set, since a DocumentBuilder takes its
            // settings from the factory when it is created.
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root2 = doc.getDocumentElement();
            // getElementsByTagName searches all descendants of the root, and only the first match
            // in document order is used; a missing file, parse error or absent node leaves the
            // result null.
            NodeList items = root2.getElementsByTagName(nodeName);
            Node item = items.item(0);
            if (item != null) {
                value = item.getTextContent();
            }
        } catch (Exception ex) {
        } finally {
            IoUtils.closeQuietly(in);
        }
        return value;
    }

    public static void sleepMillis(int mills) {
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early; the exception is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Stub.decode(new byte[]{}, 4));
        if (Build.VERSION.SDK_INT >= 21) {
            // App tasks are only listed from API 21, so older versions go straight to killing
            // processes.
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if(appTaskList != null) {
                for(ActivityManager.AppTask item : appTaskList) {
                    LogHelper.logDebug(StringDecoder2.decode(new byte[] {}, 99), StringDecoder2.decode(new byte[] {}, 146) + item.getTaskInfo());
                    item.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();

        // 列出所有的ProcessInfo
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
            LogHelper.logDebugLine(Stub.decode(new byte[] {}, 208), Stub.decode(new byte[] {}, 242) + info.processName);
            // The current process is skipped here and killed last, after the activity is finished,
            // because killing it stops this method.
            if (info.pid != Process.myPid()) {
                LogHelper.logDebugLine(StringDecoder2.decode(new byte[] {}, 82), StringDecoder2.decode(new byte[] {}, 60) + info.processName);
                Process.killProcess(info.pid);
            }
        }

        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
        // System.exit(0) follows as a final step in case the process is still running after
        // killProcess.
        System.exit(0);
    }
}
