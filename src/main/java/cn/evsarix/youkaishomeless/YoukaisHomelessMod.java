/*
 * Registers CommonConfig.SPEC as the COMMON config when the mod is constructed, which is what
 * makes CommonConfig receive its load events.
 */
package cn.evsarix.youkaishomeless;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(YoukaisHomelessMod.MODID)
public class YoukaisHomelessMod {
    public static final String MODID = "youkaishomeless";

    public YoukaisHomelessMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
    }
}
