/*
 * Routes block hooks to the custom components listed in a block's spec: click, stepping, random
 * ticks, server and client ticks, and placement. Click and server tick walk the spec's custom
 * entries in order. Before each component they re-read the block through Ctx.refresh and stop once
 * it is gone, because an earlier component may change or break it. Client tick runs only visual
 * components, and server tick runs the rest. Shared helpers cover actionbar text with § colour
 * codes, bedrock-to-Java effect and item ids, inventory handling, and nearby player and mob
 * queries.
 */
package com.pelvarel.decoween.logic;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.block.BlockSpec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.DecoBlockEntity;
import com.pelvarel.decoween.compat.V;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Despacha las acciones de los componentes custom desde los hooks de BlockBehaviour y BE. */
public final class Logic {
    /**
     * Presence of any of these keys makes a block answer right-click; see isInteractive for the
     * flames exception.
     */
    private static final Set<String> INTERACT = Set.of("act", "flames", "carve", "cauldron", "coffin", "sapling",
            "seat", "jack_box", "music_box", "candy_bowl", "ouija", "epitaph", "fog", "mandrake", "doll", "mimic",
            "swing", "pie", "tesla", "bell");

    /**
     * Components ticked only client-side; serverTick skips exactly these, so each component ticks
     * on one side.
     */
    private static final Set<String> CLIENT_TICK = Set.of("flames", "ambient", "haunt", "cauldron", "fog", "tesla");

    private Logic() {}

    /** true si el bloque reacciona al click. */
    public static boolean isInteractive(BlockSpec spec) {
        for (String k : spec.custom.keySet()) {
            if (INTERACT.contains(k)) {
                if (k.equals("flames")) {
                    // llamas decorativas sin toggle/colors no reaccionan
                    JsonObject f = spec.comp(k);
                    if (!bool(f, "toggle") && !bool(f, "colors")) continue;
                }
                // Decorative flames only skip that key; later keys can still make the block
                // interactive.
                return true;
            }
        }
        return false;
    }

    /** Click derecho. */
    public static void use(DecoBlock block, Level level, BlockPos pos, BlockState state, Player player) {
        Ctx c = new Ctx(level, pos, state);
        for (Map.Entry<String, JsonElement> e : block.spec.custom.entrySet()) {
            // A non-object value, such as true, is treated as empty parameters.
            JsonObject p = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
            // Each component gets the latest state; if the block vanished, the remaining
            // components do not run.
            Ctx cur = c.refresh();
            if (cur == null) return;
            Comps.interact(e.getKey(), cur, player, p);
        }
    }

    /** Al pisar el bloque: dispara el componente doormat. */
    public static void stepOn(DecoBlock block, Level level, BlockPos pos, BlockState state, Player player) {
        if (block.spec.has("doormat")) Comps.doormat(new Ctx(level, pos, state), player);
    }

    /** randomTick del lado servidor: ambient_random y crecimiento de sapling. */
    public static void randomTick(DecoBlock block, ServerLevel level, BlockPos pos, BlockState state) {
        Ctx c = new Ctx(level, pos, state);
        // One chance in three per random tick.
        if (block.spec.has("ambient_random") && level.random.nextInt(3) == 0) {
            Comps.ambient(c, block.spec.comp("ambient_random"));
        }
        // A 15% chance per random tick.
        if (block.spec.has("sapling") && level.random.nextFloat() < 0.15f) {
            Tree.tryGrow(c);
        }
    }

    /** serverTick: todos los componentes que no son solo de cliente. */
    public static void serverTick(DecoBlock block, Level level, BlockPos pos, BlockState state, DecoBlockEntity be) {
        Ctx c = new Ctx(level, pos, state);
        for (Map.Entry<String, JsonElement> e : block.spec.custom.entrySet()) {
            if (CLIENT_TICK.contains(e.getKey())) continue; // visuales: solo cliente
            JsonObject p = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
            Ctx cur = c.refresh();
            if (cur == null) return;
            Comps.tick(e.getKey(), cur, p);
        }
    }

    /** clientTick: solo los componentes de CLIENT_TICK. */
    public static void clientTick(DecoBlock block, Level level, BlockPos pos, BlockState state, DecoBlockEntity be) {
        Ctx c = new Ctx(level, pos, state);
        for (Map.Entry<String, JsonElement> e : block.spec.custom.entrySet()) {
            if (!CLIENT_TICK.contains(e.getKey())) continue;
            JsonObject p = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
            // All visual components share one Ctx built from the hook's state.
            Comps.tick(e.getKey(), c, p);
        }
    }

    /** Al colocar un espejo, se recuerda su posición. */
    public static void placed(DecoBlock block, Level level, BlockPos pos, BlockState state) {
        if (Mirrors.isMirror(block)) Mirrors.remember(level, pos);
    }

    static boolean bool(JsonObject o, String key) {
        return Spec.bool(o, key, false);
    }

    // ---- helpers de Java compartidos ----

    /** id java del ítem en la mano principal, o null. */
    public static String heldId(Player player) {
        ItemStack s = player.getMainHandItem();
        // For example "minecraft:stick".
        return s.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
    }

    /** Texto traducible con códigos de color por el actionbar. */
    public static void actionbar(Player player, String key, String color, Object... args) {
        if (player == null) return;
        MutableComponent m = Component.translatable(key, args);
        // true routes the message to the actionbar instead of chat.
        player.displayClientMessage(styled(m, color), true);
    }

