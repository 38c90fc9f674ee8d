// Stand-in for the framework's org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes (not in any published
// SpringBlade version): the annotated parameter (or the request body of the annotated method) arrives AES-encrypted
// and Base64-encoded and is decrypted before binding (org.springblade.core.api.crypto.ApiCryptoConfiguration).
package org.springblade.core.api.crypto.annotation.decrypt;

import java.lang.annotation.*;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiDecryptAes {
}
