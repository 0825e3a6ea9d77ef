/*
 * Hooks YoukaiEntity at the highest priority value. percentageDamage returns 0 when
 * removeDanmakuDamageMin is set. When removeYoukaiProtection is set, getCombatProgress is taken
 * from super.m_21223_ and written back into combatProgress, and tickDeath and die use
 * PathfinderMob's implementations. These hooks read CommonConfig directly rather than a per-tick
 * copy, so a config change applies on the next call.
 */
package cn.evsarix.youkaishomeless.mixin;

import cn.evsarix.youkaishomeless.CommonConfig;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.xkmc.youkaishomecoming.content.entity.youkai.CombatProgress;
import dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity;

import java.util.Optional;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = YoukaiEntity.class, priority = Integer.MAX_VALUE)
public class MixinYoukaiEntity extends PathfinderMob {

    @Unique
    private boolean homeless$removeProtectionThisTick;

    /**
     * Shadows the target's field so the helper below can write it. It may be null, and the helper
     * handles that case.
     */
    @Shadow(remap = false)
    public CombatProgress combatProgress;

    @WrapMethod(method = "percentageDamage", remap = false)
    public float percentageDamage(LivingEntity victim, Operation<Float> original) {
        // The whole result becomes 0 for every victim, whatever the original would have computed.
        return CommonConfig.removeDanmakuDamageMin
                ? 0f
                : original.call(victim);
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void beginTick(CallbackInfo ci) {
        // Cache the config flag for this tick
        this.homeless$removeProtectionThisTick = CommonConfig.removeYoukaiProtection;
    }

    /**
     * Derive combat progress from the current health
     */
    @WrapMethod(method = "getCombatProgress", remap = false)
    private float getCombatProgress(Operation<Float> original) {
        if (CommonConfig.removeYoukaiProtection) {
            // This getter has a side effect: with m_21223_ at 120, progress is set to 120 and 120
            // is returned.
            return homeless$setCombatProgressAndReturn(super.m_21223_());
        }
        return original.call();
    }

    /**
     * Use the vanilla death tick
     */
    @WrapMethod(method = "tickDeath")
    private void tickDeath(Operation<Void> original) {
        if (CommonConfig.removeYoukaiProtection) {
            // Skips YoukaiEntity's own death tick for the inherited one.
            super.m_6153_();
        } else {
            original.call();
        }
    }

    /**
     * Use the vanilla death handling
     */
    @WrapMethod(method = "die")
    private void die(DamageSource source, Operation<Void> original) {
        if (CommonConfig.removeYoukaiProtection) {
            // Same routing as tickDeath, so death runs entirely through the inherited path when
            // the flag is set.
            super.m_6667_(source);
        } else {
            original.call(source);
        }
    }

    @Unique
    private float homeless$setCombatProgressAndReturn(float value) {
        // If combatProgress is null, nothing is written, but the value is still returned to the
        // caller.
        Optional.ofNullable(combatProgress).ifPresent(cb -> cb.progress = value);
        return value;
    }

    protected MixinYoukaiEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }
}
