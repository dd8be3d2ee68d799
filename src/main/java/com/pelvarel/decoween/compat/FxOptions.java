package com.pelvarel.decoween.compat;

import com.pelvarel.decoween.Content;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/**
 * Partícula del mod: nombre del efecto, color RGBA, tamaño y dispersión (-1 = sin fijar).
 */
public record FxOptions(String effect, float r, float g, float b, float a, float size, float spread)
        implements ParticleOptions {

    @Override
    public ParticleType<FxOptions> getType() {
        return Content.FX.get();
    }

    /** Tipo de partícula "fx", registrado por Content. */
    public static class Type extends ParticleType<FxOptions> {
        public Type() {
            super(false);
        }
    }
}
