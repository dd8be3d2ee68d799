/*
 * Runs the per-block decoration components: `interact` handles a player's click and `tick` runs
 * periodic behaviour, each by matching a string component id to one handler. Handlers read and
 * write per-block state through `Ctx` (`getInt`, `getBool`, `set`, `setAll`) and spawn particles,
 * glows and sounds through `Fx` at positions mapped by `c.world`. Multi-step animations schedule
 * later steps with `Scheduler.later`; each delayed step calls `c.refresh()` and stops if that
 * gives null. `Scheduler.BUSY` holds a block's key while its sequence runs, so a second click is
 * ignored until the final step removes the key. Swings keep their counters in `Scheduler.SWINGS`,
 * and the crow keeps its flight time in `Scheduler.LAST_FIRED`.
 */
package com.pelvarel.decoween.logic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.Geo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Interactive and ambient block components. Dispatch is a plain switch on the component id.
 */
public final class Comps {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private Comps() { /* static helpers */ }

    // BREW PALETTES (cauldron)
    /** Brew palettes [r,g,b], indexed by brew id. */
    static final float[][] BREW_COLORS = {
            {0.45f, 0.95f, 0.25f}, {0.70f, 0.35f, 1.00f}, {1.00f, 0.55f, 0.12f}};

    // FIRE TABLES
    static final Set<String> FIRE_ITEMS = Set.of(
            "minecraft:flint_and_steel", "minecraft:fire_charge");
    /**
     * Indexed by the clamped fire value 0..3 and appended to the particle id, so index 0 keeps the
     * configured particle unchanged.
     */
    static final String[] FIRE_SUFFIX = {"", "_green", "_blue", "_purple"};
    /**
     * Named glow colour for each fire value; the null at index 0 lets `flames` fall back to the
     * block's own "glow" or to "candle".
     */
    static final String[] FIRE_GLOW = {null, "green", "soul", "purple"};
    /**
     * Maps a dye item to a fire value. Several dyes share a value, and the orange, yellow and red
     * dyes map to 0, which restores the default flame.
     */
    static final Map<String, Integer> DYES = Map.ofEntries(
            Map.entry("minecraft:orange_dye", 0), Map.entry("minecraft:yellow_dye", 0),
            Map.entry("minecraft:red_dye", 0), Map.entry("minecraft:lime_dye", 1),
            Map.entry("minecraft:green_dye", 1), Map.entry("minecraft:light_blue_dye", 2),
            Map.entry("minecraft:blue_dye", 2), Map.entry("minecraft:cyan_dye", 2),
            Map.entry("minecraft:purple_dye", 3), Map.entry("minecraft:magenta_dye", 3));

    // CANDY TABLE (bowl, mimic, pie)
    static final String[] TREATS = {"embrujo:pumpkin_candy", "embrujo:eyeball_lollipop",
            "embrujo:bat_gummy"};

    // DISPATCH

    static void interact(String comp, Ctx c, Player pl, JsonObject p) {
        // Unknown component ids reach the empty default branch, so a click on them does nothing.
        switch (comp) {
            case "act" -> Act.use(c, pl, p);
            case "flames" -> flameInteract(c, pl, p);
            case "carve" -> carve(c, pl, p);
            case "cauldron" -> cauldronUse(c);
            case "coffin" -> coffin(c);
            case "sapling" -> saplingUse(c, pl);
            case "seat" -> Seats.sit(c, pl, p);
            case "jack_box" -> jackBox(c);
            case "music_box" -> musicBox(c);
            case "candy_bowl" -> candyBowl(c, pl);
            case "ouija" -> ouija(c, pl);
            case "epitaph" -> epitaph(c, pl);
            case "fog" -> fogUse(c);
            case "mandrake" -> mandrake(c, pl);
            // Shows one of six doll lines, keys 0..5, in pink italics.
            case "doll" -> Logic.actionbar(pl, "embrujo.doll." + c.level.random.nextInt(6), "§d§o");
            case "mimic" -> mimic(c, pl);
            case "swing" -> swingUse(c);
            case "pie" -> pie(c, pl);
            case "tesla" -> teslaUse(c);
            case "bell" -> bellUse(c);
            default -> { }
        }
    }

    static void tick(String comp, Ctx c, JsonObject p) {
        // Same kind of dispatch as `interact`, but for periodic updates, so no player is passed.
        switch (comp) {
            case "flames" -> flames(c, p);
            case "ambient" -> ambient(c, p);
            case "haunt" -> haunt(c, p);
            case "cauldron" -> cauldronTick(c);
            case "chime" -> chime(c);
            case "portrait" -> portrait(c);
            case "candy_bowl" -> { // slow refill over time
                // An unset fill counts as 3, so a new bowl starts full. Each tick call adds one
                // until 3, so an empty bowl is full again after three calls.
                int fill = c.getInt("fill", 3);
                if (fill < 3) c.set("fill", fill + 1);
            }
            case "dusk" -> dusk(c);
            case "fog" -> fogTick(c);
            case "laugh" -> laugh(c);
            case "doll" -> doll(c);
            case "crow" -> crow(c);
            case "grave" -> grave(c);
            case "swing" -> swingTick(c);
            case "flicker" -> flicker(c);
            case "tesla" -> teslaTick(c);
            case "bell" -> bellTick(c);
            default -> { }
        }
    }

    // FLAMES

    static void flames(Ctx c, JsonObject p) {
        // With "anchor_only", only the group's anchor block spawns, so a multi-block group shows
        // one set of flames, not one per block.
        if (Logic.bool(p, "anchor_only") && !c.isAnchor()) return;
        // The lit state is consulted only when one of toggle, auto or switch is set; an unset
        // "lit" counts as lit.
        if ((Logic.bool(p, "toggle") || Logic.bool(p, "auto") || Logic.bool(p, "switch"))
                && !c.getBool("lit", true)) return; // unlit: no flame, no glow
        // Colours apply only with "colors"; the clamp keeps the index inside the four-entry
        // tables, so a stored 7 becomes 3.
        int fire = Logic.bool(p, "colors") ? c.getInt("fire", 0) : 0;
        fire = Math.max(0, Math.min(3, fire));
        String particle = Spec.str(p, "particle", "embrujo:candle_flame") + FIRE_SUFFIX[fire];
        // Glow priority: a coloured fire's named glow wins, then the block's own "glow", then
        // "candle".
        float[] glowColor = Spec.color(p.has("glow") ? p.get("glow") : null);
        if (FIRE_GLOW[fire] != null) glowColor = Spec.Colors.named(FIRE_GLOW[fire]);
        else if (glowColor == null) glowColor = Spec.Colors.named("candle");
        float glowSize = (float) Spec.num(p, "glow_size", 0.28);
        String smoke = Spec.str(p, "smoke_id", "embrujo:smoke_wisp");
        // The glow sits 1.3 units above each flame point unless "glow_offset" says otherwise.
        double[] go = Spec.vec(p.get("glow_offset"), new double[]{0, 1.3, 0});
        double embers = Spec.num(p, "embers", 0.12);
        double smokeChance = Spec.num(p, "smoke", 0.04);
        for (double[] pt : Spec.vecs(p.get("points"))) {
            Vec3 loc = c.world(pt);
            Fx.spawn(c.level, particle, loc, null); // the base flame particle
            Fx.glow(c.level, c.world(pt[0] + go[0], pt[1] + go[1], pt[2] + go[2]), glowColor, glowSize);
            // Embers appear only on the default fire (value 0).
            if (fire == 0 && c.level.random.nextDouble() < embers)
                Fx.spawn(c.level, "embrujo:ember", loc.x, loc.y + 0.12, loc.z, null);
            if (c.level.random.nextDouble() < smokeChance)
                Fx.spawn(c.level, smoke, loc.x, loc.y + 0.22, loc.z, null);
        }
    }

