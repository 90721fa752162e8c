/*
 * Keeps per-dimension sky settings sent by the server and drives client-side sky effects from
 * them. At startup it registers sky and cloud renderers for a fixed list of dimension ids, then
 * listens on PocketSkyMod.SYNC_SKIES for a packet that replaces the whole settings map and
 * registers renderers for every dimension the packet names. An end-of-tick handler looks up the
 * setting for the current dimension and, when the matching flags are on, spawns particles around
 * field_1724 at two cadences. The static settings map is shared with PocketSkySkyRenderer, which
 * reads it through getSettingForCurrentDimension.
 */
package com.velvovel.pocketsky.client;

import com.velvovel.pocketsky.PocketSkyMod;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class PocketSkyClient implements ClientModInitializer {
  /**
   * Keyed by the dimension id string exactly as it arrives in the packet, so lookups must build
   * the same string form with toString on the dimension id.
   */
  private static final Map<String, ClientSkySetting> CLIENT_DIMENSION_SETTINGS =
      new ConcurrentHashMap<>();
  /**
   * Ids that already have renderers; a repeated sync or tick in the same dimension registers
   * nothing new.
   */
  private static final Set<String> REGISTERED_RENDERERS = ConcurrentHashMap.newKeySet();
  /**
   * Registered at startup so these dimensions have renderers before any sync arrives; they still
   * draw nothing until a setting for them is present.
   */
  private static final String[] FORCE_DIMENSIONS = {
    "pocket-repose:pocket_dimension_evento",
    "pocket-repose:pocket_dimension_prision",
    "pocket-repose:pocket_islands"
  };

  /**
   * Advances only on ticks that have a setting, and its remainder by 2 and 5 paces the two
   * effects; after overflow it goes negative, but multiples of 2 and 5 still give remainder 0, so
   * the pacing holds.
   */
  private int particleTick = 0;

  @Override
  public void onInitializeClient() {
    for (String dim : FORCE_DIMENSIONS) {
      registerRendererForDimension(dim);
    }

    // Fields must be read in exactly the order the server writes them: a count, then per entry a
    // dimension string (max 32767), a preset string (max 64) and five booleans. Parsing fills a
    // local map on the networking thread, and only the swap is handed to the client thread.
    ClientPlayNetworking.registerGlobalReceiver(PocketSkyMod.SYNC_SKIES, (client, handler, buf, responseSender) -> {
      // A count of zero leads to all settings being cleared.
      int size = buf.method_10816();
      Map<String, ClientSkySetting> incoming = new HashMap<>();

      for (int i = 0; i < size; i++) {
        String dimension = buf.method_10800(32767);
        String preset = buf.method_10800(64);
        boolean forceNight = buf.readBoolean();
        boolean protectNightMobs = buf.readBoolean();
        boolean particles = buf.readBoolean();
        boolean fogOverlay = buf.readBoolean();
        boolean noClouds = buf.readBoolean();

        // If one packet names a dimension twice, the later entry wins.
        incoming.put(dimension, new ClientSkySetting(
            preset,
            forceNight,
            protectNightMobs,
            particles,
            fogOverlay,
            noClouds
        ));
      }

      // Running the swap through client.execute keeps it on the client thread, where the tick
      // handler also runs.
      client.execute(() -> {
        // Clear followed by putAll replaces rather than merges, so a dimension left out of the
        // latest packet loses its setting while its renderer stays registered.
        CLIENT_DIMENSION_SETTINGS.clear();
        CLIENT_DIMENSION_SETTINGS.putAll(incoming);

        for (String dimension : incoming.keySet()) {
          registerRendererForDimension(dimension);
        }
      });
    });

    ClientTickEvents.END_CLIENT_TICK.register(this::clientTick);
  }

  private static void registerRendererForDimension(String dimension) {
    // Null or blank ids return before being added to the registered set.
    if (dimension == null || dimension.isBlank()) {
      return;
    }

    // add returns false for an id already present, which makes registration happen once per id.
    if (!REGISTERED_RENDERERS.add(dimension)) {
      return;
    }

    class_2960 id = new class_2960(dimension);
    class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223, id);

    // renderSky looks up the current setting every frame, so this one registration picks up preset
    // changes from later syncs.
    DimensionRenderingRegistry.registerSkyRenderer(worldKey, PocketSkySkyRenderer::renderSky);
    DimensionRenderingRegistry.registerCloudRenderer(worldKey, context -> {
      // No clouds.
    });
  }

  private void clientTick(class_310 client) {
    // The particle methods dereference field_1687 and field_1724, so nothing runs until both
    // exist.
    if (client == null || client.field_1687 == null || client.field_1724 == null) {
      return;
    }

    String dimension = client.field_1687.method_27983().method_29177().toString();
    // Fallback for a dimension that has a setting but no renderer yet.
    if (CLIENT_DIMENSION_SETTINGS.containsKey(dimension) && !REGISTERED_RENDERERS.contains(dimension)) {
      registerRendererForDimension(dimension);
    }

    ClientSkySetting setting = getSettingForCurrentDimension();
    if (setting == null) {
      return;
    }

    particleTick++;
    if (setting.particles()) {
      spawnAtmosphereParticles(client, setting);
    }
    if (setting.fogOverlay()) {
      spawnFogMotifs(client, setting);
    }
  }

  private void spawnAtmosphereParticles(class_310 client, ClientSkySetting setting) {
    // Spawns only on even particleTick values, so every second counted tick.
    if (particleTick % 2 != 0) {
      return;
    }

    double px = client.field_1724.method_23317();
    // Each offset is (r − 0.5) × 34 horizontally and r × 16 upward from a point 2 above
    // field_1724, where r is a method_43058 draw; for r in [0,1) that spans ±17 and 0 to 16.
    double py = client.field_1724.method_23318() + 2.0;
    double pz = client.field_1724.method_23321();

    for (int i = 0; i < 5; i++) {
      double x = px + (client.field_1687.field_9229.method_43058() - 0.5) * 34.0;
      double y = py + client.field_1687.field_9229.method_43058() * 16.0;
      double z = pz + (client.field_1687.field_9229.method_43058() - 0.5) * 34.0;

      double vx = (client.field_1687.field_9229.method_43058() - 0.5) * 0.01;
      double vy = -0.003 - client.field_1687.field_9229.method_43058() * 0.01;
      double vz = (client.field_1687.field_9229.method_43058() - 0.5) * 0.01;

      // starfall also scales its velocity to a quarter horizontally and a fifth vertically; any
      // other preset, such as cataclysm, toxic or eclipse, takes the default, which uses the same
      // particle as inferno and stormlight.
      switch (setting.preset()) {
        case "crimsonmoon", "voidred" -> client.field_1687.method_8406(class_2398.field_22248, x, y, z, vx, vy, vz);
        case "inferno", "stormlight" -> client.field_1687.method_8406(class_2398.field_22247, x, y, z, vx, vy, vz);
        case "abyssal" -> client.field_1687.method_8406(class_2398.field_22249, x, y, z, vx, vy, vz);
        case "starfall" -> client.field_1687.method_8406(class_2398.field_22246, x, y, z, vx * 0.25, vy * 0.2, vz * 0.25);
        default -> client.field_1687.method_8406(class_2398.field_22247, x, y, z, vx, vy, vz);
      }
    }
  }

  private void spawnFogMotifs(class_310 client, ClientSkySetting setting) {
    // Every fifth counted tick; at multiples of 10 both effects spawn in the same tick.
    if (particleTick % 5 != 0) {
      return;
    }

    double px = client.field_1724.method_23317();
    // A lower, wider band than the atmosphere particles: 0.45 above, ±27 horizontally and 0 to 9
    // upward for r in [0,1), with vy rising at 0.001 to 0.004.
    double py = client.field_1724.method_23318() + 0.45;
    double pz = client.field_1724.method_23321();

    for (int i = 0; i < 6; i++) {
      double x = px + (client.field_1687.field_9229.method_43058() - 0.5) * 54.0;
      double y = py + client.field_1687.field_9229.method_43058() * 9.0;
      double z = pz + (client.field_1687.field_9229.method_43058() - 0.5) * 54.0;

      double vx = (client.field_1687.field_9229.method_43058() - 0.5) * 0.0035;
      double vy = 0.001 + client.field_1687.field_9229.method_43058() * 0.003;
      double vz = (client.field_1687.field_9229.method_43058() - 0.5) * 0.0035;

      // starfall damps velocity to 0.6 and crimsonmoon/voidred to 0.55; any preset not named here
      // uses field_11251.
      switch (setting.preset()) {
        case "abyssal" -> client.field_1687.method_8406(class_2398.field_22249, x, y, z, vx, vy, vz);
        case "starfall" -> client.field_1687.method_8406(class_2398.field_23114, x, y, z, vx * 0.6, vy * 0.6, vz * 0.6);
        case "inferno", "stormlight" -> client.field_1687.method_8406(class_2398.field_17430, x, y, z, vx, vy, vz);
        case "crimsonmoon", "voidred" -> client.field_1687.method_8406(class_2398.field_22248, x, y, z, vx * 0.55, vy * 0.55, vz * 0.55);
        default -> client.field_1687.method_8406(class_2398.field_11251, x, y, z, vx, vy, vz);
      }
    }
  }

  /**
   * Called every tick by clientTick and from renderSky; null means there is no field_1687 yet or
   * the current dimension has no setting, and both callers then do nothing.
   */
  public static ClientSkySetting getSettingForCurrentDimension() {
    class_310 client = class_310.method_1551();
    if (client == null || client.field_1687 == null) {
      return null;
    }

    String dimension = client.field_1687.method_27983().method_29177().toString();
    return CLIENT_DIMENSION_SETTINGS.get(dimension);
  }

  /**
   * Same lookup keyed by an explicit world key; a null key gives null.
   */
  public static ClientSkySetting getSettingForWorldKey(class_5321<class_1937> worldKey) {
    if (worldKey == null) {
      return null;
    }
    return CLIENT_DIMENSION_SETTINGS.get(worldKey.method_29177().toString());
  }

  /**
   * One packet entry; within this file only preset, particles and fogOverlay are read.
   */
  @Environment(EnvType.CLIENT)
  public record ClientSkySetting(
      String preset,
      boolean forceNight,
      boolean protectNightMobs,
      boolean particles,
      boolean fogOverlay,
      boolean noClouds
  ) {}
}
