/*
 * Interprets a block's JSON use config when a player clicks it. use() chooses a step list through
 * recharge, held-item, toggle, cycle and night branches, and runSteps() runs each step now or
 * schedules it by its `t` delay through Scheduler. doStep() is the step interpreter: each key
 * present in a step triggers one action, and the haunt and toy helpers below carry out the larger
 * ones. Shared timing state lives in Scheduler: BUSY blocks reuse during a cooldown, LAST_REWARD
 * times the recharge window, and LAST_FIRED is reset for scared crows.
 */
package com.pelvarel.decoween.logic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.DecoBlockEntity;
import com.pelvarel.decoween.block.Multi;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** `use` — resolves a block's use branches (held item, toggle, cycle, night) + recharge + anim,
 * then runs the chosen steps, immediately or after their delay. */
public final class Act {
    private Act() {}

    static void use(Ctx clicked, Player pl, JsonObject params) {
        // Accepts either the config itself or a wrapper that holds it under `spec`.
        JsonObject cfg = params.has("spec") && params.get("spec").isJsonObject()
                ? params.getAsJsonObject("spec") : params;
        String item = Logic.heldId(pl);
        // With `skip_fire` set, clicking while holding a fire item or a dye does nothing in this
        // handler.
        if (Logic.bool(cfg, "skip_fire") && item != null
                && (Comps.FIRE_ITEMS.contains(item) || Comps.DYES.containsKey(item))) {
            return;
        }
        // All further work uses the anchored context, and its key indexes the cooldown and reward
        // maps.
        Ctx c = clicked.anchor();
        String key = c.key();
        if (Scheduler.BUSY.contains(key)) return;
        int cd = Spec.integer(cfg, "cooldown", 0);
        // The key stays in BUSY for `cooldown` ticks, and any use during that time returns at the
        // check above. A cooldown of 0 adds nothing.
        if (cd > 0) { Scheduler.BUSY.add(key); Scheduler.later(cd, () -> Scheduler.BUSY.remove(key)); }

        JsonArray recharge = Spec.arr(cfg, "recharge");
        // recharge is [window, steps]. The minus-one-billion default makes a block that never
        // rewarded count as charged. Inside the window (for example, window 1200 and last reward
        // 500 ticks ago), only the recharge steps run. Held, toggle, cycle, night and the block
        // anim are all skipped.
        if (recharge != null
                && Scheduler.now() - Scheduler.LAST_REWARD.getOrDefault(key, -1_000_000_000L)
                        < recharge.get(0).getAsInt()) {
            runSteps(c, pl, choose(c, recharge.get(1)));
            return;
        }
        List<JsonObject> steps = null;
        JsonArray held = Spec.arr(cfg, "held");
        // Entries are [[ids...], steps], and each id is normalised with Spec.javaId before
        // comparison. The first entry listing the held item wins.
        if (item != null && held != null) {
            for (JsonElement h : held) {
                JsonArray h2 = h.getAsJsonArray();
                for (JsonElement it : h2.get(0).getAsJsonArray()) {
                    if (Spec.javaId(it.getAsString()).equals(item)) {
                        steps = choose(c, h2.get(1));
                        break;
                    }
                }
                if (steps != null) break;
            }
        }
        // Fallback order: `use` is the base, toggle or cycle may override it, and night overrides
        // all of them when the context reports night.
        if (steps == null) {
            steps = choose(c, cfg.get("use"));
            if (cfg.has("toggle") && cfg.get("toggle").isJsonPrimitive()) {
                String t = cfg.get("toggle").getAsString();
                // Flips the boolean and writes it across the block. `on` or `off` steps replace
                // `use` only when present and not null.
                boolean on = !c.getBool(t, false);
                c.setAll(t, on);
                JsonElement alt = on ? cfg.get("on") : cfg.get("off");
                if (alt != null && !alt.isJsonNull()) steps = choose(c, alt);
            } else if (Spec.arr(cfg, "cycle") != null) {
                JsonArray cy = Spec.arr(cfg, "cycle");
                String key2 = cy.get(0).getAsString();
                int n = cy.get(1).getAsInt();
                // cycle is [key, n]: the stored value advances modulo n, so n 3 gives 1, 2, 0, 1.
                // each[v] replaces `use` only when v is in range and not null.
                int v = (c.getInt(key2, 0) + 1) % n;
                c.setAll(key2, v);
                JsonArray each = Spec.arr(cfg, "each");
                if (each != null && v < each.size() && !each.get(v).isJsonNull())
                    steps = choose(c, each.get(v));
            }
            if (cfg.has("night") && !cfg.get("night").isJsonNull() && c.night()) {
                steps = choose(c, cfg.get("night"));
            }
        }
        // The reward time is stamped only when a chosen step has `give`, so a use that gives
        // nothing leaves the block charged.
        if (recharge != null && steps.stream().anyMatch(s -> s.has("give")))
            Scheduler.LAST_REWARD.put(key, Scheduler.now());
        runSteps(c, pl, steps);
        // The block-level anim plays after the steps, whichever branch chose them.
        JsonArray anim = Spec.arr(cfg, "anim");
        if (anim != null) playAnim(c, anim);
    }

