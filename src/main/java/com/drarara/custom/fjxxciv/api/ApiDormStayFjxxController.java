/*
 * Serves a mobile GET endpoint that returns the student-bed view objects the student-bed service
 * finds for a room at a given discipline time, wrapped in the framework's R response.
 */
package com.drarara.custom.fjxxciv.api;

import cn.hutool.core.util.StrUtil;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 住宿 控制器
 *
 */
@RestController
@ApiCrypto
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/stay")
@Api(value = "住宿服务移动端接口", tags = "app 住宿服务移动端接口")
public class ApiDormStayFjxxController extends BladeController {
	private static final Logger log = LoggerFactory.getLogger(ApiDormStayFjxxController.class);

	private IStudentbedService studentbedService;

	/**
	 * 房间下所有住宿学生
	 */
	@GetMapping("/queryStuDetail")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<List<StudentbedVO>> queryStuDetail(Long roomId, String disciplineTime) {
		// Only disciplineTime is checked: null, empty or whitespace-only values fail with a
		// message before the service is called, while roomId is passed on as given, possibly null.
		if (StrUtil.isBlank(disciplineTime)) {
			return R.fail("参数不能为空");
		}
		// The service's list is returned unchanged inside a success response.
		return R.data(studentbedService.queryStuDetail(roomId, disciplineTime));
	}

}
