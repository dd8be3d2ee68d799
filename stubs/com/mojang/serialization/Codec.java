// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.serialization;

/** Only what a record codec is built from; nothing here encodes with it. */
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};
    Codec<Float> FLOAT = new Codec<>() {};

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {};
    }
}
