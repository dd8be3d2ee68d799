/*
 * Builds one particle from FxOptions: the first MOTION fragment found in the effect name sets
 * lifetime, rise speed and gravity, options not equal to -1 override color, alpha, size and
 * horizontal position, and the sprite is the one at the effect's position in the textures list of
 * fx.json, read once and cached.
 */
package com.pelvarel.decoween.client.fx;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelvarel.decoween.compat.FxOptions;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

/**
 * Partícula "fx": el sprite de su efecto (assets/decoween/particles/fx.json), el color, tamaño y
 * dispersión de sus opciones, y una vida y un movimiento según lo que el nombre dice que es.
 */
public class FxParticle extends TextureSheetParticle {

    /** {fragmento del nombre, vida en ticks, velocidad vertical, gravedad}: suben, caen o se quedan. */
    private static final Object[][] MOTION = {
            {"flame", 12, 0.02, 0f}, {"ember", 24, 0.04, 0f}, {"smoke", 40, 0.03, 0f},
            {"mist", 60, 0.005, 0f}, {"vapor", 40, 0.03, 0f}, {"bubble", 16, 0.02, 0f},
            {"wisp", 50, 0.02, 0f}, {"leaf", 60, 0.0, 0.02f}, {"feather", 50, 0.0, 0.02f},
            {"ash", 40, 0.0, 0.01f}, {"dirt", 20, 0.12, 0.06f}, {"chips", 20, 0.1, 0.06f},
            {"glow", 4, 0.0, 0f}, {"glint", 10, 0.0, 0f}, {"ring", 14, 0.0, 0f}};

    /** Nombres de los sprites en el orden de fx.json. */
    private static List<String> names;

    FxParticle(ClientLevel level, double x, double y, double z, FxOptions o, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = 0;
        this.yd = 0;
        this.zd = 0;
        this.lifetime = 20;
        this.gravity = 0;
        this.hasPhysics = false;
        // First match wins in array order: "smoke_wisp" contains "smoke" before "wisp", so it
        // lives 40 ticks and rises 0.03 per tick. Names matching nothing keep 20 ticks and no
        // motion.
        for (Object[] m : MOTION) {
            if (!o.effect().contains((String) m[0])) continue;
            this.lifetime = (Integer) m[1];
            this.yd = (Double) m[2];
            this.gravity = (Float) m[3];
            break;
        }
        if (o.spread() != -1) {
            // Uniform offset in [-spread, spread] on x and z; height is left alone.
            this.x += (random.nextDouble() * 2 - 1) * o.spread();
            this.z += (random.nextDouble() * 2 - 1) * o.spread();
        }
        if (o.r() != -1) setColor(o.r(), o.g(), o.b());
        if (o.a() != -1) setAlpha(o.a());
        if (o.size() != -1) this.quadSize = o.size();
        // An effect missing from the list gives index -1, clamped to the first sprite; the second
        // argument is kept at least 1.
        int i = names().indexOf("decoween:" + o.effect());
        setSprite(sprites.get(Math.max(0, i), Math.max(1, names().size() - 1)));
    }

    private static List<String> names() {
        // The list is cached even when empty, so a missing resource is not read again.
        if (names != null) return names;
        List<String> out = new ArrayList<>();
        var in = FxParticle.class.getResourceAsStream("/assets/decoween/particles/fx.json");
        if (in != null) {
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) out.add(e.getAsString());
        }
        return names = out;
    }

    public static ParticleProvider<FxOptions> provider(SpriteSet sprites) {
        // The velocity arguments are ignored; motion comes only from MOTION.
        return (o, level, x, y, z, xd, yd, zd) -> new FxParticle(level, x, y, z, o, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}
