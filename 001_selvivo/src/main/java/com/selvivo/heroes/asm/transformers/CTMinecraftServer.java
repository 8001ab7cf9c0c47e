/*
 * Rewrites MinecraftServer's run method so its tick-length constants come from
 * TickrateHandler.getMspt() at runtime. setupMappings targets the class and hands run's
 * instructions to the run patcher, which copies them to the output list, swapping matched long
 * constants.
 */
package com.selvivo.heroes.asm.transformers;

import static org.objectweb.asm.Opcodes.INVOKESTATIC;
import static org.objectweb.asm.Opcodes.LMUL;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;

public class CTMinecraftServer extends SHClassTransformer {

    @Override
    public void setupMappings() {
        visit("net.minecraft.server.MinecraftServer");

        patchMethod("run", "run", "()V", this::run);
    }

    /**
     * Returns true if any constant was replaced.
     */
    public boolean run(InsnList in, InsnList out) {
        boolean success = false;

        for (AbstractInsnNode node : in.toArray()) {
            if (node instanceof LdcInsnNode) {
                LdcInsnNode ldcNode = (LdcInsnNode) node;

                if (ldcNode.cst instanceof Long) {
                    long l = (long) ldcNode.cst;

                    // MinecraftServer.run::50L
                    if (l == 50) {
                        // A 50L literal is replaced by the call's long result.
                        out.add(new MethodInsnNode(INVOKESTATIC, "com/selvivo/heroes/common/event/TickrateHandler", "getMspt", "()J", false));
                        success = true;
                        // Skipping the copy at the loop end drops the original constant.
                        continue;
                    }

                    // MinecraftServer.run::50000000L
                    if (l == 50000000) {
                        // 50000000L becomes getMspt() * 1000000, so 50 ms yields 50000000 again.
                        out.add(new MethodInsnNode(INVOKESTATIC, "com/selvivo/heroes/common/event/TickrateHandler", "getMspt", "()J", false));
                        out.add(new LdcInsnNode((long) 1000000));
                        out.add(new InsnNode(LMUL));
                        success = true;
                        continue;
                    }
                }
            }

            // Every unmatched instruction passes through unchanged.
            out.add(node);
        }

        return success;
    }
}
