package org.b;

/**
 * Stand-in for the logging library the code was built with: a logger factory that hands each
 * logger's output on to android.util.Log.
 */
public class d_2 {
    public static c_2 a(String tag) {
        return new c_2(tag);
    }
}
