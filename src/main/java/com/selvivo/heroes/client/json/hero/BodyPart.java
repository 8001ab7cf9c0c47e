package com.selvivo.heroes.client.json.hero;

/**
 * The parts of the player's model that things are anchored to, by the names that pack files use.
 */
public enum BodyPart
{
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
            if (part.name.equals(name))
            {
                return part;
            }
        }

        return defValue;
    }
}
