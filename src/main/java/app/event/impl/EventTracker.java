/*
 * Counts and filters reported events. report accepts only one decoded event name with non-null
 * params. It bumps persisted PrefsStore counters, each keyed by a decoded prefix plus a value read
 * from params, and then passes the event to the listener only when its name is in the keys list.
 * The shared instance is created on first use. keys and listener stay null until their setters
 * receive non-null values; until then, events are still counted but not forwarded.
 */
package app.event.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.asset.loader.LogHelper;
import app.asset.loader.PrefsStore;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class EventTracker {

    public static EventTracker instance;
    public ArrayList<String> keys;  // 事件执行列表
    public TrackedEvents.EventListener listener;

    public static EventTracker getInstance() {
        // 如果 instance 为 null，则创建新实例
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public final void countEvent(HashMap<String, String> params) { // 记录事件
        LogHelper.logDebug(StringDecoder.decode(new byte[]{},164), StringDecoder.decode(new byte[]{},253) + params);
        // If params has no entry, suffix is null and the key string ends in "null" through
        // concatenation.
        String suffix = params.get(StringDecoder.decode(new byte[]{},10));
        String flag = params.get(StringDecoder.decode(new byte[]{},73));

        // A null or empty flag, or one equal to the decoded excluded value, leaves this counter
        // untouched.
        if (!TextUtils.isEmpty(flag)) {
            if (!StringDecoder2.decode(new byte[]{},223).equals(flag)) {
                // A missing entry reads as 0, so the first counted event stores 1, and a stored 4
                // becomes 5.
                int count = PrefsStore.getInt(StringDecoder2.decode(new byte[]{},185) + suffix, 0); // 获取计数值
                count++;
                PrefsStore.putInt(StringDecoder2.decode(new byte[]{},149) + suffix, count); // 存储计数值
            }
        }
    }

    public void setKeys(ArrayList<String> value) { // 设置事件执行列表
        LogHelper.logDebug(StringDecoder.decode(new byte[]{},240), StringDecoder.decode(new byte[]{},72) + value);
        // A null or empty list is ignored, so the keys set earlier stay in effect.
        if (value != null && value.size() > 0) {
            keys = value;
        }
    }

    public void report(String name, HashMap<String, String> params) {
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{},163), StringDecoder.decode(new byte[]{},253) + name + StringDecoder2.decode(new byte[]{},229) + params);
        String expectedName = StringDecoder2.decode(new byte[]{},145);
        // Any other name, or null params, is dropped without counting or forwarding; the null
        // check matters because both counter methods call params.get.
        if (expectedName.equals(name) && params != null) {
            // This counter is bumped for every accepted event, before countEvent, whose increment
            // also depends on the flag.
            incrementCount(params); // 增加计数值
            countEvent(params);
            // 只有在事件执行列表中的事件才转发给监听器
            if (this.keys != null && this.keys.contains(name)) {
                if (this.listener != null) {
                    this.listener.accept(name, params);
                }
            }
        }
    }

    public final void incrementCount(HashMap<String, String> params) { // 增加计数值
        LogHelper.logDebug(StringDecoder.decode(new byte[]{},75), StringDecoder2.decode(new byte[]{},33) + params);
        // Unlike countEvent, there is no flag check, so each accepted event adds one here.
        String suffix = params.get(StringDecoder2.decode(new byte[]{},147));

        int count = PrefsStore.getInt(StringDecoder2.decode(new byte[]{},238) + suffix, 0); // 获取计数值
        count++; // 增加计数值
        PrefsStore.putInt(StringDecoder.decode(new byte[]{},246) + suffix, count); // 存储计数值
    }

    public void setListener(TrackedEvents.EventListener listener) { // 设置监听器
        LogHelper.logDebug(StringDecoder.decode(new byte[]{},130), StringDecoder2.decode(new byte[]{},137) + listener);
        // Null is ignored, so an existing listener cannot be cleared through this setter.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
