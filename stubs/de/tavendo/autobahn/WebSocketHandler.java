// Stand-in for Autobahn Android's WebSocketHandler: callbacks of a WebSocketConnection, called on the main thread.
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
