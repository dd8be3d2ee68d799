// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}
}
