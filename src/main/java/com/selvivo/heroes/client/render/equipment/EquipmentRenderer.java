package com.selvivo.heroes.client.render.equipment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws a piece of equipment that a suit carries; each is known by its name.
 */
public abstract class EquipmentRenderer
{
    /**
     * Keyed by equipment name; the linked map keeps the renderers in the order they were
     * registered.
     */
    public static final Map<String, EquipmentRenderer> REGISTRY = new LinkedHashMap<>();

    /**
     * Registers the equipment renderers; the tree holds none.
     */
    public static void register()
    {
    }
}
