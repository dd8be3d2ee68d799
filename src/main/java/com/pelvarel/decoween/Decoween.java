package com.pelvarel.decoween;

import com.google.gson.JsonElement;
import com.pelvarel.decoween.logic.Fx;
import com.pelvarel.decoween.logic.Guide;
import com.pelvarel.decoween.logic.Scheduler;
import com.pelvarel.decoween.logic.Seats;
import com.pelvarel.decoween.platform.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Decoween {

    public static final String MOD_ID = "decoween";
    public static final Logger LOG = LoggerFactory.getLogger("Decoween");
    /** Abre la guía; por defecto no hace nada. */
    public static Runnable openGuide = () -> {};

    private Decoween() {}

    /** Inicialización común del mod. */
    public static void init() {
        Platform pl = Platform.get();

        // Must run first so SPECS and BLOCKS are filled before the callbacks below read them.
        Content.register();
        Fx.loadSounds();

        // Cada tick: primero el planificador, luego los asientos.
        pl.onServerTick(server -> {
            Scheduler.tick(server);
            Seats.tick(server);
        });

        pl.onPlayerJoin(Guide::onJoin);

        // "flammable": [burn, spread] de cada pieza, una vez cargados los registros.
        pl.afterRegistration(() -> {
            for (var e : Content.SPECS.entrySet()) {
                // Only array values are used, and they need at least two integers [burn, spread].
                // Other values are ignored. Block suppliers are only valid after registration,
                // which is why this runs in a callback.
                JsonElement f = e.getValue().json.get("flammable");
                if (f != null && f.isJsonArray())
                    pl.flammable(Content.BLOCKS.get(e.getKey()).get(),
                            f.getAsJsonArray().get(0).getAsInt(),
                            f.getAsJsonArray().get(1).getAsInt());
            }
        });

        LOG.info("Decoween: {} piezas en {}", Content.SPECS.size(), pl.loaderName());
    }
}
