/*
 * Serves the REST endpoints under /stayhoildays for holiday-stay records. Each handler passes its
 * input almost unchanged to the injected holiday-stay service. The only added checks are bean
 * validation on write bodies and the null test on the student key. For reads, a single-row lookup
 * and a generic page both convert entities to VOs with StayHoildaysWrapper, while the custom page
 * and the per-student lookup return VOs the service builds itself. For writes, the handlers call
 * the service's save, update, saveOrUpdate and logical delete directly.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.StayHoildays;
import com.drarara.dormDaily.service.IStayHoildaysService;
import com.drarara.dormDaily.vo.StayHoildaysVO;
import com.drarara.dormDaily.wrapper.StayHoildaysWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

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
 * 定制假期住宿列表 控制器
 *
 */
@RestController
@RequestMapping("/stayhoildays")
@Api(value = "", tags = "样例学院定制假期住宿列表接口")
public class StayHoildaysController extends BladeController {

	/**
	 * Written only by the constructor; every handler reads it.
	 */
	private IStayHoildaysService stayHoildaysService;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入stayHoildays")
	public R<StayHoildaysVO> detail(StayHoildays stayHoildays) {
		// The conditions are built from whatever fields the request binds onto the entity. getOne
		// expects no more than one match, so the request should narrow the search to a single
		// record, typically by id.
		StayHoildays detail = stayHoildaysService.getOne(Condition.getQueryWrapper(stayHoildays));
		return R.data(StayHoildaysWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 ")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入stayHoildays")
	public R<IPage<StayHoildaysVO>> list(StayHoildays stayHoildays, Query query) {
		// Generic paging on the entity, converted row by row to VOs through the wrapper.
		IPage<StayHoildays> pages = stayHoildaysService.page(Condition.getPage(query), Condition.getQueryWrapper(stayHoildays));
		return R.data(StayHoildaysWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入stayHoildays")
	public R<IPage<StayHoildaysVO>> page(StayHoildaysVO stayHoildays, Query query) {
		// Uses the service's custom paging query, whose rows are already VOs, so they are returned
		// without conversion.
		IPage<StayHoildaysVO> pages = stayHoildaysService.selectStayHoildaysPage(Condition.getPage(query), stayHoildays);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 ")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入stayHoildays")
	public R save(@Valid @RequestBody StayHoildays stayHoildays) {
		// Inserts the validated body as sent, with no duplicate check or default flags.
		return R.status(stayHoildaysService.save(stayHoildays));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 ")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入stayHoildays")
	public R update(@Valid @RequestBody StayHoildays stayHoildays) {
		// Updates by the id in the body; bean validation has already run on it.
		return R.status(stayHoildaysService.updateById(stayHoildays));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入stayHoildays")
	public R submit(@Valid @RequestBody StayHoildays stayHoildays) {
		// An absent id means insert. A present id updates the matching row, or inserts when none
		// has that id.
		return R.status(stayHoildaysService.saveOrUpdate(stayHoildays));
	}

	/**
	 * 逻辑删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids become a list of longs, for example "2,4,6" becomes [2, 4, 6],
		// which is logically deleted in one call.
		return R.status(stayHoildaysService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * 学生数字档案住宿信息
	 */
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/stayHoildaysDetail")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "学生数字档案住宿信息",notes = "")
	public R<List<StayHoildaysVO>> stayHoildaysDetail(Long studentId){
		// Rejects a missing studentId with a message before any service call.
		if(studentId==null){
			return R.fail("请传入学生主键");
		}
		return R.data(stayHoildaysService.stayHoildaysDetail(studentId));
	}

	/**
	 * Only constructor, through which Spring injects the holiday-stay service.
	 */
	public StayHoildaysController(final IStayHoildaysService stayHoildaysService) {
		this.stayHoildaysService = stayHoildaysService;
	}
}
