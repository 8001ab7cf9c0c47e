// Stand-in for Minecraft 1.7.10's ChatComponentStyle: the style and siblings that every chat component holds.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatComponentStyle implements IChatComponent
{
    private final List<IChatComponent> siblings = new ArrayList<>();
    private ChatStyle style = new ChatStyle();

    @Override
    public ChatStyle func_150256_b()
    {
        return style;
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style)
    {
        this.style = style;
        return this;
    }

    @Override
    public IChatComponent func_150257_a(IChatComponent sibling)
    {
        // Unlike Minecraft, the sibling's style does not inherit this component's style here.
        siblings.add(sibling);
        return this;
    }

    @Override
    public List<IChatComponent> func_150253_a()
    {
        return siblings;
    }

    @Override
    public String toString()
    {
        return func_150260_c();
    }
}
