/*
 * Declares how a mesh handle is set up from a mesh, applied, updated and destroyed.
 */
package com.threed.jpct;

public interface MeshHandle {

	public void apply();

	public void destroy();

	public boolean init(Mesh mesh, boolean forceReUpload);
	
	public void updateMesh();

}
