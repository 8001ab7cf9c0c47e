package com.selvivo.heroes.client.json.animation;

import com.selvivo.heroes.client.json.model.TblModelBase;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

/**
 * The kind of model an animation moves, which finds a model's part by the name that a script
 * uses.
 */
public class AnimationType<T extends ModelBase>
{
    /**
     * Shared by all biped models. The lookup ignores the model, so an unknown name gives null for
     * any model.
     */
    private static final Map<String, Function<ModelBiped, ModelRenderer>> BIPED_PARTS = bipedParts();

    /** The player's model: head, headwear, body, rightArm, leftArm, rightLeg and leftLeg. */
    public static final AnimationType<ModelBiped> BIPED = new AnimationType<>((model, part) -> BIPED_PARTS.get(part));
    /** A Tabula model, whose parts go by the names of its cubes. */
    public static final AnimationType<TblModelBase> TBL = new AnimationType<>((model, part) -> model.get(part) != null ? t -> t.get(part) : null);

    private final BiFunction<T, String, Function<T, ModelRenderer>> finder;

    private AnimationType(BiFunction<T, String, Function<T, ModelRenderer>> finder)
    {
        this.finder = finder;
    }

    private static Map<String, Function<ModelBiped, ModelRenderer>> bipedParts()
    {
        // Keys are case-sensitive, matched exactly as scripts write them.
        Map<String, Function<ModelBiped, ModelRenderer>> map = new HashMap<>();
        map.put("head", t -> t.field_78116_c);
        map.put("headwear", t -> t.field_78114_d);
        map.put("body", t -> t.field_78115_e);
        map.put("rightArm", t -> t.field_78112_f);
        map.put("leftArm", t -> t.field_78113_g);
        map.put("rightLeg", t -> t.field_78123_h);
        map.put("leftLeg", t -> t.field_78124_i);
        return map;
    }

    /**
     * How to get the part of that name from a model, or null for a name the model lacks. A
     * biped's parts are known without a model; a Tabula model's are looked up in the one given.
     */
    public Function<T, ModelRenderer> setup(T model, String part)
    {
        return finder.apply(model, part);
    }
}