    /** A click on any block of a flame group: dyes recolour, fire items or bare hands toggle. */
    static void flameInteract(Ctx clicked, Player pl, JsonObject p) {
        // State is read and written on the anchor, so every block of the group shares one lit and
        // fire value.
        Ctx c = clicked.anchor();
        String item = Logic.heldId(pl);
        List<double[]> pts = Spec.vecs(p.get("points"));
        // Without points there is no position for the sound, so the click does nothing.
        if (pts.isEmpty()) return;
        Vec3 first = c.world(pts.get(0));
        if (Logic.bool(p, "colors") && item != null && DYES.containsKey(item)) {
            int fire = DYES.get(item);
            // Picking the colour that is already set returns before any sound or sparkle.
            if (fire == c.getInt("fire", 0)) return;
            c.setAll("fire", fire);
            Fx.sound(c.level, "fire.ignite", first, 0.6f, 1.5f);
            // Sparkles take the new glow colour and appear 2 units above each flame point.
            float[] col = Spec.Colors.named(FIRE_GLOW[fire] != null ? FIRE_GLOW[fire] : "candle");
            for (double[] q : pts)
                Fx.spawn(c.level, "embrujo:sparkle_small", c.world(q[0], q[1] + 2, q[2]),
                        Fx.Vars.color(col));
            return;
        }
        if (!Logic.bool(p, "toggle")) return;
        boolean lit = c.getBool("lit", true);
        boolean fireItem = item != null && FIRE_ITEMS.contains(item);
        boolean on;
        // With "act" set, only a fire item toggles, in either direction.
        if (Logic.bool(p, "act")) { // only a fire item toggles
            if (!fireItem) return;
            on = !lit;
        } else if (item == null) on = !lit; // bare hand flips
        else if (fireItem && !lit) on = true; // a fire item only relights
        else return;
        c.setAll("lit", on);
        if (on) {
            Fx.sound(c.level, "fire.ignite", first, 0.8f, 1.1f);
            for (double[] q : pts) Fx.spawn(c.level, "embrujo:ember", c.world(q), null);
        } else {
            Fx.sound(c.level, "random.fizz", first, 0.35f, 1.8f);
            for (double[] q : pts)
                Fx.spawn(c.level, Spec.str(p, "smoke_id", "embrujo:smoke_wisp"), c.world(q), null);
        }
    }

    // DATA-DRIVEN EFFECTS

    /** Resolve an effect color; "brew" or ["brew", alpha] takes the current brew color. */
    static float[] effectColor(Ctx c, JsonElement col) {
        // A missing or JSON-null colour gives null, which callers pass on as "no colour".
        if (col == null || col.isJsonNull()) return null;
        if ((col.isJsonPrimitive() && "brew".equals(col.getAsString()))
                || (col.isJsonArray() && col.getAsJsonArray().size() > 0
                && col.getAsJsonArray().get(0).isJsonPrimitive()
                && "brew".equals(col.getAsJsonArray().get(0).getAsString()))) {
            // The brew id is clamped to 0..2 before it is used as an index.
            float[] b = BREW_COLORS[Math.max(0, Math.min(2, c.getInt("brew", 0)))];
            // In array form the second element is the alpha: ["brew", 0.5] gives the current
            // brew's rgb with alpha 0.5; the plain string form uses alpha 1.
            float a = col.isJsonArray() ? (float) col.getAsJsonArray().get(1).getAsDouble() : 1f;
            return new float[]{b[0], b[1], b[2], a};
        }
        // Any other value is parsed as an ordinary colour.
        return Spec.color(col);
    }

    /** Play one effect at one random point, or at all of its points. */
    static void playEffect(Ctx c, JsonObject e) {
        // Without an "at" list, or with an empty one, the effect plays at model point (0, 8, 0).
        List<double[]> pts = e.has("at") ? Spec.vecs(e.get("at")) : List.of(new double[]{0, 8, 0});
        if (pts.isEmpty()) pts = List.of(new double[]{0, 8, 0});
        // "all" plays at every point; otherwise one point is chosen uniformly at random.
        List<double[]> chosen = Logic.bool(e, "all") ? pts
                : List.of(pts.get(c.level.random.nextInt(pts.size())));
        // Jitter spreads x and z by up to ±j but y by only half that: jitter 2 gives y within ±1.
        double j = Spec.num(e, "jitter", 0);
        // Vars are created only when colour, size or spread is given; a missing size or spread is
        // passed as -1.
        boolean needsVars = e.has("color") || e.has("size") || e.has("spread");
        for (double[] p : chosen) {
            Vec3 loc = c.world(p[0] + c.rand(-j, j), p[1] + c.rand(-j, j) * 0.5,
                    p[2] + c.rand(-j, j));
            if (e.has("sound")) {
                JsonElement pe = e.get("pitch");
                // "pitch" is either [min, max], drawn at random from that range, or a single
                // number, with 1.0 as the default.
                float pitch = pe != null && pe.isJsonArray()
                        ? (float) c.rand(pe.getAsJsonArray().get(0).getAsDouble(),
                                pe.getAsJsonArray().get(1).getAsDouble())
                        : (float) Spec.num(pe, 1.0);
                Fx.sound(c.level, e.get("sound").getAsString(), loc,
                        (float) Spec.num(e, "volume", 0.5), pitch);
            }
            JsonElement idE = e.get("id");
            String id = null;
            if (idE != null && idE.isJsonArray()) {
                JsonArray a = idE.getAsJsonArray();
                // An id array picks one variant at random for each point.
                id = a.get(c.level.random.nextInt(a.size())).getAsString(); // random variant
            } else if (idE != null && idE.isJsonPrimitive()) id = idE.getAsString();
            if (id != null) {
                Fx.Vars v = null;
                if (needsVars) {
                    v = Fx.Vars.color(effectColor(c, e.get("color")));
                    v.size = (float) Spec.num(e, "size", -1);
                    v.spread = (float) Spec.num(e, "spread", -1);
                }
                Fx.spawn(c.level, id, loc, v);
            }
        }
    }

    static void ambient(Ctx c, JsonObject p) {
        // Each effect passes its filters in order: night, lit_only, when, chance, below_air. The
        // first filter that fails skips that effect only.
        if (p == null || (Logic.bool(p, "anchor_only") && !c.isAnchor())) return;
        boolean night = c.night();
        JsonArray effects = Spec.arr(p, "effects");
        if (effects == null) return;
        for (JsonElement raw : effects) {
            if (!raw.isJsonObject()) continue;
            JsonObject e = raw.getAsJsonObject();
            if (Logic.bool(e, "night") && !night) continue;
            if (Logic.bool(e, "lit_only") && !c.getBool("lit", true)) continue;
            JsonArray when = Spec.arr(e, "when");
            if (when != null && !matches(c, when)) continue;
            // A draw above "chance" skips the effect, so 1.0 always plays and 0.25 plays about one
            // call in four.
            if (c.level.random.nextDouble() > Spec.num(e, "chance", 1.0)) continue;
            // "below_air" requires the block directly under this one to be air.
            if (Logic.bool(e, "below_air") && !c.level.getBlockState(c.pos.below()).isAir()) continue;
            playEffect(c, e);
        }
    }

