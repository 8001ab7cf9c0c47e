package com.selvivo.heroes.client.json.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.model.ModelBase;

/**
 * A model built from a Tabula model's cubes: its top parts, with their children attached, and
 * every part by name for the animations that move them.
 */
public class TblModelBase extends ModelBase
{
    private final Map<String, AbstractTblModelRenderer> parts = new HashMap<>();
    private final List<AbstractTblModelRenderer> roots = new ArrayList<>();

    /**
     * Hidden cubes, and the cubes under them, are left out.
     */
    public TblModelBase(List<? extends AbstractTblCube> cubes, int textureWidth, int textureHeight)
    {
        // Set before any cube makes its part, since a game part takes the model's texture size
        // when it is made.
        field_78090_t = textureWidth;
        field_78089_u = textureHeight;
        // A cube gives null when it is hidden, so only drawn top parts become roots. Each part
        // registers itself by name through add as it is made.
        cubes.stream().map(cube -> cube.create(this)).filter(Objects::nonNull).forEach(roots::add);
    }

    /**
     * Called by each part as it is made. Where two parts share a name, the first made keeps it.
     */
    public void add(AbstractTblModelRenderer part)
    {
        // A part without a name is drawn through its parent but cannot be looked up.
        if (part.field_78802_n != null)
        {
            parts.putIfAbsent(part.field_78802_n, part);
        }
    }

    /**
     * The part of that name, or null.
     */
    public AbstractTblModelRenderer get(String name)
    {
        return parts.get(name);
    }

    /**
     * Renders the top parts, which render their children.
     */
    public void render(float scale)
    {
        for (AbstractTblModelRenderer part : roots)
        {
            part.func_78785_a(scale);
        }
    }
}
