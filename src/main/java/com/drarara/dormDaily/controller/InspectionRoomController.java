/*
 * Provides create, read, update, delete and paging endpoints for per-room hygiene inspection
 * entries, and each one calls IInspectionRoomService directly. The generic endpoints turn the
 * bound InspectionRoom fields into a query wrapper, while detailRoom and page pass an
 * InspectionRoomVO to custom service queries. Writes return R.status, so the caller learns only
 * whether the operation succeeded, not what the saved row looks like.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.vo.InspectionRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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
 * 宿舍卫生检查明细 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inspectionroom")
@Api(value = "宿舍卫生检查明细", tags = "宿舍卫生检查明细")
public class InspectionRoomController extends BladeController {

	/**
	 * Filled by the Lombok all-args constructor, which Spring uses for injection.
	 */
	private IInspectionRoomService inspectionRoomService;

	/**
	 * 宿舍卫生检查明细 详情
	 */
	@ApiLog("宿舍卫生检查明细详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "宿舍卫生检查明细详情", notes = "传入inspectionRoom")
	public R<InspectionRoom> detail(InspectionRoom inspectionRoom) {
		// Condition.getQueryWrapper makes each non-null field of the bound entity an equality
		// condition. In this form, MyBatis-Plus getOne raises an error when more than one row
		// matches and returns null when none does.
		InspectionRoom detail = inspectionRoomService.getOne(Condition.getQueryWrapper(inspectionRoom));
		return R.data(detail);
	}

	/**
	 * 查询宿舍
	 */
	@ApiLog("宿舍卫生检查明细详情")
	@GetMapping("/detailRoom")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "宿舍卫生检查明细详情", notes = "传入inspectionRoom")
	public R<InspectionRoomVO> detailRoom(InspectionRoomVO inspectionRoom) {
		// Unlike detail, the lookup logic lives in the service, which receives the whole VO.
		InspectionRoomVO detailRoom = inspectionRoomService.selectIpectionRoom(inspectionRoom);
		return R.data(detailRoom);
	}

	/**
	 * 宿舍卫生检查明细 分页
	 */
	@ApiLog("宿舍卫生检查明细分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "宿舍卫生检查明细分页", notes = "传入inspectionRoom")
	public R<IPage<InspectionRoom>> list(InspectionRoom inspectionRoom, Query query) {
		// Filters the same way as detail but pages the rows with the request's Query. An object
		// with no fields set returns every row, one page at a time.
		IPage<InspectionRoom> pages = inspectionRoomService.page(Condition.getPage(query), Condition.getQueryWrapper(inspectionRoom));
		return R.data(pages);
	}

	/**
	 * 宿舍卫生检查明细 自定义分页
	 */
	@ApiLog("宿舍卫生检查明细分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "宿舍卫生检查明细分页", notes = "传入inspectionRoom")
	public R<IPage<InspectionRoomVO>> page(InspectionRoomVO inspectionRoom, Query query) {
		// Custom paging: the service builds its own query from the VO instead of an equality
		// wrapper.
		IPage<InspectionRoomVO> pages = inspectionRoomService.selectInspectionRoomPage(Condition.getPage(query), inspectionRoom);
		return R.data(pages);
	}

	/**
	 * 宿舍卫生检查明细 新增
	 */
	@ApiLog("新增宿舍卫生检查明细")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增宿舍卫生检查明细", notes = "传入inspectionRoom")
	public R save(@Valid @RequestBody InspectionRoom inspectionRoom) {
		// @Valid checks the entity's bean validation constraints before the insert. A failed check
		// rejects the request before the service is called.
		return R.status(inspectionRoomService.save(inspectionRoom));
	}

	/**
	 * 宿舍卫生检查明细 修改
	 */
	@ApiLog("修改宿舍卫生检查明细")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改宿舍卫生检查明细", notes = "传入inspectionRoom")
	public R update(@Valid @RequestBody InspectionRoom inspectionRoom) {
		return R.status(inspectionRoomService.updateById(inspectionRoom));
	}

	/**
	 * 宿舍卫生检查明细 新增或修改
	 */
	@ApiLog("新增或修改宿舍卫生检查明细")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改宿舍卫生检查明细", notes = "传入inspectionRoom")
	public R submit(@Valid @RequestBody InspectionRoom inspectionRoom) {
		// saveOrUpdate inserts when the entity has no id or no row has that id, and updates the
		// row otherwise.
		return R.status(inspectionRoomService.saveOrUpdate(inspectionRoom));
	}


	/**
	 * 宿舍卫生检查明细 删除
	 */
	@ApiLog("删除宿舍卫生检查明细")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除宿舍卫生检查明细", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is one comma-separated string such as "3,8,15", which Func.toLongList turns into [3,
		// 8, 15] before the batch delete.
		return R.status(inspectionRoomService.removeByIds(Func.toLongList(ids)));
	}

}
