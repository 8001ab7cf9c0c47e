/*
 * Writes a JSON description of the scripting accessors and the mod's registries and enums: main
 * runs a fixed sequence of map steps, each filling a named section of the shared static
 * MappingOutput, then serializes it with Gson. Accessor classes are found by scanning the system
 * class path for @Accessor types and reflecting over their public instance methods. Several steps
 * call a register or init method first so the registry they read is populated. With two arguments
 * the output goes into a git directory, a version index there is updated and both files are
 * committed and pushed through a cmd shell.
 */
package com.selvivo.heroes.mapper;

import com.selvivo.heroes.client.json.beam.BeamRenderType;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.json.shape.ShapeDataFormat;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectManager;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageType;
import com.selvivo.heroes.common.damage.property.DamageProperty;
import com.selvivo.heroes.common.data.DataType;
import com.selvivo.heroes.common.data.effect.EffectRegistry;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.equipment.EquipmentType;
import com.selvivo.heroes.common.fabricator.FabricatorCriteria;
import com.selvivo.heroes.common.fabricator.PriceType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.potion.SHPotions;
import com.selvivo.heroes.common.spell.SpellType;
import com.selvivo.heroes.common.world.biome.ModBiomes;
import com.selvivo.heroes.common.world.structure.StructureType;
import com.selvivo.heroes.pack.accessor.Accessor;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntityGeneric;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.util.TextureHelper;
import com.google.common.reflect.ClassPath;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.potion.Potion;
import net.minecraft.stats.Achievement;
import net.minecraft.world.biome.BiomeGenBase;

import org.apache.commons.io.IOUtils;

public class Mapper
{
    /**
     * Shared accumulator that every map step writes into; main serializes it only after all steps
     * have run.
     */
    private static MappingOutput output = new MappingOutput();

    /**
     * Both are set only when main gets two or more arguments; a null gitDir skips the index update
     * and the git commit.
     */
    private static String version;
    private static String gitDir;

