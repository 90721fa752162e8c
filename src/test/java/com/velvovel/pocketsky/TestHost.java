package com.velvovel.pocketsky;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.client.main.Main;

/**
 * The host, started once per test run in a new game directory under target/ whose skies.json, as
 * an earlier run would leave it, sets the overworld to abyssal.
 */
public final class TestHost {
    public static final Path CONFIG;
    public static final Main HOST;
    public static final String CURRENT_AT_START;
    public static final String RENDER_AT_START;

    static {
        try {
            // Each run gets a new directory under target, so no run reads a config left by
            // another.
            Path gameDir = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "game");
            CONFIG = gameDir.resolve("config/pocketsky/skies.json");
            Files.createDirectories(CONFIG.getParent());
            // The file is written before Main starts, so the mod loads it at startup.
            Files.writeString(CONFIG, "{\"dimensions\": {\"minecraft:overworld\": \"abyssal\"}}");
            HOST = new Main(gameDir);
            // These are captured once at startup, because later tests change the state they show.
            CURRENT_AT_START = HOST.run("/pocketsky current");
            RENDER_AT_START = HOST.run("render");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestHost() {
    }

    /** Runs the lines in order; what the last one printed. */
    public static String run(String... lines) {
        // With no lines given, this returns the empty string.
        String shown = "";
        for (String line : lines) shown = HOST.run(line);
        return shown;
    }

    public static String config() throws Exception {
        return Files.readString(CONFIG);
    }

    public static JsonObject saved(String dimension) throws Exception {
        return JsonParser.parseString(config()).getAsJsonObject().getAsJsonObject("dimensions").getAsJsonObject(dimension);
    }

    public static class_5321<class_1937> key(String dimension) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960(dimension));
    }
}
