/*
 * Keeps one WebSocket connection to the server URL from resources and reconnects on its own.
 * Binding starts a connect on a background thread. Open, close and text callbacks are posted to a
 * main-thread Handler: opens cancel pending retries, closes schedule a retry in five seconds, and
 * text messages are routed by their type field to handlers from the registered SocketType. Clients
 * talk to the service through SocketBinder, which also sets the single state listener.
 */
package com.caltabex.robot.girl.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.http.Api;
import com.caltabex.robot.girl.socket.type.SocketMessage;
import com.caltabex.robot.girl.socket.type.SocketType;
import com.fast.library.handler.UIHandler;
import com.fast.library.ui.ToastUtil;
import com.fast.library.utils.GsonUtils;
import com.fast.library.utils.NetUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ToolUtils;
import com.fast.library.utils.UIUtils;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketHandler;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * WebSocket通信
 */
public class SocketService extends Service implements RobotWebSocket {

    private static final String TAG = "SocketService";

    public class SocketBinder extends Binder {
        /**
         * Each registration replaces the previous type and listener, so only the last client to
         * register is told of state changes.
         */
        public void register(SocketType type, SocketStateListener listener) {
            SocketService.this.registerSocketType(type);
            mSocketListener = listener;
        }

        public void send(String msg) {
            sendMsg(msg);
        }
    }

    /**
     * Static, so every instance of the service shares one connection object.
     */
    private static final WebSocketConnection mConnection = new WebSocketConnection();

    private SocketStateListener mSocketListener;

    private SocketBinder mSocketBinder = new SocketBinder();

    private SocketType mSocketType;

    private boolean destroyed;

    private void registerSocketType(SocketType type) {
        this.mSocketType = type;
    }

    private String mSocketUrl = UIUtils.getString(R.string.ws_url);

    /**
     * Created with the service on the main thread, so posted callbacks and the retry timer run
     * there.
     */
    private Handler mHandler = new Handler();

    /**
     * Does nothing once connected. Without network it toasts and reschedules itself, so retries
     * repeat every five seconds until the network returns.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isConnected()) {
                if (!NetUtils.isNetConnected()) {
                    ToastUtil.get().shortToast(R.string.net_error);
                    startRetry();
                } else {
                    connect(mSocketUrl);
                }
            }
        }
    };

    private WebSocketHandler mWebSocketHandler = new WebSocketHandler() {
        @Override
        public void onOpen() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSocketOpen();
                }
            });
        }

        @Override
        public void onClose(int code, String reason) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSocketClose(code, reason);
                }
            });
        }

        @Override
        public void onTextMessage(String payload) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSocketTextMessage(payload);
                }
            });
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind starts a new connect attempt before the binder is handed out.
        connect(mSocketUrl);
        return mSocketBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }


    private void connect(final String url) {
        if (StringUtils.isNotEmpty(url)) {
            // The connect call runs off the main thread; a thrown exception schedules a retry
            // instead of reaching the caller.
            UIHandler.subThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mConnection.connect(url, mWebSocketHandler);
                    } catch (Exception e) {
                        startRetry();
                        Api.log(TAG, ToolUtils.collectErrorInfo(e));
                    }
                }
            });
        }
    }

    private void startRetry() {
        // Always posts the same Runnable, so removeRetry cancels every pending copy at once.
        mHandler.postDelayed(retryRunnable, 5 * 1000);
    }

    private void removeRetry() {
        mHandler.removeCallbacks(retryRunnable);
    }

    /**
     * Drops the message without notice when it is empty or the socket is closed. The network toast
     * is shown only when the socket reports connected but the device has no network. Exceptions
     * are logged, not rethrown.
     */
    public void sendMsg(String content) {
        try {
            Api.log(TAG,"发送数据:"+content);
            if (StringUtils.isNotEmpty(content)) {
                if (isConnected()){
                    if (NetUtils.isNetConnected())
                        mConnection.sendTextMessage(content);
                    else{
                        toast(UIUtils.getString(R.string.net_error));
                        Api.log(TAG,UIUtils.getString(R.string.net_error));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Api.log(TAG, ToolUtils.collectErrorInfo(e));
        }
    }

    private void onSocketOpen() {
        removeRetry();
        Api.log(TAG,"onSocketOpen");
        if (mSocketListener != null) {
            mSocketListener.socketConnectedState(true);
        }
    }

    private void onSocketClose(int code, String reason) {
        // Every close schedules a reconnect in 5 s, unless the service is gone: the close of
        // onDestroy's disconnect arrives after it.
        if (!destroyed) startRetry();
        Api.log(TAG, "onSocketClose:code-" + code + "---reason-" + reason);
        if (mSocketListener != null) {
            mSocketListener.socketConnectedState(false);
        }

    }

    private void onSocketTextMessage(String payload) {
        Api.log(TAG, "接收数据：" + payload);
        // Reads the type field of the JSON payload, looks up its handler in mSocketType and passes
        // it the whole payload. Unknown types, empty payloads and messages that arrive before
        // register are ignored.
        if (mSocketType != null && !TextUtils.isEmpty(payload)) {
            String type = GsonUtils.optString(payload, "type");
            SocketMessage socketMessage = mSocketType.get(type);
            if (socketMessage != null) {
                socketMessage.handleMessage(payload);
            }
        }

    }


    public boolean isConnected() {
        return mConnection != null && mConnection.isConnected();
    }


    @Override
    public void onDestroy() {
        destroyed = true;
        if (isConnected()) {
            mConnection.disconnect();
        }
        // Cancels any queued retry so none runs after destruction.
        removeRetry();
        super.onDestroy();
    }

    private void toast(String msg){
        // Delivers the toast on the main thread, since sendMsg may be called from any thread.
        Observable.just(msg)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        ToastUtil.get().shortToast(msg);
                    }
                });
    }
}
