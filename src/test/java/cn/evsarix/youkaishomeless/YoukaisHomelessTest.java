/*
 * Checks the mod's settings, its boss health handler and its changes to boss youkai against
 * stubbed game, Forge and youkai classes. load parses TOML text into CommonConfig.SPEC and then
 * fires a config event built on the shared CONFIG. boss loads settings that way and builds a boss
 * at 100 health, and join fires the join event and returns max health. Settings persist in
 * CommonConfig between tests, so each test loads what it needs first.
 */
package cn.evsarix.youkaishomeless;

import static org.junit.jupiter.api.Assertions.*;

import cn.evsarix.youkaishomeless.common.BossYoukaiHealthMultiplierHandler;

import com.electronwill.nightconfig.toml.TomlParser;

import dev.xkmc.youkaishomecoming.content.entity.boss.BossYoukaiEntity;
import dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity;

import java.util.function.Function;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.junit.jupiter.api.Test;

/** Mixins applied by host.MixinHost */
class YoukaisHomelessTest {
    private static final ModConfig CONFIG = new ModConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
    private static final Level SERVER = new Level(false);
    private static final DamageSource HIT = new DamageSource();

    private static void load(Function<ModConfig, ModConfigEvent> event, String toml) {
        CommonConfig.SPEC.setConfig(new TomlParser().parse(toml));
        CommonConfig.onConfigLoad(event.apply(CONFIG));
    }

    private static BossYoukaiEntity boss(String toml) {
        load(ModConfigEvent.Loading::new, toml);
        BossYoukaiEntity boss = new BossYoukaiEntity(new EntityType<>(), SERVER);
        // Max health goes to 100 before health is set, since LivingEntity's m_21153_ clamps to the
        // maximum, which starts at 20.
        boss.m_21051_(Attributes.f_22276_).m_22100_(100);
        boss.m_21153_(100);
        return boss;
    }

    private static float join(BossYoukaiEntity boss, Level level) {
        BossYoukaiHealthMultiplierHandler.onEntityJoinLevel(new EntityJoinLevelEvent(boss, level));
        return boss.m_21233_();
    }

    @Test
    void modRegistersCommonConfig() {
        new YoukaisHomelessMod();
        // ModConfig is a record, so this passes for any COMMON config the mod registered around
        // CommonConfig.SPEC.
        assertEquals(CONFIG, ModLoadingContext.get().getConfig());
    }

    @Test
    void configEventsCopySettingsButUnloadingKeepsThem() {
        load(ModConfigEvent.Loading::new, """
                remove_youkai_protection = false
                remove_danmaku_damage_min = false
                boss_youkai_health_multiplier = 3.0""");
        assertFalse(CommonConfig.removeYoukaiProtection || CommonConfig.removeDanmakuDamageMin);
        assertEquals(3.0, CommonConfig.bossYoukaiHealthMultiplier);
        load(ModConfigEvent.Reloading::new, "remove_youkai_protection = true");
        load(ModConfigEvent.Unloading::new, "remove_youkai_protection = false");
        assertTrue(CommonConfig.removeYoukaiProtection);
        load(ModConfigEvent.Loading::new, "boss_youkai_health_multiplier = -1.0");
        // -1.0 is expected to fall outside the allowed range, so the spec yields the default,
        // which is expected here to be 1.5.
        assertEquals(1.5, CommonConfig.bossYoukaiHealthMultiplier);
    }

    @Test
    void bossMaxHealthIsMultipliedOnceOnServerOnly() {
        BossYoukaiEntity boss = boss("boss_youkai_health_multiplier = 1.0");
        assertEquals(100, join(boss, SERVER));
        load(ModConfigEvent.Loading::new, "boss_youkai_health_multiplier = 2.0");
        join(boss, SERVER);
        // A second join at 2.0 must still give 200, not 400, so the multiplier applies once rather
        // than on every join.
        assertEquals(200, join(boss, SERVER));
        assertEquals(200, boss.m_21223_());
        assertEquals(100, join(boss(""), new Level(true)));
    }

    @Test
    void bossProtectionFollowsSetting() {
        for (boolean removed : new boolean[] {true, false}) {
            BossYoukaiEntity boss = boss("remove_youkai_protection = " + removed);
            for (int tick = 0; tick < 20; tick++) {
                boss.m_8107_();
            }
            assertEquals(removed, boss.m_7292_(new MobEffectInstance()));
            boss.m_8107_();
            // The stub's aiStep clears effects through m_21219_, so the effect is expected to be
            // left here only with protection removed.
            assertEquals(removed, boss.m_21219_());
            assertEquals(!removed, boss.m_5825_());
            assertTrue(boss.m_6469_(HIT, 10));
            assertEquals(removed, boss.m_6469_(HIT, 10));
            // With protection, the first hit is capped at 100 / 20 = 5, giving 95 and 5 illegal
            // damage, and the second hit falls inside the 20-tick cooldown. Without protection,
            // both hits land: 100 − 20 = 80.
            assertEquals(removed ? 80 : 95, boss.m_21223_());
            assertEquals(removed ? 0 : 5, boss.illegalDamage);
            // Health is still above 0, where the stub's m_6667_ does nothing, so dead is expected
            // only with protection removed.
            boss.m_6667_(HIT);
            assertEquals(removed, boss.dead);
        }
    }

    @Test
    void combatProgressFollowsVanillaHealth() {
        YoukaiEntity youkai = boss("remove_youkai_protection = true");
        youkai.combatProgress.progress = 5;
        // Progress was set to 5, yet 100 is expected: the entity's own health is read and written
        // back into progress.
        assertEquals(100, youkai.getCombatProgress());
        assertEquals(100, youkai.combatProgress.progress);
    }

    @Test
    void danmakuMinimumFollowsItsOwnSetting() {
        BossYoukaiEntity youkai = boss("remove_youkai_protection = false\nremove_danmaku_damage_min = true");
        assertEquals(0, youkai.percentageDamage(youkai));
        load(ModConfigEvent.Loading::new, "remove_danmaku_damage_min = false");
        youkai.m_8107_();
        // 2 is the stub's share: 100 max health × 0.02.
        assertEquals(2, youkai.percentageDamage(youkai));
    }
}
