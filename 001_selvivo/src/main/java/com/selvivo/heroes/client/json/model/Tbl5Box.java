/*
 * A box of a newer-format cube, with a copy method and a mirror along X.
 */
package com.selvivo.heroes.client.json.model;

public class Tbl5Box
{
	float posX, posY, posZ;
	float dimX, dimY, dimZ;
	float expandX, expandY, expandZ;
	
	Tbl5Box copy()
	{
		Tbl5Box copy = new Tbl5Box();
		copy.posX = posX;
		copy.posY = posY;
		copy.posZ = posZ;
		copy.dimX = dimX;
		copy.dimY = dimY;
		copy.dimZ = dimZ;
		copy.expandX = expandX;
		copy.expandY = expandY;
		copy.expandZ = expandZ;
		
		return copy;
	}
	
	void invert()
	{
		// A box spanning 1 to 5 (posX 1, dimX 4) ends up spanning -5 to -1.
		posX = -(dimX + posX);
	}
}
