// Stand-in for Minecraft's RenderSystem: keeps the render flags, shader, shader colour and bound
// textures that a real one would hand to OpenGL.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static boolean blend;
    private static boolean cull = true;
    private static class_5944 shader;
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final class_2960[] SHADER_TEXTURES = new class_2960[12];

    private RenderSystem() {
    }

    /**
     * None of these setters checks the calling thread, while Minecraft's RenderSystem asserts it.
     */
    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /** The only blend function this stand-in knows is the default one. */
    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    /**
     * Gives a copy, so changing it leaves the stored colour alone; Minecraft's RenderSystem hands
     * back its own array.
     */
    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        SHADER_TEXTURES[unit] = texture;
    }

    public static class_2960 getShaderTexture(int unit) {
        return SHADER_TEXTURES[unit];
    }

    public static String flags() {
        return "depthTest=" + depthTest + " depthMask=" + depthMask + " blend=" + blend + " cull=" + cull;
    }
}
