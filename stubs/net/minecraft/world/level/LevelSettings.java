// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public final class LevelSettings {
    private final GameType gameType;
    private final GameRules gameRules;

    /**
     * Only the game type and rules are kept; Minecraft keeps the other arguments as well.
     */
    public LevelSettings(String levelName, GameType gameType, boolean hardcore, Difficulty difficulty,
            boolean allowCommands, GameRules gameRules, WorldDataConfiguration dataConfiguration) {
        this.gameType = gameType;
        this.gameRules = gameRules;
    }

    public GameType gameType() {
        return gameType;
    }

    public GameRules gameRules() {
        return gameRules;
    }
}
