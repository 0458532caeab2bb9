package app.shop;

/**
 * Which SMS kit the handset offers. With neither flag SmsSender sends through the standard
 * messaging connection; with either it uses the vendor kit's SMS.send.
 */
public class Platform {
    /**
     * Both start false, so the standard connection is the default.
     */
    public static boolean vendorSms = false;
    public static boolean vendorSmsAlt = false;
}
