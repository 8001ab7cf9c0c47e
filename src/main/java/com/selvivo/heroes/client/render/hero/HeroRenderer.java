package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.js.hero.AnimationHolder;
import com.selvivo.heroes.client.json.animation.BodyAnimation;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * How a hero's suit is drawn: its model, the textures of each armor slot, and the effects and render properties
 * that go with it. This base shows the parts that plain armor covers, but has no textures, so it draws nothing; it
 * is the DEFAULT renderer, that of every hero whose renderer failed to load.
 */
public class HeroRenderer
{
    /**
     * Each hero iteration's renderer by its name, as HeroRendererLoader built them. Renderers are registered from
     * the loader's threads, so the map is a concurrent one.
     */
    public static final Map<String, HeroRenderer> REGISTRY = new ConcurrentHashMap<>();
    /**
     * This renderer has no textures, so getTexture and getResource give null and the bind methods
     * bind nothing.
     */
    public static final HeroRenderer DEFAULT = new HeroRenderer();

    protected final Minecraft mc = Minecraft.func_71410_x();
    public final ModelBipedMultiLayer model;
    /**
     * The texture and lights texture that the renderer gave last, for its effects.
     */
    public final ResourceLocation[] defaultTex = new ResourceLocation[2];
    /**
     * The values of the texture functions, by name, for the slot being drawn.
     */
    protected final Map<String, String> variables = new HashMap<>();

    public HeroRenderer()
    {
        this(new ModelBipedMultiLayer());
    }

    public HeroRenderer(ModelBipedMultiLayer model)
    {
        this.model = model;
        // The model points back at its renderer. Giving the same model to a second renderer
        // repoints it to the later one.
        model.renderer = this;
    }

    public static void register(String name, HeroRenderer renderer)
    {
        // A name registered twice keeps the later renderer.
        REGISTRY.put(name, renderer);
    }

    /**
     * The renderer of the iteration, or DEFAULT if it has none.
     */
    public static HeroRenderer get(HeroIteration iter, Entity entity)
    {
        // The lookup goes by the iteration's name only, and the entity plays no part. A null name
        // throws, as ConcurrentHashMap takes no null keys.
        return REGISTRY.getOrDefault(iter.getName(), DEFAULT);
    }

    /**
     * Loads the textures and other files that the renderer's resources name.
     */
    public void loadTextures(IResourceManager manager) throws IOException
    {
    }

