/*
 * Groups several FloatData values so they can be parsed from one JSON value and evaluated together
 * into a float array for an entity.
 */
package com.selvivo.heroes.client.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class FloatDataArray
{
    public static final FloatDataArray EMPTY = new FloatDataArray();
    
    /**
     * Stored as passed, without copying; EMPTY has length zero, so its get returns an empty array.
     */
    private final FloatData[] backingArray;
    
    public FloatDataArray(FloatData... array)
    {
        backingArray = array;
    }
    
    public float[] get(Entity entity, ItemStack stack, float defValue)
    {
        float[] afloat = new float[length()];
        
        for (int i = 0; i < length(); ++i)
        {
            // Every element gets the same defValue, so an element that is FloatData.NULL, or whose
            // expression yields no number, falls back to it.
            afloat[i] = get(i).get(entity, stack, defValue);
        }
        
        return afloat;
    }
    
    public FloatData get(int index)
    {
        return backingArray[index];
    }
    
    public int length()
    {
        return backingArray.length;
    }

    public static FloatDataArray read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<FloatData> list = new ArrayList<>();
            
            in.beginArray();
            
            while (in.hasNext())
            {
                list.add(FloatData.read(in));
            }
            
            in.endArray();
            
            return new FloatDataArray(list.toArray(new FloatData[0]));
        }
        
        // A lone value such as 3 or "expr" becomes a one-element array, and a non-array null or
        // object becomes a single FloatData.NULL entry rather than an empty array.
        return new FloatDataArray(FloatData.read(in));
    }
}
