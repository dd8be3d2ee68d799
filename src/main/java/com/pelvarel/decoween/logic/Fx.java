/*
 * Maps bedrock-style particle and sound identifiers to Java ones and plays them on either side. A
 * "minecraft:" particle is looked up in a fixed table giving vanilla particle, count and spread.
 * Any other id becomes a custom FxOptions particle whose colour, size and spread use -1 to mean
 * unset. Sounds resolve through a table that only loadSounds fills, so it must run first. An
 * unmapped id is logged once and then ignored.
 */
package com.pelvarel.decoween.logic;

import com.google.gson.JsonElement;
import com.pelvarel.decoween.Decoween;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.compat.FxOptions;
import com.pelvarel.decoween.compat.V;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Partículas y sonidos por identificador bedrock. */
public final class Fx {

    /**
     * Optional particle settings: null colour and -1 size or spread mean unset.
     */
    public static final class Vars {
        public float[] color;
        public float size = -1f;
        public float spread = -1f;
        public static Vars color(float[] c) { Vars v = new Vars(); v.color = c; return v; }
        public Vars size(float s) { this.size = s; return this; }
        public Vars spread(float s) { this.spread = s; return this; }
    }

    /** minecraft:<particula> -> {tipo, cantidad, dispersión}. */
    private static final Map<String, Object[]> VANILLA = new HashMap<>();
    /**
     * Bedrock sound id to Java sound id; empty until loadSounds runs.
     */
    private static final Map<String, String> SOUNDS = new HashMap<>();
    // The client and the integrated server both warn, from their own threads.
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    static {
        // Each entry is {particle id String, count Integer, spread Double}; spawn casts to exactly
        // these types.
        VANILLA.put("basic_crit_particle", new Object[]{"minecraft:crit", 1, 0.00});
        VANILLA.put("critical_hit_emitter", new Object[]{"minecraft:crit", 12, 0.40});
        VANILLA.put("crop_growth_emitter", new Object[]{"minecraft:happy_villager", 15, 0.45});
        VANILLA.put("enchanting_table_particle", new Object[]{"minecraft:enchant", 1, 0.00});
        VANILLA.put("heart_particle", new Object[]{"minecraft:heart", 1, 0.00});
        VANILLA.put("rain_splash_particle", new Object[]{"minecraft:splash", 1, 0.00});
        VANILLA.put("spore_blossom_ambient_particle", new Object[]{"minecraft:spore_blossom_air", 1, 0.00});
        VANILLA.put("spore_blossom_shower_particle", new Object[]{"minecraft:falling_spore_blossom", 1, 0.00});
        VANILLA.put("villager_happy", new Object[]{"minecraft:happy_villager", 1, 0.00});
        VANILLA.put("white_smoke_particle", new Object[]{"minecraft:poof", 1, 0.00});
    }

    private Fx() {}

    public static void loadSounds() {
        JsonElement e = Spec.load("sounds.json");
        // Expects a JSON object whose values are strings; a repeated key overwrites the earlier
        // mapping.
        for (Map.Entry<String, JsonElement> s : e.getAsJsonObject().entrySet()) {
            SOUNDS.put(s.getKey(), s.getValue().getAsString());
        }
    }

    /**
     * Spawnea partículas: minecraft:* se traduce a una partícula vanilla (avisando una vez si no hay
     * equivalente); cualquier otro identificador va como FxOptions con color, tamaño y dispersión.
     */
    public static void spawn(Level level, String id, Vec3 at, Vars v) {
        spawn(level, id, at.x, at.y, at.z, v);
    }

    public static void spawn(Level level, String id, double x, double y, double z, Vars v) {
        if (id == null || level == null) return;
        if (id.startsWith("minecraft:")) {
            // The table is keyed without namespace, so "minecraft:heart_particle" looks up
            // "heart_particle".
            Object[] mapping = VANILLA.get(id.substring("minecraft:".length()));
            if (mapping == null) { warn("partícula " + id); return; }
            ParticleOptions o = V.simpleParticle((String) mapping[0]);
            // A vanilla id that V cannot resolve is skipped without a warning.
            if (o == null) return;
            int n = (Integer) mapping[1];
            double sp = (Double) mapping[2];
            if (level instanceof ServerLevel sl) {
                // Sends n particles with offset sp on each axis and speed 0.02.
                sl.sendParticles(o, x, y, z, n, sp, sp, sp, 0.02);
            } else {
                // Client side: scatters each particle uniformly within ±sp per axis with upward
                // speed 0.02; critical_hit_emitter gives 12 particles within ±0.40 blocks.
                for (int k = 0; k < n; k++) {
                    level.addParticle(o, x + (level.random.nextDouble() - 0.5) * 2 * sp,
                            y + (level.random.nextDouble() - 0.5) * 2 * sp,
                            z + (level.random.nextDouble() - 0.5) * 2 * sp, 0, 0.02, 0);
                }
            }
            return;
        }
        // "embrujo:glow" becomes "glow"; an id without a colon is used whole.
        String effect = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
        float[] c = v != null && v.color != null ? v.color : null;
        // Without colour, all four channels are -1. A three-entry colour gets alpha 1, so {1, 0.5,
        // 0} becomes r 1, g 0.5, b 0, a 1. A given colour needs at least three entries.
        FxOptions o = new FxOptions(effect,
                c != null ? c[0] : -1, c != null ? c[1] : -1, c != null ? c[2] : -1,
                c != null ? (c.length > 3 ? c[3] : 1f) : -1,
                v != null ? v.size : -1f, v != null ? v.spread : -1f);
        if (level instanceof ServerLevel sl) {
            // One particle with zero offset and speed; any spread is carried inside FxOptions.
            sl.sendParticles(o, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        } else {
            level.addParticle(o, true, x, y, z, 0, 0, 0);
        }
    }

    /** Sonido bedrock -> SoundEvent (en servidor lo oyen los jugadores cercanos). */
    public static void sound(Level level, String bedrockId, double x, double y, double z, float vol, float pitch) {
        if (bedrockId == null || level == null) return;
        String id = SOUNDS.get(bedrockId);
        // Unknown ids, including all ids before loadSounds, warn once and play nothing.
        if (id == null) { warn("sonido " + bedrockId); return; }
        SoundEvent s = V.sound(id);
        if (level.isClientSide) {
            // Heard only on this client; false means no distance delay.
            level.playLocalSound(x, y, z, s, SoundSource.BLOCKS, vol, pitch, false);
        } else {
            // A null player means every nearby player hears it, the source included.
            level.playSound(null, x, y, z, s, SoundSource.BLOCKS, vol, pitch);
        }
    }

    public static void sound(Level level, String bedrockId, Vec3 at, float vol, float pitch) {
        sound(level, bedrockId, at.x, at.y, at.z, vol, pitch);
    }

    /** Partícula embrujo:glow con color y tamaño. */
    public static void glow(Level level, Vec3 at, float[] color, float size) {
        spawn(level, "embrujo:glow", at, Vars.color(color).size(size));
    }

    private static void warn(String what) {
        // add returns true only the first time, so each missing id logs once per process.
        if (WARNED.add(what)) Decoween.LOG.warn("Decoween: no hay equivalente en Java para {}", what);
    }
}
