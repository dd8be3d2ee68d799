// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Only the 36 main slots exist here, while Minecraft's inventory also holds armor and offhand
     * slots.
     */
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public void setItem(int index, ItemStack stack) {
        items.set(index, stack);
    }

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack stack : items) {
            if (stack.getItem().equals(item)) count += stack.getCount();
        }
        return count;
    }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) moveInto(slot, stack);
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (!items.get(i).isEmpty()) continue;
            items.set(i, stack.copyWithCount(0));
            moveInto(items.get(i), stack);
        }
        if (player.hasInfiniteMaterials()) stack.setCount(0);
        return stack.isEmpty();
    }

    private static void moveInto(ItemStack slot, ItemStack stack) {
        int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
        slot.grow(moved);
        stack.shrink(moved);
    }
}
