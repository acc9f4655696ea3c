package org.b;

import android.util.Log;

/**
 * Stand-in for the logging library's logger: debug lines and errors go to android.util.Log.
 */
public class c_2 {
    private final String tag;

    c_2(String tag) {
        this.tag = tag;
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void a(String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
