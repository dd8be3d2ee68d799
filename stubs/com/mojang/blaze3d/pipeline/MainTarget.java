// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.mojang.blaze3d.pipeline;

public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
