/*
 * Exposes REST endpoints under /graduatebatch that create, query and remove presort plans and
 * drive their allocation views, handing most of the data work to IGraduateBatchService. Saving a
 * plan also records the current user in a manager table; for a caller whose role name is
 * presort_manager, it adds the presort_manager role through the user client. saveBatchManager
 * rebuilds that manager list and grants the role to each listed user. Many list endpoints read the
 * DORM_PRESORT_NO_STU system parameter on every call and switch to the service's alternate "No"
 * queries when it equals "1". The college-prefixed endpoints reuse the same service calls, passing
 * the flag "2" instead of "1".
 */
package com.drarara.dormPresort.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.PersonnelSetVO;
import com.drarara.basedata.vo.PersonnelVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.excel.listener.GraduateBatchTemplateReadListener;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.service.IGraduateBatchManagerService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.service.ISpareresService;
import com.drarara.dormPresort.vo.BatchStudentVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.NewstudentBatchVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortTargetVO;
import com.drarara.dormPresort.wrapper.GraduateBatchWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springblade.system.vo.DeptTreeVO;
import org.springblade.system.vo.DeptVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 *  控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/graduatebatch")
@Api(value = "预分预案表 ", tags = "预分预案表 接口")
public class GraduateBatchController extends BladeController {

	/**
	 * Backs every plan query and write in this controller, and is also handed to each Excel import
	 * listener.
	 */
	private IGraduateBatchService graduateBatchService;

	/**
	 * Used only by getNewstudentBatch, to find the current school year.
	 */
	private ISchoolCalendarClient schoolCalendarClient;

	/**
	 * Together with spareresService, cleared for each deleted plan id in remove.
	 */
	private IGradeddistresService gradeddistresService;

	private ISpareresService spareresService;

	/**
	 * Reads a user's role ids and writes them back, in grantRole only.
	 */
	private IUserClient userClient;

	/**
	 * Holds the plan-to-user manager rows that detail reads and that submit and saveBatchManager
	 * write.
	 */
	private IGraduateBatchManagerService graduateBatchManagerService;


	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入graduateBatch")
	public R<GraduateBatchVO> detail(GraduateBatch graduateBatch) {
		// Condition builds an equality wrapper from the non-null fields of the bound request
		// parameters. MyBatis-Plus getOne throws if more than one row matches, so the parameters
		// need to identify a single plan.
		GraduateBatch detail = graduateBatchService.getOne(Condition.getQueryWrapper(graduateBatch));
		GraduateBatchVO vo = GraduateBatchWrapper.build().entityVO(detail);
		List<String> scopList = graduateBatchManagerService.queryUserList(vo.getId());
		// Manager user ids are flattened into one comma-separated string, e.g. [12, 35] becomes
		// "12,35". This is the same form saveBatchManager accepts in userIds.
		String userIds = scopList.stream().map(Objects::toString).collect(Collectors.joining(","));
		vo.setUserIds(userIds);
		return R.data(vo);
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入graduateBatch")
	public R<IPage<GraduateBatchVO>> page(GraduateBatchVO graduateBatch, Query query) {
		// Condition.getPage turns the Query's page number and size into a MyBatis-Plus page; all
		// filtering by the VO's fields happens in selectGraduateBatchPage.
		IPage<GraduateBatchVO> pages = graduateBatchService.selectGraduateBatchPage(Condition.getPage(query), graduateBatch);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "新增", notes = "传入graduateBatch")
	public R save(@Valid @RequestBody GraduateBatch graduateBatch) {
		return R.status(graduateBatchService.save(graduateBatch));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "修改", notes = "传入graduateBatch")
	public R update(@Valid @RequestBody GraduateBatch graduateBatch) {
		return R.status(graduateBatchService.updateById(graduateBatch));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "新增或修改", notes = "传入graduateBatch")
	public R submit(@Valid @RequestBody GraduateBatch batch) {
		// An unset selection time falls back to the plan's enable end time before saving.
		if(batch.getChooseTime() == null){
			batch.setChooseTime(batch.getEnableEndTime());
		}
		// saveOrUpdate inserts when id is null and updates otherwise. After an insert,
		// MyBatis-Plus fills batch's id, which the manager lookup below relies on.
		if(graduateBatchService.saveOrUpdate(batch)){
			// The current user is registered as a manager of the plan at most once: the lookup by
			// plan and user prevents a second row when the same user resubmits.
			GraduateBatchManager manager = graduateBatchManagerService.getOne(Wrappers.<GraduateBatchManager>lambdaQuery()
				.eq(GraduateBatchManager::getBatchId, batch.getId())
				.eq(GraduateBatchManager::getUserId, SecureUtil.getUserId()));
			if(manager == null){
				manager = new GraduateBatchManager();
				manager.setBatchId(batch.getId());
				manager.setUserId(SecureUtil.getUserId());
				manager.setIsDeleted(0);
				graduateBatchManagerService.save(manager);
			}
			// The role is granted only when the caller's role name is exactly presort_manager.
			// grantRole appends the role id only if it is not already present.
			if(SecureUtil.getUser().getRoleName().equals("presort_manager")){
				grantRole(SecureUtil.getUserId());
			}
			return R.status(true);
		}

		// A failed saveOrUpdate leaves the manager table untouched.
		return R.status(false);
	}

	/**
	 * 查询预案下新生批次
	 */
	@GetMapping("/queryNewstudentBatch")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "查询预案下新生批次", notes = "传入graduateBatch")
	public R<String> detail(Long id) {
		// Overload of detail bound to a different path. Returns the raw comma-separated student
		// batch string stored on the plan.
		GraduateBatch detail = graduateBatchService.getById(id);
		return R.data(detail.getStudentBatch());

	}

