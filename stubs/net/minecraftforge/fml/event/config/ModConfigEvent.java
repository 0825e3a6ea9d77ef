// Stand-in for Forge's ModConfigEvent and its kinds.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.fml.config.ModConfig;

/**
 * Extends no Forge Event, unlike Forge's.
 */
public abstract class ModConfigEvent {
    private final ModConfig config;

    ModConfigEvent(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() { return config; }

    public static class Loading extends ModConfigEvent { public Loading(ModConfig config) { super(config); } }
    public static class Reloading extends ModConfigEvent { public Reloading(ModConfig config) { super(config); } }
    public static class Unloading extends ModConfigEvent { public Unloading(ModConfig config) { super(config); } }
}
