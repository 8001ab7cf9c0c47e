/*
 * Base class for scripted render effects. A static two-way registry maps string keys to effect
 * classes, and create instantiates an effect by key. Each instance gets its hero renderer through
 * provideContext, is armed by render() and disarmed by clean(), and renderImpl calls the
 * subclass's render only while armed. The texture helpers pass binding on to the hero renderer and
 * save and restore one GL texture binding around an effect's drawing.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.client.render.hero.InitializableResource;
import com.google.common.collect.HashBiMap;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public abstract class HeroEffectJS extends InitializableResource implements HeroRenderer.Pass
{
    /**
     * A HashBiMap rejects a value already bound to another key, so each class can sit under only
     * one key; registering an existing key again replaces its class.
     */
    private static final HashBiMap<String, Class<? extends HeroEffectJS>> REGISTRY = HashBiMap.create();

    public static void register(String key, Class<? extends HeroEffectJS> value)
    {
        REGISTRY.put(key, value);
    }

    public static Class<? extends HeroEffectJS> get(String key)
    {
        return REGISTRY.get(key);
    }

    public static String getKey(Class<? extends HeroEffectJS> value)
    {
        return REGISTRY.inverse().get(value);
    }

    /**
     * Needs an accessible no-argument constructor. For an unknown key get returns null, and the
     * resulting NullPointerException is wrapped just like the reflection failures.
     */
    public static HeroEffectJS create(String key)
    {
        try
        {
            return get(key).newInstance();
        }
        catch (NullPointerException | InstantiationException | IllegalAccessException e)
        {
            throw new RuntimeException(String.format("Unknown hero effect '%s'", key), e);
        }
    }

    protected final Minecraft mc = Minecraft.func_71410_x();

    protected HeroRendererJS renderer;
    protected ResourceLocation[] defaultTex = new ResourceLocation[2];

    private boolean needsRender;

    /**
     * Must run before any drawing, because renderer starts null and the bind helpers call it; it
     * copies both default texture slots and points the renderer's model back at the renderer.
     */
    public HeroEffectJS provideContext(HeroRendererJS heroRenderer)
    {
        defaultTex[0] = heroRenderer.defaultTex[0];
        defaultTex[1] = heroRenderer.defaultTex[1];
        renderer = heroRenderer;
        heroRenderer.model.renderer = heroRenderer;

        return this;
    }

    /**
     * Once armed, the effect draws in every renderImpl call until clean() resets the flag.
     */
    public final void render()
    {
        needsRender = true;
    }

    final void clean()
    {
        needsRender = false;
    }

    final void renderImpl(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (needsRender)
        {
            render(model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
        }
    }

    abstract void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable);

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
    }

    /**
     * Holds -1 until the first pushTexture, so popTexture before any push leaves the binding
     * alone; it is one slot rather than a stack, so a second push before a pop overwrites it.
     */
    private int prevTexture = -1;

    protected void pushTexture()
    {
        prevTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
    }

    protected void popTexture()
    {
        if (prevTexture != -1)
        {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, prevTexture);
        }
    }

    protected void bindDefaultTexture(int pass)
    {
        renderer.bindDefaultTexture(pass);
    }

    protected void bindTexture(Entity entity, String key, int pass)
    {
        renderer.bindTexture(entity, key, pass);
    }

    protected void bindTexture(Entity entity, MultiTexture key, int pass)
    {
        renderer.bindTexture(entity, key, pass);
    }
}
