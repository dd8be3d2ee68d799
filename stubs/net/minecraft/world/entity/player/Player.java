// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    public final List<Component> shownMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // All damage is refused while invulnerable here, whereas Minecraft still lets damage types
        // tagged as bypassing invulnerability through.
        return !abilities.invulnerable && super.hurt(source, amount);
    }

    public void displayClientMessage(Component chatComponent, boolean actionBar) {
        shownMessages.add(chatComponent);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getSelected();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        // The hand is ignored and the selected slot is always written, while Minecraft writes the
        // offhand slot for OFF_HAND.
        inventory.setItem(inventory.selected, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties foodProperties) {
        foodData.eat(foodProperties);
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 0.5F,
                level.random.nextFloat() * 0.1F + 0.9F);
        return super.eat(level, food, foodProperties);
    }
}
