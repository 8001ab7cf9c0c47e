package com.selvivo.heroes.asm.transformers;

import com.selvivo.heroes.FiskHeroes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

/**
 * A class transformer that patches methods of one class: setupMappings names the class (visit) and
 * each method with its patch (patchMethod). A patch reads the method's instructions and writes the
 * new ones; it returns whether it found what it patches, which is logged.
 */
public abstract class SHClassTransformer implements IClassTransformer
{
    /** Whether the game runs with obfuscated names, as FML tells the loading plugin. */
    public static boolean obfuscated;

    private String className;
    /**
     * Each entry holds obfName, name, desc and patch, in that order; transform casts them back by
     * position.
     */
    private final List<Object[]> patches = new ArrayList<>();

    public SHClassTransformer()
    {
        // This runs inside the superclass constructor, before a subclass's own field initialisers,
        // so setupMappings must not rely on them.
        setupMappings();
    }

    public abstract void setupMappings();

    protected void visit(String name)
    {
        className = name;
    }

    protected void patchMethod(String obfName, String name, String desc, BiPredicate<InsnList, InsnList> patch)
    {
        patches.add(new Object[] { obfName, name, desc, patch });
    }

    /**
     * The obfuscated name when the game runs obfuscated, else the readable one.
     */
    protected String map(String obfName, String name)
    {
        return obfuscated ? obfName : name;
    }

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass)
    {
        // A null basicClass means the class has no bytes to patch. Any class other than the one
        // named by visit passes through untouched.
        if (basicClass == null || !transformedName.equals(className))
        {
            return basicClass;
        }
        ClassNode node = new ClassNode();
        new ClassReader(basicClass).accept(node, 0);

        for (Object[] patch : patches)
        {
            for (MethodNode method : node.methods)
            {
                // Only the name is mapped; desc is compared exactly as given.
                if (method.name.equals(map((String) patch[0], (String) patch[1])) && method.desc.equals(patch[2]))
                {
                    InsnList out = new InsnList();

                    if (((BiPredicate<InsnList, InsnList>) patch[3]).test(method.instructions, out))
                    {
                        FiskHeroes.LOGGER.info("Patched {}.{}{}", className, method.name, method.desc);
                    }
                    else
                    {
                        FiskHeroes.LOGGER.warn("Failed to patch {}.{}{}", className, method.name, method.desc);
                    }
                    // out replaces the method's instructions whatever the patch returns, so a
                    // patch writes the whole body, not just its change.
                    method.instructions = out;
                }
            }
        }
        // COMPUTE_MAXS recalculates the stack and local sizes, but not the stack map frames.
        // Frames stay as FrameNodes in the instructions, so a patch that adds branches must write
        // its own.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
