/*
 * An older-format cube that stores size, position, offset, rotation and scale as three-element
 * arrays and the texture offset as a pair. copy fills the new cube's own arrays and copies
 * children recursively, so the copy shares no arrays with its source. invert mirrors the subtree
 * along X.
 */
package com.selvivo.heroes.client.json.model;

import java.util.ArrayList;
import java.util.List;

public class TblCube extends AbstractTblCube
{
	String name;
	int[] dimensions = new int[3];
	float[] position = new float[3];
	float[] offset = new float[3];
	float[] rotation = new float[3];
	float[] scale = new float[3];
	int[] txOffset = new int[2];
	boolean txMirror;
	float mcScale;
	boolean hidden;

	private List<TblCube> children = new ArrayList<>();

	@Override
	protected AbstractTblModelRenderer instantiate(TblModelBase model)
	{
		return new TblModelRenderer(model, this);
	}

	@Override
	protected TblCube copy()
	{
		TblCube copy = new TblCube();
		copy.name = name;
		System.arraycopy(dimensions, 0, copy.dimensions, 0, 3);
		System.arraycopy(position, 0, copy.position, 0, 3);
		System.arraycopy(offset, 0, copy.offset, 0, 3);
		System.arraycopy(rotation, 0, copy.rotation, 0, 3);
		System.arraycopy(scale, 0, copy.scale, 0, 3);
		System.arraycopy(txOffset, 0, copy.txOffset, 0, 2);
		copy.txMirror = txMirror;
		copy.mcScale = mcScale;
		copy.hidden = hidden;
		children.forEach(cube -> copy.children.add(cube.copy()));

		return copy;
	}

	@Override
	protected void invert()
	{
		// The offset is reflected using the width: offset 0 with width 3 becomes -3, so a box
		// spanning 0 to 3 now spans -3 to 0.
		offset[0] = -(dimensions[0] + offset[0]);
		position[0] *= -1;
		rotation[1] *= -1;
		rotation[2] *= -1;
		txMirror = !txMirror;
		children.forEach(TblCube::invert);
	}

	@Override
	protected boolean isHidden()
	{
		return hidden;
	}

	@Override
	protected List<? extends AbstractTblCube> getChildren()
	{
		return children;
	}
}
