// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
