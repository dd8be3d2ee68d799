/*
 * Draws animated DecoBlocks as block-entity geometry: only while the state's ANIMATING flag is on,
 * it renders the block's model through a pose built from the frame the block entity reports for
 * the current partial tick. The frame's translation, rotation and scale are given in the block's
 * north-facing design space and are turned to match the block's facing before drawing.
 */
package com.pelvarel.decoween.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.DecoBlockEntity;
import com.pelvarel.decoween.block.Geo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/** Renderiza los DecoBlock animados: el modelo en reposo transformado con la frame actual. */
public class AnimRenderer implements BlockEntityRenderer<DecoBlockEntity> {
    public AnimRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(DecoBlockEntity be, float partial, PoseStack pose, MultiBufferSource buffers,
                       int light, int overlay) {
        BlockState state = be.getBlockState();
        if (!(state.getBlock() instanceof DecoBlock block)
                || !block.spec.animated || !state.getValue(DecoBlock.ANIMATING)) return;
        // The model is looked up for the same state with ANIMATING cleared, so the frame moves the
        // geometry the block has at rest.
        BlockState clean = state.setValue(DecoBlock.ANIMATING, false);
        BlockRenderDispatcher disp = Minecraft.getInstance().getBlockRenderer();
        var model = disp.getBlockModel(clean);
        // The frame index comes from the block entity at this partial tick; if the list holds null
        // there, the model is drawn untransformed.
        double[][] f = block.spec.animFrames.get(be.frameAt(partial));
        pose.pushPose();
        if (f != null) {
            float a = Geo.angle(Geo.facing(state));
            // The order is: move to the block centre, turn by the facing angle, apply the frame,
            // turn back, move back. So for a south-facing block (180°), a frame translation of
            // +0.1 on x moves the model 0.1 toward -x in the world.
            pose.translate(0.5, 0.5, 0.5);
            pose.mulPose(Axis.YP.rotationDegrees(a));
            // frame: [traslación, rotación XYZ en grados, escala]
            pose.translate(f[0][0], f[0][1], f[0][2]);
            pose.mulPose(Axis.XP.rotationDegrees((float) f[1][0]));
            pose.mulPose(Axis.YP.rotationDegrees((float) f[1][1]));
            pose.mulPose(Axis.ZP.rotationDegrees((float) f[1][2]));
            pose.scale((float) f[2][0], (float) f[2][1], (float) f[2][2]);
            pose.mulPose(Axis.YP.rotationDegrees(-a));
            pose.translate(-0.5, -0.5, -0.5);
        }
        // Only "translucent" gets the translucent sheet; any other value, solid included, uses the
        // cutout sheet.
        boolean trans = "translucent".equals(block.spec.render);
        var consumer = buffers.getBuffer(trans ? Sheets.translucentCullBlockSheet()
                : Sheets.cutoutBlockSheet());
        disp.getModelRenderer().renderModel(pose.last(), consumer, clean, model,
                1f, 1f, 1f, light, overlay);
        pose.popPose();
    }

    // la animación se dibuja hasta 96 bloques (el defecto es 64)
    @Override public int getViewDistance() { return 96; }
}
