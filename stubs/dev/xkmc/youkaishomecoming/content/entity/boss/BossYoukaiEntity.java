// Stand-in for the youkai mod's BossYoukaiEntity, with its protections.
package dev.xkmc.youkaishomecoming.content.entity.boss;

import dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BossYoukaiEntity extends YoukaiEntity {
    public float illegalDamage;
    private int ticksSinceHit;

    public BossYoukaiEntity(EntityType<? extends BossYoukaiEntity> type, Level level) {
        super(type, level);
    }

    public void m_8107_() { // aiStep
        ticksSinceHit++;
        m_21219_();
        super.m_8107_();
    }

    public boolean m_7301_(MobEffectInstance effect) { return false; } // canBeAffected
    protected int getCD(DamageSource source) { return 20; }

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (ticksSinceHit < getCD(source)) {
            return false;
        }
        ticksSinceHit = 0;
        return super.m_6469_(source, amount);
    }

    public boolean m_5825_() { return true; } // fireImmune
    protected void notifyIllegalDamage(float amount, Entity causer) { illegalDamage += amount; }

    protected float clampDamage(DamageSource source, float amount) {
        float max = m_21233_() / 20;
        if (amount > max) {
            notifyIllegalDamage(amount - max, null);
        }
        return Math.min(amount, max);
    }

    protected void m_6475_(DamageSource source, float amount) { super.m_6475_(source, clampDamage(source, amount)); } // actuallyHurt
    public void m_21153_(float value) { setCombatProgress(value); } // setHealth

    /** Refuses a drop outside a hit's tick */
    public void setCombatProgress(float value) {
        float drop = getCombatProgress() - value;
        if (drop > 0 && ticksSinceHit > 0) {
            notifyIllegalDamage(drop, null);
        } else {
            super.setCombatProgress(value);
        }
    }

    public void m_5634_(float amount) { setCombatProgress(getCombatProgress() + amount); } // heal
}
