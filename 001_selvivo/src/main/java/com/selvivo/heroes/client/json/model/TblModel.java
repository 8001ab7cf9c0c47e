/*
 * Top-level older-format model holding texture size and root cubes. inverted deep-copies first and
 * then inverts each root, so the model it is called on is not changed.
 */
package com.selvivo.heroes.client.json.model;

import java.util.ArrayList;
import java.util.List;

public class TblModel implements ITblModel
{
	private int textureWidth, textureHeight;
	private List<TblCube> cubes = new ArrayList<>();
	
	@Override
	public TblModelBase create()
	{
		return new TblModelBase(cubes, textureWidth, textureHeight);
	}
	
	@Override
	public TblModel copy()
	{
		TblModel copy = new TblModel();
		copy.textureWidth = textureWidth;
		copy.textureHeight = textureHeight;
		cubes.forEach(cube -> copy.cubes.add(cube.copy()));
		
		return copy;
	}
	
	@Override
	public TblModel inverted()
	{
		TblModel inverted = copy();
		inverted.cubes.forEach(TblCube::invert);
		
		return inverted;
	}
}
