/*
 * Marker annotation with no members, retained only in source for Java and Kotlin.
 */
package app.pubg.overlay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SkinType {
}
