package app.menu;

import android.widget.ListView;

import androidx.annotation.RestrictTo;

/**
 * Interface for a list popup window.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ListPopup {
    /**
     * Dismisses the popup window.
     */
    public void dismiss();

    /**
     * @return A {@link android.widget.ListView} instance hosted by this popup.
     */
    public ListView getListView();

    /**
     * @return {@code true} if the popup is showing, {@code false} otherwise.
     */
    public boolean isShowing();

    /**
     * Shows the popup window.
     */
    public void show();
}
