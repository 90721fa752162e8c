// Stand-in for Minecraft's BufferBuilder: records each vertex position after the matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private class_293.class_5596 mode;
    private final List<Vector3f> vertices = new ArrayList<>();

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        if (this.mode != null) throw new IllegalStateException("Ya se esta construyendo");
        this.mode = mode;
        vertices.clear();
    }

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices.add(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    /**
     * Ignores u and v; Minecraft stores them in the vertex.
     */
    public class_287 method_22913(float u, float v) {
        return this;
    }

    public void method_1344() {
    }

    /**
     * Ending without a begin yields a null mode here, unlike Minecraft, which throws.
     */
    public class_7433 method_1326() {
        class_7433 built = new class_7433(mode, List.copyOf(vertices));
        mode = null;
        return built;
    }

    public record class_7433(class_293.class_5596 mode, List<Vector3f> vertices) {
    }
}
