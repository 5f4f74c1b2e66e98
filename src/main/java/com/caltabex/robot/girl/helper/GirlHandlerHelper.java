/*
 * A single app-wide Handler that passes each message to every registered OnHandleMessageListener.
 * Listeners are stored as keys of a ConcurrentHashMap that maps each listener to itself, so the
 * map works as a set: adding the same listener twice keeps one entry. The map is created on the
 * first add and dropped by onDestory, after which handleMessage ignores messages until add is
 * called again.
 */
package com.caltabex.robot.girl.helper;

import android.os.Handler;
import android.os.Message;

import com.caltabex.robot.girl.interfaces.OnHandleMessageListener;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GirlHandlerHelper extends Handler {

    private static final GirlHandlerHelper handlerHelper;

    static {
        // The no-argument Handler constructor binds to the Looper of the current thread, so
        // messages are handled on whichever thread first loads this class.
        handlerHelper = new GirlHandlerHelper();
    }

    private ConcurrentHashMap<OnHandleMessageListener, OnHandleMessageListener> listeners;

    private GirlHandlerHelper() {

    }

    public static GirlHandlerHelper get() {
        return handlerHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Iteration over a ConcurrentHashMap is weakly consistent, so a listener added or removed
        // by a callback during dispatch may or may not receive this message, and no
        // ConcurrentModificationException is thrown.
        Iterator<Map.Entry<OnHandleMessageListener, OnHandleMessageListener>> ite = listeners.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<OnHandleMessageListener, OnHandleMessageListener> entry = ite.next();
            OnHandleMessageListener key = entry.getKey();
            OnHandleMessageListener handleMessageListener = entry.getValue();

            if (key != null && handleMessageListener != null) {
                handleMessageListener.handleMessage(msg);
            }
        }
    }

    public void add(OnHandleMessageListener handleMessageListener) {
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }

        // ConcurrentHashMap rejects null keys, so passing null throws a NullPointerException.
        listeners.put(handleMessageListener, handleMessageListener);
    }

    public void remove(OnHandleMessageListener handleMessageListener) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        if (listeners.containsKey(handleMessageListener)) {
            listeners.remove(handleMessageListener);
        }
    }

    public void onDestory() {
        if (listeners != null) listeners.clear();
        listeners = null;
    }

    public interface What {
        int START_SPEAK = 0x111;  //开启录音
        int STOP_SPEAK = 0x112;   //结束录音
    }
}
