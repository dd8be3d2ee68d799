/*
 * Loads JSON spec files from /decoween/spec/ on the classpath and provides lenient readers that
 * return a default instead of failing when a field is absent or has the wrong JSON type. The
 * readers build on each other: integer rounds the result of num, vecs applies vec to each list
 * element, and color falls back to the named colour table for string values. A missing or
 * unreadable file ends in an IllegalStateException, while malformed JSON raises Gson's parse
 * exception.
 */
package com.pelvarel.decoween;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lector de la especificación JSON en /decoween/spec/ del classpath,
 * con helpers de lectura tolerantes.
 */
public final class Spec {

    public static final Gson GSON = new Gson();

    private Spec() {}

    public static JsonElement load(String archivo) {
        try (InputStream in = Spec.class.getResourceAsStream("/decoween/spec/" + archivo)) {
            // getResourceAsStream returns null for a missing resource, so that case is turned into
            // an explicit error naming the file.
            if (in == null)
                throw new IllegalStateException("Decoween: falta decoween/spec/" + archivo);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new IllegalStateException("Decoween: no se puede leer decoween/spec/" + archivo, ex);
        }
    }

    // ---------- helpers de lectura (tolerantes a campos ausentes) ----------

    public static double num(JsonElement e, double def) {
        // Only JSON numbers count, so a numeric string such as "3" or a boolean yields def.
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()
                ? e.getAsDouble() : def;
    }

    public static double num(JsonObject o, String k, double def) {
        return o != null && o.has(k) ? num(o.get(k), def) : def;
    }

    public static int integer(JsonObject o, String k, int def) {
        // Rounds half up, so 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(num(o, k, def));
    }

    public static boolean bool(JsonObject o, String k, boolean def) {
        if (o == null || !o.has(k)) return def;
        JsonElement e = o.get(k);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        // A JSON null gives false, but any other present value, even 0 or "no", gives true.
        return !e.isJsonNull(); // cualquier otro valor presente da también true
    }

    public static String str(JsonObject o, String k, String def) {
        // Any primitive is converted, so the number 5 reads as "5".
        return o != null && o.has(k) && o.get(k).isJsonPrimitive()
                ? o.get(k).getAsString() : def;
    }

    public static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    public static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : null;
    }

    /** [x,y,z] → double[3]; def si no es un array de al menos 3 elementos. */
    public static double[] vec(JsonElement e, double[] def) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 3) return def;
        JsonArray a = e.getAsJsonArray();
        // Extra elements are ignored and a non-numeric component becomes 0, so [1,"a",2,9] gives
        // {1,0,2}.
        return new double[]{num(a.get(0), 0), num(a.get(1), 0), num(a.get(2), 0)};
    }

    /** lista de puntos: [[x,y,z],...] */
    public static List<double[]> vecs(JsonElement e) {
        List<double[]> out = new ArrayList<>();
        if (e == null || !e.isJsonArray()) return out;
        // Malformed points are kept as the origin instead of being dropped, so the output has as
        // many entries as the input array.
        for (JsonElement x : e.getAsJsonArray()) out.add(vec(x, new double[]{0, 0, 0}));
        return out;
    }

    /** color → RGBA 0-1; acepta nombre ("warm") o array [r,g,b,a]. */
    public static float[] color(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return Colors.named(e.getAsString());
        JsonArray a = e.getAsJsonArray();
        // A missing alpha and any non-numeric channel default to 1. An object value or an empty
        // array is not handled leniently and throws from Gson.
        return new float[]{(float) num(a.get(0), 1), (float) num(a.get(1), 1),
                (float) num(a.get(2), 1), a.size() > 3 ? (float) num(a.get(3), 1) : 1f};
    }

    /** "embrujo:x" → "decoween:x". */
    public static String javaId(String id) {
        // 8 is the length of "embrujo:", so "embrujo:bat" becomes "decoween:bat".
        return id.startsWith("embrujo:") ? "decoween:" + id.substring(8) : id;
    }

    public static final class Colors {
        private static final Map<String, float[]> NAMED = new HashMap<>();
        static {
            NAMED.put("warm", new float[]{1f, 0.60f, 0.20f, 0.42f});
            NAMED.put("candle", new float[]{1f, 0.72f, 0.36f, 0.36f});
            NAMED.put("purple", new float[]{0.72f, 0.42f, 1f, 0.42f});
            NAMED.put("green", new float[]{0.45f, 1f, 0.40f, 0.36f});
            NAMED.put("orange", new float[]{1f, 0.55f, 0.15f, 0.40f});
            NAMED.put("spirit", new float[]{0.78f, 1f, 0.88f, 0.26f});
            NAMED.put("soul", new float[]{0.45f, 0.75f, 1f, 0.40f});
        }

        private Colors() {}

        public static float[] named(String name) {
            float[] c = NAMED.get(name);
            // Unknown names fall back to "warm". The stored array itself is returned, so a caller
            // that writes to it changes the shared colour.
            return c != null ? c : NAMED.get("warm");
        }
    }
}
