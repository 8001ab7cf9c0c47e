/*
 * Draws the shared ModelSwordSheath on a configurable body part, textured from the effect's own
 * MultiTexture. The anchor holder is primed from the entity and then applies its index-0 transform
 * inside the part's space, before a fixed offset and the model draw.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelSwordSheath;
import com.selvivo.heroes.client.render.hero.HeroRenderer;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectDeadpoolSheath extends HeroEffectJS
{
    /**
     * Static, so every instance draws the same model object.
     */
    protected static final ModelSwordSheath MODEL = new ModelSwordSheath();
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);

    public final MultiTexture texture = new MultiTexture();

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (hand && anchor.getBodyPart() != BodyPart.RIGHT_ARM)
        {
            return;
        }
        // Texture passes for which this effect has no texture are skipped; other passes still
        // draw.
        if (!texture.hasTexture(pass) && HeroRenderer.Pass.isTexturePass(pass))
        {
            return;
        }

        ModelRenderer r = anchor.getBodyPart().getPart(model);

        model.renderParts(entity, r, scale, anim ->
        {
            float s = 0.8F;

            pushTexture();
            bindTexture(entity, texture, pass);

            HolderAccess.primeAndApply(anchor, entity);

            GL11.glPushMatrix();
            // Scaling before the part transform also scales the part's own translation, so the
            // sheath ends up at 0.8 of the part's offset as well as at 0.8 size.
            GL11.glScalef(s, s, s);
            r.func_78794_c(scale);
            HolderAccess.postRender(anchor, 0, scale);

            GL11.glTranslatef(0, 0.125F, 0.05F);

            MODEL.render(scale);
            GL11.glPopMatrix();

            popTexture();
        });
    }
}
