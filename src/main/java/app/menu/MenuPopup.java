package app.menu;

/**
 * Popup contract: register a presenter callback and request dismissal.
 */
public interface MenuPopup {

    /**
     * Sets the presenter callback.
     *
     * @param callback The callback that will be notified.
     */
    public void setCallback(MenuPresenter.Callback callback);

    /**
     * Initiates a dismiss of the menu popup.
     */
    public void dismiss();
}
