/*
 * Thin script wrapper around an IAttributeProfile: each method forwards its arguments unchanged to
 * the wrapped profile, and wrap creates a new wrapper on each call.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.entity.attribute.IAttributeProfile;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;

@Accessor
public class JSAttributeProfile
{
    private final IAttributeProfile profile;

    private JSAttributeProfile(IAttributeProfile profile)
    {
        this.profile = profile;
    }

    public static JSAttributeProfile wrap(IAttributeProfile profile)
    {
        return new JSAttributeProfile(profile);
    }

    @ParamNames({"key", "value", "operator"})
    public void addAttribute(String key, double value, int operator)
    {
        profile.addAttribute(key, value, operator);
    }

    public void inheritDefaults()
    {
        profile.inheritDefaults();
    }

    public void revokeAugments()
    {
        profile.revokeAugments();
    }
}
