// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.datafixers.kinds;

public interface Applicative<F, Mu> {}