    /** [field, value(, fallback)] match against the struct state. */
    static boolean matches(Ctx c, JsonArray when) {
        // Element 0 names the state field and element 1 the wanted value; the optional element 2
        // is used when the field is unset.
        String name = when.get(0).getAsString();
        JsonElement want = when.get(1);
        Object fallback = when.size() > 2 ? prim(when.get(2)) : null;
        Object cur = c.get(name, fallback);
        // booleans and 0/1 integers compare as equal
        Object w = prim(want);
        // A stored true matches a wanted 1, and a stored 0 matches a wanted false.
        if (cur instanceof Boolean b && w instanceof Integer i)
            return b == (i != 0);
        if (cur instanceof Integer i && w instanceof Boolean b)
            return (i != 0) == b;
        // A null wanted value never matches.
        return w != null && w.equals(cur);
    }

    /**
     * Turns a JSON primitive into a Boolean, an Integer (numbers are read as int) or a String, so
     * that `equals` compares like with like.
     */
    static Object prim(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        return e.getAsString();
    }

    // HAUNTING

    /** Grave mist (mostly at night) and night-only soul wisps around the block. */
    static void haunt(Ctx c, JsonObject p) {
        // Only the anchor spawns, so a group does not multiply the mist.
        if (Logic.bool(p, "anchor_only") && !c.isAnchor()) return; // only the anchor block spawns
        boolean night = c.night();
        // By day, only about 12% of calls go on, which keeps daytime mist rare.
        if (!night && c.level.random.nextDouble() > 0.12) return;
        // The default spawn area spans x -4..4 and z -6..-2 in the coordinates `c.world` takes.
        double[][] area = {{-4, 4}, {-6, -2}};
        JsonArray a = Spec.arr(p, "area");
        // "area" replaces both ranges as [[xmin, xmax], [zmin, zmax]].
        if (a != null)
            for (int i = 0; i < 2; i++) {
                area[i][0] = a.get(i).getAsJsonArray().get(0).getAsDouble();
                area[i][1] = a.get(i).getAsJsonArray().get(1).getAsDouble();
            }
        double y = Spec.num(p, "y", 1);
        if (c.level.random.nextDouble() < Spec.num(p, "mist_chance", 0.7))
            Fx.spawn(c.level, "embrujo:grave_mist",
                    c.world(c.rand(area[0][0], area[0][1]), y, c.rand(area[1][0], area[1][1])), null);
        // Wisps rise 3 units above the mist, and their x is scaled by 0.7 toward the centre: the
        // range -4..4 becomes -2.8..2.8.
        if (night && c.level.random.nextDouble() < Spec.num(p, "wisp_chance", 0.10)) {
            Fx.spawn(c.level, "embrujo:soul_wisp", c.world(c.rand(area[0][0], area[0][1]) * 0.7,
                    y + 3, c.rand(area[1][0], area[1][1])), null);
            if (c.level.random.nextDouble() < 0.3)
                Fx.sound(c.level, "particle.soul_escape", c.world(0, y + 3, 0), 0.4f,
                        (float) c.rand(0.8, 1.1));
        }
    }

    // CAULDRON

    /** Particle vars tinted with a brew color. */
    static Fx.Vars brewVars(int brew, float alpha) {
        // The brew id is clamped to 0..2 so a bad stored value cannot index out of range.
        float[] b = BREW_COLORS[Math.max(0, Math.min(2, brew))];
        return Fx.Vars.color(new float[]{b[0], b[1], b[2], alpha});
    }

    /**
     * Each call always spawns one surface bubble, two glows and four flames under the pot; embers,
     * ash, big bubbles, skull smoke and pops appear only on their chance rolls.
     */
    static void cauldronTick(Ctx c) {
        int brew = c.getInt("brew", 0);
        Vec3 surface = c.world(0, 11.1, 0);
        Fx.spawn(c.level, "embrujo:bubble", surface, brewVars(brew, 1f).spread(0.28f));
        if (c.level.random.nextDouble() < 0.45)
            Fx.spawn(c.level, "embrujo:brew_vapor",
                    c.world(c.rand(-2, 2), 12, c.rand(-2, 2)), brewVars(brew, 1f));
        if (c.level.random.nextDouble() < 0.4)
            Fx.spawn(c.level, "embrujo:brew_sparkle", c.world(0, 12, 0), brewVars(brew, 1f));
        float[] b = BREW_COLORS[Math.max(0, Math.min(2, brew))];
        Fx.glow(c.level, c.world(0, 12.5, 0), new float[]{b[0], b[1], b[2], 0.38f}, 0.60f);
        // fire beneath
        for (double[] p : new double[][]{{-4, 2, 0}, {4, 2, 0}, {0, 2, -4}, {0, 2, 4}})
            Fx.spawn(c.level, "embrujo:fire_flame", c.world(p), null);
        Fx.glow(c.level, c.world(0, 1.5, 0), Spec.Colors.named("warm"), 0.70f);
        if (c.level.random.nextDouble() < 0.3)
            Fx.spawn(c.level, "embrujo:ember",
                    c.world(c.rand(-5, 5), 3, c.rand(-5, 5)), null);
        if (c.level.random.nextDouble() < 0.12)
            Fx.spawn(c.level, "embrujo:ash", c.world(c.rand(-5, 5), 3, c.rand(-5, 5)), null);
        // big bubbles, skull smoke and pops
        if (c.level.random.nextDouble() < 0.25)
            Fx.spawn(c.level, "embrujo:bubble_big", surface, brewVars(brew, 1f));
        if (c.level.random.nextDouble() < 0.06)
            Fx.spawn(c.level, "embrujo:skull_smoke", c.world(0, 13, 0), brewVars(brew, 1f));
        if (c.level.random.nextDouble() < 0.15)
            Fx.sound(c.level, "bubble.pop", surface, 0.5f, (float) c.rand(0.7, 1.1));
    }

    /** Cycles to the next brew. */
    static void cauldronUse(Ctx c) {
        // Wraps over the three palettes: brew 2 goes back to 0.
        int brew = (c.getInt("brew", 0) + 1) % BREW_COLORS.length;
        c.set("brew", brew);
        Vec3 top = c.world(0, 11.5, 0);
        Fx.spawn(c.level, "embrujo:brew_splash", top, brewVars(brew, 1f));
        for (int k = 0; k < 3; k++)
            Fx.spawn(c.level, "embrujo:brew_sparkle", top, brewVars(brew, 1f));
        Fx.spawn(c.level, "embrujo:sparkle_big", c.world(0, 14, 0), brewVars(brew, 1f));
        Fx.sound(c.level, "random.splash", top, 0.35f, 1.3f);
        Fx.sound(c.level, "random.potion.brewed", top, 0.6f, 1.2f);
    }

