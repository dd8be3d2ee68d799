package com.pelvarel.decoween.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.Decoween;
import com.pelvarel.decoween.block.BlockSpec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.Multi;
import com.pelvarel.decoween.compat.client.VClient;
import com.pelvarel.decoween.logic.Logic;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Tour de desarrollo (propiedad del sistema {@code decoween.tour}): crea un mundo de prueba,
 * coloca todos los bloques en filas de 14 de ancho y captura cada fila de día, de noche y
 * tras usar sus bloques; al final captura la guía y una hoja con todos los objetos.
 */
public final class DevTour {
    /**
     * This is read once when the class loads. Without -Ddecoween.tour=true every tick returns at
     * once.
     */
    private static final boolean ON = Boolean.getBoolean("decoween.tour");
    private static final int GROUND = -60;
    private static final int ROW_WIDTH = 14;

    private DevTour() {}

    /**
     * A step runs first, and then the tour waits delay ticks before taking the next one.
     */
    private record Step(int delay, Runnable run) {}
    private static final Deque<Step> STEPS = new ArrayDeque<>();
    private static int waiting;
    private static boolean started;
    private static int bootTicks;
    private static boolean planned;
    private static final List<List<BlockPos>> ROWS = new ArrayList<>();
    private static final List<Integer> ROW_X = new ArrayList<>();

    public static void clientTick() {
        if (!ON) return;
        Minecraft mc = Minecraft.getInstance();
        if (!started) {
            // The tour waits for the title screen (a screen, no world, no loading overlay), then
            // 40 more ticks, before creating the world.
            if (mc.screen != null && mc.level == null && mc.getOverlay() == null && ++bootTicks > 40) {
                started = true;
                // nombre único por ejecución
                String name = "decoween_tour_" + System.currentTimeMillis();
                // World creation is queued on the client thread instead of being run inside this
                // tick.
                mc.tell(() -> VClient.createTestWorld(mc, name));
            }
            return;
        }
        if (!planned) {
            // Planning waits until the player, level and integrated server all exist, and happens
            // once.
            if (mc.player == null || mc.level == null || mc.getSingleplayerServer() == null) return;
            planned = true;
            mc.options.pauseOnLostFocus = false; // la ventana sin foco no debe pausar el tour
            plan(mc);
            waiting = 60;
        }
        // With delay d, the next step runs d + 1 ticks later: d ticks counting down, then the
        // poll.
        if (waiting > 0) { waiting--; return; }
        Step s = STEPS.poll();
        // An empty queue leaves the tour idle.
        if (s == null) return;
        try {
            s.run().run();
        } catch (RuntimeException e) {
            Decoween.LOG.error("Decoween tour", e);
        }
        waiting = s.delay();
    }

    /** Ejecuta en el hilo del servidor integrado. */
    private static void server(Runnable r) {
        // This works only in single player. The runnable runs later on the server thread, which is
        // why the steps after it wait ticks.
        MinecraftServer srv = Minecraft.getInstance().getSingleplayerServer();
        srv.execute(r);
    }

    private static void step(int wait, Runnable run) {
        STEPS.add(new Step(wait, run));
    }

    private static int width(BlockSpec s) {
        // Width counts the x range of the cells together with column 0. Example: cells from x -1
        // to 2 give 4, and a spec without cells gives 1.
        if (s.cells.isEmpty()) return 1;
        int lo = 0, hi = 0;
        for (int[] c : s.cells) { lo = Math.min(lo, c[0]); hi = Math.max(hi, c[0]); }
        return hi - lo + 1;
    }

