/*
 * Holds one accessor's JSON entry: its listed methods and optional parent name.
 */
package com.selvivo.heroes.mapper;

import java.util.ArrayList;
import java.util.List;

public class MappingClass
{
    public List<MappingMethod> methods = new ArrayList<>();
    public String parent;
}
