/*
 * Serves the dormitory-manager app home screen as REST endpoints under /v1/api/dorm/app, each
 * wrapping its result in R.data. Role checks go through the user-building service and the session
 * cache, while attendance, stay, alarm, inspection and building figures come from the dorm app
 * service. Apart from getRoleMenuCode, each POST endpoint reads an AppParamVO body and overwrites
 * its userId with the logged-in user's id before delegating. This means the service receives the
 * caller's id rather than any id the client sent. The controller keeps no state beyond the two
 * injected services.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.lang.Assert;

import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormAppService;
import com.drarara.dormStay.vo.AppBuidlingVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppDeptVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.AppStudentVO;
import com.drarara.dormStay.vo.AppUserVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Role;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The PreAuth on the class applies permissionAll() to every endpoint here, and Lombok's
 * AllArgsConstructor lets Spring inject both final services through the constructor.
 */
@RestController
@RequestMapping("/v1/api/dorm/app")
@AllArgsConstructor
@Api(tags = "宿管首页）")
@PreAuth("permissionAll()")
public class ApiDormAppController {
	private final IDormAppService dormAppService;
	private final IUserBuildingService userBuildingService;
	/**
	 * 检查角色是否为宿管角色
	 */
	@ApiOperation(value = "获取当前用户角色列表(app)")
	@GetMapping("checkResRoleById")
	public R checkResRoleById(Long roleId){
		// The service returns a count of matching resident-manager roles. Any positive count is
		// reported as the string "1" and zero as "0", so a count of 2 still yields "1".
		Integer resRoleCount = userBuildingService.checkResRoleById(roleId);
		if(resRoleCount>0){
			return R.data("1");
		}else{
			return R.data("0");
		}
	}

	/**
	 * 角色
	 */
	@ApiOperation(value = "获取当前用户角色列表(app)")
	@GetMapping("getRoleList")
	public R<List<Role>> getRoleList() {
		// Role ids come from the current session user, and SysCache resolves them to Role
		// entities.
		BladeUser user = SecureUtil.getUser();
		List<Role> roleList = SysCache.getRoleByIds(user.getRoleId());
		// Roles whose alias equals "teacher" are dropped, so a user holding only that role gets an
		// empty list.
		List<Role> resultList = roleList.stream().filter(role -> !"teacher".equals(role.getRoleAlias())).collect(Collectors.toList());
		return R.data(resultList);
	}

	@ApiOperation(value = "获取用户菜单code(app)")
	@PostMapping("getRoleMenuCode")
	public R<List<String>> getRoleMenuList(@Valid@RequestBody AppParamVO countParamVO) {
		// Hutool's Assert throws IllegalArgumentException with this message when roleId is
		// missing, before the service is called.
		Assert.notNull(countParamVO.getRoleId(),"角色id 不能为空");
		return R.data(dormAppService.getRoleMenuList(countParamVO.getRoleId()));
	}

	@ApiOperation(value = "获取用户信息")
	@GetMapping("getUserInfo")
	public R<AppUserVO> getUserInfo() {
		return R.data(dormAppService.getUserInfo());
	}

	@ApiOperation(value = "宿舍考勤")
	@GetMapping("getStuUn")
	public R<AppStudentVO> getUnusualRecord() {
		return R.data(dormAppService.getUnusualRecord());
	}

	@ApiOperation(value = "宿舍考勤")
	@PostMapping("getUnCount")
	public R<AppCountVO> getUnCount(@Valid@RequestBody AppParamVO vo) {
		// Because the userId is replaced here, a value supplied in the request body is never
		// passed to the service.
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getUnCount(vo));
	}

	@ApiOperation(value = "在寝统计")
	@PostMapping("getInOutCount")
	public R<AppCountVO> getInOutCount(@Valid@RequestBody AppParamVO vo) {
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getInOutCount(vo));
	}


	@ApiOperation(value = "预警数据")
	@PostMapping("getAlarmCount")
	public R<AppCountVO> getAlarmCount(@Valid@RequestBody AppParamVO vo) {
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getAlarmCount(vo));
	}

	/**
	 * 宿舍检查结果
	 */
	@ApiOperation(value = "宿舍检查结果")
	@PostMapping("getInspectionCount")
	public R<AppCountVO> getInspectionCount(@Valid@RequestBody AppParamVO vo) {
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getInspectionCount(vo));
	}
	/**
	 * 晚归未归TOP10
	 */
	@ApiOperation(value = "晚归未归TOP10")
	@PostMapping("getUnTopTen")
	public R<AppCountVO> getUnTopTen(@Valid@RequestBody AppParamVO vo) {
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getUnTopTen(vo));
	}

	/**
	 * 楼宇资源统计
	 */
	@ApiOperation(value = "楼宇资源统计")
	@PostMapping("getBuildingCount")
	public R<List<AppBuidlingVO>> getBuildingCount(@Valid@RequestBody AppParamVO vo) {
		// Unlike the count endpoints, this returns one AppBuidlingVO per building rather than a
		// single AppCountVO.
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getBuildingCount(vo));
	}

	/**
	 * 全校住宿统计
	 */
	@ApiOperation(value = "全校住宿统计")
	@PostMapping("getStayCount")
	public R<AppCountVO> getStayCount(@Valid@RequestBody AppParamVO vo) {
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getStayCount(vo));
	}

	/**
	 * 宿舍楼排名
	 */
	@ApiOperation(value = "宿舍楼排名")
	@PostMapping("getBuildingStayCount")
	public R<List<AppDeptVO>> getBuildingStayCount(@Valid@RequestBody AppParamVO vo) {
		// Returns a list of AppDeptVO rows for the building ranking, again keyed to the caller's
		// userId.
		vo.setUserId(SecureUtil.getUserId());
		return R.data(dormAppService.getBuildingStayCount(vo));
	}



}
