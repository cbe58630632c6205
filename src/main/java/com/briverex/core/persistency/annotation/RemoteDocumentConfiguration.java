/*
 * A type annotation, readable at runtime, saying whether reading the remote document needs a
 * token.
 */
package com.briverex.core.persistency.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** How a remote document is read. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RemoteDocumentConfiguration {
    /**
     * It has no default, so each use must give it.
     */
    boolean readRequiresToken();
}
