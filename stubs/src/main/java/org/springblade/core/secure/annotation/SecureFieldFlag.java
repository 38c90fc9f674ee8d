// Stand-in for the framework's org.springblade.core.secure.annotation.SecureFieldFlag (not in any published
// SpringBlade version): marks a field holding sensitive personal data (phone, id card number).
package org.springblade.core.secure.annotation;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SecureFieldFlag {
}
