// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY);
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        return setStyle(style);
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(style.applyFormat(format));
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(contentsString(contents));
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }

    private static String contentsString(ComponentContents contents) {
        if (contents instanceof PlainTextContents p) return p.text();
        if (contents instanceof TranslatableContents t) return format(t);
        return "";
    }

    private static String format(TranslatableContents t) {
        Language language = Language.getInstance();
        String text = t.getFallback() != null ? language.getOrDefault(t.getKey(), t.getFallback())
                : language.getOrDefault(t.getKey());
        Object[] args = t.getArgs();
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != '%' || i + 1 >= text.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = text.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int index;
            int end;
            if (d == 's') {
                index = next++;
                end = i + 2;
            } else {
                int j = i + 1;
                while (j < text.length() && Character.isDigit(text.charAt(j))) j++;
                if (j == i + 1 || !text.startsWith("$s", j)) return text;
                index = Integer.parseInt(text.substring(i + 1, j)) - 1;
                end = j + 2;
            }
            if (index < 0 || index >= args.length) return text;
            Object arg = args[index];
            out.append(arg instanceof FormattedText f ? f.getString() : String.valueOf(arg));
            i = end;
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent m && contents.equals(m.contents)
                && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        return "MutableComponent{" + contents + ", style=" + style + ", siblings=" + siblings + "}";
    }
}
