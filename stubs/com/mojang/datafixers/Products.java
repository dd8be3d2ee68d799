// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function7;

public interface Products {
    final class P7<F, T1, T2, T3, T4, T5, T6, T7> {
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return new App<>() {};
        }
    }
}
