/*
 * Base for a model cube; create turns the cube and its descendants into a tree of renderers.
 */
package com.selvivo.heroes.client.json.model;

import java.util.List;
import java.util.Objects;

public abstract class AbstractTblCube
{
	protected abstract AbstractTblModelRenderer instantiate(TblModelBase model);

	protected abstract AbstractTblCube copy();

	protected abstract void invert();
	
	protected abstract boolean isHidden();
	
	protected abstract List<? extends AbstractTblCube> getChildren();
	
	public AbstractTblModelRenderer create(TblModelBase model)
	{
		if (isHidden())
		{
			return null;
		}
		AbstractTblModelRenderer shape = instantiate(model);
		// A hidden child returns null and is filtered out, so its whole subtree is dropped. Each
		// visible child is attached with func_78792_a, which also sets its parent.
		getChildren().stream().map(cube -> cube.create(model)).filter(Objects::nonNull).forEach(shape::func_78792_a);
		
		return shape;
	}
}
