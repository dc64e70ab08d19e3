package com.gardafen.members.sdk.utils;

import android.opengl.GLES20;

import java.util.Locale;

/**
 * The two passes of a separable Gaussian blur for one blur level: the first pass blurs along x,
 * the second along y. The arrays are indexed by the blur level; only the given level holds
 * programs (its owner deletes them when the size changes). Needs a current EGL context.
 */
public final class RenderPasses {

    public final int[] firstPrograms;
    public final int[] firstImageLocs;
    public final int[] firstPositionLocs;
    public final int[] firstTexCoordLocs;

    public final int[] secondPrograms;
    public final int[] secondImageLocs;
    public final int[] secondPositionLocs;
    public final int[] secondTexCoordLocs;

    /**
     * @param vertexShader the shared vertex shader (a_Position, a_TextureCoordinates, v_UV)
     * @param width  width in pixels of the texture the first pass reads
     * @param height height in pixels of the texture the second pass reads
     * @param level  blur level: the kernel reaches level texels to each side
     */
    public RenderPasses(int vertexShader, int width, int height, int level) {
        int count = level + 1;
        firstPrograms = new int[count];
        firstImageLocs = new int[count];
        firstPositionLocs = new int[count];
        firstTexCoordLocs = new int[count];
        secondPrograms = new int[count];
        secondImageLocs = new int[count];
        secondPositionLocs = new int[count];
        secondTexCoordLocs = new int[count];

        int firstShader = GlUtils.compileFragmentShader(blurShader(level, 1f / Math.max(width, 1), 0f));
        int first = GlUtils.linkProgram(vertexShader, firstShader);
        GLES20.glDeleteShader(firstShader);
        firstPrograms[level] = first;
        firstImageLocs[level] = GLES20.glGetUniformLocation(first, "u_Image");
        firstPositionLocs[level] = GLES20.glGetAttribLocation(first, "a_Position");
        firstTexCoordLocs[level] = GLES20.glGetAttribLocation(first, "a_TextureCoordinates");

        int secondShader = GlUtils.compileFragmentShader(blurShader(level, 0f, 1f / Math.max(height, 1)));
        int second = GlUtils.linkProgram(vertexShader, secondShader);
        GLES20.glDeleteShader(secondShader);
        secondPrograms[level] = second;
        secondImageLocs[level] = GLES20.glGetUniformLocation(second, "u_Image");
        secondPositionLocs[level] = GLES20.glGetAttribLocation(second, "a_Position");
        secondTexCoordLocs[level] = GLES20.glGetAttribLocation(second, "a_TextureCoordinates");
    }

    /** A fragment shader that sums 2 * radius + 1 taps, stepX/stepY apart, with Gaussian weights. */
    private static String blurShader(int radius, float stepX, float stepY) {
        float sigma = radius / 2f + 0.5f;
        float[] weights = new float[radius + 1];
        float total = 0f;
        for (int i = 0; i <= radius; i++) {
            weights[i] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            total += i == 0 ? weights[i] : 2f * weights[i];
        }
        StringBuilder source = new StringBuilder("precision highp float;\n\nuniform sampler2D u_Image;\nvarying vec2 v_UV;\nvoid main()\n{\n    vec4 sum = vec4(0.0);\n");
        for (int i = -radius; i <= radius; i++) {
            source.append(String.format(Locale.US, "    sum += texture2D(u_Image, v_UV + vec2(%.8f, %.8f)) * %.8f;\n",
                    i * stepX, i * stepY, weights[Math.abs(i)] / total));
        }
        source.append("    gl_FragColor = vec4(sum.rgb, 1.0);\n}");
        return source.toString();
    }
}
