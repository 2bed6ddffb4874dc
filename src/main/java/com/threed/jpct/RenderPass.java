/*
 * Declares a pass that starts, renders into a frame buffer, reports when it is done and is
 * disposed.
 */
package com.threed.jpct;

public interface RenderPass {

	public void start();

	public void renderTo(FrameBuffer buffer);

	public boolean isDone();

	public void dispose();

}
