package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's EGL context (the real one wraps a native GLImpl). Its GL answers the
 * GL10 string queries as an OpenGL ES 2.0 device and ignores every other call; drawing itself goes
 * through android.opengl.GLES20, which Robolectric shadows.
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			if (method.getName().equals("glGetString")) {
				switch ((Integer) args[0]) {
				case GL10.GL_VERSION: return "OpenGL ES 2.0 device stand-in";
				case GL10.GL_VENDOR: return "stubs";
				case GL10.GL_RENDERER: return "no renderer";
				default: return "";
				}
			}
			Class<?> type = method.getReturnType();
			return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
		});
	}
}
