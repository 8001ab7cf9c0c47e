/*
 * Reads a hero renderer from JSON through the Adapter, which fills the raw fields and collects the
 * functions that the texture and lights branch on into the shared functions set. inherit then
 * folds a parent's values into the child. init turns animation locations into animations and
 * initialises each effect, and load registers the textures and the effects' resources. Because
 * init builds animations from animationKeys, which inherit merges, a parent's animations only
 * count if inherit runs before init. An effect that is an AbstractHeroEffectProp is held in both
 * effects and propertyEffects under the same type key.
 */
package com.selvivo.heroes.client.json.hero;

import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.client.json.animation.AnimationType;
import com.selvivo.heroes.client.json.animation.BodyAnimation;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.property.AbstractHeroEffectProp;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.JSVarInterpreter;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * A hero renderer of the older JSON format, renderers/heroes/&lt;hero&gt;.json beside the scripts:
 * <pre>
 * {"parent": hero renderer,
 *  "resources": {key: texture location},
 *  "texture": TextureGetter, "lights": TextureGetter,
 *  "itemIcons": [icon of each slot],
 *  "showModel": {slot: [body part]},
 *  "fixHatLayer": [slot],
 *  "variables": {name: data variable or script},
 *  "animations": {event: [animation]},
 *  "effects": {effect type: {"applicable": [slot], "conditionals": [condition], ...}}}
 * </pre>
 * An effect's type is its id. What a renderer leaves out it takes from its parent; an effect of the same type
 * replaces the parent's.
 */
