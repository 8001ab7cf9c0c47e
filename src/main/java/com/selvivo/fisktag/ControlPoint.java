package com.selvivo.fisktag;

import com.selvivo.fisktag.common.game.FTTeam;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.ChunkCoordinates;

/**
 * A point of the map that the teams fight over, at its block, and the team that holds it (null
 * while no team does).
 */
public class ControlPoint
{
    public final int id;
    public final ChunkCoordinates coords;
    public FTTeam captured;

    public ControlPoint(int id, ChunkCoordinates coords)
    {
        this.id = id;
        this.coords = coords;
    }

    public ControlPoint(ByteBuf buf)
    {
        // Fields are read in the order toBytes writes them: id byte, three ints, bias byte.
        this(buf.readByte(), new ChunkCoordinates(buf.readInt(), buf.readInt(), buf.readInt()));
        captured = FTTeam.fromBias(buf.readByte());
    }

    public void toBytes(ByteBuf buf)
    {
        // Only the low 8 bits are written; readByte is signed, so ids above 127 come back
        // negative.
        buf.writeByte(id);
        buf.writeInt(coords.field_71574_a);
        buf.writeInt(coords.field_71572_b);
        buf.writeInt(coords.field_71573_c);
        // A free point is sent as bias 0, which fromBias turns back into null.
        buf.writeByte(captured != null ? captured.getBias() : 0);
    }
}
