/*
 * REST endpoints for department manager records, which link a teacher to a department with
 * comma-separated team identities, a process check authority flag and approval roles. Most write
 * endpoints clear the "stuwork:team:deptManager" cache and then delegate to IDeptManagerService.
 * Several read endpoints keep only active rows (status "1") whose teamIdentity contains
 * "dept_manager", then resolve departments through ISysClient or SysCache. getIsSetStuWork
 * compares a proposed manager setup against TeamManager rows of other managers and the
 * dept_approval_role dictionary to find approval roles already taken. Every result is wrapped in
 * R.
 */
package com.drarara.stuwork.team.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.stuwork.team.entity.DeptManager;
import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.excel.listener.DeptManagerTemplateReadListener;
import com.drarara.stuwork.team.excel.template.DeptManagerTemplate;
import com.drarara.stuwork.team.service.IDeptManagerService;
import com.drarara.stuwork.team.service.ITeamManagerService;
import com.drarara.stuwork.team.vo.DeptManagerVO;
import com.drarara.stuwork.team.wrapper.DeptManagerWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.ISysClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 院系管理员表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/deptmanager")
@Api(value = "院系管理员表接口", tags = "院系管理员表接口")
public class DeptManagerController extends BladeController {

	/**
	 * Set through the Lombok all-args constructor, like the two fields below.
	 */
	private IDeptManagerService deptManagerService;

	private ISysClient iSysClient;

	private ITeamManagerService teamManagerService;

