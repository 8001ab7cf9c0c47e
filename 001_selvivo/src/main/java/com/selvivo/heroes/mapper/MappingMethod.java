/*
 * Describes one accessor method for JSON output; deprecated holds true or null, so Gson writes the
 * flag only for deprecated methods.
 */
package com.selvivo.heroes.mapper;

import java.util.List;

public class MappingMethod
{
    public List<MappingParameter> params;

    public String name;
    public String returns;
    public String desc;
    public Boolean deprecated;

    public MappingMethod(String name, String returns, boolean deprecated)
    {
        this.name = name;
        this.returns = returns;
        this.deprecated = deprecated ? true : null;
    }
}
