// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, boolean canAlwaysEat) {
    public static class Builder {
        private int nutrition;
        private boolean canAlwaysEat;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float saturationModifier) {
            return this;
        }

        public Builder alwaysEdible() {
            this.canAlwaysEat = true;
            return this;
        }

        public Builder fast() {
            return this;
        }

        public FoodProperties build() {
            return new FoodProperties(nutrition, canAlwaysEat);
        }
    }
}
