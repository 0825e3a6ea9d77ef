/*
 * Defines three common options through a ForgeConfigSpec builder and copies their values into
 * public volatile static fields each time a config event other than unloading fires. The other
 * classes read only those fields. Until the first such event they hold the Java defaults of false,
 * false and 0.0, not the defaults declared here.
 */
package cn.evsarix.youkaishomeless;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribed on the MOD bus because ModConfigEvent is posted there.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.BooleanValue REMOVE_YOUKAI_PROTECTION = BUILDER
            .comment("Remove youkai's special protection")
            .define("remove_youkai_protection", true);
    private static final ForgeConfigSpec.BooleanValue REMOVE_DANMAKU_DAMAGE_MIN = BUILDER
            .comment("Remove minium damage limit when danmaku hit a player")
            .define("remove_danmaku_damage_min", true);
    /**
     * Allowed range is 0 up to Double.MAX_VALUE. The default of 1.5 becomes a modifier amount of
     * 0.5 in BossYoukaiHealthMultiplierHandler.
     */
    private static final ForgeConfigSpec.DoubleValue BOSS_YOUKAI_HEALTH_MULTIPLIER = BUILDER
            .comment("Health multiplier for boss youkai entities")
            .defineInRange("boss_youkai_health_multiplier", 1.5D, 0.0D, Double.MAX_VALUE);

    public static volatile boolean removeYoukaiProtection;
    public static volatile boolean removeDanmakuDamageMin;
    public static volatile double bossYoukaiHealthMultiplier;


    /**
     * Static initializers run in textual order, so this line must stay below every define call or
     * those options would be left out of SPEC.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent event) {
        // Loading and reloading both fall through and refresh the fields, while unloading leaves
        // the last values in place.
        if (event instanceof ModConfigEvent.Unloading) {
            return;
        }

        removeYoukaiProtection = REMOVE_YOUKAI_PROTECTION.get();
        removeDanmakuDamageMin = REMOVE_DANMAKU_DAMAGE_MIN.get();
        bossYoukaiHealthMultiplier = BOSS_YOUKAI_HEALTH_MULTIPLIER.get();
    }
}
