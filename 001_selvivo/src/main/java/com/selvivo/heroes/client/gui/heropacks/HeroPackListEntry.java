/*
 * Draws one row of a hero pack list and turns a click on its icon into a move between folders.
 * Each row shows the pack icon or a shared greyscale fallback, with an arrow overlay that depends
 * on whether the pack is selectable or deselectable. The name is clipped to 157 pixels and up to
 * two description lines follow. A click in the icon area calls the screen's select, which only
 * moves the file; the screen's next tick refreshes the lists.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackInfo;
import com.selvivo.heroes.util.TextureHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiListExtended;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class HeroPackListEntry implements GuiListExtended.IGuiListEntry
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/gui/heropacks.png");
    /**
     * Shared by every entry and built once, by the first entry drawn without an icon.
     */
    private static ResourceLocation missingPackIcon;

    protected final Minecraft mc;
    protected final GuiScreenHeroPacks parent;
    public final AbstractHeroPackInfo packInfo;
    /**
     * Registered on first draw and reused for later draws of this entry.
     */
    private ResourceLocation locationPackIcon;

    public HeroPackListEntry(GuiScreenHeroPacks screen, AbstractHeroPackInfo info)
    {
        parent = screen;
        packInfo = info;
        mc = Minecraft.func_71410_x();
    }

    @Override
    public void func_148279_a(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean clicked)
    {
        bindIcon();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        Gui.func_146110_a(x, y, 0.0F, 0.0F, 32, 32, 32.0F, 32.0F);

        // The overlay and arrow appear when the game option flag or this row's flag is set, and
        // only for moveable entries.
        if ((this.mc.field_71474_y.field_85185_A || clicked) && isMoveable())
        {
            this.mc.func_110434_K().func_110577_a(TEXTURE);
            Gui.func_73734_a(x, y, x + 32, y + 32, -1601138544);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            int relX = mouseX - x;
            int relY = mouseY - y;

            // Arrow sprites come from a 256 by 256 sheet: column 0 for select and 32 for deselect,
            // with row 32 used while the mouse is over the icon and row 0 otherwise.
            if (isSelectable())
            {
                if (relX < 32)
                {
                    Gui.func_146110_a(x, y, 0.0F, 32.0F, 32, 32, 256.0F, 256.0F);
                }
                else
                {
                    Gui.func_146110_a(x, y, 0.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                }
            }
            else if (isDeselectable())
            {
                if (relX < 32)
                {
                    Gui.func_146110_a(x, y, 32.0F, 32.0F, 32, 32, 256.0F, 256.0F);
                }
                else
                {
                    Gui.func_146110_a(x, y, 32.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                }
            }
        }

        String s = getName();
        int nameWidth = mc.field_71466_p.func_78256_a(s);

        // Names wider than 157 pixels are cut so that the text plus the ellipsis fits in 157
        // pixels.
        if (nameWidth > 157)
        {
            s = mc.field_71466_p.func_78269_a(s, 157 - mc.field_71466_p.func_78256_a("...")) + "...";
        }
        mc.field_71466_p.func_78261_a(s, x + 32 + 2, y + 1, 16777215);
        List list = mc.field_71466_p.func_78271_c(getDescription(), 157);

        // The description is wrapped to 157 pixels and at most two lines are drawn, 10 pixels
        // apart.
        for (int lineIndex = 0; lineIndex < 2 && lineIndex < list.size(); lineIndex++)
        {
            mc.field_71466_p.func_78261_a((String)list.get(lineIndex), x + 32 + 2, y + 12 + 10 * lineIndex, 8421504);
        }
    }

    protected String getDescription()
    {
        return packInfo.getDescription();
    }

    protected String getName()
    {
        return packInfo.getName();
    }

    protected void bindIcon()
    {
        BufferedImage img = packInfo.getPackIcon();

        if (img != null)
        {
            if (locationPackIcon == null)
            {
                locationPackIcon = mc.func_110434_K().func_110578_a("heropackicon", new DynamicTexture(img));
            }
            mc.func_110434_K().func_110577_a(locationPackIcon);
        }
        else
        {
            // Uses the built-in texture when there is no default pack or the default pack has no
            // icon.
            if (missingPackIcon == null)
            {
                HeroPackInfo info = HeroPackEngine.INSTANCE.getDefaultPack();
                DynamicTexture tex = TextureUtil.field_111001_a;

                if (info != null)
                {
                    img = info.getPackIcon();

                    if (img != null)
                    {
                        // Fallback icon: greyscale copy of the default pack's icon
                        int w = img.getWidth();
                        int h = img.getHeight();
                        // The greyscale pass writes into the pixel array of the image returned
                        // here, read directly as packed ints.
                        img = TextureHelper.createCopy(img, w, h);
                        int[] data = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();

                        for (int x = 0; x < w; x++)
                        {
                            for (int y = 0; y < h; y++)
                            {
                                int index = x + y * w;
                                int r = data[index] >> 16 & 0xFF;
                                int g = data[index] >> 8 & 0xFF;
                                int b = data[index] & 0xFF;
                                // Weighted luminance: red 100, green 200, blue 0 gives 30 + 118 =
                                // 148 for all three channels, and alpha is forced opaque below.
                                r = g = b = Math.min(Math.round(r * 0.3F + g * 0.59F + b * 0.11F), 255);
                                data[index] = 0xFF000000 | r << 16 | g << 8 | b;
                            }
                        }
                        tex = new DynamicTexture(img);
                    }
                }
                missingPackIcon = mc.func_110434_K().func_110578_a("heropackicon-missing", tex);
            }
            mc.func_110434_K().func_110577_a(missingPackIcon);
        }
    }

    protected boolean isMoveable()
    {
        return true;
    }

    /**
     * Only packs that were read in full can be enabled; invalid and outdated entries stay in the
     * available list.
     */
    protected boolean isSelectable()
    {
        return packInfo instanceof HeroPackInfo && !parent.isSelected(this);
    }

    protected boolean isDeselectable()
    {
        return parent.isSelected(this);
    }

    /**
     * Handles a press within the first 32 pixels of the row and returns true when it asked for a
     * move; anything else is left unhandled.
     */
    @Override
    public boolean func_148278_a(int index, int x, int y, int mouseEvent, int relativeX, int relativeY)
    {
        if (isMoveable() && relativeX <= 32)
        {
            if (isSelectable())
            {
                parent.select(this, true);
                return true;
            }
            if (isDeselectable())
            {
                parent.select(this, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void func_148277_b(int index, int x, int y, int mouseEvent, int relativeX, int relativeY) {}
}
