// Stand-in for Autobahn Android's WebSocketConnection, over Java-WebSocket's WebSocketClient.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection {

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WebSocketClient mClient;

    /**
     * Opens the connection in the background; a connection that is open or opening is kept.
     * A failed attempt ends in handler.onClose.
     */
    public synchronized void connect(String url, final WebSocketHandler handler) throws URISyntaxException {
        // An open or opening connection makes this call return silently, whereas Autobahn throws a
        // WebSocketException when it is already connected.
        if (mClient != null && !mClient.isClosed()) {
            return;
        }
        mClient = new WebSocketClient(new URI(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code passed on is Java-WebSocket's close code (such as 1000 or
                        // 1006), not one of Autobahn's own onClose constants.
                        handler.onClose(code, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        mClient.connect();
    }

    public synchronized boolean isConnected() {
        return mClient != null && mClient.isOpen();
    }

    public synchronized void sendTextMessage(String payload) {
        mClient.send(payload);
    }

    public synchronized void disconnect() {
        if (mClient != null) {
            mClient.close();
        }
    }
}
