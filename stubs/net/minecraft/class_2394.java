// Stand-in for Minecraft's ParticleEffect: a particle type, named by its ParticleTypes field.
package net.minecraft;

public record class_2394(String name) {
}
