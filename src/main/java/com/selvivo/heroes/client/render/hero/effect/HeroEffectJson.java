package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.BoolData;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.common.collect.HashBiMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * An effect of the JSON hero renderer format, made by its type from the registry (HeroEffectManager fills it). The
 * renderer reads its "applicable" armor slots and its "conditionals" and hands every other key to read; the effect
 * draws after the suit's model in the passes it accepts, on the slots it applies to.
 */
public abstract class HeroEffectJson implements HeroRenderer.Pass
{
    /**
     * This is a bimap, so one class can sit under one key only. Putting a class already present
     * under a different key throws IllegalArgumentException.
     */
    private static final HashBiMap<String, Class<? extends HeroEffectJson>> REGISTRY = HashBiMap.create();

    public static void register(String key, Class<? extends HeroEffectJson> value)
    {
        REGISTRY.put(key, value);
    }

    public static Set<String> getKeys()
    {
        // A read-only view that also shows keys registered later.
        return Collections.unmodifiableSet(REGISTRY.keySet());
    }

    public static Class<? extends HeroEffectJson> get(String key)
    {
        return REGISTRY.get(key);
    }

    /**
     * A new effect of the type; an unknown type throws.
     */
    public static HeroEffectJson create(String key)
    {
        try
        {
            // An unknown key makes get return null, and the resulting NullPointerException becomes
            // the "Unknown hero effect" error. An abstract type, or one without an accessible
            // no-argument constructor, fails the same way.
            return get(key).newInstance();
        }
        catch (NullPointerException | InstantiationException | IllegalAccessException e)
        {
            throw new RuntimeException(String.format("Unknown hero effect '%s'", key), e);
        }
    }

    protected final Minecraft mc = Minecraft.func_71410_x();
    /**
     * The effect's key in its renderer's effects, its type.
     */
    public String id;
    /**
     * An effect applies to every slot unless its "applicable" narrows the set.
     */
    public final Set<SlotType> applicable = EnumSet.allOf(SlotType.class);
    public final Conditionals conditionals = new Conditionals();
    protected JsonHeroRenderer json;
    protected HeroRendererJson renderer;
    protected ResourceLocation[] defaultTex = new ResourceLocation[2];

    /**
     * Points the effect at the renderer drawing it, with the textures it gave last.
     */
    public HeroEffectJson provideContext(HeroRendererJson heroRenderer)
    {
        // The two entries are copied, not the array, so the effect keeps these textures until the
        // next call.
        defaultTex[0] = heroRenderer.defaultTex[0];
        defaultTex[1] = heroRenderer.defaultTex[1];
        renderer = heroRenderer;
        return this;
    }

    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return true;
    }

    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    }

    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
    }

    public void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
    }

    /**
     * Reads a key of the effect's JSON object; next is the kind of its value. A key the effect does not know must
     * be skipped.
     */
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // A value left unread would put the reader out of step with the next key.
        in.skipValue();
    }

    /**
     * Called once the renderer that holds the effect is read.
     */
    public void init(JsonHeroRenderer json)
    {
        this.json = json;
    }

    public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
    {
    }

    private int prevTexture = -1;

    protected void pushTexture()
    {
        // Remembers the bound 2D texture, so popTexture can bind it back after the effect binds
        // its own.
        prevTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
    }

    protected void popTexture()
    {
        // -1 means pushTexture never ran, and then nothing is bound. The value is not reset, so a
        // second pop binds the same texture again.
        if (prevTexture != -1)
        {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, prevTexture);
        }
    }

    protected void bindDefaultTexture(int pass)
    {
        // renderer stays null until provideContext runs; calling these before it throws
        // NullPointerException.
        renderer.bindDefaultTexture(pass);
    }

    protected void bindTexture(Entity entity, int slot, MultiTexture texture, int pass)
    {
        renderer.bindTexture(entity, slot, texture, pass);
    }

    /**
     * The conditions of an effect, each a boolean value of the entity; all must hold. None always hold.
     */
    public static class Conditionals
    {
        private final List<BoolData> list = new ArrayList<>();

        public boolean evaluate(Entity entity)
        {
            for (BoolData data : list)
            {
                // The loop stops at the first false, and an empty list gives true.
                if (!data.get(entity, null, false))
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * One value, or an array of them.
         */
        public void read(JsonReader in) throws IOException
        {
            // An array adds each of its elements; anything else is read as one value. Reading
            // again adds to the list rather than replacing it.
            if (in.peek() == JsonToken.BEGIN_ARRAY)
            {
                in.beginArray();

                while (in.hasNext())
                {
                    list.add(BoolData.read(in));
                }
                in.endArray();
            }
            else
            {
                list.add(BoolData.read(in));
            }
        }
    }
}
