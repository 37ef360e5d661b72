package solteren.android.root;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings of ApplicationComponent: the application it was built with.
 */
@Module
public class ApplicationModule {

	private final Application mApplication;

	public ApplicationModule(Application application) {
		mApplication = application;
	}

	@Provides
	Application provideApplication() {
		return mApplication;
	}

}