    static void coffin(Ctx c) {
        // Each click flips the open state; an unset state counts as closed.
        boolean open = !c.getBool("open", false);
        c.set("open", open);
        Vec3 front = c.world(0, 12, -5);
        Fx.spawn(c.level, "embrujo:dust_puff", front, null);
        if (open) {
            Fx.spawn(c.level, "embrujo:bat_swarm", c.world(0, 16, -5), null);
            Fx.spawn(c.level, "embrujo:soul_wisp", c.world(0, 14, -3), null);
            // The second wisp appears 8 ticks later at a position computed now.
            final Vec3 later = c.world(1, 10, -3);
            Scheduler.later(8, () -> Fx.spawn(c.level, "embrujo:soul_wisp",
                    later, null));
            Fx.sound(c.level, "random.chestopen", front, 0.8f, 0.55f);
            Fx.sound(c.level, "mob.bat.takeoff", front, 0.7f, 1.0f);
        } else {
            Fx.sound(c.level, "random.chestclosed", front, 0.8f, 0.55f);
        }
    }

    /** Twelve bell strokes at midnight. */
    static void chime(Ctx c) {
        // Day time runs 0..23999. The window 18000..18019 is 20 ticks, and each call inside it
        // schedules all twelve strokes.
        long t = c.level.getDayTime() % 24000L;
        if (t < 18000 || t >= 18020) return; // fires for ~1s at midnight
        Vec3 loc = c.world(0, 26, 0);
        for (int k = 0; k < 12; k++) {
            final int kk = k;
            // Strokes come at ticks 1, 31, …, 331. Those with k equal to 0, 3, 6 and 9 also
            // release a wisp.
            Scheduler.later(1 + k * 30, () -> { // one stroke every 1.5 s
                Fx.sound(c.level, "note.bell", loc, 1.0f, 0.5f);
                Fx.spawn(c.level, "embrujo:chime_ring", c.world(0, 25, -4.6), null);
                if (kk % 3 == 0)
                    Fx.spawn(c.level, "embrujo:soul_wisp", c.world(c.rand(-2, 2), 28, c.rand(-2, 2)), null);
            });
        }
    }

    // INTERACTIVE DECOR

    /** Shears cycle the carved face. */
    static void carve(Ctx c, Player pl, JsonObject p) {
        // Only shears carve; the face number wraps, so with the default 4 faces face 3 goes back
        // to 0.
        if (!"minecraft:shears".equals(Logic.heldId(pl))) return;
        int faces = Spec.integer(p, "faces", 4);
        c.set("face", (c.getInt("face", 0) + 1) % faces);
        Vec3 front = c.world(0, 6, -8.5);
        Fx.sound(c.level, "mob.sheep.shear", front, 0.8f, 0.9f);
        Fx.spawn(c.level, "embrujo:pumpkin_chips", front, null);
    }

    /** Bone meal gives a chance to grow the tree. */
    static void saplingUse(Ctx c, Player pl) {
        if (!"minecraft:bone_meal".equals(Logic.heldId(pl))) return;
        // The bone meal is used up before the 45% roll, so a failed roll still costs one.
        Logic.consumeOne(pl);
        Vec3 ctr = Vec3.atCenterOf(c.pos);
        Fx.spawn(c.level, "minecraft:crop_growth_emitter", ctr, null);
        Fx.sound(c.level, "item.bone_meal.use", ctr, 1.0f, 1.0f);
        if (c.level.random.nextDouble() < 0.45)
            Scheduler.later(1, () -> {
                Ctx now = c.refresh();
                if (now != null) Tree.tryGrow(now);
            });
    }

    static void jackBox(Ctx c) {
        String key = c.key();
        // A box that is already open or still playing ignores the click.
        if (c.getBool("open", false) || Scheduler.BUSY.contains(key)) return;
        Scheduler.BUSY.add(key);
        // Note numbers for `notePitch`; the notes play at ticks 1, 6, 11, 16, 21 and 26.
        int[] tune = {13, 17, 15, 18, 17, 20};
        for (int i = 0; i < tune.length; i++) {
            final int n = tune[i];
            Scheduler.later(1 + i * 5, () -> { // fresh ctx per note — the box may be gone mid-tune
                Ctx b = c.refresh();
                if (b != null) Fx.sound(c.level, "note.bell",
                        b.world(5, 4, 0), 0.5f, notePitch(n));
            });
        }
        // The lid pops at tick 34. If the box is gone by then, the busy key is released at once,
        // so no pop plays.
        Scheduler.later(tune.length * 5 + 4, () -> {
            Ctx b = c.refresh();
            if (b == null) { Scheduler.BUSY.remove(key); return; } // broke the box mid-tune → no pop
            b.set("open", true);
            Vec3 head = b.world(0, 17, 0);
            Fx.sound(c.level, "random.pop", head, 1.0f, 0.5f);
            Fx.sound(c.level, "mob.witch.celebrate", head, 0.8f, 1.4f);
            Fx.spawn(c.level, "embrujo:dust_puff", b.world(0, 9, 0), null);
            for (int k = 0; k < 6; k++) { // orange/purple confetti
                // Even k gives purple confetti and odd k gives orange, three of each.
                float[] col = k % 2 == 1 ? new float[]{1f, 0.55f, 0.15f, 1f} : new float[]{0.72f, 0.42f, 1f, 1f};
                Fx.spawn(c.level, "embrujo:sparkle_big", b.world(c.rand(-5, 5),
                        c.rand(13, 20), c.rand(-5, 5)), Fx.Vars.color(col));
            }
        });
        // At tick 120 the lid closes and the busy key is released; the key is released even when
        // the box no longer exists.
        Scheduler.later(tune.length * 5 + 90, () -> { // ~4.5 s open, then stuff back in
            Scheduler.BUSY.remove(key);
            Ctx b = c.refresh();
            if (b == null) return;
            b.set("open", false);
            Fx.sound(c.level, "random.click", b.world(0, 9, 0), 0.7f, 0.8f);
        });
    }

    static float notePitch(int n) {
        // Maps a note number to a pitch factor: 12 gives 1.0, 24 gives 2.0, 0 gives 0.5, and 17
        // gives about 1.335.
        return (float) Math.pow(2, (n - 12) / 12.0);
    }

    static void portrait(Ctx c) {
        Vec3 ctr = c.world(0, 8, 6); // the hanging face, model coords
        // With no player within 10, the face looks to the centre.
        Player near = Logic.closestPlayer(c.level, ctr, 10);
        int look = 1; // default: center
        if (near != null) {
            double[] l = modelOffset(c, ctr, near.position());
            // A sideways offset over 1.2 in model x gives 0, one under -1.2 gives 2, and anything
            // between gives 1.
            look = l[0] > 1.2 ? 0 : l[0] < -1.2 ? 2 : 1;
        }
        // Writes only on a change, so an idle portrait sets nothing.
        if (c.getInt("look", 1) != look) c.set("look", look);
    }

    /** A point's offset from the model centre, in model axes (rotation undone). */
    static double[] modelOffset(Ctx c, Vec3 center, Vec3 loc) {
        // Turns the horizontal offset by the facing angle and returns {x, z} in the model's own
        // axes. At 0° the offset is unchanged; at 90°, x becomes -dz and z becomes dx.
        double a = Math.toRadians(Geo.angle(c.facing()));
        double dx = loc.x - center.x, dz = loc.z - center.z;
        return new double[]{dx * Math.cos(a) - dz * Math.sin(a),
                dx * Math.sin(a) + dz * Math.cos(a)};
    }

    /** Music-box melody as note numbers (12 = normal pitch). */
    static final int[] LULLABY = {10, 13, 17, 15, 13, 12, 10, 12, 13, 12, 9, 10};

