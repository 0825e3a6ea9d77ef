/*
 * Runs the mod outside the game and prints what it does. It builds the mod, loads the common
 * config the mod registered from a TOML file and copies the settings. Then it builds a boss at 100
 * health, fires the join event, ticks the boss 21 times, offers it an effect and lands three hits.
 * Each print reads state right after the step it reports.
 */
package example;

import cn.evsarix.youkaishomeless.CommonConfig;
import cn.evsarix.youkaishomeless.YoukaisHomelessMod;
import cn.evsarix.youkaishomeless.common.BossYoukaiHealthMultiplierHandler;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import dev.xkmc.youkaishomecoming.content.entity.boss.BossYoukaiEntity;

import java.nio.file.Path;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/** Does what Forge and the game would around the mod. */
public class Example {
    public static void main(String[] args) {
        new YoukaisHomelessMod();
        var config = ModLoadingContext.get().getConfig();
        // config.spec() is the spec the mod registered, and THROW_ERROR makes a missing file
        // throw.
        config.spec().setConfig(new TomlParser().parse(
                Path.of(args.length > 1 ? args[1] : "config/youkaishomeless-common.toml"), FileNotFoundAction.THROW_ERROR));
        CommonConfig.onConfigLoad(new ModConfigEvent.Loading(config));
        System.out.println("settings: " + CommonConfig.removeYoukaiProtection + ", "
                + CommonConfig.removeDanmakuDamageMin + ", " + CommonConfig.bossYoukaiHealthMultiplier);

        Level level = new Level(false);
        BossYoukaiEntity boss = new BossYoukaiEntity(new EntityType<>(), level);
        boss.m_21051_(Attributes.f_22276_).m_22100_(100);
        boss.m_21153_(100);
        BossYoukaiHealthMultiplierHandler.onEntityJoinLevel(new EntityJoinLevelEvent(boss, level));
        // Twenty aiSteps bring the boss stub's ticksSinceHit to its 20-tick getCD, so the first
        // hit is not refused.
        for (int tick = 0; tick < 20; tick++) {
            boss.m_8107_();
        }
        boolean taken = boss.m_7292_(new MobEffectInstance());
        boss.m_8107_();
        System.out.println("max health " + boss.m_21233_() + ", effect taken " + taken + " and kept "
                + boss.m_21219_() + ", fire immune " + boss.m_5825_());

        // The third amount is read once, when the array is built after the join, so with 100
        // health the hits are 11, 11 and 101.
        for (float amount : new float[] {10, 10, boss.m_21223_()}) {
            boss.m_6469_(new DamageSource(), amount + 1);
            System.out.println("health after a hit of " + (amount + 1) + ": " + boss.m_21223_());
        }
        System.out.println("illegal damage " + boss.illegalDamage + ", danmaku's least damage to it "
                + boss.percentageDamage(boss) + ", died " + boss.dead);
    }
}
