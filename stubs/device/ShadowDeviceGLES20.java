package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the phone's GPU driver behind GLES20. Robolectric answers the status queries only
 * in their int[] form; libGDX asks with IntBuffer and reads the version and extension strings.
 * Every other GL call does nothing.
 */
@Implements(GLES20.class)
public class ShadowDeviceGLES20 extends ShadowGLES20 {

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 device stand-in" : "";
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		int[] value = new int[1];
		glGetShaderiv(shader, pname, value, 0);
		params.put(params.position(), value[0]);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		int[] value = new int[1];
		glGetProgramiv(program, pname, value, 0);
		params.put(params.position(), value[0]);
	}

	@Implementation
	protected static void glGetIntegerv(int pname, IntBuffer params) {
		params.put(params.position(), 0);
	}
}
