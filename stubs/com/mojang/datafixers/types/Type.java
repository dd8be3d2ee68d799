// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
