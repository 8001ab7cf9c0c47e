/*
 * Contract for objects that read and write their state through a ByteBuffer.
 */
package com.selvivo.gameboii;

import java.nio.ByteBuffer;

public interface ISaveObject
{
    void read(ByteBuffer buf, int ident);

    void write(ByteBuffer buf);
}
