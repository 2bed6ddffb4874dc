/*
 * Declares a target that receives textures and an input-to-output mapping and reports whether it
 * is loaded.
 */
package com.threed.jpct;

public interface TextureTarget {

	public void addTexture(Texture texture);

	public void setMapping(int[] mapIn, int[] mapOut);
	
	public boolean isLoaded();

}
