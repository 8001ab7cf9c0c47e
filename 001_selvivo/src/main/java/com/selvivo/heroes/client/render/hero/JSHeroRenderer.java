/*
 * Loads a hero renderer script from renderers/heroes/<path>.js, evaluates its top level, then runs
 * its init function to fill this object. The filled state covers textures, item icons, model
 * visibility, effects, properties, animations and resources. During top-level evaluation only
 * loadTextures, extend and implement are allowed. extend builds a parent renderer from another
 * script that shares the same root, and implement evaluates a helper script and returns its
 * bindings. read() then runs init once in the INIT phase, where the setters guarded by assertInit
 * are accepted. Converted script text and global helper bindings stay in static maps until
 * clearCache.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.js.hero.AnimationHolder;
import com.selvivo.heroes.client.js.hero.ResourceHolder;
import com.selvivo.heroes.client.js.hero.ResourceType;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.ResourceMap;
import com.selvivo.heroes.client.json.hero.ResourceVar;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSArrowFuncConverter;
import com.selvivo.heroes.pack.js.JSExecutor;
import com.selvivo.heroes.pack.js.JSScript;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.script.Bindings;
import javax.script.ScriptException;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class JSHeroRenderer {

    public static final String RENDERER_DIR = "renderers/heroes/";

    /**
     * Converted script text per location, so repeated reads skip file I/O and the arrow-function
     * conversion.
     */
    private static final Map<ResourceLocation, String> CACHE = new HashMap<>();
    /**
     * Bindings of implemented scripts that called setGlobal, shared by every later implement of
     * the same path.
     */
    private static final Map<ResourceLocation, Bindings> GLOBAL = new HashMap<>();

    final JSScript script;
    /**
     * Set by extend; inheritBindings walks this chain.
     */
    private JSHeroRenderer parent;
    private Phase phase = Phase.PRE_INIT;
    /**
     * Becomes true once the top-level eval ends, after which assertEval rejects loadTextures,
     * extend and implement.
     */
    private boolean hasEval;

    final ResourceMap resources = new ResourceMap();
    BiFunction<JSEntity, String, String> texture, lights;

    final String[] itemIcons = new String[4];
    final boolean[][] showModel = new boolean[BodyPart.values().length][SlotType.values().length];
    final boolean[] fixHatLayer = new boolean[BodyPart.values().length];

    List<HeroEffectJS> effects = new ArrayList<>();
    List<HeroRenderProp> properties = new ArrayList<>();
    final Map<String, List<AnimationHolder>> animations = new HashMap<>();
    final Map<String, AnimationHolder> customAnimations = new HashMap<>();

    /**
     * Resources created during init; after init returns each is flagged as initialised and the
     * queue is emptied.
     */
    private List<InitializableResource> initQueue = new ArrayList<>();
    /**
     * Resources still to be loaded. unbindResource removes entries from it.
     */
    List<LoadableResource> loadQueue = new ArrayList<>();

    private JSHeroRenderer(IResourceManager manager, String script, JSHeroRenderer parent) throws ScriptException, NoSuchMethodException, IOException {
        // Scripts reached through extend receive the child as `parent`, so root is always the
        // renderer that read() started from.
        JSHeroRenderer root = parent != null ? parent : this;
        this.script = JSScript.compile(script).requireBindings();

        // loadTextures and implement are bound to root, so textures declared anywhere in the
        // extend chain land in root's resources.
        this.script.bind("loadTextures", (Consumer<Map>) root::loadTextures);
        this.script.bind("extend", (Consumer<String>) path -> extend(manager, path, root));
        this.script.bind("implement", (Function<String, Bindings>) path -> root.implement(manager, path));

        // Evaluating runs the script's top level, which may call extend and so build the parent
        // chain before hasEval is set.
        this.script.eval();
        hasEval = true;
    }

    /**
     * Links this script to its parent chain. The parent's bindings are copied into `parent` before
     * anything is written. The child's same-named overrides are then pushed into the parent's live
     * bindings, so parent functions call the child's versions while `parent.x` still reaches the
     * original. Finally the child gets any parent bindings it lacks. Recursing before that last
     * step means grandparent entries have already been merged into the parent.
     */
    private void inheritBindings() {
        if (parent != null) {
            Bindings bindings = JSExecutor.copyBindings(parent.script.bindings);

            bindings.forEach((k, v) -> {
                if (!k.equals("parent") && script.bindings.containsKey(k)) {
                    parent.script.bindings.put(k, script.bindings.get(k));
                }
            });

            script.bind("parent", bindings);
            parent.inheritBindings();
            parent.script.bindings.forEach((k, v) -> {
                if (!script.bindings.containsKey(k)) {
                    script.bindings.put(k, v);
                }
            });
        }
    }

    private void init(String registryName) throws NoSuchMethodException, ScriptException {
        // Only the first call does anything; a later call finds phase past PRE_INIT.
        if (phase == Phase.PRE_INIT) {
            script.bind("$SUIT_NAME", registryName);
            inheritBindings();

            // INIT must be set before invoking init so the assertInit-guarded setters accept the
            // script's calls.
            phase = Phase.INIT;
            script.invoke("init", this);
            // Flagging each queued resource makes its own assertInit reject setup calls made after
            // init.
            initQueue.forEach(s -> {
                s.init = true;
            });
            initQueue.clear();

            phase = Phase.POST_INIT;
        }
    }

    public static void clearCache() {
        CACHE.clear();
        GLOBAL.clear();
    }

    public static JSHeroRenderer read(IResourceManager manager, ResourceLocation location, String name) throws IOException, ScriptException, NoSuchMethodException {
        JSHeroRenderer renderer = readInternal(manager, location, null);
        renderer.init(name);

        return renderer;
    }

    private static JSHeroRenderer readInternal(IResourceManager manager, ResourceLocation location, JSHeroRenderer parent) throws IOException, ScriptException, NoSuchMethodException {
        String script;

        // A cache hit skips reading the resource and converting it again.
        if (CACHE.containsKey(location)) {
            script = CACHE.get(location);
        } else {
            script = FileHelper.readLines(new BufferedReader(getReader(manager, location)));
            script = JSArrowFuncConverter.convert(script);

            CACHE.put(location, script);
        }

        return new JSHeroRenderer(manager, script, parent);
    }

    private static Reader getReader(IResourceManager manager, ResourceLocation location) throws IOException {
        // For location "mod:cape", this opens "mod:renderers/heroes/cape.js".
        IResource iresource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), RENDERER_DIR + location.func_110623_a() + ".js"));
        return new InputStreamReader(iresource.func_110527_b());
    }

    private void assertEval(String s) {
        if (hasEval) {
            throw new IllegalStateException(s + "() cannot be invoked for inherited files!");
        }
    }

    private void assertPreInit(String s) {
        if (phase != Phase.PRE_INIT) {
            throw new IllegalStateException(s + "() cannot be invoked dynamically!");
        }
    }

    private void assertInit(String s) {
        if (phase != Phase.INIT) {
            throw new IllegalStateException(s + "() cannot be called outside of init()!");
        }
    }

    /**
     * Calling extend again replaces the earlier parent.
     */
    private void extend(IResourceManager manager, String path, JSHeroRenderer root) {
        assertEval("extend");
        assertPreInit("extend");

        try {
            parent = readInternal(manager, new ResourceLocation(path), root);
        } catch (NoSuchMethodException | IOException | ScriptException e) {
            // Checked exceptions are wrapped because this runs inside a lambda called from the
            // script.
            throw new RuntimeException(e);
        }
    }

    private Bindings implement(IResourceManager manager, String path) {
        assertEval("implement");
        assertPreInit("implement");

        ResourceLocation location = new ResourceLocation(path);

        // A cached global returns the same Bindings object to every caller; other paths are
        // compiled and evaluated again each time.
        if (GLOBAL.containsKey(location)) {
            return GLOBAL.get(location);
        }

        try {
            AtomicBoolean isGlobal = new AtomicBoolean();
            Reader reader = getReader(manager, location);
            JSScript external = JSScript.compile(reader).requireBindings();
            // The helper script can call setGlobal during its own eval to have its bindings
            // cached.
            external.bind("setGlobal", (Runnable) () -> isGlobal.set(true));
            external.eval();

            if (isGlobal.get()) {
                GLOBAL.put(location, external.bindings);
            }

            return external.bindings;
        } catch (IOException | ScriptException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadTextures(Map<String, String> map) {
        assertEval("loadTextures");
        assertPreInit("loadTextures");

        // Each value is wrapped in a ResourceVar; a repeated key overwrites the earlier entry.
        map.forEach((k, v) -> resources.put(k, new ResourceVar(v)));
    }

    public void setTexture(BiFunction<JSEntity, String, String> func) {
        assertInit("setTexture");

        texture = func;
    }

    public void setLights(BiFunction<JSEntity, String, String> func) {
        assertInit("setLights");

        lights = func;
    }

    public void setItemIcons(String... icons) {
        // Copies at most four icons; extra ones are ignored, and with fewer the remaining entries
        // keep their old values.
        System.arraycopy(icons, 0, itemIcons, 0, Math.min(icons.length, itemIcons.length));
    }

    public void setItemIcon(String slotName, String icon) {
        try {
            // valueOf needs the exact enum constant name.
            itemIcons[SlotType.valueOf(slotName).ordinal()] = icon;
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(String.format("Unknown slot type '%s'", slotName), e);
        }
    }

    public void showModel(String slotName, String... parts) {
        try {
            SlotType slot = SlotType.valueOf(slotName);

            for (String partName : parts) {
                try {
                    BodyPart part = BodyPart.get(partName);
                    showModel[part.ordinal()][slot.ordinal()] = true;
                } catch (IllegalArgumentException e) {
                    // This RuntimeException is not an IllegalArgumentException, so the outer catch
                    // passes it through unchanged.
                    throw new RuntimeException(String.format("Unknown body part '%s'", partName), e);
                }
            }
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(String.format("Unknown slot type '%s'", slotName), e);
        }
    }

    /**
     * Has no phase guard, like the other item and model setters.
     */
    public void fixHatLayer(String... slots) {
        for (String slotName : slots) {
            try {
                SlotType slot = SlotType.valueOf(slotName);
                fixHatLayer[slot.ordinal()] = true;
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(String.format("Unknown slot type '%s'", slotName), e);
            }
        }
    }

    /**
     * The effect goes into effects, initQueue and loadQueue, so it is rendered, sealed after init
     * and loaded later.
     */
    public HeroEffectJS createEffect(String key) {
        assertInit("createEffect");

        HeroEffectJS effect = HeroEffectJS.create(key);
        effects.add(effect);
        initQueue.add(effect);
        loadQueue.add(effect);

        return effect;
    }

    public HeroRenderProp bindProperty(String key) {
        assertInit("bindProperty");

        HeroRenderProp prop = HeroRenderProp.create(key);
        properties.add(prop);
        initQueue.add(prop);
        loadQueue.add(prop);

        return prop;
    }

    public void setEventAnimation(String key, AnimationHolder... values) {
        assertInit("setEventAnimation");

        // Null, an empty list, or a null first value stores an explicit null under the key instead
        // of removing it.
        animations.put(key, values == null || values.length == 0 || values[0] == null ? null : Arrays.asList(values));
    }

    public void addCustomAnimation(String key, AnimationHolder value) {
        assertInit("addCustomAnimation");

        customAnimations.put(key, value);
    }

    public void removeCustomAnimation(String key) {
        assertInit("removeCustomAnimation");

        // If the key is absent, remove returns null and neither queue has a matching entry to
        // drop.
        unbindResource(customAnimations.remove(key));
    }

    public ResourceHolder createResource(String type, String key) {
        assertInit("createResource");

        try {
            // The ResourceType constant named by type supplies the factory that builds the holder
            // for key.
            ResourceHolder resource = ResourceType.valueOf(type).factory.apply(key);
            initQueue.add(resource);
            loadQueue.add(resource);

            return resource;
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(String.format("Unknown resource type '%s'", type), e);
        }
    }

    public void unbindResource(LoadableResource resource) {
        assertInit("unbindResource");

        // Only the two queues are cleared; an effect or property removed this way stays in the
        // effects or properties list.
        initQueue.remove(resource);
        loadQueue.remove(resource);
    }

    /**
     * Moves only forward: PRE_INIT during top-level eval, INIT while init runs, then POST_INIT.
     */
    private enum Phase {
        PRE_INIT,
        INIT,
        POST_INIT
    }
}
