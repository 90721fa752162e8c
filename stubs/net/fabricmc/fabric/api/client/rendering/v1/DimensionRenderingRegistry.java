// Stand-in for Fabric API's DimensionRenderingRegistry: one sky and one cloud renderer per world key.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public final class DimensionRenderingRegistry {
    private static final Map<class_5321<class_1937>, SkyRenderer> SKY_RENDERERS = new HashMap<>();
    private static final Map<class_5321<class_1937>, CloudRenderer> CLOUD_RENDERERS = new HashMap<>();

    private DimensionRenderingRegistry() {
    }

    public static void registerSkyRenderer(class_5321<class_1937> key, SkyRenderer renderer) {
        if (SKY_RENDERERS.putIfAbsent(key, renderer) != null) throw new IllegalStateException("Ya hay un renderer de cielo para " + key);
    }

    public static void registerCloudRenderer(class_5321<class_1937> key, CloudRenderer renderer) {
        if (CLOUD_RENDERERS.putIfAbsent(key, renderer) != null) throw new IllegalStateException("Ya hay un renderer de nubes para " + key);
    }

    public static SkyRenderer getSkyRenderer(class_5321<class_1937> key) {
        return SKY_RENDERERS.get(key);
    }

    public static CloudRenderer getCloudRenderer(class_5321<class_1937> key) {
        return CLOUD_RENDERERS.get(key);
    }

    @FunctionalInterface
    public interface SkyRenderer {
        void render(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface CloudRenderer {
        void render(WorldRenderContext context);
    }
}
