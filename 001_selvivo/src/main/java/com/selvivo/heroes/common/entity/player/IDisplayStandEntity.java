/*
 * An empty marker interface, implemented by EntityDisplayStandServer and EntityRenderItemPlayer.
 */
package com.selvivo.heroes.common.entity.player;

public interface IDisplayStandEntity
{
}
