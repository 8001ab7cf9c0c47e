package com.selvivo.heroes.common.item;

/**
 * An item held in both hands, whose use swings the off hand; entities other than hanging ones
 * can't be interacted with while it is held.
 */
public interface IDualItem
{
}