    public static void main(String[] args) throws Exception
    {
        File file;

        // Two or more arguments select git mode, args[0] being the version and args[1] the
        // repository directory, so version x writes <gitDir>/mappings/x.json; further arguments
        // are ignored, and with fewer than two the output is mappings.json in the working
        // directory.
        if (args.length > 1)
        {
            version = args[0];
            gitDir = args[1];
            file = new File(gitDir, "mappings/" + version + ".json");
        }
        else
        {
            file = new File("mappings.json").getAbsoluteFile();
        }

        System.out.println("Starting mapping");
        mapAccessors();
        mapAccessorTypes();
        mapModifiers();
        mapFabricatorCriteria();
        mapDataVars();
        mapRules();
        mapPowerProperties();
        mapDamageProperties();
        mapStatEffects();
        mapPotionEffects();
        mapBiomes();
        mapLists();
        System.out.println("Mapping finished");

        // Missing parent directories and an empty file are created; the stream opened below
        // truncates earlier content, so each run replaces the whole file.
        if (!file.exists())
        {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        FileOutputStream out = new FileOutputStream(file);
        Gson gson = new Gson();

        IOUtils.write(gson.toJson(output), out);
        out.close();

        if (gitDir != null)
        {
            File indexFile = new File(gitDir, "mappings/index.json");
            Map<String, List<String>> index;

            // A missing index starts as an empty map, as does an existing file that Gson parses to
            // null, such as an empty one; other content keeps its keys.
            if (!indexFile.exists())
            {
                indexFile.getParentFile().mkdirs();
                indexFile.createNewFile();

                index = new HashMap<>();
            }
            else if ((index = gson.fromJson(new FileReader(indexFile), Map.class)) == null)
            {
                index = new HashMap<>();
            }

            // The versions list is created on first use and the version added only if absent, so
            // rerunning one version keeps a single entry; sort(null) uses natural string order,
            // which puts "10" before "9".
            List<String> list = index.computeIfAbsent("versions", k -> new ArrayList<>());

            if (!list.contains(version))
            {
                list.add(version);
            }

            list.sort(null);

            out = new FileOutputStream(indexFile);
            IOUtils.write(gson.toJson(index), out);
            out.close();

            System.out.println("Committing mappings...");
            // These lines reach one shell in order, so the cd applies to every git command after
            // it; the push targets master on origin.
            String[] commands = { "cd " + gitDir, "git add mappings/index.json", "git add mappings/" + version + ".json", "git commit -m \"Add " + version + " mappings\"", "git push -u origin master" };
            executeCommand(commands);
        }
    }

    /**
     * Starts a cmd shell, writes each string to its input as one line and then closes the input,
     * so the shell reaches end of input after the last line. The method returns without waiting
     * for the shell, and command results are seen only in the relayed output.
     */
    private static void executeCommand(String... cmd) throws Exception
    {
        Process p = Runtime.getRuntime().exec("cmd");

        // The relay threads start before any command is written, so the shell's output is drained
        // while it runs.
        new Thread(sync(p.getErrorStream(), System.err)).start();
        new Thread(sync(p.getInputStream(), System.out)).start();

        PrintWriter stdin = new PrintWriter(p.getOutputStream());

        for (String s : cmd)
        {
            stdin.println(s);
        }

        stdin.close();
    }

    /**
     * Returns a task that copies in to out until in ends; an IOException is printed and ends the
     * copy without being rethrown.
     */
    private static Runnable sync(InputStream in, OutputStream out)
    {
        return () -> {
            try
            {
                IOUtils.copy(in, out);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        };
    }

    /**
     * Recurses to the root superclass first, then adds one key per method declared on c, made of
     * the modifier bits as a number, the name, the return type and the parameter types; interfaces
     * are not visited and null ends the recursion.
     */
    public static void getInheritedMethods(Class c, Set<String> set)
    {
        if (c != null)
        {
            getInheritedMethods(c.getSuperclass(), set);

            for (Method m : c.getDeclaredMethods())
            {
                set.add(m.getModifiers() + " " + m.getName() + " " + m.getReturnType() + Arrays.toString(m.getParameterTypes()));
            }
        }
    }

    // True if the method isn't also declared with the same signature by a superclass
    public static boolean isNative(Method m)
    {
        // A class without a superclass, such as an interface, has every method counted as its own.
        // Otherwise the key is built exactly as in getInheritedMethods, so an override that adds
        // final or narrows the return type does not match and counts as its own.
        Class c = m.getDeclaringClass();

        if (c.getSuperclass() == null)
        {
            return true;
        }

        Set<String> set = new HashSet<>();
        getInheritedMethods(c.getSuperclass(), set);

        return !set.contains(m.getModifiers() + " " + m.getName() + " " + m.getReturnType() + Arrays.toString(m.getParameterTypes()));
    }

    public static String className(Class c)
    {
        // Both script entity classes are reported under one name, used for parents, return types
        // and parameter types alike.
        if (c == JSEntityGeneric.class || c == JSEntityLiving.class)
        {
            return "JSEntity";
        }

        return c.getSimpleName();
    }

    public static void mapAccessors() throws IOException
    {
        System.out.println("Locating accessors");
        // Every class whose package starts with the prefix is loaded, sub-packages included, and
        // then kept only if it carries @Accessor.
        List<Class> list = ClassPath.from(ClassLoader.getSystemClassLoader()).getAllClasses().stream().filter(t -> t.getPackageName().startsWith("com.selvivo.heroes")).map(ClassPath.ClassInfo::load).filter(t -> t.isAnnotationPresent(Accessor.class)).collect(Collectors.toList());

        for (Class c : list)
        {
            MappingClass accessor = new MappingClass();
            System.out.println("Mapping " + c.getSimpleName());

            if (c.getSuperclass() != Object.class && c.getSuperclass() != Enum.class)
            {
                accessor.parent = className(c.getSuperclass());
            }

            for (Method m : c.getDeclaredMethods())
            {
                // Only public instance methods for which isNative holds are listed; one keyed
                // identically to a superclass method is skipped.
                if (!Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers()) && isNative(m))
                {
                    Accessor.ParamNames paramNames = m.getAnnotation(Accessor.ParamNames.class);
                    Accessor.ParamDescs paramDescs = m.getAnnotation(Accessor.ParamDescs.class);
                    Accessor.MethodDesc methodDesc = m.getAnnotation(Accessor.MethodDesc.class);

                    MappingMethod method = new MappingMethod(m.getName(), className(m.getReturnType()), m.isAnnotationPresent(Deprecated.class));

                    // params stays null for a method without parameters, being created on the
                    // first one, so such a method has no params entry in the JSON.
                    for (int i = 0; i < m.getParameters().length; ++i)
                    {
                        String type = className(m.getParameters()[i].getType());
                        String name = null, desc = null;

                        // ParamNames and ParamDescs values are read by parameter position, so each
                        // array needs at least as many entries as the method has parameters; an
                        // absent annotation leaves that field null.
                        if (paramNames != null)
                        {
                            name = paramNames.value()[i];
                        }
                        if (paramDescs != null)
                        {
                            desc = paramDescs.value()[i];
                        }
                        if (method.params == null)
                        {
                            method.params = new ArrayList<>();
                        }

                        method.params.add(new MappingParameter(type, name, desc));
                    }

                    if (methodDesc != null)
                    {
                        method.desc = methodDesc.value();
                    }

                    accessor.methods.add(method);
                }
            }

            // Entries are keyed by simple name, so a later accessor with the same simple name
            // replaces an earlier one.
            output.accessors.put(c.getSimpleName(), accessor);
        }
    }

    public static void mapAccessorTypes()
    {
        System.out.println("Mapping accessor types");
        Map<String, String> map = output.map("Accessor Types");

        for (AccessorType type : AccessorType.values())
        {
            map.put(type.name(), className(type.type));
        }
    }

    public static void mapModifiers()
    {
        System.out.println("Mapping spell types");
        output.list("Spell Types").addAll(SpellType.REGISTRY.func_148742_b());
        System.out.println("Mapping equipment types");
        output.list("Equipment Types").addAll(EquipmentType.REGISTRY.func_148742_b());
        System.out.println("Initializing modifiers");
        // register() runs before REGISTRY is iterated below.
        com.selvivo.heroes.common.hero.modifier.Modifier.register();
        System.out.println("Mapping modifiers");
        Map map = output.map("Modifiers");

        for (com.selvivo.heroes.common.hero.modifier.Modifier m : com.selvivo.heroes.common.hero.modifier.Modifier.REGISTRY)
        {
            // Modifiers sharing a name share one list, each appending the name field of every key
            // of its getProperties() map.
            List list = (List) map.computeIfAbsent(m.getName(), k -> new ArrayList<>());
            m.getProperties().keySet().forEach(t -> list.add(t.name));
        }
    }

    public static void mapFabricatorCriteria()
    {
        System.out.println("Initializing fabricator criteria");
        FabricatorCriteria.register();
        System.out.println("Mapping fabricator criteria");
        Map map = output.map("Fabricator Criteria");

        for (String key : FabricatorCriteria.getKeys())
        {
            Map map1 = (Map) map.computeIfAbsent(key, k -> new HashMap<>());
            FabricatorCriteria crit = FabricatorCriteria.get(key);

            // getKeyArray() and getTypeArray() are paired by index, so the type array must be at
            // least as long as the key array; a repeated key keeps the last type.
            for (int i = 0; i < crit.getKeyArray().length; ++i)
            {
                map1.put(crit.getKeyArray()[i], className(crit.getTypeArray()[i]));
            }
        }
    }

    public static void mapDataVars()
    {
        System.out.println("Initializing data variables");
        SHData.init();
        System.out.println("Mapping data variables");
        Map map = output.map("Data Variables");

        for (SHData<?> data : SHData.REGISTRY)
        {
            map.put(data.delegate.name(), data.getTypeClass().getType().getSimpleName());
        }
    }

    public static void mapRules()
    {
        System.out.println("Initializing rules");
        Rule.init();
        System.out.println("Mapping rules");
        Map map = output.map("Rules");

        for (Rule<?> rule : Rule.REGISTRY)
        {
            map.put(rule.delegate.name(), rule.getType().getSimpleName());
        }
    }

    public static void mapPowerProperties()
    {
        System.out.println("Mapping power properties");
        Map map = output.map("Power Properties");

        for (Entry<String, PowerProperty<?>> e : PowerProperty.REGISTRY.entrySet())
        {
            map.put(e.getKey(), e.getValue().getType().getSimpleName());
        }
    }

    public static void mapDamageProperties()
    {
        System.out.println("Mapping damage properties");
        Map map = output.map("Damage Properties");

        for (Entry<String, DamageProperty<?>> e : DamageProperty.REGISTRY.entrySet())
        {
            map.put(e.getKey(), e.getValue().getType().getSimpleName());
        }
    }

    public static void mapStatEffects()
    {
        System.out.println("Initializing status effects");
        StatEffect.register();
        System.out.println("Mapping status effects");
        Map map = output.map("Status Effects");

        for (StatEffect e : StatEffect.REGISTRY)
        {
            // The numeric id is appended to an empty string, so the JSON holds text such as "3"
            // rather than a number.
            map.put(e.delegate.name(), StatEffect.getIdFromEffect(e) + "");
        }
    }

    public static void mapPotionEffects()
    {
        System.out.println("Initializing potion effects");
        // EffectRegistry.EFFECTS is read only after both construct() and registerEffects() have
        // run, in that order.
        SHPotions.construct();
        SHPotions.registerEffects();
        System.out.println("Mapping potion effects");
        Map map = output.map("Potion Effects");

        for (Entry<String, Potion> e : EffectRegistry.EFFECTS.entrySet())
        {
            map.put(e.getKey(), e.getValue().field_76415_H + "");
        }
    }

    public static void mapBiomes()
    {
        System.out.println("Initializing biomes");
        // Loading the class with initialization requested runs ModBiomes' static initializer.
        try
        {
            Class.forName(ModBiomes.class.getName(), true, ModBiomes.class.getClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(e);
        }
        System.out.println("Mapping biomes");
        List list = output.list("Biomes");

        // Null slots in the array from func_150565_n are skipped; each other entry contributes its
        // field_76791_y.
        for (BiomeGenBase biome : BiomeGenBase.func_150565_n())
        {
            if (biome != null)
            {
                list.add(biome.field_76791_y);
            }
        }
    }

    /**
     * Enum sections use each constant's name() except Body Parts and Structure Types, which take
     * the constant's name and key fields.
     */
    public static void mapLists() throws IllegalArgumentException, IllegalAccessException
    {
        mapEnum("Attributes", ArmorAttribute.values());
        mapEnum("Hero Properties", Hero.Property.values());
        mapEnum("Shape Data Formats", ShapeDataFormat.values());
        mapEnum("Beam Render Types", BeamRenderType.values());
        mapEnum("Body Parts", BodyPart.values(), t -> t.name);
        mapEnum("Slot Types", SlotType.values());
        mapEnum("Texture Operations", TextureHelper.TextureOperation.values());
        mapEnum("Particle Types", SHParticleType.values());
        mapEnum("Damage Types", DamageType.values());
        mapEnum("Data Var Types", DataType.values());
        mapEnum("Database Price Types", PriceType.values());
        mapEnum("Structure Types", StructureType.values(), t -> t.key);

        System.out.println("Mapping hero permissions");
        List list = output.list("Hero Permissions");

        // getDeclaredFields lists fields of any visibility, static or not, so every field declared
        // on Hero.Permission becomes an entry.
        for (Field field : Hero.Permission.class.getDeclaredFields())
        {
            list.add(field.getName());
        }

        System.out.println("Mapping achievements");
        list = output.list("Achievements");

        for (Field field : SHAchievements.class.getDeclaredFields())
        {
            // Fields are read with get(null) and no setAccessible call, so each Achievement-typed
            // field must be static and accessible from Mapper, otherwise this throws.
            if (Achievement.class.isAssignableFrom(field.getType()))
            {
                list.add(((Achievement) field.get(null)).field_75975_e);
            }
        }

        System.out.println("Initializing hero renderer effects");
        // Each registry is filled by its register() call just before its keys are copied.
        HeroEffectManager.register();
        System.out.println("Mapping hero renderer effects");
        output.list("Hero Renderer Effects").addAll(HeroEffectJson.getKeys());

        System.out.println("Initializing equipment renderers");
        EquipmentRenderer.register();
        System.out.println("Mapping hero equipment renderers");
        output.list("Equipment Renderers").addAll(EquipmentRenderer.REGISTRY.keySet());
    }

    /**
     * Appends func's result for each constant, in array order, to the named list section.
     */
    private static <T extends Enum<T>> void mapEnum(String name, T[] array, Function<T, String> func)
    {
        System.out.println("Mapping " + name.toLowerCase(Locale.ROOT));
        List list = output.list(name);

        for (T t : array)
        {
            list.add(func.apply(t));
        }
    }

    private static <T extends Enum<T>> void mapEnum(String name, T[] array)
    {
        mapEnum(name, array, Enum::name);
    }
}
