// Stand-in for the framework's org.springblade.core.api.crypto.annotation.crypto.ApiCrypto (not in any published
// SpringBlade version): marks a controller whose @ApiDecryptAes parameters / @ApiEncryptAes answers are AES-handled
// (org.springblade.core.stub.crypto.ApiCryptoConfiguration).
package org.springblade.core.api.crypto.annotation.crypto;

import java.lang.annotation.*;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiCrypto {
}
