/*
 * Creates the seven gun items and registers each through RegistryBuilder under a short name,
 * storing the returned Item in a static field for other code to reference.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.registry.RegistryBuilder;

import net.minecraft.item.Item;

public class FTItems
{
    /**
     * Each of these fields stays null until register() has run.
     */
    public static Item burst;
    public static Item shotgun;
    public static Item sniper;
    public static Item tesla;
    public static Item railgun;
    public static Item automatic;
    public static Item rapid;

    public static void register()
    {
        // Runs before the item builders, so all seven are built after the default tab is set to
        // null.
        RegistryBuilder.setDefaultTab(null);

        burst = RegistryBuilder.item("burst").register(new ItemFTBurst());
        shotgun = RegistryBuilder.item("shotgun").register(new ItemFTShotgun());
        sniper = RegistryBuilder.item("sniper").register(new ItemFTSniper());
        tesla = RegistryBuilder.item("tesla").register(new ItemFTTesla());
        railgun = RegistryBuilder.item("railgun").register(new ItemFTRailgun());
        automatic = RegistryBuilder.item("automatic").register(new ItemFTAuto());
        rapid = RegistryBuilder.item("rapid").register(new ItemFTRapid());
    }
}
