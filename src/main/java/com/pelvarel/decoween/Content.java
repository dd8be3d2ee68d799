/*
 * Reads the block and item catalogues from the JSON spec and registers every piece through the
 * platform layer, keeping lazy suppliers keyed by id. For each block entry it parses a BlockSpec,
 * registers the block built from it, and registers a BlockItem under the same id. Item entries
 * become either a guide item or a candy item. It then registers one shared block entity type
 * limited to ticking or animated pieces, the seat entity, the particle type and a creative tab
 * listing every registered item. register must run before anything reads the maps or calls the
 * suppliers.
 */
package com.pelvarel.decoween;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.decoween.block.BlockSpec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.DecoBlockEntity;
import com.pelvarel.decoween.compat.FxOptions;
import com.pelvarel.decoween.entity.SeatEntity;
import com.pelvarel.decoween.item.CandyItem;
import com.pelvarel.decoween.item.GuideItem;
import com.pelvarel.decoween.platform.Platform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Registros desde el catálogo JSON: cada pieza de blocks.json → Block+BlockItem,
 * cada entrada de items.json → Item (caramelo o guía), el BlockEntity central ("piece"),
 * la entidad asiento, las partículas y la pestaña creativa.
 */
public final class Content {

    /**
     * Insertion-ordered so iteration follows file order: ITEMS holds the block items first and
     * then the items.json entries, and the creative tab shows them in that order.
     */
    public static final Map<String, BlockSpec> SPECS = new LinkedHashMap<>();
    public static final Map<String, Supplier<Block>> BLOCKS = new LinkedHashMap<>();
    public static final Map<String, Supplier<Item>> ITEMS = new LinkedHashMap<>();

    public static Supplier<BlockEntityType<DecoBlockEntity>> BLOCK_ENTITY;
    public static Supplier<EntityType<SeatEntity>> SEAT;

    public static Supplier<FxOptions.Type> FX;
    public static Supplier<CreativeModeTab> TAB;

    private Content() {}

    static void register() {
        Platform pl = Platform.get();

        JsonArray blockDefs = Spec.load("blocks.json").getAsJsonArray();
        for (JsonElement e : blockDefs) {
            BlockSpec s = new BlockSpec(e.getAsJsonObject());
            // A repeated id replaces the earlier map entry, so only the last spec with that id
            // stays in SPECS, BLOCKS and ITEMS.
            SPECS.put(s.id, s);
            Supplier<Block> b = pl.register(Registries.BLOCK, s.id, () -> DecoBlock.create(s));
            BLOCKS.put(s.id, b);
            // The item lambda resolves the block supplier only when the item is created, so the
            // block must already be registered at that point.
            ITEMS.put(s.id,
                    pl.register(Registries.ITEM, s.id, () -> new BlockItem(b.get(), new Item.Properties())));
        }

        JsonArray itemDefs = Spec.load("items.json").getAsJsonArray();
        for (JsonElement e : itemDefs) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            if (Spec.bool(o, "guide", false)) {
                ITEMS.put(id, pl.register(Registries.ITEM, id,
                        () -> new GuideItem(new Item.Properties().stacksTo(1))));
            } else {
                // The whole JSON object is handed to CandyItem, which reads its own fields from
                // it.
                ITEMS.put(id, pl.register(Registries.ITEM, id, () -> new CandyItem(o)));
            }
        }

        // BlockEntity solo para piezas que tienen tick o animación; el resto,
        // sin entidad, aunque tenga propiedades.
        List<Supplier<Block>> withEntity = new ArrayList<>();
        for (var e : SPECS.entrySet()) {
            BlockSpec s = e.getValue();
            // Pieces with neither a tick range nor anim frames are left out of the block entity
            // type, even if they declare props.
            if (s.tick == null && !s.animated) continue;
            withEntity.add(BLOCKS.get(e.getKey()));
        }
        // The list is captured by the lambda, and each block supplier is called only when the type
        // is built.
        BLOCK_ENTITY = pl.register(Registries.BLOCK_ENTITY_TYPE, "piece",
                () -> BlockEntityType.Builder
                        .of(DecoBlockEntity::new, withEntity.stream()
                                .map(Supplier::get).toArray(Block[]::new))
                        .build(null));

        SEAT = pl.register(Registries.ENTITY_TYPE, "seat", () ->
                EntityType.Builder.of(SeatEntity::new, MobCategory.MISC)
                        .sized(0.1F, 0.1F)
                        .noSummon()
                        .clientTrackingRange(8)
                        .build("seat"));

        // Partículas FX
        FX = pl.register(Registries.PARTICLE_TYPE, "fx", FxOptions.Type::new);

        TAB = pl.register(Registries.CREATIVE_MODE_TAB, "decoween", () ->
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup.decoween"))
                        .icon(() -> new ItemStack(ITEMS.get("jack_o_lantern").get()))
                        .displayItems((params, out) ->
                                ITEMS.values().forEach(i -> out.accept(i.get())))
                        .build());
    }

    /** Bloque por id de blocks.json (acepta "x" o "decoween:x"); null si no existe. */
    public static DecoBlock block(String id) {
        // Strips the mod prefix, so "decoween:x" becomes "x"; a bare "x" or an id with any other
        // namespace is looked up unchanged.
        String key = id.startsWith(Decoween.MOD_ID + ":")
                ? id.substring(Decoween.MOD_ID.length() + 1) : id;
        Supplier<Block> s = BLOCKS.get(key);
        // The cast relies on every BLOCKS entry having been created by DecoBlock.create.
        return s == null ? null : (DecoBlock) s.get();
    }
}
