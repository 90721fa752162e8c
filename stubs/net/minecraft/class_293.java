// Stand-in for Minecraft's VertexFormat and its draw modes.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27381("TRIANGLE_FAN"),
        field_27382("QUADS");

        public final String label;

        class_5596(String label) {
            this.label = label;
        }
    }
}
