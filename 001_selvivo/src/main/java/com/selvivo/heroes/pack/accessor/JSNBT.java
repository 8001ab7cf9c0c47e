/*
 * Gives read access to an NBT compound tag, optionally tied to the item stack it came from. The
 * typed getters pass the key straight to the compound and return its defaults for absent keys, as
 * each method description states. Nested compounds and lists come back wrapped again, so a script
 * can walk a tree of tags. The list getters share one private helper that passes a numeric tag
 * type, and these ids match the ones JSNBTList maps to names. Child wrappers are built without the
 * stack, so only the root wrapper carries it.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.util.SaveHelper;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

@Accessor
public class JSNBT
{
    /**
     * Shared by every caller that wraps a null compound without a stack, so all such wrappers see
     * the same tag object.
     */
    public static final JSNBT EMPTY = new JSNBT(new NBTTagCompound(), null);
    
    protected final NBTTagCompound tag;
    /**
     * May be null. When it is set, updateRoot can hand the tag to this stack.
     */
    private final ItemStack stack;
    
    private JSNBT(NBTTagCompound compound, ItemStack itemstack)
    {
        tag = compound;
        stack = itemstack;
    }
    
    /**
     * Acts only when a stack is attached and the stack's func_77942_o returns false. In that case
     * the wrapped tag is passed to the stack's func_77982_d.
     */
    protected void updateRoot()
    {
        if (stack != null && !stack.func_77942_o())
        {
            stack.func_77982_d(tag);
        }
    }
    
    public static JSNBT wrap(NBTTagCompound compound, ItemStack stack)
    {
        // A null compound gets its own fresh empty tag rather than EMPTY. The wrapper therefore
        // stays bound to the stack and does not share the placeholder with other callers.
        return compound != null ? new JSNBT(compound, stack) : new JSNBT(new NBTTagCompound(), stack);
    }
    
    public static JSNBT wrap(NBTTagCompound compound)
    {
        // Without a stack, a null compound maps to the shared EMPTY instead of allocating a new
        // tag.
        return compound != null ? new JSNBT(compound, null) : EMPTY;
    }
    
    @Accessor.MethodDesc("Checks if this NBT tag contains no sub-tags.")
    public boolean isEmpty()
    {
        return tag.func_82582_d();
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Checks if this NBT tag contains a sub-tag with the specified key.")
    public boolean hasKey(String key)
    {
        return tag.func_74764_b(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Byte) value of the sub-tag with the specified key, or 0 if no such key is stored.")
    public byte getByte(String key)
    {
        return tag.func_74771_c(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Short) value of the sub-tag with the specified key, or 0 if no such key is stored.")
    public short getShort(String key)
    {
        return tag.func_74765_d(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Integer) value of the sub-tag with the specified key, or 0 if no such key is stored.")
    public int getInteger(String key)
    {
        return tag.func_74762_e(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Long) value of the sub-tag with the specified key, or 0 if no such key is stored.")
    public long getLong(String key)
    {
        return tag.func_74763_f(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Float) value of the sub-tag with the specified key, or 0 if no such key is stored.")
    public float getFloat(String key)
    {
        return tag.func_74760_g(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Double) value of the sub-tag with the specified key, or 0 if no such key is stored.")
    public double getDouble(String key)
    {
        return tag.func_74769_h(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (String) value of the sub-tag with the specified key, or an empty String if no such key is stored.")
    public String getString(String key)
    {
        return tag.func_74779_i(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Byte Array) value of the sub-tag with the specified key, or an empty Array if no such key is stored.")
    public byte[] getByteArray(String key)
    {
        return tag.func_74770_j(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Integer Array) value of the sub-tag with the specified key, or an empty Array if no such key is stored.")
    public int[] getIntArray(String key)
    {
        return tag.func_74759_k(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (Boolean) value of the sub-tag with the specified key, or false if no such key is stored.")
    public boolean getBoolean(String key)
    {
        return tag.func_74767_n(key);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (JSNBT) value of the sub-tag with the specified key, or a new empty NBT tag if no such key is stored.")
    public JSNBT getCompoundTag(String key)
    {
        // Uses the one-argument wrap, so the child wrapper has no stack even when this one does.
        return wrap(tag.func_74775_l(key));
    }
    
    /**
     * The type argument is the numeric tag id passed to the compound's list lookup. The public
     * getters below use 10, 8, 11, 6 and 5, which JSNBTList.parseId names COMPOUND, STRING,
     * INT_ARRAY, DOUBLE and FLOAT.
     */
    private JSNBTList getTagList(String key, int type)
    {
        return JSNBTList.wrap(tag.func_150295_c(key, type));
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (JSNBTList) value of the sub-tag with the specified key, or a new empty NBT list if no such key is stored.")
    public JSNBTList getTagList(String key)
    {
        return getTagList(key, 10);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (JSNBTList) value of the sub-tag with the specified key, or a new empty NBT list if no such key is stored. Validates that the tag type stored within is String.")
    public JSNBTList getStringList(String key)
    {
        return getTagList(key, 8);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (JSNBTList) value of the sub-tag with the specified key, or a new empty NBT list if no such key is stored. Validates that the tag type stored within is Array (Integer).")
    public JSNBTList getIntArrayList(String key)
    {
        return getTagList(key, 11);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (JSNBTList) value of the sub-tag with the specified key, or a new empty NBT list if no such key is stored. Validates that the tag type stored within is Double.")
    public JSNBTList getDoubleList(String key)
    {
        return getTagList(key, 6);
    }
    
    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The key of the sub-tag")
    @Accessor.MethodDesc("Gets the (JSNBTList) value of the sub-tag with the specified key, or a new empty NBT list if no such key is stored. Validates that the tag type stored within is Float.")
    public JSNBTList getFloatList(String key)
    {
        return getTagList(key, 5);
    }
    
    @Override
    public String toString()
    {
        return tag.toString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Checks run in this order. First, the same reference matches. Next, a String is passed
        // through SaveHelper.fromJson and the result compared with the tag. Then another JSNBT is
        // compared by its tag. Last, this tag's text is compared with String.valueOf of the
        // argument.
        if (this == obj)
        {
            return true;
        }
        
        if (obj instanceof String)
        {
            return tag.equals(SaveHelper.fromJson(String.valueOf(obj)));
        }
        
        if (obj instanceof JSNBT)
        {
            return tag.equals(((JSNBT) obj).tag);
        }
        
        // Any other object, such as a JSNBTList, is matched by its string form, and a null
        // argument becomes the text "null".
        return toString().equals(String.valueOf(obj));
    }
}
