/*
 * Endpoints under /dormStudentTemp that start student data syncs through IStudentTempService.
 * syncDormStu picks the sync path from the SYNC_DORM_SCHOOL system parameter and holds a Redis
 * lock while it runs.
 */
package com.drarara.dormStudent.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStudent.service.IStudentTempService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.redis.lock.RedisLock;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿管学生信息表（屏蔽学工） 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormStudentTemp")
@Api(value = "宿管学生信息表（屏蔽学工）", tags = "宿管学生信息表（屏蔽学工）接口")
public class StudentTempController extends BladeController {

	private IStudentTempService studentTempService;

	/**
	 * 刷新学生表信息
	 */
	@PostMapping("/syncDormStudent")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "同步学生数据-示例院校", notes = "同步学生数据")
	public R syncDormStudent() {
		studentTempService.syncDormStudent();
		return R.success("同步成功");
	}

	/**
	 * 按系统参数 SYNC_DORM_SCHOOL 选择同步方式刷新学生表信息
	 */
	@PostMapping("/syncDormStu")
	@RedisLock(value = "lock:dorm:syncDormStu")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "同步学生数据", notes = "同步学生数据")
	public R syncDormStu() {
		// Fixed tenant id, passed only to the generic sync path.
		String tenantId = "000000";
		// Value "0" runs the generic sync; "fjnu" runs the department, major, then student chain;
		// any other value, including null, syncs nothing but still returns success.
		String noRecord = SysCache.getParamByKey("SYNC_DORM_SCHOOL");
		if ("0".equals(noRecord)){
			studentTempService.syncDormStu(tenantId);
		} else if ("fjnu".equals(noRecord)) {
			// The department id gates the chain: a null id skips it, and students are synced only
			// after the major sync returns true.
			Long deptId = studentTempService.queryFjnuXhxy();
			if (deptId != null) {
				if (studentTempService.syncFjnuMajor(deptId)) {
					studentTempService.syncFjnuDormStu(deptId);
				}
			}
		}
		return R.success("同步成功");
	}

}
