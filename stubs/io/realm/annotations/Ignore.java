// Stands in for io.realm.annotations.Ignore (Realm Java): the in-memory store in stubs/io/realm
// reads it at run time, so it is kept at RUNTIME retention.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that is not stored: a copy into or out of the store leaves it as the model's
 * constructor set it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
