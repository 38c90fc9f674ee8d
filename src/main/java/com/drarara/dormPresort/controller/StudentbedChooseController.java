/*
 * Serves HTTP endpoints for StudentbedChoose records under /studentbedchoose. Detail and list
 * build MyBatis-Plus queries from bound parameters and convert entities with
 * StudentbedChooseWrapper. The custom page comes back from the service already as VOs. Submission
 * and deletion go through the service's own submit and deleteById rather than generic CRUD calls.
 * Deletion handles each id separately, so one refusal does not stop the rest.
 */
package com.drarara.dormPresort.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormPresort.entity.StudentbedChoose;
import com.drarara.dormPresort.service.IStudentbedChooseService;
import com.drarara.dormPresort.vo.StudentbedChooseVO;
import com.drarara.dormPresort.wrapper.StudentbedChooseWrapper;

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
 * 自选宿舍申请表 控制器
 *
 */
@RestController
@RequestMapping("/studentbedchoose")
@AllArgsConstructor
@Api(value = "自选宿舍申请表", tags = "自选宿舍申请表接口")
public class StudentbedChooseController extends BladeController {

	private final IStudentbedChooseService studentbedChooseService;

	/**
	 * 详情
	 */
	@ApiLog("详情 自选宿舍申请表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentbedChoose")
	public R<StudentbedChooseVO> detail(StudentbedChoose studentbedChoose) {
		// The wrapper matches on the bound entity's populated fields; MyBatis-Plus getOne(wrapper)
		// errors if several rows match.
		StudentbedChoose detail = studentbedChooseService.getOne(Condition.getQueryWrapper(studentbedChoose));
		return R.data(StudentbedChooseWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 自选宿舍申请表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentbedChoose")
	public R<IPage<StudentbedChooseVO>> list(StudentbedChoose studentbedChoose, Query query) {
		IPage<StudentbedChoose> pages = studentbedChooseService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbedChoose));
		return R.data(StudentbedChooseWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 自选宿舍申请表
	 */
	@ApiLog("自定义分页 自选宿舍申请表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedChoose")
	public R<IPage<StudentbedChooseVO>> page(StudentbedChooseVO studentbedChoose, Query query) {
		// The service returns VOs directly, so no wrapper step is needed here.
		IPage<StudentbedChooseVO> pages = studentbedChooseService.selectStudentbedChoosePage(Condition.getPage(query), studentbedChoose);
		return R.data(pages);
	}


	/**
	 * 新增或修改 自选宿舍申请表
	 */
	@ApiLog("新增或修改 自选宿舍申请表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentbedChoose")
	public R submit(@Valid @RequestBody StudentbedChoose studentbedChoose) {
		// Only the boolean result of the service's submit reaches the caller, mapped by R.status
		// to success or failure.
		return R.status(studentbedChooseService.submit(studentbedChoose));
	}

	/**
	 * 删除 自选宿舍申请表
	 */
	@ApiLog("删除 自选宿舍申请表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		// Func.toLongList splits the comma-separated ids into Long values; each is then deleted by
		// its own call, not in one batch.
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			// A false result counts as a refusal rather than ending the loop.
			boolean res = studentbedChooseService.deleteById(id);
			if (res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// Always returned as success, even if every deletion failed. For ids "3,5,9" with only 5
		// refused, it reads 删除2条，失败1条. The text in parentheses is fixed, not a reason reported by
		// the service.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "自选宿舍申请表数据已被使用，不可删除"));

	}
}
