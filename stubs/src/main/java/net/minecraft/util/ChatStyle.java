// Stand-in for Minecraft 1.7.10's ChatStyle: colour and emphasis of a chat component.
package net.minecraft.util;

public class ChatStyle
{
    private EnumChatFormatting color;
    private boolean bold;
    private boolean italic;

    public EnumChatFormatting func_150215_a()
    {
        return color;
    }

    public ChatStyle func_150238_a(EnumChatFormatting color)
    {
        this.color = color;
        return this;
    }

    public ChatStyle func_150227_a(boolean bold)
    {
        this.bold = bold;
        return this;
    }

    public ChatStyle func_150217_b(boolean italic)
    {
        this.italic = italic;
        return this;
    }

    /** The formatting codes that start text in this style. */
    public String func_150218_j()
    {
        return (color != null ? color.toString() : "") + (bold ? EnumChatFormatting.BOLD : "") + (italic ? EnumChatFormatting.ITALIC : "");
    }

    public boolean func_150223_b()
    {
        return bold;
    }

    public boolean func_150242_c()
    {
        return italic;
    }
}
