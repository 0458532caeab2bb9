// Stand-in for JSR 120 (Wireless Messaging API) javax.wireless.messaging.MessageConnection, which
// the emulator does not serve. It declares only what the game uses; vendor.Connector hands out the
// only implementation.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
