// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    private void add(int foodLevel, float saturationLevel) {
        this.foodLevel = Math.max(0, Math.min(20, foodLevel + this.foodLevel));
        this.saturationLevel = Math.max(0.0F, Math.min(this.foodLevel, saturationLevel + this.saturationLevel));
    }

    public void eat(int foodLevelModifier, float saturationLevelModifier) {
        add(foodLevelModifier, foodLevelModifier * saturationLevelModifier * 2.0F);
    }

    public void eat(FoodProperties food) {
        add(food.nutrition(), food.saturation());
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