    public static void actionbarRaw(Player player, String text) {
        if (player == null) return;
        player.displayClientMessage(Component.literal(text), true);
    }

    static MutableComponent styled(MutableComponent m, String codes) {
        if (codes == null) return m;
        // Reads codes in pairs, so "§d§l" applies LIGHT_PURPLE then BOLD. Pairs not starting with
        // §, unknown codes and a trailing odd character are ignored.
        for (int i = 0; i + 1 < codes.length(); i += 2) {
            if (codes.charAt(i) == '§') {
                ChatFormatting f = ChatFormatting.getByCode(codes.charAt(i + 1));
                if (f != null) m = m.withStyle(f);
            }
        }
        return m;
    }

    private static final Map<String, String> EFFECTS = new HashMap<>();

    static {
        EFFECTS.put("fatal_poison", "poison");
        EFFECTS.put("village_hero", "hero_of_the_village");
    }

    public static String effectId(String bedrock) {
        // Drops any namespace, renames through EFFECTS, then prefixes "minecraft:": "fatal_poison"
        // becomes "minecraft:poison", and "speed" becomes "minecraft:speed".
        String n = bedrock.contains(":") ? bedrock.substring(bedrock.indexOf(':') + 1) : bedrock;
        return "minecraft:" + EFFECTS.getOrDefault(n, n);
    }

    public static void giveEffect(LivingEntity e, String effect, int ticks, int amplifier) {
        MobEffectInstance i = V.effect(effectId(effect), ticks, amplifier, false);
        // An effect V cannot build is silently skipped.
        if (i != null) e.addEffect(i);
    }

    public static void removeEffect(LivingEntity e, String effect) {
        V.removeEffect(e, effectId(effect));
    }

    /** Entrega un ítem al jugador; si no cabe, cae al mundo. */
    public static void giveItem(Player player, Level level, ItemStack stack, Vec3 at) {
        if (stack.isEmpty()) return;
        // add may take only part of the stack, so the stack is checked again and only the
        // remainder is dropped at the given point.
        if (!player.getInventory().add(stack) && !stack.isEmpty()) {
            ItemEntity it = new ItemEntity(level, at.x, at.y, at.z, stack);
            level.addFreshEntity(it);
        }
    }

    public static ItemStack stack(String bedrockItem, int count) {
        String j = Spec.javaId(bedrockItem);
        // A count below 1 becomes 1; an unknown item yields EMPTY, which giveItem ignores.
        if (V.hasItem(j)) return new ItemStack(V.item(j), Math.max(1, count));
        return ItemStack.EMPTY;
    }

    /** Consume 1 del ítem sostenido, respetando modo creativo. */
    public static void consumeOne(Player player) {
        // In creative (instabuild) the held item is kept.
        if (!player.getAbilities().instabuild) {
            player.getMainHandItem().shrink(1);
        }
    }

    public static List<Player> nearPlayers(Level level, Vec3 at, double radius) {
        List<Player> out = new ArrayList<>();
        for (Player p : level.players()) {
            // Spectators are excluded; the distance is 3D and inclusive.
            if (!p.isSpectator() && p.position().distanceTo(at) <= radius) out.add(p);
        }
        return out;
    }

    public static Player closestPlayer(Level level, Vec3 at, double radius) {
        // null when no player is within radius.
        return nearPlayers(level, at, radius).stream()
                .min(Comparator.comparingDouble(p -> p.position().distanceTo(at))).orElse(null);
    }

    public static List<LivingEntity> mobsNear(Level level, Vec3 at, double radius, boolean hostileOnly) {
        // A box query, then a sphere filter; players and dead entities are excluded, and "hostile"
        // means implementing Enemy.
        List<LivingEntity> out = new ArrayList<>(level.getEntitiesOfClass(LivingEntity.class,
                new AABB(at, at).inflate(radius), e -> !(e instanceof Player) && e.isAlive()
                        && e.position().distanceTo(at) <= radius
                        && (!hostileOnly || e instanceof Enemy)));
        // Nearest first.
        out.sort(Comparator.comparingDouble(e -> e.position().distanceTo(at)));
        return out;
    }

    /** Empuja a una entidad alejándola de un punto. */
    public static void knock(Entity e, Vec3 from, double horiz, double vert) {
        double dx = e.getX() - from.x;
        double dz = e.getZ() - from.z;
        // The clamp avoids dividing by zero when the entity stands straight above the point.
        double d = Math.max(1.0E-4, Math.hypot(dx, dz));
        // Replaces current motion. Horizontal speed is half of horiz, so an entity 3 blocks east
        // with horiz 2 gets x velocity 1.0.
        e.setDeltaMovement(dx / d * horiz * 0.5, vert, dz / d * horiz * 0.5);
        // Marks the velocity change so the server sends it to clients.
        e.hurtMarked = true;
    }

    public static void hurt(LivingEntity e, float amount) {
        e.hurt(e.level().damageSources().generic(), amount);
    }

    public static <T> T pick(Level level, List<T> list) {
        // null for an empty list; otherwise a uniform pick.
        return list.isEmpty() ? null : list.get(level.random.nextInt(list.size()));
    }
}
