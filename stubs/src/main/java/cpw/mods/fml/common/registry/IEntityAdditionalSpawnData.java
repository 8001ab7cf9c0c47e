// Stand-in for Forge Mod Loader's IEntityAdditionalSpawnData: an entity's own data sent with its spawn to clients.
package cpw.mods.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData
{
    void writeSpawnData(ByteBuf buf);

    void readSpawnData(ByteBuf buf);
}
