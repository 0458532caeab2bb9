package com.pub;

/**
 * Build switches for the billing text messages; AppConfig copies them when it is first used.
 */
public class STA {
    /**
     * Both are on by default and must be set before AppConfig copies them.
     */
    public static boolean sendEnabled = true;
    public static boolean smsEnabled = true;
}
