// Stand-in for authlib's GameProfile: a player's id and name, as a plain value.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile
{
    private final UUID id;
    private final String name;

    /**
     * No check here; authlib's constructor throws when the id is null and the name is blank.
     */
    public GameProfile(UUID id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
