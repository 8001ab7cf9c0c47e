// Stand-in for Minecraft 1.7.10's RenderPlayer: draws a player's own model, then each armor piece, helmet first,
// through the model its item gives (Forge's Item.getArmorModel) or else the plain armor model, posed from the
// player's limb swing, age, head turn and pitch at the partial tick. The models draw nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class RenderPlayer extends Render
{
    public ModelBiped field_77109_a = new ModelBiped();
    public ModelBiped field_77108_b = new ModelBiped();
    public ModelBiped field_77111_i = new ModelBiped();

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        EntityPlayer player = (EntityPlayer) entity;
        // Uncapped here; Minecraft caps the swing amount at 1.
        float limbSwingAmount = player.field_70722_aY + (player.field_70721_aZ - player.field_70722_aY) * partialTicks;
        float limbSwing = player.field_70754_ba - player.field_70721_aZ * (1.0F - partialTicks);
        float bodyYaw = player.field_70760_ar + (player.field_70761_aq - player.field_70760_ar) * partialTicks;
        float headYaw = player.field_70758_at + (player.field_70759_as - player.field_70758_at) * partialTicks;
        float pitch = player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks;
        float age = player.field_70173_aa + partialTicks;

        if (!player.func_82150_aj())
        {
            field_77109_a.func_78088_a(player, limbSwing, limbSwingAmount, age, headYaw - bodyYaw, pitch, 0.0625F);
        }

        for (int slot = 0; slot < 4; ++slot)
        {
            ItemStack stack = player.field_71071_by.field_70460_b[3 - slot];

            if (stack != null && stack.func_77973_b() instanceof ItemArmor)
            {
                ModelBiped model = stack.func_77973_b().getArmorModel(player, stack, slot);

                if (model == null)
                {
                    model = slot == 2 ? field_77111_i : field_77108_b;
                }
                // Binds no armor texture here, unlike Minecraft.
                model.field_78095_p = field_77109_a.field_78095_p;
                model.func_78088_a(player, limbSwing, limbSwingAmount, age, headYaw - bodyYaw, pitch, 0.0625F);
            }
        }
    }
}
