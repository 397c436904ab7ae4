// Stand-in for Minecraft/Forge: a config spec, read from and written to a TOML file with night-config.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file into the values: a missing or invalid value takes its default, and the file is
     * written again (with the comments) when it was missing or anything was corrected.
     */
    public void load(Path file) {
        // Forge does this reading, correcting and saving in its config loader rather than in the
        // spec; here the spec handles the file itself.
        boolean exists = Files.exists(file);
        CommentedConfig config = exists ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        boolean corrected = !exists;
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            if (raw == null || !value.validator.test(raw)) {
                config.set(value.path, value.defaultValue.get());
                corrected = true;
            }
            if (value.comment != null) config.setComment(value.path, " " + value.comment);
            value.load(config.get(value.path));
        }
        if (corrected) new TomlWriter().write(config, file, WritingMode.REPLACE);
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<?> defaultValue;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        private final String comment;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, Supplier<?> defaultValue, Predicate<Object> validator, Function<Object, T> converter, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.converter = converter;
            this.comment = comment;
        }

        void load(Object raw) {
            value = converter.apply(raw);
            loaded = true;
        }

        @Override
        public T get() {
            if (!loaded) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, () -> defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            // An out-of-range number falls back to the default here, whereas Forge clamps it to
            // the nearer bound.
            super(path, () -> defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max,
                    raw -> (Integer) raw, (comment == null ? "" : comment + "\n ") + "Range: " + min + " ~ " + max);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(List.of(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(List.of(path), defaultValue, min, max, comment));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(List.of(path), () -> defaultValue, raw -> defaultValue.getClass().isInstance(raw), raw -> (T) raw, comment));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            // A list with any invalid element is replaced whole by the default here; Forge instead
            // drops just the invalid elements.
            return add(new ConfigValue<>(path, defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator),
                    raw -> (List<? extends T>) raw, comment));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }
}
