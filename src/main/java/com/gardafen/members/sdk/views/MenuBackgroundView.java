/*
 * Shows a blurred copy, faded towards white, of whatever a caller draws into an offscreen canvas,
 * and renders it with OpenGL ES 2.0 on a thread of its own. When TextureView hands over its
 * SurfaceTexture, the view starts RenderThread. That thread builds an EGL window surface on it,
 * plus a second input SurfaceTexture that callers fill through lockRenderCanvas and unlockCanvas.
 * Unlocks, resizes, translation changes and stop requests all interrupt the thread's sleep, so it
 * draws one more frame. A frame copies fresh input into a mipmapped power-of-two texture,
 * downscales it, blurs it in two passes that ping-pong between two textures, and draws the result
 * to the window mixed towards white. The UI thread sets width, height, sizeChanged, textureDirty,
 * stopped, alpha and downscale, and the render thread reads them on its next frame.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.gardafen.members.sdk.utils.GlUtils;
import com.gardafen.members.sdk.utils.Log;
import com.gardafen.members.sdk.utils.RenderPasses;
import com.gardafen.members.sdk.utils.TextureView.TextureListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Acts as its own SurfaceTextureListener, so the render thread's lifetime follows the window
 * texture: it starts on available, is rebuilt on resize and stops on destroy.
 */
public final class MenuBackgroundView extends TextureView implements TextureView.SurfaceTextureListener, com.gardafen.members.sdk.utils.TextureView {

    /**
     * Holds the canvas between lockRenderCanvas and unlockCanvas, and is null whenever no lock is
     * open.
     */
    private Canvas canvas;

    /**
     * Null until the first onSurfaceTextureAvailable. After a stop it still holds the stopped
     * thread, which is how isStopped can report true.
     */
    private RenderThread renderThread;
    /**
     * Read by the render thread each frame until it has been called once. The callback therefore
     * runs on the render thread, not the UI thread.
     */
    public TextureListener readyListener;

    /**
     * Maps the horizontal offset fraction to 0..1 as 1 - (1 - t)^2.3, so the effect changes
     * fastest near t = 0.
     */
    private Interpolator interpolator = new DecelerateInterpolator(1.15f);

    // Divisor applied to the frame size before blurring; larger means a stronger blur.
    private float downscale = 4.0f;
    /**
     * Weight of the blurred image against white in the final pass. The render thread reads it
     * every frame; setTranslationX keeps it between 0.05 and 1.
     */
    float alpha = 1.0f;

    /**
     * Owns every EGL and GL object. It draws one frame per wake-up and then sleeps until
     * interrupted. All GL calls happen on this thread, because only it has the context current.
     */
    private static class RenderThread extends Thread {

        /**
         * Set by the UI thread together with new width and height. The next drawFrame rebuilds the
         * size-dependent resources and clears it. While it is true, lockRenderCanvas and
         * unlockCanvas refuse to touch the input surface.
         */
        public boolean sizeChanged;

        /**
         * Provides per-blurLevel arrays of two-pass blur programs and their locations. It is built
         * from the shared vertex shader and the current size, and is replaced on every resize.
         */
        RenderPasses renderPasses;
        /**
         * Ping-pong targets of frameWidth x frameHeight, bound to texture units 2 and 3; A ends
         * each frame holding the fully blurred image.
         */
        int blurTextureA;
        int blurTextureB;

        private EGL10 egl;

        private EGLDisplay eglDisplay;

        private EGLSurface eglSurface;

        private EGLContext eglContext;

        private EGLConfig eglConfig;

        /**
         * Wraps externalTexture. Canvas posts land here and become visible to GL only after
         * updateTexImage.
         */
        private SurfaceTexture inputSurfaceTexture;

        /**
         * Canvas target handed out by lockRenderCanvas. It is null before createInputSurface
         * succeeds and after releaseSurfaces.
         */
        private Surface inputSurface;

        private int vertexShader;

        /**
         * A single framebuffer object, re-pointed at a different colour texture before each
         * offscreen pass.
         */
        private int framebuffer;

        /**
         * External OES texture behind inputSurfaceTexture, created on unit 0 and sampled only by
         * the fade and edge programs.
         */
        private int externalTexture;

        /**
         * Power-of-two, mipmapped copy of the input on unit 1, with the frame centred and its
         * edges extended outward.
         */
        private int sourceTexture;

        private MenuBackgroundView view;

        /**
         * The TextureView's own SurfaceTexture, used as the EGL window. destroyEgl releases it,
         * which matches onSurfaceTextureDestroyed returning false.
         */
        private SurfaceTexture windowTexture;

        /**
         * Size of sourceTexture, as returned by GlUtils.nextPowerOfTwo for width and height.
         */
        int textureWidth;

        int textureHeight;

        /**
         * The view's width and height rounded up to the next even number, for example 1080 x 1921
         * becomes 1080 x 1922. This is the size of both blur textures.
         */
        int frameWidth;

        int frameHeight;

        /**
         * Set after each posted canvas and once before the first frame. It tells drawFrame to
         * latch the new image and redo the copy into sourceTexture; otherwise only the blur passes
         * rerun.
         */
        private boolean textureDirty;
        private final FloatBuffer quadVertexBuffer;
        private final FloatBuffer quadTexCoordBuffer;
        private final FloatBuffer flipTexCoordBuffer;
        int copyProgram;
        int copyPositionLoc;
        int copyTexCoordLoc;
        int copyImageLoc;

