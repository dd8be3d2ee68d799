/*
 * Item that opens the guide screen when used: the client runs the Decoween.openGuide hook, and
 * both sides report success with the held stack.
 */
package com.pelvarel.decoween.item;

import com.pelvarel.decoween.Decoween;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** La guía: al usarla en el cliente abre su pantalla (Decoween.openGuide). */
public class GuideItem extends Item {
    public GuideItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The hook runs only on the client; the server just returns.
        if (level.isClientSide) Decoween.openGuide.run();
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
