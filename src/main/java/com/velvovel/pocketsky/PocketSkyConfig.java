/*
 * Keeps the per-dimension sky settings in a static insertion-ordered map and mirrors them to
 * skies.json under the Fabric config directory. Preset names pass through normalizePreset, which
 * maps aliases to canonical names and falls back to crimsonmoon for anything unknown. load
 * rebuilds the map from disk. set, remove and setBoolean change the map and then call save, which
 * rewrites the whole file. Reads return copies, and every method that touches the map is
 * synchronized on the class, so callers never hold a live entry.
 */
package com.velvovel.pocketsky;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class PocketSkyConfig {
    /**
     * Pretty printing keeps the saved file indented so it can be edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class loads; the file ends up at the config directory plus
     * pocketsky/skies.json.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("pocketsky");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("skies.json");

    /**
     * LinkedHashSet keeps the listed order, which is the order the list command prints and the set
     * command suggests.
     */
    public static final Set<String> ALLOWED_PRESETS = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "crimsonmoon",
            "stormlight",
            "cataclysm",
            "abyssal",
            "toxic",
            "starfall",
            "eclipse",
            "inferno",
            "voidred"
    )));

    /**
     * Maps alias to canonical name. It is filled once in the static block below, and every target
     * is in ALLOWED_PRESETS. It is private, so aliases are accepted as input but never shown as
     * suggestions.
     */
    private static final Map<String, String> PRESET_ALIASES = new LinkedHashMap<>();

    static {
        PRESET_ALIASES.put("blood", "crimsonmoon");
        PRESET_ALIASES.put("crimson", "crimsonmoon");
        PRESET_ALIASES.put("storm", "stormlight");
        PRESET_ALIASES.put("aquatic", "abyssal");
        PRESET_ALIASES.put("oceanic", "abyssal");
        PRESET_ALIASES.put("astral", "starfall");
    }

    public static class DimensionSetting {
        public String preset;
        public boolean forceNight;
        public boolean protectNightMobs;
        public boolean particles;
        public boolean fogOverlay;
        public boolean noClouds;

        /**
         * Every option starts as true. The name is normalized again here, which does no harm: a
         * canonical name is not an alias key, so normalizing it twice returns the same string.
         */
        public DimensionSetting(String preset) {
            this.preset = normalizePreset(preset);
            this.forceNight = true;
            this.protectNightMobs = true;
            this.particles = true;
            this.fogOverlay = true;
            this.noClouds = true;
        }

        /**
         * The preset goes through the constructor, which normalizes it again, and then the five
         * flags overwrite the all-true defaults.
         */
        public DimensionSetting copy() {
            DimensionSetting c = new DimensionSetting(this.preset);
            c.forceNight = this.forceNight;
            c.protectNightMobs = this.protectNightMobs;
            c.particles = this.particles;
            c.fogOverlay = this.fogOverlay;
            c.noClouds = this.noClouds;
            return c;
        }
    }

    /**
     * Lowercasing uses Locale.ROOT, so the result does not depend on the machine's locale. For
     * example, " Blood " becomes "blood" and then "crimsonmoon", "Starfall" becomes "starfall",
     * and "sunny" falls back to "crimsonmoon".
     */
    public static String normalizePreset(String preset) {
        if (preset == null || preset.isBlank()) return "crimsonmoon";
        String key = preset.toLowerCase(Locale.ROOT).trim();
        if (PRESET_ALIASES.containsKey(key)) return PRESET_ALIASES.get(key);
        if (ALLOWED_PRESETS.contains(key)) return key;
        return "crimsonmoon";
    }

    /**
     * Uses the same key rules as normalizePreset, but reports whether the input is recognised
     * instead of falling back. This lets callers reject a typo that normalizePreset would quietly
     * turn into crimsonmoon.
     */
    public static boolean isKnownPresetInput(String preset) {
        if (preset == null || preset.isBlank()) return false;
        String key = preset.toLowerCase(Locale.ROOT).trim();
        return ALLOWED_PRESETS.contains(key) || PRESET_ALIASES.containsKey(key);
    }

    /**
     * LinkedHashMap keeps the order entries were loaded or added, so save and the client sync
     * write them in that order. Putting a key that already exists keeps its place.
     */
    private static final Map<String, DimensionSetting> DIMENSION_SETTINGS = new LinkedHashMap<>();

    /**
     * Clears first, so a missing, empty or malformed file leaves no dimensions configured rather
     * than keeping old entries. A missing file is created with an empty dimensions object. An entry
     * that fails to parse, such as one with a non-boolean option, is skipped; the other entries
     * still load.
     */
    public static synchronized void load() {
        DIMENSION_SETTINGS.clear();
        try {
            Files.createDirectories(CONFIG_DIR);
            if (!Files.exists(CONFIG_FILE)) {
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                if (root == null || !root.has("dimensions") || !root.get("dimensions").isJsonObject()) return;

                JsonObject dimensions = root.getAsJsonObject("dimensions");
                for (String key : dimensions.keySet()) {
                    JsonElement raw = dimensions.get(key);
                    try {
                        // A plain string entry is just a preset name with default options
                        if (raw.isJsonPrimitive()) {
                            // getAsString also accepts a number or boolean, so an entry of true
                            // becomes "true" and then crimsonmoon. A JSON null or array is neither
                            // primitive nor object and is skipped without a message.
                            DIMENSION_SETTINGS.put(key, new DimensionSetting(normalizePreset(raw.getAsString())));
                        } else if (raw.isJsonObject()) {
                            JsonObject obj = raw.getAsJsonObject();
                            // A missing preset gives crimsonmoon. Options absent from the object
                            // keep the constructor's true default, so {"preset":"toxic"} turns all
                            // five on.
                            DimensionSetting setting = new DimensionSetting(obj.has("preset") ? obj.get("preset").getAsString() : "crimsonmoon");
                            if (obj.has("forceNight")) setting.forceNight = obj.get("forceNight").getAsBoolean();
                            if (obj.has("protectNightMobs")) setting.protectNightMobs = obj.get("protectNightMobs").getAsBoolean();
                            if (obj.has("particles")) setting.particles = obj.get("particles").getAsBoolean();
                            if (obj.has("fogOverlay")) setting.fogOverlay = obj.get("fogOverlay").getAsBoolean();
                            if (obj.has("noClouds")) setting.noClouds = obj.get("noClouds").getAsBoolean();
                            // Put runs only after every option has been read, so a throw part-way
                            // through stores nothing for this key.
                            DIMENSION_SETTINGS.put(key, setting);
                        }
                    } catch (RuntimeException e) {
                        System.err.println("[PocketSky] No se pudo cargar " + key + ": " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // fromJson builds the whole tree before the loop runs, so a syntax error throws here
            // with the map still empty.
            System.err.println("[PocketSky] No se pudo cargar config: " + e.getMessage());
        }
    }

    /**
     * Writes every option of every entry explicitly, so a string entry or an alias from the file
     * is rewritten as a full object with its canonical name. newBufferedWriter truncates the old
     * file. Only IOException is caught, and the map keeps its changes even if the write fails.
     * load calls this while already holding the class lock, which synchronized allows.
     */
    public static synchronized void save() {
        try {
            Files.createDirectories(CONFIG_DIR);
            JsonObject root = new JsonObject();
            JsonObject dimensions = new JsonObject();

            for (Map.Entry<String, DimensionSetting> entry : DIMENSION_SETTINGS.entrySet()) {
                DimensionSetting s = entry.getValue();
                JsonObject obj = new JsonObject();
                obj.addProperty("preset", normalizePreset(s.preset));
                obj.addProperty("forceNight", s.forceNight);
                obj.addProperty("protectNightMobs", s.protectNightMobs);
                obj.addProperty("particles", s.particles);
                obj.addProperty("fogOverlay", s.fogOverlay);
                obj.addProperty("noClouds", s.noClouds);
                dimensions.add(entry.getKey(), obj);
            }
            root.add("dimensions", dimensions);

            try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            System.err.println("[PocketSky] No se pudo guardar config: " + e.getMessage());
        }
    }

    /**
     * Replaces any existing entry with fresh defaults, so options changed earlier go back to true.
     */
    public static synchronized void set(String dimension, String preset) {
        DIMENSION_SETTINGS.put(dimension, new DimensionSetting(normalizePreset(preset)));
        save();
    }

    /**
     * A dimension that is not present still causes a save.
     */
    public static synchronized void remove(String dimension) {
        DIMENSION_SETTINGS.remove(dimension);
        save();
    }

    /**
     * Returns a copy, so callers can read or change it without touching the shared map. Null means
     * the dimension is not configured.
     */
    public static synchronized DimensionSetting getSetting(String dimension) {
        DimensionSetting s = DIMENSION_SETTINGS.get(dimension);
        return s == null ? null : s.copy();
    }

    /**
     * Returns the stored string directly, since strings cannot be changed.
     */
    public static synchronized String getPreset(String dimension) {
        DimensionSetting s = DIMENSION_SETTINGS.get(dimension);
        return s == null ? null : s.preset;
    }

    /**
     * Option keys are short names mapped onto fields, with "clouds" setting noClouds. An
     * unconfigured dimension or an unmatched option returns with no save and no signal. A null
     * option throws, because a switch on a null String throws NullPointerException.
     */
    public static synchronized void setBoolean(String dimension, String option, boolean value) {
        DimensionSetting s = DIMENSION_SETTINGS.get(dimension);
        if (s == null) return;
        switch (option) {
            case "night" -> s.forceNight = value;
            case "protect" -> s.protectNightMobs = value;
            case "particles" -> s.particles = value;
            case "fog" -> s.fogOverlay = value;
            case "clouds" -> s.noClouds = value;
            default -> { return; }
        }
        save();
    }

    /**
     * Copies each entry, so callers can iterate the result after the lock is released, in the same
     * order as the map.
     */
    public static synchronized Map<String, DimensionSetting> copySettings() {
        Map<String, DimensionSetting> copy = new LinkedHashMap<>();
        for (Map.Entry<String, DimensionSetting> entry : DIMENSION_SETTINGS.entrySet()) {
            copy.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }
}
