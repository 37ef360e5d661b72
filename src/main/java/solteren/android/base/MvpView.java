package solteren.android.base;

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter)
 * setup must implement. Ideally this is implemented by an Activity or Fragment.
 */

public interface MvpView {

    /**
     * Called by presenters when there is nothing to display.
     */
    void showNoDataAvailable();
}
