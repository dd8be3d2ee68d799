/*
 * Rule tests for the spec and logic helpers. They cover lenient JSON readers, block-spec parsing,
 * Geo rotation and pixel-to-world maths, multi-part anchors, Ctx value coercion across parts,
 * comparisons, effect ids, text styling and the tick scheduler.
 */
package com.pelvarel.decoween;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.pelvarel.decoween.block.*;
import com.pelvarel.decoween.logic.*;
import com.pelvarel.decoween.compat.client.VClient;
import java.io.*;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RulesTest extends Sim {
    static JsonElement j(String s) { return JsonParser.parseString(s); }

    static JsonObject o(String s) { return j(s).getAsJsonObject(); }

    static JsonArray a(String s) { return j(s).getAsJsonArray(); }

    @Test
    void specReadsLeniently() {
        JsonObject x = o("{s:'3',h:2.5,m:-2.5,t:'no',z:0,n:null,f:false,i:5,b:true,ob:{},ar:[1]}");
        // num does not parse the string '3' and returns the default 7. integer truncates toward
        // zero: 2.5 gives 2 and -2.5 gives -2.
        assertEquals(7, Spec.num(x, "s", 7));
        assertEquals(3, Spec.integer(x, "h", 0));
        assertEquals(-2, Spec.integer(x, "m", 0));
        assertEquals(4, Spec.integer(x, "q", 4));
        // For bool, a present string or number, even 'no' or 0, gives true, and JSON null or false
        // gives false. Only a missing key returns the default.
        assertTrue(Spec.bool(x, "t", false) && Spec.bool(x, "z", false) && Spec.bool(x, "q", true));
        assertFalse(Spec.bool(x, "n", true) || Spec.bool(x, "f", true));
        // str turns numbers and booleans into text but returns the default for an object. obj and
        // arr return null when the value has the other type.
        assertEquals("5", Spec.str(x, "i", null));
        assertEquals("true", Spec.str(x, "b", null));
        assertEquals("d", Spec.str(x, "ob", "d"));
        assertNull(Spec.obj(x, "ar"));
        assertNull(Spec.arr(x, "ob"));
        double[] d = {9, 9, 9};
        // A vector with fewer than three entries returns the same default array. A non-numeric
        // entry becomes 0, and entries after the third are ignored.
        assertSame(d, Spec.vec(j("[1,2]"), d));
        assertArrayEquals(new double[]{1, 0, 2}, Spec.vec(j("[1,'a',2,9]"), d));
        var v = Spec.vecs(j("[[1,2,3],5]"));
        assertArrayEquals(new double[]{1, 2, 3}, v.get(0));
        assertArrayEquals(new double[]{0, 0, 0}, v.get(1));
        // A named colour maps to RGBA. An unknown name falls back to the very "warm" instance, a
        // three-entry array gets alpha 1, and JSON null gives null.
        assertArrayEquals(new float[]{.45f, .75f, 1, .4f}, Spec.color(j("'soul'")));
        assertSame(Spec.Colors.named("warm"), Spec.color(j("'nope'")));
        assertArrayEquals(new float[]{1, .5f, 0, 1}, Spec.color(j("[1,0.5,0]")));
        assertNull(Spec.color(JsonNull.INSTANCE));
        // Only the embrujo namespace is renamed to decoween.
        assertEquals("decoween:cauldron", Spec.javaId("embrujo:cauldron"));
        assertEquals("minecraft:x", Spec.javaId("minecraft:x"));
        assertThrows(IllegalStateException.class, () -> Spec.load("nope.json"));
    }

    @Test
    void blockSpecReadsPropsTicksAnimAndParts() {
        BlockSpec s = new BlockSpec(o("{id:t,parts:3,props:[{name:b,values:[true,false]},{name:n,values:[2,0,5]}],"
                + "variants:[],tick:[20,40,60],anim:{'20':{r:[0,90,0]}}}"));
        assertTrue(s.prop("b").property instanceof BooleanProperty && s.prop("b").first.equals(true));
        // Values [2, 0, 5] give an integer property with six possible values (0 to 5), and its
        // first listed value, 2, is kept as first.
        assertEquals(6, s.prop("n").property.getPossibleValues().size());
        assertEquals(2, s.prop("n").first);
        // The tick list becomes a two-entry range: [20, 40, 60] gives {20, 60}, and a single [30]
        // gives {30, 30}.
        assertArrayEquals(new int[]{20, 60}, s.tick);
        // The r entry fills the middle row of the frame, while the other rows default to zeros and
        // ones.
        assertArrayEquals(new double[][]{{0, 0, 0}, {0, 90, 0}, {1, 1, 1}}, s.animFrames.get(20));
        assertEquals(3, s.partProperty.getPossibleValues().size());
        assertFalse(s.has("x"));
        s = new BlockSpec(o("{id:u,props:[],variants:[],tick:[30]}"));
        assertArrayEquals(new int[]{30, 30}, s.tick);
        assertNull(s.partProperty);
        assertFalse(s.animated);
    }

    @Test
    void geoRotatesAndMultiFindsAnchor() {
        assertEquals(180, Geo.angle(SOUTH));
        assertEquals(90, Geo.angle(WEST));
        assertEquals(270, Geo.angle(EAST));
        assertEquals(0, Geo.angle(UP));
        // Rotating (1, 2) for WEST gives (2, -1), and for SOUTH gives (-1, -2).
        double[] r = Geo.rotate(1, 2, WEST);
        assertEquals(2, r[0], 1e-9);
        assertEquals(-1, r[1], 1e-9);
        r = Geo.rotate(1, 2, SOUTH);
        assertEquals(-1, r[0], 1e-9);
        assertEquals(-2, r[1], 1e-9);
        BlockPos p = new BlockPos(3, 4, 5);
        // Pixel offsets (0, 8, -8) from the block centre give (3.5, 4.5, 5) facing north. Facing
        // south flips the z offset, which gives z 6.
        assertEquals(new Vec3(3.5, 4.5, 5), Geo.toWorld(p, NORTH, 0, 8, -8));
        Vec3 w = Geo.toWorld(p, SOUTH, 0, 8, -8);
        assertEquals(0, w.distanceTo(new Vec3(3.5, 4.5, 6)), 1e-9);
        // Cell offset [1, 0, 0] turned to SOUTH becomes (-1, 0, 0). A 16x4x8 pixel box turned
        // south covers z 0.5 to 1.
        assertEquals(new BlockPos(-1, 0, 0), Geo.cell(BlockPos.ZERO, new int[]{1, 0, 0}, SOUTH));
        assertEquals("0.000 0.000 0.500 1.000 0.250 1.000",
                PlacementTest.bounds(Geo.box(new double[]{0, 0, 0, 16, 4, 8}, SOUTH)));
        DecoBlock b = Content.block("church_pew");
        var s = b.defaultBlockState().setValue(b.spec.partProperty, 1)
                .setValue(BlockStateProperties.HORIZONTAL_FACING, EAST);
        // A pew's part 1 facing east finds its anchor one block north.
        assertEquals(p.north(), Multi.anchor(b, p, s));
    }

    @Test
    void ctxCoercesValuesAndWritesAllParts() {
        place("coffin", O);
        Ctx c = new Ctx(level, O, at(O));
        // Setting 2 on a boolean property stores true, and getInt reads false as 0.
        c.set("open", 2);
        assertEquals(true, prop(O, "open"));
        c.set("embrujo:open", "true");
        assertEquals(false, prop(O, "open"));
        assertEquals(0, c.getInt("open", 7));
        place("pumpkin_pie", O.south());
        c = new Ctx(level, O.south(), at(O.south()));
        // 2.9 is stored as bites 2 and true as 1; getBool reads 1 as true, and a missing property
        // returns the default.
        c.set("bites", 2.9);
        assertEquals(2, prop(O.south(), "bites"));
        c.set("bites", true);
        assertEquals(1, c.getInt("bites", 7));
        assertTrue(c.getBool("bites", false));
        assertEquals(7, c.getInt("nope", 7));
        BlockPos t = O.north().above();
        place("creepy_wardrobe", O.north());
        c = new Ctx(level, t, at(t));
        // The Ctx is built at the wardrobe's upper cell t, yet setAll also opens the lower cell at
        // O.north().
        c.setAll("open", 1);
        assertEquals(true, prop(O.north(), "open"));
        assertEquals(true, c.get("open", null));
        level.removeBlock(t, false);
        // Once its cell is air, refresh returns null.
        assertNull(c.refresh());
    }

    @Test
    void compsMatchAndLogicNames() {
        place("coffin", O);
        Ctx c = new Ctx(level, O, at(O));
        // 0 and false both match a closed coffin, and 1 does not.
        assertTrue(LogicAccess.matches(c, a("[open,0]")) && LogicAccess.matches(c, a("[open,false]")));
        assertFalse(LogicAccess.matches(c, a("[open,1]")));
        // For a property the block lacks, only the [gone, 3, 3] form matches; [gone, 3] and [gone,
        // null, null] do not.
        assertTrue(LogicAccess.matches(c, a("[gone,3,3]")));
        assertFalse(LogicAccess.matches(c, a("[gone,3]")) || LogicAccess.matches(c, a("[gone,null,null]")));
        place("pumpkin_pie", O.south());
        assertTrue(LogicAccess.matches(new Ctx(level, O.south(), at(O.south())), a("[bites,false]")));
        assertEquals("minecraft:speed", Logic.effectId("embrujo:speed"));
        assertEquals("minecraft:poison", Logic.effectId("fatal_poison"));
        assertEquals("minecraft:hero_of_the_village", Logic.effectId("minecraft:village_hero"));
        // The § codes leave the text as "x" with a light purple, bold style. The other codes, the
        // doubled § and the trailing § add no formatting.
        MutableComponent m = LogicAccess.styled(Component.literal("x"), "§y§dq§§l§");
        assertEquals(Style.EMPTY.applyFormat(ChatFormatting.LIGHT_PURPLE).applyFormat(ChatFormatting.BOLD), m.getStyle());
        assertEquals("x", m.getString());
    }

    @Test
    void schedulerRunsTasksAndCooldowns() {
        int[] n = {0};
        Scheduler.later(0, () -> n[0]++);
        Scheduler.later(1, () -> { throw new IllegalStateException("boom"); });
        // Tasks due at delays 0 and 1 all run on the first tick. The task that throws is reported
        // on System.err and does not stop the others, so n becomes 1 + 10 = 11.
        Scheduler.later(1, () -> n[0] += 10);
        assertEquals(0, n[0]);
        PrintStream err = System.err;
        var out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out));
        // Restores System.err even if the tick fails, so later tests print normally.
        try { ticks(1); } finally { System.setErr(err); }
        assertEquals(11, n[0]);
        assertTrue(out.toString().contains("boom"));
        // A cooldown succeeds once, then refuses for the next 4 ticks and allows again after 5.
        assertTrue(Scheduler.cooldown("k", 5));
        ticks(4);
        assertFalse(Scheduler.cooldown("k", 5));
        ticks(1);
        assertTrue(Scheduler.cooldown("k", 5));
        Scheduler.later(2, () -> n[0]++);
        Scheduler.BUSY.add("b");
        // Disconnecting and creating a new world drops the pending task, so n stays 11. It also
        // clears BUSY and the cooldown, so key k can be taken again at once.
        mc.disconnect();
        VClient.createTestWorld(mc, "r" + ProcessHandle.current().pid());
        ticks(3);
        assertEquals(11, n[0]);
        assertTrue(Scheduler.BUSY.isEmpty() && Scheduler.cooldown("k", 5));
    }
}
