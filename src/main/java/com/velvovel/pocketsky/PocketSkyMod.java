/*
 * Registers the /pocketsky command tree, sends the current config to clients, and applies
 * server-side effects each world tick. onInitialize loads the config first, then hooks command
 * registration, player join and end-of-world-tick events. Commands that change the config call
 * PocketSkyConfig, which saves to disk, and then syncAll resends the full settings map to every
 * online player. A joining player receives the same packet through syncTo. The tick handler looks
 * up the world's dimension id and, when the options are on, pins the clock to night and runs two
 * calls on matching mobs near players.
 */
package com.velvovel.pocketsky;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1593;
import net.minecraft.class_1642;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_238;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public class PocketSkyMod implements ModInitializer {
    public static final String MOD_ID = "pocketsky";
    /**
     * Channel id for the settings packet. Whatever reads it must decode the fields in exactly the
     * order syncTo writes them.
     */
    public static final class_2960 SYNC_SKIES = new class_2960(MOD_ID, "sync_skies_v2");

    @Override
    public void onInitialize() {
        // Loaded before any hook is registered, so the first command, join and tick already see
        // the settings from disk.
        PocketSkyConfig.load();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The requires predicate sits on the root, so every subcommand below shares it. Only
            // night, protect, particles and fog are registered as option commands. noClouds
            // therefore changes only through skies.json and reload. The preset argument is a
            // single word, and its suggestions list canonical names only, even though aliases are
            // accepted.
            dispatcher.register(class_2170.method_9247("pocketsky")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("help").executes(ctx -> help(ctx.getSource())))
                    .then(class_2170.method_9247("current").executes(ctx -> current(ctx.getSource())))
                    .then(class_2170.method_9247("list").executes(ctx -> list(ctx.getSource())))
                    .then(class_2170.method_9247("reload").executes(ctx -> reload(ctx.getSource())))
                    .then(class_2170.method_9247("set")
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                    .then(class_2170.method_9244("preset", StringArgumentType.word())
                                            .suggests((ctx, builder) -> class_2172.method_9265(PocketSkyConfig.ALLOWED_PRESETS, builder))
                                            .executes(ctx -> set(ctx.getSource(),
                                                    class_2232.method_9443(ctx, "dimension"),
                                                    StringArgumentType.getString(ctx, "preset"))))))
                    .then(class_2170.method_9247("clear")
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                    .executes(ctx -> clear(ctx.getSource(), class_2232.method_9443(ctx, "dimension")))))
                    .then(class_2170.method_9247("night")
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                            .executes(ctx -> setOption(ctx.getSource(), class_2232.method_9443(ctx, "dimension"), "night", BoolArgumentType.getBool(ctx, "value"))))))
                    .then(class_2170.method_9247("protect")
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                            .executes(ctx -> setOption(ctx.getSource(), class_2232.method_9443(ctx, "dimension"), "protect", BoolArgumentType.getBool(ctx, "value"))))))
                    .then(class_2170.method_9247("particles")
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                            .executes(ctx -> setOption(ctx.getSource(), class_2232.method_9443(ctx, "dimension"), "particles", BoolArgumentType.getBool(ctx, "value"))))))
                    .then(class_2170.method_9247("fog")
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                            .executes(ctx -> setOption(ctx.getSource(), class_2232.method_9443(ctx, "dimension"), "fog", BoolArgumentType.getBool(ctx, "value")))))));
        });

        // Only the joining player is sent the map; players already online received it on the last
        // change.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> syncTo(handler.field_14140));
        // Runs once for each world at the end of that world's tick, so every dimension is checked
        // separately.
        ServerTickEvents.END_WORLD_TICK.register(this::serverWorldTick);
    }

    private void serverWorldTick(class_3218 world) {
        // This id has the same form the commands store as config keys, such as
        // pocket-repose:pocket_dimension_evento. A mismatch means the world is treated as
        // unconfigured.
        String dimensionId = world.method_27983().method_29177().toString();
        // Each call takes the config lock briefly and returns a fresh copy. Unconfigured worlds
        // stop here.
        PocketSkyConfig.DimensionSetting setting = PocketSkyConfig.getSetting(dimensionId);
        if (setting == null) return;

        // Keep the clock pinned to midnight of the current day
        if (setting.forceNight && world.method_8510() % 20L == 0L) {
            // Rounds down to the start of the current 24000-tick day, then adds 18000, the
            // midnight offset. For example, a time of 50000 falls in
            // the day starting at 48000, so the clock is set to 66000. floorDiv keeps the result
            // right for negative times.
            long day = Math.floorDiv(world.method_8532(), 24000L) * 24000L;
            // Resetting a time that is already past midnight of its day pulls it back to the same
            // midnight. For example, 66010 gives 66000 again, so the clock never reaches the next
            // day.
            world.method_29199(day + 18000L);
        }

        // Put out burning night mobs around each player
        if (setting.protectNightMobs && world.method_8510() % 10L == 0L) {
            for (class_3222 player : world.method_18456()) {
                // Each player gets their own search area built with 96.0, so a mob near two
                // players is matched once for each of them.
                class_238 area = player.method_5829().method_1014(96.0D);
                // The search is filtered by isNightMob and returns only class_1309 instances.
                for (class_1309 living : world.method_8390(class_1309.class, area, this::isNightMob)) {
                    // Both calls run on every match, whether or not it is burning at that moment.
                    living.method_20803(0);
                    living.method_5646();
                }
            }
        }
    }

    /**
     * instanceof also matches subclasses of the three classes, while the three type comparisons
     * match only those exact types.
     */
    private boolean isNightMob(class_1297 entity) {
        class_1299<?> type = entity.method_5864();
        return entity instanceof class_1642
                || entity instanceof class_1547
                || entity instanceof class_1593
                || type == class_1299.field_6051
                || type == class_1299.field_6137
                || type == class_1299.field_6078;
    }

    /**
     * The preset line is a fixed string and is not built from ALLOWED_PRESETS, so it does not
     * follow changes to that set. Returning 1 reports success to Brigadier.
     */
    private static int help(class_2168 source) {
        class_5250 msg = class_2561.method_43470("\n§3§lSkye Pocket Complementary§r\n")
                .method_10852(class_2561.method_43470("§7Comandos OP:\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky current§7 - mira el ID real de tu dimension actual\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky set <dimension> <preset>§7 - aplica cielo + ambiente\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky clear <dimension>§7 - quita config del cielo\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky night <dimension> true/false§7 - fuerza noche logica\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky protect <dimension> true/false§7 - evita quema de mobs nocturnos\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky particles <dimension> true/false§7 - particulas ambientales\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky fog <dimension> true/false§7 - niebla visual suave\n"))
                .method_10852(class_2561.method_43470("§c/pocketsky list§7 - lista presets y dimensiones\n"))
                .method_10852(class_2561.method_43470("\n§7Presets: §ccrimsonmoon§7, §bstormlight§7, §6cataclysm§7, §3abyssal§7, §atoxic§7, §9starfall§7, §feclipse§7, §6inferno§7, §4voidred\n"))
                .method_10852(class_2561.method_43470("§7Ejemplo real: §c/pocketsky set pocket-repose:pocket_dimension_evento crimsonmoon"));
        source.method_9226(() -> msg, false);
        return 1;
    }

    /**
     * Fails with 0 when the source has no player, since method_9207 throws in that case. For an
     * unconfigured dimension it shows "ninguno" and false for both flags.
     */
    private static int current(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Este comando necesita un jugador."));
            return 0;
        }

        String dimension = player.method_37908().method_27983().method_29177().toString();
        PocketSkyConfig.DimensionSetting s = PocketSkyConfig.getSetting(dimension);
        source.method_9226(() -> class_2561.method_43470("§7Dimension actual: §c" + dimension
                + "§7 | cielo: §c" + (s == null ? "ninguno" : s.preset)
                + "§7 | noche: §c" + (s != null && s.forceNight)
                + "§7 | mobs protegidos: §c" + (s != null && s.protectNightMobs)), false);
        return 1;
    }

    /**
     * Iterates a snapshot from copySettings; the noClouds option is not printed.
     */
    private static int list(class_2168 source) {
        class_5250 msg = class_2561.method_43470("\n§3§lSkye Pocket Complementary§r\n")
                .method_10852(class_2561.method_43470("§7Presets disponibles: §c" + String.join("§7, §c", PocketSkyConfig.ALLOWED_PRESETS) + "\n"));
        Map<String, PocketSkyConfig.DimensionSetting> settings = PocketSkyConfig.copySettings();
        if (settings.isEmpty()) {
            msg.method_10852(class_2561.method_43470("§7No hay dimensiones configuradas todavia."));
        } else {
            msg.method_10852(class_2561.method_43470("§7Dimensiones configuradas:\n"));
            for (Map.Entry<String, PocketSkyConfig.DimensionSetting> entry : settings.entrySet()) {
                PocketSkyConfig.DimensionSetting s = entry.getValue();
                msg.method_10852(class_2561.method_43470("§8- §c" + entry.getKey() + " §7=> §c" + s.preset
                        + " §8[night=" + s.forceNight + ", protect=" + s.protectNightMobs
                        + ", particles=" + s.particles + ", fog=" + s.fogOverlay + "]\n"));
            }
        }
        source.method_9226(() -> msg, false);
        return 1;
    }

    /**
     * load clears the map before reading, so entries missing from the file disappear. syncAll then
     * brings clients in line with the disk.
     */
    private static int reload(class_2168 source) {
        PocketSkyConfig.load();
        syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("§aSkye Pocket Complementary recargado y sincronizado."), false);
        return 1;
    }

    /**
     * Unknown input is rejected with 0 instead of falling back to crimsonmoon. For example,
     * "Storm" becomes "storm", which is a known alias, and is normalized to "stormlight".
     */
    private static int set(class_2168 source, class_2960 dimension, String presetRaw) {
        String preset = presetRaw.toLowerCase(Locale.ROOT);
        if (!PocketSkyConfig.isKnownPresetInput(preset)) {
            source.method_9213(class_2561.method_43470("Preset invalido: " + preset + ". Usa /pocketsky list"));
            return 0;
        }

        String normalized = PocketSkyConfig.normalizePreset(preset);
        String dimensionId = dimension.toString();
        PocketSkyConfig.set(dimensionId, normalized);
        syncAll(source.method_9211());
        // The message names every option as on because PocketSkyConfig.set always builds fresh
        // defaults.
        source.method_9226(() -> class_2561.method_43470("§aPreset §c" + normalized + "§a aplicado a: §c" + dimensionId + "§a con noche, niebla, particulas y proteccion de mobs."), true);
        return 1;
    }

    /**
     * There is no check that the dimension was configured, so clearing an absent one still saves,
     * syncs and reports success.
     */
    private static int clear(class_2168 source, class_2960 dimension) {
        String dimensionId = dimension.toString();
        PocketSkyConfig.remove(dimensionId);
        syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("§aConfig de PocketSky quitada de: §c" + dimensionId + "§7. Si el render custom ya estaba registrado, reinicia el cliente para volver 100% al vanilla."), true);
        return 1;
    }

    private static int setOption(class_2168 source, class_2960 dimension, String option, boolean value) {
        String dimensionId = dimension.toString();
        // Checked here because setBoolean returns silently for a missing dimension. The check and
        // the update are separate locked calls.
        if (PocketSkyConfig.getSetting(dimensionId) == null) {
            source.method_9213(class_2561.method_43470("Esa dimension no tiene preset. Primero usa /pocketsky set <dimension> <preset>"));
            return 0;
        }
        PocketSkyConfig.setBoolean(dimensionId, option, value);
        syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("§aOpcion §c" + option + "§a en §c" + dimensionId + "§a = §c" + value), true);
        return 1;
    }

    /**
     * A null server returns without sending anything; otherwise each online player receives the
     * full map.
     */
    public static void syncAll(MinecraftServer server) {
        if (server == null) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            syncTo(player);
        }
    }

    /**
     * Packet layout: the entry count via method_10804, then for each entry the dimension id and
     * preset via method_10814, followed by forceNight, protectNightMobs, particles, fogOverlay and
     * noClouds. An empty map sends a count of 0, which is how clients learn that the last
     * dimension was cleared.
     */
    public static void syncTo(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        // A snapshot keeps the count and the entries consistent even if a command changes the
        // config during the write.
        Map<String, PocketSkyConfig.DimensionSetting> settings = PocketSkyConfig.copySettings();
        buf.method_10804(settings.size());
        for (Map.Entry<String, PocketSkyConfig.DimensionSetting> entry : settings.entrySet()) {
            PocketSkyConfig.DimensionSetting s = entry.getValue();
            buf.method_10814(entry.getKey());
            buf.method_10814(s.preset);
            buf.writeBoolean(s.forceNight);
            buf.writeBoolean(s.protectNightMobs);
            buf.writeBoolean(s.particles);
            buf.writeBoolean(s.fogOverlay);
            buf.writeBoolean(s.noClouds);
        }
        ServerPlayNetworking.send(player, SYNC_SKIES, buf);
    }
}
