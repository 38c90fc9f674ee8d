/*
 * Serves REST endpoints that manage registration staff records and the buildings each one covers.
 * Detail and paging read through the services. Submit creates a new record, or revives one keyed
 * by the platform user id, then adds the register_manager role through the user client. It then
 * replaces the user's building links with the given comma-separated ids. Remove strips that role,
 * deletes the building links, and then deletes the records themselves.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.RegisterBuilding;
import com.drarara.dormStay.entity.RegisterUser;
import com.drarara.dormStay.service.IRegisterBuildingService;
import com.drarara.dormStay.service.IRegisterUserService;
import com.drarara.dormStay.vo.RegisterUserVO;
import com.drarara.dormStay.wrapper.RegisterUserWrapper;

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
import org.springblade.system.cache.SysCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登记人员控制器
 */
@RestController
@RequestMapping("/registeruser")
@AllArgsConstructor
@Api(value = "登记人员", tags = "登记人员接口")
public class RegisterUserController extends BladeController {

	/**
	 * Constructor-injected through the Lombok all-args constructor; userClient reads and rewrites
	 * a platform user's role id list.
	 */
	private IRegisterUserService registerUserService;
	private IRegisterBuildingService registerBuildingService;
	private IUserClient userClient;

	/**
	 * 详情
	 */
	@ApiLog("详情 登记人员")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入registerUser")
	public R<RegisterUserVO> detail(Long id) {
		// A null id returns an empty VO rather than an error.
		RegisterUserVO  userVO = new RegisterUserVO();
		if (id != null) {
			userVO = registerUserService.getDetailById(id);
		}
		return R.data(userVO);
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 登记人员")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入registerUser")
	public R<IPage<RegisterUserVO>> list(RegisterUser registerUser, Query query) {
		// Filters by the fields set on registerUser, then converts the entity page to VOs through
		// the wrapper.
		IPage<RegisterUser> pages = registerUserService.page(Condition.getPage(query), Condition.getQueryWrapper(registerUser));
		return R.data(RegisterUserWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 登记人员")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入registerUser")
	public R<IPage<RegisterUserVO>> page(RegisterUserVO registerUser, Query query) {
		// The service's own query already yields VOs, so no wrapper conversion is needed here.
		IPage<RegisterUserVO> pages = registerUserService.selectRegisterUserPage(Condition.getPage(query), registerUser);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 登记人员")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入registerUser")
	public R save(@Valid @RequestBody RegisterUser registerUser) {
		return R.status(registerUserService.save(registerUser));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 登记人员")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入registerUser")
	public R update(@Valid @RequestBody RegisterUser registerUser) {
		return R.status(registerUserService.updateById(registerUser));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 登记人员")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入registerUser")
	public R submit(@Valid @RequestBody RegisterUserVO us) {
		// Only requests without an id create a record and grant the role; requests with an id skip
		// straight to replacing the building links.
		if(us.getId() == null) {
			us.setIsDeleted(0);
			// Looks for an existing record by user id, so a repeated submit does not insert a
			// second row.
			RegisterUser detail = registerUserService.getRegisterUser(Long.valueOf(us.getUserId()));
			if(detail == null)
			{
				// The record id is set to the platform user id, so later lookups by user id hit
				// the same row.
				us.setId(Long.valueOf(us.getUserId()));
				registerUserService.save(us);
			}else{
				registerUserService.changeIsDeleted(Long.valueOf(us.getUserId()));
			}
			// Runs whether the record was inserted or already existed.
			grantRole(Long.valueOf(us.getUserId()));

		}
		// All existing links are deleted first, so the submitted list replaces the old one rather
		// than adding to it; for example, "3,5" leaves exactly two rows. buildingIds must be
		// numbers separated by commas.
		registerBuildingService.realDelete(Long.valueOf(us.getUserId()));
		String[] ids = us.getBuildingIds().split(",");
		for(int i=0;i<ids.length;i++)
		{
			RegisterBuilding userBuilding = new RegisterBuilding();
			userBuilding.setBuildingId(Long.parseLong(ids[i]));
			userBuilding.setUserId(Long.valueOf(us.getUserId()));
			userBuilding.setIsDeleted(0);
			registerBuildingService.save(userBuilding);
		}
		return R.status(true);
	}

	/**
	 * Appends the register_manager role id when it is not already in the user's list, for example
	 * "1,2" with "7" becomes "1,2,7". Nothing changes if the user lookup fails. It always returns
	 * true.
	 */
	private boolean grantRole(Long userId)
	{
		String managerRoleId = SysCache.getRoleIdByAlias("register_manager");
		R<User> r = userClient.userInfoById(userId);
		if(r.isSuccess())
		{
			String role = r.getData().getRoleId();
			if(!role.contains(managerRoleId))
			{
				role = role + "," +managerRoleId;
			}
			userClient.grant(String.valueOf(userId), role);
		}

		return true;
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 登记人员")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Parses the comma-separated ids into longs.
		List<Long> idList = Func.toLongList(ids);
		for(Long id : idList)
		{
			// Role and building links are cleaned up for each id before the records are deleted in
			// one batch.
			recoverRole(id);
			registerBuildingService.remove(Wrappers.<RegisterBuilding>lambdaQuery().eq(RegisterBuilding::getUserId, id));
		}
		return R.status(registerUserService.removeByIds(idList));
	}

	/**
	 * Rebuilds the user's role id list without the register_manager id, for example "1,7,9"
	 * becomes "1,9". A missing alias is treated as an empty string.
	 */
	private boolean recoverRole(Long userId)
	{
		String managerRoleId = SysCache.getRoleIdByAlias("register_manager");
		managerRoleId = managerRoleId != null ? managerRoleId : "";
		R<User> r = userClient.userInfoById(userId);
		if(r.isSuccess())
		{
			String roleIds = r.getData().getRoleId();
			String newRoleIds = "";
			if(roleIds.contains(managerRoleId))
			{
				String []roleArr = roleIds.split(",");
				for(int i=0;i<roleArr.length;i++)
				{
					if(!managerRoleId.equals(roleArr[i])){
						newRoleIds += roleArr[i] + ",";
					}
				}
				// drop the trailing comma
				if(newRoleIds.length() > 0)
				{
					newRoleIds = newRoleIds.substring(0, newRoleIds.length()-1);
				}
				// Grant is only called when the manager id appeared in the list, so users without
				// it are left untouched.
				userClient.grant(String.valueOf(userId), newRoleIds);
			}
		}


		return true;
	}

}
