/*
 * The app's start command on the phone stand-in: launches the app, then runs the steps of the file
 * named by -Dsteps (one a line: "tap X Y" in design coordinates, "back", "wait SECONDS"; # starts a
 * comment), printing the app's log, and ends with the activity's pause, stop and destroy.
 */
package phone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Phone phone = Phone.start();
        String steps = System.getProperty("steps");
        for (String line : steps == null ? new String[0] : Files.readAllLines(Path.of(steps)).toArray(new String[0])) {
            String[] word = line.replaceAll("#.*", "").trim().split("\\s+");
            System.out.println("> " + line);
            switch (word[0]) {
                case "tap" -> phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                case "back" -> phone.back();
                case "wait" -> phone.run(Float.parseFloat(word[1]));
                default -> { }
            }
            System.out.println("  screen: " + shown());
        }
        phone.finish();
    }

    private static String shown() {
        StringBuilder out = new StringBuilder();
        for (Actor actor : ((Stage) Gdx.input.getInputProcessor()).getActors()) {
            Class<?> type = actor.getClass().isAnonymousClass() ? actor.getClass().getSuperclass() : actor.getClass();
            out.append(out.length() > 0 ? ", " : "").append(type.getSimpleName());
            if (actor instanceof Label) {
                out.append(" \"").append(((Label) actor).getText()).append('"');
            } else if (actor instanceof Group) {
                int visible = 0;
                for (Actor child : ((Group) actor).getChildren()) {
                    visible += child.isVisible() ? 1 : 0;
                }
                out.append('[').append(visible).append(']');
            }
        }
        return out.toString();
    }
}
