/*
 * Sends one text message on its own thread. send resets sendStatus to -1, builds a destination
 * string from the number and starts a thread running a new SmsSender. run sends through the SM and
 * SMS classes when either Platform vendor flag is set, and through a MessageConnection otherwise.
 * It leaves 1 or 0 in sendStatus for callers to poll.
 */
package app.shop;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import vendor.Connector;
import vendor.SM;
import vendor.SMS;

public class SmsSender implements Runnable {

    /**
     * Static, so it reflects only the latest send. Starting a second send before the first
     * finishes resets it to -1 for both.
     */
    public static int sendStatus = -1;
    protected String shortCode;
    protected String address;
    protected String content;

    public SmsSender() {
        shortCode = "50000";
        address = "10086";
        content = "";
    }

    /**
     * Used only by send: s is the destination already built by send, and s1 is the message text.
     */
    private SmsSender(String s, String s1) {
        shortCode = "50000";
        address = s;
        content = s1;
    }

    public void run() {
        MessageConnection messageConnection = null;
        try {
            if (Platform.vendorSms || Platform.vendorSmsAlt) {
                SM sM = new SM();
                sM.setData(content);
                sM.setDestAddress(address);
                SMS.send(sM);
                messageConnection = null;
            } else {
                messageConnection = (MessageConnection) Connector
                        .open(this.address);
                TextMessage textMessage = (TextMessage) messageConnection
                        .newMessage("text");

                textMessage.setAddress(address);
                textMessage.setPayloadText(content);
                messageConnection.send(textMessage);
                if (messageConnection != null)
                    messageConnection.close();
            }
            // Set to 1 only after sending returns normally. Any exception, including one from
            // close, sets 0, and a connection left open is closed.
            sendStatus = 1;
        } catch (Exception exception) {
            sendStatus = 0;
            try {
                if (messageConnection != null)
                    messageConnection.close();
            } catch (Exception e) {
            }
        }
    }

    // sendStatus: -1 pending, 1 sent, 0 failed
    public static void send(String s, String s1) {
        sendStatus = -1;
        String s2 = "";
        char ac[] = s.toCharArray();
        // s needs at least two characters, or this throws. Numbers beginning with 10 get no +
        // prefix, and the vendor kit takes every number as it is.
        if (ac[0] == '1' && ac[1] == '0') {
            if (Platform.vendorSms || Platform.vendorSmsAlt) {
                s2 = s;
            } else {
                s2 = new StringBuffer().append("sms://").append(s)
                        .toString();
            }
        } else if (Platform.vendorSms || Platform.vendorSmsAlt) {
            s2 = s;
        } else {
            if (ac[0] != '+') {
                s2 = new StringBuffer().append("sms://+").append(s).toString();
            }
            if (ac[0] == '+') {
                s2 = new StringBuffer().append("sms://").append(s).toString();
            }
        }
        SmsSender thread = new SmsSender(s2, s1);
        (new Thread(thread)).start();
    }
}
