/*
 * Defines what a beam renderer must provide, plus a static driver. renderBeams goes through a
 * JsonBeam's aspects in order. For each aspect it calls preRender, passes renderFunc a callback
 * that forwards every src/dst/size segment to render, and then calls postRender. The size-based
 * overload multiplies width and height by the aspect scale before calling the float overload.
 */
package com.selvivo.heroes.client.json.beam;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.TriConsumer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Consumer;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public interface IBeamRenderer
{
	static final Minecraft MC = Minecraft.func_71410_x();

	default void render(Entity anchor, Point2f size, float beamScale, Vec3 src, Vec3 dst, Vec3 color, int ao, float a, float age, float duration, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		// For example, size (2, 1) with beamScale 0.5 gives width 1.0 and height 0.5; beamScale
		// itself is also passed on unchanged.
		render(anchor, size.x * beamScale, size.y * beamScale, beamScale, src, dst, color, ao, a, age, duration, isClientPlayer, isFirstPerson, partialTicks);
	}

	void render(Entity anchor, float beamWidth, float beamHeight, float beamScale, Vec3 src, Vec3 dst, Vec3 color, int ao, float a, float age, float duration, boolean isClientPlayer, boolean isFirstPerson, float partialTicks);

	void preRender(Entity entity, float age, float duration, boolean isClientPlayer, boolean isFirstPerson, float partialTicks);

	void postRender(Entity entity, float age, float duration, boolean isClientPlayer, boolean isFirstPerson, float partialTicks);

	void read(JsonReader in, String name, JsonToken token) throws IOException;

	public static void renderBeams(Entity entity, JsonBeam type, Vec3 color, float alpha, float age, float duration, float partialTicks, Consumer<TriConsumer<Vec3, Vec3, Point2f>> renderFunc)
	{
		boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
		// First person holds only for the client player, and only when the game-settings value
		// read here is 0.
		boolean isFirstPerson = isClientPlayer && MC.field_71474_y.field_74320_O == 0;

		for (BeamAspect aspect : type.aspects)
		{
			aspect.renderer.preRender(entity, age, duration, isClientPlayer, isFirstPerson, partialTicks);
			// renderFunc decides how many times the callback runs. Each call draws one segment
			// with alpha scaled by the aspect opacity, so alpha 0.8 with opacity 0.5 gives 0.4.
			renderFunc.accept((src, dst, size) -> aspect.renderer.render(entity, size, aspect.scale, src, dst, color, MC.field_71474_y.field_74348_k, alpha * aspect.opacity, age, duration, isClientPlayer, isFirstPerson, partialTicks));
			aspect.renderer.postRender(entity, age, duration, isClientPlayer, isFirstPerson, partialTicks);
		}
	}
}
