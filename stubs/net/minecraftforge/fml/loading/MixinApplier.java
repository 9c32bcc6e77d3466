// Stand-in for the Mixin runtime that Forge runs. It rewrites no class: each stand-in target
// method calls head() first, which runs the @Inject(at = @At("HEAD")) handlers that the applied
// mixins aim at that method, and a cancelled callback's value is what the call then returns.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinApplier {
    /** The head handlers by "target class.method". */
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    private record Handler(Method method, Object mixin, boolean cancellable) {
    }

    /** Applies each mixin that a config lists under "mixins". */
    public static void apply(String config, ClassLoader loader) throws Exception {
        JsonObject json;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement name : json.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString(), false, loader);
            Object instance = mixin.getDeclaredConstructor().newInstance();
            for (Type target : targets(mixin, loader)) {
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject == null || inject.at().length == 0 || !inject.at()[0].value().equals("HEAD")) {
                        continue;
                    }
                    method.setAccessible(true);
                    Handler handler = new Handler(method, Modifier.isStatic(method.getModifiers()) ? null : instance, inject.cancellable());
                    for (String targetMethod : inject.method()) {
                        HANDLERS.computeIfAbsent(target.getClassName() + "." + targetMethod, key -> new ArrayList<>()).add(handler);
                    }
                }
            }
        }
    }

    /** The classes that a mixin's @Mixin names. Mixin keeps that annotation in the class file only. */
    @SuppressWarnings("unchecked")
    private static List<Type> targets(Class<?> mixin, ClassLoader loader) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                continue;
            }
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals("value")) {
                    return (List<Type>) annotation.values.get(i + 1);
                }
            }
        }
        return List.of();
    }

    /**
     * Runs the head handlers of a target method with the call's arguments. Returns the first
     * callback that a handler cancels, or null when none does and the method body is to run.
     */
    public static <R> CallbackInfoReturnable<R> head(Class<?> target, String method, Object... args) {
        for (Handler handler : HANDLERS.getOrDefault(target.getName() + "." + method, List.of())) {
            CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, handler.cancellable());
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = callback;
            try {
                handler.method().invoke(handler.mixin(), handlerArgs);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            }
            if (callback.isCancelled()) {
                return callback;
            }
        }
        return null;
    }
}
