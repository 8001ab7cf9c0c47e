// Stand-in for FML's RenderingRegistry: a mod names the renderer of a kind of entity, which the render manager takes.
package cpw.mods.fml.client.registry;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

public class RenderingRegistry
{
    public static void registerEntityRenderingHandler(Class<? extends Entity> type, Render renderer)
    {
        RenderManager.field_78727_a.field_78729_o.put(type, renderer);
        renderer.func_76976_a(RenderManager.field_78727_a);
    }
}
