// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class Language {
    public static final String DEFAULT = "en_us";
    private static volatile Language instance;

    public static Language getInstance() {
        Language l = instance;
        return l != null ? l : Classpath.INSTANCE;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public abstract String getOrDefault(String key, String defaultValue);

    public abstract boolean has(String key);

    public abstract boolean isDefaultRightToLeft();

    public static void loadFromJson(InputStream stream, java.util.function.BiConsumer<String, String> output) {
        JsonElement root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet())
            output.accept(e.getKey(), e.getValue().getAsString());
    }

    private static final class Classpath extends Language {
        static final Classpath INSTANCE = new Classpath();
        private Set<String> loaded = Set.of();
        private Map<String, String> storage = Map.of();

        private synchronized Map<String, String> storage() {
            Set<String> namespaces = new TreeSet<>();
            namespaces.add(ResourceLocation.DEFAULT_NAMESPACE);
            for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) namespaces.add(id.getNamespace());
            for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) namespaces.add(id.getNamespace());
            if (!namespaces.equals(loaded)) {
                Map<String, String> map = new HashMap<>();
                for (String ns : namespaces) {
                    try (InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/" + DEFAULT + ".json")) {
                        if (in != null) loadFromJson(in, map::put);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                storage = map;
                loaded = namespaces;
            }
            return storage;
        }

        @Override
        public String getOrDefault(String key, String defaultValue) {
            return storage().getOrDefault(key, defaultValue);
        }

        @Override
        public boolean has(String key) {
            return storage().containsKey(key);
        }

        @Override
        public boolean isDefaultRightToLeft() {
            return false;
        }
    }
}
