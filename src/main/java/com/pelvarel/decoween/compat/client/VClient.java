package com.pelvarel.decoween.compat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

/** Costura de cliente con las partes de la API de pantallas y mundos que cambian entre versiones. */
public final class VClient {
    private VClient() {}

    /** Pantalla base: traduce el render y la rueda del ratón del juego a draw y scrolled. */
    public abstract static class VScreen extends Screen {
        protected VScreen(Component title) {
            super(title);
        }

        protected abstract void draw(GuiGraphics g, int mouseX, int mouseY, float partial);

        protected abstract boolean scrolled(double mouseX, double mouseY, double amount);

        @Override
        public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
            draw(g, mouseX, mouseY, partial);
        }

        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
            return scrolled(mouseX, mouseY, scrollY);
        }
    }

    /** Crea y abre un mundo nuevo de un jugador, creativo y plano (superficie en y = -61). */
    public static void createTestWorld(Minecraft mc, String name) {
        mc.createWorldOpenFlows().createFreshLevel(name,
                new LevelSettings(name, GameType.CREATIVE, false, Difficulty.PEACEFUL, true,
                        new GameRules(), WorldDataConfiguration.DEFAULT),
                new WorldOptions(0L, false, false),
                access -> access.registryOrThrow(Registries.WORLD_PRESET)
                        .getHolderOrThrow(WorldPresets.FLAT).value().createWorldDimensions(),
                null);
    }
}
