// Stand-in for the framework's org.springblade.core.api.crypto.annotation.encrypt.ApiEncryptAes (not in any published
// SpringBlade version): the answer of the annotated method is AES-encrypted (Base64) for the clients named in
// encryptFLag, matched against the request's client (org.springblade.core.stub.crypto.ApiCryptoConfiguration).
package org.springblade.core.api.crypto.annotation.encrypt;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiEncryptAes {

	/**
	 * comma separated client ids whose answers are encrypted, e.g. "app,web"; empty: every client
	 */
	String encryptFLag() default "";
}
