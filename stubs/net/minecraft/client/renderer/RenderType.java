// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType();
    private static final RenderType CUTOUT_MIPPED = new RenderType();

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType cutoutMipped() {
        return CUTOUT_MIPPED;
    }
}
