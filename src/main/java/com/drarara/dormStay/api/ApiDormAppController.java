/*
 * Serves the dormitory-manager home screen endpoints under /v1/api/dorm/app, each passing straight
 * through to IDormAppService, IUserBuildingService or IUnusualRecordService. Most handlers first
 * resolve the calling user, trying AuthUtil's user and falling back to SecureUtil's. They then
 * stamp that user's id onto the AppParamVO before delegating, so statistics are requested for the
 * caller rather than for a client-chosen user. POST handlers read AppParamVO from a validated
 * request body, while the GET analysis handlers bind it from query parameters. Every handler
 * returns R; the unusual-record analysis calls pass on the R their service builds.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormItory.student.vo.RotaBedVO;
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

import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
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
 * 接口类
 *
 */
@RestController
@RequestMapping("/v1/api/dorm/app")
@Api(tags = "宿管首页）")
@AllArgsConstructor
public class ApiDormAppController {

	private final IDormAppService dormAppService;

	private final IUserBuildingService userBuildingService;

	private IUnusualRecordService unusualRecordService;

	/**
	 * Reports the string "1" when the service counts any match for the role, otherwise "0"; for
	 * example, a count of 3 gives "1" and a count of 0 gives "0".
	 */
	@GetMapping("checkResRoleById")
	@ApiOperation(value = "获取当前用户角色列表(app)")
	public R checkResRoleById(Long roleId) {
		Integer resRoleCount = userBuildingService.checkResRoleById(roleId);
		if (resRoleCount > 0) {
			return R.data("1");
		}
		return R.data("0");
	}
	@GetMapping("getRoleList")
	@ApiOperation(value = "获取当前用户角色列表(app)")
	public R<List<Role>> getRoleList() {
		// AuthUtil's user is tried first and SecureUtil's only when it is null; the same two-step
		// lookup opens most handlers below.
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		List<Role> roleList = SysCache.getRoleByIds(user.getRoleId());
		// Roles whose alias is "teacher" are dropped; a role with a null alias is kept, since the
		// comparison is made on the literal.
		List<Role> resultList = roleList.stream().filter(role -> !"teacher".equals(role.getRoleAlias())).collect(Collectors.toList());
		return R.data(resultList);
	}

	@PostMapping("getRoleMenuCode")
	@ApiOperation(value = "获取用户菜单code(app)")
	public R<List<String>> getRoleMenuList(@Valid @RequestBody AppParamVO countParamVO) {
		// Hutool's Assert fails with this message before the service is called when no role id is
		// sent.
		Assert.notNull(countParamVO.getRoleId(), "角色id 不能为空");
		return R.data(dormAppService.getRoleMenuList(countParamVO.getRoleId()));
	}

	@GetMapping("getUserInfo")
	@ApiOperation(value = "获取用户信息")
	public R<AppUserVO> getUserInfo() {
		// Takes no input; the user data comes entirely from the service.
		return R.data(dormAppService.getUserInfo());
	}

   @GetMapping("getStuUn")
   @ApiOperation(value = "宿舍考勤")
  	public R<AppStudentVO> getUnusualRecord() {
   	  return R.data(dormAppService.getUnusualRecord());
   }

   /**
    * Served at getUnCount_old and backed by IDormAppService; the getUnCount path further down is a
    * separate handler on the unusual-record service.
    */
   @PostMapping("getUnCount_old")
   @ApiOperation(value = "宿舍考勤")
 	 public R<AppCountVO> getUnCount(@Valid @RequestBody AppParamVO vo) {
		  BladeUser user = AuthUtil.getUser();
		  if (user == null) {
			  user = SecureUtil.getUser();
		  }
		  // Overwrites any userId in the request body, so the count is asked for the logged-in
		  // caller; the statistics handlers that follow repeat this step.
		  vo.setUserId(user.getUserId());
		 return R.data(dormAppService.getUnCount(vo));
	 }

	@PostMapping("getInOutCount")
	@ApiOperation(value = "在寝统计")
  	public R<AppCountVO> getInOutCount(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getInOutCount(vo));
	}
	@PostMapping("getAlarmCount")
	@ApiOperation(value = "预警数据")
  	public R<AppCountVO> getAlarmCount(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getAlarmCount(vo));
	}
	@PostMapping("getInspectionCount")
	@ApiOperation(value = "宿舍检查结果")
  	public R<AppCountVO> getInspectionCount(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getInspectionCount(vo));
	}
	@PostMapping("getUnTopTen")
	@ApiOperation(value = "晚归未归TOP10")
  	public R<AppCountVO> getUnTopTen(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getUnTopTen(vo));
	}
	/**
	 * Returns a list of per-building results rather than a single AppCountVO.
	 */
	@PostMapping("getBuildingCount")
	@ApiOperation(value = "楼宇资源统计")
  	public R<List<AppBuidlingVO> > getBuildingCount(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getBuildingCount(vo));
	}
	@PostMapping("getStayCount")
	@ApiOperation(value = "全校住宿统计")
  	public R<AppCountVO> getStayCount(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getStayCount(vo));
	}
	@PostMapping("getBuildingStayCount")
	@ApiOperation(value = "宿舍楼排名")
  	public R<List<AppDeptVO> > getBuildingStayCount(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return R.data(dormAppService.getBuildingStayCount(vo));
	}

	@GetMapping("/abnormalAnalysis2")
	@ApiOperation(value = "考勤情况统计",notes = "")
	public R abnormalAnalysis2(AppParamVO vo){
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return unusualRecordService.selectAbnormalAnalysis2(vo);
	}

	/**
	 * The getUnCount path maps here, not to the method named getUnCount above, and the response R
	 * comes straight from the unusual-record service.
	 */
	@PostMapping("getUnCount")
	@ApiOperation(value = "考勤状态统计")
	public R<AppCountVO> getUnCountNew(@Valid @RequestBody AppParamVO vo) {
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return unusualRecordService.getUnCountNew(vo);
	}

	/**
	 * The alarmInoutAnalysis path is served by the method named alarmAnalysis; like
	 * abnormalAnalysis2, it binds AppParamVO from query parameters.
	 */
	@GetMapping("/alarmInoutAnalysis")
	@ApiOperation(value = "预警连续进出统计",notes = "")
	public R alarmAnalysis(AppParamVO vo){
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return unusualRecordService.alarmInoutAnalysis(vo);
	}

	@GetMapping("/alarmAnalysis1")
	@ApiOperation(value = "预警级别统计",notes = "")
	public R alarmAnalysis1(AppParamVO vo){
		BladeUser user = AuthUtil.getUser();
		if (user == null) {
			user = SecureUtil.getUser();
		}
		vo.setUserId(user.getUserId());
		return unusualRecordService.alarmAnalysis1(vo);
	}

	/**
	 * Pages students matching the bound RotaBedVO fields; Condition.getPage turns the Query paging
	 * parameters into the page passed to the service. Unlike the statistics handlers above, it
	 * sets no userId.
	 */
	@GetMapping("/queryStudentList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "查询学生", notes = "")
	public R<IPage<RotaBedVO>> queryStudentList(RotaBedVO vo, Query query) {
		IPage<RotaBedVO> pages = unusualRecordService.queryStudentList(Condition.getPage(query), vo);
		return R.data(pages);
	}
}