	/**
	 * 详情
	 */
	@ApiLog("详情 院系管理员表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入deptManager")
	public R<DeptManagerVO> detail(Long teacherId) {
		// The returned VO may be null, in which case R carries null data.
		DeptManagerVO deptManagerVO = deptManagerService.getDeptManagerVO(teacherId);
		if(deptManagerVO != null){
			String teamIdentity = deptManagerVO.getTeamIdentity();
			if(StringUtil.isNotBlank(teamIdentity)){
				// Drops "tutor" and "headmaster" from the identity list. For example,
				// "tutor,dept_manager,headmaster" builds ",dept_manager" and then becomes
				// "dept_manager".
				StringBuilder sb = new StringBuilder();
				String[] split = teamIdentity.split(",");
				for (String s : split) {
					if(!s.equals("tutor") && !s.equals("headmaster") ){
						sb.append(",").append(s);
					}
				}
				// substring(1) removes the leading comma each kept entry adds. If every entry was
				// dropped, the builder is empty and the identity becomes "".
				if(StringUtil.isNotBlank(sb)){
					deptManagerVO.setTeamIdentity(sb.toString().substring(1));
				}else {
					deptManagerVO.setTeamIdentity("");
				}
			}
		}
		return R.data(deptManagerVO);
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 院系管理员表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入deptManager")
	public R<IPage<DeptManagerVO>> list(DeptManager deptManager, Query query) {
		// The query wrapper is built from the fields set on the passed entity. Rows are then
		// converted to VOs by DeptManagerWrapper.
		IPage<DeptManager> pages = deptManagerService.page(Condition.getPage(query), Condition.getQueryWrapper(deptManager));
		return R.data(DeptManagerWrapper.build().pageVO(pages));
	}


	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 院系管理员表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入deptManager")
	public R<IPage<DeptManagerVO>> page(DeptManagerVO deptManager, Query query) {
		// The service fills the VO page itself, so no wrapper conversion is applied here.
		IPage<DeptManagerVO> pages = deptManagerService.selectDeptManagerPage(Condition.getPage(query), deptManager);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 院系管理员表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入deptManager")
	public R save(@Valid @RequestBody DeptManager deptManager) {
		// The cache is cleared before the save runs, so it is emptied even when the save returns
		// false.
		CacheUtil.clear("stuwork:team:deptManager");
		return R.status(deptManagerService.save(deptManager));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 院系管理员表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入deptManager")
	public R update(@Valid @RequestBody DeptManager deptManager) {
		CacheUtil.clear("stuwork:team:deptManager");
		return R.status(deptManagerService.updateById(deptManager));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 院系管理员表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入deptManager")
	public R submit(@Valid @RequestBody DeptManagerVO deptManagerVO) {

		CacheUtil.clear("stuwork:team:deptManager");

		// Hutool Assert throws IllegalArgumentException on a failed check. The cache was already
		// cleared above, whatever the outcome.
		Assert.notNull(deptManagerVO.getTeacherId(), "负责人不能为空");
		Assert.notBlank(deptManagerVO.getTeamIdentity(), "请选择院系工作队伍类型");
		Assert.notBlank(deptManagerVO.getProcessCheckAuthority(), "请选择流程审核权限");
		Assert.notBlank(deptManagerVO.getDeptArrary(), "请选择管理学院");
		// Makes the flag binary: any value other than "1", for example "2", is stored as "0".
		if(!"1".equals(deptManagerVO.getProcessCheckAuthority())){
			deptManagerVO.setProcessCheckAuthority("0");
		}
		// The service gets the whole VO, including the deptArrary value checked above.
		return R.status(deptManagerService.saveDeptArray(deptManagerVO));
	}


	/**
	 * 删除
	 */
	@ApiLog("删除 院系管理员表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String teacherIds) {
		// Func.toLongList splits a comma-separated string, for example "3,7" into [3, 7].
		return R.status(deptManagerService.deleteByTeacherIds(Func.toLongList(teacherIds)));
	}

	@PostMapping("/importExcel")
	public R importExcel(@RequestParam("file")MultipartFile file){
		// Cleared before the file is read, so this happens even if the import fails.
		CacheUtil.clear("stuwork:team:deptManager");
		BladeUser user = SecureUtil.getUser();
		List<Dept> deptList = SysCache.getAllDept();
		// The listener gets the current user, the service, and the full department list from
		// SysCache. ExcelImportUtils then reads the upload with a DeptManagerTemplate instance and
		// passes the rows to it.
		DeptManagerTemplateReadListener deptManagerTemplateReadListener = new DeptManagerTemplateReadListener(user,deptManagerService,deptList);
		return ExcelImportUtils.importExcel(file, deptManagerTemplateReadListener, new DeptManagerTemplate());
	}

	/**
	 * 学院管理员获取权限下所有专业
	 * */

	@ApiLog("学院管理员获取权限下所有专业")
	@GetMapping("/queryMajorByDeptManger")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "学院管理员获取权限下所有专业", notes = "学院管理员获取权限下所有专业")
	public R<List<Major>> queryMajorByDeptManger(){
		//获取用户信息 学院管理员帐号信息
		if(SecureUtil.getUser() == null){
			// Returned when there is no logged-in user. The user id below is used as the teacher
			// id.
			return R.fail("未查询到学院管理员");
		}
		//查询管理权限下所有专业[Major]
		List<Major> list = deptManagerService.queryMajorByDeptManger(SecureUtil.getUserId());
		return R.data(list);
	}

	/**
	 * 学院管理员获取权限下所有学院
	 * */
	@ApiLog("学院管理员获取权限下所有学院")
	@GetMapping("/queryDeptByDeptManger")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "学院管理员获取权限下所有学院", notes = "")
	public R queryDeptByDeptManger(){
		//获取用户信息 学院管理员帐号信息
		if(SecureUtil.getUser() == null){
			return R.fail("未查询到学院管理员");
		}
		// Collects one Dept per matching manager row, in row order. Two rows with the same deptId
		// therefore add that department twice.
		List<Dept> deptList = new ArrayList<>();
		//查询管理权限下所有学院
		List<DeptManager> list = deptManagerService.list(Wrappers.<DeptManager>lambdaQuery().eq(DeptManager::getTeacherId, SecureUtil.getUserId())
			.eq(DeptManager::getStatus,"1")
			.like(DeptManager::getTeamIdentity,"%dept_manager%"));
		if(list != null && !list.isEmpty()){
			list.forEach(vo->{
				// Makes one remote call per row. getData() is added as returned, so the list can
				// contain null.
				Dept dept = iSysClient.getDept(vo.getDeptId()).getData();
				deptList.add(dept);
			});
		}
		return R.data(deptList);
	}

	/**
	 * 是否有学院负责人信息
	 * */
	@ApiLog("是否有学院负责人信息")
	@GetMapping("/checkManager")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "是否有学院负责人信息", notes = "")
	public R<List<DeptManagerVO>> checkManager(Long teacherId){
		// A missing teacherId gives a success response with null data, not a failure.
		if(teacherId == null){
			return R.data(null);
		}else {
			return R.data(deptManagerService.checkManager(teacherId));
		}
	}

	/**
	 * @Description: 根据院系id查询院系管理员信息
	 */
	@ApiLog("根据院系id查询院系管理员信息")
	@GetMapping("/getDeptManagerByDept")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "根据院系id查询院系管理员信息", notes = "传入deptId")
	public R<List<Map<String, String>>> getDeptManagerByDept(Long deptId) {
		// Active rows for the department whose teamIdentity contains "dept_manager".
		List<DeptManager> deptManagerList = deptManagerService.list(Wrappers.<DeptManager>lambdaQuery()
			.eq(DeptManager::getDeptId, deptId)
			.eq(DeptManager::getStatus, "1")
			.like(DeptManager::getTeamIdentity, "%dept_manager%"));

		// Each row becomes a string map. Null ids become "" instead of being left out.
		List<Map<String,String>> MapList = new ArrayList<>();
		if(CollectionUtil.isNotEmpty(deptManagerList)){
			deptManagerList.forEach( vo ->{
				Map<String,String> map = new HashMap<>();
				String idStr = "";
				if(vo.getId()!=null){
					idStr = vo.getId().toString();
				}
				map.put("id",idStr);
				String teacherIdStr = "";
				if(vo.getTeacherId()!=null){
					teacherIdStr = vo.getTeacherId().toString();
				}
				map.put("teacherId",teacherIdStr);
				String deptIdStr = "";
				if(vo.getDeptId()!=null){
					deptIdStr = vo.getDeptId().toString();
				}
				map.put("deptId",deptIdStr);
				// status goes in as text and tenantId unconverted; either may be null.
				map.put("status",Func.toStr(vo.getStatus(), null));
				map.put("tenantId",vo.getTenantId());
				MapList.add(map);
			});
		}
		return R.data(MapList);
	}

