// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client;

import java.io.File;

public class Options {
    public boolean pauseOnLostFocus = true;
    public boolean hideGui;

    public Options(Minecraft minecraft, File gameDirectory) {}
}
