// Stand-in for Fabric API's WorldRenderContext: what a frame's renderers are handed.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4587;

/**
 * Only matrixStack is modelled; Fabric's WorldRenderContext also gives the world, camera and tick
 * delta.
 */
@FunctionalInterface
public interface WorldRenderContext {
    class_4587 matrixStack();
}
