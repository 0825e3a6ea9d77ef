// Stand-in for Forge's ForgeConfigSpec: a value missing, of the wrong type or out of range reads as its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.function.Supplier;

public class ForgeConfigSpec {
    private Config config;

    public void setConfig(Config config) { this.config = config; }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        /**
         * Ignores the comment, unlike Forge, which writes it to the file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            // Reads anew on each get, while Forge caches values after loading.
            return new BooleanValue(() -> spec.config.get(path) instanceof Boolean b ? b : defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(() -> spec.config.get(path) instanceof Double d && d >= min && d <= max ? d : defaultValue);
        }

        public ForgeConfigSpec build() { return spec; }
    }

    public static class BooleanValue {
        private final Supplier<Boolean> value;

        BooleanValue(Supplier<Boolean> value) { this.value = value; }

        public Boolean get() { return value.get(); }
    }

    public static class DoubleValue {
        private final Supplier<Double> value;

        DoubleValue(Supplier<Double> value) { this.value = value; }

        public Double get() { return value.get(); }
    }
}
