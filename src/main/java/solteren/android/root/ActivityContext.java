/*
 * Runtime-retained injection qualifier that tells apart bindings sharing one type.
 */
package solteren.android.root;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ActivityContext {
}
