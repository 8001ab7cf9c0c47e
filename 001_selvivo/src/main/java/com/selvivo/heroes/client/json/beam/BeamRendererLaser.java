/*
 * Draws a straight textured laser from src to dst as stacked boxes: translucent bloom shells that
 * grow outward, then an optional solid core. Its settings come from read, which BeamAspect calls
 * with the keys it doesn't handle itself. preRender sets up blending, the alpha test, lighting and
 * the texture, render draws, and postRender puts that GL state back, so the three run in that
 * order.
 */
package com.selvivo.heroes.client.json.beam;

import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class BeamRendererLaser implements IBeamRenderer
{
	private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/entity/beam.png");
	
	/**
	 * Rotation rate in degrees per time unit about the beam's local z axis, along which the boxes
	 * are drawn; 0 skips the rotation.
	 */
	private float spin;
	
	/**
	 * Each of pulse, bloom and core stays null until read sees its key, and null turns that
	 * feature off.
	 */
	private Pulse pulse;
	private Bloom bloom;
	private CoreRender core;
	
	@Override
	public void render(Entity anchor, float width, float height, float beamScale, Vec3 src, Vec3 dst, Vec3 color, int ao, float opacity, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		final Tessellator tessellator = Tessellator.field_78398_a;
		// Texture scroll offset; e.g. time 15 gives floor(1.5) - 3 = -2, so minV below is -4.
		float t = MathHelper.func_76141_d(time * 0.1F) - time * 0.2F;
		float alpha = 1;
		float bScale = 1;

		// The base layer count grows with ao: 6 at ao 0, 16 at ao 1.
		int layers = 6 + ao * 10;

		GL11.glPushMatrix();
		GL11.glTranslated(src.field_72450_a, src.field_72448_b, src.field_72449_c);
		SHRenderHelper.faceVec(src, dst);

		if (spin != 0)
		{
			GL11.glRotatef(time * spin, 0, 0, 1);
		}

		if (bloom != null)
		{
			// Bloom quality scales the count, floored and kept at 2 or more so at least one shell
			// comes before the core pass; e.g. 16 at quality 0.5 gives 8. Total opacity is split
			// evenly across the layers.
			layers = Math.max(MathHelper.func_76128_c(layers * bloom.getQuality()), 2);
			alpha = opacity / layers * bloom.getStrength();

			if (bloom.scaleToSize())
			{
				bScale = Math.min(width, height);
			}
		}
		else
		{
			// Without bloom the single pass is the core pass, so nothing is drawn when core is
			// also null.
			layers = 1;
		}

		double dist = src.func_72438_d(dst);

		for (int layer = 1; layer <= layers; layer++)
		{
			double size = 0;
			Vec3 c = color;

			// Layers below the last are bloom shells drawn without depth writes; the last is the
			// core and writes depth. Depth writes stay on after the loop, because the last pass
			// turns them on before it draws or breaks.
			if (layer >= layers)
			{
				GL11.glDepthMask(true);

				if (core != null)
				{
					c = SHRenderHelper.getColorFromHex(core.getColor());
					alpha = opacity;
				}
				else
				{
					break;
				}
			}
			else
			{
				GL11.glDepthMask(false);
				// Shell size rises with the layer index; e.g. 4 layers with dropoff 2 and spread 1
				// give sizes 0.0625, 0.25 and 0.5625.
				size = Math.pow((double) layer / layers, bloom.getDropoff()) * bloom.getSpread();
			}

			// Shells extend past dst by half their scaled size; w and h are half extents of the
			// cross-section.
			double length = dist + size * scale / 2;
			double w = (width + size * bScale) * scale / 2;
			double h = (height + size * bScale) * scale / 2;

			float minV = t * 2;
			// V repeats in proportion to length over the thinner half extent; e.g. length 8 with w
			// = h = 0.5 spans 8 units of V.
			float maxV = (float) (length / Math.min(w, h) / 2) + minV;

			tessellator.func_78382_b();
			tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha);

			// Only shells pulse; the core always takes the plain box path below.
			if (layer < layers && pulse != null)
			{
				// The shell is cut into ceil(length / pulse length * 2) pieces, with the pulse
				// length held to at least 0.5; e.g. length 8 and pulse length 1 give 16 pieces.
				final double segments = MathHelper.func_76143_f(length / Math.max(pulse.getLength(), 0.5) * 2);
				Function<Integer, Double> func = seg -> get(seg, segments, scale, length, time);

				for (int seg = 0; seg < segments; seg++)
				{
					double l0 = length * seg / segments;
					double l1 = length * (seg + 1) / segments;

					double d0 = func.apply(seg);
					double d1 = func.apply(seg + 1);

					// Each piece is a frustum whose two ends are scaled by the pulse factor at its
					// boundaries, so neighbouring pieces share edges.
					double w0 = w * d0, w1 = w * d1;
					double h0 = h * d0, h1 = h * d1;

					tessellator.func_78374_a(w0, h0, l0, 1, minV);
					tessellator.func_78374_a(w1, h1, l1, 1, maxV);
					tessellator.func_78374_a(-w1, h1, l1, 0, maxV);
					tessellator.func_78374_a(-w0, h0, l0, 0, minV);

					tessellator.func_78374_a(-w1, -h1, l1, 0, maxV);
					tessellator.func_78374_a(w1, -h1, l1, 1, maxV);
					tessellator.func_78374_a(w0, -h0, l0, 1, minV);
					tessellator.func_78374_a(-w0, -h0, l0, 0, minV);

					tessellator.func_78374_a(-w1, h1, l1, 1, maxV);
					tessellator.func_78374_a(-w1, -h1, l1, 0, maxV);
					tessellator.func_78374_a(-w0, -h0, l0, 0, minV);
					tessellator.func_78374_a(-w0, h0, l0, 1, minV);

					tessellator.func_78374_a(w0, -h0, l0, 0, minV);
					tessellator.func_78374_a(w1, -h1, l1, 0, maxV);
					tessellator.func_78374_a(w1, h1, l1, 1, maxV);
					tessellator.func_78374_a(w0, h0, l0, 1, minV);

					// End caps are added only on the first and last piece, since inner pieces meet
					// their neighbours.
					if (seg == 0)
					{
						tessellator.func_78374_a(w0, -h0, 0, 0, 0);
						tessellator.func_78374_a(w0, h0, 0, 0, 0);
						tessellator.func_78374_a(-w0, h0, 0, 0, 0);
						tessellator.func_78374_a(-w0, -h0, 0, 0, 0);
					}
					else if (seg == segments - 1)
					{
						tessellator.func_78374_a(-w1, h1, length, 0, 0);
						tessellator.func_78374_a(w1, h1, length, 0, 0);
						tessellator.func_78374_a(w1, -h1, length, 0, 0);
						tessellator.func_78374_a(-w1, -h1, length, 0, 0);
					}
				}
			}
			else
			{
				// A non-additive core switches to ordinary alpha blending, which stays set until
				// postRender.
				if (core != null && !core.isAdditive())
				{
					GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				}

				tessellator.func_78374_a(-w, h, length, 0, 0);
				tessellator.func_78374_a(w, h, length, 0, 0);
				tessellator.func_78374_a(w, -h, length, 0, 0);
				tessellator.func_78374_a(-w, -h, length, 0, 0);

				tessellator.func_78374_a(w, -h, 0, 0, 0);
				tessellator.func_78374_a(w, h, 0, 0, 0);
				tessellator.func_78374_a(-w, h, 0, 0, 0);
				tessellator.func_78374_a(-w, -h, 0, 0, 0);

				tessellator.func_78374_a(w, h, 0, 1, minV);
				tessellator.func_78374_a(w, h, length, 1, maxV);
				tessellator.func_78374_a(-w, h, length, 0, maxV);
				tessellator.func_78374_a(-w, h, 0, 0, minV);

				tessellator.func_78374_a(-w, -h, length, 0, maxV);
				tessellator.func_78374_a(w, -h, length, 1, maxV);
				tessellator.func_78374_a(w, -h, 0, 1, minV);
				tessellator.func_78374_a(-w, -h, 0, 0, minV);

				tessellator.func_78374_a(-w, h, length, 1, maxV);
				tessellator.func_78374_a(-w, -h, length, 0, maxV);
				tessellator.func_78374_a(-w, -h, 0, 0, minV);
				tessellator.func_78374_a(-w, h, 0, 1, minV);

				tessellator.func_78374_a(w, -h, 0, 0, minV);
				tessellator.func_78374_a(w, -h, length, 0, maxV);
				tessellator.func_78374_a(w, h, length, 1, maxV);
				tessellator.func_78374_a(w, h, 0, 1, minV);

				// Same faces with reversed winding, so the core is visible from inside too
				tessellator.func_78374_a(w, -h, length, 0, 0);
				tessellator.func_78374_a(w, h, length, 0, 0);
				tessellator.func_78374_a(-w, h, length, 0, 0);
				tessellator.func_78374_a(-w, -h, length, 0, 0);

				tessellator.func_78374_a(-w, h, 0, 0, 0);
				tessellator.func_78374_a(w, h, 0, 0, 0);
				tessellator.func_78374_a(w, -h, 0, 0, 0);
				tessellator.func_78374_a(-w, -h, 0, 0, 0);

				tessellator.func_78374_a(-w, h, length, 0, maxV);
				tessellator.func_78374_a(w, h, length, 1, maxV);
				tessellator.func_78374_a(w, h, 0, 1, minV);
				tessellator.func_78374_a(-w, h, 0, 0, minV);

				tessellator.func_78374_a(w, -h, 0, 1, minV);
				tessellator.func_78374_a(w, -h, length, 1, maxV);
				tessellator.func_78374_a(-w, -h, length, 0, maxV);
				tessellator.func_78374_a(-w, -h, 0, 0, minV);

				tessellator.func_78374_a(-w, -h, 0, 0, minV);
				tessellator.func_78374_a(-w, -h, length, 0, maxV);
				tessellator.func_78374_a(-w, h, length, 1, maxV);
				tessellator.func_78374_a(-w, h, 0, 1, minV);

				tessellator.func_78374_a(w, h, length, 1, maxV);
				tessellator.func_78374_a(w, -h, length, 0, maxV);
				tessellator.func_78374_a(w, -h, 0, 0, minV);
				tessellator.func_78374_a(w, h, 0, 1, minV);
			}

			tessellator.func_78381_a();
		}

		GL11.glPopMatrix();
	}

	/**
	 * Pulse width factor at a piece boundary: 1 plus the positive part of a sine wave, so shells
	 * only swell and never drop below their base size. The wave moves with time * frequency and
	 * shifts along the beam by seg / segments * length / scale / 16. Dividing by the pulse length
	 * stretches it.
	 */
	private double get(int seg, double segments, float scale, double length, float time)
	{
		return 1 + Math.max(Math.sin((time * pulse.getFrequency() - seg / segments * length / scale / 16) / pulse.getLength()) * pulse.getSize(), 0);
	}

	/**
	 * Blends the destination by one minus the constant blend alpha, drops fragments with alpha at
	 * or below 1/255, and applies a fixed lightmap value so the beam ignores world light.
	 */
	@Override
	public void preRender(Entity anchor, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glAlphaFunc(GL11.GL_GREATER, 1.0F / 255.0F);

		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);

		SHRenderHelper.setLighting(15728880);
		MC.func_110434_K().func_110577_a(TEXTURE);
	}

	@Override
	public void postRender(Entity anchor, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
	{
		// Undoes preRender, returning blending, the 0.1 alpha threshold and lighting to their
		// usual settings.
		SHRenderHelper.resetLighting();

		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
	}

	@Override
	public void read(JsonReader in, String name, JsonToken next) throws IOException
	{
		// spin is read only when it is a number. pulse, core and bloom go to their own parsers
		// whatever the token. Unknown keys are skipped so the reader stays positioned on the next
		// key.
		if (name.equals("spin") && next == JsonToken.NUMBER)
		{
			spin = (float) in.nextDouble();
		}
		else if (name.equals("pulse"))
		{
			pulse = Pulse.read(in);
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
