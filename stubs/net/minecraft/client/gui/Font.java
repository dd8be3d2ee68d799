// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) i++;
            else n++;
        }
        // Every visible code point counts as 6 pixels here, unlike Minecraft, which sums each
        // glyph's own advance width.
        return n * 6;
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /**
     * Wraps only at spaces and newlines and drops all styling, unlike Minecraft's splitter, which
     * keeps the text's styles.
     */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String s = text.getString();
        if (s.isEmpty()) return lines;
        for (String paragraph : s.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.length() == 0 ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line.setLength(0);
                    line.append(joined);
                    continue;
                }
                if (line.length() > 0) lines.add(FormattedCharSequence.forward(line.toString(), Style.EMPTY));
                line.setLength(0);
                while (width(word) > maxWidth && word.length() > 1) {
                    int cut = 1;
                    while (cut < word.length() && width(word.substring(0, cut + 1)) <= maxWidth) cut++;
                    lines.add(FormattedCharSequence.forward(word.substring(0, cut), Style.EMPTY));
                    word = word.substring(cut);
                }
                line.append(word);
            }
            lines.add(FormattedCharSequence.forward(line.toString(), Style.EMPTY));
        }
        return lines;
    }

    static String plain(FormattedCharSequence text) {
        StringBuilder b = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            b.appendCodePoint(codePoint);
            return true;
        });
        return b.toString();
    }
}
