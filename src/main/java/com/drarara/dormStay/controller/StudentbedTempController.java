/*
 * Triggers dorm data synchronisation, choosing the path from system parameters that SysCache reads
 * on each call. Bed sync goes to one of three paths: a custom Feign service, a pull of a time
 * window followed by the smart-dorm sync, or the default service sync. Base data sync pulls
 * records from a configured number of recent minutes.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.service.IDataSyncService;
import com.drarara.dormStay.feign.CustomFeign;
import com.drarara.dormStay.service.IStudentbedTempService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学生床位安排 控制器
 **/
@RestController
@RequestMapping("/studentbedtemp")
@AllArgsConstructor
@Api(value = "", tags = "接口")
public class StudentbedTempController extends BladeController {

	private IStudentbedTempService studentbedTempService;

	private IDataSyncService dataSyncService;

	private CustomFeign customFeign;

	/**
	 * Exactly one path runs, checked in this order: custom sync flag, then pull flag, then the
	 * default. A flag counts as on only when its value is exactly "1".
	 */
	@PostMapping("/sycStudentBed")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "同步住宿数据", notes = "传入tenantId")
	public R sycStudentBed(@RequestParam  String tenantId){
		// A blank tenant id falls back to "000000" for the service calls below.
		if(StrUtil.isBlank(tenantId)){
			tenantId = "000000";
		}
		//定制化同步
		String isOpen = SysCache.getParamByKey("SYNC_STUDENTBED_CUSTOM");
		if(StringUtil.isNotBlank(isOpen)&&"1".equals(isOpen)){
			// Returns the custom service's response as is and skips the tenant id and both other
			// sync paths.
			return customFeign.sycStudentBed();
		}
		String pullOpen = SysCache.getParamByKey("SYNC_PULL_OPEN");
		if(StringUtil.isNotBlank(pullOpen)&&"1".equals(pullOpen)){
			//补充之前失败数据
			String startTime = SysCache.getParamByKey("DORM_SYNCDATA_TIME");
			// A new SimpleDateFormat per call keeps concurrent requests from sharing one, since
			// the class is not thread-safe.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String endTime = df.format(new Date());

			Map<String,String> paramsMap = new HashMap<>();
			paramsMap.put("startTime",startTime);
			paramsMap.put("endTime",endTime);
			// The window from the stored DORM_SYNCDATA_TIME up to now is pulled first. Only after
			// that does the smart-dorm sync run, and its result is returned.
			studentbedTempService.syncPullStudentBed(paramsMap);

			//对接智慧宿舍
			return R.data(studentbedTempService.syncZhStudentBed(tenantId));
		}
		// Default path, used when neither flag is "1".
		return R.data(studentbedTempService.sycStudentBedNew(tenantId));
	}

	/**
	 * 同步基础数据
	 */
	@PostMapping("/sycDormBaseData")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "同步基础数据", notes = "传入tenantId")
	public R sycDormBaseData(@RequestParam  String tenantId){
		// When pulling is off, nothing is synced and the method returns true.
		String pullOpen = SysCache.getParamByKey("SYNC_PULL_OPEN");
		if(StringUtil.isNotBlank(pullOpen)&&"1".equals(pullOpen)){
			String min = SysCache.getParamByKey("DORM_SYNCDATA_MINUTES");
			// DORM_SYNCDATA_MINUTES is parsed as an int, so a missing or non-numeric value throws
			// NumberFormatException. For 30 minutes the window is 30 * 60 * 1000 = 1,800,000 ms.
			long time = Integer.parseInt(min) * 60 * 1000;
			Date now = new Date();
			Date beforeDate = new Date(now.getTime() - time);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Start of the window: with a value of 30 and a current time of 11:00:00, this gives
			// 10:30:00. It is sent under the key maxTime.
			String startTime = df.format(beforeDate);

			Map<String,String> paramsMap = new HashMap<>();
			paramsMap.put("maxTime",startTime);
			return R.data(dataSyncService.syncPullBaseData(paramsMap));
		}
		return R.data(true);
	}
}
