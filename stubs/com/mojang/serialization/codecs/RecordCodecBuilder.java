// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private RecordCodecBuilder() {}

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>();
    }

    /**
     * In this stub the builder runs only for its calls, and the codec it returns decodes and
     * encodes nothing, unlike the library's record codec.
     */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        builder.apply(new Instance<>());
        return new MapCodec<>() {};
    }

    public static final class Mu<O> {}

    public static final class Instance<O> implements Applicative<Mu<O>, Instance<O>> {
        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1,
                App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6,
                App<Mu<O>, T7> t7) {
            return new Products.P7<>();
        }
    }
}
