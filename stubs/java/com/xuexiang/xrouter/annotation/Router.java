// Stand-in for XRouter (com.xuexiang:xrouter), not served: marks a service provider
// (registered in META-INF/services, as there is no annotation processor here).
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
}
