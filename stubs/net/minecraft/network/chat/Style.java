// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, 0);
    private final Integer color;
    private final int formats;

    private Style(Integer color, int formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        return format.getColor() != null ? new Style(format.getColor(), formats) : new Style(color, formats | 1 << format.ordinal());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style s && Objects.equals(color, s.color) && formats == s.formats;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, formats);
    }
}
