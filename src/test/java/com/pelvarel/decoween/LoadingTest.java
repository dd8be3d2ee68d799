/*
 * Registration tests. Every catalog spec must become a DecoBlock with a matching block item, and
 * the extra items, block entity type, seat entity, fx particle type and creative tab must be
 * registered. The tab must list every item in catalog order, and fire odds must follow each spec's
 * flammable pair.
 */
package com.pelvarel.decoween;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.pelvarel.decoween.block.BlockSpec;
import com.pelvarel.decoween.block.DecoBlock;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;

import org.junit.jupiter.api.Test;

class LoadingTest extends Sim {
    static ResourceLocation rl(String path) { return ResourceLocation.fromNamespaceAndPath("decoween", path); }

    @Test
    void registersEveryPieceItemAndType() {
        assertEquals(48, Content.SPECS.size());
        for (String id : Content.SPECS.keySet()) {
            // The instanceof pattern binds b so that the id check runs on the same lookup.
            assertTrue(BuiltInRegistries.BLOCK.get(rl(id)) instanceof DecoBlock b && b.spec.id.equals(id), id);
            assertSame(BuiltInRegistries.BLOCK.get(rl(id)).asItem(), BuiltInRegistries.ITEM.get(rl(id)));
        }
        for (String id : List.of("guide", "pumpkin_candy", "eyeball_lollipop", "bat_gummy", "cursed_candy"))
            assertNotNull(BuiltInRegistries.ITEM.get(rl(id)), id);
        assertSame(Content.BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(rl("piece")));
        assertSame(Content.SEAT.get(), BuiltInRegistries.ENTITY_TYPE.get(rl("seat")));
        assertSame(Content.FX.get(), BuiltInRegistries.PARTICLE_TYPE.get(rl("fx")));
        assertSame(Content.TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(rl("decoween")));
        // solo las piezas con tick o animación llevan BlockEntity
        assertTrue(Content.BLOCK_ENTITY.get().isValid(Content.block("candy_bowl").defaultBlockState()));
        assertFalse(Content.BLOCK_ENTITY.get().isValid(Content.block("coffin").defaultBlockState()));
    }

    @Test
    void creativeTabListsEveryItemInOrder() {
        CreativeModeTab tab = Content.TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(null, false, null));
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // The tab must follow the insertion order of Content.ITEMS; 53 is the 48 pieces plus the 5
        // extra items checked above.
        assertEquals(Content.ITEMS.values().stream().map(Supplier::get).toList(), shown);
        assertEquals(53, shown.size());
        assertSame(Content.block("jack_o_lantern").asItem(), tab.getIconItem().getItem());
    }

    @Test
    void flammablePiecesBurnWithTheCatalogValues() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        int n = 0;
        for (BlockSpec s : Content.SPECS.values()) {
            var st = Content.block(s.id).defaultBlockState();
            // Flammable holds [ignite odds, burn odds]; a spec without it must have 0 for both.
            JsonArray f = s.json.has("flammable") ? s.json.getAsJsonArray("flammable") : null;
            assertEquals(f == null ? 0 : f.get(0).getAsInt(), fire.getIgniteOdds(st), s.id);
            assertEquals(f == null ? 0 : f.get(1).getAsInt(), fire.getBurnOdds(st), s.id);
            if (f != null) n++;
        }
        // At least four flammable pieces must exist, so the loop above checks some non-zero
        // values.
        assertTrue(n >= 4);
    }
}
