// Stand-in for Minecraft 1.7.10's EnumCreatureAttribute: the kind of creature, which some weapons favour.
package net.minecraft.entity;

public enum EnumCreatureAttribute
{
    UNDEFINED, UNDEAD, ARTHROPOD
}
