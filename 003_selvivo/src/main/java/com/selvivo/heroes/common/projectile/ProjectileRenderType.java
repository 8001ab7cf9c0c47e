/*
 * Names each kind of projectile visual and maps it to a client renderer. The constant also travels
 * over the network as one byte. The renderer is created from its supplier only on the first
 * getRenderer call, and that same instance is reused afterwards.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.client.render.projectile.BulletProjectileRenderer;
import com.selvivo.heroes.client.render.projectile.LaserProjectileRenderer;
import com.selvivo.heroes.client.render.projectile.ProjectileRenderer;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.function.Supplier;

public enum ProjectileRenderType
{
    REPULSOR_BLAST(() -> LaserProjectileRenderer.REPULSOR),
    BULLET_SUIT(() -> BulletProjectileRenderer.INSTANCE),
    BULLET_GUN(() -> BulletProjectileRenderer.INSTANCE),
    FISKTAG_LASER(() -> LaserProjectileRenderer.FISKTAG),
    FISKTAG_LASER_UNANCHORED(() -> LaserProjectileRenderer.FISKTAG);

    /**
     * Cached once so deserialize does not copy the array on every read.
     */
    private static final ProjectileRenderType[] TYPES = values();

    private final Supplier<ProjectileRenderer> rendererFactory;

    @SideOnly(Side.CLIENT)
    private ProjectileRenderer renderer;

    private ProjectileRenderType(Supplier<ProjectileRenderer> rendererFactory)
    {
        this.rendererFactory = rendererFactory;
    }

    @SideOnly(Side.CLIENT)
    public ProjectileRenderer getRenderer()
    {
        if (renderer == null)
        {
            renderer = rendererFactory.get();
        }

        return renderer;
    }

    /**
     * Writes the ordinal as one byte. This limits the set to 256 constants for a lossless round
     * trip.
     */
    public void serialize(ByteBuf buf)
    {
        buf.writeByte(ordinal() & 0xFF);
    }

    public static ProjectileRenderType deserialize(ByteBuf buf)
    {
        int ordinal = buf.readByte() & 0xFF;
        // Wraps the ordinal instead of failing. With the five constants here, a byte of 7 gives 7
        // % 5 = 2, BULLET_GUN.
        return TYPES[ordinal % TYPES.length];
    }
}