    private static void plan(Minecraft mc) {
        List<BlockPos> row = new ArrayList<>();
        int x = 0, z = 0;
        for (BlockSpec s : Content.SPECS.values()) {
            int w = width(s);
            // A new row starts when the next spec would pass 14 columns. A wider spec still gets a
            // row, because an empty row never wraps.
            if (x + w > ROW_WIDTH && !row.isEmpty()) {
                ROWS.add(row);
                ROW_X.add(x);
                row = new ArrayList<>();
                x = 0;
                z -= 8; // las filas van hacia el norte sin taparse
            }
            // The anchor goes where the cells fill columns x to x + w - 1: facing south turns a
            // cell's x to -x, so a facing spec sits at x + its highest cell x, any other at x - its
            // lowest. Ceiling blocks sit 2 higher to leave room for the stone bricks above them.
            int lo = 0, hi = 0;
            for (int[] c : s.cells) { lo = Math.min(lo, c[0]); hi = Math.max(hi, c[0]); }
            row.add(new BlockPos(x + (s.facing ? hi : -lo), GROUND + ("down".equals(face(s)) ? 2 : 0), z));
            // One empty column separates specs.
            x += w + 1;
        }
        ROWS.add(row);
        // ROW_X holds the row's used width, trailing gap included, and look() centres the camera
        // on half of it.
        ROW_X.add(x);

        // Placement walks ROWS with a counter into this list. This relies on SPECS iterating in
        // the same order as in the layout loop above.
        List<BlockSpec> specs = new ArrayList<>(Content.SPECS.values());
        // reglas de juego fijas, mediodía y colocación de todos los bloques mirando al sur
        step(60, () -> server(() -> {
            MinecraftServer srv = Minecraft.getInstance().getSingleplayerServer();
            ServerLevel level = srv.overworld();
            // Daylight cycle, weather and mob spawning are off so that every shot has the same
            // light and no mobs.
            level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, srv);
            level.getGameRules().getRule(GameRules.RULE_WEATHER_CYCLE).set(false, srv);
            level.getGameRules().getRule(GameRules.RULE_DOMOBSPAWNING).set(false, srv);
            level.setDayTime(6000); // mediodía
            int k = 0;
            for (List<BlockPos> list : ROWS) {
                for (BlockPos cellPos : list) {
                    BlockSpec s = specs.get(k++);
                    DecoBlock block = Content.block(s.id);
                    BlockState state = block.defaultBlockState();
                    // Blocks face south, toward the camera.
                    if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
                        state = state.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
                    String f = face(s);
                    // Wall blocks get stone bricks behind them to the north, and ceiling blocks
                    // get them above.
                    if ("side".equals(f)) level.setBlock(cellPos.north(), Blocks.STONE_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                    else if ("down".equals(f)) level.setBlock(cellPos.above(), Blocks.STONE_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                    level.setBlock(cellPos, state, Block.UPDATE_ALL);
                    // Extra parts are placed with the south facing set above.
                    if (s.parts > 1) Multi.placeParts(block, level, cellPos, state);
                }
            }
        }));

        // pasada 1 — de día
        for (int i = 0; i < ROWS.size(); i++) {
            int idx = i;
            step(1, () -> look(idx));
            // These idle ticks give the teleport, which goes through the server, time to land
            // before the shot.
            step(50, () -> {});
            // Names are zero-padded to two digits, so row 3 becomes fila03_dia.
            step(5, () -> shot("fila" + (idx < 10 ? "0" : "") + idx + "_dia"));
        }
        // volcado al log de la luz de bloque de los emisores
        step(1, () -> server(DevTour::logLight));
        // pasada 2 — lo mismo de noche
        step(1, () -> server(() -> Minecraft.getInstance().getSingleplayerServer()
                .overworld().setDayTime(18000)));
        for (int i = 0; i < ROWS.size(); i++) {
            int idx = i;
            step(1, () -> look(idx));
            step(40, () -> {});
            step(5, () -> shot("fila" + (idx < 10 ? "0" : "") + idx + "_noche"));
        }
        // pasada 3 — uso de cada objeto de la fila
        for (int i = 0; i < ROWS.size(); i++) {
            int idx = i;
            step(1, () -> look(idx));
            step(10, () -> server(() -> useRow(idx)));
            step(6, () -> {}); // tiempo a que el estado animando y la partícula se vean
            step(5, () -> shot("fila" + (idx < 10 ? "0" : "") + idx + "_uso"));
        }
        step(10, () -> Minecraft.getInstance().setScreen(new GuideScreen()));
        step(10, () -> shot("grimorio"));
        step(5, () -> Minecraft.getInstance().setScreen(new ItemSheet()));
        step(10, () -> shot("objetos"));
        step(5, () -> Minecraft.getInstance().stop());
    }

    /** Registra la luz de hasta 12 bloques emisores y de las celdas delante de ellos. */
    private static void logLight() {
        ServerLevel level = Minecraft.getInstance().getSingleplayerServer().overworld();
        int n = 0;
        for (List<BlockPos> list : ROWS)
            for (BlockPos p : list) {
                BlockState st = level.getBlockState(p);
                // n only grows on emitting blocks, so the first 12 emitters are logged and the
                // rest are skipped. Only the anchor cells listed in ROWS are checked.
                if (st.getLightEmission() <= 0 || n++ >= 12) continue;
                // Block light is read in the cell, 1 and 2 cells south (toward the camera), and on
                // the floor 2 cells south.
                Decoween.LOG.info("luz {} emite={} en={} delante={} 2delante={} suelo2={}",
                        BuiltInRegistries.BLOCK.getKey(st.getBlock()).getPath(),
                        st.getLightEmission(),
                        level.getBrightness(LightLayer.BLOCK, p),
                        level.getBrightness(LightLayer.BLOCK, p.south()),
                        level.getBrightness(LightLayer.BLOCK, p.south(2)),
                        level.getBrightness(LightLayer.BLOCK, p.south(2).below()));
            }
    }

    private static void useRow(int idx) {
        MinecraftServer srv = Minecraft.getInstance().getSingleplayerServer();
        ServerLevel level = srv.overworld();
        // The first player on the list is the single-player user.
        ServerPlayer player = srv.getPlayerList().getPlayers().get(0);
        for (BlockPos p : ROWS.get(idx)) {
            BlockState state = level.getBlockState(p);
            if (state.getBlock() instanceof DecoBlock block) {
                // se omiten asientos, portales y cebos
                if (block.spec.has("seat") || block.spec.json.toString().contains("\"portal\"")
                        || block.spec.json.toString().contains("\"lure\"")) continue;
                Logic.use(block, level, p, state, player);
            }
        }
    }

    /** Todos los objetos en cuadrícula, escalada para caber en la pantalla. */
    private static final class ItemSheet extends VClient.VScreen {
        ItemSheet() { super(Component.literal("Decoween")); }

        @Override
        protected void draw(GuiGraphics g, int mouseX, int mouseY, float partial) {
            g.fill(0, 0, width, height, 0xFF8B8B8B); // fondo gris
            int n = Content.ITEMS.size();
            // mayor escala (de 2 a 1) con la que todas las filas caben en alto
            float s = 2.0f;
            // Scales 2, 1.75, 1.5, 1.25 and 1 are tried in turn, and the first where rows × cell
            // fits in height - 8 wins; the loop stops at 1 even if nothing fits. Example: 100
            // items at width 808 and scale 2 give 22 columns, 5 rows and 180 pixels.
            while (s > 1f && Math.ceil(n / Math.floor((width - 8) / (18f * s))) * 18.0 * s > height - 8) {
                s -= 0.25f;
            }
            int cell = Math.round(18 * s);
            // Columns use the rounded cell size, with at least one column and a 4-pixel margin.
            int cols = Math.max(1, (width - 8) / cell);
            int i = 0;
            for (Supplier<Item> si : Content.ITEMS.values()) {
                int x = 4 + i % cols * cell, y = 4 + i / cols * cell;
                g.pose().pushPose();
                g.pose().translate(x, y, 0);
                g.pose().scale(s, s, 1f);
                g.renderItem(new ItemStack(si.get()), 0, 0);
                g.pose().popPose();
                i++;
            }
        }

        @Override
        protected boolean scrolled(double x, double y, double amount) {
            // Scrolling is reported as unhandled.
            return false;
        }
    }

    private static String face(BlockSpec s) {
        // Every spec JSON must have a "place" array. Only the first face of each entry counts:
        // "down" means ceiling, anything but "up" or "all" means wall, and if no entry decides the
        // result is floor.
        JsonArray place = s.json.getAsJsonArray("place");
        for (JsonElement e : place) {
            JsonElement f = e.getAsJsonObject().get("faces");
            if (f != null && f.isJsonArray() && f.getAsJsonArray().size() > 0) {
                String name = f.getAsJsonArray().get(0).getAsString();
                if (name.equals("down")) return "down";
                if (!name.equals("up") && !name.equals("all")) return "side";
            }
        }
        return "up";
    }

    // cámara: jugador en vuelo delante de la fila, mirando al norte, y sin HUD (F1)
    private static void look(int idx) {
        List<BlockPos> r = ROWS.get(idx);
        final double camX = ROW_X.get(idx) / 2.0;
        final double camZ = r.get(0).getZ() + 6.5;
        server(() -> {
            ServerPlayer p = Minecraft.getInstance().getSingleplayerServer()
                    .getPlayerList().getPlayers().get(0);
            // Flying keeps the player from falling between the teleport and the shot.
            p.getAbilities().flying = true;
            p.onUpdateAbilities();
            // The camera is 2.2 above the ground and 6.5 south of the row, with yaw 180 facing
            // north and pitch 12 looking down at the blocks.
            p.teleportTo(p.serverLevel(), camX, GROUND + 2.2, camZ, 180f, 12f);
        });
        // The HUD is hidden on the client at once, while the teleport arrives later from the
        // server.
        Minecraft.getInstance().options.hideGui = true;
    }

    private static void shot(String name) {
        Minecraft mc = Minecraft.getInstance();
        // The file goes to the screenshots folder under the game directory, and the result message
        // is dropped.
        Screenshot.grab(mc.gameDirectory, name + ".png", mc.getMainRenderTarget(), c -> {});
    }
}
