/*
 * A ModelRenderer that registers itself with its TblModelBase when constructed and records its
 * parent when it is added as a child. setInitState takes a snapshot of six pose values. After
 * every func_78785_a call those values are written back, so pose changes made before a render last
 * for that call only.
 */
package com.selvivo.heroes.client.json.model;

import net.minecraft.client.model.ModelRenderer;

public abstract class AbstractTblModelRenderer extends ModelRenderer
{
	public AbstractTblModelRenderer(TblModelBase model, String name)
    {
    	super(model, name);
    	model.add(this);
    }

	public AbstractTblModelRenderer parent;

	@Override
	public void func_78792_a(ModelRenderer renderer)
	{
		super.func_78792_a(renderer);
		
		if (renderer instanceof AbstractTblModelRenderer)
		{
			((AbstractTblModelRenderer) renderer).parent = this;
		}
	}
	
	private float defRotationPointX;
	private float defRotationPointY;
	private float defRotationPointZ;
	private float defRotateAngleX;
	private float defRotateAngleY;
	private float defRotateAngleZ;
	
    /**
     * Subclasses call this once the pose is set in their constructors. Without that call,
     * func_78785_a resets all six fields to 0.
     */
    protected void setInitState()
    {
        this.defRotationPointX = this.field_78800_c;
        this.defRotationPointY = this.field_78797_d;
        this.defRotationPointZ = this.field_78798_e;
        this.defRotateAngleX = this.field_78795_f;
        this.defRotateAngleY = this.field_78796_g;
        this.defRotateAngleZ = this.field_78808_h;
    }
	
	@Override
	public void func_78785_a(float scale)
	{
		super.func_78785_a(scale);
		this.field_78800_c = defRotationPointX;
		this.field_78797_d = defRotationPointY;
		this.field_78798_e = defRotationPointZ;
		this.field_78795_f = defRotateAngleX;
		this.field_78796_g = defRotateAngleY;
		this.field_78808_h = defRotateAngleZ;
	}
}
