/*
 * Turns one piece entry from blocks.json into ready-to-use data: block-state properties built from
 * each prop's value list, an optional part property for multi-part pieces, animation keyframes,
 * light and box variants, and the tick range. Optional fields go through the lenient Spec readers
 * with defaults. id, props and variants are read directly, so they must be present and well
 * formed. The raw object stays in json, and custom components are queried through has and comp.
 */
package com.pelvarel.decoween.block;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.decoween.Spec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** Datos de una pieza tal como vienen en blocks.json. */
public final class BlockSpec {

    /**
     * A block-state property whose kind is chosen by the first listed value: a boolean gives a
     * BooleanProperty, and anything else is read as integers spanning the smallest to the largest
     * value.
     */
    public static final class Prop {
        public final String name;
        public final Property<?> property;
        /**
         * The first listed value, stored as a Boolean or Integer to match the property kind.
         */
        public final Object first;

        Prop(String name, JsonArray values) {
            this.name = name;
            JsonElement v0 = values.get(0);
            if (v0.getAsJsonPrimitive().isBoolean()) {
                this.property = BooleanProperty.create(name);
                this.first = v0.getAsBoolean();
            } else {
                // For values [2,0,5] the range is 0..5 and first is 2. An empty values array fails
                // at values.get(0).
                int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
                for (JsonElement v : values) {
                    min = Math.min(min, v.getAsInt());
                    max = Math.max(max, v.getAsInt());
                }
                this.property = IntegerProperty.create(name, min, max);
                this.first = v0.getAsInt();
            }
        }
    }

    /** Una variante: condiciones `when`, luz y cajas. */
    public static final class Variant {
        public final Map<String, Object> when = new HashMap<>();
        public final int light;
        public final double[] col;  // caja de colisión o null
        public final double[] sel;  // caja de selección o null

        Variant(JsonObject o) {
            // "when" must be present. Its values are stored as Boolean or Integer so they can be
            // compared with state values.
            JsonObject w = o.getAsJsonObject("when");
            for (var e : w.entrySet()) {
                JsonElement v = e.getValue();
                when.put(e.getKey(), v.getAsJsonPrimitive().isBoolean()
                        ? v.getAsBoolean() : v.getAsInt());
            }
            light = Spec.integer(o, "light", 0);
            col = box(o.get("col"));
            sel = box(o.get("sel"));
        }

        /**
         * Returns null for an absent or JSON null box. Otherwise the array needs at least six
         * numbers, and extra entries are ignored.
         */
        private static double[] box(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            JsonArray a = e.getAsJsonArray();
            double[] b = new double[6];
            for (int i = 0; i < 6; i++) b[i] = a.get(i).getAsDouble();
            return b;
        }
    }

    public final String id;
    public final JsonObject json;
    public final String shape;
    public final boolean facing;
    public final int parts;
    public final List<int[]> cells = new ArrayList<>();
    public final List<Prop> props = new ArrayList<>();
    /** propiedad "part" (0..parts-1), o null si la pieza tiene una sola parte. */
    public final IntegerProperty partProperty;

    public final boolean animated;
    /** tick → [traslación, rotación, escala] */
    public final Map<Integer, double[][]> animFrames = new HashMap<>();

    public final List<Variant> variants = new ArrayList<>();
    public final JsonObject custom;
    public final String render;
    public final int[] tick; // [desde, hasta] o null
    public final boolean randomTick;

    public BlockSpec(JsonObject o) {
        this.json = o;
        this.id = o.get("id").getAsString();
        this.shape = Spec.str(o, "shape", "model");
        this.facing = Spec.bool(o, "facing", false);
        this.parts = Spec.integer(o, "parts", 1);
        // With parts 3 the property ranges 0..2. A single-part piece gets no property.
        this.partProperty = parts > 1 ? IntegerProperty.create("part", 0, parts - 1) : null;

        JsonArray c = Spec.arr(o, "cells");
        if (c != null) for (JsonElement e : c) {
            JsonArray a = e.getAsJsonArray();
            cells.add(new int[]{a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt()});
        }

        // props is read without the lenient helpers, so it must be present as an array; variants
        // below follows the same rule.
        for (JsonElement e : o.getAsJsonArray("props")) {
            JsonObject p = e.getAsJsonObject();
            props.add(new Prop(p.get("name").getAsString(), p.getAsJsonArray("values")));
        }

        JsonObject anim = Spec.obj(o, "anim");
        this.animated = anim != null;
        if (anim != null) for (var e : anim.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            // Keys are tick numbers parsed with Integer.parseInt, so a non-numeric key throws. A
            // missing t, r or s uses identity values: zero translation and rotation and unit
            // scale.
            animFrames.put(Integer.parseInt(e.getKey()), new double[][]{
                    Spec.vec(f.get("t"), new double[]{0, 0, 0}),
                    Spec.vec(f.get("r"), new double[]{0, 0, 0}),
                    Spec.vec(f.get("s"), new double[]{1, 1, 1})});
        }

        for (JsonElement e : o.getAsJsonArray("variants"))
            variants.add(new Variant(e.getAsJsonObject()));

        JsonObject cu = Spec.obj(o, "custom");
        // An empty object replaces a missing custom block, so has and comp never see a null
        // custom.
        this.custom = cu != null ? cu : new JsonObject();
        this.render = Spec.str(o, "render", "cutout");

        JsonArray t = Spec.arr(o, "tick");
        // Only the first and last elements are kept, so [5,10,20] gives {5,20} and [7] gives
        // {7,7}; an empty array throws.
        this.tick = t == null ? null
                : new int[]{t.get(0).getAsInt(), t.get(t.size() - 1).getAsInt()};
        this.randomTick = Spec.bool(o, "random_tick", false);
    }

    public boolean has(String component) {
        return custom.has(component);
    }

    public JsonObject comp(String component) {
        return Spec.obj(custom, component);
    }

    public Prop prop(String name) {
        // Linear search that returns the first prop with the given name, or null if none matches.
        for (Prop p : props)
            if (p.name.equals(name)) return p;
        return null;
    }
}
