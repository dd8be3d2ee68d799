// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Set<String> loaded = new HashSet<>();
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public synchronized String getOrDefault(String key) {
        // This stub loads one en_us.json per namespace that owns a registered block or item,
        // checking on every call. Minecraft fills its language table from the game's loaded
        // language files instead.
        for (ResourceLocation id : Stream.concat(BuiltInRegistries.BLOCK.keySet().stream(),
                BuiltInRegistries.ITEM.keySet().stream()).toList()) {
            if (!loaded.add(id.getNamespace())) continue;
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + id.getNamespace() + "/lang/en_us.json")) {
                if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> storage.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return storage.getOrDefault(key, key);
    }
}
