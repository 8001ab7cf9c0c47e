/*
 * Tracks web-rope state each tick and lets the scroll wheel rappel. At the END phase, when
 * enabled, onUpdate finds the rope by WEB_ROPE_ID. It works out whether the rope is attached,
 * swinging or rappelling, and updates TICKS_SINCE_SWINGING and the two timers from that. While
 * WEB_RAPPEL_TIMER is at least 1, onScrollWheel returns a handler that asks the rope to rappel.
 * Only if the rope accepts is the server told. On the client player, WEB_SWINGING follows the key
 * when the entry is not a toggle.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.network.MessageWebRappel;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class ModifierWebSwinging extends Modifier
{
    public static final String KEY = "WEB_SWINGING";

    public ModifierWebSwinging()
    {
        setIcon(new ModifierIcon(entity -> Vars.WEB_SWINGING.get(entity), 7, 0));
    }

    @Override
    public Consumer<Integer> onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        if (Vars.WEB_RAPPEL_TIMER.get(player) >= 1)
        {
            // Returns null unless WEB_RAPPEL_TIMER is at least 1, so scrolling only rappels after
            // rappelling has begun.
            return scroll -> onScrollWheel(player, hero, entry, scroll);
        }

        return null;
    }

    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int scroll)
    {
        Entity rope = player.field_70170_p.func_73045_a(Vars.WEB_ROPE_ID.get(player));

        // The server message is sent only when rappel returns true, and then with the rope's id
        // and the same scroll value.
        if (rope instanceof EntityWebRope && ((EntityWebRope)rope).rappel(scroll))
        {
            SHNetworkManager.wrapper.sendToServer(new MessageWebRappel(rope.func_145782_y(), scroll));
        }
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            int id = Vars.WEB_ROPE_ID.get(entity);
            boolean attached = false;
            boolean swinging = false;
            boolean rappelling = false;
            Entity e;

            // The rope is looked up only while field_70122_E is false and the id is above -1.
            // Otherwise all three flags stay false.
            if (!entity.field_70122_E && id > -1 && (e = entity.field_70170_p.func_73045_a(id)) instanceof EntityWebRope)
            {
                EntityWebRope rope = (EntityWebRope)e;
                attached = !rope.isDetached() && rope.hookedEntity == null;
                // swinging needs an attached rope with no hookedEntity, field_70254_i set and
                // isPullWeb false.
                swinging = attached && rope.field_70254_i && !rope.isPullWeb;

                if (swinging && entity.func_70093_af())
                {
                    // Rappelling starts when getShooterVelocity drops below 0.05. Once
                    // WEB_RAPPEL_TIMER is above 0, it continues for as long as swinging and
                    // func_70093_af() stay true.
                    rappelling = Vars.WEB_RAPPEL_TIMER.get(entity) > 0 || rope.getShooterVelocity() < 0.05;
                }
            }

            // The counter is held at 0 while attached, and stays 0 through an airborne fall after
            // release. It counts up only once field_70122_E is set, or if it was already above 0.
            if (attached || !entity.field_70122_E && Vars.TICKS_SINCE_SWINGING.get(entity) == 0)
            {
                Vars.TICKS_SINCE_SWINGING.set(entity, (short)0);
            }
            else
            {
                Vars.TICKS_SINCE_SWINGING.incr(entity, (short)1);
            }

            SHHelper.incr(Vars.WEB_SWINGING_TIMER, entity, 6, swinging);
            SHHelper.incr(Vars.WEB_RAPPEL_TIMER, entity, 8, rappelling);

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                // When IS_TOGGLE is false, WEB_SWINGING copies the key state on every
                // client-player tick and is synced.
                if (!entry.get(PowerProperty.IS_TOGGLE))
                {
                    Vars.WEB_SWINGING.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                }
            }
        }
    }
}
