/*
 * Builds a hat-shaped model out of seven rings of boxes, stacked at different heights, and draws
 * each ring at its own scale. The constructor creates every part with a texture patch, a pivot, a
 * box and usually a turn about Y. It then links the parts into parent-child chains, so each part
 * inherits the summed rotation of every part above it. render(scale) draws only the seven *_1
 * roots, and each root draws its own chain. Every root except ring4_1 is wrapped in a matrix
 * push/pop that scales it about its own pivot, which sizes the rings differently without moving
 * their pivots.
 */
package com.selvivo.heroes.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Extends ModelBase so each ModelRenderer built with `this` takes the model's texture size.
 * Drawing goes through the render(float) overload below; the entity render inherited from
 * ModelBase is not overridden here.
 */
public class ModelSombrero extends ModelBase
{
	/**
	 * Roots of the seven rings. Only these are drawn by render, and each one reaches the rest of
	 * its ring through its child links.
	 */
	public ModelRenderer ring1_1;
	public ModelRenderer ring2_1;
	public ModelRenderer ring3_1;
	public ModelRenderer ring4_1;
	public ModelRenderer ring5_1;
	public ModelRenderer ring6_1;
	public ModelRenderer ring7_1;
	/**
	 * ring1_2 to ring1_16 continue ring1 as a chain in which each part has exactly one child, the
	 * next number.
	 */
	public ModelRenderer ring1_2;
	public ModelRenderer ring1_3;
	public ModelRenderer ring1_4;
	public ModelRenderer ring1_5;
	public ModelRenderer ring1_6;
	public ModelRenderer ring1_7;
	public ModelRenderer ring1_8;
	public ModelRenderer ring1_9;
	public ModelRenderer ring1_10;
	public ModelRenderer ring1_11;
	public ModelRenderer ring1_12;
	public ModelRenderer ring1_13;
	public ModelRenderer ring1_14;
	public ModelRenderer ring1_15;
	public ModelRenderer ring1_16;
	/**
	 * ring2_2 to ring2_16 continue ring2 the same way, sixteen parts in all counting the root.
	 */
	public ModelRenderer ring2_2;
	public ModelRenderer ring2_3;
	public ModelRenderer ring2_4;
	public ModelRenderer ring2_5;
	public ModelRenderer ring2_6;
	public ModelRenderer ring2_7;
	public ModelRenderer ring2_8;
	public ModelRenderer ring2_9;
	public ModelRenderer ring2_10;
	public ModelRenderer ring2_11;
	public ModelRenderer ring2_12;
	public ModelRenderer ring2_13;
	public ModelRenderer ring2_14;
	public ModelRenderer ring2_15;
	public ModelRenderer ring2_16;
	/**
	 * Ring3 has two kinds of part. ring3_2 to ring3_8 continue the wall chain from ring3_1, while
	 * ring3_9 to ring3_16 are leaves, one hung on each wall piece. The declarations list the two
	 * kinds interleaved.
	 */
	public ModelRenderer ring3_2;
	public ModelRenderer ring3_16;
	public ModelRenderer ring3_3;
	public ModelRenderer ring3_15;
	public ModelRenderer ring3_4;
	public ModelRenderer ring3_14;
	public ModelRenderer ring3_5;
	public ModelRenderer ring3_13;
	public ModelRenderer ring3_6;
	public ModelRenderer ring3_12;
	public ModelRenderer ring3_7;
	public ModelRenderer ring3_11;
	public ModelRenderer ring3_8;
	public ModelRenderer ring3_10;
	public ModelRenderer ring3_9;
	/**
	 * ring4_2 to ring4_8 form ring4's chain of eight parts with the root, one per 45° step.
	 */
	public ModelRenderer ring4_2;
	public ModelRenderer ring4_3;
	public ModelRenderer ring4_4;
	public ModelRenderer ring4_5;
	public ModelRenderer ring4_6;
	public ModelRenderer ring4_7;
	public ModelRenderer ring4_8;
	/**
	 * ring5_2 to ring5_8, the rest of ring5's eight-part chain.
	 */
	public ModelRenderer ring5_2;
	public ModelRenderer ring5_3;
	public ModelRenderer ring5_4;
	public ModelRenderer ring5_5;
	public ModelRenderer ring5_6;
	public ModelRenderer ring5_7;
	public ModelRenderer ring5_8;
	/**
	 * ring6_2 to ring6_8, the rest of ring6's eight-part chain.
	 */
	public ModelRenderer ring6_2;
	public ModelRenderer ring6_3;
	public ModelRenderer ring6_4;
	public ModelRenderer ring6_5;
	public ModelRenderer ring6_6;
	public ModelRenderer ring6_7;
	public ModelRenderer ring6_8;
	/**
	 * ring7_2 to ring7_8, the rest of ring7's eight-part chain.
	 */
	public ModelRenderer ring7_2;
	public ModelRenderer ring7_3;
	public ModelRenderer ring7_4;
	public ModelRenderer ring7_5;
	public ModelRenderer ring7_6;
	public ModelRenderer ring7_7;
	public ModelRenderer ring7_8;
	
