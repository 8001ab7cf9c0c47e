/*
 * Read-only view over an NBT list. Its getters pass an index straight to the list and return its
 * defaults for missing entries, as the method descriptions state. type() turns the list's numeric
 * element type into a readable name through parseId. After the first successful parse, it keeps
 * that name in a field. Compound entries come back wrapped as JSNBT without an item stack.
 */
package com.selvivo.heroes.pack.accessor;

import net.minecraft.nbt.NBTTagList;

@Accessor
public class JSNBTList
{
    /**
     * Returned by wrap for any null list, and shared by all such callers.
     */
    public static final JSNBTList EMPTY = new JSNBTList(new NBTTagList());
    
    protected final NBTTagList list;
    /**
     * Cached name from parseId. It stays null until type() finds a mapped id, and stays null for
     * an id that has no mapping.
     */
    private String type;
    
    private JSNBTList(NBTTagList tagList)
    {
        list = tagList;
    }
    
    /**
     * Maps only the five ids that JSNBT asks for; for example, 8 gives "STRING". Any other id
     * gives null.
     */
    private String parseId(int id)
    {
        switch (id)
        {
        case 5:
            return "FLOAT";
        case 6:
            return "DOUBLE";
        case 8:
            return "STRING";
        case 10:
            return "COMPOUND";
        case 11:
            return "INT_ARRAY";
        }
        
        return null;
    }
    
    public static JSNBTList wrap(NBTTagList list)
    {
        return list != null ? new JSNBTList(list) : EMPTY;
    }
    
    @Accessor.MethodDesc("Gets a String representation of the data type of the keys stored within this list, or \"EMPTY\" if it has none.")
    public String type()
    {
        // When parseId returns null the field stays null, so the next call parses again and again
        // returns "EMPTY".
        if (type == null)
        {
            type = parseId(list.func_74732_a());
            
            if (type == null)
            {
                return "EMPTY";
            }
        }
        
        return type;
    }
    
    @Accessor.MethodDesc("Gets the number of tags contained within this list.")
    public int tagCount()
    {
        return list.func_74745_c();
    }
    
    @Accessor.ParamNames("index")
    @Accessor.ParamDescs("The index of the list entry to check")
    @Accessor.MethodDesc("Gets the (JSNBT) value of the sub-tag at the specified index, or a new empty NBT list if no such tag exists at that index. Validates that the tag type of this list is JSNBT.")
    public JSNBT getCompoundTag(int index)
    {
        // A null compound from the list becomes JSNBT.EMPTY through the one-argument wrap.
        return JSNBT.wrap(list.func_150305_b(index));
    }
    
    @Accessor.ParamNames("index")
    @Accessor.ParamDescs("The index of the list entry to check")
    @Accessor.MethodDesc("Gets the (String) value of the sub-tag at the specified index, or an empty String if no such tag exists at that index. Validates that the tag type of this list is String.")
    public String getString(int index)
    {
        return list.func_150307_f(index);
    }
    
    @Accessor.ParamNames("index")
    @Accessor.ParamDescs("The index of the list entry to check")
    @Accessor.MethodDesc("Gets the (Integer Array) value of the sub-tag at the specified index, or an empty Array if no such tag exists at that index. Validates that the tag type of this list is Array (Integer).")
    public int[] getIntArray(int index)
    {
        return list.func_150306_c(index);
    }
    
    @Accessor.ParamNames("index")
    @Accessor.ParamDescs("The index of the list entry to check")
    @Accessor.MethodDesc("Gets the (Double) value of the sub-tag at the specified index, or 0 if no such tag exists at that index. Validates that the tag type of this list is Double.")
    public double getDouble(int index)
    {
        return list.func_150309_d(index);
    }
    
    @Accessor.ParamNames("index")
    @Accessor.ParamDescs("The index of the list entry to check")
    @Accessor.MethodDesc("Gets the (Float) value of the sub-tag at the specified index, or 0 if no such tag exists at that index. Validates that the tag type of this list is Float.")
    public float getFloat(int index)
    {
        return list.func_150308_e(index);
    }
    
    @Override
    public String toString()
    {
        return list.toString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        
        if (obj instanceof JSNBTList)
        {
            JSNBTList o = (JSNBTList) obj;
            
            // Compares the cached type fields with ==, so the result depends on which type() calls
            // have filled them in on each side. Both names come from parseId's string literals, so
            // equal names are the same reference.
            return type == o.type && list.equals(o.list);
        }
        
        // Any other object is matched against this list's text, and a null argument becomes "null"
        // through String.valueOf.
        return toString().equals(String.valueOf(obj));
    }
}
