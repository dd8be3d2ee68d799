// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;

public class DamageSources {
    private final DamageSource generic;

    public DamageSources(RegistryAccess registry) {
        this.generic = new DamageSource(Holder.direct(new DamageType("generic", 0.0F)));
    }

    public DamageSource generic() {
        return generic;
    }
}
