/*
 * Abstract base combining BaseAdapter with Filterable; it declares no members of its own.
 */
package ui.adapter;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class FilterableAdapter extends BaseAdapter implements Filterable {
}
