// Stand-in for the game's start: plays the integrated server and its client for the mod in one
// process, like single-player, and reads one action a line from standard input (see README).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1593;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public class Main {
    private final MinecraftServer server = new MinecraftServer();
    private final class_310 client = new class_310();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3222 player;
    private final List<String> out = new ArrayList<>();
    /** What the last command returned; -1 when it could not be parsed. */
    public int lastResult;

    public Main(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject entrypoints;
        // Only the first fabric.mod.json on the classpath is read, unlike Fabric Loader, which
        // runs the entrypoints of every mod.
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each entry must be a bare class name, unlike Fabric Loader, which also accepts objects
        // with an adapter and a value.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        world("minecraft:the_nether");
        world("minecraft:the_end");
        player = new class_3222(world("minecraft:overworld"), 0, 64, 0);
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, null, null);
        }
        server.method_3760().method_14571().add(player);
        client.field_1687 = new class_638(player.method_37908().method_27983());
        client.field_1724 = player;
        for (ServerPlayConnectionEvents.Join join : ServerPlayConnectionEvents.JOIN.listeners()) {
            join.onPlayReady(player.field_13987, null, server);
        }
    }

    public static void main(String[] args) throws Exception {
        Main host = new Main(Path.of(""));
        System.out.println("Listo: jugador op en minecraft:overworld (0, 64, 0)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            String shown = host.run(line);
            if (!shown.isEmpty()) System.out.println(shown);
        }
    }

    /** Runs one typed line and returns what it printed, colour codes stripped. */
    public String run(String line) {
        out.clear();
        String[] words = line.strip().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            if (line.startsWith("/")) {
                command(source(player, 4), line.substring(1));
            } else if (words[0].equals("console")) {
                command(source(null, 4), rest);
            } else if (words[0].equals("guest") && rest.startsWith("/")) {
                command(source(player, 0), rest.substring(1));
            } else if (words[0].equals("suggest") && rest.startsWith("/")) {
                String partial = line.substring(line.indexOf('/') + 1);
                out.add(String.join(", ", dispatcher.getCompletionSuggestions(partial, source(player, 4)).getList()));
            } else if (words[0].equals("goto")) {
                player.moveTo(world(rest));
                client.field_1687 = new class_638(player.method_37908().method_27983());
                out.add("En " + rest);
            } else if (words[0].equals("spawn")) {
                spawn(rest.split(" +"));
            } else if (words[0].equals("tick")) {
                tick(Integer.parseInt(rest));
            } else if (words[0].equals("render")) {
                render();
            } else {
                out.add("Linea desconocida: " + line);
            }
        } catch (CommandSyntaxException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            out.add("error: " + e.getMessage());
        }
        return String.join("\n", out).replaceAll("§.", "");
    }

    private class_2168 source(class_3222 player, int level) {
        return new class_2168(server, player, level, out::add, text -> out.add("[ops] " + text));
    }

    private void command(class_2168 source, String command) {
        lastResult = -1;
        try {
            lastResult = dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            out.add("error: " + e.getMessage());
        }
    }

    private class_3218 world(String id) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960(id));
        // Any valid id makes a new world on first use, unlike a Minecraft server, whose worlds are
        // fixed when it starts.
        return server.worlds.computeIfAbsent(key, class_3218::new);
    }

    private void spawn(String[] args) {
        class_1937 world = player.method_37908();
        double x = player.method_23317() + Double.parseDouble(args[1]);
        double y = player.method_23318();
        double z = player.method_23321();
        class_1309 mob = switch (args[0]) {
            case "zombie" -> new class_1642(world, x, y, z);
            case "skeleton" -> new class_1547(world, x, y, z);
            case "phantom" -> new class_1593(world, x, y, z);
            case "cow" -> new class_1309(new class_1299<>("cow"), world, x, y, z);
            default -> throw new IllegalArgumentException("Mob desconocido: " + args[0]);
        };
        mob.method_20803(200);
        out.add("Aparece " + args[0] + " ardiendo a " + args[1] + " bloques al este");
    }

    private void tick(int ticks) {
        client.field_1687.particles.clear();
        for (int i = 0; i < ticks; i++) {
            for (class_3218 world : server.worlds.values()) {
                world.tickTime();
                for (ServerTickEvents.EndWorldTick listener : ServerTickEvents.END_WORLD_TICK.listeners()) listener.onEndTick(world);
            }
            client.runTasks();
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
        }
        for (class_3218 world : server.worlds.values()) {
            out.add("Hora del dia en " + world.method_27983().method_29177() + ": " + world.method_8532());
        }
        for (class_1297 entity : player.method_37908().entities) {
            if (entity != player) {
                out.add(entity.method_5864() + " a " + (entity.method_23317() - player.method_23317()) + ": " + (entity.isOnFire() ? "ardiendo" : "apagado"));
            }
        }
        Map<String, Integer> particles = new TreeMap<>();
        for (class_638.Particle particle : client.field_1687.particles) particles.merge(particle.type().name(), 1, Integer::sum);
        out.add("Particulas: " + (particles.isEmpty() ? "ninguna" : particles));
    }

    private void render() {
        client.runTasks();
        class_286.DRAWS.clear();
        class_4587 matrices = new class_4587();
        class_5321<class_1937> key = client.field_1687.method_27983();
        DimensionRenderingRegistry.SkyRenderer sky = DimensionRenderingRegistry.getSkyRenderer(key);
        DimensionRenderingRegistry.CloudRenderer clouds = DimensionRenderingRegistry.getCloudRenderer(key);
        if (sky == null) {
            out.add("vanilla sky");
        } else {
            out.add("Cielo: renderer registrado");
            sky.render(() -> matrices);
        }
        if (clouds == null) {
            out.add("vanilla clouds");
        } else {
            out.add("Nubes: renderer registrado");
            clouds.render(() -> matrices);
        }
        for (class_286.Draw draw : class_286.DRAWS) {
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            for (Vector3f vertex : draw.vertices()) {
                minY = Math.min(minY, vertex.y);
                maxY = Math.max(maxY, vertex.y);
            }
            class_2960 texture = draw.texture();
            boolean found = Main.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
            out.add("Dibujo " + draw.mode().label + ": " + draw.vertices().size() + " vertices, y de " + minY + " a " + maxY
                    + ", textura " + texture + (found ? " (encontrada)" : " (NO encontrada)")
                    + ", shader " + draw.shader().name() + ", color " + Arrays.toString(draw.color()));
        }
        out.add("Estado tras el frame: " + RenderSystem.flags() + " color=" + Arrays.toString(RenderSystem.getShaderColor()));
    }
}
