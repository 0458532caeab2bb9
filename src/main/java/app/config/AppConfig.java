/*
 * Holds static settings for the app: five final mode switches, a mutable registered flag, two send
 * switches, and a set of mutable code and service strings.
 */
package app.config;

import com.pub.STA;

public class AppConfig {

    public static final boolean debugEnabled = true;
    public static final boolean debugFlag = false;
    public static final boolean testMode = false;

    public static final boolean demoMode = false;

    public static final boolean trialMode = false;

    public static boolean registered = false;

    /**
     * Copied from STA once, when AppConfig initializes. Because these are primitives, they do not
     * follow later changes to STA's fields.
     */
    public static boolean sendEnabled = STA.sendEnabled;
    public static boolean smsEnabled = STA.smsEnabled;

    public static String appCode = "64";
    public static String appVersion = "121";
    public static String modelCode = "Z600";
    public static String provinceCode = "01";
    public static String areaCode = "001";

    public static String phoneModel = "Z600";
    public static String deviceModel = "N73";

    public static String serviceNumber = "10086";
    public static String commandKey = "command";

    public static String serverHost = "gmp.i139.cn";
    public static String orderPath = "bizcontrol/OrderSingleGame";
}
