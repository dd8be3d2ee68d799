/*
 * Lets tests call Act.use, parsing the action from a JSON string that must hold an object.
 */
package com.pelvarel.decoween.logic;

import com.google.gson.JsonParser;

import net.minecraft.world.entity.player.Player;

public class ActAccess {
    public static void use(Ctx c, Player p, String json) { Act.use(c, p, JsonParser.parseString(json).getAsJsonObject()); }
}
