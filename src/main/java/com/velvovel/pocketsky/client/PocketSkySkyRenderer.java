/*
 * Draws a textured sky for a dimension whose synced setting names a known preset. Each preset name
 * maps to a sphere texture and an under texture in the pocketsky namespace, built once in the
 * static block. renderSky, registered by PocketSkyClient as the sky renderer, fetches the current
 * setting, sets blend, depth and cull state and a tint alpha, and shifts the matrix down 24. It
 * then draws a latitude–longitude dome and a flat disc beneath it before restoring that state. If
 * there is no setting, no texture pair or no matrix stack, nothing is drawn.
 */
package com.velvovel.pocketsky.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class PocketSkySkyRenderer {
  @Environment(EnvType.CLIENT)
  private record SkySet(class_2960 sphere, class_2960 under) {}

  /**
   * Filled only by the static initializer and only read afterward.
   */
  private static final Map<String, SkySet> SKY = new HashMap<>();

  static {
    registerPreset("crimsonmoon");
    registerPreset("stormlight");
    registerPreset("cataclysm");
    registerPreset("abyssal");
    registerPreset("toxic");
    registerPreset("starfall");
    registerPreset("eclipse");
    registerPreset("inferno");
    registerPreset("voidred");
  }

  /**
   * For example, "abyssal" gives pocketsky:textures/sky/abyssal_sphere.png and abyssal_under.png.
   */
  private static void registerPreset(String preset) {
    SKY.put(
        preset,
        new SkySet(
            new class_2960("pocketsky", "textures/sky/" + preset + "_sphere.png"),
            new class_2960("pocketsky", "textures/sky/" + preset + "_under.png")
        )
    );
  }

  public static void renderSky(WorldRenderContext context) {
    PocketSkyClient.ClientSkySetting setting = PocketSkyClient.getSettingForCurrentDimension();
    if (setting == null) {
      return;
    }

    SkySet textures = SKY.get(setting.preset());
    if (textures == null) {
      return;
    }

    class_4587 matrices = context.matrixStack();
    if (matrices == null) {
      return;
    }

    // With depth writes off, the sky leaves the depth buffer for later geometry; culling is off so
    // faces seen from inside the dome are drawn whatever their winding.
    RenderSystem.disableDepthTest();
    RenderSystem.depthMask(false);
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.disableCull();
    RenderSystem.setShader(class_757::method_34542);
    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, skyStrength(setting.preset()));

    // This push and the pop after drawing keep the downward shift out of later rendering, so the
    // two calls must stay paired.
    matrices.method_22903();
    matrices.method_46416(0.0F, -24.0F, 0.0F);

    // Dome: radius 158, 256 × 80 cells, latitude from −0.14 to 1.0 of a quarter turn, so the
    // bottom ring sits at sin(−0.22 rad) × 158 ≈ −34.6 and the pole at 158, or about −58.6 and 134
    // after the shift. The disc at −134 with radius 162 lands at −158, below the dome's lower
    // edge.
    Matrix4f matrix = matrices.method_23760().method_23761();

    // Big upper panoramic dome.
    // texVMax maps to lower rings, texVMin maps to higher rings.
    drawSkyPanoramicDome(matrix, textures.sphere(), 158.0F, 256, 80, 0.0F, 0.72F, -0.14F, 1.0F);
    // Dedicated lower plate below the player.
    drawBottomDisc(matrix, textures.under(), 162.0F, -134.0F, 256);

    matrices.method_22909();

    RenderSystem.enableCull();
    RenderSystem.disableBlend();
    RenderSystem.depthMask(true);
    RenderSystem.enableDepthTest();
    // Resets the tint to opaque white so the preset alpha does not carry into later draws.
    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
  }

  /**
   * A few presets get slightly reduced alpha; any unlisted name is fully opaque.
   */
  private static float skyStrength(String preset) {
    return switch (preset) {
      case "abyssal" -> 0.96F;
      case "starfall" -> 0.98F;
      case "stormlight" -> 0.98F;
      case "voidred" -> 0.98F;
      default -> 1.0F;
    };
  }

  /**
   * Each latitude step t in [0,1] is lerped into [latStartNorm, latEndNorm] and scaled by π/2 to
   * give an elevation angle; the ring height is sin × radius and the ring radius is cos × radius.
   * V runs from texVMax at t = 0 to texVMin at t = 1, and U is 1 − the longitude fraction, so it
   * runs against the angle. With 256 × 80 cells that is 20480 quads in one buffer.
   */
  private static void drawSkyPanoramicDome(
      Matrix4f matrix,
      class_2960 texture,
      float radius,
      int lonSegments,
      int latSegments,
      float texVMin,
      float texVMax,
      float latStartNorm,
      float latEndNorm
  ) {
    RenderSystem.setShaderTexture(0, texture);
    class_289 tessellator = class_289.method_1348();
    class_287 buffer = tessellator.method_1349();
    buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1585);

    for (int lat = 0; lat < latSegments; lat++) {
      float t0 = (float) lat / latSegments;
      float t1 = (float) (lat + 1) / latSegments;

      float n0 = lerp(latStartNorm, latEndNorm, t0);
      float n1 = lerp(latStartNorm, latEndNorm, t1);

      float phi0 = (float) (Math.PI * 0.5 * n0);
      float phi1 = (float) (Math.PI * 0.5 * n1);

      float y0 = (float) Math.sin(phi0) * radius;
      float y1 = (float) Math.sin(phi1) * radius;

      float r0 = (float) Math.cos(phi0) * radius;
      float r1 = (float) Math.cos(phi1) * radius;

      // With the call in renderSky, lat 0 gets V 0.72 and the last ring, at the pole, gets V 0.0.
      float texV0 = lerp(texVMax, texVMin, t0);
      float texV1 = lerp(texVMax, texVMin, t1);

      for (int lon = 0; lon < lonSegments; lon++) {
        float u0 = (float) lon / lonSegments;
        float u1 = (float) (lon + 1) / lonSegments;
        float a0 = (float) (Math.PI * 2.0 * u0);
        float a1 = (float) (Math.PI * 2.0 * u1);

        float x00 = (float) Math.cos(a0) * r0;
        float z00 = (float) Math.sin(a0) * r0;
        float x01 = (float) Math.cos(a1) * r0;
        float z01 = (float) Math.sin(a1) * r0;

        float x10 = (float) Math.cos(a0) * r1;
        float z10 = (float) Math.sin(a0) * r1;
        float x11 = (float) Math.cos(a1) * r1;
        float z11 = (float) Math.sin(a1) * r1;

        // Corners go lower a0, lower a1, upper a1, upper a0, so each cell is traced as one loop.
        buffer.method_22918(matrix, x00, y0, z00).method_22913(1.0F - u0, texV0).method_1344();
        buffer.method_22918(matrix, x01, y0, z01).method_22913(1.0F - u1, texV0).method_1344();
        buffer.method_22918(matrix, x11, y1, z11).method_22913(1.0F - u1, texV1).method_1344();
        buffer.method_22918(matrix, x10, y1, z10).method_22913(1.0F - u0, texV1).method_1344();
      }
    }

    // All cells go out in a single draw.
    class_286.method_43433(buffer.method_1326());
  }

  /**
   * Fan of one centre vertex plus rim vertices; u and v map x and z from [−radius, radius] onto
   * [0,1], so the centre is (0.5, 0.5) and the rim at angle 0 is (1, 0.5).
   */
  private static void drawBottomDisc(Matrix4f matrix, class_2960 texture, float radius, float y, int segments) {
    RenderSystem.setShaderTexture(0, texture);
    class_289 tessellator = class_289.method_1348();
    class_287 buffer = tessellator.method_1349();
    buffer.method_1328(class_293.class_5596.field_27381, class_290.field_1585);

    buffer.method_22918(matrix, 0.0F, y, 0.0F).method_22913(0.5F, 0.5F).method_1344();
    // The inclusive bound emits segments + 1 rim vertices, and the last one repeats the first to
    // close the circle; the negative angle sets the rim direction.
    for (int i = 0; i <= segments; i++) {
      float angle = (float) (Math.PI * 2.0 * -i / segments);
      float x = (float) Math.cos(angle) * radius;
      float z = (float) Math.sin(angle) * radius;
      float u = (x / radius + 1.0F) * 0.5F;
      float v = (z / radius + 1.0F) * 0.5F;
      buffer.method_22918(matrix, x, y, z).method_22913(u, v).method_1344();
    }

    class_286.method_43433(buffer.method_1326());
  }

  /**
   * A fraction of 0 gives start and 1 gives end.
   */
  private static float lerp(float start, float end, float fraction) {
    return start + (end - start) * fraction;
  }
}
