package com.pelvarel.decoween.neoforge;

import com.pelvarel.decoween.Decoween;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Punto de entrada para NeoForge. {@code @Mod("decoween")} autocarga esta clase al
 * cargar el jar; toda la lógica vive en el common.
 */
@Mod("decoween")
public final class DecoweenNeoForge {
    public DecoweenNeoForge(IEventBus modBus) {
        // Must be set before Decoween.init, because afterRegistration in NeoForgePlatform adds its
        // listener to this bus.
        NeoForgePlatform.modBus = modBus;

        Decoween.init();                                           // común
        // Runs after init so every DeferredRegister created by Platform.register is attached. One
        // created later would never reach the bus.
        NeoForgePlatform.REGISTERS.values().forEach(r -> r.register(modBus));

        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForgeClient.init(modBus);                           // clase aparte, solo cliente
        }
    }
}