    /**
     * The box ignores clicks while its tune plays; the lid opens at once.
     */
    static void musicBox(Ctx c) {
        String key = c.key();
        if (Scheduler.BUSY.contains(key)) return;
        Scheduler.BUSY.add(key);
        c.set("open", true); // the lid opens
        Fx.sound(c.level, "random.chestopen", c.world(0, 6, 0), 0.5f, 1.6f);
        for (int i = 0; i < LULLABY.length; i++) {
            final int n = LULLABY[i];
            // Note i plays at tick 6 + 8i, and the last note waits 6 more: note 11 plays at tick
            // 100, not 94.
            Scheduler.later(6 + i * 8 + (i == LULLABY.length - 1 ? 6 : 0), () -> {
                Ctx b = c.refresh();
                if (b == null) return;
                Fx.sound(c.level, "note.bell", b.world(0, 8, 0), 0.6f, notePitch(n));
                Fx.spawn(c.level, "embrujo:music_note",
                        b.world(c.rand(-2, 2), 11, c.rand(-1.5, 1.5)),
                        Fx.Vars.color(new float[]{1f, 0.8f, 0.9f, 1f}));
            });
        }
        // At tick 132 the busy key is released and the lid closes.
        Scheduler.later(6 + LULLABY.length * 8 + 30, () -> {
            Scheduler.BUSY.remove(key);
            Ctx b = c.refresh();
            if (b == null) return;
            b.set("open", false);
            Fx.sound(c.level, "random.chestclosed", b.world(0, 6, 0), 0.5f, 1.6f);
        });
    }

    static void candyBowl(Ctx c, Player pl) {
        // Unset fill counts as a full bowl of 3; the tick handler refills it one step per call.
        int fill = c.getInt("fill", 3);
        Vec3 top = c.world(0, 9, 0);
        if (fill <= 0) {
            Logic.actionbar(pl, "embrujo.bowl.empty", "§7");
            Fx.sound(c.level, "random.click", top, 0.5f, 0.6f);
            return;
        }
        c.set("fill", fill - 1);
        // One draw in five gives the cursed candy instead of a random treat.
        boolean trick = c.level.random.nextDouble() < 0.20;
        String id = trick ? "embrujo:cursed_candy"
                : TREATS[c.level.random.nextInt(TREATS.length)];
        Logic.giveItem(pl, c.level, Logic.stack(id, 1), top);
        if (trick) {
            Logic.actionbar(pl, "embrujo.bowl.trick", "§5");
            Fx.sound(c.level, "mob.witch.celebrate", top, 0.8f, 1.1f);
            Fx.spawn(c.level, "embrujo:bat_swarm", c.world(0, 12, 0), null);
        } else {
            Logic.actionbar(pl, "embrujo.bowl.treat", "§6");
            Fx.sound(c.level, "random.pop", top, 0.8f, 1.3f);
            Fx.spawn(c.level, "embrujo:sparkle_big", top, Fx.Vars.color(new float[]{1f, 0.7f, 0.25f, 1f}));
        }
    }

    static void ouija(Ctx c, Player pl) {
        String key = c.key();
        if (Scheduler.BUSY.contains(key)) return;
        Scheduler.BUSY.add(key);
        // Eight messages; messages 0 and 1 end the planchette on positions 3 and 4, and every
        // other message ends on 0.
        int msg = c.level.random.nextInt(8); // message index; 0 and 1 end on fixed positions
        // Four to six random wander steps, each to a position 1..4, come before the final step.
        int n = 4 + c.level.random.nextInt(3);
        int[] steps = new int[n + 1];
        for (int i = 0; i < n; i++) steps[i] = 1 + c.level.random.nextInt(4); // random wander…
        steps[n] = msg == 0 ? 3 : msg == 1 ? 4 : 0; // …then the final position
        Fx.sound(c.level, "particle.soul_escape", c.world(0, 2, 0), 0.5f, 0.7f);
        for (int i = 0; i < steps.length; i++) {
            final int pos = steps[i];
            final int idx = i;
            // Step i lands at tick 14(i + 1). With four wander steps, moves land at ticks 14..70
            // and the message follows at tick 84.
            Scheduler.later(14 * (i + 1), () -> {
                Ctx b = c.refresh();
                if (b == null) return;
                b.set("pos", pos);
                Fx.sound(c.level, "step.wood", b.world(0, 1, 0), 0.35f, 0.6f);
                Fx.spawn(c.level, "embrujo:glow", b.world(0, 2, 0),
                        Fx.Vars.color(Spec.Colors.named("spirit")).size(0.35f));
                // Shows one more "· " for each step as a progress display.
                Logic.actionbarRaw(pl, "§5" + "· ".repeat(idx + 1)); // progress dots
            });
        }
        Scheduler.later(14 * (steps.length + 1), () -> {
            Scheduler.BUSY.remove(key);
            Ctx b = c.refresh();
            if (b == null) return;
            Logic.actionbar(pl, "embrujo.ouija." + msg, "§d");
            Fx.sound(c.level, "particle.soul_escape", b.world(0, 3, 0), 0.8f, 0.6f);
            Fx.spawn(c.level, "embrujo:soul_wisp", b.world(0, 4, 0), null);
        });
    }

    static void epitaph(Ctx c, Player pl) {
        // Shows one of ten epitaph lines, keys 0..9.
        Logic.actionbar(pl, "embrujo.epitaph." + c.level.random.nextInt(10), "§7§o");
        Fx.sound(c.level, "particle.soul_escape", c.world(0, 12, -2), 0.6f, (float) c.rand(0.8, 1.1));
        Fx.spawn(c.level, "embrujo:soul_wisp", c.world(0, 14, -2), null);
    }

    static void dusk(Ctx c) {
        // Lit follows night; effects play only on the call where the state changes.
        boolean want = c.night();
        if (c.getBool("lit", true) == want) return;
        c.set("lit", want);
        Vec3 at = c.world(0, 12.5, 0);
        if (want) {
            Fx.sound(c.level, "fire.ignite", at, 0.3f, 1.4f);
            Fx.spawn(c.level, "embrujo:ember", at, null);
        } else {
            Fx.spawn(c.level, "embrujo:smoke_curl", at, null);
        }
    }

    /** Doormat scares. */
    static final Object[][] SCARES = { // {sound, volume, pitch}
            {"random.door_open", 0.6f, 0.5f}, {"mob.ghast.moan", 0.25f, 1.6f},
            {"mob.zombie.say", 0.5f, 0.6f}, {"mob.witch.celebrate", 0.5f, 0.8f},
            {"particle.soul_escape", 1.0f, 0.6f}};

    static void doormat(Ctx c, Player pl) {
        // Does nothing while `Scheduler.cooldown` refuses this block's key for the 100-tick
        // period.
        if (!Scheduler.cooldown(c.key(), 100)) return;
        Object[] s = SCARES[c.level.random.nextInt(SCARES.length)];
        Fx.sound(c.level, (String) s[0], c.world(0, 2, 0),
                (float) s[1], (float) s[2]);
        Fx.spawn(c.level, "embrujo:grave_mist", c.world(0, 0.5, 0), null);
        if (c.level.random.nextDouble() < 0.3)
            Fx.spawn(c.level, "embrujo:bat_flit", c.world(0, 4, 0), null);
    }

    /** Fog machine mist tint. */
    static final float[] MIST_COLOR = {0.85f, 0.82f, 0.95f, 1f};

