/*
 * Answers every EGL call with one fixed display, context, surface and config, and reports success
 * without any native driver.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the phone's native EGL driver: one display, one context and one config, RGB565
 * with a 16-bit depth buffer that renders OpenGL ES 2.0, which libGDX's config chooser accepts.
 */
public class EGLImpl implements EGL10 {
	private static final EGLDisplay DISPLAY = new EGLDisplayImpl(1);
	private static final EGLContext CONTEXT = new EGLContextImpl(1);
	private static final EGLSurface SURFACE = new EGLSurfaceImpl(1);
	private static final EGLConfig CONFIG = new EGLConfig() {};
	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		switch (attribute) {
		case EGL_RED_SIZE: case EGL_BLUE_SIZE: value[0] = 5; return true;
		case EGL_GREEN_SIZE: value[0] = 6; return true;
		case EGL_DEPTH_SIZE: value[0] = 16; return true;
		case EGL_ALPHA_SIZE: case EGL_STENCIL_SIZE: case EGL_SAMPLES: case EGL_SAMPLE_BUFFERS: value[0] = 0; return true;
		case EGL_RENDERABLE_TYPE: value[0] = EGL_OPENGL_ES2_BIT; return true;
		default: return false;
		}
	}

	@Override
	public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
		// The attribute list is ignored, unlike real EGL, which returns only the configs that
		// match it; here the one config always comes back.
		return eglGetConfigs(display, configs, configSize, numConfig);
	}

	@Override
	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
		if (configs != null && configSize > 0) configs[0] = CONFIG;
		numConfig[0] = 1;
		return true;
	}

	@Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return DISPLAY; }
	@Override public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
	@Override public EGLContext eglGetCurrentContext() { return CONTEXT; }
	@Override public EGLSurface eglGetCurrentSurface(int readdraw) { return SURFACE; }
	@Override public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (majorMinor != null) { majorMinor[0] = 1; majorMinor[1] = 4; }
		return true;
	}
	@Override public boolean eglTerminate(EGLDisplay display) { return true; }
	@Override public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) { return CONTEXT; }
	@Override public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
	@Override public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object win, int[] attribs) { return SURFACE; }
	@Override public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) { return SURFACE; }
	@Override public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) { return SURFACE; }
	@Override public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
	@Override public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
	@Override public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }
	@Override public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }
	/**
	 * Every query string is empty here, whereas real EGL returns the vendor, version and extension
	 * strings.
	 */
	@Override public String eglQueryString(EGLDisplay display, int name) { return ""; }
	@Override public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
	@Override public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }
	@Override public boolean eglReleaseThread() { return true; }
	@Override public boolean eglWaitGL() { return true; }
	@Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
	/**
	 * This always reports success, even after a query that returned false.
	 */
	@Override public int eglGetError() { return EGL_SUCCESS; }
}