public class JsonHeroRenderer implements IJsonObject<JsonHeroRenderer>
{
    public static final String MODEL_DIR = "renderers/heroes/";
    /**
     * Registering the Adapter makes Gson read this class with the hand-written code below instead
     * of mapping fields reflectively.
     */
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonHeroRenderer.class, new Adapter());
    public static final JsonObjectReader<JsonHeroRenderer> READER = new JsonObjectReader<>(JsonHeroRenderer.class, "hero renderer", MODEL_DIR, GSON_FACTORY);

    public String parent;
    private ResourceMap resources;
    public TextureGetter texture;
    public TextureGetter lights;
    public String[] itemIcons;
    /**
     * Indexed [body part ordinal][slot ordinal], true where that slot's piece shows the part.
     */
    public boolean[][] showModel;
    /**
     * Indexed by slot ordinal.
     */
    public boolean[] fixHatLayer;
    public Map<String, Variable> variables;
    public Map<String, BodyAnimation[]> animations;
    /**
     * The animation locations per event, as read; animations stays null until init builds it from
     * these.
     */
    private Map<String, List<String>> animationKeys;
    public Map<String, HeroEffectJson> effects;
    /**
     * The same effect objects as in effects, under the same type keys, limited to those that are
     * AbstractHeroEffectProp.
     */
    public Map<String, AbstractHeroEffectProp> propertyEffects;
    /**
     * The functions that the texture and lights choose on.
     */
    public final Set<String> functions = new LinkedHashSet<>();

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonHeroRenderer parent) throws IOException
    {
        // Child keys override the parent's in a new map, so the parent's map is not changed. The
        // order is the parent's first, then child-only keys: parent {mask: a, suit: b} and child
        // {suit: c, cape: d} give {mask: a, suit: c, cape: d}.
        if (parent.resources != null)
        {
            ResourceMap map = new ResourceMap();
            parent.resources.forEach(map::put);

            if (resources != null)
            {
                resources.forEach(map::put);
            }
            resources = map;
        }
        // These fields are taken whole, not per entry: a child itemIcons that names only the
        // helmet still replaces all four of the parent's, leaving the others null.
        texture = texture != null ? texture : parent.texture;
        lights = lights != null ? lights : parent.lights;
        itemIcons = itemIcons != null ? itemIcons : parent.itemIcons;
        showModel = showModel != null ? showModel : parent.showModel;
        fixHatLayer = fixHatLayer != null ? fixHatLayer : parent.fixHatLayer;
        variables = merge(parent.variables, variables);
        // The locations are merged rather than the animations, since animations are built from
        // them in init.
        animationKeys = merge(parent.animationKeys, animationKeys);
        effects = merge(parent.effects, effects);
        propertyEffects = merge(parent.propertyEffects, propertyEffects);
        // The parent's functions are added so that a texture or lights inherited from the parent
        // still has its functions worked out.
        functions.addAll(parent.functions);
    }

    /**
     * Returns child itself when there is no parent, null or not. Otherwise it builds a new map in
     * the parent's order, with child entries replacing the parent's. Neither argument is modified.
     */
    private static <V> Map<String, V> merge(Map<String, V> parent, Map<String, V> child)
    {
        if (parent == null)
        {
            return child;
        }
        Map<String, V> map = new LinkedHashMap<>(parent);

        if (child != null)
        {
            map.putAll(child);
        }
        return map;
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        // An exception while reading any one animation ends init with animations only partly
        // built.
        if (animationKeys != null)
        {
            animations = new LinkedHashMap<>();

            for (Map.Entry<String, List<String>> e : animationKeys.entrySet())
            {
                // The array keeps the order of the listed locations; an empty list gives an empty
                // array.
                BodyAnimation[] array = new BodyAnimation[e.getValue().size()];

                for (int i = 0; i < array.length; ++i)
                {
                    array[i] = new BodyAnimation(JsonAnimation.read(manager, new ResourceLocation(e.getValue().get(i)), AnimationType.BIPED));
                }
                animations.put(e.getKey(), array);
            }
        }

        if (effects != null)
        {
            // Effects are initialised after the animations are built, each given this renderer.
            effects.values().forEach(t -> t.init(this));
        }
    }

    /**
     * The keys of the resources, or null if the renderer names none.
     */
    public Set<String> getResourceKeys()
    {
        // The set is a read-only view of the map's keys.
        return resources != null ? resources.keySet() : null;
    }

    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        // Null both when the renderer has no resources and when the key is not among them.
        return resources != null ? resources.getResource(entity, stack, key) : null;
    }

    public ResourceLocation getResource(Entity entity, int slot, String key)
    {
        return resources != null ? resources.getResource(entity, slot, key) : null;
    }

    /**
     * Loads the textures, then what each effect loads.
     */
    public void load(IResourceManager manager, TextureManager textureManager) throws IOException
    {
        if (resources != null)
        {
            resources.load(manager, textureManager);
        }

        if (effects != null)
        {
            for (HeroEffectJson effect : effects.values())
            {
                effect.load(this, manager, textureManager);
            }
        }
    }

    /**
     * A value of the entity that the texture can choose on: a data variable's name or a script.
     */
    public static class Variable
    {
        private final JSVarInterpreter interpreter;

        public Variable(String key)
        {
            interpreter = JSVarInterpreter.create(key, true);
        }

        public Object get(Entity entity, ItemStack stack)
        {
            // Only the entity is passed to the interpreter.
            return interpreter.apply(entity);
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonHeroRenderer>
    {
        @Override
        public JsonHeroRenderer deserialize(JsonReader in) throws IOException
        {
            // Keys may come in any order. A repeated key reassigns its field, so the last one
            // counts. An unknown key, or one whose value is of the wrong JSON kind, is skipped,
            // leaving the field null.
            JsonHeroRenderer json = new JsonHeroRenderer();
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();
                JsonToken next = in.peek();

                if (name.equals("parent") && next == JsonToken.STRING)
                {
                    json.parent = in.nextString();
                }
                else if (name.equals("resources") && next == JsonToken.BEGIN_OBJECT)
                {
                    json.resources = new ResourceMap();
                    // Only string values become resources; readObject skips other kinds.
                    readObject(in, (key, reader) -> json.resources.put(key, new ResourceVar(reader.nextString())), JsonToken.STRING);
                }
                else if (name.equals("texture"))
                {
                    // The value is read whatever its kind; TextureGetter.read skips anything but a
                    // string or object and gives null.
                    json.texture = TextureGetter.read(in, json.functions);
                }
                else if (name.equals("lights"))
                {
                    json.lights = TextureGetter.read(in, json.functions);
                }
                else if (name.equals("itemIcons") && next == JsonToken.BEGIN_ARRAY)
                {
                    // One entry per slot. Entries past the fourth are skipped, and a non-string
                    // entry still takes up its index: ["a", 1, "c"] gives a, null, c, null.
                    json.itemIcons = new String[SlotType.values().length];
                    int i = 0;
                    in.beginArray();

                    while (in.hasNext())
                    {
                        if (i < json.itemIcons.length && in.peek() == JsonToken.STRING)
                        {
                            json.itemIcons[i] = in.nextString();
                        }
                        else
                        {
                            in.skipValue();
                        }
                        ++i;
                    }
                    in.endArray();
                }
                else if (name.equals("showModel") && next == JsonToken.BEGIN_OBJECT)
                {
                    json.showModel = new boolean[BodyPart.values().length][SlotType.values().length];
                    readObject(in, (key, reader) ->
                    {
                        // An unknown slot is warned about here, but its parts are still checked,
                        // so unknown body parts in its list are warned about too.
                        SlotType slot = readSlot(key);

                        for (String part : readStrings(reader))
                        {
                            BodyPart bodyPart = BodyPart.getOrDefault(part, null);

                            if (bodyPart == null)
                            {
                                // An unknown part is warned about; the rest of the list is still
                                // applied.
                                HeroPackEngine.warnWithPath("Unknown body part '{}'", part);
                            }
                            else if (slot != null)
                            {
                                json.showModel[bodyPart.ordinal()][slot.ordinal()] = true;
                            }
                        }
                    }, JsonToken.BEGIN_ARRAY);
                }
                else if (name.equals("fixHatLayer") && next == JsonToken.BEGIN_ARRAY)
                {
                    json.fixHatLayer = new boolean[SlotType.values().length];

                    for (String s : readStrings(in))
                    {
                        SlotType slot = readSlot(s);

                        if (slot != null)
                        {
                            json.fixHatLayer[slot.ordinal()] = true;
                        }
                    }
                }
                else if (name.equals("variables") && next == JsonToken.BEGIN_OBJECT)
                {
                    json.variables = new LinkedHashMap<>();
                    // Only string values are kept.
                    readObject(in, (key, reader) -> json.variables.put(key, new Variable(reader.nextString())), JsonToken.STRING);
                }
                else if (name.equals("animations") && next == JsonToken.BEGIN_OBJECT)
                {
                    json.animationKeys = new LinkedHashMap<>();
                    // Non-array values are skipped, and non-string entries in an array are
                    // dropped.
                    readObject(in, (key, reader) -> json.animationKeys.put(key, readStrings(reader)), JsonToken.BEGIN_ARRAY);
                }
                else if (name.equals("effects") && next == JsonToken.BEGIN_OBJECT)
                {
                    json.effects = new LinkedHashMap<>();
                    // Both maps are made even for an empty "effects" object, so the merge in
                    // inherit starts from them and not from null.
                    json.propertyEffects = new LinkedHashMap<>();
                    readObject(in, (key, reader) -> readEffect(json, key, reader), JsonToken.BEGIN_OBJECT);
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
            return json;
        }

        /**
         * Reads an effect, made by its type, the key it has in "effects".
         */
        private static void readEffect(JsonHeroRenderer json, String type, JsonReader in) throws IOException
        {
            // An unknown type is warned about and its whole value skipped, so the rest of
            // "effects" is still read.
            if (HeroEffectJson.get(type) == null)
            {
                HeroPackEngine.warnWithPath("Unknown hero effect '{}'", type);
                in.skipValue();
                return;
            }
            HeroEffectJson effect = HeroEffectJson.create(type);
            // The key doubles as the id.
            effect.id = type;
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("applicable") && in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    // Clearing first makes the listed slots replace whatever the effect starts
                    // with; an empty array leaves it with none. Unknown slot names are warned
                    // about and dropped.
                    effect.applicable.clear();
                    readStrings(in).stream().map(Adapter::readSlot).filter(t -> t != null).forEach(effect.applicable::add);
                }
                else if (name.equals("conditionals"))
                {
                    // Read whatever kind the value is.
                    effect.conditionals.read(in);
                }
                else
                {
                    // Any other key goes to the effect with its token kind. The effect must
                    // consume exactly that value, or the next nextName call fails.
                    effect.read(in, name, in.peek());
                }
            }
            in.endObject();
            json.effects.put(type, effect);

            if (effect instanceof AbstractHeroEffectProp)
            {
                json.propertyEffects.put(type, (AbstractHeroEffectProp) effect);
            }
        }

        private static SlotType readSlot(String name)
        {
            try
            {
                // The name must match the constant exactly, so "helmet" is warned about and gives
                // null.
                return SlotType.valueOf(name);
            }
            catch (IllegalArgumentException e)
            {
                HeroPackEngine.warnWithPath("Unknown slot type '{}'", name);
                return null;
            }
        }

        /**
         * The strings of an array; other entries are skipped.
         */
        private static List<String> readStrings(JsonReader in) throws IOException
        {
            List<String> list = new ArrayList<>();
            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.STRING)
                {
                    list.add(in.nextString());
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endArray();
            return list;
        }

        /**
         * Reads each value of an object that is of the kind given; the others are skipped.
         */
        private static void readObject(JsonReader in, Entry entry, JsonToken kind) throws IOException
        {
            in.beginObject();

            while (in.hasNext())
            {
                String key = in.nextName();

                // Checked per value, so one wrong entry is skipped without stopping the others.
                if (in.peek() == kind)
                {
                    entry.read(key, in);
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
        }

        /**
         * Called with the reader positioned at the value, which it must consume.
         */
        private interface Entry
        {
            void read(String key, JsonReader in) throws IOException;
        }
    }
}
