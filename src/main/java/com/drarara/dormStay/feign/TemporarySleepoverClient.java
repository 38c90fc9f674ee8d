/*
 * Reports how many temporary sleepover records of a student cover a given moment, through one REST
 * endpoint that counts matching rows via the sleepover service.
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

@ApiIgnore()
@RestController
@AllArgsConstructor
public class TemporarySleepoverClient implements ITemporarySleepoverClient {

	private ITemporarySleepoverService temporarySleepoverService;

	@Override
	@GetMapping("/client/query-by-student")
	public R queryByStudent(Long studentId, String time) {
		// A record counts when startTime <= time <= endTime, both ends inclusive: a record from S
		// to E matches a time equal to E. Overlapping records each add one.
		int startCount = temporarySleepoverService.count(Wrappers.<TemporarySleepover>lambdaQuery()
			.eq(TemporarySleepover::getStudentId, studentId)
			.le(TemporarySleepover::getStartTime, time)
			.ge(TemporarySleepover::getEndTime, time));
		// Returns the count itself, not a boolean; zero means no record covers the time.
		return R.data(startCount);
	}
}
