// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.resources;

import java.util.regex.Pattern;
import net.minecraft.ResourceLocationException;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]*");
    private static final Pattern PATH = Pattern.compile("[a-z0-9/._-]*");
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches())
            throw new ResourceLocationException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    public static ResourceLocation parse(String location) {
        int i = location.indexOf(':');
        if (i < 0) return withDefaultNamespace(location);
        return fromNamespaceAndPath(i == 0 ? "minecraft" : location.substring(0, i), location.substring(i + 1));
    }

    public static ResourceLocation tryParse(String location) {
        try {
            return parse(location);
        } catch (ResourceLocationException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int i = path.compareTo(other.path);
        return i != 0 ? i : namespace.compareTo(other.namespace);
    }
}
