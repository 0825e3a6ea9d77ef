// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(Attributes.f_22276_);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;
    public boolean dead;
    public int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22276_ ? maxHealth : null; } // getAttribute
    public float m_21233_() { return (float) maxHealth.m_22135_(); } // getMaxHealth
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); } // setHealth
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); } // heal

    /**
     * Always returns true, where Minecraft's returns false for a refused hit, such as on a dead
     * entity.
     */
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        m_6475_(source, amount);
        if (m_21223_() <= 0) {
            m_6667_(source);
        }
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) { m_21153_(m_21223_() - amount); } // actuallyHurt
    public void m_6667_(DamageSource source) { dead = true; } // die
    protected void m_6153_() { deathTime++; } // tickDeath
    /**
     * Ticks death here rather than in baseTick, as Minecraft does.
     */
    public void m_8107_() { if (m_21223_() <= 0) m_6153_(); } // aiStep
    public boolean m_7301_(MobEffectInstance effect) { return true; } // canBeAffected
    public boolean m_7292_(MobEffectInstance effect) { return m_7301_(effect) && effects.add(effect); } // addEffect

    public boolean m_21219_() { // removeAllEffects
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }
}
