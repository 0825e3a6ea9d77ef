// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        baseValue = attribute.defaultValue();
    }

    public void m_22100_(double value) { baseValue = value; } // setBaseValue
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier

    public void m_22118_(AttributeModifier modifier) { // addPermanentModifier
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied");
        }
    }

    public double m_22135_() { // getValue
        // Counts every modifier as MULTIPLY_BASE and skips Minecraft's clamp to the attribute's
        // range.
        return baseValue + baseValue * modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
