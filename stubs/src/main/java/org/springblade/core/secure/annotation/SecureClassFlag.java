// Stand-in for the framework's org.springblade.core.secure.annotation.SecureClassFlag (not in any published
// SpringBlade version): marks a class holding fields flagged @SecureFieldFlag (sensitive personal data).
package org.springblade.core.secure.annotation;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface SecureClassFlag {
}
