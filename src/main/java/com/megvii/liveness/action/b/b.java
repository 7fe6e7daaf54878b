/*
 * A single shared instance holds a Context and one com.megvii.liveness.action.a.a object, which it
 * creates in the constructor. Every public instance method except the no-argument a() forwards its
 * arguments straight to that object and returns its result unchanged. The no-argument a() loads
 * five native libraries and reports whether all of them loaded. The nested interface a declares
 * the callback type that a(a) passes on.
 */
package com.megvii.liveness.action.b;

import android.content.Context;

public class b {

    private Context c;

    private static b a;

    // the nested interface a hides the detector class's simple name here
    private com.megvii.liveness.action.a.a b;

    private b(Context context) {
        this.c = context;
        this.b = new com.megvii.liveness.action.a.a(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context argument and return the instance built from the first one.
     */
    public static synchronized b a(Context context) {
        if (a == null) {
            a = new b(context);
        }

        return a;
    }

    public interface a {

        void a();

        void a(String event, int code, Object obj);

        void b(String event, int code, Object obj);
    }

    public void a(String key, String value) {
        b.a(key, value);
    }

    public void a(String frameId, int width, int height, int[] tpl, byte[] i420,
                  byte[] source, byte[] faceRect) {
        b.a(frameId, width, height, tpl, i420, source, faceRect);
    }

    public boolean a(byte[] i420, int w, int h, int r) {
        return b.a(i420, w, h, r);
    }

    public void b(String licenseHost, String licenseFolder) {
        b.b(licenseHost, licenseFolder);
    }

    public void b() {
        b.b();
    }

    /**
     * Forwards to the held object's no-argument a(), not to a method named c.
     */
    public void c() {
        b.a();
    }

    public String a(String userId, boolean async, String image, String faceRect) {
        return b.a(userId, async, image, faceRect);
    }

    /**
     * Loads the libraries in the listed order and returns false at the first one that fails.
     * Libraries loaded before the failure stay loaded, because the JVM does not unload them.
     */
    public boolean a() {
        try {
            System.loadLibrary("bucket2-new");
            System.loadLibrary("MegviiInnerUtils-0.0.2");
            System.loadLibrary("megLive-new");
            System.loadLibrary("meg_auth");
            System.loadLibrary("MegviiLicenseManager-0.3.1");
            return true;
        }
        catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void c(String option, String value) {
        b.c(option, value);
    }

    public void a(a callback) {
        b.a(callback);
    }
}
