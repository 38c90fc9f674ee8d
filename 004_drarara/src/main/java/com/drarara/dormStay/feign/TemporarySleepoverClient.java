/*
 * Internal endpoint, hidden from Swagger, that reports how many temporary-stay records of a
 * student cover a given time; Lombok's all-args constructor lets Spring inject the single service.
 */
package com.drarara.dormStay.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.service.ITemporarySleepoverService;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 临时住宿 Feign接口类
 *
 */

@ApiIgnore()
@RestController
@AllArgsConstructor
public class TemporarySleepoverClient implements ITemporarySleepoverClient {

	private ITemporarySleepoverService temporarySleepoverService;

	@GetMapping("/client/query-by-student")
	public R queryByStudent(Long studentId,String time){
		// Both bounds are inclusive, so a record that ends exactly at time still counts, and time
		// is compared as the string the caller sends.
		int startCount = temporarySleepoverService.count(Wrappers.<TemporarySleepover>lambdaQuery()
			.eq(TemporarySleepover::getStudentId,studentId)
			.le(TemporarySleepover::getStartTime,time)
			.ge(TemporarySleepover::getEndTime,time));
		return R.data(startCount);
	}

}
