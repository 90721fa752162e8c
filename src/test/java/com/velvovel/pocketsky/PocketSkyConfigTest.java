/*
 * Checks PocketSkyConfig on its own against the shared host. It covers how preset names normalize,
 * which option writes setBoolean lets through, and that the live setting and the saved file both
 * ignore edits made to a copy.
 */
package com.velvovel.pocketsky;

import static com.velvovel.pocketsky.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PocketSkyConfigTest {
    /** The config dir is fixed when PocketSkyConfig loads, so the host's game dir is set first. */
    @BeforeAll
    static void startTheHost() {
        // Reading HOST runs TestHost's static block, which writes the game dir and skies.json
        // before any test touches PocketSkyConfig.
        assertNotNull(HOST);
    }

    @Test
    void presetNamesTakeAliasesAnyCaseAndBlanksAndFallBackOnlyWhenNormalizing() {
        String[][] aliases = {{"blood", "crimsonmoon"}, {"crimson", "crimsonmoon"}, {"storm", "stormlight"},
            {"aquatic", "abyssal"}, {"oceanic", "abyssal"}, {"astral", "starfall"}, {"  Voidred ", "voidred"}};
        for (String[] alias : aliases) {
            // Upper-casing each alias shows that case is ignored, so "STORM" gives stormlight and
            // "  VOIDRED " loses its blanks.
            assertEquals(alias[1], PocketSkyConfig.normalizePreset(alias[0].toUpperCase()));
            assertTrue(PocketSkyConfig.isKnownPresetInput(alias[0]));
        }
        for (String unknown : new String[] {null, " ", "nope"}) {
            // Null, blank or unknown input still normalizes to crimsonmoon, yet is never reported
            // as known.
            assertEquals("crimsonmoon", PocketSkyConfig.normalizePreset(unknown));
            assertFalse(PocketSkyConfig.isKnownPresetInput(unknown));
        }
    }

    @Test
    void setBooleanSavesOnlyAKnownOptionOfAConfiguredDimension() throws Exception {
        PocketSkyConfig.set("minecraft:overworld", "toxic");
        String before = config();
        PocketSkyConfig.setBoolean("minecraft:overworld", "bogus", false);
        PocketSkyConfig.setBoolean("unset:world", "night", false);
        // Neither the bogus option nor the unconfigured dimension may change a byte of the file.
        assertEquals(before, config());
        assertNull(PocketSkyConfig.getSetting("unset:world"));
        PocketSkyConfig.setBoolean("minecraft:overworld", "clouds", false);
        assertFalse(saved("minecraft:overworld").get("noClouds").getAsBoolean());
    }

    @Test
    void editsToACopyNeverReachTheStoreOrTheFile() throws Exception {
        PocketSkyConfig.set("minecraft:overworld", "eclipse");
        // The object from getSetting is edited too, and the assert below shows that this edit
        // doesn't reach the store either.
        PocketSkyConfig.getSetting("minecraft:overworld").forceNight = false;
        PocketSkyConfig.copySettings().get("minecraft:overworld").preset = "toxic";
        PocketSkyConfig.save();
        assertTrue(PocketSkyConfig.getSetting("minecraft:overworld").forceNight);
        assertEquals("eclipse", saved("minecraft:overworld").get("preset").getAsString());
        assertTrue(saved("minecraft:overworld").get("forceNight").getAsBoolean());
    }
}
