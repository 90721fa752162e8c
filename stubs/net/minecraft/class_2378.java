// Stand-in for Minecraft's Registry; only its type is used, to key the world registry.
package net.minecraft;

public interface class_2378<T> {
}