    static void fogUse(Ctx c) {
        // An unset mode counts as 1, and each click cycles 1 → 2 → 0 → 1. A fizz plays when the
        // fog turns on, a click when it turns off.
        int f = (c.getInt("fog", 1) + 1) % 3;
        c.set("fog", f);
        Fx.sound(c.level, f != 0 ? "random.fizz" : "random.click",
                c.world(0, 9, 0), 0.6f, f != 0 ? 0.6f : 1.0f);
        Fx.spawn(c.level, "embrujo:brew_vapor", c.world(0, 10, 0), Fx.Vars.color(MIST_COLOR));
    }

    static void fogTick(Ctx c) {
        int f = c.getInt("fog", 1);
        if (f == 0) return;
        // Mode 0 spawns nothing. Mode 1 spawns 1 puff within 2.5 blocks; mode 2 spawns 3 within
        // 4.5.
        double r = f == 1 ? 2.5 : 4.5; // mode 1: small and sparse, mode 2: wide and dense
        int n = f == 1 ? 1 : 3;
        for (int i = 0; i < n; i++) {
            double a = c.level.random.nextDouble() * Math.PI * 2;
            // The square root spreads puffs evenly over the disk's area instead of bunching them
            // at the centre. The disk is centred on the block in world coordinates, not model
            // units.
            double d = Math.sqrt(c.level.random.nextDouble()) * r;
            Fx.spawn(c.level, "embrujo:grave_mist", c.pos.getX() + 0.5 + Math.cos(a) * d,
                    c.pos.getY() + 0.05, c.pos.getZ() + 0.5 + Math.sin(a) * d, null);
        }
        if (c.level.random.nextDouble() < 0.5) // vapour from the machine
            Fx.spawn(c.level, "embrujo:brew_vapor",
                    c.world(c.rand(-2, 2), 9.5, c.rand(-2, 2)), Fx.Vars.color(MIST_COLOR));
    }

    static void laugh(Ctx c) {
        // An open jaw means a laugh is still playing, so no new one starts.
        if (c.getBool("open", false)) return;
        Vec3 ctr = c.world(0, 8, 0);
        if (Logic.nearPlayers(c.level, ctr, 3.5).isEmpty()) return;
        if (!Scheduler.cooldown(c.key(), 200)) return;
        Fx.sound(c.level, "mob.witch.celebrate", ctr, 0.9f, 0.7f);
        Fx.spawn(c.level, "embrujo:glow", c.world(0, 8, -3.2),
                Fx.Vars.color(new float[]{1f, 0.30f, 0.20f, 0.4f}).size(0.35f)); // red eyes
        // Step i runs at tick 1 + times[i]. Even steps open the jaw and odd steps close it with a
        // click, so the sixth step leaves it shut.
        int[] times = {0, 6, 12, 18, 24, 40}; // jaw flaps
        for (int i = 0; i < times.length; i++) {
            final int ii = i;
            Scheduler.later(1 + times[i], () -> {
                Ctx b = c.refresh();
                if (b == null) return;
                b.set("open", ii % 2 == 0);
                if (ii % 2 == 1) Fx.sound(c.level, "random.click", ctr, 0.4f, 1.8f);
            });
        }
    }

    static void mandrake(Ctx c, Player pl) {
        // An emerged mandrake ignores clicks until it sinks again at tick 70.
        if (c.getBool("out", false)) return;
        c.set("out", true);
        Vec3 head = c.world(0, 14, 0);
        Fx.sound(c.level, "mob.ghast.scream", head, 0.7f, 1.7f);
        Fx.sound(c.level, "mob.fox.screech", head, 0.6f, 0.8f);
        for (int k = 0; k < 4; k++)
            Fx.spawn(c.level, "embrujo:dirt_clod", c.world(c.rand(-3, 3), 9, c.rand(-3, 3)), null);
        // Three shriek rings play at ticks 1, 7 and 13.
        for (int k = 0; k < 3; k++) // shriek rings
            Scheduler.later(1 + k * 6, () -> Fx.spawn(c.level, "embrujo:chime_ring", head, null));
        for (Player p : Logic.nearPlayers(c.level, head, 4))
            Logic.giveEffect(p, "nausea", 120, 0); // nearby players get nausea
        Scheduler.later(70, () -> { // submerging
            Ctx b = c.refresh();
            if (b == null) return;
            b.set("out", false);
            Fx.sound(c.level, "dig.gravel", b.world(0, 8, 0), 0.7f, 0.8f);
            Fx.spawn(c.level, "embrujo:dirt_clod", b.world(0, 9, 0), null);
        });
    }

    static void doll(Ctx c) {
        Vec3 ctr = c.world(0, 14, 0);
        Player pl = Logic.closestPlayer(c.level, ctr, 10);
        if (pl == null) return;
        // the doll only moves while the player isn't looking at it
        Vec3 v = pl.getViewVector(1f);
        Vec3 h = pl.getEyePosition();
        Vec3 d = ctr.subtract(h);
        // A floor of 1e-6 keeps the division finite when the eye is at the doll's centre.
        double len = Math.max(1e-6, d.length());
        // A cosine above 0.8 means the player looks within about 37° of the doll, which counts as
        // watched.
        if (v.dot(d) / len > 0.80) return; // watched
        double[] l = modelOffset(c, ctr, pl.position());
        // When model z exceeds the size of model x, the look is 3; otherwise the same sideways
        // thresholds as the portrait give 0, 1 or 2.
        int look = l[1] > Math.abs(l[0]) ? 3 : l[0] > 1.2 ? 0 : l[0] < -1.2 ? 2 : 1;
        if (c.getInt("look", 1) == look) return;
        c.set("look", look);
        Fx.sound(c.level, "random.click", ctr, 0.25f, 0.45f);
        if (look == 3 && c.night() && c.level.random.nextDouble() < 0.4)
            Fx.sound(c.level, "mob.vex.ambient", ctr, 0.35f, 0.8f);
    }

    static void crow(Ctx c) {
        Vec3 top = c.world(0, 15, 0);
        List<Player> near = Logic.nearPlayers(c.level, top, 7);
        final String key = c.key();
        // An unset state counts as perched.
        if (c.getBool("perched", true)) {
            // flies off when someone gets close or sprints nearby
            boolean scared = near.stream().anyMatch(p ->
                    Math.hypot(p.getX() - top.x, p.getZ() - top.z) < 2.5
                            || p.isSprinting());
            if (!scared) return;
            c.set("perched", false);
            // Records when the crow left; the return check measures its wait from this time.
            Scheduler.LAST_FIRED.put(key, Scheduler.now());
            Fx.sound(c.level, "mob.bat.takeoff", top, 0.8f, 0.7f);
            Fx.sound(c.level, "mob.parrot.fly", top, 0.8f, 0.6f);
            for (int k = 0; k < 5; k++)
                Fx.spawn(c.level, "embrujo:feather", c.world(c.rand(-2, 2),
                        c.rand(13, 17), c.rand(-2, 2)), null);
        } else if (near.isEmpty() && Scheduler.now()
                - Scheduler.LAST_FIRED.getOrDefault(key, 0L) >= 600) {
            // returns once nobody is near and enough time has passed since it flew off
            c.set("perched", true);
            Fx.sound(c.level, "mob.parrot.fly", top, 0.5f, 0.7f);
            Fx.sound(c.level, "mob.parrot.idle", top, 0.5f, 0.5f);
        }
    }

