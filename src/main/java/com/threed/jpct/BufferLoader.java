package com.threed.jpct;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Default loader whose methods all throw a NullPointerException through "throw null", so a usable
 * loader has to override every one of them.
 */
public class BufferLoader {

	ByteBuffer readBuffer(String fileName) {
		// Just a dummy that should never be called here
		throw null;
	}

	<T extends Buffer> T loadBuffer(StoreCache cache, Class<T> cl, String fileName) {
		// Just a dummy that should never be called here
		throw null;
	}

	boolean hasExtension(String ext) {
		// Just a dummy that should never be called here
		throw null;
	}

	boolean loadInto(ByteBuffer target, String fileName) {
		// Just a dummy that should never be called here
		throw null;
	}

	boolean isAvailable() {
		// Just a dummy that should never be called here
		throw null;
	}

	boolean checkTexture(Texture texture) {
		// Just a dummy that should never be called here
		throw null;
	}

}