        /**
         * Twelve floats rewritten twice per frame: first with the frame's area inside
         * sourceTexture, then with the blurred area inside the blur textures. Later passes read
         * whichever set was written last.
         */
        FloatBuffer dynamicTexCoordBuffer;

        /**
         * Ends the render loop after the current frame. It is set by EGL failures, a failed swap
         * or makeCurrent, and onSurfaceTextureDestroyed.
         */
        boolean stopped;
        /**
         * Two triangles' texture coordinates covering the whole 0..1 range, matching quadVertices
         * corner for corner.
         */
        float[] quadTexCoords;

        /**
         * View size in pixels, written by the UI thread before start and on each resize, and read
         * by the render thread when it creates resources.
         */
        private int width;

        private int height;

        int fadeProgram;
        private int fadePositionLoc;
        int fadeTexCoordLoc;
        int fadeImageLoc;
        /**
         * Full-screen quad in clip space as two triangles, six vertices of x, y, drawn by every
         * glDrawArrays(…, 0, 6) call here.
         */
        float[] quadVertices;
        int finalProgram;
        int finalTexCoordLoc;
        int finalImageLoc;
        int finalAlphaLoc;
        /**
         * Same quad with v flipped (bottom vertices read v = 1), so the copy from the input
         * texture comes out upside down relative to quadTexCoords.
         */
        float[] flipTexCoords;
        /**
         * Reset on resize so a listener hears again once the new input surface exists.
         */
        private boolean notifiedReady;
        int vOffsetLoc;
        int hOffsetLoc;

        private int vEdgeProgram;

        private int hEdgeProgram;

        private int vBlurProgram;
        int vBlurPositionLoc;
        int vBlurTexCoordLoc;
        int vBlurImageLoc;
        int vBlurOffsetLoc;

        private int hBlurProgram;
        int hBlurPositionLoc;
        int hBlurTexCoordLoc;
        int hBlurImageLoc;
        int hBlurOffsetLoc;

        /**
         * Index into RenderPasses' program and location arrays, fixed at 3.
         */
        int blurLevel = 3;

        /**
         * Releases the input Surface before its SurfaceTexture and then nulls both, so a second
         * call does nothing.
         */
        public void releaseSurfaces() {
            if (this.inputSurface != null) {
                this.inputSurface.release();
            }
            if (this.inputSurfaceTexture != null) {
                this.inputSurfaceTexture.release();
            }
            this.inputSurface = null;
            this.inputSurfaceTexture = null;
        }

