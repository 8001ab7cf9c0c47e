/*
 * A newer-format cube filled by Gson, holding a pose, a texture offset, boxes and child cubes.
 * copy duplicates boxes and children in depth, and invert mirrors the whole subtree along X in
 * place.
 */
package com.selvivo.heroes.client.json.model;

import java.util.ArrayList;
import java.util.List;

public class Tbl5Cube extends AbstractTblCube
{
	String name;
	int texOffX, texOffY;
	float rotPX, rotPY, rotPZ, rotAX, rotAY, rotAZ;
	boolean mirror;
	private boolean showModel;
	List<Tbl5Box> boxes = new ArrayList<>();
	private List<Tbl5Cube> children = new ArrayList<>();
	
	@Override
	protected AbstractTblModelRenderer instantiate(TblModelBase model)
	{
		return new Tbl5ModelRenderer(model, this);
	}
	
	@Override
	protected Tbl5Cube copy()
	{
		Tbl5Cube copy = new Tbl5Cube();
		copy.name = name;
		copy.texOffX = texOffX;
		copy.texOffY = texOffY;
		copy.rotPX = rotPX;
		copy.rotPY = rotPY;
		copy.rotPZ = rotPZ;
		copy.rotAX = rotAX;
		copy.rotAY = rotAY;
		copy.rotAZ = rotAZ;
		copy.mirror = mirror;
		copy.showModel = showModel;
		boxes.forEach(box -> copy.boxes.add(box.copy()));
		children.forEach(cube -> copy.children.add(cube.copy()));
		
		return copy;
	}
	
	@Override
	protected void invert()
	{
		// Negating the X pivot and the Y and Z angles, and flipping mirror, reflects the cube
		// across the YZ plane while leaving the X angle as it is.
		rotPX *= -1;
		rotAY *= -1;
		rotAZ *= -1;
		mirror = !mirror;
		boxes.forEach(Tbl5Box::invert);
		children.forEach(Tbl5Cube::invert);
	}
	
	@Override
	protected boolean isHidden()
	{
		return !showModel;
	}
	
	@Override
	protected List<? extends AbstractTblCube> getChildren()
	{
		return children;
	}
}
