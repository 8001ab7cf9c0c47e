package com.selvivo.heroes.common.predicate;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Conditions that data variables and handlers share. A name ending in 2 is a DataPredicate, which
 * also sees the hero.
 */
public class SHPredicates
{
    /** A player flying as in creative mode. */
    public static final Predicate<Entity> IS_FLYING = e -> e instanceof EntityPlayer && ((EntityPlayer) e).field_71075_bZ.field_75100_b;
    /**
     * True when the hand holds no stack.
     */
    public static final Predicate<EntityLivingBase> EMPTY_HAND = e -> e.func_70694_bm() == null;
    /**
     * Reads the entity's INTANGIBLE variable whatever hero it wears.
     */
    public static final Predicate<Entity> IS_INTANGIBLE = e -> Vars.INTANGIBLE.get(e);

    /** Intangible through everything: the hero's enabled intangibility is absolute. */
    public static final DataPredicate ABSOLUTE_INTANGIBILITY = (e, h) -> h != null && h.getEnabledModifier(e, Modifier.INTANGIBILITY, PowerProperty.IS_ABSOLUTE.isValue(true)) != null;
    /**
     * The modifier itself serves as the predicate.
     */
    public static final DataPredicate TENTACLES_CLIMBING = Modifier.TENTACLES;
    /** Gliding while in the air. */
    public static final DataPredicate GLIDING_FLIGHT2 = Modifier.GLIDING.and(e -> !e.field_70122_E);
    public static final DataPredicate WEB_SWINGING_ANY = Modifier.WEB_SWINGING;
}
