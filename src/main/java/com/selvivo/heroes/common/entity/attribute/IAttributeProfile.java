package com.selvivo.heroes.common.entity.attribute;

/**
 * A hero's attribute profile, as a pack script shapes it: attributes added by key with their value
 * and operator, the defaults inherited, the augments' attributes revoked.
 */
public interface IAttributeProfile
{
    void addAttribute(String key, double value, int operator);

    void inheritDefaults();

    void revokeAugments();
}
