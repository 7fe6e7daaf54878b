package com.zalvitro.qds.ridingmaster.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * JSON parsing with one shared Gson, for callback.JsonConvert.
 */
public class Convert {

    private static final Gson GSON = new Gson();

    /**
     * Reads one JSON value of the given type (a Class or a generic Type) from the reader.
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        // Gson is thread-safe, so the shared instance serves every caller; the reader is left
        // open.
        return GSON.fromJson(reader, typeOfT);
    }
}
