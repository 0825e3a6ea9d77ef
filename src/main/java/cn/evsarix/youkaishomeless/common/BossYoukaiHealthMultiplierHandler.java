/*
 * Raises boss youkai health when they join a level on the side where m_5776_ is false, using a
 * fixed-UUID MULTIPLY_BASE modifier built from the configured multiplier. With 1.5 and a base of
 * 100, the amount is 0.5, giving 100 + 100 × 0.5 = 150. Health is then set to m_21233_. A boss
 * that already carries the modifier keeps its old amount, so a later config change does not affect
 * it.
 */
package cn.evsarix.youkaishomeless.common;

import cn.evsarix.youkaishomeless.CommonConfig;

import dev.xkmc.youkaishomecoming.content.entity.boss.BossYoukaiEntity;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BossYoukaiHealthMultiplierHandler {
    /**
     * Fixed ID that lets the presence check below find a modifier added in an earlier session.
     */
    public static final UUID MODIFIER_ID = UUID.fromString("c272c937-1737-4ec3-9ef9-1536e2f5b723");

    /**
     * Reads the multiplier at call time and subtracts 1, because MULTIPLY_BASE adds base × amount.
     * A multiplier of 0 gives −1, which cancels the base.
     */
    public static AttributeModifier createModifier() {
        return new AttributeModifier(
                MODIFIER_ID, "Boss Youkai Health Compensation",
                CommonConfig.bossYoukaiHealthMultiplier - 1,
                AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Check side
        if (event.getLevel().m_5776_()) {
            return;
        }

        // A multiplier of 1 has no effect
        if (Math.abs(CommonConfig.bossYoukaiHealthMultiplier - 1) <= 1e-4) {
            return;
        }

        if (event.getEntity() instanceof BossYoukaiEntity boss) {
            AttributeInstance attr = boss.m_21051_(Attributes.f_22276_);
            // The permanent modifier is saved with the entity, so it may already be present after a reload
            if (attr != null && attr.m_22111_(MODIFIER_ID) == null) {
                attr.m_22118_(createModifier());
                // Runs only right after the modifier is added. The cached flag in
                // MixinBossYoukaiEntity is still false before the first aiStep, so m_21153_ takes
                // the boss's own setHealth path here.
                boss.m_21153_(boss.m_21233_());
            }
        }
    }
}
