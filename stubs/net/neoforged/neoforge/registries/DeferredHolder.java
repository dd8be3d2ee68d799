// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    void bind(Registry<R> registry) {
        value = registry.get(key.location());
    }

    /**
     * Gives null before bind has run, where NeoForge's holder binds lazily and throws when the
     * value is missing.
     */
    @Override
    public R value() {
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) value;
    }

    public ResourceLocation getId() {
        return key.location();
    }
}
