// Stand-in for the framework's org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes (not in any published
// SpringBlade version): the request parameter bound to the annotated method parameter arrives AES-encrypted and
// Base64-encoded and is decrypted before binding (org.springblade.core.stub.crypto.ApiCryptoConfiguration).
package org.springblade.core.api.crypto.annotation.decrypt;

import java.lang.annotation.*;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiDecryptAes {
}