	/**
	 * 详情
	 */
	@PostMapping("/saveNewstudentBatch")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "详情", notes = "传入graduateBatch")
	public R saveNewstudentBatch(@Valid @RequestBody GraduateBatchVO vo) {
		GraduateBatch detail = graduateBatchService.getById(vo.getId());
		if(vo.getStudentBatch() != null){

			// Each comma-separated student batch is checked before anything is written. The first
			// one whose count for this plan id is above zero aborts the request with that batch's
			// name, so nothing is saved. E.g. "A,B" with B counted fails on B, and the plan keeps
			// its old value.
			String arr[] = vo.getStudentBatch().split(",");
			for(int i=0;i<arr.length;i++) {
				int result = graduateBatchService.queryStuBatchCount(arr[i],vo.getId());
				if(result >0){
					//学生批次已绑定
					String batchName = graduateBatchService.queryStudentBatchName(arr[i]);
					return R.fail(batchName+"学生批次已绑定预分批次，请不要重复添加！");
				}
			}

		}

		// A null studentBatch skips the checks above and stores null on the plan.
		detail.setStudentBatch(vo.getStudentBatch());
		return R.status(graduateBatchService.saveOrUpdate(detail));
	}

	/**
	 * 逻辑删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList parses the comma-separated ids. Bed configuration is cleared for every
		// id only when the logical delete succeeds.
		if (graduateBatchService.deleteLogic(Func.toLongList(ids))) {
			//删除预案下院系专业的预配置数据
			List<Long> list = Func.toLongList(ids);
			for (Long id : list) {
				gradeddistresService.clearBedByBatchId(id);
				spareresService.clearBedByBatchId(id);
			}
		}
		// The response reports success even when deleteLogic returned false.
		return R.status(true);
	}


	/**
	 * 未预分学生列表
	 * @param vo
	 * @param query
	 * @return
	 */
	@GetMapping("/freeStudentList")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "")
	public R<IPage<PersonnelVO>> freeStudentList(PersonnelSetVO vo, Query query) {
		// Paging comes from Query; which students count as free is decided entirely by the
		// service.
		IPage<PersonnelVO> pages = graduateBatchService.freeStudentList(Condition.getPage(query), vo);
		return R.data(pages);
	}


	/**
	 * 预分预案学生
	 */
	@GetMapping("/studentList")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "预分预案学生", notes = "传入batchStudent")
	public R<IPage<BatchStudentVO>> studentList(BatchStudentVO batchStudentVO, Query query) {
		IPage<BatchStudentVO> pages = graduateBatchService.selectBatchStudentPage(Condition.getPage(query), batchStudentVO);
		return R.data(pages);
	}

	/**
	 * 根据条件返回人数
	 */
	@GetMapping("/batchCount")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "根据条件返回人数", notes = "传入batchStudent")
	public R batchCount(String batch,String grade,String level) {
		// batch, grade and level go to the service unchanged; any of them is null when omitted
		// from the query string.
		return R.data(graduateBatchService.batchCount(batch, grade, level));
	}

	@GetMapping("/getNewstudentBatch")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "可选新生批次", notes = "传入graduateBatchId")
	public R<List<NewstudentBatchVO>> getNewstudentBatch() {
		// Any non-200 code from the school calendar service is reported as no current school year
		// being set. Only after that check is r.getData() read for the year.
		R<SchoolCalendar> r = schoolCalendarClient.getNowSchoolTerm();
		if(r.getCode() != 200){
			return R.fail("未设置当前学年");
		}
		List<NewstudentBatchVO> list = graduateBatchService.getEnableBatchList(r.getData().getSchoolYear());
		return R.data(list);
	}

	@GetMapping("/graduateBatchList")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "预案分配列表", notes = "")
	public R<List<PresortTargetVO>> graduateBatchList(Long  graduateBatchId, Long deptId, Long majorId) {
		List<PresortTargetVO> list = new ArrayList<>();
		// Only the exact string "1" selects the NoStu list; a missing parameter or any other value
		// uses graduateBatchList. The trailing "1" separates these calls from the college
		// variants, which pass "2".
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");

		if("1".equals(isOpen)){
			list = graduateBatchService.graduateBatchNoStuList(graduateBatchId,deptId,majorId,"1");
		}else{
			list = graduateBatchService.graduateBatchList(graduateBatchId,deptId,majorId,"1");
		}
		return R.data(list);
	}

	/**
	 * 获取班级列表详情
	 * @param vo
	 * @return
	 */
	@PostMapping("/graduateBatchListDetail")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "详情", notes = "")
	public R<PresortTargetVO> graduateBatchListDetail(@Valid @RequestBody PresortTargetVO vo) {
		// The trailing "1" is the same flag graduateBatchList receives above;
		// collegeGraduateBatchListDetail passes "2" to the same method.
		PresortTargetVO presortTargetVO = graduateBatchService.graduateBatchListDetail(vo,"1");
		return R.data(presortTargetVO);
	}
	@GetMapping("/queryGraduateBatch")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "当前学年所有预案", notes = "")
	public R<List<GraduateBatchVO>> queryGraduateBatch() {
		// Takes no parameters; all selection of plans is done inside the service.
		List<GraduateBatchVO> list = graduateBatchService.queryGraduateBatch();
		return R.data(list);
	}

	/**
	 * 已启用新生预分预案
	 * @return
	 */
	@GetMapping("/queryAutoGraduateBatch")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "当前学年所有预案", notes = "")
	public R<List<GraduateBatchVO>> queryAutoGraduateBatch() {
		// Same response type as queryGraduateBatch, but filled by queryAutoGraduateBatch.
		List<GraduateBatchVO> list = graduateBatchService.queryAutoGraduateBatch();
		return R.data(list);
	}

	@GetMapping("/queryPresortDept")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "预案下学生院系", notes = "")
	public R<List<DeptVO>> queryPresortDept(Long graduateBatchId) {

		List<DeptVO> list = new ArrayList<>();
		// Same DORM_PRESORT_NO_STU switch as graduateBatchList: "1" picks queryPresortDeptNo.
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");

		if("1".equals(isOpen)){
		 	list = graduateBatchService.queryPresortDeptNo(graduateBatchId);
		}else{
			list = graduateBatchService.queryPresortDept(graduateBatchId);
		}

		return R.data(list);
	}

	@GetMapping("/queryPresortMajor")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "预案下学生专业", notes = "")
	public R<List<MajorVO>> queryPresortMajor(Long graduateBatchId,Long deptId) {
		List<MajorVO> list = new ArrayList<>();
		// With the parameter at "1", majors come from queryPresortMajorNo, filtered by the same
		// plan and dept ids.
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");

		if("1".equals(isOpen)){
			list = graduateBatchService.queryPresortMajorNo(graduateBatchId,deptId);
		}else {
			list = graduateBatchService.queryPresortMajor(graduateBatchId,deptId);
		}

		return R.data(list);
	}

	@GetMapping("/queryPresortClass")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "预案下学生班级", notes = "")
	public R<List<ClassVO>> queryPresortClass(Long graduateBatchId,Long majorId) {

		List<ClassVO> list = new ArrayList<>();
		// Same switch again, choosing between the two class queries for the given plan and major.
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");

		if("1".equals(isOpen)){
			list = graduateBatchService.queryPresortClassNo(graduateBatchId,majorId);
		}else {
			list = graduateBatchService.queryPresortClass(graduateBatchId,majorId);
		}

		return R.data(list);
	}

	@GetMapping("/queryPresortGrade")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "预案下学生班级", notes = "")
	public R<List<String>> queryPresortGrade(Long graduateBatchId) {
		// Unlike its dept, major and class siblings, grades are queried without checking
		// DORM_PRESORT_NO_STU.
		List<String> list = graduateBatchService.queryPresortGrade(graduateBatchId);
		return R.data(list);
	}

	/**
	 * 获取班级列表详情
	 *
	 * @return
	 */
	@GetMapping("/graduateBatchDetail")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "资源分配一级预分预案详情", notes = "")
	public R<PresortTargetVO> graduateBatchDetail(Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex) {
		// The most specific id given decides the target: classId wins over majorId, which wins
		// over deptId. E.g. deptId=3 and majorId=8 with no classId give targetId 8 at level
		// "major". If all three are absent, targetId stays null at level "dept".
		Long targetId = deptId;
		String targetLevel = "dept";
		if (majorId != null) {
			targetId = majorId;
			targetLevel = "major";
		}
		if (classId != null) {
			targetId = classId;
			targetLevel = "class";
		}
		// sex passes through unchanged; "1" sets this apart from collegeGraduateBatchDetail, which
		// calls the same method with "2".
		PresortTargetVO vo = graduateBatchService.graduateBatchDetailNew(graduateBatchId, targetId, sex, "1", targetLevel);
		return R.data(vo);
	}

	@GetMapping("/collegeQueryGraduateBatch")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "二级预分当前学年可选择预案", notes = "")
	public R<List<GraduateBatchVO>> collegeQueryGraduateBatch() {
		// Selects between the two college plan queries by the same parameter, with no plan or dept
		// arguments.
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");
		List<GraduateBatchVO> list = new ArrayList<>();
		if("1".equals(isOpen)){
			list = graduateBatchService.collegeQueryGraduateBatchNo();
		}else {
			list = graduateBatchService.collegeQueryGraduateBatch();
		}
		return R.data(list);
	}

	@GetMapping("/queryCollegePresortDept")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "二级预分预案下院管理员可分配院系", notes = "")
	public R<List<Dept>> queryCollegePresortDept(Long graduateBatchId) {
		List<Dept> list = new ArrayList<>();
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");
		// "1" routes to queryCollegePresortDeptNo; any other value uses queryCollegePresortDept
		// for the same plan id.
		if("1".equals(isOpen)){
			list = graduateBatchService.queryCollegePresortDeptNo(graduateBatchId);
		}else {
			list = graduateBatchService.queryCollegePresortDept(graduateBatchId);
		}

		return R.data(list);
	}

	@GetMapping("/getPresortTotal")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "预案分配列表", notes = "")
	public R<Map> getPresortTotal(Long graduateBatchId, Long deptId) {
		// The service's Map is returned as data without conversion.
		return R.data(graduateBatchService.getPresortTotal(graduateBatchId, deptId));
	}

	@GetMapping("/collegeGraduateBatchList")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "预案分配列表", notes = "")
	public R<List<PresortTargetVO>> collegeGraduateBatchList(Long graduateBatchId,Long deptId , Long majorId) {
		List<PresortTargetVO> list = new ArrayList<>();
		String isOpen =  SysCache.getParamByKey("DORM_PRESORT_NO_STU");

		if("1".equals(isOpen)){
			// Same switch and service methods as graduateBatchList, but with flag "2".
			list = graduateBatchService.graduateBatchNoStuList(graduateBatchId,deptId,majorId,"2");
		}else {
			list = graduateBatchService.graduateBatchList(graduateBatchId,deptId,majorId,"2");
		}
		return R.data(list);
	}

	/**
	 * 获取班级列表详情
	 * @param vo
	 * @return
	 */
	@PostMapping("/collegeGraduateBatchListDetail")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "详情", notes = "")
	public R<PresortTargetVO> collegeGraduateBatchListDetail(@Valid @RequestBody PresortTargetVO vo) {
		// Identical to graduateBatchListDetail except for the "2" flag.
		PresortTargetVO presortTargetVO = graduateBatchService.graduateBatchListDetail(vo,"2");
		return R.data(presortTargetVO);
	}

	@GetMapping("/collegeGraduateBatchDetail")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "二级预分资源分配预案详情", notes = "")
	public R<PresortTargetVO> collegeGraduateBatchDetail(Long  graduateBatchId , Long deptId , Long majorId,Long classId,String sex) {
		// Target resolution matches graduateBatchDetail: class over major over dept. Only the flag
		// differs.
		Long targetId = deptId;
		String targetLevel = "dept";
		if(majorId != null){
			targetId = majorId;
			targetLevel = "major";
		}
		if(classId != null){
			targetId = classId;
			targetLevel = "class";
		}
		PresortTargetVO vo = graduateBatchService.graduateBatchDetailNew(graduateBatchId, targetId, sex,"2",targetLevel);
		return R.data(vo);
	}



	/**
	 * 住宿预分班级预分名单导入
	 *
	 */
	@ApiLog("预分名单导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "预分名单导入", notes = "传入ids")
	public R importExcel(@RequestParam("file") MultipartFile file){
		// A new listener is built per request with the caller and the service, so no listener
		// state is shared between uploads.
		BladeUser user = SecureUtil.getUser();
		GraduateBatchTemplateReadListener studentLoanUnTemplateReadListener = new GraduateBatchTemplateReadListener(user,graduateBatchService);
		return ExcelImportUtils.importExcel(file,studentLoanUnTemplateReadListener,new GraduateBatchTemplate());
	}

	@PostMapping("/saveBatchManager")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "设置批次负责人", notes = "")
	public R saveBatchManager(@Valid @RequestBody GraduateBatchVO vo){
		// An unknown plan id adds nothing, yet the endpoint still returns success.
		GraduateBatch batch = graduateBatchService.getById(vo.getId());
		if(batch != null) {
			// removeManager runs before any row is added, so the rows saved below follow the ids
			// in this request.
			graduateBatchManagerService.removeManager(vo.getId());
			// The plan creator is always prepended. E.g. creator 5 and userIds "7,9" give "5,7,9",
			// parsed to [5, 7, 9].
			String userIds = batch.getCreateUser()+","+vo.getUserIds();
			List<Long> idList = Func.toLongList(userIds);
			for(Long id : idList){
				// Every listed user receives the role regardless of their current role name,
				// unlike in submit.
				grantRole(id);
				// The per-user lookup skips ids that already have a row, such as the creator
				// listed again in userIds.
				GraduateBatchManager manager = graduateBatchManagerService.getOne(Wrappers.<GraduateBatchManager>lambdaQuery()
					.eq(GraduateBatchManager::getBatchId, vo.getId())
					.eq(GraduateBatchManager::getUserId, id));
				if(manager == null){
					manager = new GraduateBatchManager();
					manager.setBatchId(vo.getId());
					manager.setUserId(id);
					manager.setIsDeleted(0);
					graduateBatchManagerService.save(manager);
				}
			}
		}

		return R.status(true);
	}

	/**
	 * 角色权限授权
	 * @param userId
	 * @return
	 */
	private boolean grantRole(Long userId) {
		// The role id for the presort_manager alias is taken from the system cache.
		String managerRoleId = SysCache.getRoleIdByAlias("presort_manager");
		//此处查询用户拥有的角色id
		R<User> r = userClient.userInfoById(userId);
		if(r.isSuccess() && r.getData() != null) {
			String role = r.getData().getRoleId();
			// roleId is a comma-separated list, and a substring test decides whether to append.
			// E.g. roles "1,2" with manager id "9" become "1,2,9".
			if (!role.contains(managerRoleId)) {
				role += "," + managerRoleId;
			}
			// grant is called with the full role list even when nothing was appended. A failed or
			// empty user lookup skips the grant, and the method returns true either way.
			userClient.grant(String.valueOf(userId), role);
		}
		return true;
	}

	@PostMapping("/resourceAlertSending")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "资源预分资源达到预定值后发送消息", notes = "")
	public R resourceAlertSending() {
		//预留资源使用情况预警定时任务开启
		 graduateBatchService.warningMessageOpen();
		// Always answers true; no outcome of warningMessageOpen other than an exception changes
		// the response.
		return R.data(true);
	}

	@PostMapping("/delPresort")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "资源预分资源达到预定值后发送消息", notes = "")
	public R delPresort() {
		//预留资源使用情况预警定时任务开启
		graduateBatchService.warningMessageOpen();
		// Makes the same service call as resourceAlertSending and likewise always answers true.
		return R.data(true);
	}

	/**
	 * 获取班级树形结构
	 *
	 * @return
	 */
	@GetMapping("/classTreeByYear")
	@ApiOperation(value = "树形结构", notes = "树形结构")
	public R<List<DeptTreeVO>> classTreeByYear() {
		// The tree is built entirely by the service; this endpoint takes no parameters.
		List<DeptTreeVO> tree = graduateBatchService.classTreeByYear();
		return R.data(tree);
	}


	/**
	 * 排除历史学年的新生列表
	 * @param vo
	 * @param query
	 * @return
	 */
	@GetMapping("/newStuPage")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "")
	public R<IPage<PresortStudentVO>> newStuPage(PresortStudentVO vo, Query query) {
		// Paging comes from Query, while filtering by the VO's fields and by school year is left
		// to selectNewStuPage.
		IPage<PresortStudentVO> pages = graduateBatchService.selectNewStuPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 获取班级列表
	 *
	 * @return
	 */
	@GetMapping("/getClassListByYear")
	@ApiOperation(value = "树形结构", notes = "树形结构")
	public R<List<com.drarara.basedata.entity.Class>> getClassListByYear() {
		// Returns the basedata Class entities from the service as they are, without VO wrapping.
		List<com.drarara.basedata.entity.Class> list = graduateBatchService.getClassListByYear();
		return R.data(list);
	}



}
