/*
 * Tells the mobile app whether the logged-in student may apply to stay at school over the
 * holidays. It checks in order that the student has a bed, that an enabled batch exists, and that
 * the student has not yet applied to the first such batch. It answers with a string status code or
 * with the batch id.
 */
package com.drarara.dormStay.api;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/holidaystay")
@Api(value = "假期留校移动端接口", tags = "app 假期留校移动端接口")
public class ApiHoliStayController extends BladeController {
	private static final Logger log = LoggerFactory.getLogger(ApiHoliStayController.class);

	private IHolidayStayService holidayStayService;

	private IHolidayStayBatchService holidayStayBatchService;

	private IStudentbedService studentbedService;

	@ApiLog("查询可申请批次")
	@GetMapping("/checkHolidayStay")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "查询可申请批次", notes = "")
	public R checkHolidayStay() {
		// The bed is looked up by the current user's id, so this only finds a bed when the
		// caller's user id matches a bed's student id.
		Studentbed studentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));

		if (studentbed == null) {
			return R.data("3");  //该学生没有床位
		}
		List<HolidayStayBatch> list = holidayStayBatchService.enableBatchList();

		// Only the first batch in the order enableBatchList returns is checked; for example, with
		// batches A then B where the student applied only to B, A's id is returned as open.
		if (list.size() > 0) {
			HolidayStayBatch batch = list.get(0);

			int count = holidayStayService.count(new LambdaQueryWrapper<HolidayStay>()
				.eq(HolidayStay::getBatchId, batch.getId())
				.eq(HolidayStay::getStudentId, SecureUtil.getUserId()));

			if (count > 0) {
				return R.data("2");  //已申请
			}
			// The app tells this apart from the string codes "0", "2" and "3", because here the
			// batch id itself is returned.
			return R.data(batch.getId());  //可申请
		} else {
			return R.data("0");  //目前没有可申请批次
		}
	}
}
