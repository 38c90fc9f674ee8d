/*
 * Exposes two dorm endpoints used around password reset. checkIdentity hands a name and ID number
 * to the student bed service and wraps the Long it returns. resetPassword compares the given user
 * ID with the logged-in user before forwarding the ID and password to the user client. Both
 * dependencies are injected through the Lombok-generated constructor.
 */
package com.drarara.dormStay.api;

import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 住宿服务移动端接口
 *
 */

@RestController
@RequestMapping("/v1/api/dorm/resetPassword")
@Api(value = "住宿服务移动端接口", tags = "app 住宿服务移动端接口")
@AllArgsConstructor
public class ApiResetPasswordController extends BladeController {
	private static final Logger log = LoggerFactory.getLogger(ApiResetPasswordController.class);
	private IStudentbedService studentbedService;

	private IUserClient userClient;

	@GetMapping("/checkIdentity")
	@PreAuth("permissionAll()")
	public R<Long> checkIdentity(String xgName, String idNo){
		// The service result is wrapped with R.data as is, null included; neither parameter is
		// checked here.
		return R.data(studentbedService.checkIdentity(xgName,idNo));
	}

	@PostMapping("/resetPassword")
	@PreAuth("permissionAll()")
	public R resetPassword(String userId, String password){
		// The token's user ID is converted to a string for comparison, so "42" matches user 42; a
		// blank or absent userId skips this check and is forwarded unchanged.
		if (StringUtil.isNotBlank(userId) && !userId.equals(String.valueOf(AuthUtil.getUserId()))) {
			return R.fail("只能重置本人密码");
		}
		// The client's R result, success or failure, goes back to the caller without change.
		return userClient.resetDormPassWord(userId,password);
	}
}
