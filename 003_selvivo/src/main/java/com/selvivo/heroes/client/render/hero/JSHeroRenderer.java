/*
 * Holds the render setup that a hero renderer script builds, and exposes the methods that script
 * may call. READER creates instances from files under RENDERER_DIR, and bindFunctions adds script
 * globals that route texture loading to the root renderer and let a file read a parent renderer
 * with the same root. During the init phase the script sets texture and light functions, item
 * icons, visible body parts and animations, and registers effects, properties and typed resources.
 * Registered resources go into initQueue and loadQueue, and tickable ones also go into tickables.
 * onInit then marks each queued resource as initialized and drops the init queue.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.pack.js.hero.AnimationEventHolder;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ResourceType;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.client.pack.json.hero.ResourceVar;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSClass;
import com.selvivo.heroes.pack.js.JSClassReader;
import com.selvivo.heroes.pack.js.JSScript;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import javax.script.ScriptException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

@Accessor
public class JSHeroRenderer extends JSClass<JSHeroRenderer>
{
    public static final String RENDERER_DIR = "renderers/heroes/";
    /**
     * Shared reader that builds renderers through the private constructor; getReader returns it,
     * and extend uses it to read parent files.
     */
    public static final JSClassReader<JSHeroRenderer> READER = new JSClassReader<>(JSHeroRenderer::new, RENDERER_DIR);

    /**
     * Named texture paths filled by loadTextures; because that global is bound to the root, every
     * file in an extend chain writes into the root's map.
     */
    final ResourceMap resources = new ResourceMap();
    /**
     * Script function that maps an entity and a render layer name to a base texture; setTexture
     * replaces it.
     */
    BiFunction<JSEntity, String, String> texture;
    BiFunction<JSEntity, String, String> lights;

    /**
     * One icon name per armor piece, in the order helmet, chestplate, leggings, boots, indexed by
     * SlotType ordinal in setItemIcon.
     */
    final String[] itemIcons = new String[4];
    /**
     * Visibility flags indexed as [body part ordinal][slot ordinal]; showModel rewrites one slot's
     * column at a time.
     */
    final boolean[][] showModel = new boolean[BodyPart.values().length][SlotType.values().length];
    final boolean[] fixHatLayer = new boolean[BodyPart.values().length];

    List<HeroEffectJS> effects = new ArrayList<>();
    List<HeroRenderProp> properties = new ArrayList<>();

    /**
     * Keyed by trigger name; a second event under the same key replaces the first, which
     * addAnimationEvent then unbinds.
     */
    final Map<String, AnimationEventHolder> animationEvents = new HashMap<>();
    final Map<String, AnimationHolder> customAnimations = new HashMap<>();
    final Map<DefaultAnimation, Float> defaultAnimPriorities = new EnumMap<>(DefaultAnimation.class);

    /**
     * Resources waiting for onInit to set their init flag; it is set to null once that has
     * happened.
     */
    List<InitializableResource> initQueue = new ArrayList<>();
    List<LoadableResource> loadQueue = new ArrayList<>();
    /**
     * Subset of created resources that implement TickableResource, kept apart from the load queue
     * so only those are collected for ticking.
     */
    List<TickableResource> tickables = new ArrayList<>();

    private JSHeroRenderer(IResourceManager manager, String path, JSHeroRenderer parent) throws ScriptException
    {
        super(manager, path, parent);
    }

    /**
     * Gives package code access to the inherited script field.
     */
    JSScript getScript()
    {
        return script;
    }

    @Override
    protected JSClassReader<?> getReader()
    {
        return READER;
    }

    @Override
    protected void onInit()
    {
        // Flags every resource registered during init as initialized, then drops the queue, since
        // it only served registration.
        initQueue.forEach(t -> t.init = true);
        initQueue = null;
    }

    @Override
    protected void bindFunctions(IResourceManager manager, String path, JSHeroRenderer root)
    {
        // Calls the superclass first, then adds the two globals this renderer type provides.
        super.bindFunctions(manager, path, root);

        // Bound to root rather than this, so textures loaded by an extended parent file end up in
        // the root renderer's map.
        script.bind("loadTextures", (Consumer<Map>) root::loadTextures);
        // The lambda captures manager and root so that the parent read here is tied to the same
        // root as this file.
        script.bind("extend", (Consumer<String>) p -> extend(manager, p, root));
    }

    /**
     * Empty, and carries only the accessor annotations; the script's extend global is the lambda
     * bound in bindFunctions, which calls the three-argument overload.
     */
    @Accessor.ForceInclude
    @Accessor.ParamNames("path")
    @Accessor.ParamDescs("The namespaced path to the parent renderer file")
    @Accessor.Desc("Extends a specified renderer file. By extending a file, you \"insert the code\" of it into your own, "
            + "letting you refer to and override its functions. Extending a renderer does however not let you "
            + "access any of its global variables.\n\n"
            + "Can only be invoked in global scope.")
    private void extend(String path)
    {
    }

    private void extend(IResourceManager manager, String path, JSHeroRenderer root)
    {
        // Only allowed while the script is being evaluated and before init, because the parent
        // must be in place before any init code runs.
        assertEval("extend");
        assertPreInit("extend");

        try
        {
            // Passing root keeps the whole parent chain attached to one root renderer, so their
            // loadTextures calls share one resource map.
            parent = READER.readInternal(manager, new ResourceLocation(path), root);
        }
        catch (NoSuchMethodException | IOException | ScriptException e)
        {
            // Wrapped unchecked because the bound Consumer cannot throw checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Accessor.ForceInclude
    @Accessor.ParamNames("path")
    @Accessor.ParamDescs("The namespaced path to the external file")
    @Accessor.Desc("Implements a specified external file in the same directory. By implementing an external file, you gain "
            + "access to an instance of it, letting you refer to its functions and global variables. You cannot "
            + "override the functions of an implemented external file.\n\n"
            + "Can only be invoked in global scope.")
    private void implement(String path)
    {
    }

    @Accessor.ForceInclude
    @Accessor.ParamNames("map")
    @Accessor.ParamDescs("The map of textures to load")
    @Accessor.Desc("Loads a key-value map of texture paths to be used elsewhere in the renderer.\n\n"
            + "Can only be invoked in global scope.")
    private void loadTextures(Map<String, String> map)
    {
        assertEval("loadTextures");
        assertPreInit("loadTextures");

        // Each value is wrapped in a ResourceVar under its key; a key loaded twice keeps only the
        // later path.
        map.forEach((k, v) -> resources.put(k, new ResourceVar(v)));
    }

    @Accessor.ParamType("function(JSEntity, String): returns String")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets the base textures to be used for the suit, per the given entity and render layer.\n\n"
            + "Can only be invoked during the init() phase.")
    @SuppressWarnings("unused")
    public void setTexture(BiFunction<JSEntity, String, String> func)
    {
        assertInit("setTexture");
        texture = func;
    }

    @Accessor.ParamType("function(JSEntity, String): returns String")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets the light layer textures to be used for the suit, per the given entity and render layer.\n\n"
            + "Can only be invoked during the init() phase.")
    @SuppressWarnings("unused")
    public void setLights(BiFunction<JSEntity, String, String> func)
    {
        assertInit("setLights");
        lights = func;
    }

    @Accessor.ParamNames("icons")
    @Accessor.ParamDescs("The name of the icon files in /textures/items/heroes/, with \"%s\" representing the id of the suit")
    @Accessor.Desc("Sets the item icons to use for the suit in sequential order; helmet, chestplate, leggings, and boots.")
    @SuppressWarnings("unused")
    public void setItemIcons(String... icons)
    {
        // Copies at most four entries: with two icons only helmet and chestplate change and the
        // others keep earlier values; any icons past the fourth are ignored.
        System.arraycopy(icons, 0, itemIcons, 0, Math.min(icons.length, itemIcons.length));
    }

    @Accessor.ParamNames({"slot", "icon"})
    @Accessor.ParamDescs({"The slot name of the armor piece whose item icon is being set",
            "The name of the icon file in /textures/items/heroes/, with \"%s\" representing the id of the suit"})
    @Accessor.Desc("Sets what item icon should be used for the armor piece of this suit for the given slot.")
    @SuppressWarnings("unused")
    public void setItemIcon(String slotName, String icon)
    {
        try
        {
            // SlotType.valueOf needs the exact enum constant name; an unknown name becomes an
            // IllegalArgumentException that names the slot.
            itemIcons[SlotType.valueOf(slotName).ordinal()] = icon;
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException(String.format("Unknown slot type '%s'", slotName), e);
        }
    }

    @Accessor.ParamNames({"slot", "parts"})
    @Accessor.ParamDescs({"The slot for which the body parts will be shown", "The body parts which will be shown"})
    @Accessor.Desc("Sets what body parts should be shown when rendering the armor piece of this suit for the given slot.")
    @SuppressWarnings("unused")
    public void showModel(String slotName, String... parts)
    {
        SlotType slot;

        try
        {
            slot = SlotType.valueOf(slotName);
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException(String.format("Unknown slot type '%s'", slotName), e);
        }

        // Clears this slot's column first, so each call states the full set of parts; calling with
        // no parts hides every body part for that slot.
        for (int i = 0; i < BodyPart.values().length; i++)
        {
            showModel[i][slot.ordinal()] = false;
        }

        for (String partName : parts)
        {
            try
            {
                // If one name fails, parts earlier in the list stay set while the column is
                // already cleared, so the slot is left partly applied.
                BodyPart part = BodyPart.get(partName);

                showModel[part.ordinal()][slot.ordinal()] = true;
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException(String.format("Unknown body part '%s'", partName), e);
            }
        }
    }

    @Accessor.ParamNames("slots")
    @Accessor.ParamDescs("The slots of the armor pieces")
    @Accessor.Desc("Sets what armor pieces of this suit will flatten the player skin's hat layer when worn.")
    @SuppressWarnings("unused")
    public void fixHatLayer(String... slots)
    {
        // Resets every flag, so only the slots named in this call remain set; calling with no
        // slots clears them all.
        for (int i = 0; i < fixHatLayer.length; i++)
        {
            fixHatLayer[i] = false;
        }

        for (String slotName : slots)
        {
            try
            {
                SlotType slot = SlotType.valueOf(slotName);

                // The flag is indexed by the slot's ordinal, not by a body part.
                fixHatLayer[slot.ordinal()] = true;
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException(String.format("Unknown slot type '%s'", slotName), e);
            }
        }
    }

    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The id of the hero renderer effect to create")
    @Accessor.Desc("Creates a new hero renderer effect resource of the specified type.\n\n"
            + "Can only be invoked during the init() phase.")
    @SuppressWarnings("unused")
    public HeroEffectJS createEffect(String key)
    {
        assertInit("createEffect");

        // The effect is added to effects for rendering and to both queues, so onInit marks it
        // initialized and the loader can load it.
        HeroEffectJS effect = HeroEffectJS.create(key);

        effects.add(effect);
        initQueue.add(effect);
        loadQueue.add(effect);

        return effect;
    }

    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The id of the hero renderer property to bind")
    @Accessor.Desc("Creates and binds a new hero renderer property resource of the specified type.\n\n"
            + "Can only be invoked during the init() phase.")
    @SuppressWarnings("unused")
    public HeroRenderProp bindProperty(String key)
    {
        assertInit("bindProperty");

        // Registered like effects: kept in properties and queued for init and load.
        HeroRenderProp prop = HeroRenderProp.create(key);

        properties.add(prop);
        initQueue.add(prop);
        loadQueue.add(prop);

        return prop;
    }

    @Accessor.ParamNames({"key", "value"})
    @Accessor.ParamDescs({"The animation event trigger", "The animation event resource object"})
    @Accessor.Desc("Binds the specified animation event to the suit under the given animation event trigger.\n\n"
            + "Can only be invoked during the init() phase.")
    public void addAnimationEvent(String key, AnimationEventHolder value)
    {
        assertInit("addAnimationEvent");
        // Map.put returns the holder previously bound to this key, if any, and that one is unbound
        // from this renderer.
        HolderAccess.unbind(animationEvents.put(key, value), this);
    }

    @Accessor.ParamNames({"key", "value"})
    @Accessor.ParamDescs({"The arbitrary animation name", "The animation resource object"})
    @Accessor.Desc("Binds the specified animation to the suit. The name provided is arbitrary, and can be anything you choose; "
            + "it just has to be unique. It's the same name you need to use when removing an animation.\n\n"
            + "Can only be invoked during the init() phase.")
    public void addCustomAnimation(String key, AnimationHolder value)
    {
        assertInit("addCustomAnimation");
        // An existing entry under the same key is overwritten in the map; addDependant is then
        // called on the new holder.
        customAnimations.put(key, value);
        HolderAccess.addDependant(value);
    }

    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The arbitrary animation name")
    @Accessor.Desc("Unbinds any animation added under the specified name, if any such animation exists.\n\n"
            + "Can only be invoked during the init() phase.")
    public void removeCustomAnimation(String key)
    {
        assertInit("removeCustomAnimation");
        // Map.remove returns null when no animation has this key; unbindResource then finds no
        // null entry in its lists, so the call changes nothing.
        unbindResource(customAnimations.remove(key));
    }

    @Accessor.ParamNames({"key", "priority"})
    @Accessor.ParamDescs({"The default animation name", "The new priority to be assigned"})
    @Accessor.Desc("Changes the order in which the specified default player animation gets applied, relative to any other "
            + "animations added by this suit.\n\n"
            + "Can only be invoked during the init() phase.")
    public void reprioritizeDefaultAnimation(String key, float priority)
    {
        assertInit("reprioritizeDefaultAnimation");
        // EnumMap.put replaces any earlier priority for the same default animation, so the last
        // call wins.
        defaultAnimPriorities.put(DefaultAnimation.get(key), priority);
    }

    @Accessor.ParamNames({"type", "key"})
    @Accessor.ParamDescs({"The resource type of the resource to be created", "The namespaced path for the resource to load"})
    @Accessor.Desc("Creates and loads a new resource object of the specified type, from the specified path.\n\n"
            + "Can only be invoked during the init() phase.")
    public InitializableResource createResource(String type, String key)
    {
        assertInit("createResource");

        try
        {
            // The type string must match a ResourceType constant name exactly; its factory builds
            // the resource from the namespaced key.
            InitializableResource resource = ResourceType.valueOf(type).factory.apply(key);

            initQueue.add(resource);
            loadQueue.add(resource);

            // Tickable resources are tracked in a third list so that only they are collected for
            // ticking.
            if (resource instanceof TickableResource)
            {
                tickables.add((TickableResource) resource);
            }

            return resource;
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException(String.format("Unknown resource type '%s'", type), e);
        }
    }

    @Accessor.ParamNames("resource")
    @Accessor.ParamDescs("The resource object to be unbound")
    @Accessor.Desc("Unbinds and unloads a prior created resource object.\n\n"
            + "Can only be invoked during the init() phase.")
    @SuppressWarnings("unused")
    public void unbindResource(InitializableResource resource)
    {
        assertInit("unbindResource");

        // List.remove(Object) drops the first equal entry and returns false when there is none, so
        // unbinding an unknown resource has no effect.
        initQueue.remove(resource);
        loadQueue.remove(resource);
        tickables.remove(resource);
    }

    private enum Phase
    {
        PRE_INIT,
        INIT,
        POST_INIT;
    }
}
