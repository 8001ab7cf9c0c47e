/*
 * Draws lightning between src and dst as one or more jagged bolts. Each bolt is a chain of
 * straight segments, and each segment is drawn as boxes with optional bloom shells and a core.
 * Segment count, jitter strength, bolt count and side bounds come from read, which BeamAspect
 * feeds with the keys it doesn't handle. preRender mirrors all axes inside a pushed matrix that
 * postRender pops, so the two run as a pair around render.
 */
package com.selvivo.heroes.client.json.beam;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.common.RandFunc;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class BeamRendererLightning implements IBeamRenderer
{
	private RandFunc rand = new RandFunc();
	private int amount = 1;

	private double intensity = 1;
	private double changeRate = 0.5;

	private float[] bounds;

	/**
	 * Segment count computed from the beam length and a scale that render multiplies by 16 first;
	 * fixed at 3 until read replaces it.
	 */
	private BiFunction<Double, Float, Integer> segments = (dist, scale) -> 3;

	private Bloom bloom;
	private CoreRender core;

	@Override
	public void render(Entity anchor, float width, float height, float beamScale, Vec3 src, Vec3 dst, Vec3 color, int ao, float opacity, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		final Tessellator tessellator = Tessellator.field_78398_a;
		double dist = src.func_72438_d(dst);
		float alpha = 1;
		float bScale = 1;

		int segs = segments.apply(dist, scale * 16);
		int layers = 3 + ao * 4;

		GL11.glPushMatrix();
		// Under the mirroring set up in preRender, translating by -src lands on src. After facing
		// and the 90 degree turn about x, local y runs along the beam, which is the axis the bolt
		// points are built on.
		GL11.glTranslated(-src.field_72450_a, -src.field_72448_b, -src.field_72449_c);
		SHRenderHelper.faceVec(dst, src);
		GL11.glRotatef(90, 1, 0, 0);

		if (bloom != null)
		{
			// As in the laser, bloom quality scales the layer count, floored and kept at 2 or
			// more, and opacity is split across the layers. Without bloom only the core pass runs.
			layers = Math.max(MathHelper.func_76128_c(layers * bloom.getQuality()), 2);
			alpha = opacity / layers * bloom.getStrength();

			if (bloom.scaleToSize())
			{
				bScale = Math.min(width, height);
			}
		}
		else
		{
			layers = 1;
		}

		// Called once per render before any bolt is built; the jitter values from rand.next()
		// below follow from this state.
		rand.set(anchor.field_70173_aa, changeRate);

		for (int i = 0; i < amount; i++)
		{
			Vec3 segSrc = Vec3.func_72443_a(0, 0, 0);
			Vec3 segDst;

			for (int seg = 0; seg < segs; seg++)
			{
				if (seg < segs - 1)
				{
					// The jitter angle shrinks toward the end and for longer beams; e.g. intensity
					// 1, 4 segments and dist 10 give about 0.157 at seg 0 and 0.079 at seg 2.
					float f = (float) (1.5707963267948966 * intensity * (1d - (double) seg / segs) / dist);

					segDst = Vec3.func_72443_a(0, (seg + 1) * dist / segs, 0);
					segDst.func_72440_a(rand.next() * f);
					segDst.func_72446_c(rand.next() * f);
				}
				else
				{
					// The final point is fixed at the far end, so every bolt finishes on dst.
					segDst = Vec3.func_72443_a(0, dist, 0);
				}

				if (bounds != null)
				{
					// Sideways drift is clamped to the bounds times the average size; e.g. width =
					// height = 0.2, beamScale 1, scale 1 and bounds [2, 2] allow ±0.4 on x and z.
					float w = ((width / beamScale + height / beamScale) / 2) * scale;
					segDst.field_72450_a = MathHelper.func_151237_a(segDst.field_72450_a, -bounds[0] * w, bounds[0] * w);
					segDst.field_72449_c = MathHelper.func_151237_a(segDst.field_72449_c, -bounds[1] * w, bounds[1] * w);
				}

				// Points can't fall back past the start or go beyond the far end along the beam.
				segDst.field_72448_b = MathHelper.func_151237_a(segDst.field_72448_b, 0, dist);
				double segLength = segSrc.func_72438_d(segDst);

				GL11.glPushMatrix();
				GL11.glTranslated(segSrc.field_72450_a, segSrc.field_72448_b, segSrc.field_72449_c);
				// Each segment gets its own matrix, so its layer boxes run from 0 to segLength
				// along local z.
				SHRenderHelper.faceVec(segSrc, segDst);

				for (int layer = 1; layer <= layers; layer++)
				{
					double length = segLength;
					double size = 0;
					float a = alpha;
					Vec3 c = color;

					if (layer >= layers)
					{
						GL11.glDepthMask(true);

						if (core != null)
						{
							if (!core.isAdditive())
							{
								GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
							}

							length += size * scale / 2;
							c = SHRenderHelper.getColorFromHex(core.getColor());
							a = opacity;
						}
						else
						{
							break;
						}
					}
					else
					{
						GL11.glDepthMask(false);
						size = Math.pow((double) layer / layers, bloom.getDropoff()) * bloom.getSpread();
					}

					double w = (width + size * bScale) * scale / 2;
					double h = (height + size * bScale) * scale / 2;

					tessellator.func_78382_b();
					tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, a);
					tessellator.func_78377_a(w, h, 0);
					tessellator.func_78377_a(w, h, length);
					tessellator.func_78377_a(-w, h, length);
					tessellator.func_78377_a(-w, h, 0);

					tessellator.func_78377_a(-w, -h, length);
					tessellator.func_78377_a(w, -h, length);
					tessellator.func_78377_a(w, -h, 0);
					tessellator.func_78377_a(-w, -h, 0);

					tessellator.func_78377_a(-w, h, length);
					tessellator.func_78377_a(-w, -h, length);
					tessellator.func_78377_a(-w, -h, 0);
					tessellator.func_78377_a(-w, h, 0);

					tessellator.func_78377_a(w, -h, 0);
					tessellator.func_78377_a(w, -h, length);
					tessellator.func_78377_a(w, h, length);
					tessellator.func_78377_a(w, h, 0);

					// Shell caps appear only at the bolt's start and end, so adjacent segments
					// join without inner faces. The core gets both caps on every segment, plus the
					// reversed-winding copies below.
					if (layer >= layers || seg == 0)
					{
						tessellator.func_78377_a(w, -h, 0);
						tessellator.func_78377_a(w, h, 0);
						tessellator.func_78377_a(-w, h, 0);
						tessellator.func_78377_a(-w, -h, 0);
					}

					if (layer >= layers || seg == segs - 1)
					{
						tessellator.func_78377_a(-w, h, length);
						tessellator.func_78377_a(w, h, length);
						tessellator.func_78377_a(w, -h, length);
						tessellator.func_78377_a(-w, -h, length);
					}

					if (layer >= layers)
					{
						tessellator.func_78377_a(-w, h, 0);
						tessellator.func_78377_a(w, h, 0);
						tessellator.func_78377_a(w, -h, 0);
						tessellator.func_78377_a(-w, -h, 0);
						tessellator.func_78377_a(w, -h, length);
						tessellator.func_78377_a(w, h, length);
						tessellator.func_78377_a(-w, h, length);
						tessellator.func_78377_a(-w, -h, length);
					}

					tessellator.func_78381_a();

					// Only the core pass reaches this test, and only with a non-null core, since a
					// null core breaks earlier. It restores constant-alpha blending for the next
					// segment's shells.
					if (layer >= layers && !core.isAdditive())
					{
						GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
					}
				}

				GL11.glPopMatrix();
				segSrc = segDst;
			}
		}

		GL11.glPopMatrix();
	}

	@Override
	public void preRender(Entity anchor, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		// Mirrors x, y and z; the translation in render relies on this.
		GL11.glPushMatrix();
		GL11.glScalef(-1, -1, -1);

		SHRenderHelper.setupRenderLightning();
	}

	@Override
	public void postRender(Entity anchor, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		SHRenderHelper.finishRenderLightning();

		GL11.glPopMatrix();
	}

	@Override
	public void read(JsonReader in, String name, JsonToken next) throws IOException
	{
		// amount is truncated to an int and sets how many bolts render draws.
		if (name.equals("amount") && next == JsonToken.NUMBER)
		{
			amount = (int) in.nextDouble();
		}
		else if (name.equals("segments"))
		{
			// A number fixes the count. An object gives floor(dist / spacing / scale), but never
			// less than min; both spacing and min default to 3. E.g. dist 12, spacing 3 and scale
			// 0.25 (passed as 4) give 1, which is raised to min 3.
			if (next == JsonToken.NUMBER)
			{
				final int i = (int) in.nextDouble();
				segments = (dist, scale) -> i;
			}
			else if (next == JsonToken.BEGIN_OBJECT)
			{
				int min = 3;
				double spacing = 3;

				in.beginObject();
				while (in.hasNext())
				{
					if (in.peek() == JsonToken.NAME)
					{
						name = in.nextName();

						if (name.equals("min") && in.peek() == JsonToken.NUMBER)
						{
							min = (int) in.nextDouble();
						}
						else if (name.equals("spacing") && in.peek() == JsonToken.NUMBER)
						{
							spacing = in.nextDouble();
						}
						else
						{
							in.skipValue();
						}
					}
					else
					{
						in.skipValue();
					}
				}
				in.endObject();

				final int i = min;
				final double d = spacing;
				segments = (dist, scale) -> Math.max(MathHelper.func_76128_c(dist / d / scale), i);
			}
			else
			{
				in.skipValue();
			}
		}
		else if (name.equals("intensity") && next == JsonToken.NUMBER)
		{
			intensity = in.nextDouble();
		}
		else if (name.equals("changeRate") && next == JsonToken.NUMBER)
		{
			changeRate = in.nextDouble();
		}
		else if (name.equals("bounds") && next == JsonToken.BEGIN_ARRAY)
		{
			// bounds reads two floats: the x limit first, then the z limit.
			bounds = JsonHelper.readArray(in, new float[2], f -> f);
		}
		else if (name.equals("core"))
		{
			core = CoreRender.read(in);
		}
		else if (name.equals("bloom"))
		{
			bloom = Bloom.read(in);
		}
		else
		{
			in.skipValue();
		}
	}
}
