/*
 * Client screen, kept as one shared instance, that shows every FTWeapon as a grid of slots while
 * the current hero's weapon key is held. Each tick checks that key and closes the screen once it
 * is released. It eases the open amount toward 1 while the screen is current and toward 0
 * otherwise, and eases each slot's highlight toward the hovered slot. Drawing fades in a backdrop,
 * slides the grid up by the open amount and records the slot under the mouse. A left click on that
 * slot closes the screen and sends the weapon to the server. Ticks and draws do nothing until
 * func_73866_w_ has laid out the slots.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.common.game.FTWeapon;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageSelectWeapon;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GuiSelectWeapon extends GuiScreen
{
    /**
     * The constructor is private, so callers reuse this instance, and its slots and animation
     * values persist between openings.
     */
    public static final GuiSelectWeapon INSTANCE = new GuiSelectWeapon();
    /**
     * Key name looked up on the player's hero to find the key that holds the screen open.
     */
    public static final String KEY = "FT_WEAPON";

    private static final int SLOT_WIDTH = 60, SLOT_HEIGHT = 45;

    private final List<WeaponSlot> slots = new ArrayList<>();
    private WeaponSlot selected;

    private float open, prevOpen;
    private boolean initialized;
    public boolean closed;

    private GuiSelectWeapon()
    {
        this.field_146291_p = true;
    }

    /**
     * Returns this same shared instance after changing the two client fields, so the result can be
     * passed on directly.
     */
    public GuiSelectWeapon init()
    {
        Minecraft.func_71410_x().field_71415_G = false;
        Minecraft.func_71410_x().field_71417_B.func_74373_b();
        return this;
    }

    @Override
    public void func_146269_k()
    {
        // Only mouse events are drained here; this override reads no keyboard events.
        if (Mouse.isCreated())
        {
            while (Mouse.next())
            {
                this.func_146274_d();
            }
        }
    }

    @Override
    public void func_73866_w_()
    {
        initialized = true;

        slots.clear();
        // Weapons go in rows of three, and the last row holds the remainder.
        int spacing = 10;
        int row = 3;

        int y = 0;

        for (int i = 0; i < FTWeapon.values().length; i += row)
        {
            int max = Math.min(FTWeapon.values().length - i, row);

            for (int j = 0; j < max; ++j)
            {
                // Centers each row: with max 3, j − 1.5 gives −1.5, −0.5 and 0.5, so x offsets are
                // −105, −35 and 35 at a 70-pixel pitch. The later +5 centers each 60-wide slot
                // within its pitch.
                slots.add(new WeaponSlot(field_146294_l / 2 + (int)((j - max / 2F) * (SLOT_WIDTH + spacing)), y, FTWeapon.values()[i + j]));
            }

            // After the loop, y is the grid height plus one trailing spacing.
            y += SLOT_HEIGHT + spacing;
        }

        for (WeaponSlot slot : slots)
        {
            slot.bounds.x += spacing / 2;
            // Moves the grid down by half the leftover height; adding spacing cancels the trailing
            // gap. Example: screen height 240, two rows, y = 110 gives a shift of (240 − 110 + 10)
            // / 2 = 70.
            slot.bounds.y += (field_146295_m - y + spacing) / 2;
        }
    }

    @Override
    public void func_73876_c()
    {
        // When this is not the current screen, only the easing below runs, which moves open toward
        // 0.
        if (initialized && field_146297_k != null)
        {
            if (field_146297_k.field_71462_r == this)
            {
                HeroIteration iter = HeroTracker.iter(field_146297_k.field_71439_g);
                KeyBinding key = iter != null ? iter.hero.getKey(field_146297_k.field_71439_g, KEY) : null;

                // With no hero or no such key, the screen closes at once.
                if (key == null)
                {
                    field_146297_k.field_71439_g.func_71053_j();
                    return;
                }

                // Close the screen once the weapon key is no longer held
                if (!GameSettings.func_100015_a(key))
                {
                    field_146297_k.func_147108_a(null);
                }

                closed = false;
            }

            prevOpen = open;
            // Halves the distance to the target each tick: from 0 toward 1 it goes 0.5, 0.75,
            // 0.875 and so on, and never quite reaches 1 without the snap below.
            open -= (open - (field_146297_k.field_71462_r == this ? 1 : 0)) / 2F;

            if (open > 0.999)
            {
                open = 1;
            }

            slots.forEach(WeaponSlot::update);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
        // Only a left click counts, and only if the last draw found the mouse over a slot.
        if (mouseButton == 0 && selected != null)
        {
            closed = true;
            field_146297_k.func_147108_a(null);
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1));
            // Only the message is sent; nothing here changes the weapon on the client.
            FTNetworkManager.wrapper.sendToServer(new MessageSelectWeapon(selected.weapon));
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // Draws nothing before layout, or while either open value is at or below zero.
        if (!initialized || open <= 0 || prevOpen <= 0 || field_146297_k == null)
        {
            return;
        }

        // Cleared every frame; a slot's draw sets it again if the mouse is inside that slot.
        selected = null;

        float progress = SHRenderHelper.interpolate(open, prevOpen);
        // Alpha scales with progress: at 1 the gradient runs from 64 at the top to 255 at the
        // bottom.
        int topAlpha = (int)(64 * progress) << 24;
        int bottomAlpha = (int)(0xff * progress) << 24;
        int black = 0;
        func_73733_a(0, 0, field_146294_l, field_146295_m, black | topAlpha, black | bottomAlpha);

        // The grid starts one full screen height below its place and rises with progress; at 0.5
        // it is half a height down.
        float offset = field_146295_m * (1 - progress);
        GL11.glPushMatrix();
        GL11.glTranslatef(0, offset, field_73735_i + 300);
        // The mouse y is shifted by the same offset so hit tests match where the slots are drawn.
        slots.forEach(slot -> slot.draw(mouseX, mouseY - (int)offset, partialTicks, field_146297_k, field_146296_j));
        GL11.glPopMatrix();
    }

    /**
     * One grid cell: its bounds, its weapon, and a highlight timer that eases toward 1 while it is
     * the selected slot.
     */
    private class WeaponSlot
    {
        private final Rectangle bounds;
        private final FTWeapon weapon;
        private float timer, prevTimer;

        public WeaponSlot(int x, int y, FTWeapon w)
        {
            bounds = new Rectangle(x, y, SLOT_WIDTH, SLOT_HEIGHT);
            weapon = w;
        }

        public void update()
        {
            prevTimer = timer;
            // Closes a third of the gap each tick: 0 becomes 0.333, then 0.556, and so on.
            timer -= (timer - (this == selected ? 1 : 0)) / 3F;
        }

        public void draw(int mouseX, int mouseY, float partialTicks, Minecraft mc, RenderItem renderItem)
        {
            // The background is a vertical gradient, transparent at the top and half alpha at the
            // bottom; its gray level goes from 0.5 to 1 as the highlight rises.
            float alpha = 0;
            float bottomAlpha = 0.5F;
            float progress = SHRenderHelper.interpolate(timer, prevTimer);
            float brightness = 0.5F + 0.5F * progress;
            float blue = brightness, green = brightness, red = brightness;

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glShadeModel(GL11.GL_SMOOTH);
            Tessellator tessellator = Tessellator.field_78398_a;
            tessellator.func_78382_b();
            tessellator.func_78369_a(red, green, blue, alpha);
            tessellator.func_78377_a(bounds.x + bounds.width, bounds.y, 0);
            tessellator.func_78377_a(bounds.x, bounds.y, 0);
            tessellator.func_78369_a(red, green, blue, bottomAlpha);
            tessellator.func_78377_a(bounds.x, bounds.y + bounds.height, 0);
            tessellator.func_78377_a(bounds.x + bounds.width, bounds.y + bounds.height, 0);
            tessellator.func_78381_a();
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_BLEND);

            // A stack is built on every frame, with a null argument, only to draw the icon.
            ItemStack stack = weapon.create(null);

            GL11.glPushMatrix();
            // With scale 2, the −8 offset centers the 16-pixel item on this point, which sits 6
            // pixels below the slot's middle.
            GL11.glTranslatef(bounds.x + SLOT_WIDTH / 2, bounds.y + 6 + SLOT_HEIGHT / 2, 0);
            GL11.glScalef(2, 2, 2);

            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            RenderHelper.func_74520_c();
            renderItem.func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, -8, -8);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            GL11.glPopMatrix();

            // The name color blends between the two colors by the highlight progress.
            int color = SHRenderHelper.blend(0x666666, 0xffff00, progress);
            mc.field_71466_p.func_78276_b(weapon.name, bounds.x + (SLOT_WIDTH - mc.field_71466_p.func_78256_a(weapon.name)) / 2, bounds.y + 2, color);

            // Slots are spaced so they never overlap, so at most one slot sets selected per frame.
            if (bounds.contains(mouseX, mouseY))
            {
                selected = this;
            }
        }
    }
}
