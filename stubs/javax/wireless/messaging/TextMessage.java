// Stand-in for JSR 120 (Wireless Messaging API) javax.wireless.messaging.TextMessage, which the
// emulator does not serve. It declares only what the game uses.
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);

    String getPayloadText();
}
