/*
 * Exposes the mobile endpoints for temporary-stay applications: an applicant queries, views and
 * submits applications, and staff list them and handle check-in and check-out. Each method
 * forwards its request parameters to IBedCasualstayService. Results are returned in the
 * framework's R envelope, either as the R the service builds or wrapped here with R.data. Every
 * endpoint is mapped as a GET request, including the ones that change data.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.dto.BedCasualstayDTO;
import com.drarara.dormStay.entity.BedCasualstay;
import com.drarara.dormStay.service.IBedCasualstayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 临时住宿移动端控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/casualstay")
@Api(value = "临时住宿移动端接口", tags = "app 临时住宿移动端接口")
public class ApiBecCasualstayController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiBecCasualstayController.class);

	private IBedCasualstayService bedCasualstayService;

	@ApiLog("获取个人临客住宿申请列表")
	@GetMapping("/queryCasualstayListByIdCard")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取个人临客住宿申请列表", notes = "")
	@PreAuth("permissionAll()")
	public R queryCasualstayListByIdCard(String idCard) {
		return bedCasualstayService.queryCasualstayListByIdCard(idCard);
	}

	@ApiLog("获取个人临客住宿申请列表")
	@GetMapping("/queryCasualstayListByUser")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "获取个人临客住宿申请列表", notes = "")
	public R queryCasualstayListByUser() {
        // The user id comes from the logged-in session, not from a request parameter.
        Long userId = SecureUtil.getUserId();
		return bedCasualstayService.queryCasualstayList(userId);
	}

	@ApiLog("获取个人临客住宿申请详情")
	@GetMapping("/queryCasualstayListById")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "获取个人临客住宿申请详情", notes = "")
	public R queryCasualstayListById(Long id) {
		// MyBatis-Plus getById returns null when no row has this id, so the response then carries
		// null data rather than an error.
		return R.data(bedCasualstayService.getById(id));
	}

	@ApiLog("个人临客住宿申请提交")
	@GetMapping("/casualstaySave")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "个人临客住宿申请提交", notes = "")
	public R casualstaySave(BedCasualstayDTO bedCasualstayDTO) {
        // Only the fields set below are copied from the DTO; every other entity field keeps its
        // default until the service fills it.
        BedCasualstay b = new BedCasualstay();
        b.setBedId(bedCasualstayDTO.getBedId());
        b.setCasualstayName(bedCasualstayDTO.getCasualstayName());
        b.setCasualstayPhone(bedCasualstayDTO.getCasualstayPhone());
        b.setCasualstayReason(bedCasualstayDTO.getCasualstayReason());
        b.setCasualstaySex(bedCasualstayDTO.getCasualstaySex());
        b.setIdCard(bedCasualstayDTO.getIdCard());
        // Start and end times arrive as strings and must match hutool's yyyy-MM-dd HH:mm:ss
        // pattern, or parsing throws.
        b.setStartTime(DateUtil.parseLocalDateTime(bedCasualstayDTO.getStartTime(),DatePattern.NORM_DATETIME_PATTERN));
        b.setEndTime(DateUtil.parseLocalDateTime(bedCasualstayDTO.getEndTime(),DatePattern.NORM_DATETIME_PATTERN));
        b.setIdType(bedCasualstayDTO.getIdType());

        // The response data is save's boolean success flag, not the stored record.
        return R.data(bedCasualstayService.save(b));
    }

    @ApiLog("管理员获取申请列表")
    @GetMapping("/queryCasualstayList")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "管理员获取申请列表", notes = "")
    @PreAuth("permissionAll()")
    public R queryCasualstayList(Query query, String queryKey) {
        // Condition.getPage turns the paging fields in Query into a MyBatis-Plus page, and
        // queryKey is passed through as the search text.
        return bedCasualstayService.queryCasualstayList(Condition.getPage(query), queryKey);
    }

    @ApiLog("办理入住")
    @GetMapping("/checkIn")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "办理入住", notes = "")
    public R checkIn(Long id, Long bedId) {
        return R.data(bedCasualstayService.checkIn(id, bedId));
    }

    @ApiLog("办理退宿")
    @GetMapping("/checkOut")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "办理退宿", notes = "")
    public R checkOut(Long id, String returnKey) {
        return R.data(bedCasualstayService.checkOut(id, returnKey));
    }

}
