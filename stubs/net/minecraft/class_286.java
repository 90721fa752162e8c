// Stand-in for Minecraft's BufferRenderer: draws nothing, records each draw with the render state
// it was made in for the host to report.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public final class class_286 {
    public static final List<Draw> DRAWS = new ArrayList<>();

    private class_286() {
    }

    public static void method_43433(class_287.class_7433 buffer) {
        DRAWS.add(new Draw(buffer.mode(), buffer.vertices(), RenderSystem.getShaderTexture(0), RenderSystem.getShader(), RenderSystem.getShaderColor()));
    }

    public record Draw(class_293.class_5596 mode, List<Vector3f> vertices, class_2960 texture, class_5944 shader, float[] color) {
    }
}