    /**
     * The texture of a resource key, or null.
     */
    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        return null;
    }

    public ResourceLocation getTexture(ItemStack stack, Entity entity, int slot)
    {
        return null;
    }

    public ResourceLocation getLightsTexture(Entity entity, int slot)
    {
        return null;
    }

    /**
     * The icon of each armor piece, by slot; null for the piece's own.
     */
    public String[] getItemIcons()
    {
        // Each call returns a new array with all four entries null, so every slot keeps the
        // piece's own icon.
        return new String[4];
    }

    /**
     * Shows the parts that the slot's piece covers: the head for the helmet, the body and arms for the chestplate,
     * the body and legs for the leggings and the legs for the boots.
     */
    public void setupRenderLayers(ModelBiped model, int slot)
    {
        // The slot indexes SlotType.values() directly. It must lie within the enum's range, and
        // the order of the constants decides which piece a number means.
        SlotType type = SlotType.values()[slot];

        for (BodyPart part : BodyPart.values())
        {
            boolean show;

            switch (part)
            {
            case HEAD:
                show = type == SlotType.HELMET;
                break;
            case BODY:
                show = type == SlotType.CHESTPLATE || type == SlotType.LEGGINGS;
                break;
            case RIGHT_ARM:
            case LEFT_ARM:
                show = type == SlotType.CHESTPLATE;
                break;
            // Every body part not named above falls here, so a part added to BodyPart shows with
            // the leggings and boots.
            default:
                show = type == SlotType.LEGGINGS || type == SlotType.BOOTS;
            }
            // Every part is written on each call, so nothing set for an earlier slot carries over.
            part.getPart(model).field_78806_j = show;
        }
    }

    public boolean fixHatLayer(EntityPlayer player, int slot)
    {
        return false;
    }

    /**
     * Whether the player's own model is drawn under the suit.
     */
    public boolean shouldRenderDefaultModel(EntityPlayer player, HeroIteration iter, boolean body)
    {
        return true;
    }

    public void preRender(Entity entity, boolean arms)
    {
    }

    public void postRender(Entity entity, boolean arms)
    {
    }

    /**
     * Draws the effects of a pass of the body, after the model.
     */
    public void postRenderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    }

    /**
     * Whether the arm is drawn in first person in this pass.
     */
    public boolean preRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass)
    {
        return true;
    }

    public void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass)
    {
    }

    public void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
    }

    public boolean hasEffect(Class type)
    {
        return false;
    }

    /**
     * The effects of the JSON format.
     */
    public Collection<HeroEffectJson> getEffects()
    {
        return Collections.emptyList();
    }

    public Collection<HeroEffectJson> getEffects(Entity entity, SlotType slot, int pass)
    {
        return Collections.emptyList();
    }

    public <T extends HeroEffectJson> Stream<T> getEffectStream(Class<T> type, Predicate<T> predicate)
    {
        return Stream.empty();
    }

    /**
     * The render properties of a type that pass the predicate, which may be null.
     */
    public <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> predicate)
    {
        return Stream.empty();
    }

    public <T extends HeroRenderProp> List<T> getProps(Class<T> type, Predicate<T> predicate)
    {
        Stream<T> stream = getPropStream(type, predicate);
        // An override may return a null stream, and that gives an empty list.
        return stream != null ? stream.collect(Collectors.toList()) : Collections.emptyList();
    }

    /**
     * The render properties of a type that are active for the entity.
     */
    public <T extends HeroRenderProp> List<T> getProps(Class<T> type, Entity entity)
    {
        return getProps(type, (Predicate<T>) t -> PropAccess.isActive(t, entity));
    }

    /**
     * The first render property of a type that is active for the entity, or null.
     */
    public <T extends HeroRenderProp> T getProp(Class<T> type, Entity entity)
    {
        List<T> list = getProps(type, entity);
        // This is the first in the stream's order, and null when no property is active.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The animations of an event, or null if the renderer sets none.
     */
    public BodyAnimation[] getAnimations(Entity entity, String name)
    {
        return null;
    }

    public Collection<AnimationHolder> getCustomAnimations()
    {
        return Collections.emptyList();
    }

    public void bindDefaultTexture(int pass)
    {
        // defaultTex has only two entries, so the pass check must come first. Pass 2 or 4 would
        // index past the array.
        if (Pass.isTexturePass(pass) && defaultTex[pass] != null)
        {
            mc.func_110434_K().func_110577_a(defaultTex[pass]);
        }
    }

    /**
     * Binds the texture of a resource key, in the passes that have textures.
     */
    public void bindTexture(Entity entity, String key, int pass)
    {
        bindTexture(entity, model.getArmorStack(entity), key, pass);
    }

    public void bindTexture(Entity entity, MultiTexture texture, int pass)
    {
        bindTexture(entity, model.armorSlot, texture, pass);
    }

    /**
     * Binds the texture that a multi-texture gives the pass, with the armor piece of the slot.
     */
    public void bindTexture(Entity entity, int slot, MultiTexture texture, int pass)
    {
        // Slots map to equipment indices as 4 - slot: slot 0 asks for index 4, slot 3 for index 1.
        // An entity that is not living gets a null stack.
        ItemStack stack = entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_71124_b(4 - slot) : null;
        bindTexture(entity, stack, texture.get(pass), pass);
    }

    private void bindTexture(Entity entity, ItemStack stack, String key, int pass)
    {
        // Passes without a suit texture and unset keys are skipped. A key with no resource binds
        // nothing, so the texture bound before stays bound.
        if (Pass.isTexturePass(pass) && key != null)
        {
            ResourceLocation location = getResource(entity, stack, key);

            if (location != null)
            {
                mc.func_110434_K().func_110577_a(location);
            }
        }
    }

    /**
     * What is drawn in the passes of a suit: 0 with the texture, 1 with the lights, 2 with the enchantment glint,
     * and 4 inside an overlay.
     */
    public interface Pass
    {
        /**
         * Whether the pass draws with a texture of the suit's own.
         */
        static boolean isTexturePass(int pass)
        {
            // These two passes match the two entries of defaultTex; adding a texture pass means
            // widening both.
            return pass == 0 || pass == 1;
        }
    }
}
