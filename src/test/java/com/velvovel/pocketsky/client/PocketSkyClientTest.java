/*
 * Checks what the client side does with the synced table, reading the host's frame and tick
 * reports and the client world's particle list. It covers which sky and cloud renderers are
 * registered, what a frame draws, which particles ticks spawn and that render state is restored.
 */
package com.velvovel.pocketsky.client;

import static com.velvovel.pocketsky.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_310;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PocketSkyClientTest {
    /**
     * The state every frame must end in, which equals the defaults the RenderSystem stub starts
     * with.
     */
    private static final String RESTORED = "Estado tras el frame: depthTest=true depthMask=true blend=false cull=true color=[1.0, 1.0, 1.0, 1.0]";

    @BeforeEach
    void inTheOverworld() {
        run("goto minecraft:overworld");
    }

    @Test
    void joinSyncsTheSavedTable() {
        // Taken just after the host started with an abyssal overworld, so this texture shows that
        // the saved table reached the client on join.
        assertTrue(RENDER_AT_START.contains("textura pocketsky:textures/sky/abyssal_sphere.png (encontrada)"), RENDER_AT_START);
    }

    @Test
    void startRegistersRenderersForThePocketDimensionsThatDrawNothingUnset() {
        String frame = run("goto pocket-repose:pocket_islands", "render");
        // The pocket dimension gets both renderers though it has no preset, and they draw nothing
        // before the state report.
        assertTrue(frame.startsWith("Cielo: renderer registrado\nNubes: renderer registrado\nEstado tras el frame"), frame);
    }

    @Test
    void eachSyncReplacesTheTableAndRegistersNewDimensionsOnce() {
        run("/pocketsky set minecraft:the_end toxic", "/pocketsky set minecraft:overworld eclipse", "render");
        assertEquals("toxic", PocketSkyClient.getSettingForWorldKey(key("minecraft:the_end")).preset());
        assertEquals("eclipse", PocketSkyClient.getSettingForCurrentDimension().preset());
        assertTrue(run("goto minecraft:the_end", "render").contains("textura pocketsky:textures/sky/toxic_sphere.png"));

        run("/pocketsky clear minecraft:the_end", "render");
        // The player is in the_end after the goto above, so clearing it leaves the current
        // dimension with no entry.
        assertNull(PocketSkyClient.getSettingForCurrentDimension());
        assertEquals("eclipse", PocketSkyClient.getSettingForWorldKey(key("minecraft:overworld")).preset());
    }

    @Test
    void atmosphereParticlesFallAroundThePlayerEverySecondTick() {
        assertTrue(run("/pocketsky set minecraft:overworld starfall", "tick 10").endsWith("Particulas: {field_22246=25, field_23114=12}"));
        for (class_638.Particle p : class_310.method_1551().field_1687.particles) {
            if (!p.type().name().equals("field_22246")) continue;
            // Falling particles stay within 17 blocks across and between heights 66 and 82.
            assertTrue(Math.abs(p.x()) <= 17 && Math.abs(p.z()) <= 17 && p.y() >= 66 && p.y() <= 82 && p.vy() < 0, p.toString());
        }
    }

    @Test
    void fogMotifsRiseAroundThePlayerEveryFifthTick() {
        String shown = run("/pocketsky set minecraft:overworld abyssal", "/pocketsky particles minecraft:overworld false", "tick 10");
        // With particles off, only the fog type remains.
        assertTrue(shown.endsWith("Particulas: {field_22249=12}"), shown);
        for (class_638.Particle p : class_310.method_1551().field_1687.particles) {
            // Fog motifs spread wider, within 27 blocks and between heights 64.45 and 73.45, and
            // they rise.
            assertTrue(Math.abs(p.x()) <= 27 && Math.abs(p.z()) <= 27 && p.y() >= 64.45 && p.y() <= 73.45 && p.vy() > 0, p.toString());
        }
        assertTrue(run("/pocketsky fog minecraft:overworld false", "tick 10").endsWith("Particulas: ninguna"));
    }

    @Test
    void skyIsALoweredDomeAndDiscWithThePresetsAlphaAndStateRestored() {
        String frame = run("/pocketsky set minecraft:overworld abyssal", "render");
        // The dome reaches down to y -58.47 and abyssal draws at alpha 0.96, while toxic below
        // draws at full alpha.
        assertTrue(frame.contains("Dibujo QUADS: 81920 vertices, y de -58.466633 a 134.0, textura pocketsky:textures/sky/abyssal_sphere.png (encontrada),"
                + " shader position_tex, color [1.0, 1.0, 1.0, 0.96]"), frame);
        assertTrue(frame.contains("Dibujo TRIANGLE_FAN: 258 vertices, y de -158.0 a -158.0, textura pocketsky:textures/sky/abyssal_under.png (encontrada)"), frame);
        assertTrue(frame.endsWith(RESTORED), frame);
        assertTrue(run("/pocketsky set minecraft:overworld toxic", "render").contains("color [1.0, 1.0, 1.0, 1.0]"));
    }

    @Test
    void onlyDimensionsWithPocketSkyRenderersLoseTheirClouds() {
        assertTrue(run("/pocketsky set minecraft:overworld toxic", "render").contains("Nubes: renderer registrado"));
        // A dimension that no renderer was registered for keeps the vanilla sky and clouds.
        assertEquals("vanilla sky\nvanilla clouds\n" + RESTORED, run("goto never:configured", "render"));
    }
}
