package com.selvivo.heroes.common.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

/**
 * Tells the clients that a hook caught an entity, so that their copy of the hook holds it too.
 */
public class MessageHookEntity extends AbstractMessage<MessageHookEntity>
{
    /**
     * The id of the hook entity, as the receiving side looks it up.
     */
    private int hookId;
    private int entityId;

    public MessageHookEntity()
    {
    }

    public MessageHookEntity(Entity hook, Entity entity)
    {
        hookId = hook.func_145782_y();
        // No caught entity is written as -1.
        entityId = entity != null ? entity.func_145782_y() : -1;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        hookId = buf.readInt();
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(hookId);
        buf.writeInt(entityId);
    }

    @Override
    public void receive()
    {
        // Only a hook entity that implements IHookingEntity on this side takes the catch; any
        // other entity, or none, drops the message.
        IHookingEntity hook = getEntity(Entity.class, hookId) instanceof IHookingEntity ? (IHookingEntity) getEntity(Entity.class, hookId) : null;

        if (hook != null)
        {
            // Whatever the lookup gives for the caught id goes to hook unchecked.
            hook.hook(getEntity(Entity.class, entityId));
        }
    }

    /**
     * An entity that catches others, such as a grappling hook.
     */
    public interface IHookingEntity
    {
        void hook(Entity entity);

        /**
         * Catches the entity, and on the server tells the clients in its dimension.
         */
        default void hookWithNotify(Entity entity)
        {
            // Every implementer must be an Entity, or this cast throws.
            Entity self = (Entity) this;
            hook(entity);

            // On the client the catch stays local; only the server tells others.
            if (!self.field_70170_p.field_72995_K)
            {
                SHNetworkManager.wrapper.sendToDimension(new MessageHookEntity(self, entity), self.field_71093_bK);
            }
        }
    }
}
