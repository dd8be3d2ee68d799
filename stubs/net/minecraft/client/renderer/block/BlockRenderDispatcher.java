// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final Map<BlockState, BakedModel> models = new HashMap<>();
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BakedModel getBlockModel(BlockState state) {
        // An empty model per state, unlike Minecraft's baked model lookup.
        return models.computeIfAbsent(state, s -> new BakedModel() {});
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
