/*
 * Sets the game speed on both sides from the speedsters' slow-motion state. At the end of each
 * server tick, and on each client tick, tick() computes a target rate: a non-zero forceSlow,
 * stored through the NBT methods, overrides everything; otherwise all players in slow motion gives
 * 4 and anything else 20. The server side turns the rate into milliseconds per tick, exposed by
 * getMspt, and the client side scales the Timer held in a field of Minecraft, found by reflection.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Timer;
import net.minecraft.world.WorldServer;

public enum TickrateHandler {

    INSTANCE;

    private static Field clientTimer = null;
    /**
     * Last rate applied to the client Timer; it changes only after a successful write, and
     * ClientInputHandler scales its scroll window by it.
     */
    public static float clientTickrate = 20F;
    /**
     * Milliseconds per tick, 1000 / tickrate truncated: 50 at 20, 250 at 4, 333 at 3.
     */
    private static long mspt = 50L;

    /**
     * Zero means no forced slowdown; any other value decides tick() on its own.
     */
    public float forceSlow;

    public void readFromNBT(NBTTagCompound nbt) {
        forceSlow = nbt.func_74760_g("ForceSlow");
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74776_a("ForceSlow", forceSlow);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // A forced slowdown skips the world scan; otherwise slow motion applies only if every
            // loaded world reports all players slowed, and the scan stops at the first world that
            // does not.
            if (forceSlow != 0.0F) {
                updateServerTickrate(tick(false));
                return;
            }

            boolean allSlowMotion = true;

            for (WorldServer world : MinecraftServer.func_71276_C().field_71305_c) {
                if (!SpeedsterHelper.areAllPlayersSlowMotion(world)) {
                    allSlowMotion = false;
                    break;
                }
            }

            updateServerTickrate(tick(allSlowMotion));
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        // When mc.func_147113_T() is true the client goes back to 20 ticks per second; with no
        // world loaded the rate is left as it was.
        if (mc.func_147113_T()) {
            updateClientTickrate(20F);
        } else if (mc.field_71441_e != null) {
            updateClientTickrate(tick(SpeedsterHelper.areAllPlayersSlowMotion(mc.field_71441_e)));
        }
    }

    /**
     * Example: forceSlow 1.5 gives 2 + 2 * 0.5 = 3, forceSlow 0.5 gives 4 + 16 * 0.5 = 12, and
     * forceSlow 1.0 gives 4 from the second branch.
     */
    private float tick(boolean allSlow) {
        if (forceSlow > 1.0F) {
            return 2.0F + 2.0F * (2.0F - forceSlow);
        } else if (forceSlow != 0.0F) {
            return 4.0F + 16.0F * (1.0F - forceSlow);
        } else if (allSlow) {
            return 4.0F;
        }

        return 20.0F;
    }

    public static float getForceSlow() {
        return INSTANCE.forceSlow;
    }

    public static void updateClientTickrate(float tickrate) {
        Minecraft mc = Minecraft.func_71410_x();
        Timer timer;

        try {
            // Equal rates return early, so the reflective lookup runs only on the first change and
            // the timer is written only when the rate changes.
            if (tickrate != clientTickrate) {
                // Minecraft's Timer field is private, so find it by type
                if (clientTimer == null) {
                    for (Field field : mc.getClass().getDeclaredFields()) {
                        if (field.getType() == Timer.class) {
                            clientTimer = field;
                            clientTimer.setAccessible(true);
                            break;
                        }
                    }
                }

                timer = (Timer) clientTimer.get(mc);
                // For example, 4 ticks per second sets field_74278_d to 0.2. clientTickrate is
                // stored after the write, so a failure keeps the old value and the next call tries
                // again.
                timer.field_74278_d = tickrate / 20F;
                clientTickrate = tickrate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateServerTickrate(float tickrate) {
        mspt = (long) (1000F / tickrate);
    }

    public static long getMspt() {
        return mspt;
    }
}
