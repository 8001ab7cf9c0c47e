package com.selvivo.heroes.client.render.effect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

/**
 * Something drawn in the world around an entity, its anchor, kept by EffectRenderHandler: told each tick, drawn after
 * the world.
 */
public interface Effect
{
    /**
     * Fetched once, when this interface is first initialised.
     */
    Minecraft MC = Minecraft.func_71410_x();

    void doRender(Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks);

    void onUpdate(Entry e, EntityLivingBase anchor);

    /**
     * An effect on an anchor: for a number of ticks, or with -1 until it is marked for deletion.
     */
    class Entry
    {
        public final Effect effect;
        private int ticks;
        private boolean dead;

        public Entry(int ticks, Effect effect)
        {
            this.ticks = ticks;
            this.effect = effect;
        }

        /**
         * Tells the effect of a tick and counts it down; true once the entry is done.
         */
        public boolean tick(EntityLivingBase anchor)
        {
            // The effect is updated even on the tick that ends it.
            effect.onUpdate(this, anchor);

            // Counts of 0 or -1 never count down, so only markForDeletion ends them. A count of 3
            // ends on the third tick.
            if (ticks > 0 && --ticks == 0)
            {
                dead = true;
            }
            // Once true, it stays true.
            return dead;
        }

        public void markForDeletion()
        {
            dead = true;
        }
    }
}
