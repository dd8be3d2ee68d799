/*
 * Carries a particle's effect name with color, alpha, size and spread, where -1 in any float means
 * unset and the particle skips it. Type gives two encodings, a map codec with named fields and a
 * stream codec for the network, both covering the seven fields in the order the constructor takes
 * them.
 */
package com.pelvarel.decoween.compat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pelvarel.decoween.Content;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Partícula del mod: nombre del efecto, color RGBA, tamaño y dispersión (-1 = sin fijar).
 */
public record FxOptions(String effect, float r, float g, float b, float a, float size, float spread)
        implements ParticleOptions {

    @Override
    public ParticleType<FxOptions> getType() {
        // Resolved through Content on each call rather than stored in the record.
        return Content.FX.get();
    }

    /** Tipo de partícula "fx", registrado por Content. */
    public static class Type extends ParticleType<FxOptions> {
        /**
         * Every field is required, so a map missing one, such as "spread", does not decode;
         * nothing defaults to -1.
         */
        private static final MapCodec<FxOptions> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.fieldOf("effect").forGetter(FxOptions::effect),
                Codec.FLOAT.fieldOf("r").forGetter(FxOptions::r),
                Codec.FLOAT.fieldOf("g").forGetter(FxOptions::g),
                Codec.FLOAT.fieldOf("b").forGetter(FxOptions::b),
                Codec.FLOAT.fieldOf("a").forGetter(FxOptions::a),
                Codec.FLOAT.fieldOf("size").forGetter(FxOptions::size),
                Codec.FLOAT.fieldOf("spread").forGetter(FxOptions::spread)).apply(i, FxOptions::new));

        /** El efecto y los seis floats, en ese orden. */
        private static final StreamCodec<RegistryFriendlyByteBuf, FxOptions> STREAM_CODEC = StreamCodec.of(
                (buf, o) -> buf.writeUtf(o.effect()).writeFloat(o.r()).writeFloat(o.g()).writeFloat(o.b())
                        .writeFloat(o.a()).writeFloat(o.size()).writeFloat(o.spread()),
                buf -> new FxOptions(buf.readUtf(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                        buf.readFloat(), buf.readFloat(), buf.readFloat()));

        public Type() {
            // false: the particle does not override the client's particle limit.
            super(false);
        }

        @Override
        public MapCodec<FxOptions> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, FxOptions> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
