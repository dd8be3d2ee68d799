/*
 * Gives every test a new world on the Minecraft client from DecoweenStart.load, and static helpers
 * that act as the single player and read back block state, sounds, particles, chat and inventory.
 * Before each test, openWorld closes any open world, creates a fresh one, and resets the static
 * mc, level and player fields. Every helper reads those fields. reopen resets them the same way
 * after a save and reload, so helpers must run after one of the two.
 */
package com.pelvarel.decoween;

import com.pelvarel.decoween.compat.FxOptions;
import com.pelvarel.decoween.compat.V;
import com.pelvarel.decoween.compat.client.VClient;
import com.pelvarel.decoween.logic.Ctx;
import com.pelvarel.decoween.start.DecoweenStart;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import static org.junit.jupiter.api.Assertions.fail;

import org.junit.jupiter.api.BeforeEach;

/** Base de las pruebas: el mod cargado por el arranque de ejemplo y un mundo plano nuevo por prueba. */
abstract class Sim {
    static Minecraft mc;
    static ServerLevel level;
    static ServerPlayer player;
    /** Primera capa libre del mundo plano. */
    static final BlockPos O = new BlockPos(0, -60, 0);
    /**
     * Counts worlds created in this JVM. With the pid, it gives each world a new name, for example
     * w4242_0 and then w4242_1.
     */
    private static int worlds;

    @BeforeEach
    void openWorld() {
        mc = DecoweenStart.load();
        // Stops the previous test's server, if there is one, before the next world is created.
        mc.disconnect();
        VClient.createTestWorld(mc, "w" + ProcessHandle.current().pid() + "_" + worlds++);
        level = mc.getSingleplayerServer().overworld();
        // get(0) takes the first listed player; it throws if no player has been placed.
        player = mc.getSingleplayerServer().getPlayerList().getPlayers().get(0);
        player.moveTo(0.5, -60, 20.5, 180, 0); // lejos de las piezas, mirando al norte
        // 6000 is noon in game time, so every test starts by day.
        level.setDayTime(6000);
    }

    /** Saves and closes the world and opens it again: a new server, level and player. */
    static void reopen() {
        // Read before disconnect clears the server, because the same save folder has to be opened
        // again.
        String w = mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).getFileName().toString();
        mc.disconnect();
        // The runnable, when called, fails the test and names the folder.
        mc.createWorldOpenFlows().openWorld(w, () -> fail(w));
        level = mc.getSingleplayerServer().overworld();
        player = mc.getSingleplayerServer().getPlayerList().getPlayers().get(0);
    }

    /** A random tick for every block on every tick, as /gamerule randomTickSpeed 4096 sets it. */
    static void randomTickAlways() { level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(4096, null); }

    static void survival() { player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL); }

    /**
     * Sets 17000, which is 1000 ticks before midnight at 18000.
     */
    static void night() { level.setDayTime(18000 - 1000); }

    /**
     * Each pass is one runTick(true), which renders the level; nothing runs when n <= 0.
     */
    static void ticks(int n) { for (int i = 0; i < n; i++) mc.runTick(true); }

    static void hold(String id) {
        // A null id empties the main hand; otherwise the hand gets a one-item stack of the
        // registered item.
        player.setItemInHand(InteractionHand.MAIN_HAND, id == null ? ItemStack.EMPTY : new ItemStack(V.item(id)));
    }

    /** Coloca la pieza desde la mano del jugador pulsando la cara {@code face} del bloque de al lado. */
    static InteractionResult place(String id, BlockPos pos, Direction face) {
        hold("decoween:" + id);
        // Clicks the neighbour behind the face so the piece lands on pos: for pos (0,-60,0) and
        // UP, the click hits the top of (0,-61,0).
        InteractionResult r = click(pos.relative(face.getOpposite()), face);
        // Empties the hand again so later click and use calls act bare-handed.
        hold(null);
        return r;
    }

    static InteractionResult place(String id, BlockPos pos) { return place(id, pos, Direction.UP); }

    static InteractionResult click(BlockPos pos, Direction face) {
        // Goes through the game's server-side useItemOn with a hit at the block centre and inside
        // set to false.
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    static InteractionResult use(BlockPos pos) { return click(pos, Direction.UP); }

    static BlockState at(BlockPos p) { return level.getBlockState(p); }

    /**
     * Asks the mod's Ctx for the named property of the block now at p; tests compare the result
     * with values such as true or 2.
     */
    static Object prop(BlockPos p, String name) { return new Ctx(level, p, at(p)).get(name, null); }

    /**
     * Registry id of the block at p, for example decoween:laughing_skull after placing that piece.
     */
    static String id(BlockPos p) { return BuiltInRegistries.BLOCK.getKey(at(p).getBlock()).toString(); }

    /**
     * Ids of the sounds logged on the level, in list order, with repeats kept.
     */
    static List<String> sounds() { return level.sounds.stream().map(Level.PlayedSound::id).toList(); }

    static List<String> fx() {
        // Keeps only particles sent with FxOptions and maps each one to its effect name.
        return level.sentParticles.stream().filter(p -> p.options() instanceof FxOptions)
                .map(p -> ((FxOptions) p.options()).effect()).toList();
    }

    static String message() {
        // The text of the last message shown to the player, or null if none has been shown.
        return player.shownMessages.isEmpty() ? null : player.shownMessages.get(player.shownMessages.size() - 1).getString();
    }

    /**
     * Counts the item across the player's whole inventory.
     */
    static int count(String id) { return player.getInventory().countItem(V.item(id)); }
}
