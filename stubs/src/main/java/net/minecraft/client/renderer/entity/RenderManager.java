// Stand-in for Minecraft 1.7.10's RenderManager: the renderer of each kind of entity (players get a RenderPlayer),
// found by the entity's class or its nearest superclass that has one, and the drawing of an entity through it at its
// position between the last tick and this one, relative to the render origin.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class RenderManager
{
    public static RenderManager field_78727_a = new RenderManager();

    public Map<Class<? extends Entity>, Render> field_78729_o = new HashMap<>();
    /** Whether the boxes of the entities are drawn too (F3+B). */
    public static boolean field_85095_o;
    /** The position of the camera, which drawing is relative to. */
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;
    /** The client's settings, and the camera's yaw and pitch. */
    public GameSettings field_78733_k = Minecraft.func_71410_x() != null ? Minecraft.func_71410_x().field_71474_y : null;
    public float field_78735_i;
    public float field_78732_j;

    private RenderManager()
    {
        // Only players get a renderer here; Minecraft registers every kind, with Entity as
        // fallback.
        field_78729_o.put(EntityPlayer.class, new RenderPlayer());
        field_78729_o.values().forEach(r -> r.func_76976_a(this));
    }

    public Render func_78713_a(Entity entity)
    {
        Class<?> type = entity.getClass();

        // Unlike Minecraft, the subclass's match is not cached.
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
            // Minecraft first snaps a first-tick entity's last position to its current one.
            double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
            double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
            double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;
            float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
            render.func_76986_a(entity, x - TileEntityRendererDispatcher.field_147554_b, y - TileEntityRendererDispatcher.field_147555_c, z - TileEntityRendererDispatcher.field_147552_d, yaw, partialTicks);
        }
    }

    /**
     * Takes the client's settings, and the camera's place, yaw and pitch from the entity it views from, before a frame
     * is drawn; the camera's place is the render origin.
     */
    public void cacheActiveRenderInfo(GameSettings options, Entity viewer, float partialTicks)
    {
        field_78733_k = options;
        field_78735_i = viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks;
        field_78732_j = viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks;
        field_78725_b = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
        field_78726_c = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
        field_78723_d = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;
        TileEntityRendererDispatcher.field_147554_b = field_78725_b;
        TileEntityRendererDispatcher.field_147555_c = field_78726_c;
        TileEntityRendererDispatcher.field_147552_d = field_78723_d;
    }
}
