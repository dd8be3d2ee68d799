// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private final String text;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public String getString() {
        if (args == null) return text;
        String translated = Language.getInstance().getOrDefault(text);
        Matcher m = FORMAT.matcher(translated);
        StringBuilder out = new StringBuilder();
        for (int next = 0; m.find(); ) {
            int i = m.group().equals("%%") ? -1 : m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (i >= args.length) return translated;
            Object arg = i < 0 ? "%" : args[i];
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof FormattedText f ? f.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }
}
