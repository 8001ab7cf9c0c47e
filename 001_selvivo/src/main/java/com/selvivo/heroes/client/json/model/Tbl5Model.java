/*
 * Top-level newer-format model holding texture size and root cubes. inverted works on a deep copy,
 * so the model it is called on, which may be the one JsonModel cached, is not changed.
 */
package com.selvivo.heroes.client.json.model;

import java.util.ArrayList;
import java.util.List;

public class Tbl5Model implements ITblModel
{
	private int texWidth, texHeight;
	private List<Tbl5Cube> parts = new ArrayList<>();
	
	@Override
	public TblModelBase create()
	{
		return new TblModelBase(parts, texWidth, texHeight);
	}
	
	@Override
	public Tbl5Model copy()
	{
		Tbl5Model copy = new Tbl5Model();
		copy.texWidth = texWidth;
		copy.texHeight = texHeight;
		parts.forEach(part -> copy.parts.add(part.copy()));
		
		return copy;
	}
	
	@Override
	public Tbl5Model inverted()
	{
		Tbl5Model inverted = copy();
		inverted.parts.forEach(Tbl5Cube::invert);
		
		return inverted;
	}
}