    static void mimic(Ctx c, Player pl) {
        String key = c.key();
        if (Scheduler.BUSY.contains(key)) return;
        Scheduler.BUSY.add(key);
        c.set("open", true);
        Vec3 mouth = c.world(0, 8, -2);
        Fx.sound(c.level, "random.chestopen", mouth, 0.8f, 0.5f);
        // Two draws in three bite; the outcome is fixed now and applied at tick 12.
        boolean bite = c.level.random.nextDouble() < 2.0 / 3.0;
        Scheduler.later(12, () -> {
            Ctx b = c.refresh();
            // If the mimic is gone at tick 12, the busy key is released at once.
            if (b == null) { Scheduler.BUSY.remove(key); return; }
            if (bite) {
                // A bite shuts the lid and deals 2 damage; a treat leaves it open until the
                // cleanup step.
                b.set("open", false);
                Fx.sound(c.level, "mob.ravager.bite", mouth, 0.9f, 1.2f);
                Fx.sound(c.level, "random.chestclosed", mouth, 0.9f, 0.6f);
                Logic.hurt(pl, 2);
                Logic.actionbar(pl, "embrujo.mimic.bite", "§c");
            } else {
                Fx.sound(c.level, "random.burp", mouth, 0.8f, 0.8f);
                Logic.giveItem(pl, c.level,
                        Logic.stack(TREATS[c.level.random.nextInt(TREATS.length)], 1), mouth);
                Logic.actionbar(pl, "embrujo.mimic.treat", "§6");
            }
        });
        // At tick 40 the busy key is always released, and a lid still open is closed.
        Scheduler.later(40, () -> { // close if still open
            Scheduler.BUSY.remove(key);
            Ctx b = c.refresh();
            if (b != null && b.getBool("open", false)) {
                b.set("open", false);
                Fx.sound(c.level, "random.chestclosed", mouth, 0.7f, 0.6f);
            }
        });
    }

    static void grave(Ctx c) {
        // A raised hand or daytime stops everything, the mist included.
        if (c.getBool("hand", false) || !c.night()) return;
        if (c.level.random.nextDouble() < 0.05) // occasional mist
            Fx.spawn(c.level, "embrujo:grave_mist",
                    c.world(c.rand(-3, 3), 3, c.rand(-5, 3)), null);
        Vec3 ctr = c.world(0, 3, -2); // in front of the stone
        List<Player> near = Logic.nearPlayers(c.level, ctr, 2.5);
        // A grab needs a player within 2.5 in front of the stone and the 300-tick cooldown to
        // allow it.
        if (!near.isEmpty() && Scheduler.cooldown(c.key(), 300)) {
            c.set("hand", true);
            Fx.sound(c.level, "dig.gravel", ctr, 1.0f, 0.6f);
            Fx.sound(c.level, "mob.zombie.say", ctr, 0.7f, 0.6f);
            for (int k = 0; k < 5; k++)
                Fx.spawn(c.level, "embrujo:dirt_clod",
                        c.world(c.rand(-2, 1), 4, c.rand(-5, -2)), null);
            for (Player p : near) {
                // Slowness lasts 60 ticks at amplifier 2, and every player in range is grabbed.
                Logic.giveEffect(p, "slowness", 60, 2); // grabbed ankles
                Logic.actionbar(p, "embrujo.grave.grab", "§4");
            }
            // The hand sinks at tick 60, just as the slowness ends.
            Scheduler.later(60, () -> { // the hand sinks back
                Ctx b = c.refresh();
                if (b == null) return;
                b.set("hand", false);
                Fx.sound(c.level, "dig.gravel", ctr, 0.6f, 0.8f);
                Fx.spawn(c.level, "embrujo:dirt_clod", ctr, null);
            });
        }
    }

    /**
     * Rest, one side, rest, the other side: the phase index walks this table in a loop.
     */
    static final int[] SWING_SEQ = {0, 1, 0, 2}; // swing states in order

    static void swingTick(Ctx c) {
        String key = c.key();
        // s[0] is the phase index and s[1] the number of swing steps left. The stored array is
        // changed in place and put back.
        int[] s = Scheduler.SWINGS.getOrDefault(key, new int[]{0, 0});
        // At night an idle swing has a 2% chance on each call of a ghost push lasting 16..31
        // steps.
        if (s[1] <= 0 && c.night() && c.level.random.nextDouble() < 0.02)
            s[1] = 16 + c.level.random.nextInt(16); // a ghost pushes it at night
        // With no steps left the swing rests at state 0, and its entry is dropped.
        if (s[1] <= 0) {
            if (c.getInt("swing", 0) != 0) c.set("swing", 0);
            Scheduler.SWINGS.remove(key);
            return;
        }
        s[1]--;
        // Wraps the phase: index 3 goes back to 0.
        s[0] = (s[0] + 1) % SWING_SEQ.length;
        Scheduler.SWINGS.put(key, s);
        int st = SWING_SEQ[s[0]];
        c.set("swing", st);
        if (st != 0 && c.level.random.nextDouble() < 0.35)
            Fx.sound(c.level, "random.door_open", c.world(0, 15, 0), 0.12f, 0.5f); // creak
        if (c.night() && c.level.random.nextDouble() < 0.03)
            Fx.spawn(c.level, "embrujo:soul_wisp", c.world(0, 6, 0), null);
    }

    static void swingUse(Ctx c) {
        String key = c.key();
        int[] s = Scheduler.SWINGS.getOrDefault(key, new int[]{0, 0});
        // A push sets the remaining steps to 24 but keeps the current phase, so the motion goes on
        // without a jump.
        s[1] = 24; // a push lasts 24 swing ticks
        Scheduler.SWINGS.put(key, s);
        Fx.sound(c.level, "step.wood", c.world(0, 4, 0), 0.5f, 0.8f);
    }

