/*
 * Base for hero pack serializers, with a static table of object loaders indexed by byte type id.
 * Subclasses read entries from either a zip archive or a directory, file decoded content under a
 * type id through putData, move pack data over a Netty ByteBuf, and reload into a ReloadContainer.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class AbstractHeroPackSerializer
{
    /**
     * Type ids double as indexes into LOADERS; MAX is the array length, so every id must stay
     * below 6.
     */
    static final byte
            MAX            = 6,
            PACK           = 0,
            HERO           = 1,
            AUGMENT        = 2,
            POWER          = 3,
            FAB_NODE       = 4,
            FAB_RECIPE     = 5;
    
    /**
     * Unassigned slots stay null; PACK (0) gets no loader below.
     */
    static final IHeroPackObjectLoader[] LOADERS = new IHeroPackObjectLoader[MAX];
    
    static
    {
        LOADERS[HERO] = new HeroPackHeroLoader();
        // Each generic loader gets the object class, its adapter, a display name, a relative path,
        // its own type id and the IHeroPack getter for that type.
        LOADERS[AUGMENT] = new HeroPackObjectLoader<>(AugmentSet.class, new AugmentSet.Adapter(), "Augment Set", "augments", AUGMENT, IHeroPack::getAugments);
        LOADERS[POWER] = new HeroPackObjectLoader<>(Power.class, new Power.Adapter(), "Power", "powers", POWER, IHeroPack::getPowers);
        LOADERS[FAB_NODE] = new HeroPackObjectLoader<>(FabricatorNode.class, new FabricatorNode.Adapter(), "Fabricator Node", "fabricator/nodes", FAB_NODE, IHeroPack::getFabricatorNodes);
        LOADERS[FAB_RECIPE] = new HeroPackObjectLoader<>(FabricatorRecipe.class, new FabricatorRecipe.Adapter(), "Fabricator Recipe", "fabricator/recipes", FAB_RECIPE, IHeroPack::getFabricatorRecipes);
    }
    
    abstract void putData(byte typeId, Object location, Object content);
    
    abstract void accept(String entryName, ZipFile zipFile, ZipEntry zipEntry) throws IOException;
    
    abstract void accept(String directoryName, File directory) throws IOException;
    
    public abstract void toBytes(ByteBuf buf) throws IOException;
    
    public abstract void fromBytes(ByteBuf buf) throws IOException;
    
    public abstract int reload(ReloadContainer container) throws HeroPackException;
}
