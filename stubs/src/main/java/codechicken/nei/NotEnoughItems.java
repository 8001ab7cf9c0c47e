// Stand-in for NEI as a mod: once the mods are loaded, it finds its plugins (the classes in the class path's folders
// that implement IConfigureNEI), creates each and has it load its config; it does so once a process, however many
// times the game starts in it.
package codechicken.nei;

import codechicken.nei.api.IConfigureNEI;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;

@Mod(modid = "NotEnoughItems")
public class NotEnoughItems
{
    private static final Logger LOGGER = LogManager.getLogger("NotEnoughItems");
    private static final String PLUGIN = IConfigureNEI.class.getName().replace('.', '/');
    private static boolean loaded;

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) throws IOException, URISyntaxException, ReflectiveOperationException
    {
        if (loaded)
        {
            return;
        }
        loaded = true;

        for (String name : findPlugins())
        {
            IConfigureNEI plugin = (IConfigureNEI) Class.forName(name).getConstructor().newInstance();
            plugin.loadConfig();
            LOGGER.info("Loaded plugin " + plugin.getName() + " " + plugin.getVersion());
        }
    }

    private static List<String> findPlugins() throws IOException, URISyntaxException
    {
        List<String> names = new ArrayList<>();
        Enumeration<URL> roots = NotEnoughItems.class.getClassLoader().getResources("");

        for (URL root : Collections.list(roots))
        {
            if (!root.getProtocol().equals("file"))
            {
                continue;
            }
            List<Path> files = new ArrayList<>();

            try (Stream<Path> walk = Files.walk(Paths.get(root.toURI())))
            {
                walk.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
            }
            for (Path file : files)
            {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));

                // Only a class in a folder of the class path that lists IConfigureNEI among its
                // direct interfaces counts here, whatever its name, while NEI itself also searches
                // jars and takes only classes whose simple name starts with NEI and ends with
                // Config.
                if (Arrays.asList(reader.getInterfaces()).contains(PLUGIN))
                {
                    names.add(reader.getClassName().replace('/', '.'));
                }
            }
        }
        Collections.sort(names);
        return names;
    }
}
