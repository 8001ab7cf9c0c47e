package com.selvivo.heroes.client.render.hero.property;

/**
 * The colour of the equipment wheel.
 */
public class RenderPropEquipmentWheel extends AbstractRenderPropColor
{
}
