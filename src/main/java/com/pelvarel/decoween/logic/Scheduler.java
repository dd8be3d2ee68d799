package com.pelvarel.decoween.logic;

import com.pelvarel.decoween.Decoween;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

/**
 * Planificador de tareas en ticks del servidor + estado compartido de la lógica
 * (cooldowns, áreas ocupadas, recompensas, swings).
 */
public final class Scheduler {
    private Scheduler() {}

    private record Task(long due, Runnable run) {}

    private static final List<Task> TASKS = new ArrayList<>();
    /**
     * Ticks counted by this class, not world time. A server change does not reset it.
     */
    private static long now;
    private static MinecraftServer current;

    // ---- estado compartido -------------------------------------------------
    /** Áreas con evento en curso. */
    public static final Set<String> BUSY = new HashSet<>();
    /** Última vez (tick) en que disparó cada clave. */
    public static final Map<String, Long> LAST_FIRED = new HashMap<>();
    /** Última recompensa (tick) por clave. */
    public static final Map<String, Long> LAST_REWARD = new HashMap<>();
    /** Estado de swing por clave. */
    public static final Map<String, int[]> SWINGS = new HashMap<>();

    public static long now() { return now; }

    /** Ejecuta {@code run} {@code ticks} ticks (o más) desde ahora. */
    public static void later(int ticks, Runnable run) {
        // A delay of zero or less still waits one tick: at now=100, later(0) runs at 101.
        TASKS.add(new Task(now + Math.max(1, ticks), run));
    }

    public static void tick(MinecraftServer server) {
        // A new server instance drops all pending tasks and shared state from the previous world.
        if (server != current) {       // nuevo servidor (mundo nuevo/cargado): resetea estado
            current = server;
            TASKS.clear(); BUSY.clear(); LAST_FIRED.clear(); LAST_REWARD.clear(); SWINGS.clear();
        }
        now++;
        if (TASKS.isEmpty()) return;
        // Tasks are collected before running, so a task can call later() without touching TASKS
        // mid-removeIf. Its new task runs next tick at the earliest.
        List<Task> due = new ArrayList<>();
        TASKS.removeIf(task -> {
            if (task.due() <= now) { due.add(task); return true; }
            return false;
        });
        for (Task t : due) {
            // A failing task is logged and discarded, and the rest still run.
            try { t.run().run(); } catch (RuntimeException e) {
                Decoween.LOG.warn("Decoween: fallo en una tarea", e);
            }
        }
    }

    /** Devuelve true (y apunta el tick) si la clave no ha disparado en los últimos {@code ticks}. */
    public static boolean cooldown(String key, int ticks) {
        // The default lies far in the past, so the first call for a key always passes.
        long last = LAST_FIRED.getOrDefault(key, -1_000_000_000L);
        if (now - last < ticks) return false;
        LAST_FIRED.put(key, now);
        return true;
    }
}
