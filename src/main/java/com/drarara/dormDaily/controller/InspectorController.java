/*
 * Serves the REST endpoints under /inspector that manage inspection staff records, review group
 * membership and the current user's inspection room tree. Each handler checks or adjusts its
 * input, then hands off to the injected inspector service and returns that result. Both creation
 * paths follow one rule: an inspector value may appear only once among records whose enabled flag
 * is "1", and new records are always stored as enabled. The two flag-toggling handlers load the
 * stored row first, so each request changes only one column.
 */
package com.drarara.dormDaily.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.vo.InspectorVO;
import com.drarara.dormDaily.wrapper.InspectorWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 检查人员表 控制器
 *
 */
@RestController
@RequestMapping("/inspector")
@Api(value = "检查人员表", tags = "检查人员表接口")
public class InspectorController extends BladeController {

	/**
	 * Set only by the constructor, through which Spring injects the service that every handler
	 * uses.
	 */
	private IInspectorService inspectorService;

	/**
	 * 详情
	 */
	@ApiLog("检查人员详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "检查人员详情", notes = "传入inspector")
	public R<InspectorVO> detail(Inspector inspector) {
		InspectorVO vo = new InspectorVO();
		// With no id the empty VO goes back as the result, so a call without an id gets a blank
		// detail instead of an error or a query.
		if(inspector.getId() != null){
			vo = inspectorService.getDetailById(inspector.getId());
		}
		return R.data(vo);
	}

	/**
	 * 分页
	 */
	@ApiLog("检查人员分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "检查人员分页", notes = "传入inspector")
	public R<IPage<InspectorVO>> list(Inspector inspector, Query query) {
		// Filters on the fields bound from the request and converts each row to a VO through
		// InspectorWrapper.
		IPage<Inspector> pages = inspectorService.page(Condition.getPage(query), Condition.getQueryWrapper(inspector));
		return R.data(InspectorWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("检查人员自定义分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "检查人员分页", notes = "传入inspector")
	public R<IPage<InspectorVO>> page(InspectorVO inspector, Query query) {
		// Unlike list, this hands the VO to the service's own paging query and returns the VOs it
		// builds unchanged.
		IPage<InspectorVO> pages = inspectorService.selectInspectorPage(Condition.getPage(query), inspector);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增检查人员")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增检查人员", notes = "传入inspector")
	public R save(@Valid @RequestBody Inspector inspector) {
		// 判断人员是否存在，如果存在就不允许添加
		Inspector old = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
				.eq(Inspector::getInspector, inspector.getInspector())
				.eq(Inspector::getIsEnabled,"1"));
		// Only enabled records count as duplicates, so an existing record for the same inspector
		// with any other enabled value does not block the insert.
		if(old != null){
			return R.fail("请不要重复添加检查人员！");
		}
		// 默认设置启用状态
		inspector.setIsEnabled("1");
		// Because the flag is set just before saving, any enabled value sent by the client is
		// discarded on this path.
		return R.status(inspectorService.save(inspector));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改检查人员")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改检查人员", notes = "传入inspector")
	public R update(@Valid @RequestBody Inspector inspector) {
		// Unlike save, this runs no duplicate check and keeps whatever enabled flag the body
		// carries.
		return R.status(inspectorService.updateById(inspector));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改检查人员")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改检查人员", notes = "传入inspector")
	public R submit(@Valid @RequestBody Inspector inspector) {
		// 当且仅当新增的时候需要判断检查人员是否重复
		if(inspector.getId() == null){
			Inspector old = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
					.eq(Inspector::getInspector, inspector.getInspector())
					.eq(Inspector::getIsEnabled,"1"));
			if(old != null){
				return R.fail("请不要重复添加检查人员！");
			}
			// 默认设置启用状态
			inspector.setIsEnabled("1");
		}
		// When an id is present the check is skipped and the body, flags included, goes to
		// saveOrUpdate as sent.
		return R.status(inspectorService.saveOrUpdate(inspector));
	}

	/**
	 * 逻辑删除
	 */
	@ApiLog("逻辑删除检查人员")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除检查人员", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated key string, for example "3,7" becomes [3, 7], and the whole
		// list goes to the service in one call.
		return R.status(inspectorService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * 变更人员启用状态
	 */
	@ApiLog("变更人员启用状态")
	@PostMapping("/changeEnable")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "变更人员启用状态", notes = "传入inspector")
	public R changeEnable(@Valid @RequestBody Inspector inspector) {
		// Loading the stored row and copying in just the flag means the other fields in the
		// request body never overwrite the record.
		Inspector entity = inspectorService.getById(inspector.getId());
		entity.setIsEnabled(inspector.getIsEnabled());
		return R.status(inspectorService.updateById(entity));
	}


	/**
	 * 变更是否记录宿舍违纪
	 */
	@ApiLog("是否记录宿舍违纪")
	@PostMapping("/changeDiscipline")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "是否记录宿舍违纪", notes = "")
	public R changeDiscipline(@Valid @RequestBody Inspector inspector) {
		// Same pattern as changeEnable, but only the discipline flag is copied onto the stored
		// row.
		Inspector entity = inspectorService.getById(inspector.getId());
		entity.setIsDiscipline(inspector.getIsDiscipline());
		return R.status(inspectorService.updateById(entity));
	}

	/**
	* 获取小组成员
	*/
	@GetMapping("getGroupMember")
	@ApiOperation("获取小组成员，用于穿梭框")
	public R<Map<String, List<?>>> getGroupMember(String groupCode){
		// Hutool's Assert.notBlank throws IllegalArgumentException for a null, empty or
		// whitespace-only code, so the service never receives one.
		Assert.notBlank(groupCode,"评审小组代码不能为空");
		return R.data(inspectorService.queryGroupMember(groupCode));
	}

	/**
	 * 设置小组成员
	 */
	@PostMapping("setGroupMember")
	@ApiOperation("设置小组成员，用于穿梭框 ")
	public R<Boolean> setGroupMember(@RequestBody InspectorVO inspectorVO){
		// The same guard applies to the group code inside the body, and the service's outcome is
		// returned as the Boolean payload.
		Assert.notBlank(inspectorVO.getGroupCode(),"评审小组代码不能为空");
		return R.data(inspectorService.submitGroupCode(inspectorVO));
	}


	/**
	 * [获取检查房间树] 接口
	 */
	@GetMapping("/getInspectionRoomTree")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "卫生检查房间树",notes = "")
	public R<List<ResourceTreeVO>> getInspectionTree(){
		// 获取当前用户id
		return R.data(inspectorService.getInspectionTree(SecureUtil.getUserId()));
	}

	/**
	 * This is the only constructor, so Spring supplies the service through it.
	 */
	public InspectorController(final IInspectorService inspectorService) {
		this.inspectorService = inspectorService;
	}

}
