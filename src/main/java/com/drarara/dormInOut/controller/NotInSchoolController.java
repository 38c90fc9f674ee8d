/*
 * Exposes /notinschool endpoints for students flagged as possibly not on campus, plus the day
 * threshold behind that flag. Most endpoints pass the request straight to INotInSchoolService
 * through generic MyBatis-Plus calls. The custom page endpoint carries a PreAuth check and uses
 * the service's own query. getDays reads a configuration entry through IConfigService and falls
 * back to a fixed value when that entry is not purely digits. Removal is a single batch logical
 * delete that reports one status.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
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
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 疑似不在校接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/notinschool")
@Api(value = "", tags = "疑似不在校接口")
public class NotInSchoolController extends BladeController {

	private INotInSchoolService notInSchoolService;

	private IConfigService configService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入notInSchool")
	public R<NotInSchoolVO> detail(NotInSchool notInSchool) {
		// The fields set on the bound entity become the query conditions. getOne expects at most
		// one matching row.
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
	@PreAuth("permissionAll()")
	public R<IPage<NotInSchoolVO>> page(NotInSchoolVO notInSchool, Query query) {
		// Only this endpoint here carries PreAuth("permissionAll()"), which is checked before the
		// method body runs. The result is the service's view objects, with no wrapper step.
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
		// MyBatis-Plus saveOrUpdate inserts when the id is empty and otherwise updates by id,
		// inserting if no row has that id.
		return R.status(notInSchoolService.saveOrUpdate(notInSchool));
	}

	/**
	 * 删除 
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// All ids go to deleteLogic in one call, so the client gets one true or false for the
		// whole batch, not per-id counts.
		return R.status(notInSchoolService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * 疑似不在校天数，配置值不是数字时默认 3
	 */
	@GetMapping("/getDays")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "", notes = "")
	public R<String> getDays(){
		// The key selects the configuration entry that holds the threshold. Its value arrives as
		// text.
		ConfigVO vo = configService.getParamByKey("dorm_inout_not_school");
		// The pattern must match the whole value. For example, "5" is returned as "5", but "5d" or
		// "-1" fall through to the default. Either way the result stays a String.
		if (vo.getCodeValue() != null && Pattern.compile("[0-9]*").matcher(vo.getCodeValue()).matches()) {
			return R.data(vo.getCodeValue());
		}
		// This is the default threshold, used when the stored value is missing or not all digits.
		return R.data("3");
	}
}
