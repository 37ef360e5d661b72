package solteren.android.base;

/**
 * Base class that implements the Presenter interface and provides a base implementation for
 * onAttach() and onDetach(). It keeps a reference to the attached view in mView, which
 * children classes can access directly.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V mView;

    @Override
    public void onAttach(V mvpView) {
        // mView is null before the first onAttach and again after onDetach, so subclasses must
        // check it before calling into the view.
        mView = mvpView;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

}