    static void pie(Ctx c, Player pl) {
        int bites = c.getInt("bites", 0);
        Vec3 top = c.world(0, 7, 0);
        Fx.sound(c.level, "random.eat", top, 0.8f, (float) c.rand(0.9, 1.1));
        Fx.spawn(c.level, "embrujo:pumpkin_chips", top, null);
        // Each bite grants saturation for 1 tick at amplifier 1.
        Logic.giveEffect(pl, "saturation", 1, 1);
        if (c.level.random.nextDouble() < 0.20) {
            Logic.giveItem(pl, c.level, Logic.stack(
                    TREATS[c.level.random.nextInt(TREATS.length)], 1), top);
            Logic.actionbar(pl, "embrujo.pie.surprise", "§6");
        }
        // Bites 0, 1 and 2 only add one; the fourth bite, with bites at 3, removes the pie and
        // puts air in its place.
        if (bites >= 3) {
            Fx.sound(c.level, "random.burp", top, 0.6f, 1.0f);
            c.level.setBlock(c.pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        } else {
            c.set("bites", bites + 1);
        }
    }

    static void flicker(Ctx c) {
        Vec3 flame = c.world(0, 8.5, -1.5); // the wick
        // A player within 2.5 of the wick blows it out; with nobody near, an unlit wick relights
        // on the next call.
        boolean close = !Logic.nearPlayers(c.level, flame, 2.5).isEmpty();
        boolean lit = c.getBool("lit", true);
        if (close) {
            if (!lit) return;
            c.set("lit", false);
            Fx.sound(c.level, "random.fizz", flame, 0.3f, 1.6f);
            Fx.spawn(c.level, "embrujo:smoke_curl", flame, null);
            return;
        }
        if (!lit) {
            c.set("lit", true); // no visitor to blow it out → relight
            Fx.sound(c.level, "fire.ignite", flame, 0.25f, 1.5f);
            return;
        }
        // At night, 35% of calls with the candle lit and nobody near start a flicker.
        if (!c.night() || c.level.random.nextDouble() > 0.35) return;
        // Each pair is {tick offset, lit}: off at tick 1, on at 3, off at 6 and on at 8, so the
        // flicker ends lit.
        int[][] seq = {{0, 0}, {2, 1}, {5, 0}, {7, 1}}; // tick offset, lit — a flicker
        for (int[] s : seq)
            Scheduler.later(1 + s[0], () -> {
                Ctx b = c.refresh();
                // Each step is skipped if a player has come close, so the flicker never relights a
                // blown-out wick.
                if (b == null || !Logic.nearPlayers(c.level, flame, 2.5).isEmpty()) return;
                b.set("lit", s[1] == 1);
            });
    }

    // TESLA COIL AND BELL
    static final float[] ARC_COLOR = {0.85f, 0.70f, 1.0f, 1f};
    /**
     * Same colour as the arc particles, with alpha 0.42 for the glow.
     */
    static final float[] ARC_GLOW = {0.85f, 0.70f, 1.0f, 0.42f};

    static void teslaUse(Ctx c) {
        String key = c.key();
        // A coil ignores clicks while it is discharging; the busy key is released at tick 52.
        if (Scheduler.BUSY.contains(key)) return;
        Scheduler.BUSY.add(key);
        c.set("charged", true);
        Vec3 top = c.world(0, 14, 0);
        Fx.sound(c.level, "random.fizz", top, 0.6f, 1.8f);
        Fx.sound(c.level, "ambient.weather.lightning.impact", top, 0.35f, 1.6f);
        // Searches for another block of this type within 6 horizontally and 2 vertically; if none
        // is found, or no context can be built for it, no arc is drawn.
        BlockPos other = findBlock(c, 6, 2); // another coil nearby
        Vec3 to;
        if (other != null) {
            Ctx o = Ctx.at(c.level, other, c.block);
            to = o != null ? o.world(0, 14, 0) : null;
        } else to = null;
        final Vec3 target = to;
        for (int k = 0; k < 8; k++) // eight discharges
            Scheduler.later(1 + k * 6, () -> {
                Ctx b = c.refresh();
                if (b == null) return;
                Fx.glow(c.level, top, ARC_GLOW, 0.70f);
                for (int i = 0; i < 3; i++)
                    Fx.spawn(c.level, "embrujo:sparkle_small",
                            b.world(c.rand(-6, 6), c.rand(13, 20), c.rand(-6, 6)),
                            Fx.Vars.color(ARC_COLOR));
                if (c.level.random.nextDouble() < 0.5)
                    Fx.sound(c.level, "random.fizz", top, 0.4f,
                            (float) c.rand(1.6, 2.0));
                if (target != null) { // arc to the other coil
                    int n = 8;
                    // Seven points at t = 1/8 to 7/8 between the tops. A sine bulge lifts them by
                    // up to 0.4 at the midpoint, and each is jittered by ±0.15.
                    for (int i = 1; i < n; i++) {
                        double t = (double) i / n;
                        Fx.spawn(c.level, "embrujo:sparkle_small",
                                top.x + (target.x - top.x) * t + c.rand(-0.15, 0.15),
                                top.y + (target.y - top.y) * t
                                        + Math.sin(t * Math.PI) * 0.4
                                        + c.rand(-0.15, 0.15),
                                top.z + (target.z - top.z) * t + c.rand(-0.15, 0.15),
                                Fx.Vars.color(ARC_COLOR));
                    }
                }
            });
        Scheduler.later(52, () -> {
            Scheduler.BUSY.remove(key);
            Ctx b = c.refresh();
            if (b != null) b.set("charged", false);
        });
    }

    /** A shy idle charge at night. */
    static void teslaTick(Ctx c) {
        // Idle sparks appear only at night, on 20% of calls, and never while a discharge is
        // running.
        if (c.getBool("charged", false) || !c.night()
                || c.level.random.nextDouble() > 0.20) return;
        Fx.spawn(c.level, "embrujo:sparkle_small",
                c.world(c.rand(-3, 3), c.rand(14, 16), c.rand(-3, 3)),
                Fx.Vars.color(ARC_COLOR));
    }

    static BlockPos findBlock(Ctx c, int r, int ry) {
        // The scan runs dx, then dz, then dy, and returns the first match, skipping this block's
        // own position. For r = 6 and ry = 2 that is 13 × 13 × 5 − 1 = 844 positions.
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                for (int dy = -ry; dy <= ry; dy++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    BlockPos p = c.pos.offset(dx, dy, dz);
                    if (c.level.getBlockState(p).is(c.block)) return p;
                }
        return null;
    }

    /**
     * Spec ids of the blocks that answer the bell.
     */
    static final Set<String> GRAVES = Set.of(
            "gravestone_rounded", "gravestone_cross", "gravestone_broken", "epitaph_stone",
            "restless_grave", "wooden_cross", "open_grave", "crypt");

    /** Rings the bell; graves within 8 blocks answer with soul wisps. */
    static void ringBell(Ctx c, int times, Runnable done) {
        // The graves are found once, over 17 × 17 × 7 = 2023 positions, so graves placed while the
        // bell rings do not join in.
        List<BlockPos> graves = new ArrayList<>();
        for (int dx = -8; dx <= 8; dx++)
            for (int dz = -8; dz <= 8; dz++)
                for (int dy = -3; dy <= 3; dy++) {
                    BlockPos p = c.pos.offset(dx, dy, dz);
                    if (c.level.getBlockState(p).getBlock() instanceof DecoBlock d
                            && GRAVES.contains(d.spec.id))
                        graves.add(p);
                }
        // Stroke k comes at tick 1 + 40k, and each grave has a 60% chance per stroke to release a
        // wisp.
        for (int k = 0; k < times; k++)
            Scheduler.later(1 + k * 40, () -> { // a stroke every 2 s
                Ctx b = c.refresh();
                if (b == null) return;
                Fx.sound(c.level, "block.bell.hit", b.world(0, 8, 0), 1.0f, 0.5f);
                Fx.spawn(c.level, "embrujo:chime_ring", b.world(0, 8, -4.5), null);
                for (BlockPos g : graves)
                    if (c.level.random.nextDouble() < 0.6)
                        Fx.spawn(c.level, "embrujo:soul_wisp",
                                g.getX() + 0.5, g.getY() + 1.2, g.getZ() + 0.5, null);
            });
        // The callback runs at tick times × 40: with 3 strokes, at 1, 41 and 81, it runs at tick
        // 120.
        if (done != null) Scheduler.later(times * 40, done);
    }

    static void bellUse(Ctx c) {
        String key = c.key();
        if (Scheduler.BUSY.contains(key)) return;
        Scheduler.BUSY.add(key);
        // The busy key is released only by the done callback, once the three strokes are scheduled
        // to have played.
        ringBell(c, 3, () -> Scheduler.BUSY.remove(key));
    }

    /** Twelve strokes at midnight, and the graves answer. */
    static void bellTick(Ctx c) {
        // Uses the same 20-tick midnight window as `chime` and rings 12 strokes with no busy
        // guard.
        long t = c.level.getDayTime() % 24000L;
        if (t < 18000 || t >= 18020) return;
        ringBell(c, 12, null);
    }

}
