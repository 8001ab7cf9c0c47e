package com.selvivo.heroes.client.model;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.TextureHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;

/**
 * The suit of a shape-shifter: while it wears a disguise, and is not shifting, the disguise's skin is drawn in the
 * texture pass instead of the suit.
 */
public class ModelMartianManhunter extends ModelBipedMultiLayer
{
    /**
     * A plain biped, drawn with the disguise's skin in place of this suit.
     */
    private final ModelBiped playerModel = new ModelBiped();

    @Override
    public void renderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        String disguise = Vars.DISGUISE.get(entity);

        // While shifting, the timer is nonzero and the suit shows even with a disguise set.
        if (disguise != null && Vars.SHAPE_SHIFT_TIMER.get(entity) == 0)
        {
            // The disguise is drawn in pass 0 only. Later passes draw nothing, so no suit layer
            // shows over it.
            if (pass == 0)
            {
                // The skin must be bound before the biped draws.
                Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                playerModel.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            }
            return;
        }
        super.renderBody(entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }
}
