/*
 * Singleton-scoped Dagger component built from ApplicationModule that injects fields into the
 * application.
 */
package solteren.android.root;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
		modules = ApplicationModule.class
)
public interface ApplicationComponent {

	void inject(MyApplication application);

}
