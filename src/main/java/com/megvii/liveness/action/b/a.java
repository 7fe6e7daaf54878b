/*
 * Passes data to the native MegDelta library: one method encodes a JSONObject's text, the other
 * decodes a byte delta against a base string.
 */
package com.megvii.liveness.action.b;

import com.megvii.liveness.action.jni.MegDelta;

import org.json.JSONObject;

public class a {

    public static String a(JSONObject json) {
        // The empty string stays the result if the native call throws, so callers get "" rather
        // than an exception.
        String ret = "";
        try {
            ret = MegDelta.encodeJsonStr(json.toString());
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

    public static byte[] a(String base, byte[] delta) {
        return MegDelta.decodeJsonStr(base, delta);
    }
}
