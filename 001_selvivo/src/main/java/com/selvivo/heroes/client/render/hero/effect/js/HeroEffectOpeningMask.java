/*
 * Redraws the anchored body part, the head by default, a second time with its own texture, moved
 * and turned by amounts that grow with progress. render applies the usual hand and texture checks.
 * Inside renderParts it clears the part's rotation and position, then applies the anchor, an eased
 * offset, rotations scaled by progress and a tiny scale-up. It draws the part and any second-layer
 * part, then restores the saved values.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class HeroEffectOpeningMask extends HeroEffectJS
{
    public final MultiTexture texture = new MultiTexture();
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.HEAD);

    private final Point3f offset = new Point3f();
    private final Point3f rotation = new Point3f();

    public float progress = 1.0F;

    public HeroEffectJS setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    public HeroEffectJS setRotation(float x, float y, float z)
    {
        rotation.set(x, y, z);
        return this;
    }

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (!hand || anchor.getBodyPart() == BodyPart.RIGHT_ARM)
        {
            if (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass))
            {
                ModelRenderer r = anchor.getBodyPart().getPart(model);
                model.renderParts(entity, r, scale, anim ->
                {
                    ModelRenderer partLayer2 = anchor.getBodyPart().getPartL2(model, pass);

                    // The part's rotation and position are saved here because they are cleared
                    // below before drawing. They must be put back afterwards, or later rendering
                    // of the same part would use the cleared values.
                    float[] rot = new float[] { r.field_78795_f, r.field_78796_g, r.field_78808_h };
                    float[] pos = new float[] { r.field_78800_c, r.field_78797_d, r.field_78798_e };

                    // Easing on a quarter sine: at progress 0 both x and y are 0, and at 1 both
                    // are 1. At 0.5, x = sin(pi/4) ≈ 0.707 and y = 1 - cos(pi/4) ≈ 0.293, so the X
                    // and Z offsets lead the Y offset.
                    float y = 1.0F - MathHelper.func_76134_b((float) (progress * Math.PI / 2));
                    float x = MathHelper.func_76126_a((float) (progress * Math.PI / 2));
                    // scale1 grows from 1.0 at progress 0 to 1.002 at progress 1, enlarging the
                    // copy very slightly.
                    float scale1 = 1.0F + 0.002F * progress;

                    pushTexture();
                    bindTexture(entity, texture, pass);
                    HolderAccess.primeAndApply(anchor, entity);

                    GL11.glPushMatrix();
                    r.func_78794_c(scale);

                    // Rotation and position are cleared so that drawing the part below starts from
                    // the matrix built here. The saved values are restored afterwards.
                    r.field_78795_f = 0;
                    r.field_78796_g = 0;
                    r.field_78808_h = 0;
                    r.func_78793_a(0, 0, 0);
                    HolderAccess.postRender(anchor, 0, scale);

                    GL11.glTranslatef(x * offset.x * scale, y * offset.y * scale, x * offset.z * scale);
                    // Rotations apply Z, then Y, then X, each multiplied by progress, so none
                    // applies at progress 0.
                    GL11.glRotatef(progress * rotation.z, 0, 0, 1);
                    GL11.glRotatef(progress * rotation.y, 0, 1, 0);
                    GL11.glRotatef(progress * rotation.x, 1, 0, 0);
                    GL11.glScalef(scale1, scale1, scale1);

                    r.func_78785_a(scale);

                    // getPartL2 can return null. When it returns a part, that part is synced to
                    // the cleared part before it is drawn.
                    if (partLayer2 != null)
                    {
                        ModelBipedMultiLayer.sync(r, partLayer2);
                        partLayer2.func_78785_a(scale);
                    }

                    r.field_78795_f = rot[0];
                    r.field_78796_g = rot[1];
                    r.field_78808_h = rot[2];
                    r.func_78793_a(pos[0], pos[1], pos[2]);

                    GL11.glPopMatrix();

                    // Syncing again after the restore keeps the second-layer part from holding the
                    // cleared values.
                    if (partLayer2 != null)
                    {
                        ModelBipedMultiLayer.sync(r, partLayer2);
                    }

                    popTexture();
                });
            }
        }
    }
}
