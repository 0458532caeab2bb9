// Stand-in for JSR 120 (Wireless Messaging API) javax.wireless.messaging.Message, which the
// emulator does not serve. It declares only what the game uses.
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);

    String getAddress();
}
