// Stand-in for Minecraft's entity base class (the host program).
package net.minecraft.world.entity;

public abstract class Entity {}
