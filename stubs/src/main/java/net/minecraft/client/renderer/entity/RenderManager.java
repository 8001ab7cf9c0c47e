// Stand-in for Minecraft 1.7.10's RenderManager: the renderer of each kind of entity (players get a RenderPlayer),
// found by the entity's class or its nearest superclass that has one, and the drawing of an entity through it at its
// position between the last tick and this one, relative to the render origin.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class RenderManager
{
    public static RenderManager field_78727_a = new RenderManager();

    public Map<Class<? extends Entity>, Render> field_78729_o = new HashMap<>();

    private RenderManager()
    {
        field_78729_o.put(EntityPlayer.class, new RenderPlayer());
        field_78729_o.values().forEach(r -> r.func_76976_a(this));
    }

    public Render func_78713_a(Entity entity)
    {
        Class<?> type = entity.getClass();

        while (type != null && !field_78729_o.containsKey(type))
        {
            type = type.getSuperclass();
        }
        return type != null ? field_78729_o.get(type) : null;
    }

    /**
     * Draws the entity where it is at the partial tick, through its renderer; an entity without one is not drawn.
     */
    public void renderEntity(Entity entity, float partialTicks)
    {
        Render render = func_78713_a(entity);

        if (render != null)
        {
            double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
            double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
            double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;
            float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
            render.func_76986_a(entity, x - TileEntityRendererDispatcher.field_147554_b, y - TileEntityRendererDispatcher.field_147555_c, z - TileEntityRendererDispatcher.field_147552_d, yaw, partialTicks);
        }
    }
}
