/*
 * REST endpoints under /userbuilding that read and change rows linking a user to a resource, each
 * row holding a user id, a building id and a resource type, all through IUserBuildingService. Read
 * endpoints turn the request's bound fields into query conditions with Condition and take paging
 * from Query, answering wrapped in R. Every endpoint that writes first clears the
 * "basedata:buildingAdmin" cache. saveUserBuilding replaces all of a user's links with a
 * comma-separated list of building ids in one call.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.UserBuildingVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.cache.utils.CacheUtil;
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
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/userbuilding")
@Api(value = "", tags = "接口")
public class UserBuildingController extends BladeController {

	/**
	 * Sole dependency, filled in by the Lombok-generated constructor; the controller keeps no
	 * other state.
	 */
	private IUserBuildingService userBuildingService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入userBuilding")
	public R<UserBuilding> detail(UserBuilding userBuilding) {
		// The entity bound from request parameters becomes the query condition, so the fields the
		// caller sets decide which row getOne returns.
		UserBuilding detail = userBuildingService.getOne(Condition.getQueryWrapper(userBuilding));
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入userBuilding")
	public R<IPage<UserBuilding>> list(UserBuilding userBuilding, Query query) {
		// Condition.getPage reads the page number and size from Query; the same entity-based
		// condition filters the rows before they are paged.
		IPage<UserBuilding> pages = userBuildingService.page(Condition.getPage(query), Condition.getQueryWrapper(userBuilding));
		return R.data(pages);
	}

	/**
	 * 自定义分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入userBuilding")
	public R<IPage<UserBuildingVO>> page(UserBuildingVO userBuilding, Query query) {
		// Filtering here is done by the service's own query against the VO rather than by an
		// entity condition.
		IPage<UserBuildingVO> pages = userBuildingService.selectUserBuildingPage(Condition.getPage(query), userBuilding);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入userBuilding")
	public R save(@Valid @RequestBody UserBuilding userBuilding) {
		// The cache is cleared before the write, so it is dropped even when the save then fails.
		CacheUtil.clear("basedata:buildingAdmin");
		return R.status(userBuildingService.save(userBuilding));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入userBuilding")
	public R update(@Valid @RequestBody UserBuilding userBuilding) {
		CacheUtil.clear("basedata:buildingAdmin");
		return R.status(userBuildingService.updateById(userBuilding));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入userBuilding")
	public R submit(@Valid @RequestBody UserBuilding userBuilding) {
		CacheUtil.clear("basedata:buildingAdmin");
		return R.status(userBuildingService.saveOrUpdate(userBuilding));
	}

	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		CacheUtil.clear("basedata:buildingAdmin");
		// The ids arrive as one comma-separated string, e.g. "3,7", which becomes the list [3, 7]
		// of primary keys.
		return R.status(userBuildingService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 获取用户对应权限
	 * 根据userId获取楼宇权限
	 */
	@GetMapping("/getBuildingIdsByUserId")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "根据userId获取楼宇权限", notes = "传入userBuilding")
	public R getBuildingIdsByUserId(UserBuilding userBuilding) {
		// Same entity-based filter as detail, but returns every matching row without paging.
		List<UserBuilding> list = userBuildingService.list(Condition.getQueryWrapper(userBuilding));
		return R.data(list);
	}

	/**
	 * 删除用户已有的楼宇权限，再按逗号分隔的楼宇id重新保存
	 */
	@PostMapping("/saveUserBuilding")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "根据userId获取楼宇权限", notes = "传入userBuilding")
	public R saveUserBuilding(Long userId,String buildingIds) {
		// Runs before the parameter check, so the cache is cleared even on the failure path.
		CacheUtil.clear("basedata:buildingAdmin");
		Map<String, Object> map = new HashMap<>();
		// The key is the column name; removeByMap deletes every row whose user_id equals userId,
		// whatever its resource type.
		map.put("user_id",userId);
		// Both values must be present; an empty buildingIds passes, and "" splits to [""], which
		// is skipped as blank, so the user ends with no links.
		if(userId!=null&&buildingIds!=null) {
			userBuildingService.removeByMap(map);
			// Blank pieces are skipped, e.g. "5,,8" gives ["5", "", "8"] and saves rows for 5 and
			// 8; a non-numeric piece makes Long.parseLong throw after the old rows were already
			// removed.
			String[] ids = buildingIds.split(",");
			for (int i = 0; i < ids.length; i++) {
				if (Func.isBlank(ids[i])) {
					continue;
				}
				UserBuilding userBuilding = new UserBuilding();
				userBuilding.setBuildingId(Long.parseLong(ids[i]));
				userBuilding.setUserId(userId);
				// New rows are stored as not deleted and typed "building".
				userBuilding.setIsDeleted(0);
				userBuilding.setResourcesType("building");
				userBuildingService.save(userBuilding);
			}
			return R.status(true);
		}else{
			return R.fail("操作失败！请重试");
		}
	}
	/**
	 * 资源角色类型 列表
	 */
	@GetMapping("/resRoleTypePage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源列表", notes = "")
	public R<IPage<ResUserBuildingVO>> resRoleTypePage(ResUserBuildingVO vo, Query query) {
		// Paging and the query joining roles and resource types are both the service's own.
		IPage<ResUserBuildingVO> pages = userBuildingService.resRoleTypePage(Condition.getPage(query), vo);
		return R.data(pages);
	}
	/**
	 * 资源类型 列表
	 */
	@GetMapping("/resTypePage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源列表", notes = "")
	public R<IPage<ResUserBuildingVO>> resTypePage(ResUserBuildingVO vo, Query query) {
		IPage<ResUserBuildingVO> pages = userBuildingService.resTypePage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 根据用户和资源id删除资源权限
	 */
	@PostMapping("/removeResByUser")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "删除", notes = "")
	public R removeResByUser(@Valid @RequestBody ResUserBuildingVO vo) {
		CacheUtil.clear("basedata:buildingAdmin");
		// The VO's resId is matched against the building id column, and only rows matching both
		// the user and that id are deleted.
		return R.status(userBuildingService.remove(Wrappers.<UserBuilding>lambdaQuery()
			.eq(UserBuilding::getUserId, vo.getUserId()).eq(UserBuilding::getBuildingId, vo.getResId())));
	}
}
