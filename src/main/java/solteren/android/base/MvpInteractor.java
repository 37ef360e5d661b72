package solteren.android.base;

/**
 * Base interface that any class that wants to act as an Interactor in the MVP (Model View
 * Presenter) setup must implement.
 */
public interface MvpInteractor {

}
