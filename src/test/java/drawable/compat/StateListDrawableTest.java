/*
 * Checks the state-list drawable and its wrapper: the first entry whose state set matches the
 * current state is drawn, at the list's bounds. Entries are added straight to a StateListState,
 * and wildcard entries go last so they only catch states that no earlier entry matched. A second
 * test nests one list inside another. It checks that a state change inside the chosen child is
 * reported, and that a drawable made from the constant state picks the same child.
 */
package drawable.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateListDrawableTest {

    /** Records the bounds it was last drawn at. */
    static class Child extends ColorDrawable {
        /**
         * Null until drawn; the first test resets it to null to prove that a later draw skipped
         * this child.
         */
        Rect drawnAt;

        @Override
        public void draw(Canvas canvas) {
            // Copied because getBounds returns the drawable's own rect, which later setBounds
            // calls would change.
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
        // With no state set, the eleven checked entries and the pressed entry all fail to match,
        // so the wildcard child is drawn.
        assertEquals(new Rect(0, 0, 20, 10), other.drawnAt);

        // Pressed plus enabled matches the pressed entry at index 11, which comes before the
        // wildcard.
        wrapper.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        wrapper.draw(new Canvas());
        assertEquals(new Rect(0, 0, 20, 10), pressed.drawnAt);
        other.drawnAt = null;
        wrapper.draw(new Canvas());
        assertNull(other.drawnAt);

        // true means the visibility changed, and the wrapper passes the change on to the list it
        // wraps.
        assertTrue(wrapper.setVisible(false, false));
        assertFalse(wrapper.getWrapped().isVisible()); // the wrapped list is hidden too
    }

    @Test
    public void nestedSelectorFollowsTheStateAndACopyPicksTheSameChild() {
        Child enabled = new Child();
        StateListDrawable.StateListState inner = new StateListDrawable.StateListState(null, null, null);
        inner.addStateSet(new int[]{android.R.attr.state_enabled}, enabled);
        inner.addStateSet(StateSet.WILD_CARD, new Child());
        StateListDrawable.StateListState outer = new StateListDrawable.StateListState(null, null, null);
        outer.addStateSet(new int[]{android.R.attr.state_pressed}, new StateListDrawable(inner, null));
        outer.addStateSet(StateSet.WILD_CARD, new Child());
        StateListDrawable list = new StateListDrawable(outer, null);
        list.setBounds(0, 0, 20, 10);
        int[] enabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};

        // Pressed alone picks the nested list, which falls through to its own wildcard child
        // because enabled is missing.
        list.setState(new int[]{android.R.attr.state_pressed});
        // The outer list keeps the same child, but the nested list switches to its enabled child,
        // and setState still reports a change.
        assertTrue(list.setState(enabledPressed)); // the same child, whose own state changed
        list.draw(new Canvas());
        assertEquals(new Rect(0, 0, 20, 10), enabled.drawnAt);

        Drawable copy = list.getConstantState().newDrawable();
        copy.setBounds(0, 0, 30, 10);
        copy.setState(enabledPressed);
        copy.draw(new Canvas());
        // The width of 30 shows that the copy drew the very same enabled Child instance, at the
        // copy's own bounds.
        assertEquals(new Rect(0, 0, 30, 10), enabled.drawnAt);
    }
}
