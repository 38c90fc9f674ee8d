/*
 * Serves REST endpoints under /notinschool for records of students suspected not to be at school,
 * plus a lookup of the configured day threshold. Reads and writes go through INotInSchoolService.
 * The list endpoint converts entities with NotInSchoolWrapper, while page returns the service's
 * NotInSchoolVO page directly. Removal uses the service's deleteLogic rather than removeByIds.
 * getDays reads a parameter from IConfigService by a key from InOutConstant and falls back to a
 * constant, so the controller depends on both services.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.INotInSchoolService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.NotInSchoolVO;
import com.drarara.dormInOut.wrapper.NotInSchoolWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.regex.Pattern;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 */
@RestController
@RequestMapping("/notinschool")
@AllArgsConstructor
@Api(value = "", tags = "疑似不在校接口")
public class NotInSchoolController extends BladeController {

	private INotInSchoolService notInSchoolService;

	/**
	 * Used only by getDays, to read the day threshold from the parameter table.
	 */
	private IConfigService configService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入notInSchool")
	public R<NotInSchoolVO> detail(NotInSchool notInSchool) {
		// The NotInSchool bound from query parameters becomes the filter, built from whichever
		// fields the caller sets.
		NotInSchool detail = notInSchoolService.getOne(Condition.getQueryWrapper(notInSchool));
		return R.data(NotInSchoolWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入notInSchool")
	public R<IPage<NotInSchoolVO>> list(NotInSchool notInSchool, Query query) {
		IPage<NotInSchool> pages = notInSchoolService.page(Condition.getPage(query), Condition.getQueryWrapper(notInSchool));
		return R.data(NotInSchoolWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入notInSchool")
	public R<IPage<NotInSchoolVO>> page(NotInSchoolVO notInSchool, Query query) {
		IPage<NotInSchoolVO> pages = notInSchoolService.selectNotInSchoolPage(Condition.getPage(query), notInSchool);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入notInSchool")
	public R save(@Valid @RequestBody NotInSchool notInSchool) {
		return R.status(notInSchoolService.save(notInSchool));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入notInSchool")
	public R update(@Valid @RequestBody NotInSchool notInSchool) {
		return R.status(notInSchoolService.updateById(notInSchool));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入notInSchool")
	public R submit(@Valid @RequestBody NotInSchool notInSchool) {
		// A body with an id updates that record, and one without an id inserts a new record.
		return R.status(notInSchoolService.saveOrUpdate(notInSchool));
	}


	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Removes the parsed id list through the service's deleteLogic, which the operation label
		// names a logical delete.
		return R.status(notInSchoolService.deleteLogic(Func.toLongList(ids)));
	}


	/**
	 * 离校未审批天数，配置值非数字时取默认值
	 */
	@GetMapping("/getDays")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "", notes = "")
	public R<String> getDays() {
		// Reads the parameter row keyed by DORM_INOUT_NOT_IN_SCHOOL. The next line reads
		// configVO's value directly, so the service must return an object here, not null.
		ConfigVO configVO = configService.getParamByKey(InOutConstant.DORM_INOUT_NOT_IN_SCHOOL);
		// Only an all-digit value is returned as configured: "5" returns "5", while null or "2d"
		// falls through to the default.
		if(configVO.getCodeValue() != null && Pattern.compile("[0-9]*").matcher(configVO.getCodeValue()).matches()){
			return R.data(configVO.getCodeValue());
		}
		// The default is the string constant NOT_IN_SCHOOL_DAYS, "3", not the Integer
		// NOT_IN_SCHOOL_DAY.
		return R.data(InOutConstant.NOT_IN_SCHOOL_DAYS);
	}

}