    /** Pick a step-list: a plain array of steps, or an array of step-lists (random). */
    static List<JsonObject> choose(Ctx c, JsonElement x) {
        List<JsonObject> out = new ArrayList<>();
        if (x == null || !x.isJsonArray()) return out;
        JsonArray arr = x.getAsJsonArray();
        // If the first element is itself an array, the whole array is read as alternatives and one
        // is picked uniformly, so [[a],[b,c]] yields [a] or [b,c]. Non-object entries are dropped,
        // and null or non-array input gives an empty list.
        if (arr.size() > 0 && arr.get(0).isJsonArray()) {
            arr = arr.get(c.level.random.nextInt(arr.size())).getAsJsonArray();
        }
        for (JsonElement e : arr) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * A step with `t` of 0 or less runs now. Otherwise it runs t ticks later against c.refresh(),
     * and is dropped if that returns null.
     */
    static void runSteps(Ctx c, Player pl, List<JsonObject> steps) {
        for (JsonObject st : steps) {
            int t = Spec.integer(st, "t", 0);
            if (t <= 0) doStep(c, pl, st);
            else Scheduler.later(t, () -> { Ctx b = c.refresh(); if (b != null) doStep(b, pl, st); });
        }
    }

    static void playAnim(Ctx c, JsonArray anim) {
        // Only blocks whose spec is animated respond. anim is [[frames...], ticksPerFrame].
        if (!c.block.spec.animated) return;
        JsonArray fr = anim.get(0).getAsJsonArray();
        int[] frames = new int[fr.size()];
        for (int i = 0; i < frames.length; i++) frames[i] = fr.get(i).getAsInt();
        int ticks = anim.get(1).getAsInt();
        // Multi-part blocks flag every part position found from the anchor and facing. Positions
        // that no longer hold this block are skipped.
        List<BlockPos> all = c.block.spec.parts > 1
                ? Multi.positions(c.block, Multi.anchor(c.block, c.pos, c.state), c.facing())
                : List.of(c.pos);
        for (BlockPos p : all) {
            BlockState s = c.level.getBlockState(p);
            if (!s.is(c.block)) continue;
            // UPDATE_ALL updates neighbours and sends the change to clients.
            c.level.setBlock(p, s.setValue(DecoBlock.ANIMATING, true), Block.UPDATE_ALL);
            BlockEntity be = c.level.getBlockEntity(p);
            if (be instanceof DecoBlockEntity d) d.startAnim(frames, ticks);
        }
        // The reset waits one extra frame plus a tick: 3 frames at 4 ticks gives 17 ticks. A part
        // whose animStart is less than (frames+1)*ticks ago keeps its flag, so an earlier timer
        // cannot cut short an overlapping later animation.
        Scheduler.later((frames.length + 1) * ticks + 1, () -> {
            for (BlockPos p : all) {
                BlockState s = c.level.getBlockState(p);
                if (s.is(c.block) && s.getValue(DecoBlock.ANIMATING)) {
                    BlockEntity be = c.level.getBlockEntity(p);
                    if (be instanceof DecoBlockEntity d && c.level.getGameTime() - d.animStart
                            < (long) (frames.length + 1) * ticks) {
                        continue;
                    }
                    c.level.setBlock(p, s.setValue(DecoBlock.ANIMATING, false), Block.UPDATE_ALL);
                }
            }
        });
    }

    // ---- the interpreter -------------------------------------------------

    /** harmful effects removed by `cleanse`. */
    private static final List<String> BAD_EFFECTS =
            List.of("poison", "wither", "nausea", "blindness", "slowness",
                    "mining_fatigue", "weakness", "hunger", "darkness", "levitation",
                    "fatal_poison");

    /**
     * Each key present in the step triggers its action in the fixed order below, and one step can
     * combine several. World actions run even with no player; player actions follow the null check
     * further down.
     */
    static void doStep(Ctx c, Player pl, JsonObject st) {
        Level level = c.level;
        // chance is a probability: with 0.25 the step is skipped when the roll exceeds 0.25, about
        // three times in four. Since nextDouble is below 1, a chance of 1 always runs.
        if (st.has("chance") && level.random.nextDouble() > st.get("chance").getAsDouble()) return;

        // particles (each of the `n` repeats plays the effect again)
        JsonArray fx = Spec.arr(st, "fx");
        if (fx != null) for (JsonElement e : fx) {
            JsonObject eo = e.getAsJsonObject();
            int n = Spec.integer(eo, "n", 1);
            for (int k = 0; k < n; k++) Comps.playEffect(c, eo);
        }
        // Optional `at` offset in c.world coordinates. Sound, mob, clock and give each fall back
        // to their own default offset.
        double[] at = Spec.vec(st.get("at"), null);
        JsonArray snd = Spec.arr(st, "sound");
        if (snd != null) Fx.sound(level, snd.get(0).getAsString(), c.world(at != null ? at : new double[]{0, 8, 0}),
                snd.size() > 1 ? snd.get(1).getAsFloat() : 0.8f,
                snd.size() > 2 ? snd.get(2).getAsFloat() : 1f);
        JsonArray state = Spec.arr(st, "state");
        if (state != null) c.setAll(state.get(0).getAsString(), Comps.prim(state.get(1)));
        JsonArray anim = Spec.arr(st, "anim");
        if (anim != null) playAnim(c, anim);

        // ---- aoe / world control ----
        Vec3 mid = c.world(0, 8, 0);
        JsonArray near = Spec.arr(st, "near");
        // near is [radius, effect, duration, amplifier?]. The duration is passed as given, without
        // the seconds-to-ticks scaling the candy uses.
        if (near != null) for (Player p : Logic.nearPlayers(level, mid, near.get(0).getAsDouble()))
            Logic.giveEffect(p, near.get(1).getAsString(), near.get(2).getAsInt(),
                    near.size() > 3 ? near.get(3).getAsInt() : 0);
        JsonArray mob = Spec.arr(st, "mob");
        if (mob != null) {
            // mob is [id, count?, lifetime?], defaulting to one mob kept for 200 ticks. Each copy
            // is offset horizontally by c.rand(-0.3, 0.3).
            int n = mob.size() > 1 ? mob.get(1).getAsInt() : 1;
            int ticks = mob.size() > 2 ? mob.get(2).getAsInt() : 200;
            for (int k = 0; k < n; k++) {
                Vec3 p = c.world(at != null ? at : new double[]{0, 16, 0});
                tempMob(level, mob.get(0).getAsString(), p.add(c.rand(-0.3, 0.3), 0, c.rand(-0.3, 0.3)), ticks);
            }
        }
        JsonArray weather = Spec.arr(st, "weather");
        if (weather != null && level instanceof ServerLevel sl) {
            String w = weather.get(0).getAsString();
            // weather is [kind, duration?] with a default of 6000 ticks. Any kind other than
            // thunder or rain sets clear weather for that duration.
            int d = weather.size() > 1 ? weather.get(1).getAsInt() : 6000;
            switch (w) {
                case "thunder" -> sl.setWeatherParameters(0, d, true, true);
                case "rain" -> sl.setWeatherParameters(0, d, true, false);
                default -> sl.setWeatherParameters(d, 0, false, false);
            }
        }
        if (st.has("repel")) for (LivingEntity m : Logic.mobsNear(level, mid, st.get("repel").getAsDouble(), true))
            Logic.knock(m, mid, 2.2, 0.45);
        if (st.has("cleanse")) for (Player p : Logic.nearPlayers(level, mid, st.get("cleanse").getAsDouble()))
            for (String id : BAD_EFFECTS) Logic.removeEffect(p, id);
        if (st.has("crows") && !st.get("crows").isJsonNull()) scareCrows(c, st.get("crows").getAsInt());

        // ---- family: the toy — scan / hurt / clock ----
        if (st.has("scan")) scan(c, pl, st.get("scan").getAsDouble());
        JsonArray hurt = Spec.arr(st, "hurt");
        if (hurt != null) needle(c, pl, hurt);
        if (Spec.bool(st, "clock", false)) strike(c, pl, at != null ? at : new double[]{0, 16, 0});

        // Everything below needs a player, so a step run with null stops here.
        if (pl == null) return;

        if (Spec.bool(st, "take", false)) Logic.consumeOne(pl);
        JsonElement msg = st.get("msg");
        if (msg != null && !msg.isJsonNull()) {
            // msg is one key or an array picked uniformly. With `name`, the player's name is
            // passed as a message argument.
            String key = msg.isJsonArray()
                    ? msg.getAsJsonArray().get(level.random.nextInt(msg.getAsJsonArray().size())).getAsString()
                    : msg.getAsString();
            String color = Spec.str(st, "color", "§d");
            if (Spec.bool(st, "name", false)) Logic.actionbar(pl, key, color, pl.getName().getString());
            else Logic.actionbar(pl, key, color);
        }
        // Appends the moon phase index (0 to 7) to the key, giving one message per phase.
        if (Spec.bool(st, "moon", false))
            Logic.actionbar(pl, "embrujo.act.moon." + level.getMoonPhase(), "§5");
        JsonArray effect = Spec.arr(st, "effect");
        if (effect != null) Logic.giveEffect(pl, effect.get(0).getAsString(), effect.get(1).getAsInt(),
                effect.size() > 2 ? effect.get(2).getAsInt() : 0);
        if (st.has("hurt_self")) Logic.hurt(pl, st.get("hurt_self").getAsFloat());
        JsonArray push = Spec.arr(st, "push");
        if (push != null) Logic.knock(pl, mid, push.get(0).getAsDouble(), push.get(1).getAsDouble());

        // ---- family: haunt — mirrors / lure / follow / behind ----
        JsonArray follow = Spec.arr(st, "follow");
        if (follow != null) follow(pl, follow);
        JsonArray behind = Spec.arr(st, "behind");
        if (behind != null) behind(level, pl, behind);
        if (st.has("portal")) Mirrors.travel(c, pl, st.get("portal").getAsDouble());
        JsonArray lure = Spec.arr(st, "lure");
        if (lure != null) lure(c, pl, lure);

        // give is one id or an array picked uniformly. The stack count comes from the step's own
        // `n`, and the item appears at c.world(0, 10, 0) unless `at` is set.
        JsonElement give = st.get("give");
        if (give != null && !give.isJsonNull()) {
            String id = give.isJsonArray()
                    ? give.getAsJsonArray().get(level.random.nextInt(give.getAsJsonArray().size())).getAsString()
                    : give.getAsString();
            Logic.giveItem(pl, level, Logic.stack(id, Spec.integer(st, "n", 1)),
                    c.world(at != null ? at : new double[]{0, 10, 0}));
        }
    }

    /**
     * The mob is discarded after `ticks` if still alive. An unknown id, or a type that creates
     * null, spawns nothing.
     */
    static void tempMob(Level level, String id, Vec3 p, int ticks) {
        EntityType.byString(Spec.javaId(id)).ifPresent(type -> {
            Entity e = type.create(level);
            if (e == null) return;
            e.moveTo(p.x, p.y, p.z, level.random.nextFloat() * 360, 0);
            level.addFreshEntity(e);
            Scheduler.later(ticks, () -> { if (e.isAlive()) e.discard(); });
        });
    }

    // ===== haunt family ===================================================

    static boolean airAt(Level level, BlockPos p) {
        // Replaceable blocks count as free only without fluid, so waterlogged or liquid cells
        // block a lure.
        BlockState s = level.getBlockState(p);
        return s.isAir() || (s.canBeReplaced() && s.getFluidState().isEmpty());
    }

    /** teleport the player to a free spot behind the block, facing it. */
    static void lure(Ctx c, Player pl, JsonArray args) {
        // lure is [distance, msg?]. The target is 16*d units toward -z in c.world coordinates, at
        // the block's own y. The move happens only if both the feet and head cells are free.
        double d = args.get(0).getAsDouble();
        Vec3 f = c.world(0, 0, -16 * d);
        BlockPos feet = BlockPos.containing(f.x, c.pos.getY(), f.z);
        if (!airAt(c.level, feet) || !airAt(c.level, feet.above())) return;
        Vec3 to = Vec3.atBottomCenterOf(feet);
        Vec3 face = c.world(0, 22, 0);
        teleport(pl, c.level, to, face);
        if (args.size() > 1 && !args.get(1).isJsonNull())
            Logic.actionbar(pl, args.get(1).getAsString(), "§7");
    }

    /** move the player and aim them at `face`: server teleport within the given level. */
    static void teleport(Player pl, Level level, Vec3 to, Vec3 face) {
        // Yaw from atan2(-dx, dz) follows the game's convention of 0 facing +z. Pitch comes out
        // negative when `face` is above the eyes. Non-server players are not moved.
        double dx = face.x - to.x, dy = face.y - (to.y + pl.getEyeHeight()), dz = face.z - to.z;
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
        if (pl instanceof ServerPlayer sp && level instanceof ServerLevel sl)
            sp.teleportTo(sl, to.x, to.y, to.z, yaw, pitch);
    }

    /** up to 16 mobs in radius glint red for a few seconds */
    static void scan(Ctx c, Player pl, double r) {
        List<LivingEntity> mobs = Logic.mobsNear(c.level, c.world(0, 8, 0), r, true);
        // Keeps at most the first 16 mobs returned. The glints repeat 6 times, at ticks 1, 11 and
        // so on up to 51, over the same list.
        List<LivingEntity> shown = mobs.subList(0, Math.min(16, mobs.size()));
        for (int k = 0; k < 6; k++) Scheduler.later(1 + k * 10, () -> {
            for (LivingEntity m : shown) {
                Vec3 l = m.position();
                Fx.glow(c.level, new Vec3(l.x, l.y + 2.4, l.z),
                        new float[]{1f, 0.2f, 0.15f, 0.7f}, 0.35f);
                Fx.spawn(c.level, "embrujo:glint", l.x, l.y + 2.4, l.z, null);
            }
        });
        if (pl != null) {
            if (shown.isEmpty()) Logic.actionbar(pl, "embrujo.act.scan.none", "§c", 0);
            else Logic.actionbar(pl, "embrujo.act.scan", "§c", String.valueOf(shown.size()));
        }
    }

    /** a trail of fx around the player, spawned every few ticks */
    static void follow(Player pl, JsonArray args) {
        String id = args.get(0).getAsString();
        int ticks = args.get(1).getAsInt();
        // follow is [fx, duration, every, color?], with every clamped to at least 1. Spawns occur
        // at every, 2*every and so on below duration, so 100 and 20 give four puffs at 20, 40, 60
        // and 80. Each puff is skipped if the player is dead.
        int every = Math.max(1, args.get(2).getAsInt());
        float[] color = args.size() > 3 ? Spec.color(args.get(3)) : null;
        for (int t = every; t < ticks; t += every) Scheduler.later(t, () -> {
            if (!pl.isAlive()) return;
            Vec3 l = pl.position();
            Fx.spawn(pl.level(), id, l.x + rnd(pl, -1.3, 1.3), l.y + rnd(pl, 0.4, 2.2),
                    l.z + rnd(pl, -1.3, 1.3), color != null ? Fx.Vars.color(color) : null);
        });
    }

    private static double rnd(Player pl, double a, double b) {
        return a + pl.getRandom().nextDouble() * (b - a);
    }

    // ===== toy family =====================================================

    /** hour + minute read from the day time; chimes once per hour on a 12-hour face */
    static void strike(Ctx c, Player pl, double[] at) {
        // Day time 0 reads as 6:00. So t 18000 gives h = (18+6)%24 = 0, which chimes 12 times.
        // Minutes scale the remaining ticks to 60: 500 gives 30.
        long t = c.level.getDayTime() % 24000;
        long h = (t / 1000 + 6) % 24;
        long m = (t % 1000) * 60 / 1000;
        int n = (int) (h % 12 == 0 ? 12 : h % 12);
        // Chimes are 24 ticks apart, and each one refreshes the context and stops if that returns
        // null.
        for (int k = 0; k < n; k++) Scheduler.later(1 + k * 24, () -> {
            Ctx b = c.refresh();
            if (b == null) return;
            Fx.sound(c.level, "note.bell", b.world(at), 1.0f, 0.5f);
            Fx.spawn(c.level, "embrujo:chime_ring", b.world(at[0], at[1] - 1.0, at[2] - 4.6), null);
        });
        // Shows 24-hour time with a zero-padded minute, such as 0:05.
        if (pl != null) Logic.actionbar(pl, "embrujo.act.clock", "§6", h + ":" + (m < 10 ? "0" : "") + m);
    }

    /** perched crows in radius fly off at once */
    static void scareCrows(Ctx c, int r) {
        DecoBlock crow = Content.block("startled_crow");
        if (crow == null) return;
        // Scans a (2r+1)-wide square, 9 blocks tall, around the block: r 3 checks 7*7*9 = 441
        // positions. Non-crow positions (null context) and already-flown crows are skipped.
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) for (int dy = -4; dy <= 4; dy++) {
            BlockPos p = c.pos.offset(dx, dy, dz);
            Ctx o = Ctx.at(c.level, p, crow);
            if (o == null || !o.getBool("perched", true)) continue;
            o.set("perched", false);
            Scheduler.LAST_FIRED.put(o.key(), Scheduler.now()); // idle timer restarts
            Fx.sound(c.level, "mob.parrot.fly", o.world(0, 15, 0), 0.8f, 0.6f);
            for (int k = 0; k < 4; k++) Fx.spawn(c.level, "embrujo:feather",
                    o.world(c.rand(-2, 2), c.rand(13, 17), c.rand(-2, 2)), null);
        }
    }

