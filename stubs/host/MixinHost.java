// Stand-in for the mod loader: a Mixin service that applies the mod's mixins through a Java agent.
package host;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class MixinHost extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, LauncherSessionListener {
    private static final ClassLoader LOADER = MixinHost.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    /** Before any youkai class loads */
    public static void start() {
        MixinBootstrap.init();
        Mixins.addConfiguration("youkaishomeless.mixins.json");
        IMixinTransformer transformer = ((MixinHost) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
                String dotted = name.replace('/', '.');
                return name.startsWith("dev/xkmc/") ? transformer.transformClassBytes(dotted, dotted, bytes) : null;
            }
        });
    }

    public static void main(String[] args) throws Exception {
        start();
        Class.forName(args[0], true, LOADER).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public void launcherSessionOpened(LauncherSession session) { start(); }

    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public String getName() { return "MixinHost"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean run) throws IOException { return getClassNode(name, run, 0); }

    /**
     * Ignores run, so Mixin gets the bytes as stored even when it asks for transformers to run.
     */
    public ClassNode getClassNode(String name, boolean run, int flags) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, flags);
        }
        return node;
    }

    private record Key(String name) implements IPropertyKey {
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return getProperty(key, fallback); }
}
