/*
 * Stand-in for the phone's OpenGL ES 2.0 driver (part of the device stand-in), registered in
 * robolectric.properties. It hands out texture, buffer, shader and program ids, reports shaders and programs as compiled and
 * linked with empty logs, and answers version strings, so that libGDX makes its SpriteBatch,
 * textures and fonts. Every other call keeps Robolectric's default (no-op); nothing is drawn.
 */
package phone;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int nextId = 1;

    private static void fill(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = nextId++;
        }
    }

    @Implementation
    protected static int glCreateShader(int type) { return nextId++; }

    @Implementation
    protected static int glCreateProgram() { return nextId++; }

    @Implementation
    protected static void glGenTextures(int n, int[] ids, int offset) { fill(n, ids, offset); }

    @Implementation
    protected static void glGenBuffers(int n, int[] ids, int offset) { fill(n, ids, offset); }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) { return ""; }

    @Implementation
    protected static String glGetProgramInfoLog(int program) { return ""; }

    @Implementation
    protected static String glGetString(int name) { return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : ""; }
}
