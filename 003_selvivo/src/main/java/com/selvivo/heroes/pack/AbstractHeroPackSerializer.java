/*
 * Defines the shared contract for hero pack serializers. Each kind of pack object gets a byte type
 * tag, and a loader table is indexed by that tag. Abstract hooks read pack entries from zip files
 * or plain files, write and read the whole set through a Netty ByteBuf, and reload.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.pack.exception.HeroPackException;
import com.selvivo.heroes.pack.js.ExternalFileMap;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class AbstractHeroPackSerializer
{
    /**
     * Size of LOADERS; it must stay one above the highest tag, so adding a kind without raising it
     * makes the static block throw ArrayIndexOutOfBoundsException.
     */
    static final byte MAX = 7;

    /**
     * Tag 0 gets no loader, so LOADERS[PACK] stays null; only tags 1 to 6 are filled.
     */
    static final byte PACK = 0;
    static final byte HERO_EXT = 1;
    static final byte HERO = 2;
    static final byte AUGMENT = 3;
    static final byte POWER = 4;
    static final byte FAB_NODE = 5;
    static final byte FAB_RECIPE = 6;

    static final IHeroPackObjectLoader[] LOADERS = new IHeroPackObjectLoader[MAX];

    static
    {
        // Each tag is both the array index and a constructor argument, so the two must agree.
        LOADERS[HERO_EXT] = new HeroPackExtLoader("Hero External", "heroes", HERO_EXT, ExternalFileMap::heroes);
        LOADERS[HERO] = new HeroPackHeroLoader();
        LOADERS[AUGMENT] = new HeroPackObjectLoader<>(AugmentSet.class, new AugmentSet.Adapter(), "Augment Set", "augments", AUGMENT, IHeroPack::getAugments);
        LOADERS[POWER] = new HeroPackObjectLoader<>(Power.class, new Power.Adapter(), "Power", "powers", POWER, IHeroPack::getPowers);
        LOADERS[FAB_NODE] = new HeroPackObjectLoader<>(FabricatorNode.class, new FabricatorNode.Adapter(), "Fabricator Node", "fabricator/nodes", FAB_NODE, IHeroPack::getFabricatorNodes);
        LOADERS[FAB_RECIPE] = new HeroPackObjectLoader<>(FabricatorRecipe.class, new FabricatorRecipe.Adapter(), "Fabricator Recipe", "fabricator/recipes", FAB_RECIPE, IHeroPack::getFabricatorRecipes);
    }

    abstract void putData(byte type, Object key, Object value);

    abstract void accept(String name, ZipFile zip, ZipEntry entry) throws IOException;

    abstract void accept(String name, File file) throws IOException;

    public abstract void toBytes(ByteBuf buf) throws IOException;

    public abstract void fromBytes(ByteBuf buf) throws IOException;

    public abstract int reload(ReloadContainer container) throws HeroPackException;
}
