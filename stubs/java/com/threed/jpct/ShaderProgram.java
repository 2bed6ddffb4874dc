package com.threed.jpct;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the jPCT-AE 3D engine's ShaderProgram (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A GLSL program's sources and uniform values; nothing is compiled.
 */
public class ShaderProgram {
    private static int nextId = 1;
    private static final Loader LOADER = new Loader();

    final int id;
    String vertexSource;
    String fragmentSource;
    boolean shadowInjected;
    private final Map<String, Object> uniforms = new HashMap<>();

    /** Reads shader source text from the class path. */
    public static class Loader {
        /** The text of a class-path resource, or "" when there is none. */
        public String loadText(String resource) {
            InputStream in = ShaderProgram.class.getResourceAsStream(resource);
            if (in == null) {
                return "";
            }
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return text;
        }
    }

    public ShaderProgram(String vertexSource, String fragmentSource) {
        synchronized (ShaderProgram.class) {
            this.id = nextId++;
        }
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    public static Loader getLoader() {
        return LOADER;
    }

    /** A depth shader renders shadow depth and is never changed by the shadow injector. */
    public boolean isDepthShader() {
        return false;
    }

    void prepare() {
    }

    public void setUniform(String name, float value) {
        uniforms.put(name, value);
    }

    public void setUniform(String name, int value) {
        uniforms.put(name, value);
    }

    public void setUniform(String name, float[] value) {
        uniforms.put(name, value.clone());
    }

    public void setUniform(String name, Matrix value) {
        uniforms.put(name, value);
    }
}
