/*
 * Loads native-lib when the class is first initialized, so its static native methods, each
 * returning a string, can be called.
 */
package jp.RalriRex;

public class NativeLoader {
    static {
        System.loadLibrary("native-lib");
    }
    public static native String getAppData();
    public static native String getAppid();
    public static native String getMoreAppList();
    public static native String getNewApps();
    public static native String getTrendingApps();
}
