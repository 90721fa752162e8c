/*
 * Drives the mod through the host's typed commands and checks the replies, the skies.json under
 * TestHost.CONFIG and the table the client holds after a render. All tests share one host and one
 * file, so most of them set the dimensions they check instead of relying on what an earlier test
 * left behind.
 */
package com.velvovel.pocketsky;

import static com.velvovel.pocketsky.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.velvovel.pocketsky.client.PocketSkyClient;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PocketSkyModTest {
    /**
     * Every saved option key; a set makes all of them true, and each option command below must
     * flip only its own.
     */
    private static final String[] OPTIONS = {"forceNight", "protectNightMobs", "particles", "fogOverlay", "noClouds"};

    @BeforeEach
    void inTheOverworld() {
        // The host keeps one player across tests, so each test starts in the overworld whatever
        // the last one visited.
        run("goto minecraft:overworld");
    }

    @Test
    void startLoadsTheFileAndAMissingOneIsCreatedEmpty() throws Exception {
        // Captured as TestHost started, from the abyssal overworld it had written into the file
        // beforehand.
        assertTrue(CURRENT_AT_START.contains("cielo: abyssal"), CURRENT_AT_START);
        Files.delete(CONFIG);
        run("/pocketsky reload");
        // Whitespace is stripped so that the check ignores how the file is indented.
        assertEquals("{\"dimensions\":{}}", config().replaceAll("\\s", ""));
    }

    @Test
    void helpListsTheCommands() {
        assertTrue(run("/pocketsky help").contains("/pocketsky set <dimension> <preset> - aplica cielo + ambiente"));
    }

    @Test
    void currentShowsThePlayersDimensionAndNeedsAPlayer() {
        assertEquals("Dimension actual: minecraft:overworld | cielo: toxic | noche: true | mobs protegidos: true",
                run("/pocketsky set minecraft:overworld toxic", "/pocketsky current"));
        assertEquals("Dimension actual: unset:world | cielo: ninguno | noche: false | mobs protegidos: false",
                run("goto unset:world", "/pocketsky current"));
        // From the console there is no player, so current fails and the host's last result is 0.
        assertEquals("error: Este comando necesita un jugador.", run("console pocketsky current"));
        assertEquals(0, HOST.lastResult);
    }

    @Test
    void listShowsPresetsInOrderThenDimensions() throws Exception {
        Files.writeString(CONFIG, "{\"dimensions\": {}}");
        assertTrue(run("/pocketsky reload", "/pocketsky list").endsWith("No hay dimensiones configuradas todavia."));
        String list = run("/pocketsky set minecraft:the_end eclipse", "/pocketsky list");
        // Presets keep a fixed order, not an alphabetical one, and end with a newline before the
        // dimensions.
        assertTrue(list.contains("Presets disponibles: crimsonmoon, stormlight, cataclysm, abyssal, toxic, starfall, eclipse, inferno, voidred\n"), list);
        assertTrue(list.contains("- minecraft:the_end => eclipse [night=true, protect=true, particles=true, fog=true]"), list);
    }

    @Test
    void setSavesAndSyncsAnAliasInAnyCaseAndRefusesTypos() throws Exception {
        // Storm is an alias in mixed case; the reply and the file both carry the canonical
        // stormlight.
        assertTrue(run("/pocketsky set minecraft:overworld Storm").contains("[ops] Preset stormlight aplicado a: minecraft:overworld"));
        JsonObject saved = saved("minecraft:overworld");
        assertEquals("stormlight", saved.get("preset").getAsString());
        for (String option : OPTIONS) assertTrue(saved.get(option).getAsBoolean(), option);
        // A render runs before the client table is read, as in each client check of these tests.
        run("render");
        assertEquals("stormlight", PocketSkyClient.getSettingForWorldKey(key("minecraft:overworld")).preset());

        assertEquals("error: Preset invalido: nope. Usa /pocketsky list", run("/pocketsky set minecraft:overworld nope"));
        assertEquals("stormlight", saved("minecraft:overworld").get("preset").getAsString());
        assertTrue(run("/pocketsky set Bad:Id crimson").startsWith("error:"));
        assertFalse(config().contains("Bad:Id"));
    }

    @Test
    void clearRemovesSavesAndSyncs() throws Exception {
        run("/pocketsky set minecraft:the_nether inferno", "/pocketsky clear minecraft:the_nether", "render");
        assertFalse(config().contains("the_nether"));
        assertNull(PocketSkyClient.getSettingForWorldKey(key("minecraft:the_nether")));
    }

    @Test
    void eachOptionCommandChangesItsOwnOption() throws Exception {
        String[][] commands = {{"night", "forceNight"}, {"protect", "protectNightMobs"}, {"particles", "particles"}, {"fog", "fogOverlay"}};
        for (String[] command : commands) {
            // Setting the preset again before each command makes every option true, so only
            // command[1] may read false.
            run("/pocketsky set minecraft:overworld voidred", "/pocketsky " + command[0] + " minecraft:overworld false");
            for (String option : OPTIONS) assertEquals(!option.equals(command[1]), saved("minecraft:overworld").get(option).getAsBoolean(), command[0] + " " + option);
        }
        run("render");
        assertFalse(PocketSkyClient.getSettingForWorldKey(key("minecraft:overworld")).fogOverlay());

        // Clearing the_end first leaves a dimension without a preset, which an option command
        // refuses.
        assertTrue(run("/pocketsky clear minecraft:the_end", "/pocketsky night minecraft:the_end true").startsWith("error: Esa dimension no tiene preset."));
        // maybe is not a boolean, so the command fails and the option keeps its true.
        assertTrue(run("/pocketsky protect minecraft:overworld maybe").startsWith("error:"));
        assertTrue(saved("minecraft:overworld").get("protectNightMobs").getAsBoolean());
    }

    @Test
    void reloadReadsHandEditsSkippingABadEntryAndSyncs() throws Exception {
        // The entries are a bare preset string, an entry missing options, a null, one with an
        // object where a boolean belongs, and a good entry after those.
        Files.writeString(CONFIG, "{\"dimensions\": {\"hand:plain\": \"Storm\", \"hand:partial\": {\"preset\": \"toxic\", \"fogOverlay\": false},"
                + " \"hand:null\": null, \"hand:bad\": {\"forceNight\": {}}, \"hand:after\": \"toxic\"}}");
        String list = run("/pocketsky reload", "render", "/pocketsky list");
        // Options missing from an entry default to true, as the plain and partial lines show.
        assertTrue(list.contains("- hand:plain => stormlight [night=true, protect=true, particles=true, fog=true]"), list);
        assertTrue(list.contains("- hand:partial => toxic [night=true, protect=true, particles=true, fog=false]"), list);
        assertTrue(list.contains("- hand:after => toxic [night=true, protect=true, particles=true, fog=true]"), list);
        assertFalse(list.contains("hand:null") || list.contains("hand:bad"), list);
        assertEquals("toxic", PocketSkyClient.getSettingForWorldKey(key("hand:partial")).preset());
    }

    @Test
    void aPlayerWithoutPermissionCannotRunIt() throws Exception {
        run("/pocketsky set minecraft:overworld toxic");
        // The pocketsky node is skipped for a source without permission, so the reply is the
        // unknown-command error.
        assertEquals("error: Comando desconocido o incompleto: pocketsky", run("guest /pocketsky set minecraft:overworld eclipse"));
        assertEquals("toxic", saved("minecraft:overworld").get("preset").getAsString());
    }

    @Test
    void presetSuggestionsAreTheCanonicalNamesInOrderFiltered() {
        // Only canonical names are offered, in preset order, filtered by the prefix st.
        assertEquals("stormlight, starfall", run("suggest /pocketsky set minecraft:the_end st"));
        assertEquals("crimsonmoon, stormlight, cataclysm, abyssal, toxic, starfall, eclipse, inferno, voidred",
                run("suggest /pocketsky set minecraft:the_end "));
    }

    @Test
    void forceNightPinsOnlyConfiguredWorldsToMidnight() {
        run("/pocketsky set minecraft:overworld toxic", "/pocketsky clear minecraft:the_nether");
        String first = run("tick 20");
        String second = run("tick 20");
        String overworld = line(first, "minecraft:overworld");
        // The time must be 18000 to 18019 and unchanged after a second tick, so it is held rather
        // than advancing.
        assertTrue(overworld.matches(".*: 180[01]\\d"), overworld);
        assertEquals(overworld, line(second, "minecraft:overworld"));
        // The cleared nether's time keeps moving between the ticks, as the overworld's does below
        // once night is off.
        assertNotEquals(line(first, "minecraft:the_nether"), line(second, "minecraft:the_nether"));

        run("/pocketsky night minecraft:overworld false");
        assertNotEquals(line(run("tick 20"), "minecraft:overworld"), line(run("tick 20"), "minecraft:overworld"));
    }

    @Test
    void protectPutsOutBurningNightMobsNearPlayers() {
        run("/pocketsky set minecraft:overworld toxic", "spawn zombie 10", "spawn phantom 50", "spawn cow 10", "spawn skeleton 200");
        String out = run("tick 20");
        // The zombie at 10 and the phantom at 50 are put out; the cow and the skeleton at 200 keep
        // burning.
        for (String mob : new String[] {"zombie a 10.0: apagado", "phantom a 50.0: apagado", "cow a 10.0: ardiendo", "skeleton a 200.0: ardiendo"}) {
            assertTrue(out.contains(mob), out);
        }
        run("/pocketsky protect minecraft:overworld false", "spawn skeleton 20");
        // With protect off, even a near skeleton keeps burning.
        assertTrue(run("tick 20").contains("skeleton a 20.0: ardiendo"));
    }

    /**
     * Finds the time line the host printed for one world; orElseThrow fails the test if that line
     * is missing.
     */
    private static String line(String shown, String world) {
        return shown.lines().filter(l -> l.startsWith("Hora del dia en " + world + ":")).findFirst().orElseThrow();
    }
}