	/**
	 * @Description: 根据院系id与院系审批角色查询院系管理员信息
	 */
	@ApiLog("根据院系id与院系审批角色查询院系管理员信息")
	@GetMapping("/getFlowDeptManagerByDept")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "根据院系id与院系审批角色查询院系管理员信息", notes = "传入deptId,deptApprovalRole")
	public R<List<Map<String, String>>> getFlowDeptManagerByDept(Long deptId, String deptApprovalRole) {
		// Unlike getDeptManagerByDept, each map here holds only id, deptId, teacherName and
		// teacherNo. The names come from the VO and may be null.
		List<DeptManagerVO> deptManagerList = deptManagerService.getFlowDeptManagerByDept(deptId,deptApprovalRole);

		List<Map<String,String>> MapList = new ArrayList<>();
		if(CollectionUtil.isNotEmpty(deptManagerList)){
			deptManagerList.forEach( vo ->{
				Map<String,String> map = new HashMap<>();
				String idStr = "";
				if(vo.getId()!=null){
					idStr = vo.getId().toString();
				}
				map.put("id",idStr);
				String deptIdStr = "";
				if(vo.getDeptId()!=null){
					deptIdStr = vo.getDeptId().toString();
				}
				map.put("deptId",deptIdStr);

				map.put("teacherName",vo.getTeacherName());
				map.put("teacherNo",vo.getTeacherNo());

				MapList.add(map);
			});
		}
		return R.data(MapList);
	}

	/**
	 * @Description: 根据院系id与院系审批角色查询院系管理员信息
	 */
	@ApiLog("根据院系id与院系审批角色查询院系管理员信息")
	@GetMapping("/getFlowDeptManagerByDeptAndTeamIdentity")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "根据院系id与院系审批角色查询院系管理员信息", notes = "传入deptId,teamIdentity,deptApprovalRole")
	public R<List<Map<String, String>>> getFlowDeptManagerByDeptAndTeamIdentity(Long deptId, String teamIdentity, String deptApprovalRole) {
		// Same map shape as getFlowDeptManagerByDept. Only the service query also filters by
		// teamIdentity.
		List<DeptManagerVO> deptManagerList = deptManagerService.getFlowDeptManagerByDeptAndTeamIdentity(deptId,teamIdentity,deptApprovalRole);

		List<Map<String,String>> MapList = new ArrayList<>();
		if(CollectionUtil.isNotEmpty(deptManagerList)){
			deptManagerList.forEach( vo ->{
				Map<String,String> map = new HashMap<>();
				String idStr = "";
				if(vo.getId()!=null){
					idStr = vo.getId().toString();
				}
				map.put("id",idStr);
				String deptIdStr = "";
				if(vo.getDeptId()!=null){
					deptIdStr = vo.getDeptId().toString();
				}
				map.put("deptId",deptIdStr);

				map.put("teacherName",vo.getTeacherName());
				map.put("teacherNo",vo.getTeacherNo());

				MapList.add(map);
			});
		}
		return R.data(MapList);
	}

	/**
	 * 查询当前登录人所管理的学院
	 */
	@ApiLog("查询当前登录人所管理的学院")
	@GetMapping("/getDeptByDeptManger")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "查询当前登录人所管理的学院", notes = "")
	public R<List<Dept>> getDeptByDeptManger(){
		//获取用户信息 学院管理员帐号信息
		if(SecureUtil.getUser() == null){
			return R.fail("未查询到学院管理员");
		}
		// Same query and Dept lookup as queryDeptByDeptManger, but the return type is List<Dept>.
		List<Dept> deptList = new ArrayList<>();
		//查询管理权限下所有学院
		List<DeptManager> list = deptManagerService.list(Wrappers.<DeptManager>lambdaQuery().eq(DeptManager::getTeacherId, SecureUtil.getUserId())
			.eq(DeptManager::getStatus,"1")
			.like(DeptManager::getTeamIdentity,"%dept_manager%"));
		if(list != null && !list.isEmpty()){
			list.forEach(vo->{
				Dept dept = iSysClient.getDept(vo.getDeptId()).getData();
				deptList.add(dept);
			});
		}
		return R.data(deptList);
	}
	/**
	 * 是否可以设置主管学生工作
	 */
	@ApiLog("是否可以设置主管学生工作")
	@GetMapping("/getIsSetStuWork")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "是否可以设置主管学生工作", notes = "")
	public R<List<String>> getIsSetStuWork(DeptManagerVO deptManagerVO){
		// The full approval role dictionary. Its size is the number of roles that can be taken.
		List<DictBiz> dept_approval_role = DictBizCache.getList("dept_approval_role");
		if(SecureUtil.getUser() == null){
			return R.fail("未查询到院系负责人");
		}
		// When the proposed authority is "0", no conflict check runs and data is null. Any other
		// value goes on to the checks below.
		if("0".equals(deptManagerVO.getProcessCheckAuthority())){
			return R.data(null);
		}
		// Distinct approval roles already held by other managers, merged across all proposed
		// identities. This list is the success payload.
		List<String> deptApprovalRoleListAll = new ArrayList<>();
		// Each proposed identity is checked on its own, against every department in deptArrary.
		String[] teamIdentityArr = deptManagerVO.getTeamIdentity().split(",");
		for (String s:teamIdentityArr){
			// Display name of the identity, used only in failure messages.
			String teamIdentityName = DictCache.getValue("team_identity", s);
			// Roles held by others for this identity only. The list is reset for each identity.
			List<String> deptApprovalRoleList = new ArrayList<>();
			if(StringUtil.isNotBlank(deptManagerVO.getDeptArrary())){
				String[] split = deptManagerVO.getDeptArrary().split(",");
				for(String deptName:split){
					// Each deptArrary entry is compared with deptId. The query finds active rows
					// in that department whose identity contains s, leaving out the teacher being
					// edited.
					List<DeptManager> list = deptManagerService.list(Wrappers.<DeptManager>lambdaQuery()
						.eq(DeptManager::getDeptId, deptName)
						.eq(DeptManager::getStatus, "1")
						.like(DeptManager::getTeamIdentity, "%"+s+"%")
						.ne(DeptManager::getTeacherId,deptManagerVO.getTeacherId()));
					if(CollectionUtil.isNotEmpty(list)){
						for(DeptManager vo:list){
							String deptN = SysCache.getDeptName(vo.getDeptId());
							// Looks up the other teacher's TeamManager row that has process check
							// authority "1". IService.getOne throws if more than one row matches.
							TeamManager teamManager = teamManagerService.getOne(Wrappers.<TeamManager>lambdaQuery()
								.eq(TeamManager::getUserId, vo.getTeacherId())
								.eq(TeamManager::getProcessCheckAuthority, "1"));
							if(teamManager != null){
								// A blank approval role on another manager means they cover all
								// student work, so the check fails at once.
								if(StringUtil.isBlank(teamManager.getDeptApprovalRole())){
									String msg = deptN + "已有" + teamIdentityName + "负责主管学生全部工作";
									return R.fail(msg);
								}else{
									// Adds each of the other manager's roles only once. For
									// example, "1,3" followed by "3,4" gives [1, 3, 4].
									for(String deptApprovalRole : teamManager.getDeptApprovalRole().split(",")){
										if(!deptApprovalRoleList.stream().anyMatch(role -> role.equals(deptApprovalRole))){
											deptApprovalRoleList.add(deptApprovalRole);
										}
									}
									// This check only runs when the proposed authority is exactly
									// "1". A blank proposed selection counts as claiming every
									// role, so any role held by another manager overlaps it.
									if("1".equals(deptManagerVO.getProcessCheckAuthority())){
										if(StringUtil.isBlank(deptManagerVO.getDeptApprovalRole())){
											String msg = "所选审批角色与" + deptN + "其他" + teamIdentityName + "审批角色重合";
											return R.fail(msg);
										}else{
											String[] approvalRole = teamManager.getDeptApprovalRole().split(",");
											// For example, another manager holds "1,3" and the
											// proposal selects "3,4". Role "3" is in the
											// selection, so the check fails.
											for(String role:approvalRole){
												// Exact match on the split selection list, so role
												// "1" does not match a selection such as "10".
												if(Arrays.asList(deptManagerVO.getDeptApprovalRole().split(",")).contains(role)){
													String msg = "所选审批角色与" + deptN + "其他" + teamIdentityName + "审批角色重合";
													return R.fail(msg);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Compares counts, not the roles themselves. With 3 roles in the dictionary and 3
			// distinct roles held by others for this identity, none are left.
			if(deptApprovalRoleList.size() == dept_approval_role.size()){
				return R.fail("所管理院系的其他院系负责人已担任所有审批角色");
			}
			// Adds this identity's roles to the overall list without duplicates.
			if(CollectionUtil.isNotEmpty(deptApprovalRoleList)){
				for(String s1: deptApprovalRoleList){
					if(!deptApprovalRoleListAll.stream().anyMatch(role -> role.equals(s1))){
						deptApprovalRoleListAll.add(s1);
					}
				}
			}
		}
		// An empty list means no role in the selected departments is taken by another manager.
		return R.data(deptApprovalRoleListAll);
	}

}
