package device;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the phone: Robolectric hosts the activity, and this plays the part of its graphics
 * device. GLSurfaceView's own GL thread cannot run under Robolectric, so this creates the surface
 * at the given size for libGDX's AndroidGraphics and draws a frame on each call to frame().
 * Touches and keys go to the graphics view as the phone would send them.
 */
public class Device<A extends AndroidApplication> {
	public final ActivityController<A> controller;
	public final A activity;
	private final AndroidGraphics graphics;
	private final GL10 gl;

	public Device(Class<A> activityClass, int width, int height) {
		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, configs, 1, new int[1]);
		graphics = (AndroidGraphics) Gdx.graphics;
		gl = (GL10) egl.eglGetCurrentContext().getGL();
		graphics.onSurfaceCreated(gl, configs[0]);
		resize(width, height);
	}

	public void frame() {
		graphics.onDrawFrame(gl);
	}

	public void resize(int width, int height) {
		graphics.onSurfaceChanged(gl, width, height);
	}

	/** A finger down and up at (x, y) in screen pixels, y down; the next frame hands them on. */
	public void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		View view = graphics.getView();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A key pressed and released, such as KeyEvent.KEYCODE_BACK. */
	public void key(int keyCode) {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Runs a lifecycle step, such as the activity's pause, that waits for the GL thread to take it:
	 * while the calling thread waits, this device draws frames on its own thread.
	 */
	public void whileWaited(Runnable step) throws InterruptedException {
		final Thread caller = Thread.currentThread();
		final AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				Thread.State state = caller.getState();
				if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
					frame();
				}
				Thread.yield();
			}
		});
		glThread.start();
		try {
			step.run();
		} finally {
			done.set(true);
			glThread.join();
		}
	}
}
