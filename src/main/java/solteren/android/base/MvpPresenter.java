package solteren.android.base;

/**
 * Base interface that any class that wants to act as a presenter in the MVP (Model View Presenter)
 * setup must implement. This interface specifies the basic contract between the presenter and the
 * view.
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * Hands the presenter its view; BasePresenter keeps this reference until onDetach.
     */
    void onAttach(V mvpView);

    /**
     * After this call the presenter must not touch the view it was given.
     */
    void onDetach();
}
