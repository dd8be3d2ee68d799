/*
 * Client-side tests that drive the simulated client `mc` and check what reaches its screen,
 * particle engine and block model renderer. They cover the guide item and its screen, ambient and
 * server-sent particles, and the scarecrow's rotated draw. The last test runs the tour in a child
 * JVM that writes screenshots and a log. Particle internals are read by reflection so that sprite
 * names, colours, positions and sizes can be compared directly.
 */
package com.pelvarel.decoween;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.client.GuideScreen;
import com.pelvarel.decoween.client.fx.FxParticle;
import com.pelvarel.decoween.compat.V;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest extends Sim {
    /**
     * Walks from the runtime class up through each superclass and returns the value of the first
     * declared field named n. It returns null if no class in the chain declares that field, so a
     * caller that dereferences the result then throws NullPointerException.
     */
    static Object field(Object o, String n) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                var x = c.getDeclaredField(n);
                x.setAccessible(true);
                return x.get(o);
            } catch (ReflectiveOperationException e) { }
        return null;
    }

    static List<String> sprites() {
        return mc.particleEngine.particles.stream().map(p -> {
            assertInstanceOf(FxParticle.class, p);
            // Keeps the text between the first and second single quote of the sprite's toString. A
            // string with no quote splits into one element, so index 1 throws
            // ArrayIndexOutOfBoundsException.
            return field(p, "sprite").toString().split("'")[1];
        }).toList();
    }

    /**
     * These are the strings recorded for the last drawn frame, so each check below first runs
     * ticks(1) after a click or scroll to read a frame drawn after that input.
     */
    static List<String> drawn() { return mc.lastFrame.strings; }

    @Test
    void guideItemOpensTheGuideScreen() {
        var s = new ItemStack(V.item("decoween:guide"));
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, s);
        // Using the guide item is expected to open the screen on the client by setting mc.screen.
        s.use(mc.level, mc.player, InteractionHand.MAIN_HAND);
        assertInstanceOf(GuideScreen.class, mc.screen);
    }

    @Test
    void guideTabsPagesScrollAndClose() {
        mc.setScreen(new GuideScreen());
        var g = mc.screen;
        g.mouseClicked(107, 40, 0); // second tab
        ticks(1);
        assertTrue(drawn().containsAll(List.of("Pumpkins and Lights", "Jack o'Lantern", "Hanging Pumpkin")));
        g.mouseClicked(80, 105, 0); // first entry
        ticks(1);
        assertTrue(drawn().containsAll(List.of("The Jack", "o'Lantern")));
        assertTrue(drawn().stream().anyMatch(t -> t.startsWith("A carved pumpkin")));
        assertTrue(drawn().stream().noneMatch(t -> t.contains("embrujo.")));
        g.mouseClicked(191, 40, 0); // toys tab
        ticks(1);
        assertTrue(drawn().contains("Jack-in-the-Box"));
        assertFalse(drawn().contains("Ouija Board"));
        // A scroll delta of -9 moves the toys list far enough that the first entry leaves view and
        // the Ouija Board entry enters it.
        g.mouseScrolled(80, 150, 0, -9);
        ticks(1);
        assertFalse(drawn().contains("Jack-in-the-Box"));
        assertTrue(drawn().contains("Ouija Board"));
        // A click at (345, 15), the screen's top-right area, must close it; Escape (key code 256)
        // must do the same on a fresh screen.
        g.mouseClicked(345, 15, 0);
        assertNull(mc.screen);
        mc.setScreen(new GuideScreen());
        mc.screen.keyPressed(256, 0, 0); // Escape
        assertNull(mc.screen);
    }

    @Test
    void ambientAndHauntSpawnFxParticlesOnTheClient() {
        place("ward_lantern", O);
        use(O);
        place("gravestone_cross", O.offset(2, 0, 0));
        night();
        // Clearing particles and fixing the seed makes one tick's spawns deterministic: one glow
        // from the lit lantern, then one grave mist from the gravestone at night.
        mc.particleEngine.particles.clear();
        mc.level.random.setSeed(1);
        ticks(1);
        assertEquals(List.of("decoween:glow", "decoween:grave_mist"), sprites());
        assertEquals(List.of(), fx());
    }

    @Test
    void shelfFxSentByTheServerReachTheClientWithTheirOptions() {
        place("potion_shelf", O);
        mc.particleEngine.particles.clear();
        use(O); // brew 1: tinted vapour, spread 0.2 around three points
        assertEquals(List.of("decoween:brew_vapor", "decoween:brew_vapor", "decoween:brew_vapor"), sprites());
        // Index 1 is the middle of the three vapour particles. The colour fields come back boxed,
        // so comparing them as Object arrays uses equals and needs exact float values.
        Particle p = mc.particleEngine.particles.get(1);
        assertArrayEquals(new Object[] {.7f, .35f, 1f, .6f}, new Object[] {field(p, "rCol"), field(p, "gCol"), field(p, "bCol"), field(p, "alpha")});
        double x = (double) field(p, "x");
        // The spread must have moved the particle off the centre 0.5, but by no more than 0.2.
        assertTrue(x != .5 && Math.abs(x - .5) <= .2);
        mc.particleEngine.particles.clear();
        use(O); // brew 2: bubbles of size 0.5
        // The boxed Float quadSize is compared with .5f through equals, so it must match exactly.
        assertEquals(.5f, field(mc.particleEngine.particles.get(0), "quadSize"));
    }

    @Test
    void scarecrowAnimationDrawnRotatedThenStops() {
        place("scarecrow", O);
        use(O);
        assertTrue(at(O).getValue(DecoBlock.ANIMATING));
        var d = mc.getBlockRenderer().getModelRenderer().draws;
        d.clear();
        ticks(1);
        // A 6 degree tilt turns the unit up vector so that its y becomes cos 6°, about 0.99452.
        // This shows the first animated draw is already rotated.
        assertEquals(Math.cos(Math.toRadians(6)), d.get(0).pose().transformDirection(new Vector3f(0, 1, 0)).y, 1e-5);
        // After 19 ticks in all the flag is cleared, and the next tick must record no draw at all.
        ticks(18);
        assertFalse(at(O).getValue(DecoBlock.ANIMATING));
        d.clear();
        ticks(1);
        assertEquals(List.of(), d);
    }

    @Test
    void devTourShootsEveryRowAndLogsTheLight(@TempDir Path t) throws Exception {
        Path log = t.resolve("log"), s = t.resolve("screenshots");
        // Starts a child JVM with the same executable and classpath, with the tour flag set and
        // the game directory set to the temp dir. Its stdout and stderr both go to the log file.
        Process p = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), "-cp",
                System.getProperty("java.class.path"), "-Ddecoween.tour=true", "-Ddecoween.gameDir=" + t,
                "com.pelvarel.decoween.start.DecoweenStart").redirectErrorStream(true).redirectOutput(log.toFile()).start();
        try {
            assertTrue(p.waitFor(3, TimeUnit.MINUTES));
        } finally {
            // Runs even if waitFor times out or is interrupted, so no child process outlives the
            // test.
            p.destroyForcibly();
        }
        assertEquals(0, p.exitValue());
        // The count must be exact: 7 rows times 3 shots (day, night, use) plus the guide and items
        // shots gives 23 entries.
        assertEquals(7 * 3 + 2, s.toFile().list().length); // 48 pieces in 7 rows
        for (int i = 0; i < 7; i++)
            for (String k : List.of("dia", "noche", "uso"))
                assertTrue(Files.isRegularFile(s.resolve("fila0" + i + "_" + k + ".png")));
        assertTrue(Files.isRegularFile(s.resolve("grimorio.png")) && Files.isRegularFile(s.resolve("objetos.png")));
        assertTrue(Files.readString(log).contains("INFO Decoween - luz "));
    }
}
