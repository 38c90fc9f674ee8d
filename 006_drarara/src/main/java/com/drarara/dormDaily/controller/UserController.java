/*
 * Exposes the `/user` REST endpoints for dorm-module user records, their links to buildings, and
 * the remote building-manager role. Most write endpoints first clear the `basedata:buildingAdmin`
 * cache. They then either save a new user row or pass an existing one to `changeIsDeleted`, call
 * `grantRole`, and write `UserBuilding` rows. `grantRole` and `recoverRole` read the user's
 * comma-separated role id string from `IUserClient` and send a rewritten full string back through
 * `grant`. Paging endpoints turn `Query` into a page with `Condition.getPage` and leave the
 * filtering to the services.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.cache.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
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

/**
 * 控制器
 *
 */
@RestController
@RequestMapping("/user")
@AllArgsConstructor
@Api(value = "", tags = "接口")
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
	public R<UserVO> detail(Long id) {
		// A null id yields an empty `UserVO` instead of a null payload.
		UserVO vo = new UserVO();
		if(id != null){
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
	public R<IPage<User>> list(User user, Query query) {
		// The bound `User` is turned into the query wrapper, so its populated fields act as the
		// filter, while `query` supplies page number and size.
		IPage<User> pages = userService.page(Condition.getPage(query), Condition.getQueryWrapper(user));
		return R.data(pages);
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入user")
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
	public R save(@Valid @RequestBody User user) {
		return R.status(userService.save(user));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入user")
	public R update(@Valid @RequestBody User user) {
		return R.status(userService.updateById(user));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入user")
	public R submit(@Valid @RequestBody User user) {
		return R.status(userService.saveOrUpdate(user));
	}


	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Each id has its manager role removed and its building links deleted before the user rows
		// are removed in a single batch call.
		CacheUtil.clear("basedata:buildingAdmin");
		List<Long> idList= Func.toLongList(ids);
		for (Long id : idList) {
			//解绑角色
			recoverRole(id);
			//删除楼宇范围
			userBuildingService.realDelete(id);
		}
		return R.status(userService.removeByIds(idList));
	}

	/**
	 * 新增楼宇管理员
	 */
	@PostMapping("/saveDormUser")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入userList")
	public R saveDormUser(@Valid @RequestBody List<User> list) {
		// A null or empty list writes nothing and still reports success.
		if (list != null && list.size() > 0) {
			list.forEach(user ->{
				user.setIsDeleted(0);
				// A found row is passed to `changeIsDeleted` rather than saved a second time with
				// the same id; either branch then grants the manager role.
				User detail = userService.selectUserById(user.getId());
				if (detail == null) {
					userService.save(user);
					grantRole(user.getId());
				} else {
					userService.changeIsDeleted(detail.getId());
					grantRole(detail.getId());
				}

			});
		}
		return R.status(true);
	}

	/**
	 * 新增楼宇管理员
	 */
	@PostMapping("/saveDormUserOne")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入user")
	public R saveDormUserOne(@Valid @RequestBody User us) {
		// The guard checks `userNumber`, but the lookup, the save and the grant all use the
		// request's id.
		if (us != null && us.getUserNumber() != null) {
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
	 * 绑定楼宇管理员角色
	 * @param userId
	 * @return
	 */
	private boolean grantRole(Long userId) {
		// The manager role id comes from the alias spelled as it stands here; `recoverRole`
		// resolves the same alias through `SysCache` instead.
		String managerRoleId = userService.getRoleIdByAlias("buliding_manager");
		R<org.springblade.system.user.entity.User> r= userClient.userInfoById(userId);
		// Only a user that has a non-blank role string is granted; otherwise nothing is sent and
		// false is returned. Example: roles "1,2" and manager id "5" give "1,2,5". If the string
		// already contains the id text, it is sent back unchanged.
		if (r.isSuccess() && r.getData()!=null && StringUtil.isNotBlank(r.getData().getRoleId())) {
			String role = r.getData().getRoleId();
			if (!role.contains(managerRoleId)) {
				role = role + "," + managerRoleId;
			}
			// `grant` receives the whole role list, which is why the existing roles are kept in
			// the string.
			userClient.grant(String.valueOf(userId), role);
			return true;
		}
		return false;
	}

	/**
	 * 解绑楼宇管理员角色
	 */
	private boolean recoverRole(Long userId) {
		String managerRoleId = SysCache.getRoleIdByAlias("buliding_manager");
		managerRoleId = managerRoleId != null?managerRoleId:"";
		R<org.springblade.system.user.entity.User> r= userClient.userInfoById(userId);
		if (r.isSuccess() && r.getData()!=null) {
			String roleIds = r.getData().getRoleId();
			String newRoleIds = "";
			// Example: roles "1,5,7" with manager "5" split into 1, 5 and 7. Only 1 and 7 are
			// kept, which builds "1,7," and is trimmed to "1,7". When the id text is absent, no
			// grant call is made.
			if (roleIds.contains(managerRoleId)) {
				String[] roleArr= roleIds.split(",");
				for (int i=0;i<roleArr.length;i++) {
					if(!managerRoleId.equals(roleArr[i])) {
						newRoleIds +=roleArr[i] + ",";
					}
				}
				// If the manager role was the only entry, nothing was appended and the trim is
				// skipped.
				if (newRoleIds.length() > 0) {
					newRoleIds = newRoleIds.substring(0,(newRoleIds.length()-1));
				}
				userClient.grant(String.valueOf(userId), newRoleIds);
			}
		}
		// The result is true on every path, including a failed remote lookup.
		return true;
	}

	/**
	 * getBuildingUserNo
	 */
	@GetMapping("/getBuildingUserNo")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "getBuildingUserNo", notes = "")
	public R getBuildingUserNo() {
		// The lookup uses the id of the logged-in user taken from the security context. When
		// nothing is found, an empty string is returned rather than null.
		UserVO vo = userService.getBuildingUserNo(SecureUtil.getUserId());
		if(vo == null){
			return R.data("");
		}
		return R.data(vo.getUserNumber());
	}

	/**
	 * 分页
	 */
	@GetMapping("/teacherPage")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "分页", notes = "传入user")
	public R<IPage<TeacherStudentDTO>> teacherPage(Query query, TeacherStudentDTO teacher) {
		IPage<TeacherStudentDTO> pages = userService.selectTeacherPage(Condition.getPage(query), teacher);
		return R.data(pages);
	}

	/**
	 * 新增楼宇管理员
	 */
	@PostMapping("/saveBuildingUser")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入user")
	public R saveBuildingUser(@Valid @RequestBody UserVO us) {
		//清空楼宇管理员缓存
		CacheUtil.clear("basedata:buildingAdmin");
		// Only the id is required; without `buildingIds`, the user's links are still deleted and
		// none are recreated.
		if (us != null && us.getId() != null) {
			us.setIsDeleted(0);
			User detail = userService.selectUserById(us.getId());
			if (detail == null) {
				userService.save(us);
			} else {
				userService.changeIsDeleted(detail.getId());
			}
			grantRole(us.getId());
			// Existing links are deleted first, so the request's `buildingIds` replace the user's
			// whole set rather than adding to it. Example: "3,8" leaves exactly two rows, for
			// buildings 3 and 8.
			userBuildingService.realDelete(us.getId());
			String[] ids= StringUtil.isNotBlank(us.getBuildingIds()) ? us.getBuildingIds().split(",") : new String[0];
			for (int i=0;i<ids.length;i++) {
				UserBuilding userBuilding = new UserBuilding();
				// Each part must parse as a long; a non-numeric part throws
				// `NumberFormatException` partway through the loop.
				userBuilding.setBuildingId(Long.parseLong(ids[i]));
				userBuilding.setUserId(us.getId());
				userBuilding.setIsDeleted(0);
				userBuilding.setResourcesType("building");
				userBuildingService.save(userBuilding);
			}
		}
		return R.status(true);
	}

	/**
	 * 分页
	 */
	@GetMapping("/getBuildingUserList")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "分页", notes = "传入user")
	public R<IPage<UserVO>> getBuildingUserPage(UserVO user, Query query) {
		IPage<UserVO> pages = userService.getBuildingUserPage(Condition.getPage(query), user);
		return R.data(pages);
	}

	/**
	 * 分配
	 */
	@PostMapping("/saveUserByBuilding")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "新增", notes = "传入user")
	public R saveUserByBuilding(@Valid @RequestBody UserVO us) {
		//清空楼宇管理员缓存
		CacheUtil.clear("basedata:buildingAdmin");
		// Unlike `saveBuildingUser`, this requires `buildingIds` and keeps existing links, adding
		// only the building/user pairs that `getOne` does not find.
		if (us != null && StringUtil.isNotBlank(us.getBuildingIds()) && us.getId() != null) {

			us.setIsDeleted(0);
			User detail = userService.selectUserById(us.getId());
			if (detail == null) {
				userService.save(us);
			} else {
				userService.changeIsDeleted(detail.getId());
			}
			grantRole(us.getId());
			String[] ids= us.getBuildingIds().split(",");
			for (int i=0;i<ids.length;i++) {
				UserBuilding userBuilding = userBuildingService.getOne(Wrappers.<UserBuilding>lambdaQuery()
					.eq(UserBuilding::getBuildingId, Long.parseLong(ids[i]))
					.eq(UserBuilding::getUserId, us.getId()));
				if (userBuilding == null) {
					userBuilding = new UserBuilding();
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
	 * 详情
	 */
	@GetMapping("/getBuildingUserDetail")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "详情", notes = "传入user")
	public R<UserVO> getBuildingUserDetail(Long id) {
		UserVO vo = new UserVO();
		if(id != null){
			// Same pattern as `detail`: a null id gives an empty VO.
			vo = userService.getBuildingUserDetail(id);
		}
		return R.data(vo);
	}

	/**
	 * 楼宇维度编辑用户
	 */
	@PostMapping("/editBuildingUser")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "楼宇维度编辑", notes = "传入user")
	public R<UserVO> editBuildingUser(@Valid @RequestBody UserVO us) {
		//清空楼宇管理员缓存
		CacheUtil.clear("basedata:buildingAdmin");
		// Every link for this building is removed first, then one link is ensured per listed user,
		// so `userIds` becomes the building's full manager set. Roles of users dropped from the
		// building are not changed here.
		if (us != null && StringUtil.isNotBlank(us.getBuildingId() )) {
			userBuildingService.remove(Wrappers.<UserBuilding>lambdaQuery()
				.eq(UserBuilding::getBuildingId, us.getBuildingId()));
			List<Long> idList = Func.toLongList(us.getUserIds());
			for (Long id : idList) {
				User detail = userService.selectUserById(id);
				if (detail == null) {
					detail = new User();
					detail.setId(id);
					userService.save(detail);
					grantRole(id);
				} else if(detail.getIsDeleted() == 1){
					userService.changeIsDeleted(detail.getId());
					grantRole(id);
				}
				// The check skips the insert when a matching link is found, for example when the
				// same id appears twice in `userIds`.
				UserBuilding userBuilding = userBuildingService.getOne(Wrappers.<UserBuilding>lambdaQuery()
					.eq(UserBuilding::getBuildingId, us.getBuildingId())
					.eq(UserBuilding::getUserId, id));
				if (userBuilding == null) {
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
	 * 楼宇维度删除用户
	 */
	@PostMapping("/removeBuildingUser")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R removeBuildingUser(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		//清空楼宇管理员缓存
		CacheUtil.clear("basedata:buildingAdmin");
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			// The ids are matched against building ids, so every link of each listed building is
			// removed; user rows and roles are untouched.
			userBuildingService.remove(Wrappers.<UserBuilding>lambdaQuery()
				.eq(UserBuilding::getBuildingId, id));
		}
		return R.status(true);
	}

	/**
	 * 分页
	 */
	@GetMapping("/resPage")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "分页", notes = "传入user")
	public R<IPage<ResUserVO>> resPage(ResUserVO user, Query query) {
		IPage<ResUserVO> pages = userService.selectResUserPage(Condition.getPage(query), user);
		return R.data(pages);
	}

	/**
	 * 新增楼宇管理员
	 */
	@PostMapping("/saveResBuildingUser")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "新增", notes = "传入user")
	public R saveResBuildingUser(@Valid @RequestBody ResUserVO us) {
		//清空楼宇管理员缓存
		CacheUtil.clear("basedata:buildingAdmin");
		User oldUser = new User();
		boolean roleBool = true;
		// `getById` decides the branch. If it finds a row, the user is left as is and no role is
		// granted. If it finds nothing, `selectUserById` picks between reactivating an existing id
		// and saving a new row.
		User detail = userService.getById(us.getId());
		if (detail == null) {
			oldUser =userService.selectUserById(us.getId());
		} else {
			roleBool = false;
		}
		if (detail == null && oldUser == null) {
			userService.save(us);
		}
		if (detail == null && oldUser != null) {
			userService.changeIsDeleted(us.getId());
		}
		// Links are written before the grant, so they stay in place even when the grant fails.
		userBuildingService.saveUserBuilding(us.getId(), us.getBuildingIds());
		if (roleBool) {
			boolean grenVal = grantRole(us.getId());
			if (!grenVal) {
				// A failed grant still returns a success-type response, with the message as its
				// payload.
				return R.success("用户授权楼宇管理员失败，请检查系统用户！");
			}
		}
		return R.status(true);
	}

	@ApiLog("根据关键字查询教师信息列表--排除已有管理员信息的教师")
	@GetMapping("/getListByKeyword")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据姓名/学工号等关键字查询教师列表", notes = "关键字")
	public R getListByKeyword(@ApiParam(value = "关键字", required = true)
								  @RequestParam String keyword) {
		// The search is delegated to the service with the keyword exactly as received.
		List<TeacherVO> list = userService.getListByKeyword(keyword);
		return R.data(list);
	}

	/**
	 * 根据关键字查询学生所属资源管理员列表
	 * @param queryKey 关键字
	 * @param studentId 学生id
	 * @return R
	 */
	@GetMapping("/getResUserListByKeyword")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据姓名/学工号等关键字查询学生所属资源管理员", notes = "关键字")
	public R getResUserListByKeyword(@ApiParam(value = "关键字", required = true)
						  @RequestParam String queryKey,
									 @ApiParam(value = "关键字", required = true)
										 @RequestParam Long studentId) {
		// Both the keyword and the student id go to the service unchanged; the result is returned
		// as a plain list without paging.
		List<TeacherVO> list = userService.getResUserListByKeyword(queryKey, studentId);
		return R.data(list);
	}

}
