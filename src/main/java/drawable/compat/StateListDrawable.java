/*
 * Picks one child drawable to show from the current view state: each child is stored with a state
 * set, and on every state change the first child whose set matches is selected, falling back to
 * the wildcard entry. StateListState holds the state sets in an array parallel to the container's
 * children and grows it with them. That array is shared between drawables made from one state
 * until mutate gives a drawable its own copies. Children must be added through addStateSet so both
 * arrays keep the same index.
 */
package drawable.compat;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

@SuppressLint("RestrictedAPI")
class StateListDrawable extends DrawableContainer {
    private StateListState stateListState;
    private boolean mutated;

    /**
     * Wraps a new state built from the given one, which shares that state's stateSets array, then
     * selects the child for the current state at once.
     */
    StateListDrawable(StateListState stateListState, Resources res) {
        super();

        setConstantState(new StateListState(stateListState, this, res));
        onStateChange(getState());
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // A theme can change the children, so the child for the current state is picked again.
        onStateChange(getState());
    }

    @Override
    void setConstantState(DrawableContainerState state) {
        super.setConstantState(state);
        // Keeps the typed reference only for a StateListState; any other state leaves the old
        // reference in place.
        if (state instanceof StateListState) {
            stateListState = (StateListState) state;
        }
    }

    @Override
    StateListState newConstantState() {
        return new StateListState(stateListState, this, null);
    }

    int[] getStateFromAttributes(AttributeSet attrs) {
        // Collects the state attributes; a false value is stored as the negated resource id.
        final int numAttrs = attrs.getAttributeCount();
        // Sized for every attribute; skipped ones leave unused slots that trimStateSet cuts off.
        // Example: state_pressed=true, state_enabled=false and drawable give [pressed, -enabled]
        // with j = 2.
        int[] states = new int[numAttrs];
        int j = 0;
        for (int i = 0; i < numAttrs; i++) {
            final int stateResId = attrs.getAttributeNameResource(i);
            switch (stateResId) {
                // Attributes with no resource id, and the id and drawable attributes, are not
                // states and are skipped.
                case 0:
                case android.R.attr.id:
                case android.R.attr.drawable:
                    break;
                default:
                    states[j++] = attrs.getAttributeBooleanValue(i, false)
                            ? stateResId : -stateResId;
            }
        }
        return StateSet.trimStateSet(states, j);
    }

    @Override
    public Drawable mutate() {
        // Runs at most once per drawable, and only when the container's own mutate returned this,
        // so the state sets are cloned at most once.
        if (!mutated && super.mutate() == this) {
            stateListState.mutateConstantState();
            mutated = true;
        }
        return this;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        final boolean changed = super.onStateChange(stateSet);

        // The first matching child wins, so a catch-all entry must be added after the specific
        // ones or it hides them.
        int idx = stateListState.findStateIndex(stateSet);
        if (idx < 0) {
            // Nothing matched, so the entry whose state set matches the wildcard is used, if one
            // exists.
            idx = stateListState.findStateIndex(StateSet.WILD_CARD);
        }

        // True when the selected child changed or when the container reported its own change.
        return selectDrawable(idx) || changed;
    }

    /**
     * Creates a drawable that uses the given state object as it is.
     */
    StateListDrawable(StateListState state) {
        super();
        if (state != null) {
            setConstantState(state);
        }
    }

    @Override
    public boolean isStateful() {
        // Always true, since the child shown depends on the state.
        return true;
    }

    static class StateListState extends DrawableContainerState {
        /**
         * Entry i is the state set of child i.
         */
        int[][] stateSets;

        StateListState(StateListState orig, StateListDrawable owner,
                       Resources res) {
            super(orig, owner, res);

            if (orig != null) {
                // The array itself is shared, not copied, until mutateConstantState replaces it.
                stateSets = orig.stateSets;
            } else {
                // A fresh state starts with one slot for each child the container can hold.
                stateSets = new int[getCapacity()][];
            }
        }

        int findStateIndex(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                // Returns -1 when no child's set matches.
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StateListDrawable(this, null);
        }

        @Override
        public void growArray(int oldSize, int newSize) {
            super.growArray(oldSize, newSize);
            // Keeps stateSets as long as the children arrays; the first oldSize entries carry
            // over.
            final int[][] newStateSets = new int[newSize][];
            System.arraycopy(stateSets, 0, newStateSets, 0, oldSize);
            stateSets = newStateSets;
        }

        @Override
        void mutateConstantState() {
            final int[][] thisStateSets = stateSets;
            final int[][] newStateSets = new int[thisStateSets.length][];
            // Each inner array is cloned, so changes after mutate do not reach drawables still
            // sharing the old sets; null slots stay null.
            for (int i = thisStateSets.length - 1; i >= 0; i--) {
                newStateSets[i] = thisStateSets[i] != null
                        ? thisStateSets[i].clone() : null;
            }
            stateSets = newStateSets;
        }

        int addStateSet(int[] stateSet, Drawable drawable) {
            // addChild decides the index, and the state set is stored at that same index so
            // findStateIndex pairs them.
            final int pos = addChild(drawable);
            stateSets[pos] = stateSet;
            return pos;
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateListDrawable(this, res);
        }
    }
}
