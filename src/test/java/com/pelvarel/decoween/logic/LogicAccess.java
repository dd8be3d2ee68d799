/*
 * Opens Comps.matches and Logic.styled to tests by passing each call straight through.
 */
package com.pelvarel.decoween.logic;

import com.google.gson.JsonArray;
import net.minecraft.network.chat.MutableComponent;

public class LogicAccess {
    public static boolean matches(Ctx c, JsonArray w) { return Comps.matches(c, w); }
    public static MutableComponent styled(MutableComponent m, String s) { return Logic.styled(m, s); }
}
