// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package com.pelvarel.decoween.start;

import com.pelvarel.decoween.neoforge.DecoweenNeoForge;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class DecoweenStart {
    private static final String WORLD = "decoween_start";
    private static Minecraft minecraft;

    public static synchronized Minecraft load() {
        if (minecraft != null) return minecraft;
        Bootstrap.bootStrap();
        // The side is hard-set to CLIENT here; in the game the loader sets it at launch.
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft mc = new Minecraft(new File(System.getProperty("decoween.gameDir", "run")));
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        new DecoweenNeoForge(modBus);
        // Only these eight registries get a RegisterEvent, in this order, whereas NeoForge posts
        // one for every registry, so handlers for any other registry never run.
        List<Registry<?>> order = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.SOUND_EVENT,
                BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.PARTICLE_TYPE,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
        for (Registry<?> registry : order) modBus.post(new RegisterEvent(registry.key(), registry));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        mc.setScreen(new TitleScreen());
        return minecraft = mc;
    }

    public static void main(String[] args) {
        Minecraft mc = load();
        if (Boolean.getBoolean("decoween.tour")) {
            mc.run();
        } else {
            if (new File(mc.gameDirectory, "saves/" + WORLD + "/level.dat").isFile()) {
                mc.createWorldOpenFlows().openWorld(WORLD, () -> {
                    throw new IllegalStateException("Cannot open " + WORLD);
                });
            } else {
                mc.createWorldOpenFlows().createFreshLevel(WORLD,
                        new LevelSettings(WORLD, GameType.CREATIVE, false, Difficulty.PEACEFUL, true, new GameRules(),
                                WorldDataConfiguration.DEFAULT),
                        new WorldOptions(0L, false, false),
                        access -> access.registryOrThrow(Registries.WORLD_PRESET).getHolderOrThrow(WorldPresets.FLAT)
                                .value().createWorldDimensions(),
                        null);
            }
            int passes = args.length > 0 ? Integer.parseInt(args[0]) : 200;
            // Instead of the game's loop until quit, this runs a set count of ticks: 200, or the
            // first argument.
            for (int i = 0; i < passes; i++) mc.runTick(true);
        }
        mc.disconnect();
        mc.stop();
    }
}
