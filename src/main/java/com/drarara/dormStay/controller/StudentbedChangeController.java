/*
 * Serves the accommodation-change history and lets a user undo one change: a check-in, a check-out
 * or a bed adjustment. checkRecall and recall repeat the same preconditions for each change type,
 * so a client can check first and then act; recall adds the service calls that roll the change
 * back. Each branch accepts only the record that queryNewOne returns for the student, and compares
 * the Studentbed occupancy rows with the record's old and new bed ids. The branch is chosen with
 * String.contains on changeType, so it matches on a substring, not an exact value.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.ChangeTypeVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学生住宿变动信息控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedChange")
@Api(value = "学生住宿变动信息", tags = "学生住宿变动信息")
public class StudentbedChangeController {

	/**
	 * Check-in records; this service also backs the change-history page and the list of change
	 * types.
	 */
	private IStudentbedCheckinService studentbedCheckinService;
	/**
	 * Current bed occupancy rows (Studentbed), queried by student id and bed id, plus the recall
	 * operations.
	 */
	private IStudentbedService studentbedService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IStudentbedCheckoutService studentbedCheckoutService;

	/**
	 * 分页
	 */
	@ApiLog("学生住宿变动信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "学生住宿变动信息分页", notes = "StudentbedChange")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedChangeVO>> page(StudentbedChangeVO studentbed, Query query) {
		// The page query runs through the check-in service, which returns rows typed as
		// StudentbedChangeVO; the bound VO is passed on as the filter object.
		IPage<StudentbedChangeVO> pages = studentbedCheckinService.selectStudentbedChangePage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 检测是否可以还原
	 *
	 */
	@PostMapping("/checkRecall")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "检测是否可以还原", notes = "传入ids")
	public R checkRecall(@Valid @RequestBody StudentbedChangeVO vo) {

		// 入住还原
		if (vo.getChangeType().contains("check_in")) {
			// Only the student's newest check-in may be undone: the id of the record that
			// queryNewOne returns must equal the id sent in the request.
			StudentbedCheckin checkIn = studentbedCheckinService.queryNewOne(vo.getStudentId());
			// 判断是否最新一条入住记录
			if (!(checkIn.getId().equals(vo.getId()))) {
				return R.fail("只能还原学生最新一条住宿记录!");
			}
			// 判断学生是否在该记录变动后的床位
			Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, vo.getStudentId()).eq(Studentbed::getBedId, vo.getNewBedId()));
			// The student must still hold the bed this check-in gave them, so a Studentbed row
			// matching both the student id and newBedId is required.
			if (bed == null) {
				return R.fail("学生不在该记录变动后的床位，无法还原!");
			}
		}

		// 退宿还原
		if (vo.getChangeType().contains("check_out")) {
			// The same newest-record rule applies to check-outs, compared against the checkout
			// service's queryNewOne.
			StudentbedCheckout out = studentbedCheckoutService.queryNewOne(vo.getStudentId());
			// 判断是否最新一条退宿记录
			if (!(out.getId().equals(vo.getId()))) {
				return R.fail("只能还原学生最新一条退宿记录!");
			}
			// 判断原床位学生是否在住
			Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, vo.getOldBedId()));
			// Undoing a check-out puts the student back in the old bed, so that bed must have no
			// Studentbed row and the student must hold no bed anywhere.
			if (bed != null) {
				return R.fail("原床位已有学生入住，无法还原!");
			}
			// 判断学生是否再住
			bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, vo.getStudentId()));
			if (bed != null) {
				return R.fail("所选学生已有住宿信息，无法还原!");
			}
		}

		// 调宿还原
		if (vo.getChangeType().contains("adjustment")) {
			// A swap is found by looking for another student's adjustment that goes the opposite
			// way, from this record's new bed to its old bed. Rows are sorted newest first, and
			// getOne(..., false) takes the first row instead of throwing when several match.
			// Example: A moved from bed 10 to 20 and B from 20 to 10; undoing A finds B's record.
			StudentbedAdjustment adj = studentbedAdjustmentService.queryNewOne(vo.getStudentId());
			// 判断是否最新一条调宿记录
			if (!(adj.getId().equals(vo.getId()))) {
				return R.fail("只能还原学生最新一条调宿记录!");
			}

			// 调宿学生对调情况判断
			StudentbedAdjustment other = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getOldBedId, vo.getNewBedId()).eq(StudentbedAdjustment::getNewBedId, vo.getOldBedId()).ne(StudentbedAdjustment::getStudentId, vo.getStudentId()).orderByDesc(StudentbedAdjustment::getId), false);
			// 不是对调
			if (other == null) {
				// 判断学生是否在该记录变动后的床位
				Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, vo.getStudentId()).eq(Studentbed::getBedId, vo.getNewBedId()));
				// Without a swap, the student must still be in the new bed and the old bed must be
				// empty, because the undo moves them back.
				if (bed == null) {
					return R.fail("学生不在该记录变动后的床位，无法还原!");
				}
				// 判断原床位是否入住
				bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, vo.getOldBedId()));
				if (bed != null) {
					return R.fail("原床位已有学生入住，无法还原!");
				}
			}
			// 是对调
			else {
				// 判断是否对调学生最新一条调宿记录
				adj = studentbedAdjustmentService.queryNewOne(other.getStudentId());
				// With a swap, the partner's matched record must also be their newest, and the
				// partner must still hold that record's new bed, which is this student's old bed.
				if (!(adj.getId().equals(other.getId()))) {
					return R.fail("对调学生已再次调宿，无法还原!");
				}
				// 判断原床位学生是否调宿时的学生
				Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, other.getStudentId()).eq(Studentbed::getBedId, other.getNewBedId()));
				if (bed == null) {
					return R.fail("原床位入住学生不是调宿时的学生，无法还原!");
				}
			}
		}
		// Reached when every check in each matching branch passed, or when changeType matched none
		// of the three types.
		return R.status(true);
	}

	/**
	 * 变更信息还原
	 *
	 */
	@PostMapping("/recall")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "变更信息还原", notes = "传入ids")
	public R recall(@Valid @RequestBody StudentbedChangeVO vo) {
		// The current user is passed to checkIn when a plain adjustment is undone.
		BladeUser user = SecureUtil.getUser();

		// 入住还原
		if (vo.getChangeType().contains("check_in")) {
			StudentbedCheckin checkIn = studentbedCheckinService.queryNewOne(vo.getStudentId());
			// 判断是否最新一条入住记录
			if (!(checkIn.getId().equals(vo.getId()))) {
				return R.fail("只能还原学生最新一条住宿记录!");
			}
			// 判断学生是否在该记录变动后的床位
			Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, vo.getStudentId()).eq(Studentbed::getBedId, vo.getNewBedId()));
			if (bed == null) {
				return R.fail("学生不在该记录变动后的床位，无法还原!");
			}

			// If recallCheckIn succeeds, the check-in record is re-read and its recallStatus is
			// set to "1". If it fails, control falls through to the later branches and ends at the
			// generic failure.
			if (studentbedService.recallCheckIn(bed)) {
				checkIn = studentbedCheckinService.getById(vo.getId());
				checkIn.setRecallStatus("1");
				return R.status(studentbedCheckinService.updateById(checkIn));
			}
		}

		// 退宿还原
		if (vo.getChangeType().contains("check_out")) {
			StudentbedCheckout out = studentbedCheckoutService.queryNewOne(vo.getStudentId());
			// 判断是否最新一条退宿记录
			if (!(out.getId().equals(vo.getId()))) {
				return R.fail("只能还原学生最新一条退宿记录!");
			}
			// 判断原床位学生是否在住
			Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, vo.getOldBedId()));
			if (bed != null) {
				return R.fail("原床位已有学生入住，无法还原!");
			}
			// 判断学生是否再住
			bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, vo.getStudentId()));
			if (bed != null) {
				return R.fail("所选学生已有住宿信息，无法还原!");
			}

			// The check-out branch always returns here, with the result of recallCheckOut for the
			// newest check-out record.
			return R.status(studentbedService.recallCheckOut(out));
		}

		// 调宿还原
		if (vo.getChangeType().contains("adjustment")) {
			StudentbedAdjustment adj = studentbedAdjustmentService.queryNewOne(vo.getStudentId());
			// 判断是否最新一条调宿记录
			if (!(adj.getId().equals(vo.getId()))) {
				return R.fail("只能还原学生最新一条调宿记录!");
			}

			// 调宿学生对调情况判断
			StudentbedAdjustment other = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getOldBedId, vo.getNewBedId()).eq(StudentbedAdjustment::getNewBedId, vo.getOldBedId()).ne(StudentbedAdjustment::getStudentId, vo.getStudentId()).orderByDesc(StudentbedAdjustment::getId), false);
			// Unlike in checkRecall, the new-bed check runs before the swap split, because both
			// paths pass this bed row to recallCheckIn.
			Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, vo.getStudentId()).eq(Studentbed::getBedId, vo.getNewBedId()));
			if(bed == null){
				return R.fail("学生不在该记录变动后的床位，无法还原!");
			}

			// 不是对调
			if (other == null) {

				// 判断原床位是否入住
				Studentbed checkInBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, vo.getOldBedId()));
				if (checkInBed != null) {
					return R.fail("原床位已有学生入住，无法还原!");
				}

				// 恢复操作
				if (studentbedService.recallCheckIn(bed)) {
					// After recallCheckIn on the current bed, the student is checked in again on
					// the adjustment's old bed with "0", the user and null for the rest. The R
					// from checkIn is returned as it is.
					return studentbedService.checkIn(adj.getStudentId(), adj.getOldBedId(), "0", user, null, null, null, null);
				}

			}
			// 是对调
			else {
				// 判断是否对调学生最新一条调宿记录
				// 对调学生
				StudentbedAdjustment otherAdj = studentbedAdjustmentService.queryNewOne(other.getStudentId());
				if (!(otherAdj.getId().equals(other.getId()))) {
					return R.fail("对调学生已再次调宿，无法还原!");
				}
				Studentbed otherBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, other.getStudentId()).eq(Studentbed::getBedId, other.getNewBedId()));
				if (otherBed == null) {
					return R.fail("对调学生不在该记录变动后的床位，无法还原!");
				}

				// 恢复操作
				if (studentbedService.recallCheckIn(bed) && studentbedService.recallCheckIn(otherBed)) {
					// Both current bed rows go through recallCheckIn first; && skips the second
					// call if the first fails. Then recallStudentBed runs with each adjustment's
					// studentbedId, and success needs all four calls to return true.
					return R.status(studentbedService.recallStudentBed(adj.getStudentbedId()) && studentbedService.recallStudentBed(otherAdj.getStudentbedId()));
				}
			}
		}
		// Returned when a recall service call returned false, or when changeType matched no
		// branch.
		return R.fail("还原失败");
	}


	/**
	 * 变更类别
	 *
	 */
	@GetMapping("/getTypeList")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "变更类别", notes = "变更类别")
	public R<List<ChangeTypeVO>> getTypeList() {
		// The change types offered for filtering come from the check-in service.
		List<ChangeTypeVO> list = studentbedCheckinService.getTypeList();
		return R.data(list);
	}

}
