// Stands in for io.realm.annotations.PrimaryKey (Realm Java): the in-memory store in stubs/io/realm
// reads it at run time, so it is kept at RUNTIME retention.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies a stored object: insertOrUpdate replaces the stored object with
 * the same value, insert refuses a second one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
