// Stand-in for Minecraft 1.7.10's Session: who plays this client.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;

public class Session
{
    private final GameProfile profile;

    public Session(GameProfile profile)
    {
        this.profile = profile;
    }

    public GameProfile func_148256_e()
    {
        return profile;
    }
}
