// Stand-in for Minecraft/Forge: applies the mod's mixin config as the game's mixin loader would, for HEAD injections.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Mixins {
    private static final Map<String, List<Class<?>>> BY_TARGET = new HashMap<>();
    /** One instance of each mixin per target object, so its @Unique fields persist. */
    private static final Map<Object, Map<Class<?>, Object>> INSTANCES = new IdentityHashMap<>();

    /** Reads a mixin config from the classpath: its common and client mixins, by the classes they target. */
    public static void load(String configName) throws Exception {
        JsonObject config;
        try (InputStream in = Mixins.class.getResourceAsStream("/" + configName)) {
            if (in == null) throw new IllegalArgumentException("No mixin config " + configName);
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        List<String> names = new ArrayList<>();
        // Client mixins are always applied and a "server" list is ignored, unlike the game's
        // loader, which picks lists by side.
        for (String side : List.of("mixins", "client")) {
            if (config.has(side)) for (JsonElement name : config.getAsJsonArray(side)) names.add(name.getAsString());
        }
        for (String name : names) {
            Class<?> mixin = Class.forName(pkg + "." + name, false, Mixins.class.getClassLoader());
            for (String target : targets(mixin)) BY_TARGET.computeIfAbsent(target, k -> new ArrayList<>()).add(mixin);
        }
    }

    /** @Mixin is kept only in the class file, so its targets are read from the bytes. */
    private static List<String> targets(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        List<AnnotationNode> annotations = node.invisibleAnnotations == null ? List.of() : node.invisibleAnnotations;
        for (AnnotationNode annotation : annotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (!annotation.values.get(i).equals("value")) continue;
                for (Object type : (List<?>) annotation.values.get(i + 1)) targets.add(((Type) type).getClassName());
            }
        }
        return targets;
    }

    /** Runs the mixins' @Inject(method = name, at = @At("HEAD")) handlers for a call on the target. */
    public static void injectHead(Object target, String method, Object... args) {
        // Only the exact runtime class is matched, so a subclass of a target gets no handlers,
        // unlike Mixin, which changes the target class itself.
        for (Class<?> mixin : BY_TARGET.getOrDefault(target.getClass().getName(), List.of())) {
            try {
                Object instance = INSTANCES.computeIfAbsent(target, k -> new HashMap<>()).computeIfAbsent(mixin, Mixins::create);
                for (Field field : mixin.getDeclaredFields()) {
                    if (!field.isAnnotationPresent(Shadow.class)) continue;
                    Field shadowed = target.getClass().getDeclaredField(field.getName());
                    shadowed.setAccessible(true);
                    field.setAccessible(true);
                    // Shadow values are copied into a separate mixin object before each call, so a
                    // handler's writes never reach the target, unlike Mixin, where a shadow is the
                    // target's own field.
                    field.set(instance, shadowed.get(target));
                }
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || !Arrays.asList(inject.method()).contains(method) || !inject.at()[0].value().equals("HEAD")) continue;
                    Object[] withInfo = Arrays.copyOf(args, args.length + 1);
                    // The info is never cancellable, whatever the annotation says, unlike Mixin
                    // with cancellable = true.
                    withInfo[args.length] = new CallbackInfo(method, false);
                    handler.setAccessible(true);
                    handler.invoke(instance, withInfo);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin " + mixin.getName() + " failed on " + method, e);
            }
        }
    }

    private static Object create(Class<?> mixin) {
        try {
            var constructor = mixin.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
