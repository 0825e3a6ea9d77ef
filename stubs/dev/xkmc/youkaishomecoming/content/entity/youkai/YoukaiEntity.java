// Stand-in for the youkai mod's YoukaiEntity: a mob whose health is its combat progress.
package dev.xkmc.youkaishomecoming.content.entity.youkai;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class YoukaiEntity extends PathfinderMob {
    public CombatProgress combatProgress = new CombatProgress();

    protected YoukaiEntity(EntityType<? extends YoukaiEntity> type, Level level) {
        super(type, level);
        combatProgress.progress = super.m_21223_();
    }

    public float getCombatProgress() { return combatProgress.progress; }

    public void setCombatProgress(float value) {
        combatProgress.progress = value;
        super.m_21153_(value);
    }

    public float m_21223_() { return getCombatProgress(); } // getHealth
    public void m_21153_(float value) { setCombatProgress(value); } // setHealth

    public float percentageDamage(LivingEntity victim) { return victim.m_21233_() * 0.02f; } // a fixed share

    public void m_8107_() { super.m_8107_(); } // aiStep
    protected void m_6153_() { if (getCombatProgress() <= 0) super.m_6153_(); } // tickDeath
    public void m_6667_(DamageSource source) { if (getCombatProgress() <= 0) super.m_6667_(source); } // die
}
