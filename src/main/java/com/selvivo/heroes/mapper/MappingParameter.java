package com.selvivo.heroes.mapper;

public class MappingParameter
{
    /**
     * A method parameter's type, and its name and description where the accessor gives them; Gson
     * leaves out the ones that stay null.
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
