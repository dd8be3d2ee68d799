// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> strings = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    public final List<ResourceLocation> textures = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {}

    public PoseStack pose() {
        return pose;
    }

    /**
     * fill, enableScissor and disableScissor draw and clip nothing in this stub, unlike Minecraft,
     * which renders the rectangle and sets the scissor area.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public void enableScissor(int minX, int minY, int maxX, int maxY) {}

    public void disableScissor() {}

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        strings.add(text);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        strings.add(Font.plain(text));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height,
                     int textureWidth, int textureHeight) {
        textures.add(atlasLocation);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        textures.add(atlasLocation);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        // Records a copy instead of drawing, unlike Minecraft, which renders the item.
        if (!stack.isEmpty()) items.add(stack.copy());
    }
}
