// Stand-in for the sender of a handset maker's SMS kit (vendor.SMS). Billing is not rebuilt: every
// send is refused, so every purchase stays unpaid, unless a test's own call sets paid.
package vendor;

import java.io.IOException;

public class SMS {
    /**
     * Off in the game. Only a test switches it on, to reach the paid path; vendor.Connector's
     * connections obey it too.
     */
    public static boolean paid = false;

    public static void send(SM message) throws IOException {
        if (!paid) {
            throw new IOException("SMS send refused: billing is not available");
        }
    }
}
