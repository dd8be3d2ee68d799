// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = new RenderType();
    private static final RenderType TRANSLUCENT_CULL_BLOCK_SHEET = new RenderType();

    /**
     * Bare markers, unlike the game's atlas-bound types.
     */
    public static RenderType cutoutBlockSheet() {
        return CUTOUT_BLOCK_SHEET;
    }

    public static RenderType translucentCullBlockSheet() {
        return TRANSLUCENT_CULL_BLOCK_SHEET;
    }
}
