/*
 * Draws a two-page guide book from a JSON spec that is loaded once into the static data field and
 * shared by every instance. The left page shows a grid of tabs, the current tab's title and a
 * scrollable list of entries. The right page shows either the tips text or the selected piece's
 * description, with its recipe grid and ingredient list. Everything is laid out in unscaled book
 * coordinates. The init method works out a scale and origin, and the draw and input handlers
 * divide mouse positions by that scale. Clicks rely on the entry boxes recorded during the most
 * recent draw.
 */
package com.pelvarel.decoween.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.systems.RenderSystem;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.compat.V;
import com.pelvarel.decoween.compat.client.VClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public class GuideScreen extends VClient.VScreen {

    /**
     * Book size and page rectangles, in unscaled book pixels measured from the x0/y0 origin.
     */
    private static final int BOOK_W = 320;
    private static final int BOOK_H = 210;
    private static final int LX = 20;
    private static final int LY = 15;
    private static final int LW = 130;
    private static final int LH = 168;
    private static final int RX = 171;
    private static final int RY = 15;
    private static final int RW = 129;
    private static final int RH = 168;
    private static final int TAB = 21;
    private static final int INK = 0x422618;
    /**
     * Entry width and the viewport height used when clamping left-page scrolling.
     */
    private static final int VW = 124, VH = 101;

    private static JsonObject data;
    /**
     * Tab objects in JSON order. The tab field indexes into this list, and index 0 is treated as
     * the home tab.
     */
    private final List<JsonObject> tabs = new ArrayList<>();
    private int tab = 0;
    /**
     * Id of the piece shown on the right page, or "tips". It also marks which entry is drawn
     * highlighted.
     */
    private String piece = "tips";
    private double leftScroll, rightScroll;
    /**
     * Total content height of each page, recorded by the last draw and read back by scrolled to
     * clamp the offsets.
     */
    private int leftContent, rightContent;
    private int x0, y0;
    private float scale = 1f;
    /**
     * Hit boxes and ids of the entries laid out in the last left-page draw, stored at matching
     * indexes. They are rebuilt every frame and consumed by mouseClicked.
     */
    private final List<int[]> entryBoxes = new ArrayList<>();
    private final List<String> entryIds = new ArrayList<>();

    public GuideScreen() {
        super(Component.translatable("embrujo.guide.title"));
        // The spec is parsed only on the first construction. Later screens reuse the same static
        // object.
        if (data == null) data = Spec.load("guide.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("tabs")) tabs.add(e.getAsJsonObject());
    }

    private static ResourceLocation tex(String name) {
        return V.id("textures/gui/book/" + name + ".png");
    }

    @Override
    protected void init() {
        // Shrinks the book to fit the screen with 4px margins, but never enlarges it. For example,
        // a 248x200 screen gives min(240/320, 192/210) = 0.75.
        scale = Math.min(1f, Math.min((width - 8) / (float) BOOK_W, (height - 8) / (float) BOOK_H));
        // The origin is centred in the scaled coordinate space. With width 248 and scale 0.75 this
        // gives round((330.67 - 320) / 2) = 5.
        x0 = Math.round((width / scale - BOOK_W) / 2f);
        y0 = Math.round((height / scale - BOOK_H) / 2f);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    private void blit(GuiGraphics g, String name, int x, int y, int w, int h, int tw, int th) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.blit(tex(name), x, y, 0, 0, w, h, tw, th);
        RenderSystem.disableBlend();
    }

    // Nine-slice draw: fixed 4px corners, stretched edges and centre
    private void nine(GuiGraphics g, String name, int x, int y, int w, int h) {
        ResourceLocation t = tex(name);
        int s = 4;
        int tw = 24, th = 22;
        int[][] cols = {{0, s, x, s}, {s, tw - 2 * s, x + s, w - 2 * s}, {tw - s, s, x + w - s, s}};
        int[][] rows = {{0, s, y, s}, {s, th - 2 * s, y + s, h - 2 * s}, {th - s, s, y + h - s, s}};
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (int[] c : cols) for (int[] r : rows) if (c[3] > 0 && r[3] > 0)
            g.blit(t, c[2], r[2], c[3], r[3], c[0], r[0], c[1], r[1], tw, th);
        RenderSystem.disableBlend();
    }

    private ItemStack stack(JsonObject icon) {
        if (icon == null) return ItemStack.EMPTY;
        // An explicit "item" id wins. Otherwise the id is built from "piece", falling back to
        // jack_o_lantern. Unknown ids yield an empty stack rather than failing.
        String id = icon.has("item") ? icon.get("item").getAsString() : "decoween:" + Spec.str(icon, "piece", "jack_o_lantern");
        return V.hasItem(id) ? new ItemStack(V.item(id)) : ItemStack.EMPTY;
    }

    private static ItemStack stack(String id) {
        return id != null && V.hasItem(id) ? new ItemStack(V.item(id)) : ItemStack.EMPTY;
    }

    /**
     * Wraps the component to width w at 10px per line and draws only the lines overlapping
     * clipTop..clipBottom. The full wrapped height is returned even for clipped lines, so callers
     * can keep advancing their layout.
     */
    private int text(GuiGraphics g, Component c, int x, int y, int w, boolean center, int clipTop, int clipBottom) {
        List<FormattedCharSequence> lines = font.split(c, w);
        for (FormattedCharSequence l : lines) {
            if (y + 9 > clipTop && y < clipBottom) {
                int lx = center ? x + (w - font.width(l)) / 2 : x;
                g.drawString(font, l, lx, y, INK, false);
            }
            y += 10;
        }
        return lines.size() * 10;
    }

    @Override
    protected void draw(GuiGraphics g, int mouseX, int mouseY, float partial) {
        g.pose().pushPose();
        g.pose().scale(scale, scale, 1f);
        // Mouse coordinates are converted into the same scaled space the book is drawn in, so
        // hover tests match the drawn rectangles.
        int mx = Math.round(mouseX / scale), my = Math.round(mouseY / scale);

        blit(g, "book", x0, y0, BOOK_W, BOOK_H, BOOK_W, BOOK_H);
        blit(g, "watermark", x0 + RX + 38, y0 + RY + RH - 46, 52, 44, 52, 44);
        boolean overClose = mx >= x0 + BOOK_W - 34 && mx < x0 + BOOK_W - 18 && my >= y0 - 6 && my < y0 + 10;
        blit(g, overClose ? "close_hover" : "close", x0 + BOOK_W - 34, y0 - 6, 16, 16, 16, 16);

        drawLeft(g, mx, my);
        drawRight(g);
        g.pose().popPose();
    }

    private void drawLeft(GuiGraphics g, int mx, int my) {
        int lx = x0 + LX, ly = y0 + LY;
        for (int i = 0; i < tabs.size(); i++) {
            // Tabs wrap six per row, with rows 22px apart. Tab 7, for example, sits at column 1 of
            // row 1.
            int tx = lx + 2 + TAB * (i % 6), ty = ly + 22 * (i / 6);
            boolean hover = mx >= tx && mx < tx + TAB && my >= ty && my < ty + TAB;
            blit(g, i == tab ? "tab_on" : (hover ? "tab_hover" : "tab"), tx, ty, TAB, TAB, TAB, TAB);
            g.renderItem(stack(Spec.obj(tabs.get(i), "icon")), tx + 2, ty + 2);
        }
        // The list starts below two rows of tabs, which is 42px, plus a small gap.
        int y = ly + 42 + 1 + 3;
        y += text(g, Component.translatable(tabs.get(tab).get("title").getAsString()), lx, y, LW, true, 0, 10000);
        blit(g, "divider", lx + 10, y, 110, 9, 110, 9);
        y += 11;

        int top = y, bottom = ly + LH;
        entryBoxes.clear(); entryIds.clear();
        // Scissor coordinates are in screen pixels rather than the scaled pose, so the book
        // coordinates are multiplied by scale here.
        g.enableScissor(Math.round(lx * scale), Math.round(top * scale), Math.round((lx + LW) * scale), Math.round(bottom * scale));
        // Content is shifted up by the scroll offset. Lines and entries outside top..bottom are
        // still measured but not drawn.
        int cy = top - (int) leftScroll;
        if (tab == 0) {
            int n = data.get("home_lines").getAsInt();
            for (int k = 0; k < n; k++)
                cy += text(g, Component.translatable("embrujo.guide.home." + k), lx, cy, VW, false, top, bottom) + 4;
            cy = entry(g, mx, my, top, bottom, lx, cy, "tips", stack("decoween:guide"),
                    Component.translatable("embrujo.guide.tips"));
        } else {
            for (JsonElement e : tabs.get(tab).getAsJsonArray("items")) {
                String id = e.getAsString();
                cy = entry(g, mx, my, top, bottom, lx, cy, id, stack("decoween:" + id),
                        Component.translatable(itemKey(id)));
            }
        }
        g.disableScissor();
        // Adding the scroll back gives the unscrolled content height, independent of the current
        // offset.
        leftContent = cy + (int) leftScroll - top;
        scrollBar(g, lx + LW - 4, top, bottom, leftScroll, leftContent);
    }

    /**
     * Picks the block or item translation prefix depending on whether the registered item is a
     * BlockItem.
     */
    private static String itemKey(String id) {
        return (V.hasItem("decoween:" + id) && V.item("decoween:" + id) instanceof BlockItem
                ? "block.decoween." : "item.decoween.") + id;
    }

    private int entry(GuiGraphics g, int mx, int my, int top, int bottom, int x, int y,
                      String id, ItemStack icon, Component name) {
        // The hover and hit area are clamped to the visible list area, so a partly scrolled-off
        // entry only reacts inside the page.
        boolean hover = mx >= x && mx < x + VW && my >= Math.max(y, top) && my < Math.min(y + 22, bottom);
        if (y + 22 > top && y < bottom) {
            nine(g, id.equals(piece) ? "entry_on" : (hover ? "entry_hover" : "entry"), x, y, VW, 22);
            g.renderItem(icon, x + 4, y + 3);
            List<FormattedCharSequence> lines = font.split(name, VW - 27);
            // Vertically centres the wrapped name in the 22px box. One line starts at y + 7 and
            // two lines at y + 2.
            int ty = y + (22 - lines.size() * 10) / 2 + 1;
            for (FormattedCharSequence l : lines) {
                g.drawString(font, l, x + 23, ty, INK, false);
                ty += 10;
            }
        }
        // Boxes are recorded even for entries that are not drawn. A fully clipped entry gets a box
        // with bottom <= top, which mouseClicked ignores.
        entryBoxes.add(new int[]{x, Math.max(y, top), x + VW, Math.min(y + 22, bottom)});
        entryIds.add(id);
        // Entries are 22px tall with a 2px gap.
        return y + 24;
    }

    private void scrollBar(GuiGraphics g, int x, int top, int bottom, double scroll, int content) {
        int view = bottom - top;
        if (content <= view) return;
        // The thumb height is proportional to the visible fraction, with a minimum of 12px. For
        // example, view 100 and content 250 give a 40px thumb. A scroll of 75 out of the maximum
        // 150 places it at top + 30.
        int h = Math.max(12, view * view / content);
        int y = top + (int) ((view - h) * (scroll / (content - view)));
        g.blit(tex("scroll_track"), x, top, 4, view, 0, 0, 4, 4, 4, 4);
        // The thumb is drawn as a 1px top cap, a stretched 10px middle and a 1px bottom cap from
        // the 4x12 texture.
        g.blit(tex("scroll_box"), x, y, 4, 1, 0, 0, 4, 1, 4, 12);
        g.blit(tex("scroll_box"), x, y + 1, 4, h - 2, 0, 1, 4, 10, 4, 12);
        g.blit(tex("scroll_box"), x, y + h - 1, 4, 1, 0, 11, 4, 1, 4, 12);
    }

    private void drawRight(GuiGraphics g) {
        int rx = x0 + RX, top = y0 + RY, bottom = top + RH, w = RW - 6;
        g.enableScissor(Math.round(rx * scale), Math.round(top * scale),
                Math.round((rx + RW) * scale), Math.round(bottom * scale));
        int y = top - (int) rightScroll;
        if ("tips".equals(piece)) {
            y += text(g, Component.translatable("embrujo.guide.tips.t"), rx, y, w, true, top, bottom);
            blit(g, "divider", rx + (w - 110) / 2, y, 110, 9, 110, 9);
            y += 10;
            int n = data.get("tips_lines").getAsInt();
            for (int k = 0; k < n; k++)
                y += text(g, Component.translatable("embrujo.guide.tips.body." + k), rx, y, w, false, top, bottom) + 3;
        } else {
            // Piece objects supply title, lines, count, grid and ings, plus the optional nocraft
            // and shapeless flags.
            JsonObject p = data.getAsJsonObject("pieces").getAsJsonObject(piece);
            blit(g, "frame", rx, y + 1, 36, 36, 36, 36);
            renderBig(g, stack("decoween:" + piece), rx + 4, y + 5, 28);
            List<FormattedCharSequence> title = font.split(Component.translatable(p.get("title").getAsString()), w - 42);
            // Centres the title lines beside the 38px icon frame.
            int ty = y + (38 - title.size() * 10) / 2 + 1;
            for (FormattedCharSequence l : title) { g.drawString(font, l, rx + 41, ty, INK, false); ty += 10; }
            y += 38;
            blit(g, "divider", rx + (w - 110) / 2, y, 110, 9, 110, 9);
            y += 10;
            y += text(g, Component.translatable("embrujo.guide.what"), rx, y, w, false, top, bottom);
            int lines = p.get("lines").getAsInt();
            for (int k = 0; k < lines; k++)
                y += text(g, Component.translatable("embrujo.guide.p." + piece + "." + k), rx, y, w, false, top, bottom);
            y += 5;
            if (Spec.bool(p, "nocraft", false)) {
                y += text(g, Component.translatable("embrujo.guide.nocraft"), rx, y, w, false, top, bottom);
            } else {
                y += text(g, Component.translatable("embrujo.guide.recipe"), rx, y, w, false, top, bottom) + 2;
                blit(g, "grid9", rx + 2, y + 1, 54, 54, 54, 54);
                JsonArray grid = p.getAsJsonArray("grid");
                // The grid must hold 9 cells in row-major order. JSON null cells are left empty.
                for (int k = 0; k < 9; k++) {
                    JsonElement c = grid.get(k);
                    if (!c.isJsonNull()) g.renderItem(stack(c.getAsString()), rx + 3 + 18 * (k % 3), y + 2 + 18 * (k / 3));
                }
                g.renderItem(stack("minecraft:crafting_table"), rx + 63, y + 5);
                blit(g, "arrow", rx + 62, y + 24, 18, 11, 18, 11);
                blit(g, "result", rx + 86, y + 14, 28, 28, 28, 28);
                renderBig(g, stack("decoween:" + piece), rx + 90, y + 18, 20);
                int count = p.get("count").getAsInt();
                // The yield is printed only when the recipe makes more than one item.
                if (count > 1) {
                    String s = "×" + count;
                    g.drawString(font, s, rx + 100 - font.width(s) / 2, y + 44, INK, false);
                }
                y += 57;
                if (Spec.bool(p, "shapeless", false))
                    y += text(g, Component.translatable("embrujo.guide.shapeless"), rx, y, w, false, top, bottom);
                y += 3;
                // Each ingredient is an [id, count] pair. The name is cut to its first wrapped
                // line, and the count is right-aligned in grey.
                for (JsonElement e : p.getAsJsonArray("ings")) {
                    JsonArray a = e.getAsJsonArray();
                    ItemStack st = stack(a.get(0).getAsString());
                    renderBig(g, st, rx + 1, y + 1, 14);
                    String n = "×" + a.get(1).getAsInt();
                    List<FormattedCharSequence> name = font.split(st.getHoverName(), w - 44);
                    if (!name.isEmpty()) g.drawString(font, name.get(0), rx + 18, y + 4, INK, false);
                    g.drawString(font, "§8" + n, rx + w - 2 - font.width(n), y + 4, INK, false);
                    y += 16;
                }
            }
        }
        g.disableScissor();
        // The extra 8px leaves bottom padding when scrolled to the end.
        rightContent = y + (int) rightScroll - top + 8;
        scrollBar(g, rx + RW - 4, top, bottom, rightScroll, rightContent);
    }

    /**
     * Draws the 16px item at the given size by scaling the pose around its top-left corner.
     */
    private void renderBig(GuiGraphics g, ItemStack st, int x, int y, int size) {
        if (st.isEmpty()) return;
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(size / 16f, size / 16f, 1f);
        g.renderItem(st, 0, 0);
        g.pose().popPose();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks are tested in order: close button, then tabs, then entries. The first hit
        // consumes the event.
        double mx = mouseX / scale, my = mouseY / scale;
        if (mx >= x0 + BOOK_W - 34 && mx < x0 + BOOK_W - 18 && my >= y0 - 6 && my < y0 + 10) {
            onClose();
            return true;
        }
        for (int i = 0; i < tabs.size(); i++) {
            int tx = x0 + LX + 2 + TAB * (i % 6), ty = y0 + LY + 22 * (i / 6);
            if (mx >= tx && mx < tx + TAB && my >= ty && my < ty + TAB) {
                // Switching tabs resets the list scroll and plays the page sound. Clicking the
                // active tab only consumes the click.
                if (tab != i) { tab = i; leftScroll = 0; click(); }
                return true;
            }
        }
        for (int i = 0; i < entryBoxes.size(); i++) {
            int[] b = entryBoxes.get(i);
            if (b[3] > b[1] && mx >= b[0] && mx < b[2] && my >= b[1] && my < b[3]) {
                // Selecting a new piece resets the right page scroll. The list scroll stays where
                // it is.
                if (!entryIds.get(i).equals(piece)) { piece = entryIds.get(i); rightScroll = 0; click(); }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void click() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1f));
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double amount) {
        double mx = mouseX / scale;
        int step = 18;
        // The page split is fixed at x = 160 in book space. Positive wheel amounts scroll up, 18px
        // per notch.
        if (mx < x0 + 160.0) {
            // Clamped to 0..max(0, content - viewport). For example, rightContent 300 with RH 168
            // allows up to 132.
            leftScroll = Math.max(0, Math.min(Math.max(0, leftContent - VH), leftScroll - amount * step));
        } else {
            rightScroll = Math.max(0, Math.min(Math.max(0, rightContent - RH), rightScroll - amount * step));
        }
        return true;
    }
}
