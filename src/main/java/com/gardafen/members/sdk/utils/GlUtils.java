package com.gardafen.members.sdk.utils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * OpenGL ES 2.0 helpers of the GL views: shader compiling, program linking and texture setup.
 * Each method must run on a thread with a current EGL context.
 */
public final class GlUtils {

    private GlUtils() {
    }

    public static int compileVertexShader(String source) {
        return compileShader(GLES20.GL_VERTEX_SHADER, source);
    }

    public static int compileFragmentShader(String source) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, source);
    }

    /** Compiles a shader; 0 when it does not compile (the error is logged). */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.error(GlUtils.class, "shader compile error: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links a vertex and a fragment shader into a program; 0 when linking fails (logged). */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.error(GlUtils.class, "program link error: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Creates an external (SurfaceTexture) texture bound on the given texture unit, with linear
     * filtering and clamped edges; 0 when no texture could be made.
     */
    public static int createExternalTexture(int textureUnit) {
        int[] textures = new int[1];
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] == 0) {
            return 0;
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /** The smallest power of two that is at least value (1 for values below 2). */
    public static int nextPowerOfTwo(int value) {
        int power = 1;
        while (power < value) {
            power <<= 1;
        }
        return power;
    }
}
