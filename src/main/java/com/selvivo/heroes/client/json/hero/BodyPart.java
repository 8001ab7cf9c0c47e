package com.selvivo.heroes.client.json.hero;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

/**
 * The parts of the player's model that things are anchored to, by the names that pack files use.
 */
public enum BodyPart
{
    /**
     * The ordinal is the first index of a renderer's showModel, so reordering changes what stored
     * flags mean. The names equal AnimationType's biped names, which add "headwear".
     */
    HEAD("head"), BODY("body"), RIGHT_ARM("rightArm"), LEFT_ARM("leftArm"), RIGHT_LEG("rightLeg"), LEFT_LEG("leftLeg");

    public final String name;

    BodyPart(String name)
    {
        this.name = name;
    }

    /**
     * The part of that name, or the given default when no part has it.
     */
    public static BodyPart getOrDefault(String name, BodyPart defValue)
    {
        for (BodyPart part : values())
        {
            // A null name never matches, so it gives the default.
            if (part.name.equals(name))
            {
                return part;
            }
        }

        return defValue;
    }

    /**
     * The part of that name; an unknown name throws IllegalArgumentException.
     */
    public static BodyPart get(String name)
    {
        BodyPart part = getOrDefault(name, null);

        if (part == null)
        {
            throw new IllegalArgumentException("No body part named " + name);
        }
        return part;
    }

    /**
     * The part on the other side: an arm or leg gives the other one, the head and body themselves.
     */
    public BodyPart opposite()
    {
        switch (this)
        {
        case RIGHT_ARM:
            return LEFT_ARM;
        case LEFT_ARM:
            return RIGHT_ARM;
        case RIGHT_LEG:
            return LEFT_LEG;
        case LEFT_LEG:
            return RIGHT_LEG;
        default:
            return this;
        }
    }

    /**
     * This part of the model.
     */
    public ModelRenderer getPart(ModelBiped model)
    {
        switch (this)
        {
        case HEAD:
            return model.field_78116_c;
        case BODY:
            return model.field_78115_e;
        case RIGHT_ARM:
            return model.field_78112_f;
        case LEFT_ARM:
            return model.field_78113_g;
        case RIGHT_LEG:
            return model.field_78123_h;
        // LEFT_LEG lands here.
        default:
            return model.field_78124_i;
        }
    }

    /**
     * This part's second layer that the pass draws: the glint pass (2) has its own, slightly larger one.
     */
    public ModelRenderer getPartL2(ModelBipedMultiLayer model, int pass)
    {
        // Any pass but 2 takes layer index 0.
        return model.getLayer2(this)[pass == 2 ? 1 : 0];
    }
}