    /** arms-length taunt at your back — particle, spirit glow and sound */
    static void behind(Level level, Player pl, JsonArray args) {
        // Places the effect 1.4 blocks behind the horizontal look direction and 1.5 above the
        // feet. behind is [fx, sound].
        Vec3 d = pl.getViewVector(1f);
        Vec3 l = pl.position();
        Vec3 p = new Vec3(l.x - d.x * 1.4, l.y + 1.5, l.z - d.z * 1.4);
        Fx.spawn(level, args.get(0).getAsString(), p, null);
        Fx.glow(level, p, Spec.Colors.named("spirit"), 0.45f);
        Fx.sound(level, args.get(1).getAsString(), p, 0.9f, 1.1f);
    }

    /** hurt the first mob found in radius, with hit particles */
    static void needle(Ctx c, Player pl, JsonArray args) {
        double r = args.get(0).getAsDouble();
        float dmg = args.get(1).getAsFloat();
        String ok = args.size() > 2 && !args.get(2).isJsonNull() ? args.get(2).getAsString() : null;
        String none = args.size() > 3 && !args.get(3).isJsonNull() ? args.get(3).getAsString() : null;
        // needle is [radius, damage, okMsg?, noneMsg?]. Only the first mob in the returned list is
        // hurt.
        List<LivingEntity> mobs = Logic.mobsNear(c.level, c.world(0, 8, 0), r, true);
        if (mobs.isEmpty()) {
            if (pl != null && none != null) Logic.actionbar(pl, none, "§7");
            return;
        }
        LivingEntity m = mobs.get(0);
        Logic.hurt(m, dmg);
        Vec3 l = m.position();
        Fx.spawn(c.level, "minecraft:critical_hit_emitter", l.x, l.y + 1.0, l.z, null);
        Fx.spawn(c.level, "embrujo:soul_wisp", l.x, l.y + 1.5, l.z, null);
        if (pl != null && ok != null) Logic.actionbar(pl, ok, "§5");
    }
}
