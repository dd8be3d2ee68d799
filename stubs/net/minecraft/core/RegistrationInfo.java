// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.core;

public record RegistrationInfo() {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo();
}
