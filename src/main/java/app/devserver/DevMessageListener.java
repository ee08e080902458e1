/*
 * Receives notification objects, and request objects paired with a Responder.
 */
package app.devserver;

public interface DevMessageListener {
    void onNotification(Object obj);

    void onRequest(Object obj, Responder responder);
}
