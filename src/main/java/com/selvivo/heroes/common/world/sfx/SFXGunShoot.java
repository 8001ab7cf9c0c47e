package com.selvivo.heroes.common.world.sfx;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.network.AbstractMessage;
import com.selvivo.heroes.common.network.SHNetworkManager;

import cpw.mods.fml.common.network.NetworkRegistry;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * The look of a gun shot: the server sends it to the players within 64 blocks of the shooter, and
 * their clients show a flash at the shooter's muzzle. The hand that shot and the recoil go with it
 * for the client's gun effects: the shooter's recoil and flash, and the camera's kick when the
 * client's own player shot.
 */
public class SFXGunShoot extends AbstractMessage<SFXGunShoot>
{
    private int entityId;
    private SplitShort side;
    private float recoil;

    /**
     * Left empty for the network code, which fills the fields through fromBytes.
     */
    public SFXGunShoot()
    {
    }

    private SFXGunShoot(Entity entity, SplitShort side, float recoil)
    {
        entityId = entity.func_145782_y();
        this.side = side;
        this.recoil = recoil;
    }

    public static void execute(World world, Entity entity, SplitShort side, float recoil)
    {
        // Sends only where world.field_72995_K is false, so a call on the other side does nothing.
        if (!world.field_72995_K)
        {
            SHNetworkManager.wrapper.sendToAllAround(new SFXGunShoot(entity, side, recoil), new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 64));
        }
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        entityId = buf.readInt();
        // The mask keeps the index to 0 or 1 whatever byte arrives.
        side = SplitShort.values()[buf.readByte() & 1];
        recoil = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(entityId);
        // Written as one byte. fromBytes keeps only its lowest bit, so only the first two values
        // come through unchanged.
        buf.writeByte(side.ordinal());
        buf.writeFloat(recoil);
    }

    @Override
    public void receive()
    {
        Entity entity = getEntity(Entity.class, entityId);

        // The id may name no entity known here, and then nothing is shown.
        if (entity != null)
        {
            // Degrees to radians. With a yaw of 90, sin is 1 and cos is 0, so the flash sits 0.5
            // toward negative x at eye height.
            float yaw = entity.field_70177_z / 180.0F * (float) Math.PI;
            SHParticlesClient.spawnParticleClient(new EntityFX(entity.field_70170_p, entity.field_70165_t - Math.sin(yaw) * 0.5, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v + Math.cos(yaw) * 0.5, 0, 0, 0), 64);
            GunEffectManager.shoot(entity, side.ordinal(), recoil);

            // Only the client whose own player shot gets the camera kick.
            if (FiskHeroes.proxy.isClientPlayer(entity))
            {
                GunEffectManager.shake(side.ordinal(), recoil);
            }
        }
    }
}
