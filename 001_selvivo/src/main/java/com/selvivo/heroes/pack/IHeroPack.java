/*
 * Exposes one pack's loaded content as five maps keyed by ResourceLocation. Object loaders choose
 * one of these maps through their map method to store what they parse.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;

import java.util.Map;

import net.minecraft.util.ResourceLocation;

public interface IHeroPack
{
    Map<ResourceLocation, Hero> getHeroes();

    Map<ResourceLocation, AugmentSet> getAugments();

    Map<ResourceLocation, Power> getPowers();

    Map<ResourceLocation, FabricatorNode> getFabricatorNodes();

    Map<ResourceLocation, FabricatorRecipe> getFabricatorRecipes();
}
