// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Only a few items exist here, all plain Item or BlockItem instances, whereas Minecraft gives air,
 * dyes, bone meal, shears, flint and steel and fire charges their own item classes.
 */
public class Items {
    public static final Item AIR = registerItem("air", new Properties());
    public static final Item STONE_BRICKS = registerBlock(Blocks.STONE_BRICKS);
    public static final Item GRASS_BLOCK = registerBlock(Blocks.GRASS_BLOCK);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item CRAFTING_TABLE = registerBlock(Blocks.CRAFTING_TABLE);
    /**
     * Minecraft gives flint and steel 64 durability rather than only a stack size of one, and
     * shears 238.
     */
    public static final Item FLINT_AND_STEEL = registerItem("flint_and_steel", new Properties().stacksTo(1));
    public static final Item IRON_INGOT = registerItem("iron_ingot", new Properties());
    public static final Item STICK = registerItem("stick", new Properties());
    public static final Item STRING = registerItem("string", new Properties());
    public static final Item FEATHER = registerItem("feather", new Properties());
    public static final Item PAPER = registerItem("paper", new Properties());
    public static final Item BONE_MEAL = registerItem("bone_meal", new Properties());
    public static final Item ORANGE_DYE = registerItem("orange_dye", new Properties());
    public static final Item MAGENTA_DYE = registerItem("magenta_dye", new Properties());
    public static final Item LIGHT_BLUE_DYE = registerItem("light_blue_dye", new Properties());
    public static final Item YELLOW_DYE = registerItem("yellow_dye", new Properties());
    public static final Item LIME_DYE = registerItem("lime_dye", new Properties());
    public static final Item CYAN_DYE = registerItem("cyan_dye", new Properties());
    public static final Item PURPLE_DYE = registerItem("purple_dye", new Properties());
    public static final Item BLUE_DYE = registerItem("blue_dye", new Properties());
    public static final Item GREEN_DYE = registerItem("green_dye", new Properties());
    public static final Item RED_DYE = registerItem("red_dye", new Properties());
    public static final Item BONE = registerItem("bone", new Properties());
    public static final Item SUGAR = registerItem("sugar", new Properties());
    public static final Item SHEARS = registerItem("shears", new Properties().stacksTo(1));
    public static final Item FIRE_CHARGE = registerItem("fire_charge", new Properties());

    private static Item registerBlock(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Properties()));
    }

    private static Item registerItem(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, name, new Item(properties));
    }
}
