/*
 * Static debug logging at four levels, where each lowercase method forwards to its uppercase twin.
 */
package vn.com.velletec.sdk.utils;

// Logging is switched off; every method is a no-op.
public class DebugLog {

    /**
     * Public, mutable default tag; every method here takes its own tag instead.
     */
    public static String TAG = "HD Camera";

    public static void I(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
        I(tag, msg);
    }

    public static void E(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
        E(tag, msg);
    }

    public static void D(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
        D(tag, msg);
    }


    public static void W(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
        W(tag, msg);
    }

}
