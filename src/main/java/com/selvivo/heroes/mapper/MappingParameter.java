package com.selvivo.heroes.mapper;

/**
 * A parameter of an accessor method: its type, and its name and description where the method
 * gives them (null ones are left out of the file).
 */
public class MappingParameter
{
    /**
     * Always given; name and desc may be null.
     */
    public String type;
    public String name;
    public String desc;

    public MappingParameter(String type, String name, String desc)
    {
        this.type = type;
        this.name = name;
        this.desc = desc;
    }
}
