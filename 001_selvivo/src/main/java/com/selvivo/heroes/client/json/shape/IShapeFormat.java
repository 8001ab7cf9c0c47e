/*
 * Declares how one shape format reads its numeric data from JSON and renders a JsonShape for an
 * entity.
 */
package com.selvivo.heroes.client.json.shape;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import net.minecraft.entity.Entity;

public interface IShapeFormat
{
    float[] read(JsonReader in) throws IOException;

    void render(JsonShape shape, Entity entity, float partialTicks, float yaw);
}
