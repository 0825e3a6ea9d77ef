/*
 * Strips boss youkai protections when removeYoukaiProtection is on. At the head of each aiStep the
 * flag is copied into a per-entity field, and every other hook reads that field, so all hooks
 * agree within a tick and a config change takes effect at the next aiStep. While the field is set,
 * effects can apply and are not cleared, getCD in hurt gives 0, fire immunity is dropped,
 * illegal-damage notices are skipped and damage is not clamped. Damage, health, combat progress
 * and healing also go to YoukaiEntity's implementations. The field starts false, so the original
 * behavior holds until the first aiStep.
 */
package cn.evsarix.youkaishomeless.mixin;

import cn.evsarix.youkaishomeless.CommonConfig;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.xkmc.youkaishomecoming.content.entity.boss.BossYoukaiEntity;
import dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends YoukaiEntity so that super calls inside the hooks reach the parent implementations,
 * bypassing the boss overrides.
 */
@Mixin(BossYoukaiEntity.class)
public abstract class MixinBossYoukaiEntity extends YoukaiEntity {

    /**
     * Per-entity copy of the config flag, refreshed only by beginTick.
     */
    @Unique
    private boolean homeless$removeProtectionThisTick;

    /**
     * Cache the config flag at the start of each tick
     */
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void beginTick(CallbackInfo ci) {
        this.homeless$removeProtectionThisTick = CommonConfig.removeYoukaiProtection;
    }

    /**
     * Allow MobEffect
     */
    @ModifyReturnValue(method = "canBeAffected", at = @At("RETURN"))
    private boolean canBeAffectedByMobEffect(boolean original) {
        // OR keeps a true result from the original, so this can only widen what the boss accepts.
        return original || homeless$removeProtectionThisTick;
    }

    /**
     * Prevent {@link #removeAllEffects()} from being called
     */
    @WrapOperation(method = "aiStep",
            at = @At(value = "INVOKE", target = "Ldev/xkmc/youkaishomecoming/content/entity/boss/BossYoukaiEntity;removeAllEffects()Z"))
    private boolean doNotRemoveMobEffect(BossYoukaiEntity self, Operation<Boolean> original) {
        if (homeless$removeProtectionThisTick) {
            // Skip the removal and report success
            return true;
        }
        return original.call(self);
    }

    /**
     * Disable {@linkplain BossYoukaiEntity#getCD(DamageSource) CD}
     */
    @WrapOperation(method = "hurt", at = @At(value = "INVOKE",
            target = "Ldev/xkmc/youkaishomecoming/content/entity/boss/BossYoukaiEntity;getCD(Lnet/minecraft/world/damagesource/DamageSource;)I",
            remap = false))
    private int getCD(BossYoukaiEntity instance, DamageSource source, Operation<Integer> original) {
        // Replaces getCD only where hurt calls it; other callers of getCD still get the real
        // value.
        return homeless$removeProtectionThisTick
                // CD removed
                ? 0
                : original.call(instance, source);
    }

    /**
     * Remove fire immunization
     */
    @ModifyReturnValue(method = "fireImmune", at = @At("RETURN"))
    private boolean fireImmune(boolean original) {
        // AND can only turn immunity off, never on.
        return original && !homeless$removeProtectionThisTick;
    }

    /**
     * Remove illegal damage notifications.
     */
    @WrapMethod(method = "notifyIllegalDamage", remap = false)
    private void notifyIllegalDamage(float amount, Entity causer, Operation<Void> original) {
        if (homeless$removeProtectionThisTick) {
            return;
        }
        original.call(amount, causer);
    }

    /**
     * Remove damage clamping.
     */
    @WrapMethod(method = "clampDamage", remap = false)
    private float clampDamage(DamageSource source, float amount, Operation<Float> original) {
        // Damage passes through unchanged, so a hit of 50 stays 50 instead of going through the
        // boss's clamp.
        return homeless$removeProtectionThisTick
                ? amount
                : original.call(source, amount);
    }

    /**
     * Use the parent's damage handling instead of the boss override
     */
    @WrapMethod(method = "actuallyHurt")
    private void actuallyHurt(DamageSource source, float amount, Operation<Void> original) {
        if (homeless$removeProtectionThisTick) {
            // Uses YoukaiEntity's m_6475_, so the boss override's extra damage handling is
            // bypassed entirely.
            super.m_6475_(source, amount);
        } else {
            original.call(source, amount);
        }
    }

    /**
     * Use the parent's health setter instead of the boss override
     */
    @WrapMethod(method = "setHealth")
    private void setHealth(float value, Operation<Void> original) {
        if (homeless$removeProtectionThisTick) {
            // Plain parent setter with no boss-specific adjustment.
            super.m_21153_(value);
        } else {
            original.call(value);
        }
    }

    /**
     * Use the parent's <code>setCombatProgress</code> instead of the boss override
     */
    @WrapMethod(method = "setCombatProgress", remap = false)
    private void setCombatProgress(float value, Operation<Void> original) {
        if (homeless$removeProtectionThisTick) {
            // The parent version is also what MixinYoukaiEntity's flow reaches when the flag is
            // on.
            super.setCombatProgress(value);
        } else {
            original.call(value);
        }
    }

    /**
     * Use the parent's healing instead of the boss override
     */
    @WrapMethod(method = "heal")
    private void heal(float amount, Operation<Void> original) {
        if (homeless$removeProtectionThisTick) {
            // Healing goes through the parent path, matching setHealth above.
            super.m_5634_(amount);
        } else {
            original.call(amount);
        }
    }

    /**
     * Only satisfies the YoukaiEntity constructor so the class compiles. Mixin does not merge
     * constructors into the target.
     */
    public MixinBossYoukaiEntity(EntityType<? extends YoukaiEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }
}
