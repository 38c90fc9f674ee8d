/*
 * Serves every h5 attendance call through one POST route. The command parameter picks a service
 * class via ReflectEnum and also names the method to run on that class's Spring bean, which
 * receives the raw request body and the command. An unknown command, or a class without a matching
 * method, yields an E110 error body encrypted with AESUtils.
 */
package com.drarara.webservice.controller;

import com.drarara.webservice.dto.h5.BaseReturn;
import com.drarara.webservice.enums.ErrorCode;
import com.drarara.webservice.enums.ReflectEnum;
import com.drarara.webservice.util.AESUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * h5 考勤接口入口：按方法名经 ReflectEnum 找到服务，调用同名方法(参数 JSON, 方法名)，返回其加密结果
 */
@RestController
@RequestMapping("/webservice")
@Api(value = "h5考勤接口", tags = "h5考勤接口")
public class WebServiceController {

	@PostMapping("/invoke")
	@ApiOperation(value = "调用接口", notes = "传入方法名 command 与 JSON 参数")
	public String invoke(@RequestParam("command") String command, @RequestBody String param) throws Throwable {
		Class cls = ReflectEnum.getServiceName(command);
		Method method = null;
		if (cls != null) {
			try {
				// getMethod finds only public methods, inherited ones included, whose parameters
				// are exactly (Object, String); an overload taking (String, String) would not
				// match and falls into the E110 branch.
				method = cls.getMethod(command, Object.class, String.class);
			} catch (NoSuchMethodException e) {
				method = null;
			}
		}
		if (method == null) {
			BaseReturn baseReturn = new BaseReturn();
			baseReturn.setCode(Integer.valueOf(ErrorCode.E110.getCode()));
			baseReturn.setMsg(ErrorCode.E110.getState() + ":" + command);
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		try {
			// Runs on the bean the Spring context holds for the class; the result must be a String
			// or the cast throws ClassCastException.
			return (String) method.invoke(SpringUtil.getBean(cls), param, command);
		} catch (InvocationTargetException e) {
			// Unwraps the exception the service method threw, so handlers see its own type rather
			// than the reflection wrapper.
			throw e.getTargetException();
		}
	}

}
