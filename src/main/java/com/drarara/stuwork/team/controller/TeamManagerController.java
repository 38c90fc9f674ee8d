/*
 * Exposes HTTP endpoints for student-work team records. They cover paged and keyword queries,
 * single-record detail, single and batch creation, teacher-info updates, deletion, identity
 * assignment, and Excel template, error, import and data export. Nearly every endpoint hands its
 * work to the team-manager service. The controller itself only splits comma-separated id strings,
 * copies one request body per user, or takes the current user and tenant from the security context
 * before calling. The Excel import builds a read listener that carries the uploader, both clients
 * and the chosen identity and departments, and the import utility drives the parse through it.
 */
package com.drarara.stuwork.team.controller;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.stuwork.team.dto.TeamManagerDtO;
import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.excel.listener.TeamManagerTemplateReadListener;
import com.drarara.stuwork.team.excel.template.TeamManagerExportTemplate;
import com.drarara.stuwork.team.excel.template.TeamManagerTemplate;
import com.drarara.stuwork.team.service.ICounselorService;
import com.drarara.stuwork.team.service.ITeamManagerService;
import com.drarara.stuwork.team.vo.TeamManagerVO;
import com.drarara.stuwork.team.wrapper.TeamManagerWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 *  控制器
 */
@RestController
@RequestMapping("teamManager")
@Api(value = "学工队伍表", tags = "学工队伍表接口")
public class TeamManagerController extends BladeController {

	private final ITeamManagerService teamManagerService;
	/**
	 * The teacher and student clients are used here only to be handed to the Excel import
	 * listener.
	 */
	private final ITeacherClient teacherClient;
	private final IStudentClient studentClient;
	private final ICounselorService counselorService;

	/**
	 * 分页
	 */
	@GetMapping("page")
	@ApiOperation(value = "分页", notes = "传入teamManager")
	public R<IPage<TeamManagerVO>> page(TeamManagerVO teamManager, Query query) {
		// Condition.getPage turns the query's paging parameters into a MyBatis-Plus page, which
		// the service fills together with the VO's criteria.
		IPage<TeamManagerVO> pages = teamManagerService.queryTeamManagerVOPage(Condition.getPage(query), teamManager);
		return R.data(pages);
	}

	/**
	 * 详情
	 */
	@GetMapping("teamManagerDetail")
	@ApiOperation(value = "学工队伍详情", notes = "传入 teamManager")
	public R<TeamManagerVO> detail(TeamManager teamManager) {
		// The wrapper is built from the fields set on the incoming entity, and getOne expects at
		// most one match for that condition.
		TeamManager detail = teamManagerService.getOne(Condition.getQueryWrapper(teamManager));
		if (detail!=null){
			// Only the managed department is copied from the DTO onto the entity; nothing is added
			// when the DTO is null.
			TeamManagerDtO managerClassAndDeptId = teamManagerService.getManagerClassAndDeptId(detail.getUserId());
			if (managerClassAndDeptId!=null)
			detail.setManagerDeptId(managerClassAndDeptId.getManagerDeptId());
		}
		return R.data(TeamManagerWrapper.build().entityVO(detail));
	}

    /**
     * 保存/修改--从教工库添加人员
     */
	@PostMapping("teamManagerSubmit")
	@ApiOperation(value = "新增或修改", notes = "传入teamManager,从教职工库添加人员")
	public R<?> submitTeamManager(@Valid @RequestBody TeamManager teamManager) {
		// The logged-in user is read from the security context and passed with the record so the
		// service knows who is saving.
		BladeUser bladeUser=SecureUtil.getUser();
		return R.status(teamManagerService.saveOrUpdateTeamManager(teamManager, bladeUser));
	}
    /**
     * 批量新增
     */
	@PostMapping("teamManagerSubmitBatch")
	@ApiOperation(value = "批量新增", notes = "teamManagerList,从教职工库添加人员")
	public R<?> teamManagerSubmitBatch(@Valid @RequestBody TeamManager teamManager,@RequestParam String userIds) {
		// A blank or whitespace-only id string stops here with a message as data, and nothing is
		// saved.
		if (StrUtil.isBlank(userIds)){
			return R.data("新增用户ID不能为空！");
		}
		// 填充 userId,tenantId
        List<Long> userIdArr=Func.toLongList(userIds);
		// Each id gets its own copy of the shared body, so the list holds separate objects. For
		// example, "3,5" yields two records that are identical except for userId 3 and 5, both in
		// the caller's tenant.
		List<TeamManager> list = userIdArr.stream().map(userId -> {
			TeamManager teamManager1 = BeanUtil.copy(teamManager, TeamManager.class);
			teamManager1.setUserId(userId);
			teamManager1.setTenantId(SecureUtil.getTenantId());
			return teamManager1;
		}).collect(Collectors.toList());
		// The service builds the response itself, so its result is returned unchanged.
		return teamManagerService.saveTeamManagerBatch(list);
	}
    /**
     * 保存/修改--教工信息维护
     */
	@PostMapping("updateTeacherInfo")
	@ApiOperation(value = "修改教工信息", notes = "学生不能维护")
	public R<?> updateTeacherInfo(@RequestBody TeamManagerVO teamManagerVO) {
		return R.status(teamManagerService.updateTeacherInfo(teamManagerVO));
	}