	public ModelSombrero()
	{
		// Both texture sizes must be set before any ModelRenderer is created, because each part
		// copies the model's width and height when it is constructed. It uses them to turn its (u,
		// v) offset into texture coordinates. The 64x32 sheet holds the patches used below at
		// (0,0), (0,6), (0,8), (0,12), (0,15), (0,17), (8,6) and (16,1).
		this.field_78090_t = 64;
		this.field_78089_u = 32;
		// Each part below follows the same steps. new ModelRenderer(this, u, v) picks its texture
		// patch, func_78793_a sets its pivot, func_78790_a adds one box from a min corner and
		// integer sizes, and setRotateAngle turns it. A pivot of (0,0,0) means the part sits
		// exactly on its parent's pivot once linked. ring2 pieces are 3x1x1 boxes spanning z -7.54
		// to -6.54, the outer edge.
		this.ring2_2 = new ModelRenderer(this, 0, 6);
		this.ring2_2.func_78793_a(0F, 0F, 0F);
		this.ring2_2.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		// -0.3926991 rad is -π/8, or -22.5°. Sixteen linked pieces turning by this much each cover
		// a full circle.
		this.setRotateAngle(ring2_2, 0F, -0.3926991F, 0F);
		this.ring3_3 = new ModelRenderer(this, 0, 8);
		this.ring3_3.func_78793_a(0F, 0F, 0F);
		// ring3 wall pieces are 3x3x1 boxes spanning y -3 to 0 and z -3.62 to -2.62, all from the
		// (0,8) patch.
		this.ring3_3.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		// -0.7853982 rad is -π/4, or -45°. Rings 3 to 7 use it, so their chains close a circle
		// with eight pieces.
		this.setRotateAngle(ring3_3, 0F, -0.7853982F, 0F);
		this.ring5_8 = new ModelRenderer(this, 0, 15);
		this.ring5_8.func_78793_a(0F, 0F, 0F);
		// ring5 and ring6 pieces are 3x1x1 boxes at the same radius as the ring3 wall. They differ
		// only in texture patch and in how render scales their roots.
		this.ring5_8.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_8, 0F, -0.7853982F, 0F);
		this.ring3_4 = new ModelRenderer(this, 0, 8);
		this.ring3_4.func_78793_a(0F, 0F, 0F);
		this.ring3_4.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.setRotateAngle(ring3_4, 0F, -0.7853982F, 0F);
		this.ring1_2 = new ModelRenderer(this, 0, 0);
		this.ring1_2.func_78793_a(0F, 0F, 0F);
		// ring1 pieces are 3x1x5 spokes reaching from z -7.54 in to -2.54, so sixteen of them make
		// a flat ring.
		this.ring1_2.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_2, 0F, -0.3926991F, 0F);
		// Every ring3 leaf, ring3_9 to ring3_16, shares this setup. A 2x1x4 box from the (8,6)
		// patch is pivoted 3.5 units out along -Z and 0.75 up from its wall piece. It spans z -7.5
		// to -3.5 and y -0.75 to 0.25 in the wall's space, so it starts inside the wall's
		// thickness near its lower edge and reaches outward.
		this.ring3_10 = new ModelRenderer(this, 8, 6);
		this.ring3_10.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_10.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		// The leaves get no Y turn, so each follows its wall piece's heading. 0.034906585 rad is a
		// 2° tilt about X.
		this.setRotateAngle(ring3_10, 0.034906585F, 0F, 0F);
		this.ring4_3 = new ModelRenderer(this, 0, 12);
		this.ring4_3.func_78793_a(0F, 0F, 0F);
		// ring4 pieces are 3x2x1 boxes on the same z band as the ring3 wall. ring4 is the only
		// ring render draws without rescaling.
		this.ring4_3.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_3, 0F, -0.7853982F, 0F);
		this.ring3_8 = new ModelRenderer(this, 0, 8);
		this.ring3_8.func_78793_a(0F, 0F, 0F);
		this.ring3_8.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.setRotateAngle(ring3_8, 0F, -0.7853982F, 0F);
		this.ring6_2 = new ModelRenderer(this, 0, 17);
		this.ring6_2.func_78793_a(0F, 0F, 0F);
		this.ring6_2.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_2, 0F, -0.7853982F, 0F);
		this.ring2_10 = new ModelRenderer(this, 0, 6);
		this.ring2_10.func_78793_a(0F, 0F, 0F);
		this.ring2_10.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_10, 0F, -0.3926991F, 0F);
		this.ring2_16 = new ModelRenderer(this, 0, 6);
		this.ring2_16.func_78793_a(0F, 0F, 0F);
		this.ring2_16.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_16, 0F, -0.3926991F, 0F);
		this.ring5_7 = new ModelRenderer(this, 0, 15);
		this.ring5_7.func_78793_a(0F, 0F, 0F);
		this.ring5_7.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_7, 0F, -0.7853982F, 0F);
		this.ring6_3 = new ModelRenderer(this, 0, 17);
		this.ring6_3.func_78793_a(0F, 0F, 0F);
		this.ring6_3.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_3, 0F, -0.7853982F, 0F);
		this.ring1_5 = new ModelRenderer(this, 0, 0);
		this.ring1_5.func_78793_a(0F, 0F, 0F);
		this.ring1_5.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_5, 0F, -0.3926991F, 0F);
		this.ring2_13 = new ModelRenderer(this, 0, 6);
		this.ring2_13.func_78793_a(0F, 0F, 0F);
		this.ring2_13.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_13, 0F, -0.3926991F, 0F);
		this.ring1_7 = new ModelRenderer(this, 0, 0);
		this.ring1_7.func_78793_a(0F, 0F, 0F);
		this.ring1_7.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_7, 0F, -0.3926991F, 0F);
		this.ring3_15 = new ModelRenderer(this, 8, 6);
		this.ring3_15.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_15.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_15, 0.034906585F, 0F, 0F);
		this.ring5_4 = new ModelRenderer(this, 0, 15);
		this.ring5_4.func_78793_a(0F, 0F, 0F);
		this.ring5_4.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_4, 0F, -0.7853982F, 0F);
		this.ring3_1 = new ModelRenderer(this, 0, 8);
		// ring3_1 and the other roots get no setRotateAngle call. Each ring's first piece
		// therefore faces -Z, and its chain turns away from there in 45° or 22.5° steps.
		this.ring3_1.func_78793_a(0F, -1.2F, 0F);
		this.ring3_1.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.ring1_16 = new ModelRenderer(this, 0, 0);
		this.ring1_16.func_78793_a(0F, 0F, 0F);
		this.ring1_16.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_16, 0F, -0.3926991F, 0F);
		this.ring2_8 = new ModelRenderer(this, 0, 6);
		this.ring2_8.func_78793_a(0F, 0F, 0F);
		this.ring2_8.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_8, 0F, -0.3926991F, 0F);
		this.ring4_6 = new ModelRenderer(this, 0, 12);
		this.ring4_6.func_78793_a(0F, 0F, 0F);
		this.ring4_6.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_6, 0F, -0.7853982F, 0F);
		this.ring7_2 = new ModelRenderer(this, 16, 1);
		this.ring7_2.func_78793_a(0F, 0F, 0F);
		// ring7 pieces are 3x1x4 boxes spanning z -3.62 to 0.38, slightly past the axis. Eight of
		// them meet in the middle and close the top.
		this.ring7_2.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_2, 0F, -0.7853982F, 0F);
		this.ring4_5 = new ModelRenderer(this, 0, 12);
		this.ring4_5.func_78793_a(0F, 0F, 0F);
		this.ring4_5.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_5, 0F, -0.7853982F, 0F);
		this.ring5_3 = new ModelRenderer(this, 0, 15);
		this.ring5_3.func_78793_a(0F, 0F, 0F);
		this.ring5_3.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_3, 0F, -0.7853982F, 0F);
		this.ring6_6 = new ModelRenderer(this, 0, 17);
		this.ring6_6.func_78793_a(0F, 0F, 0F);
		this.ring6_6.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_6, 0F, -0.7853982F, 0F);
		this.ring4_2 = new ModelRenderer(this, 0, 12);
		this.ring4_2.func_78793_a(0F, 0F, 0F);
		this.ring4_2.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_2, 0F, -0.7853982F, 0F);
		this.ring3_14 = new ModelRenderer(this, 8, 6);
		this.ring3_14.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_14.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_14, 0.034906585F, 0F, 0F);
		this.ring1_3 = new ModelRenderer(this, 0, 0);
		this.ring1_3.func_78793_a(0F, 0F, 0F);
		this.ring1_3.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_3, 0F, -0.3926991F, 0F);
		this.ring1_14 = new ModelRenderer(this, 0, 0);
		this.ring1_14.func_78793_a(0F, 0F, 0F);
		this.ring1_14.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_14, 0F, -0.3926991F, 0F);
		this.ring4_8 = new ModelRenderer(this, 0, 12);
		this.ring4_8.func_78793_a(0F, 0F, 0F);
		this.ring4_8.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_8, 0F, -0.7853982F, 0F);
		this.ring4_7 = new ModelRenderer(this, 0, 12);
		this.ring4_7.func_78793_a(0F, 0F, 0F);
		this.ring4_7.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_7, 0F, -0.7853982F, 0F);
		this.ring7_4 = new ModelRenderer(this, 16, 1);
		this.ring7_4.func_78793_a(0F, 0F, 0F);
		this.ring7_4.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_4, 0F, -0.7853982F, 0F);
		this.ring7_3 = new ModelRenderer(this, 16, 1);
		this.ring7_3.func_78793_a(0F, 0F, 0F);
		this.ring7_3.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_3, 0F, -0.7853982F, 0F);
		this.ring1_13 = new ModelRenderer(this, 0, 0);
		this.ring1_13.func_78793_a(0F, 0F, 0F);
		this.ring1_13.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_13, 0F, -0.3926991F, 0F);
		this.ring3_13 = new ModelRenderer(this, 8, 6);
		this.ring3_13.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_13.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_13, 0.034906585F, 0F, 0F);
		this.ring3_12 = new ModelRenderer(this, 8, 6);
		this.ring3_12.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_12.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_12, 0.034906585F, 0F, 0F);
		this.ring2_15 = new ModelRenderer(this, 0, 6);
		this.ring2_15.func_78793_a(0F, 0F, 0F);
		this.ring2_15.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_15, 0F, -0.3926991F, 0F);
		this.ring2_4 = new ModelRenderer(this, 0, 6);
		this.ring2_4.func_78793_a(0F, 0F, 0F);
		this.ring2_4.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_4, 0F, -0.3926991F, 0F);
		this.ring1_15 = new ModelRenderer(this, 0, 0);
		this.ring1_15.func_78793_a(0F, 0F, 0F);
		this.ring1_15.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_15, 0F, -0.3926991F, 0F);
		this.ring2_9 = new ModelRenderer(this, 0, 6);
		this.ring2_9.func_78793_a(0F, 0F, 0F);
		this.ring2_9.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_9, 0F, -0.3926991F, 0F);
		this.ring4_4 = new ModelRenderer(this, 0, 12);
		this.ring4_4.func_78793_a(0F, 0F, 0F);
		this.ring4_4.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		this.setRotateAngle(ring4_4, 0F, -0.7853982F, 0F);
		this.ring7_6 = new ModelRenderer(this, 16, 1);
		this.ring7_6.func_78793_a(0F, 0F, 0F);
		this.ring7_6.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_6, 0F, -0.7853982F, 0F);
		this.ring5_1 = new ModelRenderer(this, 0, 15);
		this.ring5_1.func_78793_a(0F, -6.9F, 0F);
		this.ring5_1.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.ring2_7 = new ModelRenderer(this, 0, 6);
		this.ring2_7.func_78793_a(0F, 0F, 0F);
		this.ring2_7.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_7, 0F, -0.3926991F, 0F);
		this.ring7_7 = new ModelRenderer(this, 16, 1);
		this.ring7_7.func_78793_a(0F, 0F, 0F);
		this.ring7_7.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_7, 0F, -0.7853982F, 0F);
		this.ring2_12 = new ModelRenderer(this, 0, 6);
		this.ring2_12.func_78793_a(0F, 0F, 0F);
		this.ring2_12.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_12, 0F, -0.3926991F, 0F);
		this.ring3_16 = new ModelRenderer(this, 8, 6);
		this.ring3_16.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_16.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_16, 0.034906585F, 0F, 0F);
		this.ring1_4 = new ModelRenderer(this, 0, 0);
		this.ring1_4.func_78793_a(0F, 0F, 0F);
		this.ring1_4.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_4, 0F, -0.3926991F, 0F);
		this.ring3_2 = new ModelRenderer(this, 0, 8);
		this.ring3_2.func_78793_a(0F, 0F, 0F);
		this.ring3_2.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.setRotateAngle(ring3_2, 0F, -0.7853982F, 0F);
		this.ring6_5 = new ModelRenderer(this, 0, 17);
		this.ring6_5.func_78793_a(0F, 0F, 0F);
		this.ring6_5.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_5, 0F, -0.7853982F, 0F);
		this.ring2_5 = new ModelRenderer(this, 0, 6);
		this.ring2_5.func_78793_a(0F, 0F, 0F);
		this.ring2_5.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_5, 0F, -0.3926991F, 0F);
		this.ring1_8 = new ModelRenderer(this, 0, 0);
		this.ring1_8.func_78793_a(0F, 0F, 0F);
		this.ring1_8.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_8, 0F, -0.3926991F, 0F);
		this.ring1_11 = new ModelRenderer(this, 0, 0);
		this.ring1_11.func_78793_a(0F, 0F, 0F);
		this.ring1_11.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_11, 0F, -0.3926991F, 0F);
		this.ring7_1 = new ModelRenderer(this, 16, 1);
		// Root pivot heights, from ring1 to ring7, are 0, -0.7, -1.2, -4.9, -6.9, -7.7 and -8.2.
		// The rings stack by increasingly negative y, and render scales each ring about this
		// point.
		this.ring7_1.func_78793_a(0F, -8.2F, 0F);
		this.ring7_1.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.ring6_1 = new ModelRenderer(this, 0, 17);
		this.ring6_1.func_78793_a(0F, -7.7F, 0F);
		this.ring6_1.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.ring2_14 = new ModelRenderer(this, 0, 6);
		this.ring2_14.func_78793_a(0F, 0F, 0F);
		this.ring2_14.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_14, 0F, -0.3926991F, 0F);
		this.ring3_9 = new ModelRenderer(this, 8, 6);
		this.ring3_9.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_9.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_9, 0.034906585F, 0F, 0F);
		this.ring2_1 = new ModelRenderer(this, 0, 6);
		this.ring2_1.func_78793_a(0F, -0.7F, 0F);
		this.ring2_1.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.ring1_1 = new ModelRenderer(this, 0, 0);
		this.ring1_1.func_78793_a(0F, 0F, 0F);
		this.ring1_1.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.ring5_5 = new ModelRenderer(this, 0, 15);
		this.ring5_5.func_78793_a(0F, 0F, 0F);
		this.ring5_5.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_5, 0F, -0.7853982F, 0F);
		this.ring6_8 = new ModelRenderer(this, 0, 17);
		this.ring6_8.func_78793_a(0F, 0F, 0F);
		this.ring6_8.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_8, 0F, -0.7853982F, 0F);
		this.ring6_4 = new ModelRenderer(this, 0, 17);
		this.ring6_4.func_78793_a(0F, 0F, 0F);
		this.ring6_4.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_4, 0F, -0.7853982F, 0F);
		this.ring2_11 = new ModelRenderer(this, 0, 6);
		this.ring2_11.func_78793_a(0F, 0F, 0F);
		this.ring2_11.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_11, 0F, -0.3926991F, 0F);
		this.ring7_8 = new ModelRenderer(this, 16, 1);
		this.ring7_8.func_78793_a(0F, 0F, 0F);
		this.ring7_8.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_8, 0F, -0.7853982F, 0F);
		this.ring3_6 = new ModelRenderer(this, 0, 8);
		this.ring3_6.func_78793_a(0F, 0F, 0F);
		this.ring3_6.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.setRotateAngle(ring3_6, 0F, -0.7853982F, 0F);
		this.ring5_2 = new ModelRenderer(this, 0, 15);
		this.ring5_2.func_78793_a(0F, 0F, 0F);
		this.ring5_2.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_2, 0F, -0.7853982F, 0F);
		this.ring7_5 = new ModelRenderer(this, 16, 1);
		this.ring7_5.func_78793_a(0F, 0F, 0F);
		this.ring7_5.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 4, 0F);
		this.setRotateAngle(ring7_5, 0F, -0.7853982F, 0F);
		this.ring1_9 = new ModelRenderer(this, 0, 0);
		this.ring1_9.func_78793_a(0F, 0F, 0F);
		this.ring1_9.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_9, 0F, -0.3926991F, 0F);
		this.ring3_7 = new ModelRenderer(this, 0, 8);
		this.ring3_7.func_78793_a(0F, 0F, 0F);
		this.ring3_7.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.setRotateAngle(ring3_7, 0F, -0.7853982F, 0F);
		this.ring5_6 = new ModelRenderer(this, 0, 15);
		this.ring5_6.func_78793_a(0F, 0F, 0F);
		this.ring5_6.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring5_6, 0F, -0.7853982F, 0F);
		this.ring1_12 = new ModelRenderer(this, 0, 0);
		this.ring1_12.func_78793_a(0F, 0F, 0F);
		this.ring1_12.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_12, 0F, -0.3926991F, 0F);
		this.ring2_3 = new ModelRenderer(this, 0, 6);
		this.ring2_3.func_78793_a(0F, 0F, 0F);
		this.ring2_3.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_3, 0F, -0.3926991F, 0F);
		this.ring3_11 = new ModelRenderer(this, 8, 6);
		this.ring3_11.func_78793_a(0F, -0.75F, -3.5F);
		this.ring3_11.func_78790_a(-1F, 0F, -4F, 2, 1, 4, 0F);
		this.setRotateAngle(ring3_11, 0.034906585F, 0F, 0F);
		this.ring1_10 = new ModelRenderer(this, 0, 0);
		this.ring1_10.func_78793_a(0F, 0F, 0F);
		this.ring1_10.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_10, 0F, -0.3926991F, 0F);
		this.ring1_6 = new ModelRenderer(this, 0, 0);
		this.ring1_6.func_78793_a(0F, 0F, 0F);
		this.ring1_6.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 5, 0F);
		this.setRotateAngle(ring1_6, 0F, -0.3926991F, 0F);
		this.ring6_7 = new ModelRenderer(this, 0, 17);
		this.ring6_7.func_78793_a(0F, 0F, 0F);
		this.ring6_7.func_78790_a(-1.5F, -1F, -3.62F, 3, 1, 1, 0F);
		this.setRotateAngle(ring6_7, 0F, -0.7853982F, 0F);
		this.ring2_6 = new ModelRenderer(this, 0, 6);
		this.ring2_6.func_78793_a(0F, 0F, 0F);
		this.ring2_6.func_78790_a(-1.5F, -1F, -7.54F, 3, 1, 1, 0F);
		this.setRotateAngle(ring2_6, 0F, -0.3926991F, 0F);
		this.ring3_5 = new ModelRenderer(this, 0, 8);
		this.ring3_5.func_78793_a(0F, 0F, 0F);
		this.ring3_5.func_78790_a(-1.5F, -3F, -3.62F, 3, 3, 1, 0F);
		this.setRotateAngle(ring3_5, 0F, -0.7853982F, 0F);
		this.ring4_1 = new ModelRenderer(this, 0, 12);
		this.ring4_1.func_78793_a(0F, -4.9F, 0F);
		this.ring4_1.func_78790_a(-1.5F, -2F, -3.62F, 3, 2, 1, 0F);
		// Linking starts only after every part has been assigned, so no call here passes a field
		// that is still null. func_78792_a adds its argument as a child of the receiver. A child
		// is drawn inside its parent's pivot and rotation, so its own -22.5° adds to all its
		// ancestors'. Calls can run in any order, because the shape depends only on which parent
		// gets which child. ring2 forms the plain chain 2_1→2_2→…→2_16.
		this.ring2_1.func_78792_a(this.ring2_2);
		// Ring3's wall chain is 3_1→3_2→…→3_8, and each wall piece also holds one leaf. The pairs
		// are 3_1/3_16, 3_2/3_15, 3_3/3_14, 3_4/3_13, 3_5/3_12, 3_6/3_11, 3_7/3_10 and 3_8/3_9, so
		// every leaf points out from its own wall piece's angle.
		this.ring3_2.func_78792_a(this.ring3_3);
		// Rings 4 to 7 are each a plain chain *_1→*_2→…→*_8. At 45° per link, the eighth piece
		// sits at 7×-45 = -315°, one step short of the start.
		this.ring5_7.func_78792_a(this.ring5_8);
		this.ring3_3.func_78792_a(this.ring3_4);
		// Ring1 is the chain 1_1→1_2→…→1_16. Piece n sits at -(n-1)×22.5°, so ring1_16 ends at
		// -337.5°.
		this.ring1_1.func_78792_a(this.ring1_2);
		this.ring3_7.func_78792_a(this.ring3_10);
		this.ring4_2.func_78792_a(this.ring4_3);
		this.ring3_7.func_78792_a(this.ring3_8);
		this.ring6_1.func_78792_a(this.ring6_2);
		this.ring2_9.func_78792_a(this.ring2_10);
		this.ring2_15.func_78792_a(this.ring2_16);
		this.ring5_6.func_78792_a(this.ring5_7);
		this.ring6_2.func_78792_a(this.ring6_3);
		this.ring1_4.func_78792_a(this.ring1_5);
		this.ring2_12.func_78792_a(this.ring2_13);
		this.ring1_6.func_78792_a(this.ring1_7);
		this.ring3_2.func_78792_a(this.ring3_15);
		this.ring5_3.func_78792_a(this.ring5_4);
		this.ring1_15.func_78792_a(this.ring1_16);
		this.ring2_7.func_78792_a(this.ring2_8);
		this.ring4_5.func_78792_a(this.ring4_6);
		this.ring7_1.func_78792_a(this.ring7_2);
		this.ring4_4.func_78792_a(this.ring4_5);
		this.ring5_2.func_78792_a(this.ring5_3);
		this.ring6_5.func_78792_a(this.ring6_6);
		this.ring4_1.func_78792_a(this.ring4_2);
		this.ring3_3.func_78792_a(this.ring3_14);
		this.ring1_2.func_78792_a(this.ring1_3);
		this.ring1_13.func_78792_a(this.ring1_14);
		this.ring4_7.func_78792_a(this.ring4_8);
		this.ring4_6.func_78792_a(this.ring4_7);
		this.ring7_3.func_78792_a(this.ring7_4);
		this.ring7_2.func_78792_a(this.ring7_3);
		this.ring1_12.func_78792_a(this.ring1_13);
		this.ring3_4.func_78792_a(this.ring3_13);
		this.ring3_5.func_78792_a(this.ring3_12);
		this.ring2_14.func_78792_a(this.ring2_15);
		this.ring2_3.func_78792_a(this.ring2_4);
		this.ring1_14.func_78792_a(this.ring1_15);
		this.ring2_8.func_78792_a(this.ring2_9);
		this.ring4_3.func_78792_a(this.ring4_4);
		this.ring7_5.func_78792_a(this.ring7_6);
		this.ring2_6.func_78792_a(this.ring2_7);
		this.ring7_6.func_78792_a(this.ring7_7);
		this.ring2_11.func_78792_a(this.ring2_12);
		this.ring3_1.func_78792_a(this.ring3_16);
		this.ring1_3.func_78792_a(this.ring1_4);
		this.ring3_1.func_78792_a(this.ring3_2);
		this.ring6_4.func_78792_a(this.ring6_5);
		this.ring2_4.func_78792_a(this.ring2_5);
		this.ring1_7.func_78792_a(this.ring1_8);
		this.ring1_10.func_78792_a(this.ring1_11);
		this.ring2_13.func_78792_a(this.ring2_14);
		this.ring3_8.func_78792_a(this.ring3_9);
		this.ring5_4.func_78792_a(this.ring5_5);
		this.ring6_7.func_78792_a(this.ring6_8);
		this.ring6_3.func_78792_a(this.ring6_4);
		this.ring2_10.func_78792_a(this.ring2_11);
		this.ring7_7.func_78792_a(this.ring7_8);
		this.ring3_5.func_78792_a(this.ring3_6);
		this.ring5_1.func_78792_a(this.ring5_2);
		this.ring7_4.func_78792_a(this.ring7_5);
		this.ring1_8.func_78792_a(this.ring1_9);
		this.ring3_6.func_78792_a(this.ring3_7);
		this.ring5_5.func_78792_a(this.ring5_6);
		this.ring1_11.func_78792_a(this.ring1_12);
		this.ring2_2.func_78792_a(this.ring2_3);
		this.ring3_6.func_78792_a(this.ring3_11);
		this.ring1_9.func_78792_a(this.ring1_10);
		this.ring1_5.func_78792_a(this.ring1_6);
		this.ring6_6.func_78792_a(this.ring6_7);
		this.ring2_5.func_78792_a(this.ring2_6);
		this.ring3_4.func_78792_a(this.ring3_5);
	}
	
	/**
	 * Draws the seven roots, and each root draws its whole chain. scale is the factor the parts
	 * multiply pivots and box sizes by. Callers must use this overload, because the entity render
	 * path inherited from ModelBase draws nothing of this model.
	 */
	public void render(float scale) 
	{	
		// Each scaled root gets its own push/pop, so its glScaled does not carry into the next
		// root or into the caller's matrix.
		GL11.glPushMatrix();
		{
			// Moves the origin onto the root's drawn pivot (offset plus rotationPoint×scale),
			// scales there, then moves back. The net transform scales the root's geometry about
			// its own pivot, so the pivot stays where func_78785_a places it while the boxes grow
			// or shrink around it.
			GL11.glTranslatef(this.ring3_1.field_82906_o, this.ring3_1.field_82908_p, this.ring3_1.field_82907_q);
			GL11.glTranslatef(this.ring3_1.field_78800_c * scale, this.ring3_1.field_78797_d * scale, this.ring3_1.field_78798_e * scale);
			// Ring3 is widened 1.23 and raised 1.22. A wall face at z -3.62 lands at about -4.45
			// from the axis, while the pivot height of -1.2 stays put.
			GL11.glScaled(1.23, 1.22, 1.23);
			GL11.glTranslatef(-this.ring3_1.field_82906_o, -this.ring3_1.field_82908_p, -this.ring3_1.field_82907_q);
            GL11.glTranslatef(-this.ring3_1.field_78800_c * scale, -this.ring3_1.field_78797_d * scale, -this.ring3_1.field_78798_e * scale);
            ring3_1.func_78785_a(scale);
        }
	    GL11.glPopMatrix();
	    
	    GL11.glPushMatrix();
		{
			GL11.glTranslatef(this.ring5_1.field_82906_o, this.ring5_1.field_82908_p, this.ring5_1.field_82907_q);
			GL11.glTranslatef(this.ring5_1.field_78800_c * scale, this.ring5_1.field_78797_d * scale, this.ring5_1.field_78798_e * scale);
			// Shrinks ring5 to 0.8, so its wall face moves in from z -3.62 to about -2.90.
			GL11.glScaled(0.8, 0.8, 0.8);
			GL11.glTranslatef(-this.ring5_1.field_82906_o, -this.ring5_1.field_82908_p, -this.ring5_1.field_82907_q);
            GL11.glTranslatef(-this.ring5_1.field_78800_c * scale, -this.ring5_1.field_78797_d * scale, -this.ring5_1.field_78798_e * scale);
            ring5_1.func_78785_a(scale);
        }
	    GL11.glPopMatrix();
	    
	    GL11.glPushMatrix();
		{
			GL11.glTranslatef(this.ring7_1.field_82906_o, this.ring7_1.field_82908_p, this.ring7_1.field_82907_q);
			GL11.glTranslatef(this.ring7_1.field_78800_c * scale, this.ring7_1.field_78797_d * scale, this.ring7_1.field_78798_e * scale);
			// Shrinks ring7 to 0.44, so its boxes span z from about -1.59 to 0.17 around the pivot
			// at y -8.2.
			GL11.glScaled(0.44, 0.44, 0.44);
			GL11.glTranslatef(-this.ring7_1.field_82906_o, -this.ring7_1.field_82908_p, -this.ring7_1.field_82907_q);
            GL11.glTranslatef(-this.ring7_1.field_78800_c * scale, -this.ring7_1.field_78797_d * scale, -this.ring7_1.field_78798_e * scale);
            ring7_1.func_78785_a(scale);
        }
	    GL11.glPopMatrix();
	    
	    GL11.glPushMatrix();
		{
			GL11.glTranslatef(this.ring6_1.field_82906_o, this.ring6_1.field_82908_p, this.ring6_1.field_82907_q);
			GL11.glTranslatef(this.ring6_1.field_78800_c * scale, this.ring6_1.field_78797_d * scale, this.ring6_1.field_78798_e * scale);
			// Shrinks ring6 to 0.6, putting its wall face at about -2.17 from the axis.
			GL11.glScaled(0.6, 0.6, 0.6);
			GL11.glTranslatef(-this.ring6_1.field_82906_o, -this.ring6_1.field_82908_p, -this.ring6_1.field_82907_q);
            GL11.glTranslatef(-this.ring6_1.field_78800_c * scale, -this.ring6_1.field_78797_d * scale, -this.ring6_1.field_78798_e * scale);
            ring6_1.func_78785_a(scale);
        }
	    GL11.glPopMatrix();
	    
	    GL11.glPushMatrix();
		{
			GL11.glTranslatef(this.ring2_1.field_82906_o, this.ring2_1.field_82908_p, this.ring2_1.field_82907_q);
			GL11.glTranslatef(this.ring2_1.field_78800_c * scale, this.ring2_1.field_78797_d * scale, this.ring2_1.field_78798_e * scale);
			// Ring2 is scaled unevenly. Its edge pieces move out from z -7.54..-6.54 to
			// -9.802..-8.502, and their 1-unit height doubles, spanning y -2.7 to -0.7 instead of
			// -1.7 to -0.7.
			GL11.glScaled(1.3, 2, 1.3);
			GL11.glTranslatef(-this.ring2_1.field_82906_o, -this.ring2_1.field_82908_p, -this.ring2_1.field_82907_q);
            GL11.glTranslatef(-this.ring2_1.field_78800_c * scale, -this.ring2_1.field_78797_d * scale, -this.ring2_1.field_78798_e * scale);
            ring2_1.func_78785_a(scale);
        }
	    GL11.glPopMatrix();
	    
	    GL11.glPushMatrix();
		{
			GL11.glTranslatef(this.ring1_1.field_82906_o, this.ring1_1.field_82908_p, this.ring1_1.field_82907_q);
			GL11.glTranslatef(this.ring1_1.field_78800_c * scale, this.ring1_1.field_78797_d * scale, this.ring1_1.field_78798_e * scale);
			// Ring1 grows by 1.2, so its spokes reach from about -3.05 out to -9.05 and overlap
			// the rescaled ring2 band.
			GL11.glScaled(1.2, 1.2, 1.2);
			GL11.glTranslatef(-this.ring1_1.field_82906_o, -this.ring1_1.field_82908_p, -this.ring1_1.field_82907_q);
            GL11.glTranslatef(-this.ring1_1.field_78800_c * scale, -this.ring1_1.field_78797_d * scale, -this.ring1_1.field_78798_e * scale);
            ring1_1.func_78785_a(scale);
        }
	    GL11.glPopMatrix();
	    
	    // ring4_1 is drawn with the caller's matrix. Every earlier block has already popped, so no
	    // scale from them applies, and ring4 keeps its native size at pivot y -4.9.
	    ring4_1.func_78785_a(scale);
	}
	
	/**
	 * Stores the three angles, in radians, on the part, and func_78785_a applies them about the
	 * part's pivot when it draws. Each call overwrites the previous values rather than adding to
	 * them. The chains get their cumulative turns only from nesting, not from repeated calls here.
	 */
	public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z) 
	{
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
