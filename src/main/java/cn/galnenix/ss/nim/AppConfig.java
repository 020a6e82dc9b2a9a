/*
 * Holds mutable static app identifier and key strings shared across the program.
 */
package cn.galnenix.ss.nim;

public class AppConfig {
    public static String appId = "";
    public static String appKey = "YOUR_APP_KEY";
    public static String secondaryAppKey = "YOUR_SECONDARY_APP_KEY";
}
