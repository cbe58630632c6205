// Stand-in for androidx.annotation.RecentlyNonNull: Google's SDK jars carry it, the annotation
// library on Maven Central does not.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
