// Stand-in for the connector of a handset maker's SMS kit (vendor.Connector): open("sms://...")
// gives a message connection. Billing is not rebuilt: its sends are refused, so every purchase
// stays unpaid, unless a test's own call sets vendor.SMS.paid.
package vendor;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Connector {

    public static Connection open(String url) throws IOException {
        return new SmsConnection(url);
    }

    private static class SmsConnection implements MessageConnection {
        private final String url;

        SmsConnection(String url) {
            this.url = url;
        }

        /**
         * The type is ignored and every message is a text message, unlike JSR 120, where an
         * unknown type throws IllegalArgumentException.
         */
        public Message newMessage(String type) {
            TextSms message = new TextSms();
            message.setAddress(url);
            return message;
        }

        public void send(Message message) throws IOException {
            if (!SMS.paid) {
                throw new IOException("SMS send refused: billing is not available");
            }
        }

        public void close() {
        }
    }

    private static class TextSms implements TextMessage {
        private String address;
        private String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
