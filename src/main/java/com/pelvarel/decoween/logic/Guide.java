/*
 * Gives each player the guide item once, on first join, recorded by a persistent entity tag;
 * delivery is deferred through Scheduler.
 */
package com.pelvarel.decoween.logic;

import com.pelvarel.decoween.Content;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** La guía se regala una sola vez por jugador al ingresar. */
public final class Guide {
    private static final String TAG = "decoween.guide";

    private Guide() {}

    public static void onJoin(ServerPlayer player) {
        if (player.getTags().contains(TAG)) return;
        // The tag is set before the delayed gift, so a player who dies meanwhile is never retried.
        player.addTag(TAG);
        Scheduler.later(60, () -> {
            if (!player.isAlive()) return;
            Logic.giveItem(player, player.level(), new ItemStack(Content.ITEMS.get("guide").get()), player.position());
            Logic.actionbar(player, "embrujo.guide.gift", "§d");
        });
    }
}
