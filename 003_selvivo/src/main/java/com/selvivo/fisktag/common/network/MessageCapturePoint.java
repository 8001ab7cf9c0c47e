/*
 * Tells a client that a control point changed hands. The team and the point id each travel as one
 * byte, and the receiver sets the capturing team on the matching point in the world's map data.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.ControlPoint;
import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.game.FTTeam;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

public class MessageCapturePoint extends AbstractMessage<MessageCapturePoint>
{
    private FTTeam team;
    private int id;

    public MessageCapturePoint()
    {
    }

    public MessageCapturePoint(FTTeam team, int id)
    {
        this.team = team;
        this.id = id;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        team = FTTeam.fromBias(buf.readByte());
        // readByte sign-extends, so only ids from -128 to 127 round-trip unchanged; an id of 200
        // written by toBytes is read back as -56.
        id = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(team != null ? team.getBias() : 0);
        buf.writeByte(id);
    }

    @Override
    public void receive()
    {
        ControlPoint point = FTMapData.get(getWorld()).controlPoints.get(id);

        // An id with no matching point is ignored.
        if (point != null)
        {
            point.captured = team;
        }
    }
}
