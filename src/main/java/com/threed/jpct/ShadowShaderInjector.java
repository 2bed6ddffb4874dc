/*
 * Rewrites a GLSL vertex and fragment shader pair by splicing in shadow code loaded from resource
 * files, producing a new shader with default shadow uniforms. getModifiedShader is the entry
 * point. It looks up or builds the rewritten program in a per-mode map keyed by shader id, with a
 * one-entry shortcut for the last id asked for, and calls createModifiedShader on a miss. The
 * static mode field picks which variant of the fragment code is spliced in and which extra
 * uniforms are set. Splicing works by text search for "void main" and the brace that follows it,
 * so it depends on how the sources are laid out.
 */
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class ShadowShaderInjector {

	/**
	 * Holds one map per mode value from 0 to 3, each created on first use. A map links a shader id
	 * to the result of createModifiedShader, which may be the same shader when injection was
	 * refused, so refusals are cached too.
	 */
	private static Map<Integer, ShaderProgram>[] shaderCache = new Map[4];
	private static int mode = 0;
	/**
	 * Records the last id looked up and its result; -999 means none yet.
	 */
	private static int cachedKey = -999;
	private static ShaderProgram cachedShader = null;

	/**
	 * The shadow snippets are loaded once, when the class initializes. Each Pre snippet is placed
	 * before main, and each Post snippet at the start of the main body.
	 */
	private static String shadowVertexPreSource = ShaderProgram.getLoader().loadText(
			"/shadowVertexPre.src");
	private static String shadowVertexPostSource = ShaderProgram.getLoader().loadText(
			"/shadowVertexPost.src");
	private static String shadowFragmentPreSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPre.src");
	private static String shadowFragmentPostSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPost.src");
	private static String shadowFragmentPostTex0Source = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostTex0.src");

	private static String shadowFragmentPreEFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPreEF.src");
	private static String shadowFragmentPostEFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostEF.src");
	private static String shadowFragmentPostTex0EFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostTex0EF.src");

	private static String shadowFragmentPrePCFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPrePCF.src");
	private static String shadowFragmentPostPCFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostPCF.src");
	private static String shadowFragmentPostTex0PCFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostTex0PCF.src");

	private static String shadowFragmentPrePCFEFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPrePCFEF.src");
	private static String shadowFragmentPostPCFEFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostPCFEF.src");
	private static String shadowFragmentPostTex0PCFEFSource = ShaderProgram.getLoader().loadText(
			"/shadowFragmentPostTex0PCFEF.src");

	static ShaderProgram getModifiedShader(ShaderProgram shader) {
		Map<Integer, ShaderProgram> cache = shaderCache[mode];
		if (cache == null) {
			cache = new HashMap<Integer, ShaderProgram>();
			shaderCache[mode] = cache;
		}
		// Depth shaders are returned unchanged and marked as injected before any cache lookup.
		if (shader.isDepthShader()) {
			shader.shadowInjected = true;
			return shader;
		}
		int key = shader.id;
		if (key == cachedKey && cachedShader != null) {
			if (Logger.isDebugEnabled()) {
				Logger.log("Modified shader already created, returning cached instance!");
			}
			return cachedShader;
		}
		Integer li = IntegerCache.box(key);
		ShaderProgram modShader = cache.get(li);
		if (modShader == null) {
			Logger.log("No modified shader found, trying to create one...");
			modShader = createModifiedShader(shader);
			// prepare is called only on a newly built program; a returned original is cached as it
			// is.
			if (modShader != shader) {
				modShader.prepare();
				Logger.log("Modified shader created for mode " + mode
						+ ", id is: " + modShader.id + "/" + shader.id);
			}
			cache.put(li, modShader);
		} else {
			if (Logger.isDebugEnabled()) {
				Logger.log("Modified shader already created, returning cached instance!");
			}
		}
		cachedKey = key;
		cachedShader = modShader;
		return modShader;
	}

	/**
	 * Returns the original shader whenever injection is refused or a splice point is missing.
	 * Otherwise it returns a new program whose sources contain the spliced code.
	 */
	public static ShaderProgram createModifiedShader(ShaderProgram shader) {
		if (shader.shadowInjected) {
			Logger.log(
					"This shader has already been modified by the GLSLShadowInjector!",
					2);
			return shader;
		}
		if (shader.isDepthShader()) {
			shader.shadowInjected = true;
			Logger
					.log(
							"This shader is marked as a depth shader. It won't be modified!",
							2);
			return shader;
		}
		String vertexSource = shader.vertexSource;
		String fragmentSource = shader.fragmentSource;

		// The precision change only reaches the result if injection goes on, since every refusal
		// returns the untouched shader.
		fragmentSource = useHighpPrecision(fragmentSource);
		vertexSource = useHighpPrecision(vertexSource);

		// The output of this method starts with the ignore hint (see below), so passing a
		// rewritten shader in again returns it unchanged.
		if (vertexSource.startsWith("//hint:ignore")
				|| vertexSource.startsWith("//hint: ignore")
				|| vertexSource.contains("shadowModelViewMatrix")) {
			// Flagged as not to modify or already containing the shadow code
			Logger.log("Shader is flagged as not to modify, returning unmodifed instance!",
					2);
			return shader;
		}

		String vertexShaderSource = vertexSource;
		String fragmentShaderSource = fragmentSource;

		int m1p = vertexShaderSource.indexOf("void main");
		if (m1p == -1) {
			Logger
					.log("Unable to inject shadow code into vertex shader, 'void main' not found!",
							1);
			return shader;
		}

		vertexShaderSource = vertexShaderSource.substring(0, m1p)
				+ shadowVertexPreSource + vertexShaderSource.substring(m1p);

		// The index is recomputed because the insertion shifted positions; the first '{' after
		// "void main" is taken as the start of the body.
		m1p = vertexShaderSource.indexOf('{', vertexShaderSource
				.indexOf("void main"));
		if (m1p == -1) {
			Logger
					.log("Unable to inject shadow code into vertex shader, start of main body not found!",
							1);
			return shader;
		}

		// The snippet is placed right after the brace, so the post snippet runs before the
		// shader's own main code.
		vertexShaderSource = vertexShaderSource.substring(0, m1p + 1)
				+ shadowVertexPostSource + vertexShaderSource.substring(m1p + 1);
		vertexShaderSource = removeHintBlock(vertexShaderSource);
		if (Logger.isDebugEnabled()) {
			Logger.log("Modified vertex shader source: " + vertexShaderSource, 3);
		}

		int m2p = fragmentShaderSource.indexOf("void main");
		if (m2p == -1) {
			Logger
					.log("Unable to inject shadow code into fragment shader, 'void main' not found!",
							1);
			return shader;
		}

		// Renames apply from main onward, and text before main keeps the original names. replace
		// works on plain text, so any longer identifier containing these words changes too.
		fragmentShaderSource = fragmentShaderSource.substring(0, m2p)
				+ fragmentShaderSource.substring(m2p).replace("textureCount",
						"_textureCountShadow").replace("vertexColor",
						"_vertexColorShadow");

		// Mode 0, or any value other than 1 to 3, uses the default snippet.
		String toInject = shadowFragmentPreSource;
		if (mode == 1) {
			toInject = shadowFragmentPreEFSource;
		} else if (mode == 2) {
			toInject = shadowFragmentPrePCFSource;
		} else if (mode == 3) {
			toInject = shadowFragmentPrePCFEFSource;
		}
		fragmentShaderSource = fragmentShaderSource.substring(0, m2p)
				+ toInject + fragmentShaderSource.substring(m2p);

		m2p = fragmentShaderSource.indexOf('{', fragmentShaderSource
				.indexOf("void main"));
		if (m2p == -1) {
			Logger
					.log("Unable to inject shadow code into fragment shader, start of main body not found!",
							1);
			return shader;
		}

		toInject = shadowFragmentPostSource;
		// tc0 is true when "_textureCountShadow" occurs nowhere in the spliced source; it selects
		// the Tex0 variant of the post snippet.
		boolean tc0 = fragmentShaderSource.indexOf("_textureCountShadow") == -1;

		if (mode == 1) {
			toInject = shadowFragmentPostEFSource;
			if (tc0) {
				toInject = shadowFragmentPostTex0EFSource;
			}
		} else if (mode == 2) {
			toInject = shadowFragmentPostPCFSource;
			if (tc0) {
				toInject = shadowFragmentPostTex0PCFSource;
			}
		} else if (mode == 3) {
			toInject = shadowFragmentPostPCFEFSource;
			if (tc0) {
				toInject = shadowFragmentPostTex0PCFEFSource;
			}
		} else {
			if (tc0) {
				toInject = shadowFragmentPostTex0Source;
			}
		}

		fragmentShaderSource = fragmentShaderSource.substring(0, m2p + 1)
				+ toInject + fragmentShaderSource.substring(m2p + 1);

		fragmentShaderSource = removeHintBlock(fragmentShaderSource);
		if (Logger.isDebugEnabled()) {
			Logger.log("Modified fragment shader source: " + fragmentShaderSource, 3);
		}

		// Prefixing the ignore hint makes a second pass over this output return it unchanged. The
		// shadow uniforms get defaults: zero planes, new Matrix instances, a zero ambient color
		// and lights disabled.
		ShaderProgram out = new ShaderProgram("//hint:ignore\n"
				+ vertexShaderSource, fragmentShaderSource);
		out.setUniform("shadowNearPlane", 0F);
		out.setUniform("shadowFarPlane", 0F);
		out.setUniform("shadowModelViewMatrix", new Matrix());
		out.setUniform("shadowProjectionMatrix", new Matrix());
		out.setUniform("shadowAmbientColor", new float[4]);
		out.setUniform("shadowDisableLights", 1);

		// Modes 1 and 3 add the edge range uniform, and modes 2 and 3 add the filter and map size
		// uniforms.
		if (mode == 1 || mode == 3) {
			out.setUniform("shadowEgdeRange", 0.1F);
		}

		if (mode == 2 || mode == 3) {
			out.setUniform("shadowFilterSize", 1F);
			out.setUniform("shadowMapSize", 512F);
		}

		out.shadowInjected = true;
		return out;
	}

	/**
	 * Replaces every "precision mediump" with highp, unless GL_FRAGMENT_PRECISION_HIGH appears
	 * anywhere in the code.
	 */
	private static String useHighpPrecision(String code) {
		if (code.indexOf("GL_FRAGMENT_PRECISION_HIGH") == -1) {
			code = code.replace("precision mediump", "precision highp");
		}
		return code;
	}

	/**
	 * Cuts from the first start marker up to, but not including, the first end marker, so the end
	 * marker line remains. Nothing changes if either marker is missing or they are out of order.
	 */
	private static String removeHintBlock(String code) {
		int is = code.indexOf("//hint:remove-start");
		int ie = code.indexOf("//hint:remove-end");
		if (is != -1 && ie != -1 && is < ie) {
			code = code.substring(0, is) + code.substring(ie);
		}
		return code;
	}

}
