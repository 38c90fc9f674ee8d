/*
 * Serves HTTP endpoints for StudentbedChooseTemp records under /studentbedchooseTemp. Detail and
 * list build MyBatis-Plus queries from bound parameters and convert entities with
 * StudentbedChooseTempWrapper. The custom page comes back from the service already as VOs. The
 * submit, checkBed and autoCheckIn handlers each pass the body to the same-named service method
 * and return its R unchanged, so the service sets status and message. Deletion uses the same
 * per-id tally as StudentbedChooseController.
 */
package com.drarara.dormPresort.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormPresort.entity.StudentbedChooseTemp;
import com.drarara.dormPresort.service.IStudentbedChooseTempService;
import com.drarara.dormPresort.vo.StudentbedChooseTempVO;
import com.drarara.dormPresort.wrapper.StudentbedChooseTempWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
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
 * 自选宿舍临时表 控制器
 *
 */
@RestController
@RequestMapping("/studentbedchooseTemp")
@AllArgsConstructor
@Api(value = "自选宿舍临时表", tags = "自选宿舍临时表接口")
public class StudentbedChooseTempController extends BladeController {

	private final IStudentbedChooseTempService studentbedChooseTempService;

	/**
	 * 详情
	 */
	@ApiLog("详情 自选宿舍临时表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentbedChooseTemp")
	public R<StudentbedChooseTempVO> detail(StudentbedChooseTemp studentbedChooseTemp) {
		// Matches on the bound entity's populated fields; MyBatis-Plus getOne(wrapper) errors if
		// several rows match.
		StudentbedChooseTemp detail = studentbedChooseTempService.getOne(Condition.getQueryWrapper(studentbedChooseTemp));
		return R.data(StudentbedChooseTempWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 自选宿舍临时表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentbedChooseTemp")
	public R<IPage<StudentbedChooseTempVO>> list(StudentbedChooseTemp studentbedChooseTemp, Query query) {
		// Query gives page number and size; pageVO converts each entity on the page to a VO.
		IPage<StudentbedChooseTemp> pages = studentbedChooseTempService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbedChooseTemp));
		return R.data(StudentbedChooseTempWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 自选宿舍临时表
	 */
	@ApiLog("自定义分页 自选宿舍临时表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedChooseTemp")
	public R<IPage<StudentbedChooseTempVO>> page(StudentbedChooseTempVO studentbedChooseTemp, Query query) {
		// The service builds the VO page, so it is returned without wrapper conversion.
		IPage<StudentbedChooseTempVO> pages = studentbedChooseTempService.selectStudentbedChooseTempPage(Condition.getPage(query), studentbedChooseTemp);
		return R.data(pages);
	}

	/**
	 * 新增或修改 自选宿舍临时表
	 */
	@ApiLog("新增或修改 自选宿舍临时表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentbedChooseTemp")
	public R submit(@Valid @RequestBody StudentbedChooseTemp studentbedChooseTemp) {
		// Unlike the R.status pattern in the other controllers, the service builds the whole
		// response, so it can return its own message and data.
		return studentbedChooseTempService.submit(studentbedChooseTemp);
	}

	/**
	 * 确认床位 自选宿舍临时表
	 */
	@ApiLog("确认床位 自选宿舍临时表")
	@PostMapping("/checkBed")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "确认床位", notes = "传入studentbedChooseTemp")
	public R checkBed(@Valid @RequestBody StudentbedChooseTemp studentbedChooseTemp) {
		// Same pass-through as submit: the validated body goes to checkBed and its R is returned
		// as is.
		return studentbedChooseTempService.checkBed(studentbedChooseTemp);
	}

	/**
	 * 确认入住
	 */
	@PostMapping("/autoCheckIn")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "确认入住", notes = "传入StudentbedChooseTempVO")
	public R autoCheckIn(@Valid @RequestBody StudentbedChooseTempVO vo) {
		// Binds the VO rather than the entity as the body; unlike its neighbours it has no
		// @ApiLog, so its calls are not recorded through that annotation.
		return studentbedChooseTempService.autoCheckIn(vo);
	}


	/**
	 * 删除 自选宿舍临时表
	 */
	@ApiLog("删除 自选宿舍临时表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 99)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		// Splits the comma-separated ids into Long values; each is then deleted by its own
		// deleteById call.
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			// A false result is counted as a failure and the loop moves on to the next id.
			boolean res = studentbedChooseTempService.deleteById(id);
			if (res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// Returned as success whatever the counts. For ids "4,7" with 7 refused, it reads
		// 删除1条，失败1条. The text in parentheses is fixed, not a reason reported by the service.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "自选宿舍申请表数据已被使用，不可删除"));
	}

}
