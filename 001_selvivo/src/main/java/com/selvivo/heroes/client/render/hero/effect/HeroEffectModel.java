/*
 * Renders a JSON-loaded table model on a hero's biped model, with optional keyframe animations and
 * reduced opacity. With mirror set, it also draws an inverted copy on the opposite body part. read
 * fills the fields from the hero's JSON, and init must run afterwards to build the model instances
 * from tblModel and set up the animations on them. Until init has run, models stays null and
 * shouldRenderPass refuses every pass. render is reached from both the body hook and the
 * first-person arm hook; the arm hook passes hand as true so that only arm-anchored pieces are
 * drawn.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.FloatDataArray;
import com.selvivo.heroes.client.json.animation.AnimationType;
import com.selvivo.heroes.client.json.animation.FskAnimation;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.model.ITblModel;
import com.selvivo.heroes.client.json.model.JsonModel;
import com.selvivo.heroes.client.json.model.TblModelBase;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class HeroEffectModel extends HeroEffectJson
{
    /**
     * This is the loaded template. The drawable instances are created from it in init.
     */
    private ITblModel tblModel;
    /**
     * Holds one entry without mirror, or two with mirror, where index 1 is the inverted copy.
     * Every branch that uses models[1] also requires mirror.
     */
    private TblModelBase[] models;
    private List<ModelAnimation> animations;
    
    /**
     * Values below 1 switch render into translucent drawing; 1 means fully opaque.
     */
    protected float opacity = 1;
    protected boolean mirror;
    
    protected MultiTexture texture = new MultiTexture();
    protected BodyPart anchor = BodyPart.BODY;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // The null check keeps rendering off when no modelType was read or when init has not yet
        // built the models.
        return models != null && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass));
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // With mirror set, a left-arm anchor still places its mirrored copy on the opposite part,
        // so the first-person hook must run for that case too.
        if (anchor == BodyPart.RIGHT_ARM || (mirror && anchor == BodyPart.LEFT_ARM))
        {
            render(model, player, pass, 0.0625F, true);
        }
    }
    
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
    {
        if (conditionals.evaluate(entity))
        {
            float alpha = 1;
            
            // Depth writes are turned off for translucent drawing, and the current global alpha is
            // saved for restoring later. For example, a saved alpha of 1 with opacity 0.5 draws at
            // 0.5.
            if (opacity < 1)
            {
                GL11.glDepthMask(false);
                alpha = SHRenderHelper.getAlpha();
                SHRenderHelper.setAlpha(alpha * opacity);
            }
            
            if (animations != null)
            {
                for (TblModelBase m : models)
                {
                    // Each animation is primed with its data value for this entity (no item stack,
                    // default 0) and applied to every model instance. This way both halves of a
                    // mirrored pair take the same pose each frame.
                    animations.forEach(t -> t.animation.prime(t.data.get(entity, null, 0f)).apply(m));
                }
            }
            
            pushTexture();
            bindTexture(entity, model.armorSlot, texture, pass);
            
            // When the anchor is its own opposite there is no second part to mirror onto, so the
            // original and the inverted copy are both drawn on the same part. This case is skipped
            // in the first-person view.
            if (!hand && mirror && anchor == anchor.opposite())
            {
                ModelRenderer r = anchor.getPart(model);
                
                model.renderPart(r, scale, 0, () ->
                {
                    GL11.glPushMatrix();
                    r.func_78794_c(scale);
                    models[0].render(scale);
                    models[1].render(scale);
                    GL11.glPopMatrix();
                });
            }
            else
            {
                // In the first-person view the primary model is drawn only for a right-arm anchor.
                if (!hand || anchor == BodyPart.RIGHT_ARM)
                {
                    ModelRenderer r = anchor.getPart(model);
                    
                    model.renderPart(r, scale, 0, () ->
                    {
                        GL11.glPushMatrix();
                        r.func_78794_c(scale);
                        models[0].render(scale);
                        GL11.glPopMatrix();
                    });
                }
                
                // The mirrored copy goes on the opposite part. In first person it is drawn only
                // when the anchor is LEFT_ARM, the one left-arm case that postRenderArm lets
                // through. Example: anchor LEFT_ARM, mirror true and hand true skip the block
                // above and draw models[1] here, as long as LEFT_ARM's opposite is a different
                // part.
                if (mirror && anchor != anchor.opposite() && (!hand || anchor == BodyPart.LEFT_ARM))
                {
                    ModelRenderer r = anchor.opposite().getPart(model);
                    
                    model.renderPart(r, scale, 0, () ->
                    {
                        GL11.glPushMatrix();
                        r.func_78794_c(scale);
                        models[1].render(scale);
                        GL11.glPopMatrix();
                    });
                }
            }
            
            popTexture();
            
            // Restores the saved alpha and re-enables depth writes under the same opacity test as
            // the setup, so the two always pair up.
            if (opacity < 1)
            {
                SHRenderHelper.setAlpha(alpha);
                GL11.glDepthMask(true);
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("modelType") && next == JsonToken.STRING)
        {
            // The model is loaded right away from the given resource location, but its instances
            // are only created later, in init.
            tblModel = JsonModel.read(mc.func_110442_L(), new ResourceLocation(in.nextString()));
        }
        else if (name.equals("animations") && next == JsonToken.BEGIN_ARRAY)
        {
            // A repeated "animations" key replaces the earlier list rather than adding to it.
            animations = new ArrayList<>();
            
            in.beginArray();
            
            while (in.hasNext())
            {
                ModelAnimation anim = ModelAnimation.read(in);
                
                // Entries that fail to parse come back as null and are dropped, so one bad entry
                // does not stop the rest of the array.
                if (anim != null)
                    animations.add(anim);
            }
            
            in.endArray();
        }
        else if (name.equals("opacity") && next == JsonToken.NUMBER)
        {
            opacity = (float) in.nextDouble();
        }
        else if (name.equals("mirror") && next == JsonToken.BOOLEAN)
        {
            mirror = in.nextBoolean();
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // Unknown part names fall back to BODY. Unknown keys, and known keys with the wrong
            // token type, are skipped so the reader moves on to the next property.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else in.skipValue();
    }
    
    @Override
    public void init(JsonHeroRenderer json)
    {
        // The superclass initialises first. Building the models here relies on tblModel and mirror
        // having already been read.
        super.init(json);
        
        if (tblModel != null)
        {
            if (mirror)
            {
                TblModelBase m1 = tblModel.create();
                // The second instance comes from the inverted form of a copy of the template. It
                // is drawn on the opposite part, or beside the first when the anchor is its own
                // opposite.
                TblModelBase m2 = tblModel.copy().inverted().create();
                
                models = new TblModelBase[] {m1, m2};
            }
            else
            {
                models = new TblModelBase[] {tblModel.create()};
            }
        }
        
        if (models != null && animations != null)
        {
            for (TblModelBase m : models)
            {
                // setup runs once for each animation on each model instance, before render ever
                // primes or applies them.
                animations.forEach(t -> t.animation.setup(m));
            }
        }
    }
    
    /**
     * Pairs a TBL animation with the data array that supplies its value each frame.
     */
    public static class ModelAnimation
    {
        public final FskAnimation animation;
        public final FloatDataArray data;
        
        public ModelAnimation(FskAnimation animation, FloatDataArray data)
        {
            this.animation = animation;
            this.data = data;
        }
        
        /**
         * Reads one array element. It returns null for anything that is not an object, or that
         * lacks either a string "animation" or a "data" entry. In every case it consumes the whole
         * element, so the enclosing array loop can continue.
         */
        public static ModelAnimation read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                FskAnimation animation = null;
                FloatDataArray data = null;
                
                in.beginObject();
                
                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();
                        
                        if (name.equals("animation") && in.peek() == JsonToken.STRING)
                        {
                            animation = JsonAnimation.read(Minecraft.func_71410_x().func_110442_L(), new ResourceLocation(in.nextString()), AnimationType.TBL);
                        }
                        else if (name.equals("data"))
                        {
                            data = FloatDataArray.read(in);
                        }
                        else
                        {
                            in.skipValue();
                        }
                    }
                    else
                    {
                        in.skipValue();
                    }
                }
                
                in.endObject();
                
                if (animation != null && data != null)
                {
                    return new ModelAnimation(animation, data);
                }
                
                return null;
            }
            
            in.skipValue();
            return null;
        }
    }
}
