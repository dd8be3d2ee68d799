// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine(null);
    public Screen screen;
    public ClientLevel level;
    public LocalPlayer player;
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    public GuiGraphics lastFrame;
    /**
     * Fixed at 854 by 480 in this stub; the game sizes its main target to the window.
     */
    private final RenderTarget mainRenderTarget = new MainTarget(854, 480);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    private IntegratedServer singleplayerServer;
    private volatile boolean running = true;
    private boolean pause;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void run() {
        while (running) runTick(true);
    }

    public void stop() {
        running = false;
    }

    public void tell(Runnable task) {
        pendingRunnables.add(task);
    }

    /**
     * In this stub each call runs exactly one client tick and at most one server tick, unlike the
     * game, whose timer runs as many ticks as elapsed time allows.
     */
    public void runTick(boolean renderLevel) {
        Runnable task;
        while ((task = pendingRunnables.poll()) != null) task.run();
        pause = singleplayerServer != null && screen != null && screen.isPauseScreen();
        if (singleplayerServer != null && !pause) singleplayerServer.tickServer(() -> true);
        tick();
        render(renderLevel);
    }

    private void tick() {
        if (level != null && !pause) {
            level.tickBlockEntities();
            particleEngine.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @SuppressWarnings("unchecked")
    private void render(boolean renderLevel) {
        // In this stub vertices go to a consumer that drops them, so nothing is drawn.
        VertexConsumer sink = new VertexConsumer() {};
        if (renderLevel && level != null) for (BlockEntity be : level.getBlockEntities()) {
            var renderer = (BlockEntityRenderer<BlockEntity>) blockEntityRenderers.get(be.getType());
            if (renderer == null) continue;
            BlockPos pos = be.getBlockPos();
            PoseStack pose = new PoseStack();
            pose.translate(pos.getX(), pos.getY(), pos.getZ());
            // In this stub sky light is fixed at full and only block light comes from the level,
            // unlike the game's level light lookup.
            int light = 15 << 20 | level.getBrightness(LightLayer.BLOCK, pos) << 4;
            renderer.render(be, 0.0F, pose, type -> sink, light, 10 << 16);
        }
        lastFrame = new GuiGraphics(this);
        if (screen != null) screen.render(lastFrame, 0, 0, 0.0F);
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        if (screen == null && level == null) screen = new TitleScreen();
        this.screen = screen;
        if (screen != null) screen.init(this, mainRenderTarget.width / 2, mainRenderTarget.height / 2);
    }

    /**
     * Always null in this stub; the game returns the overlay being shown, such as the loading
     * overlay.
     */
    public Overlay getOverlay() {
        return null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows(this);
    }

    public void doWorldLoad(IntegratedServer server) {
        singleplayerServer = server;
        ServerLevel overworld = server.overworld();
        BlockPos spawn = overworld.getSharedSpawnPos();
        level = new ClientLevel(overworld);
        overworld.client = level;
        player = new LocalPlayer(level, "Dev");
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        server.getDefaultGameType().updatePlayerAbilities(player.getAbilities());
        level.addEntity(player);
        particleEngine.setLevel(level);
        server.tickServer(() -> true);
        ServerPlayer serverPlayer = new ServerPlayer(server, overworld, "Dev");
        serverPlayer.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        serverPlayer.gameMode.changeGameModeForPlayer(server.getDefaultGameType());
        server.getPlayerList().placeNewPlayer(serverPlayer);
        setScreen(null);
    }

    public void disconnect() {
        IntegratedServer server = singleplayerServer;
        singleplayerServer = null;
        if (server != null) {
            server.stopServer();
            server.overworld().client = null;
        }
        level = null;
        player = null;
        particleEngine.setLevel(null);
        setScreen(null);
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
