package com.selvivo.heroes.mapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mappings file: the accessor classes by name, and the named sections that the mapper fills,
 * each a map or a list.
 */
public class MappingOutput
{
    public Map<String, MappingClass> accessors = new LinkedHashMap<>();
    public Map<String, Object> sections = new LinkedHashMap<>();

    public Map<String, String> map(String name)
    {
        // A name first used as a list can't later be asked for as a map: the cast throws
        // ClassCastException, and the same holds the other way round.
        return (Map<String, String>) sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public List<String> list(String name)
    {
        return (List<String>) sections.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
