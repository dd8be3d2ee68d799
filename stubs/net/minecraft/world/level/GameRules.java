// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

/**
 * Only four rules exist here, where Minecraft defines many more.
 */
public class GameRules {
    private static final Map<Key<?>, Supplier<? extends Value<?>>> GAME_RULE_TYPES = new LinkedHashMap<>();
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = register("doWeatherCycle", () -> new BooleanValue(true));
    public static final Key<IntegerValue> RULE_RANDOMTICKING = register("randomTickSpeed", () -> new IntegerValue(3));
    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        GAME_RULE_TYPES.forEach((key, factory) -> rules.put(key, factory.get()));
    }

    public GameRules(CompoundTag tag) {
        this();
        rules.forEach((key, value) -> {
            if (tag.contains(key.id)) value.deserialize(tag.getString(key.id));
        });
    }

    private static <T extends Value<T>> Key<T> register(String name, Supplier<T> factory) {
        Key<T> key = new Key<>(name);
        GAME_RULE_TYPES.put(key, factory);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).value;
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).value;
    }

    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((key, value) -> tag.putString(key.id, value.serialize()));
        return tag;
    }

    public static final class Key<T extends Value<T>> {
        private final String id;

        Key(String id) {
            this.id = id;
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected abstract void deserialize(String value);

        public abstract String serialize();
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        /**
         * The server argument is ignored, while Minecraft's setter also notifies the server that
         * the rule changed; the integer setter behaves the same way.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        protected void deserialize(String value) {
            this.value = Boolean.parseBoolean(value);
        }

        @Override
        public String serialize() {
            return Boolean.toString(value);
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        public void set(int value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        protected void deserialize(String value) {
            // Malformed text throws here, whereas Minecraft logs a warning and falls back to 0.
            this.value = Integer.parseInt(value);
        }

        @Override
        public String serialize() {
            return Integer.toString(value);
        }
    }
}
