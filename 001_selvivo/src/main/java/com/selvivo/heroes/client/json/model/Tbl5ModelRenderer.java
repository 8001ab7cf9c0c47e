/*
 * Builds a renderer from a newer-format cube. It copies mirror, texture offset and pivot, converts
 * the three angles from degrees to radians, and adds one Tbl5ModelBox per box. It then snapshots
 * the pose so that every render restores it.
 */
package com.selvivo.heroes.client.json.model;

public class Tbl5ModelRenderer extends AbstractTblModelRenderer
{	
	public Tbl5ModelRenderer(TblModelBase model, Tbl5Cube cube)
	{
		super(model, cube.name);
		field_78809_i = cube.mirror;
		func_78784_a(cube.texOffX, cube.texOffY);
		func_78793_a(cube.rotPX, cube.rotPY, cube.rotPZ);
		field_78795_f = (float) Math.toRadians(cube.rotAX);
		field_78796_g = (float) Math.toRadians(cube.rotAY);
		field_78808_h = (float) Math.toRadians(cube.rotAZ);
		
		for (Tbl5Box box : cube.boxes)
		{
			field_78804_l.add(new Tbl5ModelBox(this, cube.texOffX, cube.texOffY, box.posX, box.posY, box.posZ, box.dimX, box.dimY, box.dimZ, box.expandX, box.expandY, box.expandZ));
		}
		setInitState();
	}
}
