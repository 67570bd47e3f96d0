// Stand-in for Minecraft's registry key (the host program): a namespaced identifier such as minecraft:overworld.
package net.minecraft.resources;

public record ResourceKey<T>(String identifier) {}
