/*
 * Maps each beam type name read from JSON to a supplier that builds a new renderer instance for
 * it.
 */
package com.selvivo.heroes.client.json.beam;

import java.util.function.Supplier;

public enum BeamRenderType
{
	LASER(BeamRendererLaser::new),
	LIGHTNING(BeamRendererLightning::new);

	public final Supplier<IBeamRenderer> renderer;

	private BeamRenderType(Supplier<IBeamRenderer> renderer)
	{
		this.renderer = renderer;
	}
}
