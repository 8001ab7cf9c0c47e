// Stand-in for Minecraft 1.7.10's IChatComponent: a piece of chat text with a style and appended siblings.
package net.minecraft.util;

import java.util.List;

public interface IChatComponent
{
    ChatStyle func_150256_b();

    IChatComponent func_150255_a(ChatStyle style);

    IChatComponent func_150257_a(IChatComponent sibling);

    List<IChatComponent> func_150253_a();

    /** This component's own text, without its siblings. */
    String func_150261_e();

    /** The whole text, siblings included, without formatting codes. */
    default String func_150260_c()
    {
        StringBuilder sb = new StringBuilder(func_150261_e());
        func_150253_a().forEach(t -> sb.append(t.func_150260_c()));
        return sb.toString();
    }

    /** The whole text with the formatting codes of each part's style. */
    default String func_150254_d()
    {
        StringBuilder sb = new StringBuilder(func_150256_b().func_150218_j()).append(func_150261_e()).append(EnumChatFormatting.RESET);
        func_150253_a().forEach(t -> sb.append(t.func_150254_d()));
        return sb.toString();
    }
}
