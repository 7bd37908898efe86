/*
 * Stand-in helper (not part of Firebase): reads the sample data file that the system property
 * "firebase.sample" names, for the database and auth stand-ins of this folder.
 */
package com.google.firebase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public final class StandInData {
    private StandInData() {
    }

    /** The named top-level object of the sample file, or null without a file or such a part. */
    public static JsonObject section(String name) {
        String file = System.getProperty("firebase.sample");
        if (file == null || file.isEmpty()) return null;
        try (Reader reader = new FileReader(file)) {
            JsonObject all = new JsonParser().parse(reader).getAsJsonObject();
            return all.has(name) ? all.getAsJsonObject(name) : null;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read sample data " + file, e);
        }
    }

    /** JSON as the database holds it: maps, String, Long, Double, Boolean. */
    public static Object toValue(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), toValue(e.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < json.getAsJsonArray().size(); i++) {
                map.put(String.valueOf(i), toValue(json.getAsJsonArray().get(i)));
            }
            return map;
        }
        if (json.getAsJsonPrimitive().isBoolean()) return json.getAsBoolean();
        if (json.getAsJsonPrimitive().isNumber()) {
            double d = json.getAsDouble();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) json.getAsLong() : (Object) d;
        }
        return json.getAsString();
    }
}
