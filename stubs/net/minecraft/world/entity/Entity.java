// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

public class Entity {
    /**
     * Always false here; Minecraft asks the entity type.
     */
    public boolean m_5825_() { return false; } // fireImmune
}
