/*
 * Binds SocketService for one client, creating the service if needed, and logs in on every
 * connect. Each time the service reports the socket open, a login message with RConstant.UID and
 * the current mode is sent before the caller's listener is told. onDestroy unbinds. send does
 * nothing until the service is bound and the socket is connected.
 */
package com.caltabex.robot.girl.socket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.caltabex.common.lib.RConstant;
import com.caltabex.robot.girl.socket.type.SocketType;

/**
 * @Title: SocketUtils
 * @Description: socket
 */
public class SocketUtils {

    private boolean isSocketConnected = false;
    private Intent socketIntent = null;
    private Context context;
    private SocketStateListener mStateListener;
    private SocketType mSocketType;
    private SocketService.SocketBinder mSocketBinder;
    /**
     * Static and shared by every instance; it is read at each login, so a change applies from the
     * next reconnect.
     */
    public static int CURRENT_CUSTOMER_MODE=1;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mSocketBinder = (SocketService.SocketBinder) iBinder;
            mSocketBinder.register(mSocketType, new SocketStateListener() {
                @Override
                public void socketConnectedState(boolean state) {
                    // Updated before login so that the send in initConnected passes the connected
                    // check.
                    isSocketConnected = state;
                    if (state)
                        initConnected();
                    if (mStateListener != null)
                        mStateListener.socketConnectedState(state);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mSocketBinder = null;
        }
    };

    public SocketUtils(Context context, SocketType mSocketType, SocketStateListener mStateListener) {
        this.context = context;
        this.mStateListener = mStateListener;
        this.mSocketType = mSocketType;
        socketIntent = new Intent(context, SocketService.class);
        context.bindService(socketIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Messages sent before the binder arrives or while disconnected are dropped, not queued.
     */
    public void send(String text) {
        if (mSocketBinder != null && isSocketConnected)
            mSocketBinder.send(text);
    }

    private void initConnected() {
        String msg =SocketStr.login(RConstant.UID,CURRENT_CUSTOMER_MODE);
        send(msg);
    }

    public void onDestroy() {
        if (socketIntent != null) {
            context.unbindService(connection);
        }
    }
}
