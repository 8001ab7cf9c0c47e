/*
 * A loaded model that can build a TblModelBase, copy itself, or give an inverted copy.
 */
package com.selvivo.heroes.client.json.model;

public interface ITblModel
{
	TblModelBase create();
	
	ITblModel copy();
	
	ITblModel inverted();
}
