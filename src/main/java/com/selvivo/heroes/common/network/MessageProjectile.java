/*
 * Three messages keep a client's view of the server's projectiles. Cast adds a lasting projectile
 * to CLIENT_PROJECTILES under its short id, Discard removes it by that id, and Execute describes a
 * one-shot projectile that gets no entry. Shooters travel as entity ids, with -1 for none, and are
 * looked up in the receiving world, so a shooter the client doesn't know becomes null. A Cast
 * under an id that is already present replaces the earlier entry.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileTarget;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

/**
 * What the server's projectile simulator tells the players that see a projectile: it was cast, it
 * is over, or a one-shot projectile went from one point to another.
 */
public abstract class MessageProjectile<T extends MessageProjectile<T>> extends AbstractMessage<T>
{
    /**
     * The cast projectiles that this client was told of and not yet told are over, by id: what
     * its projectile renderers draw.
     */
    public static final Map<Short, Cast> CLIENT_PROJECTILES = new LinkedHashMap<>();

    public static class Cast extends MessageProjectile<Cast>
    {
        /**
         * The key in CLIENT_PROJECTILES; a Discard with the same id removes this entry.
         */
        public short id;
        public ProjectileRay ray;
        public ProjectileRenderType renderType;
        /**
         * At most 255 bytes, since fromBytes and toBytes carry the length as a single byte, read
         * back unsigned.
         */
        public byte[] data;
        /**
         * Set only on the receiving side by fromBytes; the sending side writes the ray's shooter
         * id instead.
         */
        private int shooterId;

        public Cast()
        {
        }

        public Cast(short id, ProjectileRay ray, ProjectileRenderType renderType, byte[] data)
        {
            this.id = id;
            this.ray = ray;
            this.renderType = renderType;
            this.data = data;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            id = buf.readShort();
            shooterId = buf.readInt();
            ray = ProjectileRay.fromBytes(buf);
            renderType = ProjectileRenderType.deserialize(buf);
            data = new byte[buf.readUnsignedByte()];
            buf.readBytes(data);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeShort(id);
            // -1 stands for no shooter; the client's lookup then finds nothing, and the ray's
            // shooter is set to null.
            buf.writeInt(ray.getShooter() != null ? ray.getShooter().func_145782_y() : -1);
            ray.toBytes(buf);
            renderType.serialize(buf);
            buf.writeByte(data.length);
            buf.writeBytes(data);
        }

        @Override
        public void receive()
        {
            // The shooter is found here and not in fromBytes, because the world is reached through
            // the context, which is set just before receive().
            ray.setShooter(getEntity(Entity.class, shooterId));
            // The message itself becomes the stored entry, so the renderers read its ray, render
            // type and data.
            CLIENT_PROJECTILES.put(id, this);
        }
    }

    public static class Discard extends MessageProjectile<Discard>
    {
        private short id;

        public Discard()
        {
        }

        public Discard(short id)
        {
            this.id = id;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            id = buf.readShort();
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeShort(id);
        }

        @Override
        public void receive()
        {
            // Removing an id that isn't there does nothing; the short is boxed to the same Short
            // key that Cast used.
            CLIENT_PROJECTILES.remove(id);
        }
    }

    /**
     * A projectile that hit at once; the client draws it once and keeps nothing.
     */
    public static class Execute extends MessageProjectile<Execute>
    {
        /**
         * Filled on the client by receive(); on the sending side it stays null and only shooterId
         * is written.
         */
        public Entity shooter;
        public Vec3 origin;
        public ProjectileTarget target;
        private int shooterId;

        public Execute()
        {
        }

        public Execute(Entity shooter, Vec3 origin, ProjectileTarget target)
        {
            shooterId = shooter != null ? shooter.func_145782_y() : -1;
            this.origin = origin;
            this.target = target;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            shooterId = buf.readInt();
            origin = Vec3.func_72443_a(buf.readDouble(), buf.readDouble(), buf.readDouble());
            target = ProjectileTarget.fromBytes(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeInt(shooterId);
            buf.writeDouble(origin.field_72450_a);
            buf.writeDouble(origin.field_72448_b);
            buf.writeDouble(origin.field_72449_c);
            target.toBytes(buf);
        }

        @Override
        public void receive()
        {
            // Only finds the shooter; nothing is kept in CLIENT_PROJECTILES for a one-shot
            // projectile.
            shooter = getEntity(Entity.class, shooterId);
        }
    }
}
