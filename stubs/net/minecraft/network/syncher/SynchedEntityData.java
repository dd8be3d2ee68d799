// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    private final SyncedDataHolder entity;

    private SynchedEntityData(SyncedDataHolder entity) {
        this.entity = entity;
    }

    public static class Builder {
        private final SyncedDataHolder entity;

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(entity);
        }
    }
}
