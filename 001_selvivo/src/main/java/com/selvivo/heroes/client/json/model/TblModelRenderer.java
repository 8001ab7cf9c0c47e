/*
 * Builds a renderer from an older-format cube, setting mirror, texture offset, one box, pivot and
 * angles in radians, and then records the pose. A scale other than unit is kept and applied around
 * each render.
 */
package com.selvivo.heroes.client.json.model;

import org.lwjgl.opengl.GL11;

public class TblModelRenderer extends AbstractTblModelRenderer
{
	public final float[] renderScale;
	
	public TblModelRenderer(TblModelBase model, TblCube cube)
	{
		super(model, cube.name);
		field_78809_i = cube.txMirror;
		func_78784_a(cube.txOffset[0], cube.txOffset[1]);
		func_78790_a(cube.offset[0], cube.offset[1], cube.offset[2], cube.dimensions[0], cube.dimensions[1], cube.dimensions[2], cube.mcScale);
		func_78793_a(cube.position[0], cube.position[1], cube.position[2]);
		field_78795_f = (float) Math.toRadians(cube.rotation[0]);
		field_78796_g = (float) Math.toRadians(cube.rotation[1]);
		field_78808_h = (float) Math.toRadians(cube.rotation[2]);
		// null marks unit scale, so rendering skips the matrix steps. Any axis other than 1, as in
		// (1, 2, 1), keeps a reference to the cube's array.
		renderScale = (cube.scale[0] == 1.0F && cube.scale[1] == 1.0F && cube.scale[2] == 1.0F) ? null : cube.scale;
		setInitState();
	}
	
    @Override
    public void func_78785_a(float scale)
    {
        if (renderScale != null)
        {
        	GL11.glPushMatrix();
        	// Translating to the offset plus the scaled pivot, scaling, and translating back makes
        	// the scale act about that point rather than the origin. The push and pop keep the
        	// scale out of later drawing.
        	GL11.glTranslatef(field_82906_o, field_82908_p, field_82907_q);
        	GL11.glTranslatef(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
        	GL11.glScalef(renderScale[0], renderScale[1], renderScale[2]);
        	GL11.glTranslatef(-field_82906_o, -field_82908_p, -field_82907_q);
        	GL11.glTranslatef(-field_78800_c * scale, -field_78797_d * scale, -field_78798_e * scale);
            super.func_78785_a(scale);
            GL11.glPopMatrix();
        }
        else
        {
        	super.func_78785_a(scale);
        }
    }
}
