/*
 * Serves mobile endpoints for civilized-dormitory applications, each a GET that delegates to the
 * injected ICivilizedService and wraps its result in R.data. Two handlers resolve the student from
 * the signed-in user through SecureUtil, while detail reads whatever id the request supplies.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.vo.CivilizedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文明宿舍  API接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/civilized")
@Api(value = "文明宿舍移动端接口", tags = "app 住宿服务移动端接口")
@PreAuth("permissionAll()")
public class ApiCivilizedController extends BladeController {
	private static final Logger log = LoggerFactory.getLogger(ApiCivilizedController.class);
	/**
	 * Set by the Lombok-generated constructor, which Spring uses for injection.
	 */
	private ICivilizedService civilizedService;

	@ApiLog(value = "获取我的宿舍详细信息")
	@GetMapping(value = "/getMyRoom")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取我的宿舍详细信息", notes = "")
	public R<CivilizedVO> getMyRoom() {
		// Takes the room lookup key from the current user via SecureUtil, so no parameter from the
		// request is used.
		return R.data(civilizedService.getMyRoom(SecureUtil.getUserId()));
	}

	@ApiLog(value = "检验学生是否可以申请文明宿舍")
	@GetMapping(value = "/checkRoom")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "检验学生是否可以申请文明宿舍", notes = "")
	public R checkRoom() {
		// The eligibility check runs for the current user id only and accepts nothing from the
		// request.
		return R.data(civilizedService.checkRoom(SecureUtil.getUserId()));
	}

	@ApiLog(value = "详情 文明宿舍申请管理")
	@GetMapping(value = "/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "")
	public R<CivilizedVO> detail(Long id) {
		// Looks up an application by the id request parameter; unlike the other two handlers it
		// does not involve the logged-in user.
		return R.data(civilizedService.detail(id));
	}
}
