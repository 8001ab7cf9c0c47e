/*
 * Exposes one modifier entry of a power through read-only methods: its owning power, its registry
 * name, its id and its per-property values. power() builds a new wrapper on each call. getProperty
 * turns a key string into a PowerProperty before asking the entry. Equality is defined only
 * against plain strings that match the name.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

@Accessor
public class JSModifier
{
    private final ModifierEntry entry;
    
    private JSModifier(ModifierEntry entry)
    {
        this.entry = entry;
    }
    
    public static JSModifier wrap(ModifierEntry entry)
    {
        return new JSModifier(entry);
    }
    
    @Accessor.MethodDesc("Gets the power to which this modifier belongs.")
    public JSPower power()
    {
        return JSPower.wrap(entry.getPower());
    }
    
    @Accessor.MethodDesc("Gets the registry name of this modifier.")
    public String name()
    {
        return entry.modifier.getName();
    }
    
    @Accessor.MethodDesc("Gets the associated id assigned to this modifier using bar notation (domain:name|id), or the registry name if it does not have one.")
    public String id()
    {
        return entry.id;
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The name of the property")
    @Accessor.MethodDesc("Gets for this modifier the value associated with the specified modifier property.")
    public Object getProperty(String key)
    {
        // The key is resolved with PowerProperty.get first, and whatever that returns is passed
        // straight to entry.get.
        return entry.get(PowerProperty.get(key));
    }
    
    @Override
    public String toString()
    {
        return name();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Only a String equal to name() compares equal. Any other object, including another
        // JSModifier, gives false.
        if (obj instanceof String)
        {
            return ((String) obj).equals(name());
        }
        
        return false;
    }
}
