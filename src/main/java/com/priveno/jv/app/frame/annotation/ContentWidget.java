package com.priveno.jv.app.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field for injection. id is the view id; when it is 0 the id is looked up from the
 * field name. click names a public method taking a View that is called when the view is clicked.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ContentWidget {
    int id() default 0;

    String click() default "";
}
