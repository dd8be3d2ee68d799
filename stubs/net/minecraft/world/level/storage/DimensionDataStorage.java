// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(File dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(dataFolder, name + ".dat");
            if (!file.exists()) return factory.constructor().get();
            try {
                return factory.deserializer().apply(NbtIo.read(file.toPath()).getCompound("data"), registries);
            } catch (IOException e) {
                // This stub throws, unlike Minecraft, which logs the read failure and falls back
                // to a new instance.
                throw new UncheckedIOException("Error loading saved data: " + name, e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> data.save(new File(dataFolder, name + ".dat"), registries));
    }
}
