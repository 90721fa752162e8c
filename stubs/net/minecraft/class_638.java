// Stand-in for Minecraft's ClientWorld: keeps every particle it is given instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public final List<Particle> particles = new ArrayList<>();

    public class_638(class_5321<class_1937> key) {
        super(key);
    }

    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, y, z, vx, vy, vz));
    }

    public record Particle(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
    }
}
