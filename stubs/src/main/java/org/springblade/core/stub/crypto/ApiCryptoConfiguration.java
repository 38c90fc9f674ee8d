// Stand-in for the AES handling the framework's unpublished api-crypto module applies for the annotations in
// org.springblade.core.api.crypto.annotation: a controller parameter annotated @ApiDecryptAes arrives as the
// Base64 text of its value AES-encrypted with the framework's AesUtil and setting blade.api.crypto.aes-key (32
// characters), and is decrypted before binding; the answer of a handler (or of every handler of a class) annotated
// @ApiEncryptAes is written as the Base64 text of its JSON AES-encrypted the same way, for the clients named in
// encryptFLag (the token's client_id; an empty encryptFLag: every client). @ApiCrypto only marks such controllers.
package org.springblade.core.stub.crypto;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.api.crypto.annotation.encrypt.ApiEncryptAes;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.AesUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import java.util.List;

@Configuration(proxyBeanMethods = false)
public class ApiCryptoConfiguration implements WebMvcConfigurer {

	private final String aesKey;

	public ApiCryptoConfiguration(@Value("${blade.api.crypto.aes-key:}") String aesKey) {
		this.aesKey = aesKey;
	}

	@Override
	public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
		resolvers.add(new DecryptAesArgumentResolver(aesKey));
	}

	/**
	 * decrypts the request parameter named like the @ApiDecryptAes method parameter and converts it to its type
	 */
	static class DecryptAesArgumentResolver implements HandlerMethodArgumentResolver {

		private final String aesKey;

		DecryptAesArgumentResolver(String aesKey) {
			this.aesKey = aesKey;
		}

		@Override
		public boolean supportsParameter(MethodParameter parameter) {
			return parameter.hasParameterAnnotation(ApiDecryptAes.class);
		}

		@Override
		public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
									  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
			String name = parameter.getParameterName();
			String value = name == null ? null : webRequest.getParameter(name);
			String plain = null;
			if (StringUtil.isNotBlank(value)) {
				// a '+' of the Base64 text sent unencoded in a query string arrives as a space
				plain = AesUtil.decryptFormBase64ToString(value.replace(' ', '+').trim(), aesKey);
			}
			if (binderFactory == null) {
				return plain;
			}
			WebDataBinder binder = binderFactory.createBinder(webRequest, null, name);
			return binder.convertIfNecessary(plain, parameter.getParameterType(), parameter);
		}
	}

	/**
	 * encrypts the answers of @ApiEncryptAes handlers
	 */
	@RestControllerAdvice
	public static class EncryptAesResponseAdvice implements ResponseBodyAdvice<Object> {

		private final String aesKey;
		private final ObjectMapper objectMapper;

		public EncryptAesResponseAdvice(@Value("${blade.api.crypto.aes-key:}") String aesKey, ObjectMapper objectMapper) {
			this.aesKey = aesKey;
			this.objectMapper = objectMapper;
		}

		@Override
		public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
			return annotation(returnType) != null;
		}

		@Override
		public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
									  Class<? extends HttpMessageConverter<?>> selectedConverterType,
									  ServerHttpRequest request, ServerHttpResponse response) {
			ApiEncryptAes encrypt = annotation(returnType);
			if (body == null || encrypt == null) {
				return body;
			}
			String flag = encrypt.encryptFLag();
			if (StringUtil.isNotBlank(flag) && !Func.toStrList(flag).contains(SecureUtil.getClientId())) {
				return body;
			}
			try {
				String json = body instanceof String ? (String) body : objectMapper.writeValueAsString(body);
				return AesUtil.encryptToBase64(json, aesKey);
			} catch (Exception e) {
				throw new IllegalStateException("answer could not be encrypted", e);
			}
		}

		private static ApiEncryptAes annotation(MethodParameter returnType) {
			ApiEncryptAes onMethod = AnnotatedElementUtils.findMergedAnnotation(returnType.getMethod(), ApiEncryptAes.class);
			return onMethod != null ? onMethod
				: AnnotatedElementUtils.findMergedAnnotation(returnType.getContainingClass(), ApiEncryptAes.class);
		}
	}
}
