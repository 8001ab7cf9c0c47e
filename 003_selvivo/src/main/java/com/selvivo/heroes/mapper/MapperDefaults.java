/*
 * Provides shared reflective templates, so members common to many mapped classes get their
 * descriptions and parameter names from one place. init scans this class's public non-static
 * fields and the public non-static methods of Effects and Props. For each, it stores a loader
 * keyed by the member's signature string. load is later called with a member of some other class
 * and the mapping object being filled. If that member's group filter allows it and a template with
 * the same signature exists, the template's loader is applied and true is returned. init must run
 * before load, or every lookup misses.
 */
package com.selvivo.heroes.mapper;

import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MapperDefaults
{
    /**
     * Keyed by MappingMethod.toString of the template; if two templates give the same key, the one
     * registered later replaces the earlier, and Props is registered after Effects.
     */
    private static final Map<String, Consumer<MappingMethod>> METHODS = new HashMap<>();
    /**
     * Same keying scheme as METHODS, for the instance fields declared below.
     */
    private static final Map<String, Consumer<MappingField>> FIELDS = new HashMap<>();

    /**
     * Calling this again just overwrites each entry with a new lambda for the same member.
     */
    public static void init()
    {
        registerFields(MapperDefaults.class);
        registerMethods(Effects.class);
        registerMethods(Props.class);
    }

    private static void registerMethods(Class<?> c)
    {
        // getMethods returns public methods including inherited ones, so Object's public instance
        // methods are registered along with the abstract ones below; a private nested class still
        // yields its public methods.
        for (Method m : c.getMethods())
        {
            if (!Modifier.isStatic(m.getModifiers()))
            {
                // The lambda captures the template m; the argument it later receives is the
                // mapping for the other class's matching member.
                METHODS.put(MappingMethod.toString(m), method -> MappingMethod.load(m, method));
            }
        }
    }

    private static void registerFields(Class<?> c)
    {
        // For MapperDefaults this yields opacity, mirror, texture, color and anchor.
        for (Field f : c.getFields())
        {
            if (!Modifier.isStatic(f.getModifiers()))
            {
                FIELDS.put(MappingField.toString(f), field -> MappingField.load(f, field));
            }
        }
    }

    /**
     * The Include checked is the one on the member passed in, not on the template, and a member
     * without Include passes for every group. Returns false when the group is rejected or no
     * template shares the signature, leaving method untouched.
     */
    public static boolean load(Method m, MappingMethod method, String group)
    {
        Include include = m.getAnnotation(Include.class);

        // String.matches needs the whole group name to match: with RENDERING, "JS Hero Renderer
        // Effects" matches one alternative, while "JS Hero Renderer Effects 2" does not.
        if (include == null || group.matches(include.value()))
        {
            Consumer<MappingMethod> c = METHODS.get(MappingMethod.toString(m));

            if (c != null)
            {
                c.accept(method);
                return true;
            }
        }

        return false;
    }

    /**
     * Same rules as the method overload, applied to fields against FIELDS.
     */
    public static boolean load(Field f, MappingField field, String group)
    {
        Include include = f.getAnnotation(Include.class);

        if (include == null || group.matches(include.value()))
        {
            Consumer<MappingField> c = FIELDS.get(MappingField.toString(f));

            if (c != null)
            {
                c.accept(field);
                return true;
            }
        }

        return false;
    }

    @Target({ ElementType.FIELD, ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Include
    {
        // An alternation of the three rendering group names, so a member tagged with it is
        // accepted in any of them.
        String RENDERING = "JS Hero Renderer Effects|JS Hero Renderer Properties|JS Hero Renderer Resources";

        /**
         * Regular expression matched against the mapping group name.
         */
        String value();
    }

    /**
     * Not used as data here; registerFields reads these fields through reflection as shared
     * templates for fields with matching signatures.
     */
    @Include(Include.RENDERING)
    @Accessor.Desc("The opacity of this object.")
    public float opacity;

    @Include(Include.RENDERING)
    @Accessor.Desc("Whether or not this effect should render a second mirrored version of itself on the opposite side / anchor body part.")
    public boolean mirror;

    @Include(Include.RENDERING)
    @Accessor.Desc("The texture of this object.")
    public MultiTexture texture;

    @Include(Include.RENDERING)
    @Accessor.Desc("The color of this object.")
    public CachedColor color;

    @Include(Include.RENDERING)
    @Accessor.Desc("The anchor for this object, determining which body part (if any) that this will render attached to.")
    public AnchorHolder anchor;

    /**
     * Never instantiated; its abstract methods only carry signatures and Accessor annotations for
     * registerMethods.
     */
    private static abstract class Effects
    {
        @Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-coordinate to offset this effect by", "The Y-coordinate to offset this effect by", "The Z-coordinate to offset this effect by" })
        @Accessor.Desc("Sets the offset of this effect relative to its anchor point to the specified amount in pixels.")
        public abstract HeroEffectJS setOffset(float x, float y, float z);

        @Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The angle by which to rotate this effect around the X-axis", "The angle by which to rotate this effect around the Y-axis", "The angle by which to rotate this effect around the Z-axis" })
        @Accessor.Desc("Sets the rotation of this effect relative to its anchor point to the specified amount in degrees.")
        public abstract HeroEffectJS setRotation(float x, float y, float z);

        @Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-factor to scale this effect by", "The Y-factor to scale this effect by", "The Z-factor to scale this effect by" })
        @Accessor.Desc("Sets the scale of this effect to the specified factor.")
        public abstract HeroEffectJS setScale(float x, float y, float z);

        @Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "scale" })
        @Accessor.ParamDescs({ "The factor to scale this effect by" })
        @Accessor.Desc("Sets the scale of this effect to the specified factor.")
        public abstract HeroEffectJS setScale(float scale);
    }

    /**
     * Same four setters as Effects, tagged for the properties group and returning HeroRenderProp.
     */
    private static abstract class Props
    {
        @Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-coordinate to offset this property by", "The Y-coordinate to offset this property by", "The Z-coordinate to offset this property by" })
        @Accessor.Desc("Sets the offset of this property relative to its anchor point to the specified amount in pixels.")
        public abstract HeroRenderProp setOffset(float x, float y, float z);

        @Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The angle by which to rotate this property around the X-axis", "The angle by which to rotate this property around the Y-axis", "The angle by which to rotate this property around the Z-axis" })
        @Accessor.Desc("Sets the rotation of this property relative to its anchor point to the specified amount in degrees.")
        public abstract HeroRenderProp setRotation(float x, float y, float z);

        @Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-factor to scale this property by", "The Y-factor to scale this property by", "The Z-factor to scale this property by" })
        @Accessor.Desc("Sets the scale of this property to the specified factor.")
        public abstract HeroRenderProp setScale(float x, float y, float z);

        @Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "scale" })
        @Accessor.ParamDescs({ "The factor to scale this property by" })
        @Accessor.Desc("Sets the scale of this property to the specified factor.")
        public abstract HeroRenderProp setScale(float scale);
    }
}
