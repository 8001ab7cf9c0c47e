/*
 * Replaces a client's whole control point map with the server's. Points are written back to back
 * with no count, and the reader keeps decoding until the buffer is empty.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.ControlPoint;
import com.selvivo.fisktag.FTMapData;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

public class MessageSyncPoints extends AbstractMessage<MessageSyncPoints>
{
    private Map<Integer, ControlPoint> points;

    public MessageSyncPoints()
    {
    }

    public MessageSyncPoints(Map<Integer, ControlPoint> points)
    {
        this.points = points;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        points = new HashMap<>();

        // With no length prefix, each ControlPoint must read exactly the bytes its toBytes wrote,
        // and nothing may follow them. Two points with the same id leave only the later one.
        while (buf.isReadable())
        {
            ControlPoint point = new ControlPoint(buf);
            points.put(point.id, point);
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        for (ControlPoint point : points.values())
        {
            point.toBytes(buf);
        }
    }

    @Override
    public void receive()
    {
        FTMapData.get(getWorld()).controlPoints = points;
    }
}
