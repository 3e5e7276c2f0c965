/*
 * Stand-in for the phone (the device): its screen and GL thread, under Robolectric. Robolectric
 * creates FruitApplication and MainActivity; this class then does what the phone's GL thread does
 * (surface created and changed, which runs GameApp.create(), then one onDrawFrame per frame) and
 * turns taps in the game's design coordinates into MotionEvents on the GL view.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torveren.crushfruit.activity.MainActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Phone {
    public static final float FRAME = 1 / 60f;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(),
            new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    private static Application booted;

    private final ActivityController<MainActivity> controller;
    private final AndroidGraphics graphics;

    private Phone(ActivityController<MainActivity> controller) {
        this.controller = controller;
        graphics = (AndroidGraphics) controller.get().getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, graphics.getView().getWidth(), graphics.getView().getHeight());
        frames(1);
    }

    /**
     * Launches MainActivity in FruitApplication, gives it its surface and runs one frame. The first
     * start in an application also creates the content providers of its manifest, as the phone does.
     */
    public static Phone start() {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (booted != RuntimeEnvironment.getApplication()) {
            booted = RuntimeEnvironment.getApplication();
            try {
                for (ProviderInfo provider : booted.getPackageManager()
                        .getPackageInfo(booted.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                    Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Phone(Robolectric.buildActivity(MainActivity.class).setup());
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** Runs n frames of FRAME seconds each, and the main thread's pending work after each. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            set("lastFrameTime", System.nanoTime() - (long) (FRAME * 1e9));
            graphics.onDrawFrame(GL);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void run(float seconds) {
        frames(Math.round(seconds / FRAME));
    }

    /** Touch down and up at (x, y) of the shown stage's coordinates (origin bottom left). */
    public void tap(float x, float y) {
        Vector2 screen = ((Stage) Gdx.input.getInputProcessor()).stageToScreenCoordinates(new Vector2(x, y));
        touch(MotionEvent.ACTION_DOWN, screen);
        frames(2);
        touch(MotionEvent.ACTION_UP, screen);
        frames(2);
    }

    private void touch(int action, Vector2 at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        ((View.OnTouchListener) Gdx.input).onTouch(graphics.getView(), event);
    }

    public void back() {
        controller.get().onBackPressed();
        frames(2);
    }

    /**
     * The activity leaves as when the system ends it: pause (the game saves, on the GL view's own
     * thread, which this waits for), stop, destroy.
     */
    public void finish() {
        controller.pause();
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(paused::countDown);
        try {
            paused.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        controller.stop().destroy();
    }

    private void set(String name, long value) {
        try {
            field(name).setLong(graphics, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = AndroidGraphics.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
