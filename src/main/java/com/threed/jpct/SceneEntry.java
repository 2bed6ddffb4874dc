/*
 * Declares a scene entry that holds objects or object indices, a shader and a transparency, and
 * reports whether it is enabled.
 */
package com.threed.jpct;

public interface SceneEntry {

	public void setShader(ShaderProgram shader);

	public void clear();

	public void addObject(Object3D obj);

	public boolean isEnabled();

	public void setTransparency(float transparency);

	public void addObjectIndex(int objIndex);

	public void removeObjectIndex(int objIndex);

}