	/**
	 * 删除
	 */
	@PostMapping("remove")
	@ApiOperation(value = "删除", notes = "传入ids")
	public R<?> remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids are converted to longs, so "1,2" becomes [1, 2] before the
		// service deletes them.
		return teamManagerService.deleteByIds(Func.toLongList(ids));
	}
    /**
     * 根据关键字查询
     */
	@GetMapping("getList")
	@ApiOperation(value = "根据关键字查询", notes = "需要传入查询关键字 、用户类型和 身份（对应学工队伍身份字典）;就返回 10个（选人使用）")
	public R<List<TeamManagerVO>> teamManagerList(String queryKey, String teamIdentity, String userType){
		List<TeamManagerVO> resultList=teamManagerService.queryVOList(queryKey,teamIdentity,userType);
		return R.data(resultList);
	}

    /**
     * 根据教工id查询
     */
	@GetMapping("getInfoDetail")
	@ApiOperation(value = "根据id查询", notes = "需要传入教工id（选人使用）")
	public R<TeamManagerVO> getInfoDetail(Long teacherId){
		return R.data(teamManagerService.queryInfo(teacherId));
	}

    /**
     * 查询所有学工队伍信息用户ID
     */
	@GetMapping("getTeamUserIds")
	@ApiOperation(value = "查询所有学工队伍信息库用户ID", notes = "给批量新增不重复新增使用")
	public R<?> getTeamUserIds(){
		// Loads every team record, so the returned id list may repeat a user who appears in more
		// than one row.
		List<TeamManager> list=teamManagerService.list();
		if (list!=null&&!list.isEmpty()){
		List<Long> userIds=list.stream().map(TeamManager::getUserId).collect(Collectors.toList());
		return R.data(userIds);}
		// An empty table yields null data rather than an empty list, so callers must handle null.
		return R.data(null);
	}

	/**
	 * 导出模板
	 */
	@PostMapping("export/template")
	@ApiOperation("学工队伍管理导出模板")
	public void bonusExportTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The template and error exports build the same help list and differ only in which export
		// utility method writes the sheet.
		List<TeamManagerTemplate> helpList = teamManagerService.getBonusImportHelp();
		ExcelExportUtils.exportTemplate("学工队伍管理信息导入", new TeamManagerTemplate(), helpList, request, response);
	}

	/**
	 * 导出错误数据
	 */
	@PostMapping("export/error")
	@ApiOperation("学工队伍管理导出错误数据")
	public void bonusExportError(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<TeamManagerTemplate> helpList = teamManagerService.getBonusImportHelp();
		ExcelExportUtils.exportErrorNew("学工队伍管理信息导入", new TeamManagerTemplate(), helpList, request, response);
	}

	/**
	 *  excel 导入
	 */
	@PostMapping("import/excel")
	@ApiOperation("学工队伍管理 excel 导入")
	public R<?> bonusImportExcel(String teamIdentity,String managerDeptId,String managerClassDeptId,@RequestParam("file") MultipartFile file){
		// Assert.notEmpty throws IllegalArgumentException when the identity is null or empty.
		Assert.notEmpty(teamIdentity, "不能为空");
		// contains is used, so an identity string naming several identities, such as
		// "dept_manager,tutor", requires both department ids; notNull rejects only null.
		if (teamIdentity.contains("dept_manager"))
			Assert.notNull(managerDeptId, "所管理院系不能为空");
		if (teamIdentity.contains("tutor")||teamIdentity.contains("headmaster"))
			Assert.notNull(managerClassDeptId, "带班院系不能为空");
		// Clears the team-manager cache before importing, so reads after the import are not served
		// from entries cached earlier.
		CacheUtil.clear("stuwork:teamManager:");
		BladeUser user = SecureUtil.getUser();
		// A new listener is built per request because it carries this upload's user, identity and
		// department choices.
		TeamManagerTemplateReadListener teamManagerTemplateReadListener=new TeamManagerTemplateReadListener(user,teacherClient,studentClient,teamManagerService,teamIdentity,managerDeptId,managerClassDeptId);
		return ExcelImportUtils.importExcel(file,teamManagerTemplateReadListener,new TeamManagerTemplate());
	}
    /**
     * 查询当前登录用户为院系管理员时管理院系和带班院系
     */
	@GetMapping("getManagerClassAndDeptId")
	@ApiOperation(value = "查询当前登录用户为院系管理员时管理院系和带班院系", notes = "给设置带班查询条件使用")
	public R<?> getManagerClassAndDeptId(){
		String userRole = SecureUtil.getUserRole();
		// Only an exact "dept_manager" role string qualifies; any other role returns null data.
		if ("dept_manager".equals(userRole)){
			TeamManagerDtO managerClassAndDeptId = teamManagerService.getManagerClassAndDeptId(SecureUtil.getUserId());
			return R.data(managerClassAndDeptId);
		}
		return R.data(null);
	}

	/**
	 * 批量给人员添加身份
	 *
	 * @param currentUserId  操作人id
	 * @param identity       本次操作的新身份
	 * @param userIdList     被添加人id列表【json,格式：[{"teacherId":"1234567890"},{"teacherId":"0000000000"}]】
	 */
	@PostMapping("/addIdentityBatch")
	public R<Boolean> addIdentityBatch(@RequestParam(value = "currentUserId") Long currentUserId,
									   @RequestParam(value = "identity") String identity,
									   @RequestBody List<Map<String, String>> userIdList) {
		// 根据操作人id 获取 userObj
		User user = UserCache.getUser(currentUserId);
		if (CollectionUtil.isNotEmpty(userIdList)) {
			// One BladeUser is built per entry from the cached operator's id and tenant, not from
			// the login context, so the operator is whoever currentUserId names.
			userIdList.forEach(map -> {
				String teacherId = map.get("teacherId");
				BladeUser currentUser = new BladeUser();
				currentUser.setUserId(user.getId());
				currentUser.setTenantId(user.getTenantId());
				// Long.valueOf throws NumberFormatException on a non-numeric teacherId, which
				// stops the loop, while earlier entries stay processed.
				teamManagerService.addIdentity(Long.valueOf(teacherId), identity,currentUser);
			});
		}
		// TRUE is returned whenever the loop completes, including when the list is empty.
		return R.data(Boolean.TRUE);
	}

	/**
	 * 找出管理班级对应的院系
	 *
	 * @param classIdList 所有管理班级ID
	 * @param teacherId   教职工索引ID
	 * @return 院系ID
	 */
	@PostMapping("/getManagerClassDeptId")
	public R<String> getManagerClassDeptId(@RequestBody List<Long> classIdList, @RequestParam("teacherId") Long teacherId){
		// The counselor service resolves the department from the listed class ids and the teacher
		// id; the result is returned as a string.
		return R.data(counselorService.getManagerClassDeptId(classIdList, teacherId));
	}

    /**
     * 导出最新数据
     */
    @RequestMapping("exportData")
    public void exportData(TeamManagerVO teamManagerVO, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The VO's fields are passed to the service as export criteria; @RequestMapping without a
        // method accepts any HTTP verb.
        List<TeamManagerExportTemplate> list = teamManagerService.exportTeamManagerData(teamManagerVO);
        ExcelExportUtils.exportData("学工队伍信息库导出",new TeamManagerExportTemplate(),list,request,response);
    }

	/**
	 * Constructor injection fills the four final fields, which are fixed for the life of the
	 * controller.
	 */
	public TeamManagerController(final ITeamManagerService teamManagerService, final ITeacherClient teacherClient,
								 final IStudentClient studentClient, final ICounselorService counselorService) {
		this.teamManagerService = teamManagerService;
		this.teacherClient = teacherClient;
		this.studentClient = studentClient;
		this.counselorService = counselorService;
	}

}
