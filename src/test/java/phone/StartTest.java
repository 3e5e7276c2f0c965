package phone;

import static org.junit.Assert.assertTrue;

import app.ui.menu.MenuGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsOnTheMenu() {
        Phone phone = Phone.start();
        Stage shown = (Stage) Gdx.input.getInputProcessor();
        assertTrue(shown.getActors().select(actor -> actor instanceof MenuGroup).iterator().hasNext());
        // Pauses, stops and destroys the activity, first waiting for the GL thread's pause work.
        phone.finish();
    }
}
