package drawable.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.StateSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateListDrawableTest {

    /** Records the bounds it was last drawn at. */
    static class Child extends ColorDrawable {
        Rect drawnAt;

        @Override
        public void draw(Canvas canvas) {
            drawnAt = new Rect(getBounds());
        }
    }

    @Test
    public void wrapperDrawsTheChildOfTheCurrentState() {
        Child pressed = new Child();
        Child other = new Child();
        StateListDrawable.StateListState state = new StateListDrawable.StateListState(null, null, null);
        for (int i = 0; i < 11; i++) { // past the first capacity, so the arrays grow
            state.addStateSet(new int[]{android.R.attr.state_checked}, new ColorDrawable());
        }
        state.addStateSet(new int[]{android.R.attr.state_pressed}, pressed);
        state.addStateSet(StateSet.WILD_CARD, other);
        WrappedDrawable wrapper = new WrappedDrawable(new StateListDrawable(state, null));
        wrapper.setBounds(0, 0, 20, 10);

        wrapper.draw(new Canvas());
        assertEquals(new Rect(0, 0, 20, 10), other.drawnAt);

        wrapper.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        wrapper.draw(new Canvas());
        assertEquals(new Rect(0, 0, 20, 10), pressed.drawnAt);
        other.drawnAt = null;
        wrapper.draw(new Canvas());
        assertNull(other.drawnAt);
    }
}
