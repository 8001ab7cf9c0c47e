/*
 * Lists the animations that can be played on an entity, each pairing a string key with an
 * AnimationBehavior that decides when the animation may run, whether it stays after its ticks run
 * out, and how its timer is produced or scaled. Constants given a Builder have it turned into a
 * fixed behavior once when the enum is initialised, and constants given no behavior get the
 * default one.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;

import java.util.function.Predicate;

public enum Animation
{
    //@formatter:off
    SWING_DEFAULT("WEBSWING_DEFAULT", AnimationBehavior.BEHAVIOR_SWING),
    SWING_RIGHT("WEBSWING_RIGHT", AnimationBehavior.BEHAVIOR_SWING),
    SWING_LEFT("WEBSWING_LEFT", AnimationBehavior.BEHAVIOR_SWING),
    WEB_ZIP("WEBSWING_ZIP", AnimationBehavior.builder().require(e -> !e.field_70122_E)),
    SWING_LEAP("WEBSWING_LEAP"),
    /**
     * Runs only while field_70122_E is false and the swing timer is exactly 0.0F, and it stays
     * after its ticks run out.
     */
    SWING_DIVE("WEBSWING_DIVE", AnimationBehavior.builder().persist().require(e -> !e.field_70122_E && Vars.WEB_SWINGING_TIMER.get(e) == 0.0F)),
    SWING_TRICK("WEBSWING_TRICK_DEFAULT"),
    SWING_TRICK_RIGHT("WEBSWING_TRICK_RIGHT"),
    SWING_TRICK_LEFT("WEBSWING_TRICK_LEFT"),
    SWING_SHOOT_RIGHT("WEBSWING_SHOOT_RIGHT", AnimationBehavior.BEHAVIOR_SWING_SHOOT),
    SWING_SHOOT_LEFT("WEBSWING_SHOOT_LEFT", AnimationBehavior.BEHAVIOR_SWING_SHOOT),
    WEB_SHOOT_RIGHT("WEBSHOOTER_SHOOT_RIGHT"),
    WEB_SHOOT_LEFT("WEBSHOOTER_SHOOT_LEFT"),
    WALL_CRAWL("WALL_CRAWL", AnimationBehavior.builder().persist().require(e -> WallCrawling.getCrawlSide(e) > 1)),
    CEILING_CRAWL("CEILING_CRAWL", AnimationBehavior.builder().persist().override(e -> Vars.WALL_CRAWLING.get(e).invertTimer)),
    ;
    //@formatter:on

    public static final Predicate<AnimationEntry> SWINGS = e -> e.anim == SWING_DEFAULT || e.anim == SWING_RIGHT || e.anim == SWING_LEFT;

    public final String key;
    public final AnimationBehavior behavior;

    Animation(String key, AnimationBehavior behavior)
    {
        this.key = key;
        this.behavior = behavior;
    }

    Animation(String key, AnimationBehavior.Builder behavior)
    {
        this(key, behavior.create());
    }

    Animation(String key)
    {
        this(key, AnimationBehavior.BEHAVIOR_DEFAULT);
    }
}