        /**
         * Runs on the UI thread, so it only fills CPU-side buffers; GL objects are created later
         * in run.
         */
        RenderThread(MenuBackgroundView view, SurfaceTexture surfaceTexture) {
            this.quadVertices = new float[]{-1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f};
            this.quadTexCoords = new float[]{0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f};
            this.flipTexCoords = new float[]{0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f};
            // Direct buffers in native byte order, four bytes per float, because
            // glVertexAttribPointer reads client memory through them.
            this.quadVertexBuffer = ByteBuffer.allocateDirect(this.quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.quadTexCoordBuffer = ByteBuffer.allocateDirect(this.quadTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.flipTexCoordBuffer = ByteBuffer.allocateDirect(this.flipTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.dynamicTexCoordBuffer = ByteBuffer.allocateDirect(this.quadTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.windowTexture = surfaceTexture;
            this.view = view;
            // Each put leaves the position at the end, so it is reset to 0 for GL to read from the
            // first float. dynamicTexCoordBuffer is filled later, per frame.
            this.quadVertexBuffer.put(this.quadVertices);
            ((Buffer) this.quadVertexBuffer).position(0);
            this.quadTexCoordBuffer.put(this.quadTexCoords);
            ((Buffer) this.quadTexCoordBuffer).position(0);
            this.flipTexCoordBuffer.put(this.flipTexCoords);
            ((Buffer) this.flipTexCoordBuffer).position(0);
        }

        /**
         * Rebinds only when the current context or surface differs from this thread's. If the
         * rebind fails, the loop ends after the current frame, because the rest of drawFrame still
         * runs.
         */
        private void makeCurrent() {
            if (!this.eglContext.equals(this.egl.eglGetCurrentContext()) || !this.eglSurface.equals(this.egl.eglGetCurrentSurface(12377))) {
                if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                    this.stopped = true;
                }
            }
        }

        /**
         * Any error code other than 12288 is logged in hex, hides the view and stops the loop.
         */
        private void checkEglError() {
            int error = this.egl.eglGetError();
            if (error != 12288) {
                Log.error(this, "EGL error = 0x" + Integer.toHexString(error));
                hideView();
                this.stopped = true;
            }
        }

        /**
         * Visibility may only change on the UI thread, so the change is posted. If the view is
         * detached, getHandler returns null and nothing happens.
         */
        private void hideView() {
            Handler handler = this.view.getHandler();
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RenderThread.this.view.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Each failure logs, hides the view and sets stopped, but the later steps still run. A bad
         * native window logs and returns early without setting stopped.
         */
        private void initEgl() {
            this.egl = (EGL10) EGLContext.getEGL();
            this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (this.eglDisplay == EGL10.EGL_NO_DISPLAY) {
                Log.error(this, "eglGetDisplay failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                hideView();
                this.stopped = true;
            }
            int[] version = new int[2];
            if (!this.egl.eglInitialize(this.eglDisplay, version)) {
                Log.error(this, "eglInitialize failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                hideView();
                this.stopped = true;
            }
            this.eglConfig = chooseConfig();
            if (this.eglConfig == null) {
                Log.error(this, "eglConfig not initialized");
                hideView();
                this.stopped = true;
            }
            // The context attributes passed here ask for a context without sharing; see
            // createEglContext.
            this.eglContext = createEglContext(this.egl, this.eglDisplay, this.eglConfig);
            this.eglSurface = this.egl.eglCreateWindowSurface(this.eglDisplay, this.eglConfig, this.windowTexture, null);
            if (this.eglSurface == null || this.eglSurface == EGL10.EGL_NO_SURFACE) {
                int error = this.egl.eglGetError();
                if (error == 12299) {
                    Log.error(this, "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                    return;
                }
                Log.error(this, "createWindowSurface failed " + GLUtils.getEGLErrorString(error));
                hideView();
                this.stopped = true;
            }
            if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                Log.error(this, "eglMakeCurrent failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                hideView();
                this.stopped = true;
            }
            this.eglContext.getGL();
        }

        /**
         * A fixed attribute list handed to eglChooseConfig; a new array is made on every call.
         */
        private int[] eglConfigAttributes() {
            return new int[]{12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12326, 0, 12344};
        }

        /**
         * Creates a context that shares no objects with any other context. It is package-visible
         * rather than private.
         */
        EGLContext createEglContext(EGL10 egl2, EGLDisplay eglDisplay, EGLConfig eglConfig) {
            return egl2.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, 12344});
        }

        /**
         * Unbinds the context before destroying it and the surface, then terminates the display.
         * The window texture is released last, since the listener returned false and left that to
         * this thread.
         */
        private void destroyEgl() {
            releaseSurfaces();
            this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
            this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
            this.egl.eglTerminate(this.eglDisplay);
            this.windowTexture.release();
        }

        /**
         * Asks for at most one matching config. It returns null both when the call fails and when
         * nothing matches.
         */
        private EGLConfig chooseConfig() {
            int[] iArr = new int[1];
            EGLConfig[] eGLConfigs = new EGLConfig[1];
            if (!this.egl.eglChooseConfig(this.eglDisplay, eglConfigAttributes(), eGLConfigs, 1, iArr)) {
                Log.error(this, "eglChooseConfig failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
            } else if (iArr[0] > 0) {
                return eGLConfigs[0];
            }
            return null;
        }

        /**
         * Everything GL-related must happen after initEgl makes the context current on this
         * thread. Resources are created once, then drawFrame repeats until stopped, and EGL is
         * torn down on the same thread.
         */
        @Override
        public void run() {
            Thread.currentThread().setName("td__MenuBackgroundRenderer");
            initEgl();
            // The input surface comes before the textures, so callers can start drawing while the
            // GL objects are still being set up.
            createInputSurface();
            createTextures();
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            this.framebuffer = framebuffers[0];
            // The vertex shader handle is kept because RenderPasses links its blur programs
            // against it, both here and on every resize.
            this.vertexShader = createPrograms();
            this.renderPasses = new RenderPasses(this.vertexShader, this.width, this.height, this.blurLevel);
            // Forces the first frame to latch and copy whatever the input surface holds.
            this.textureDirty = true;
            while (!this.stopped) {
                drawFrame();
            }
            destroyEgl();
        }

        /**
         * Draws one complete frame and then blocks in sleep. The order of passes matters because
         * each pass reads the texture the previous one wrote, through the units fixed in
         * createTextures: 1 is source, 2 is blurTextureA, 3 is blurTextureB.
         */
        private void drawFrame() {
            makeCurrent();
            // Deletes the four size-dependent textures and this level's two blur programs, then
            // rebuilds them for the new width and height. The shared vertex shader, framebuffer
            // and copy programs survive.
            if (this.sizeChanged) {
                releaseSurfaces();
                GLES20.glDeleteTextures(4, new int[]{this.externalTexture, this.sourceTexture, this.blurTextureA, this.blurTextureB}, 0);
                GLES20.glDeleteProgram(this.renderPasses.firstPrograms[this.blurLevel]);
                GLES20.glDeleteProgram(this.renderPasses.secondPrograms[this.blurLevel]);
                this.renderPasses = new RenderPasses(this.vertexShader, this.width, this.height, this.blurLevel);
                createInputSurface();
                createTextures();
                this.sizeChanged = false;
                this.notifiedReady = false;
            }
            // The flag is set only when a listener exists. A listener registered after the first
            // frames is still called on the next frame.
            if (!this.notifiedReady) {
                TextureListener listener = this.view.readyListener;
                if (listener != null) {
                    listener.onTextureViewReady();
                    this.notifiedReady = true;
                }
            }
            // The flag is cleared before latching, so a post that arrives during the copy sets it
            // again and causes another copy.
            if (this.textureDirty) {
                this.textureDirty = false;
                try {
                    synchronized (this) {
                        // Runs under the thread's monitor. Any exception is swallowed, and the
                        // copy below still runs with whatever image the texture last held.
                        this.inputSurfaceTexture.updateTexImage();
                    }
                } catch (Exception e) {
                }
                copyInputToTexture();
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.sourceTexture);
            GLES20.glUseProgram(this.copyProgram);
            // Texture coordinates of the frame area centred in the power-of-two source texture
            float frameScaleX = ((float) this.frameWidth) / this.textureWidth;
            float frameScaleY = ((float) this.frameHeight) / this.textureHeight;
            // Example: a frame 1080 wide in a 2048-wide texture gives frameScaleX = 0.527 and
            // frameLeft = 0.236, the left edge of the centred frame.
            float frameLeft = (1.0f - frameScaleX) / 2.0f;
            float frameRight = 1.0f - frameLeft;
            float frameBottom = (1.0f - frameScaleY) / 2.0f;
            float frameTop = 1.0f - frameBottom;
            float[] frameCoords = {frameLeft, frameBottom, frameRight, frameTop, frameLeft, frameTop, frameLeft, frameBottom, frameRight, frameBottom, frameRight, frameTop};
            ((Buffer) this.dynamicTexCoordBuffer).clear();
            this.dynamicTexCoordBuffer.put(frameCoords);
            ((Buffer) this.dynamicTexCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(this.copyTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.dynamicTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.copyTexCoordLoc);
            GLES20.glUniform1i(this.copyImageLoc, 1);
            // Example: with downscale 4 and a 1080 x 1922 frame, w = round(270) = 270 and h =
            // round(480.5) = 481, which becomes 482 once made even.
            int w = Math.round(((float) this.frameWidth) / this.view.downscale);
            int h = Math.round(((float) this.frameHeight) / this.view.downscale);
            if ((w & 1) != 0) {
                w++;
            }
            if ((h & 1) != 0) {
                h++;
            }
            // Centres the downscaled area: with the numbers above, x = (1080 - 270) / 2 = 405 and
            // y = (1922 - 482) / 2 = 720. The even w and h keep both halves whole.
            int x = (this.frameWidth - w) / 2;
            int y = (this.frameHeight - h) / 2;
            // Downscaled copy of the source into the centre of blurTextureA
            GLES20.glViewport(x, y, w, h);
            GLES20.glVertexAttribPointer(this.copyPositionLoc, 2, GLES20.GL_FLOAT, false, 0, this.quadVertexBuffer);
            GLES20.glEnableVertexAttribArray(this.copyPositionLoc);
            // glClear ignores the viewport and clears the whole of blurTextureA to white, because
            // the scissor test is off at this point.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.blurTextureA, 0);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Sampling sourceTexture with mipmaps at this reduced size gives an averaged downscale
            // rather than isolated texels.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // Repeat the top and bottom edge rows outside the downscaled area
            float halfTexelY = (1.0f / ((float) this.textureHeight)) / 2.0f;
            // Equals y. The edge passes below fill the rows between 0 and the downscaled area and,
            // above it, the matching height.
            int dy = (this.frameHeight - h) / 2;
            GLES20.glUseProgram(this.vBlurProgram);
            GLES20.glUniform1i(this.vBlurImageLoc, 1);
            GLES20.glVertexAttribPointer(this.vBlurPositionLoc, 2, GLES20.GL_FLOAT, false, 0, this.quadVertexBuffer);
            GLES20.glEnableVertexAttribArray(this.vBlurPositionLoc);
            GLES20.glVertexAttribPointer(this.vBlurTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.dynamicTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.vBlurTexCoordLoc);
            // The viewport spans the whole gap below the area, but the scissor keeps only the five
            // rows touching it. Every row there reads the same sourceTexture row, frameBottom
            // nudged half a texel outward.
            GLES20.glViewport(x, 0, w, dy);
            GLES20.glUniform1f(this.vBlurOffsetLoc, frameBottom - halfTexelY);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(x, dy - 5, w, 5);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // Mirror of the pass below: it starts at frameHeight - dy = y + h and keeps five rows,
            // reading the top frame row.
            GLES20.glViewport(x, this.frameHeight - dy, w, dy);
            GLES20.glUniform1f(this.vBlurOffsetLoc, frameTop + halfTexelY);
            GLES20.glScissor(x, this.frameHeight - dy, w, 5);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            // First blur pass: blurTextureA -> blurTextureB
            GLES20.glUseProgram(this.renderPasses.firstPrograms[this.blurLevel]);
            GLES20.glUniform1i(this.renderPasses.firstImageLocs[this.blurLevel], 2);
            GLES20.glVertexAttribPointer(this.renderPasses.firstPositionLocs[this.blurLevel], 2, GLES20.GL_FLOAT, false, 0, this.quadVertexBuffer);
            GLES20.glEnableVertexAttribArray(this.renderPasses.firstPositionLocs[this.blurLevel]);
            // Maps the downscaled area inside the frame-sized blur textures. Example: 270 / 1080 =
            // 0.25, so blurLeft = 0.375 and blurRight = 0.625.
            float blurScaleX = ((float) w) / this.frameWidth;
            float blurScaleY = ((float) h) / this.frameHeight;
            float blurLeft = (1.0f - blurScaleX) / 2.0f;
            float blurRight = 1.0f - blurLeft;
            float blurBottom = (1.0f - blurScaleY) / 2.0f;
            float blurTop = 1.0f - blurBottom;
            float[] blurCoords = {blurLeft, blurBottom, blurRight, blurTop, blurLeft, blurTop, blurLeft, blurBottom, blurRight, blurBottom, blurRight, blurTop};
            ((Buffer) this.dynamicTexCoordBuffer).clear();
            this.dynamicTexCoordBuffer.put(blurCoords);
            ((Buffer) this.dynamicTexCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(this.renderPasses.firstTexCoordLocs[this.blurLevel], 2, GLES20.GL_FLOAT, false, 0, this.dynamicTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.renderPasses.firstTexCoordLocs[this.blurLevel]);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.blurTextureB, 0);
            // Draws into blurTextureB, leaving blurTextureA on unit 2 intact for the column pass
            // that follows.
            GLES20.glViewport(x, y, w, h);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // Repeat the left and right edge columns outside the blurred area
            float halfTexelX = (1.0f / ((float) this.frameWidth)) / 2.0f;
            GLES20.glUseProgram(this.hBlurProgram);
            GLES20.glUniform1i(this.hBlurImageLoc, 2);
            GLES20.glVertexAttribPointer(this.hBlurPositionLoc, 2, GLES20.GL_FLOAT, false, 0, this.quadVertexBuffer);
            GLES20.glEnableVertexAttribArray(this.hBlurPositionLoc);
            GLES20.glVertexAttribPointer(this.hBlurTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.dynamicTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.hBlurTexCoordLoc);
            // Reads from unit 2, the unblurred downscaled copy in A, at its leftmost column. The
            // scissor keeps the five columns just left of x. The texture coordinates now hold
            // blurCoords, so rows line up with the area.
            GLES20.glViewport(0, y, x, h);
            GLES20.glUniform1f(this.hBlurOffsetLoc, blurLeft + halfTexelX);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(x - 5, y, 5, h);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // With the earlier numbers, right = 405 + 270 = 675, the first column past the area.
            int right = x + w;
            GLES20.glViewport(right, y, x, h);
            GLES20.glUniform1f(this.hBlurOffsetLoc, blurRight - halfTexelX);
            GLES20.glScissor(right, y, 5, h);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            // Second blur pass: blurTextureB -> blurTextureA, plus one-pixel borders
            GLES20.glUseProgram(this.renderPasses.secondPrograms[this.blurLevel]);
            GLES20.glUniform1i(this.renderPasses.secondImageLocs[this.blurLevel], 3);
            GLES20.glVertexAttribPointer(this.renderPasses.secondPositionLocs[this.blurLevel], 2, GLES20.GL_FLOAT, false, 0, this.quadVertexBuffer);
            GLES20.glEnableVertexAttribArray(this.renderPasses.secondPositionLocs[this.blurLevel]);
            GLES20.glVertexAttribPointer(this.renderPasses.secondTexCoordLocs[this.blurLevel], 2, GLES20.GL_FLOAT, false, 0, this.dynamicTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.renderPasses.secondTexCoordLocs[this.blurLevel]);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.blurTextureA, 0);
            GLES20.glViewport(x, y, w, h);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            // Stretching the viewport one pixel upward and scissoring to row y + h copies the
            // area's top row one pixel outward. The next three draws do the same below, left and
            // right, by shifting or stretching the viewport one pixel.
            GLES20.glViewport(x, y, w, h + 1);
            GLES20.glScissor(x, y + h, w, 1);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // These borders give the final pass's linear filtering a blurred neighbour at the
            // area's edge instead of the white clear colour.
            int below = y - 1;
            GLES20.glViewport(x, below, w, h);
            GLES20.glScissor(x, below, w, 1);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            int left = x - 1;
            GLES20.glViewport(left, y, w, h);
            GLES20.glScissor(left, y, 1, h);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            GLES20.glViewport(x, y, w + 1, h);
            GLES20.glScissor(right, y, 1, h);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            // Final pass to the window surface, mixed towards white by alpha
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(this.finalProgram);
            // The final pass reuses blurCoords, so only the blurred area of blurTextureA is
            // stretched over the whole window.
            GLES20.glVertexAttribPointer(this.finalTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.dynamicTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.finalTexCoordLoc);
            GLES20.glViewport(0, 0, this.width, this.height);
            GLES20.glUniform1i(this.finalImageLoc, 2);
            // Read at draw time. A value of 0.05 gives mostly white, and 1 gives the blurred image
            // unchanged.
            GLES20.glUniform1f(this.finalAlphaLoc, this.view.alpha);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // A failed swap ends the loop after this frame. checkEglError then reports any pending
            // EGL error.
            if (!this.egl.eglSwapBuffers(this.eglDisplay, this.eglSurface)) {
                this.stopped = true;
            }
            checkEglError();
            // Sleeps until interrupted by a new frame, a resize or a stop request.
            try {
                // An interrupt that arrives while the frame is drawing sets the thread's
                // interrupted flag. This sleep then throws at once, so the request still causes
                // one more frame.
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e2) {
            }
        }

        /**
         * Releases any previous input surface first, so on a resize callers never lock a Surface
         * sized for the old dimensions.
         */
        void createInputSurface() {
            releaseSurfaces();
            this.externalTexture = GlUtils.createExternalTexture(GLES20.GL_TEXTURE0);
            // If the handle is 0 or negative, no Surface is made, and lockRenderCanvas keeps
            // returning null.
            if (this.externalTexture > 0) {
                this.inputSurfaceTexture = new SurfaceTexture(this.externalTexture);
                // Canvas buffers match the view's current width and height; copyInputToTexture
                // relies on this when it computes half-texel offsets.
                this.inputSurfaceTexture.setDefaultBufferSize(this.width, this.height);
                this.inputSurface = new Surface(this.inputSurfaceTexture);
            }
        }

        /**
         * Links the fixed programs from one shared vertex shader and caches their attribute and
         * uniform locations. The programs are: external-texture copy (fade), sampler2D copy
         * (copy), white-mix output (final), and four programs that sample one fixed row or column.
         * Returns the vertex shader for RenderPasses.
         */
        private int createPrograms() {
            int vertShader = GlUtils.compileVertexShader("attribute vec4 a_Position;\nattribute vec2 a_TextureCoordinates;\nvarying vec2 v_UV;\n\nvoid main()\n{\n    v_UV = a_TextureCoordinates;\n    gl_Position = a_Position;\n}");
            int fragExt = GlUtils.compileFragmentShader("#extension GL_OES_EGL_image_external : require\n\nprecision highp float;\n\nuniform samplerExternalOES u_Image;\nvarying vec2 v_UV;\nvoid main()\n{\n    vec4 c = texture2D(u_Image, v_UV);\n    gl_FragColor = vec4(c.rgb, 1.0);\n}");
            int fragFade = GlUtils.compileFragmentShader("precision highp float;\n\nuniform sampler2D u_Image;\nvarying vec2 v_UV;\nuniform float u_alpha;\nvoid main()\n{\n    vec4 c = texture2D(u_Image, v_UV);\n    vec4 color = vec4(c.rgb, 1.0);\n    gl_FragColor = mix(vec4(1.0, 1.0, 1.0, 1.0), color, u_alpha);\n}");
            this.fadeProgram = GlUtils.linkProgram(vertShader, fragExt);
            this.finalProgram = GlUtils.linkProgram(vertShader, fragFade);
            // The returned position location is discarded; only the texture coordinate, image and
            // alpha locations of finalProgram are kept.
            GLES20.glGetAttribLocation(this.finalProgram, "a_Position");
            this.finalTexCoordLoc = GLES20.glGetAttribLocation(this.finalProgram, "a_TextureCoordinates");
            this.finalImageLoc = GLES20.glGetUniformLocation(this.finalProgram, "u_Image");
            this.finalAlphaLoc = GLES20.glGetUniformLocation(this.finalProgram, "u_alpha");
            this.fadePositionLoc = GLES20.glGetAttribLocation(this.fadeProgram, "a_Position");
            this.fadeTexCoordLoc = GLES20.glGetAttribLocation(this.fadeProgram, "a_TextureCoordinates");
            this.fadeImageLoc = GLES20.glGetUniformLocation(this.fadeProgram, "u_Image");
            this.copyProgram = GlUtils.linkProgram(vertShader, GlUtils.compileFragmentShader("precision highp float;\n\nuniform sampler2D u_Image;\nvarying vec2 v_UV;\nvoid main()\n{\n    vec4 c = texture2D(u_Image, v_UV);\n    gl_FragColor = vec4(c.rgb, 1.0);\n}"));
            this.copyImageLoc = GLES20.glGetUniformLocation(this.copyProgram, "u_Image");
            this.copyPositionLoc = GLES20.glGetAttribLocation(this.copyProgram, "a_Position");
            this.copyTexCoordLoc = GLES20.glGetAttribLocation(this.copyProgram, "a_TextureCoordinates");
            // Like the copy, but every fragment reads row u_readpos (the vertical variant) or
            // column u_readpos (the horizontal variant). This smears one edge of the frame
            // outward. These two read the external texture.
            this.vEdgeProgram = GlUtils.linkProgram(vertShader, GlUtils.compileFragmentShader("#extension GL_OES_EGL_image_external : require\n\nprecision highp float;\n\nuniform samplerExternalOES u_Image;\nvarying vec2 v_UV;\nuniform float u_readpos;\nvoid main()\n{\n    vec2 coords = vec2(v_UV.x, u_readpos);\n    vec4 c = texture2D(u_Image, coords);\n    gl_FragColor = vec4(c.rgb, 1.0);\n}"));
            this.vOffsetLoc = GLES20.glGetUniformLocation(this.vEdgeProgram, "u_readpos");
            this.hEdgeProgram = GlUtils.linkProgram(vertShader, GlUtils.compileFragmentShader("#extension GL_OES_EGL_image_external : require\n\nprecision highp float;\n\nuniform samplerExternalOES u_Image;\nvarying vec2 v_UV;\nuniform float u_readpos;\nvoid main()\n{\n    vec2 coords = vec2(u_readpos, v_UV.y);\n    vec4 c = texture2D(u_Image, coords);\n    gl_FragColor = vec4(c.rgb, 1.0);\n}"));
            this.hOffsetLoc = GLES20.glGetUniformLocation(this.hEdgeProgram, "u_readpos");
            // Sampler2D versions of the same row and column smear, used in drawFrame on the
            // downscaled image.
            this.vBlurProgram = GlUtils.linkProgram(vertShader, GlUtils.compileFragmentShader("precision highp float;\n\nuniform sampler2D u_Image;\nvarying vec2 v_UV;\nuniform float u_readpos;\nvoid main()\n{\n    vec2 coords = vec2(v_UV.x, u_readpos);\n    vec4 c = texture2D(u_Image, coords);\n    gl_FragColor = vec4(c.rgb, 1.0);\n}"));
            this.vBlurPositionLoc = GLES20.glGetAttribLocation(this.vBlurProgram, "a_Position");
            this.vBlurTexCoordLoc = GLES20.glGetAttribLocation(this.vBlurProgram, "a_TextureCoordinates");
            this.vBlurImageLoc = GLES20.glGetUniformLocation(this.vBlurProgram, "u_Image");
            this.vBlurOffsetLoc = GLES20.glGetUniformLocation(this.vBlurProgram, "u_readpos");
            this.hBlurProgram = GlUtils.linkProgram(vertShader, GlUtils.compileFragmentShader("precision highp float;\n\nuniform sampler2D u_Image;\nvarying vec2 v_UV;\nuniform float u_readpos;\nvoid main()\n{\n    vec2 coords = vec2(u_readpos, v_UV.y);\n    vec4 c = texture2D(u_Image, coords);\n    gl_FragColor = vec4(c.rgb, 1.0);\n}"));
            this.hBlurPositionLoc = GLES20.glGetAttribLocation(this.hBlurProgram, "a_Position");
            this.hBlurTexCoordLoc = GLES20.glGetAttribLocation(this.hBlurProgram, "a_TextureCoordinates");
            this.hBlurImageLoc = GLES20.glGetUniformLocation(this.hBlurProgram, "u_Image");
            this.hBlurOffsetLoc = GLES20.glGetUniformLocation(this.hBlurProgram, "u_readpos");
            return vertShader;
        }

        /**
         * Binds source to unit 1 and the two blur textures to units 2 and 3. They stay bound
         * there, so drawFrame and copyInputToTexture select them by unit number alone.
         */
        private void createTextures() {
            int[] textures = new int[3];
            GLES20.glGenTextures(3, textures, 0);
            this.sourceTexture = textures[0];
            this.blurTextureA = textures[1];
            this.blurTextureB = textures[2];
            // GLES 2.0 only generates mipmaps for power-of-two sizes, which is why the source
            // texture is larger than the frame and the frame sits centred inside it.
            this.textureWidth = GlUtils.nextPowerOfTwo(this.width);
            this.textureHeight = GlUtils.nextPowerOfTwo(this.height);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.sourceTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, this.textureWidth, this.textureHeight, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
            // Rounded up to even here because the centring offsets divide by two; the blur
            // textures below use this size.
            this.frameWidth = this.width;
            this.frameHeight = this.height;
            if ((this.width & 1) != 0) {
                this.frameWidth = this.width + 1;
            }
            if ((this.height & 1) != 0) {
                this.frameHeight = this.height + 1;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.blurTextureA);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, this.frameWidth, this.frameHeight, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.blurTextureB);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, this.frameWidth, this.frameHeight, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
        }

        // Copies the external input texture into the centre of the mipmapped source texture and extends its edges.
        private void copyInputToTexture() {
            // Draws the external texture with the flipped coordinates into the frame-sized
            // viewport centred in sourceTexture. Everything outside the frame is first cleared to
            // white.
            GLES20.glUseProgram(this.fadeProgram);
            GLES20.glVertexAttribPointer(this.fadePositionLoc, 2, GLES20.GL_FLOAT, false, 0, this.quadVertexBuffer);
            GLES20.glEnableVertexAttribArray(this.fadePositionLoc);
            GLES20.glVertexAttribPointer(this.fadeTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.flipTexCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.fadeTexCoordLoc);
            // Both textures' sizes are even, so the offset is exact; for example (2048 - 1080) / 2
            // = 484.
            int dx = (this.textureWidth - this.frameWidth) / 2;
            int dy = (this.textureHeight - this.frameHeight) / 2;
            GLES20.glViewport(dx, dy, this.frameWidth, this.frameHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.sourceTexture, 0);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The external sampler reads unit 0. The edge programs below never set their sampler,
            // so it keeps the default value 0 and reads the same unit.
            GLES20.glUniform1i(this.fadeImageLoc, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // Makes unit 1, where sourceTexture is bound, active for glGenerateMipmap at the end.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            float halfTexelY = (1.0f / ((float) this.height)) / 2.0f;
            int dy2 = (this.textureHeight - this.frameHeight) / 2;
            GLES20.glUseProgram(this.vEdgeProgram);
            // Fills 10 rows below the frame with the input row at v = 1 - halfTexelY. Because of
            // the vertical flip, that is the row drawn at the frame's bottom.
            GLES20.glViewport(dx, dy2 - 10, this.frameWidth, 10);
            GLES20.glUniform1f(this.vOffsetLoc, 1.0f - halfTexelY);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // Fills 10 rows above the frame, starting at textureHeight - dy2 = dy + frameHeight,
            // from the row at v = halfTexelY.
            GLES20.glViewport(dx, this.textureHeight - dy2, this.frameWidth, 10);
            GLES20.glUniform1f(this.vOffsetLoc, halfTexelY);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            float halfTexelX = (1.0f / ((float) this.width)) / 2.0f;
            GLES20.glUseProgram(this.hEdgeProgram);
            // Ten columns on each side reuse the left and right input columns. These strips span
            // only frameHeight, so the corner squares stay white.
            GLES20.glViewport(dx - 10, dy, 10, this.frameHeight);
            GLES20.glUniform1f(this.hOffsetLoc, halfTexelX);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // Equals dx + frameWidth, the first column right of the frame.
            GLES20.glViewport(this.textureWidth - (this.textureWidth - this.frameWidth) / 2, dy, 10, this.frameHeight);
            GLES20.glUniform1f(this.hOffsetLoc, 1.0f - halfTexelX);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            // With edges extended, coarser mipmap levels near the frame border mostly average
            // frame colours rather than the white around them.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
    }

    public MenuBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rendering starts only once onSurfaceTextureAvailable delivers a texture.
        setSurfaceTextureListener(this);
    }

    /**
     * Sets the size before start, so run sees it when it creates the input surface and textures.
     */
    private void startRenderThread(SurfaceTexture texture, int width, int height) {
        this.renderThread = new RenderThread(this, texture);
        if (this.renderThread != null) {
            this.renderThread.width = width;
            this.renderThread.height = height;
        }
        this.renderThread.start();
    }

    /**
     * Always 1, with no scaling between the view and the input surface it hands out.
     */
    @Override
    public float getScaleDown() {
        return 1.0f;
    }

    /**
     * False before the thread exists. True once it has stopped for any reason, including after the
     * surface is destroyed.
     */
    @Override
    public boolean isStopped() {
        return this.renderThread != null && this.renderThread.stopped;
    }

    /**
     * Returns null when there is no thread or input surface yet, or while a resize is pending. A
     * lock failure logs, hides the view and also returns null. Every non-null result must be
     * passed back through unlockCanvas.
     */
    @Override
    public Canvas lockRenderCanvas() {
        this.canvas = null;
        if (!(this.renderThread == null || this.renderThread.inputSurface == null || this.renderThread.sizeChanged)) {
            try {
                this.canvas = this.renderThread.inputSurface.lockCanvas(null);
            } catch (Exception e) {
                Log.error(this, "error while rendering view to gl: " + e);
                this.renderThread.hideView();
            }
        }
        return this.canvas;
    }

    /**
     * Each call creates and starts a new thread on the given texture.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startRenderThread(surface, width, height);
    }

    /**
     * Sets stopped and wakes the thread so it leaves its loop and frees EGL. Returning false
     * leaves releasing the texture to that thread.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.renderThread != null) {
            this.renderThread.stopped = true;
            this.renderThread.interrupt();
        }
        return false;
    }

    /**
     * Only records the new size and wakes the thread; the GL rebuild happens in the next drawFrame
     * on the render thread.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (this.renderThread != null) {
            this.renderThread.width = width;
            this.renderThread.height = height;
            this.renderThread.sizeChanged = true;
            this.renderThread.interrupt();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void setOnTextureViewReadyListener(TextureListener listener) {
        this.readyListener = listener;
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        // Fraction of the view's own width by which it is shifted, in either direction.
        float offsetFraction = Math.abs(translationX / ((float) getWidth()));
        float interpolation = this.interpolator.getInterpolation(offsetFraction);
        // Example: t = 0.5 gives interpolation 1 - 0.5^2.3 ≈ 0.797, so alpha ≈ 0.807. With no
        // offset, alpha is 0.05 and the view shows almost white.
        this.alpha = (0.95f * interpolation) + 0.05f;
        float maxBlurRadius = getResources().getDisplayMetrics().density * 10.0f;
        // Falls from density × 10 + 1 at no offset to 1 at full offset. With density 3 and
        // interpolation 0.797 it is about 7.09, so the frame is divided by about 7 before
        // blurring.
        this.downscale = (maxBlurRadius - (interpolation * maxBlurRadius)) + 1.0f;
        // Redraws the existing input with the new alpha and downscale; no new canvas is needed.
        if (this.renderThread != null && !this.renderThread.stopped) {
            this.renderThread.interrupt();
        }
    }

    /**
     * The left and top arguments are not used. The canvas is posted only if a lock is open and no
     * resize is pending. The field is cleared in every case, so each lock is matched by at most
     * one post.
     */
    @Override
    public void unlockCanvas(int left, int top) {
        if (this.renderThread != null && this.canvas != null && !this.renderThread.sizeChanged) {
            this.renderThread.inputSurface.unlockCanvasAndPost(this.canvas);
            // Marks new input and wakes the thread, which latches and copies it on the next frame.
            this.renderThread.textureDirty = true;
            this.renderThread.interrupt();
        }
        this.canvas = null;
    }
}
