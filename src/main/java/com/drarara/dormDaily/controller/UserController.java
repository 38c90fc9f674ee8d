/*
 * A REST controller under /user that keeps three things in step: dorm-side user records, their
 * links to buildings (UserBuilding rows), and the building-manager role on the platform user
 * account. Most read endpoints pass paging and filter objects straight to IUserService or
 * IUserBuildingService. The manager write endpoints mostly follow one order: clear the
 * "basedata:buildingAdmin" cache, insert or revive the user by id, call grantRole, then write the
 * building links. Removal runs the other way through recoverRole. Role changes read the account's
 * comma-separated roleId through IUserClient and write the whole string back with grant. The Excel
 * import builds name-to-id maps for six location levels and hands them to a read listener.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.excel.listener.UserBuildingTemplateReadListener;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 控制器
 *
 */
@RestController
@RequestMapping("/user")
@Api(value = "", tags = "接口")
@AllArgsConstructor
public class UserController extends BladeController {
    private IUserService userService;
	private IUserClient userClient;
	private IUserBuildingService userBuildingService;

	/**
	* 详情
	*/
	@GetMapping("/detail")
    @ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<UserVO> detail(Long id) {
		// A null id returns an empty UserVO rather than null, so the caller always gets a data
		// object.
		UserVO vo = new UserVO();
		if(id != null) {
			vo = userService.getDetailById(id);
		}
		return R.data(vo);
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
    @ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<IPage<User>> list(User user, Query query) {
		// Condition.getPage turns the query's paging parameters into an IPage.
		// Condition.getQueryWrapper builds the filter from the fields set on the bound User.
		IPage<User> pages = userService.page(Condition.getPage(query), Condition.getQueryWrapper(user));
		return R.data(pages);
	}

	/**
	* 分页
	*/
	@GetMapping("/page")
    @ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<IPage<UserVO>> page(UserVO user, Query query) {
		IPage<UserVO> pages = userService.selectUserPage(Condition.getPage(query), user);
		return R.data(pages);
	}

	/**
	* 新增
	*/
	@PostMapping("/save")
    @ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入user")
	@PreAuth("permissionAll()")
	public R save(@Valid @RequestBody User user) {
		return R.status(userService.save(user));
	}

	/**
	* 修改
	*/
	@PostMapping("/update")
    @ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入user")
	@PreAuth("permissionAll()")
	public R update(@Valid @RequestBody User user) {
		return R.status(userService.updateById(user));
	}

	/**
	* 新增或修改
	*/
	@PostMapping("/submit")
    @ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入user")
	@PreAuth("permissionAll()")
	public R submit(@Valid @RequestBody User user) {
		return R.status(userService.saveOrUpdate(user));
	}

	/**
	* 删除
	*/
	@PostMapping("/remove")
    @ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	@PreAuth("permissionAll()")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The cache is cleared first. Then, for each id, the manager role is taken off the
		// platform account, the user's building links are hard-deleted by realDelete, and the dorm
		// user is deleted.
		CacheUtil.clear("basedata:buildingAdmin");
		// Func.toLongList splits the comma-separated ids, for example "3,7" gives [3, 7].
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			recoverRole(id);
			userBuildingService.realDelete(id);
			userService.deleteDormUser(id);
		}
		return R.status(true);
	}

	//批量保存用户信息
	@PostMapping("/saveDormUser")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入userList")
	@PreAuth("permissionAll()")
	public R saveDormUser(@Valid @RequestBody List<User> list) {
		// A null or empty list writes nothing but still reports success.
		if(list != null && list.size() > 0){
			list.forEach(user -> {
				user.setIsDeleted(0);
				// An id that already has a row is revived through changeIsDeleted instead of being
				// inserted again. Only newly inserted users get the manager role in this batch
				// path.
				User detail = userService.selectUserById(user.getId());
				if (detail == null) {
					userService.save(user);
					grantRole(user.getId());
				} else {
					userService.changeIsDeleted(detail.getId());
				}
			});
		}
		return R.status(true);
	}

	//保存用户信息 (新增)
	@PostMapping("/saveDormUserOne")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入user")
	@PreAuth("permissionAll()")
	public R saveDormUserOne(@Valid @RequestBody User us) {
		// A userNumber is required. Unlike the batch save, grantRole runs for both new and revived
		// users.
		if(us != null && us.getUserNumber() != null){
			us.setIsDeleted(0);
			User detail = userService.selectUserById(us.getId());
			if (detail == null) {
				userService.save(us);
			} else {
				userService.changeIsDeleted(detail.getId());
			}
			grantRole(us.getId());
		}
		return R.status(true);
	}

	/**
	 * 给用户授予楼宇管理员角色
	 * @param userId 用户id
	 * @return 是否授权成功
	 */
	private boolean grantRole(Long userId) {
//		获取楼宇管理员角色id
		String managerRoleId = userService.getRoleIdByAlias("buliding_manager");
//获取该用户的职位
		R<org.springblade.system.user.entity.User> res = userClient.userInfoById(userId);
		// When the account lookup fails or returns no data, nothing is granted and false is
		// returned. saveResBuildingUser turns that false into a warning message.
		if (res.isSuccess() && res.getData() != null) {
			String role = res.getData().getRoleId();
			if (StringUtil.isNotBlank(role)) {
				// contains tests the raw roleId string. For example, roles "5,9" and manager id
				// "7" become "5,9,7". If the id is already present, the same string is passed to
				// grant again.
				if (!role.contains(managerRoleId)) {
					role = role + "," + managerRoleId;
				}
			} else {
				role = managerRoleId;
			}
			userClient.grant(String.valueOf(userId), role);
			return true;
		}
		return false;
	}

	/**
	 * 撤销权限，移除楼宇管理权限
	 * @param userId 用户id
	 * @return 总是true
	 */
	private boolean recoverRole(Long userId) {
//		获取楼宇管理员角色id
		String managerRoleId = SysCache.getRoleIdByAlias("buliding_manager");
		// A null alias lookup becomes "" so that contains and equals below do not throw on null.
		managerRoleId = managerRoleId != null ? managerRoleId : "";
//获取该用户的职位
		R<org.springblade.system.user.entity.User> res = userClient.userInfoById(userId);
		if (res.isSuccess() && res.getData() != null) {
			String roleIds = res.getData().getRoleId();
			String newRoleIds = "";
			if (StringUtil.isNotBlank(roleIds)) {
				if (roleIds.contains(managerRoleId)) {
					// The roles are split, every entry equal to the manager id is dropped, and the
					// rest are rejoined. For example, "5,7,9" with manager "7" builds "5,9," and
					// the trim below gives "5,9". If the only role is "7", newRoleIds stays "" and
					// grant is called with an empty string.
					String[] roleArr = roleIds.split(",");
					for (int i = 0; i < roleArr.length; i++) {
						if (!managerRoleId.equals(roleArr[i])) {
							newRoleIds += roleArr[i] + ",";
						}
					}
					//移除最后的逗号
					if (StringUtil.isNotBlank(newRoleIds)) {
						newRoleIds = newRoleIds.substring(0, newRoleIds.length() - 1);
					}
					userClient.grant(String.valueOf(userId), newRoleIds);
				}
			}
		}
		// The result is always true, and the one caller ignores it.
		return true;
	}

	/**
	* getBuildingUserNo
	*/
	@GetMapping("/getBuildingUserNo")
    @ApiOperationSupport(order = 10)
	@ApiOperation(value = "getBuildingUserNo", notes = "")
	@PreAuth("permissionAll()")
	public R getBuildingUserNo() {
		// The lookup uses the logged-in user's id. When there is no dorm record, an empty string
		// is returned instead of null.
		UserVO vo = userService.getBuildingUserNo(SecureUtil.getUserId());
		if (vo == null) {
			return R.data("");
		}
		return R.data(vo.getUserNumber());
	}

	//教师信息分页
	@GetMapping("/teacherPage")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "分页", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<IPage<TeacherStudentDTO>> teacherPage(Query query,TeacherStudentDTO teacher) {
		IPage<TeacherStudentDTO> pages = userService.selectTeacherPage(Condition.getPage(query),teacher);
		return R.data(pages);
	}

	/**
	 * 新增楼宇管理员
	 * 	 */
	@PostMapping("/saveBuildingUser")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入user")
	@PreAuth("permissionAll()")
	public R saveBuildingUser(@Valid @RequestBody UserVO us) {
		// The cache is cleared even when the request is rejected because us or its id is null.
		CacheUtil.clear("basedata:buildingAdmin");
		if (us != null && us.getId() != null) {
			us.setIsDeleted(0);
			User detail = userService.selectUserById(us.getId());
			if (detail == null) {
				userService.save(us);
			} else {
				userService.changeIsDeleted(detail.getId());
			}
			grantRole(us.getId());
			// When buildingIds is present, all of the user's existing links are hard-deleted first
			// and then rebuilt from the list, so the list replaces the old set. A non-numeric
			// entry makes Long.parseLong throw a NumberFormatException partway through the loop.
			if (StringUtil.isNotBlank(us.getBuildingIds())) {
				userBuildingService.realDelete(us.getId());
				String[] ids=us.getBuildingIds().split(",");
				for (int i = 0; i < ids.length; i++) {
					UserBuilding userBuilding=new UserBuilding();
					userBuilding.setBuildingId(Long.parseLong(ids[i]));
					userBuilding.setUserId(us.getId());
					userBuilding.setIsDeleted(0);
					userBuilding.setResourcesType("building");
					userBuildingService.save(userBuilding);
				}
			}
		}
		return R.status(true);
	}

	/**
	 * 分页,楼宇管理员维护使用
	 */
	@GetMapping("/getBuildingUserList")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "分页", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<IPage<UserVO>> getBuildingUserPage(UserVO user, Query query) {
		IPage<UserVO> pages = userService.getBuildingUserPage(Condition.getPage(query), user);
		return R.data(pages);
	}

	/**
	 * 新增配置楼宇管理员
	 */
	@PostMapping("/saveUserByBuilding")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "新增", notes = "传入user")
	@PreAuth("permissionAll()")
	public R saveUserByBuilding(@Valid @RequestBody UserVO us) {
		CacheUtil.clear("basedata:buildingAdmin");
		// Unlike saveBuildingUser, links are only added here. Each building id is checked with
		// getOne, and only a missing (building, user) pair is inserted. For example, a user linked
		// to 1 who sends "1,2" gains only the link to 2.
		if (us != null && StringUtil.isNotBlank(us.getBuildingIds()) && us.getId() != null) {
			us.setIsDeleted(0);
			User detail = userService.selectUserById(us.getId());
			if (detail == null) {
				userService.save(us);
			} else {
				userService.changeIsDeleted(detail.getId());
			}
			grantRole(us.getId());
			String[] ids=us.getBuildingIds().split(",");
			for (int i = 0; i < ids.length; i++) {
				UserBuilding userBuilding = userBuildingService.getOne(Wrappers.<UserBuilding>lambdaQuery().eq(UserBuilding::getBuildingId, Long.parseLong(ids[i]))
					.eq(UserBuilding::getUserId, us.getId()));
				if(userBuilding==null){
					userBuilding=new UserBuilding();
					userBuilding.setBuildingId(Long.parseLong(ids[i]));
					userBuilding.setUserId(us.getId());
					userBuilding.setIsDeleted(0);
					userBuilding.setResourcesType("building");
					userBuildingService.save(userBuilding);
				}
			}
		}
		return R.status(true);
	}

	/**
	 * 获取该楼宇管理员对应所有关系数据
	 * */
	@GetMapping("/getBuildingUserDetail")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "详情", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<UserVO> getBuildingUserDetail(Long id) {
		// As in detail, a null id yields an empty UserVO.
		UserVO vo = new UserVO();
		if (id != null) {
			vo = userService.getBuildingUserDetail(id);
		}
		return R.data(vo);
	}

	/**
	 * 楼宇维度编辑管理员
	 */
	@PostMapping("/editBuildingUser")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "楼宇维度编辑", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<UserVO> editBuildingUser(@Valid @RequestBody UserVO us) {
		CacheUtil.clear("basedata:buildingAdmin");
		// The request is building-centred. Every link of us.getBuildingId() is removed, whatever
		// its user, and then one link is created per id in userIds, so the building's manager set
		// is replaced.
		if (us != null && StringUtil.isNotBlank(us.getBuildingId())) {
			userBuildingService.remove(Wrappers.<UserBuilding>lambdaQuery().eq(UserBuilding::getBuildingId, us.getBuildingId()));
			List<Long> idList = Func.toLongList(us.getUserIds());
			for (Long id : idList) {
				User detail = userService.selectUserById(id);
				if (detail == null) {
					detail = new User();
					detail.setId(id);
					userService.save(detail);
					grantRole(id);
				} else {
					// An existing user gets the role again only after being revived from isDeleted
					// == 1. Already active users keep their current roles untouched.
					if (detail.getIsDeleted() == 1) {
						userService.changeIsDeleted(detail.getId());
						grantRole(id);
					}
				}
				// After the bulk remove above, this lookup finds a row only when userIds repeats
				// an id already handled in this loop.
				UserBuilding userBuilding = userBuildingService.getOne(Wrappers.<UserBuilding>lambdaQuery()
					.eq(UserBuilding::getBuildingId, us.getBuildingId())
					.eq(UserBuilding::getUserId, id));
				if(userBuilding==null){
					userBuilding = new UserBuilding();
					userBuilding.setBuildingId(Long.valueOf(us.getBuildingId()));
					userBuilding.setUserId(id);
					userBuilding.setIsDeleted(0);
					userBuilding.setResourcesType("building");
					userBuildingService.save(userBuilding);
				}
			}
		}
		return R.status(true);
	}

	/**
	 * 删除
	 */
	@PostMapping("/removeBuildingUser")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "删除", notes = "传入ids")
	@PreAuth("permissionAll()")
	public R removeBuildingUser(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		CacheUtil.clear("basedata:buildingAdmin");
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			// These ids are building ids, not user ids. All links of each building are removed,
			// while user rows and platform roles stay as they are.
			userBuildingService.remove(Wrappers.<UserBuilding>lambdaQuery().eq(UserBuilding::getBuildingId, id));
		}
		return R.status(true);
	}

	@GetMapping("/resPage")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "分页", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<IPage<ResUserVO>> resPage(ResUserVO user, Query query) {
		IPage<ResUserVO> pages = userService.selectResUserPage(Condition.getPage(query), user);
		return R.data(pages);
	}

	/**
	 * 保存资源管理员信息
	 */
	@PostMapping("/saveResBuildingUser")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "新增", notes = "传入user")
	@PreAuth("permissionAll()")
	public R saveResBuildingUser(@Valid @RequestBody ResUserVO us) {
		CacheUtil.clear("basedata:buildingAdmin");
		User oldUser = new User();
		boolean roleBool = true;
		// getById and selectUserById are tried in turn. A hit from getById means the user already
		// exists, so roleBool turns off and no role is granted. A hit only from selectUserById
		// means the row is revived with changeIsDeleted. Finding neither means a new row is saved.
		User detail = userService.getById(us.getId());
		if (detail == null) {
			oldUser = userService.selectUserById(us.getId());
		} else {
			roleBool = false;
		}
		if (detail == null && oldUser == null) {
			userService.save(us);
		}
		if (detail == null && oldUser != null) {
			userService.changeIsDeleted(us.getId());
		}
		// The links are written before the role grant. A failed grant therefore leaves the user
		// and links saved and answers with a success-typed message instead of a failure.
		userBuildingService.saveUserBuilding(us.getId(), us.getBuildingIds());
		if (roleBool) {
			if (!grantRole(us.getId())) {
				return R.success("用户授权楼宇管理员失败，请检查系统用户！");
			}
		}
		return R.status(true);
	}

	/**
	 * 根据关键字查询教师信息列表
	 */
	@ApiLog(value = "根据关键字查询教师信息列表--排除已有管理员信息的教师")
	@GetMapping("/getListByKeyword")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据姓名/学工号等关键字查询教师列表", notes = "关键字")
	@PreAuth("permissionAll()")
	public R getListByKeyword(@ApiParam(value = "关键字",required = true)@RequestParam String keyword){
		List<TeacherVO> list = userService.getListByKeyword(keyword);
		return R.data(list);
	}

	/**
	 * 根据关键字查询教师信息列表
	 */
	@ApiLog(value = "根据关键字查询教师信息列表")
	@GetMapping("/getListByKeywordNew")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据姓名/学工号等关键字查询教师列表", notes = "关键字")
	@PreAuth("permissionAll()")
	public R getListByKeywordNew(@ApiParam(value = "关键字",required = true)@RequestParam String keyword){
		List<TeacherVO> list = userService.getListByKeywordNew(keyword);
		return R.data(list);
	}

	/**
	 * 根据关键字查询学生所属资源管理员
	 */
	@GetMapping("/getResUserListByKeyword")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据姓名/学工号等关键字查询学生所属资源管理员", notes = "关键字")
	@PreAuth("permissionAll()")
	public R getResUserListByKeyword(@ApiParam(value = "关键字",required = true)@RequestParam String queryKey,@ApiParam(value = "关键字",required = true)@RequestParam Long studentId){
		List<TeacherVO> list = userService.getResUserListByKeyword(queryKey,studentId);
		return R.data(list);
	}

	/**
	 * 查询用户列表
	 */
	@GetMapping("/userPage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源列表", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<ResUserVO>> userPage(ResUserVO vo, Query query){
		IPage<ResUserVO> pages = userBuildingService.userPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 查询教师列表
	 */
	@GetMapping("/queryTeacherPage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源列表", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<ResUserVO>> queryTeacherPage(ResUserVO vo, Query query){
		IPage<ResUserVO> pages = userBuildingService.queryTeacherPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 楼宇维度批量新增管理员
	 */
	@PostMapping("/batchSaveBuildingUser")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "楼宇维度编辑", notes = "传入user")
	@PreAuth("permissionAll()")
	public R<UserVO> batchSaveBuildingUser(@Valid @RequestBody UserVO us) {
		CacheUtil.clear("basedata:buildingAdmin");
		if (us != null && StringUtil.isNotBlank(us.getBuildingId())) {
			// This works like editBuildingUser, but the building's existing links are kept. Every
			// listed user gets grantRole, whether new, revived or already active, and only a
			// missing (building, user) link is inserted.
			List<Long> idList = Func.toLongList(us.getUserIds());
			for (Long id : idList) {
				User detail = userService.selectUserById(id);
				if (detail == null) {
					detail = new User();
					detail.setId(id);
					userService.save(detail);
				} else {
					if (detail.getIsDeleted() == 1) {
						userService.changeIsDeleted(detail.getId());
					}
				}
				grantRole(id);
				UserBuilding userBuilding = userBuildingService.getOne(Wrappers.<UserBuilding>lambdaQuery()
					.eq(UserBuilding::getBuildingId, us.getBuildingId())
					.eq(UserBuilding::getUserId, id));
				if(userBuilding==null){
					userBuilding = new UserBuilding();
					userBuilding.setBuildingId(Long.valueOf(us.getBuildingId()));
					userBuilding.setUserId(id);
					userBuilding.setIsDeleted(0);
					userBuilding.setResourcesType("building");
					userBuildingService.save(userBuilding);
				}
			}
		}
		return R.status(true);
	}

	@ApiLog(value = "修改是否报表状态")
	@PostMapping("/batchEdit")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "修改是否报表状态", notes = "")
	public R batchEdit(@Valid @RequestBody UserVO vo) {
		// Each id is loaded, its zt is set from vo, and it is updated one row at a time, with a
		// separate updateById per id.
		List<Long> list = Func.toLongList(vo.getIds());
		list.stream().forEach(id -> {
			User user = userService.getById(id);
			user.setZt(vo.getZt());
			userService.updateById(user);
		});
		return R.status(true);
	}

	@ApiLog(value = "修改是否报表状态")
	@PostMapping("/batchEditFlowAudit")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "修改是否报表状态", notes = "")
	public R batchEditFlowAudit(@Valid @RequestBody UserVO vo) {
		// This follows the same per-id load-and-update loop as batchEdit, but copies shzt instead
		// of zt.
		List<Long> list = Func.toLongList(vo.getIds());
		list.stream().forEach(id -> {
			User user = userService.getById(id);
			user.setShzt(vo.getShzt());
			userService.updateById(user);
		});
		return R.status(true);
	}

	@PostMapping("/import/excel")
	public R importExcel(@RequestParam("file") MultipartFile file) {
		// The current user and the tenant's teacher-number map are passed to the listener along
		// with the location lookups built below.
		BladeUser user = SecureUtil.getUser();
		Map<String, TeacherCache> teacherMapNoToTeacher = BaseCache.getTeacherMapNoToTeacher(SecureUtil.getTenantId());
		//校区
		List<UserBuildingVO> allCampus = userService.getAllCampus();
		// Each level is keyed by building name. Collectors.toMap throws IllegalStateException if
		// two entries on one level share a name, and an exception also occurs if a name or id is
		// null. The key sets are views of these maps and are handed to the listener next to the
		// maps themselves.
		Map<String, Long> campusMap = allCampus.stream().collect(Collectors.toMap(UserBuildingVO::getBuildingName, UserBuilding::getBuildingId));
		Set<String> campusSet = campusMap.keySet();
		//园区
		List<UserBuildingVO> allParks = userService.getAllParks();
		Map<String, Long> parkMap = allParks.stream().collect(Collectors.toMap(UserBuildingVO::getBuildingName, UserBuilding::getBuildingId));
		Set<String> parkSet = parkMap.keySet();
		//楼栋
		List<UserBuildingVO> allBuildings = userService.getAllBuildings();
		Map<String, Long> buildingMap = allBuildings.stream().collect(Collectors.toMap(UserBuildingVO::getBuildingName, UserBuilding::getBuildingId));
		Set<String> buildingSet = buildingMap.keySet();
		//单元
		List<UserBuildingVO> allUnits = userService.getAllUnits();
		Map<String, Long> unitMap = allUnits.stream().collect(Collectors.toMap(UserBuildingVO::getBuildingName, UserBuilding::getBuildingId));
		Set<String> unitSet = unitMap.keySet();
		//楼层
		List<UserBuildingVO> allFloors = userService.getAllFloors();
		Map<String, Long> floorMap = allFloors.stream().collect(Collectors.toMap(UserBuildingVO::getBuildingName, UserBuilding::getBuildingId));
		Set<String> floorSet = floorMap.keySet();
		//房间
		List<UserBuildingVO> allRooms = userService.getAllRooms();
		Map<String, Long> roomMap = allRooms.stream().collect(Collectors.toMap(UserBuildingVO::getBuildingName, UserBuilding::getBuildingId));
		Set<String> roomSet = roomMap.keySet();
		// Campus and park are passed only as name sets, while building, unit, floor and room also
		// pass their name-to-id maps.
		UserBuildingTemplateReadListener teacherTemplateReadListener = new UserBuildingTemplateReadListener(
			user, userService,teacherMapNoToTeacher,campusSet,parkSet,buildingSet,unitSet,floorSet,roomSet,buildingMap, unitMap, floorMap, roomMap
		);
		// ExcelImportUtils reads the upload against the UserBuildingTemplate layout and feeds each
		// row to the listener. Its R is returned as this endpoint's response.
		return ExcelImportUtils.importExcel(file,teacherTemplateReadListener,new UserBuildingTemplate());

	}

}
