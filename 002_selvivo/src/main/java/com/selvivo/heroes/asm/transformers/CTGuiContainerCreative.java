/*
 * Rewrites two methods of the creative inventory screen class at the bytecode level so a client
 * hook can change how it scrolls. setupMappings names the target class and registers each patch
 * with its method names and descriptor. Each patch walks the original instruction list in order
 * and copies every instruction into the output list. After each instruction it matches, it adds
 * extra instructions, and it returns true only when at least one match was found.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CTGuiContainerCreative extends SHClassTransformer
{
    @Override
    public void setupMappings()
    {
        visit("net.minecraft.client.gui.inventory.GuiContainerCreative");
        patchMethod("k" /* handleMouseInput */, "handleMouseInput", "()V", this::handleMouseInput);
        patchMethod("b" /* setCurrentCreativeTab */, "setCurrentCreativeTab", map("(Labt;)V", "(Lnet/minecraft/creativetab/CreativeTabs;)V"), this::setCurrentCreativeTab);
    }

    public boolean handleMouseInput(InsnList in, InsnList out)
    {
        boolean found = false;

        for (AbstractInsnNode node : in.toArray())
        {
            MethodInsnNode methodNode;

            if (node instanceof MethodInsnNode && (methodNode = (MethodInsnNode) node).owner.equals("org/lwjgl/input/Mouse")
                    && methodNode.name.equals("getEventDWheel") && methodNode.desc.equals("()I"))
            {
                found = true;
                // The matched call is emitted first so its result is already on the stack before
                // the hook's second argument is pushed.
                out.add(node);
                out.add(new VarInsnNode(Opcodes.ALOAD, 0));
                out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "handleCreativeTabScroll",
                        "(IL" + map("bfl", "net/minecraft/client/gui/inventory/GuiContainerCreative") + ";)I", false));

            }
            else
            {
                out.add(node);
            }
        }

        return found;
    }

    /**
     * After every store to the float field currentScroll, inserts a branch. When
     * ASMHooksClient.creativeScrollOverride is not below zero, the field is overwritten with it,
     * scrollTo is called with it on the object in local slot 3, and the method returns at once.
     * Otherwise execution jumps to the label and the original code continues.
     */
    public boolean setCurrentCreativeTab(InsnList in, InsnList out)
    {
        boolean found = false;

        for (AbstractInsnNode node : in.toArray())
        {
            FieldInsnNode fieldNode;

            if (node.getOpcode() == Opcodes.PUTFIELD && node instanceof FieldInsnNode && (fieldNode = (FieldInsnNode) node).owner
                    .equals(map("bfl", "net/minecraft/client/gui/inventory/GuiContainerCreative")) && fieldNode.name.equals(map("x", "currentScroll"))
                    && fieldNode.desc.equals("F"))
            {
                out.add(node);
                out.add(new FieldInsnNode(Opcodes.GETSTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "creativeScrollOverride", "F"));
                out.add(new InsnNode(Opcodes.FCONST_0));
                // FCMPL gives -1 when the override is below 0 and also when it is NaN, so IFLT
                // skips the override in both cases. For example, 0.5 gives 1 and the override is
                // applied, while -1 takes the jump.
                out.add(new InsnNode(Opcodes.FCMPL));
                LabelNode label = new LabelNode();
                out.add(new JumpInsnNode(Opcodes.IFLT, label));
                out.add(new VarInsnNode(Opcodes.ALOAD, 0));
                out.add(new FieldInsnNode(Opcodes.GETSTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "creativeScrollOverride", "F"));
                out.add(new FieldInsnNode(Opcodes.PUTFIELD, map("bfl", "net/minecraft/client/gui/inventory/GuiContainerCreative"), map("x", "currentScroll"), "F"));
                out.add(new VarInsnNode(Opcodes.ALOAD, 3));
                out.add(new FieldInsnNode(Opcodes.GETSTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "creativeScrollOverride", "F"));
                out.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, map("bfm", "net/minecraft/client/gui/inventory/GuiContainerCreative$ContainerCreative"), map("a", "scrollTo"), "(F)V", false));
                // A plain RETURN fits only a method with a void descriptor, which the registered
                // (...)V descriptor provides.
                out.add(new InsnNode(Opcodes.RETURN));
                out.add(label);
                found = true;
            }
            else
            {
                out.add(node);
            }
        }

        return found;
    }
}
