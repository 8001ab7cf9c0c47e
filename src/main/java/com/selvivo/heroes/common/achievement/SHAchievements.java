package com.selvivo.heroes.common.achievement;

import net.minecraft.item.Item;
import net.minecraft.stats.Achievement;

/**
 * The mod's achievements.
 */
public class SHAchievements
{
    /** Landing a superhero landing as Deadpool, with less than a heart left. */
    public static final Achievement LAND_DEADPOOL = new Achievement("achievement.fiskheroes.landDeadpool", "fiskheroes.landDeadpool", 0, 0, (Item) null, null);
    /** Killing Deadpool as Captain America. */
    public static final Achievement KILL_DEADPOOL = new Achievement("achievement.fiskheroes.killDeadpool", "fiskheroes.killDeadpool", 2, 0, (Item) null, null);
    /**
     * Like the others, it sits on row 0, two columns after the one before, with no icon item and
     * no parent.
     */
    public static final Achievement KILL_CREETLE = new Achievement("achievement.fiskheroes.killCreetle", "fiskheroes.killCreetle", 4, 0, (Item) null, null);
    /** Dying of a fall or of flying into a wall soon after gliding. */
    public static final Achievement FACEPLANT = new Achievement("achievement.fiskheroes.faceplant", "fiskheroes.faceplant", 6, 0, (Item) null, null);

    /** Teleporting to the moon. */
    public static final Achievement MOON = new Achievement("achievement.fiskheroes.moon", "fiskheroes.moon", 8, 0, (Item) null, null);
}
