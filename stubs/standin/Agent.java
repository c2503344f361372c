// Stand-in for Fabric Loader's class loading: a java agent that applies every mod's mixins with sponge-mixin as classes load.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent
{
    private Agent()
    {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception
    {
        MixinBootstrap.init();
        // The game is a client, so each config's "client" mixins apply.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Mixin classes themselves are never transformed or loaded as targets; accessor interfaces
        // in those packages load as they are.
        List<String> mixinPackages = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
        {
            for (JsonElement config : read(url).getAsJsonArray("mixins"))
            {
                Mixins.addConfiguration(config.getAsString());
                mixinPackages.add(read(ClassLoader.getSystemResource(config.getAsString()))
                        .get("package").getAsString().replace('.', '/') + "/");
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = (IMixinTransformer) MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer()
        {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes)
            {
                if (loader == null || name == null || mixinPackages.stream().anyMatch(name::startsWith))
                {
                    return null;
                }
                try
                {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                }
                catch (Throwable t)
                {
                    // The JVM would drop this error and load the class unchanged; a mixin that
                    // cannot apply (a missing target, say) must stop the run instead.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(3);
                    return null;
                }
            }
        });
    }

    private static JsonObject read(URL url) throws java.io.IOException
    {
        try (InputStream in = url.openStream())
        {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
