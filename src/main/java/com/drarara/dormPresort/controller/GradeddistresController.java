/*
 * Exposes the dorm presort REST endpoints under /gradeddistres and hands every call to the
 * injected IGradeddistresService. Most endpoints take optional dept, major and class ids and
 * reduce them to one target id, with the most specific non-null id winning. The result then goes
 * to the service together with a presort level constant. Level one is the first-tier allocation to
 * the target; level two is the college-tier split of resources already allocated. Some endpoints
 * wrap raw service data with R.data, and the rest return the service's R unchanged.
 */
package com.drarara.dormPresort.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.constant.ResourcePresortConstant;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.ResourceResultVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Inherits BladeController, and every handler here reads only its request parameters and the
 * single service field.
 */
@RestController
@RequestMapping("/gradeddistres")
@Api(value = "预案结果表 ", tags = "预案结果表 接口")
public class GradeddistresController extends BladeController {
    
    /**
     * Set only by the constructor at the end of the class, so every handler relies on the
     * container constructing the controller with a service instance.
     */
    private IGradeddistresService gradeddistresService;


	/**
	 * 分页 学生离校办理
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入gradeddistres")
	public R<IPage<GradeddistresVO>> page(GradeddistresVO gradeddistres, Query query) {
		// Condition.getPage turns the paging Query into an IPage, and the VO's filled fields act
		// as the filter for the student-leaving page query.
		IPage<GradeddistresVO> pages = gradeddistresService.selectGradeddistresPage(Condition.getPage(query), gradeddistres);
		return R.data(pages);
	}

	/**
	 * 分页，学院登记
	 */
	@GetMapping("/deptPage")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入gradeddistres")
	public R<IPage<GradeddistresVO>> deptPage(GradeddistresVO gradeddistres, Query query) {
		// Same paging flow as page, but for the college registration list, which uses a separate
		// service query.
		IPage<GradeddistresVO> pages = gradeddistresService.selectDeptGradeddistresPage(Condition.getPage(query), gradeddistres);
		return R.data(pages);
	}

	/**
	 * 学生离校，逻辑删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids string is passed through unparsed, and the service builds the whole response,
		// including any failure message.
		return gradeddistresService.resRemove(ids);
	}

	/**
	 * 学院登记，逻辑删除
	 */
	@PostMapping("/deptRemove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R deptRemove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Forwards the ids unparsed to the college-registration removal in the service, which
		// builds the whole response.
		return gradeddistresService.deptRemove(ids);
	}

	/**
	 * 查询预分配一级资源树
	 * @param sex
	 * @return
	 */
	@GetMapping("/queryPresortTree")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "资源分配一级预分资源树", notes = "")
	public R queryPresortTree(String sex){
		// The sex filter is forwarded as given; a missing parameter arrives as null.
		return gradeddistresService.queryPresortTree(sex);
	}

	/**
	 * 查询预分床位树
	 * @param areaId
	 * @param sex
	 * @return
	 */
	@GetMapping("/queryPresortBedsTree")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "资源分配一级预分床位树", notes = "")
	public R queryPresortBedsTree(Long areaId, String sex){
		// Loads the bed level beneath one area node of the presort tree, filtered by sex.
		return gradeddistresService.queryPresortBedsTree(areaId, sex);
	}

	/**
	 * 查询预分房间详情
	 * @param resourceId
	 * @param sex
	 * @return
	 */
	@GetMapping("/queryResource")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "资源分配一级预分房间详情-暂不使用", notes = "")
	public R queryResource(Long resourceId, String emptyBed, String sex){
		// Unlike its neighbours, this endpoint wraps the service result in R.data, so
		// queryResource returns plain data rather than an R.
		return R.data(gradeddistresService.queryResource(resourceId, emptyBed, sex));
	}

	/**
	 * 保存房间详情
	 * @param graduateBatchId
	 * @param deptId
	 * @param floorIds
	 * @param roomIds
	 * @param bedIds
	 * @param sex
	 * @return
	 */
	@PostMapping("/savePresort")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "资源分配一级预分房间详情", notes = "")
	public R savePresort(Long graduateBatchId, Long deptId, Long majorId, Long classId, String floorIds, String roomIds, String bedIds, String sex){
		// Target resolution starts from the department and is overridden by the major, then by the
		// class. For example, deptId=5, majorId=12 and classId=null gives 12, and all three set
		// gives the classId. If all three are null, null reaches the service.
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}
		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Only the resolved target id reaches the service, so the department id is not passed when
		// a major or class was chosen.
		return gradeddistresService.savePresort(graduateBatchId, targetId, floorIds, roomIds, bedIds, sex);
	}


	@GetMapping("/queryPresortResultTree")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "资源分配一级预分已分配资源树", notes = "")
	public R queryPresortResultTree(Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex, String type){
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Passes the client's type through at level one, with no final filter argument.
		return gradeddistresService.queryPresortResultTree(graduateBatchId, targetId, sex, ResourcePresortConstant.PRESORT_LEVEL_ONE, type, null);
	}

	@GetMapping("/queryPresortResult")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "资源分配一级预分已分配资源", notes = "")
	public R queryPresortResult(Long areaId, Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex){
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Lists the level-one allocated resources of one area for the resolved target.
		return gradeddistresService.queryPresortResult(areaId, graduateBatchId, targetId, sex, ResourcePresortConstant.PRESORT_LEVEL_ONE, null);
	}

	@PostMapping("/delPresort")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "资源分配一级预分 删除", notes = "")
	public R delPresort(Long graduateBatchId, Long deptId, Long majorId, Long classId, String floorIds, String roomIds, String bedIds, String sex){
	    Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Resolves the target exactly as savePresort does, so a delete addresses the same target
		// that the matching save wrote to.
		return gradeddistresService.delPresort(graduateBatchId, targetId, floorIds, roomIds, bedIds, sex);
	}


	/**
	 * 保存房间详情
	 * @param graduateBatchId
	 * @param deptId
	 * @param floorIds
	 * @param roomIds
	 * @param bedIds
	 * @param sex
	 * @return
	 */
	@PostMapping("/saveCollegePresort")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "资源分配二级预分预分资源提交", notes = "")
	public R saveCollegePresort(Long graduateBatchId, Long deptId, Long majorId, Long classId, String floorIds, String roomIds, String bedIds, String sex){
		// Level two starts from majorId, not deptId, because deptId goes to the service
		// separately. With only deptId=5 given, the target is null.
		Long targetId = majorId;
		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Both the department and the resolved major or class target are handed over for the
		// college-tier save.
		return gradeddistresService.saveCollegePresort(graduateBatchId, deptId, targetId, floorIds, roomIds, bedIds, sex);
	}

	/**
	 * 查询二级预分配一级资源树
	 */
	@GetMapping("/queryCollegePresortTree")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "资源分配二级预分可分配资源树", notes = "")
	public R queryCollegePresortTree(Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex, String type){
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Whatever type the client sent is overwritten with "0" before the call. The literal "2"
		// in the last argument matches the value used by the other college-tier queries.
		type = "0";
		return gradeddistresService.queryPresortResultTree(graduateBatchId, targetId, sex, ResourcePresortConstant.PRESORT_LEVEL_ONE, type, "2");
	}

	@GetMapping("/queryCollegePresortResultBedTree")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "资源分配二级预分可分配床位树", notes = "")
	public R queryCollegePresortResultBedTree(Long areaId, Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex){
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}
		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Uses the same trailing "2" argument as queryCollegePresortTree for the bed-level view
		// under one area.
		return gradeddistresService.queryCollegePresortResultBedTree(areaId, graduateBatchId, targetId, sex, "2");
	}


	/**
	 * 查询二级预分已分配一级资源树
	 */
	@GetMapping("/queryCollegePresortResultTree")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源分配二级预分已分配资源树", notes = "")
	public R queryCollegePresortResultTree(Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex){
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}
		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Reads the level-two tree with no type and no final argument, unlike the
		// available-resource tree above, which fixes both.
		return gradeddistresService.queryPresortResultTree(graduateBatchId, targetId, sex, ResourcePresortConstant.PRESORT_LEVEL_TWO, null, null);
	}

	/**
	 * 查询二级预分已分配资源
	 */
	@GetMapping("/queryCollegePresortResult")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "资源分配二级预分已分配资", notes = "")
	public R queryCollegePresortResult(Long areaId, Long graduateBatchId, Long deptId, Long majorId, Long classId, String sex){
		Long targetId = deptId;
		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Level two plus the trailing "2" selects the college-tier allocated resources of one
		// area.
		return gradeddistresService.queryPresortResult(areaId, graduateBatchId, targetId, sex, ResourcePresortConstant.PRESORT_LEVEL_TWO, "2");
	}

	@PostMapping("/delCollegePresort")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "资源分配二级预分删除", notes = "")
	public R delCollegePresort(Long graduateBatchId, Long deptId, Long majorId, Long classId, String floorIds, String roomIds, String bedIds, String sex){
		Long targetId = majorId;

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Mirrors saveCollegePresort: the target comes from major, then class, and deptId is
		// passed on its own.
		return gradeddistresService.delCollegePresort(graduateBatchId, deptId, targetId, floorIds, roomIds, bedIds, sex);
	}

	/**
	 * 学生入住，查询学生预分配
	 * @return
	 */
	@GetMapping("/checkStudentPresort")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "学生入住查询学生", notes = "")
	@PreAuth("permissionAll()")
	public R checkNewPresort(Long studentId) {
		// The Java method name differs from the mapped path. Callers only see
		// /checkStudentPresort, guarded by the permissionAll() expression.
		return gradeddistresService.checkStudentPresort(studentId);
	}

	/**
	 * 报到管理，查询学生信息
	 * @param queryKey
	 * @return
	 */
	@GetMapping("/queryStudentInfo")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "学生入住查询学生", notes = "")
	@PreAuth("permissionAll()")
	public R queryStudentInfo(String queryKey) {
		// The free-form queryKey is passed through untouched, and the service decides how to match
		// it.
		return gradeddistresService.queryStudentInfo(queryKey);
	}

	/**
	 * 学生可入住房间列表
	 */
	@PostMapping("/queryStudentPresortRoomList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "学生可入住房间列表", notes = "")
	public R<List<ResourceTreeVO>> queryStudentPresortRoomList(@Valid @RequestBody PresortStudentVO vo) {
		// Because of @Valid, the JSON body is checked against the VO's constraints before this
		// method runs, so an invalid body never reaches the service.
		return R.data(gradeddistresService.queryStudentPresortRoomList(vo));
	}

	/**
	 * 学生入住查询房间情况
	 * @return
	 */
	@GetMapping("/queryDormRoomSituation")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "学生入住查询房间情况", notes = "")
	public R queryDormRoomSituation(Long studentId, Long roomId) {
		// Reports the room's situation for this student by forwarding both ids.
		return gradeddistresService.queryDormRoomSituation(studentId, roomId);
	}
	/**
	 * 资源监控
	 */
	@GetMapping("/getResourcesMonitoring")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "资源监控", notes = "")
	public R getResourcesMonitoring(Long graduateBatchId, String warningProp, Long deptId, Long majorId) {
		// There is no target resolution here. Dept and major go through separately, together with
		// the warning property, and class is not accepted.
		return gradeddistresService.getResourcesMonitoring(graduateBatchId, warningProp, deptId, majorId);
	}

	/**
	 * 资源监控分配资源查询可调整资源树
	 */
	@GetMapping("/queryFreeResourcesTree")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "资源监控分配资源查询可调整资源树", notes = "")
	public R queryFreeResourcesTree(Long graduateBatchId, String sex, Long deptId, Long majorId, Long classId){
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Collects free resources that can be moved to the resolved target.
		return gradeddistresService.queryFreeResourcesTree(graduateBatchId, sex, targetId);
	}


	/**
	 * 监控加载可调整床位资源树
	 */
	@GetMapping("/queryFreeResourcesBeds")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "资源监控加载可调整床位资源", notes = "")
	public R queryFreeResourcesBeds(Long graduateBatchId, Long areaId, String sex, Long deptId, Long majorId, Long classId) {
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Loads the bed level of the adjustable tree for one area, using the same target
		// precedence.
		return gradeddistresService.queryFreeResourcesBeds(graduateBatchId, areaId, sex, targetId);
	}

	/**
	 * 资源监控查询资源分配使用情况
	 */
	@GetMapping("/queryResourcesUsage")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "资源监控查询资源分配使用情况", notes = "")
	public R queryResourcesUsage(Long graduateBatchId, String sex, Long deptId, Long majorId, Long classId) {
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}
		// Returns how much of the allocation the resolved target has used.
		return gradeddistresService.queryResourcesUsage(graduateBatchId, sex, targetId);
	}

	/**
	 * 资源监控保存调换资源
	 */
	@GetMapping("/saveChangeResources")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "资源监控保存调换资源", notes = "")
	public R saveChangeResources(Long graduateBatchId, Long deptId, Long majorId, Long classId, String bedIds) {
		Long targetId = deptId;

		// 专业
		if(majorId != null) {
			targetId = majorId;
		}

		// 班级
		if(classId != null) {
			targetId = classId;
		}

		// This is the only endpoint that stops on a null target. It returns a failure message when
		// dept, major and class are all absent, instead of calling the service.
		if(targetId == null) {
			return R.fail("请选择资源调整目标");
		}
		return gradeddistresService.saveChangeResources(graduateBatchId,targetId,bedIds);
	}

	@PostMapping("/clearPresortBed")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = " 清理预分床位", notes = " 清理预分床位")
	public R clearPresortBed(){
		// The service call returns nothing, so the endpoint reports success whenever the call does
		// not throw.
		gradeddistresService.clearPresortBed();
		return R.status(true);
	}


	/**
	 * 学生预分配分页
	 */
	@GetMapping("/stuPresortpage")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "分页", notes = "传入graduateBatch")
	@PreAuth("permissionAll()")
	public R<IPage<PresortStudentVO>> stuPresortpage(PresortStudentVO vo, Query query){
		// Same paging pattern as page, with the student VO as the filter, behind the
		// permissionAll() check.
		IPage<PresortStudentVO> pages = gradeddistresService.selectGraduateBatchPage(Condition.getPage(query),vo);

		return R.data(pages);
	}


	/**
	 * 查询学生预分配资源树
	 */
	@GetMapping("/queryHandlePresortRoomList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "办理事项-分配宿舍", notes = "")
	public R<List<ResourceTreeVO>> queryHandlePresortRoomList(Long studentId) {
		// Builds the room tree a single student may be assigned to during check-in handling.
		return R.data(gradeddistresService.queryHandlePresortRoomList(studentId));
	}


	/**
	 * 查询学生自动分配床位
	 */
	@GetMapping("/queryAutoBed")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "办理事项-分配宿舍", notes = "")
	@PreAuth("permissionAll()")
	public R<AutoPresortVO> queryAutoBed(Long studentId) {
		// Returns the bed the service picks automatically for the student, wrapped in R.data.
		return R.data(gradeddistresService.queryAutoBed(studentId));
	}

	/**
	 * 查询是否有其它班级学生入住
	 * @param studentId
	 * @param roomId
	 * @return
	 */
	@GetMapping("/checkRoom")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "查询是否有其它班级学生入住", notes = "")
	public R checkRoom(Long studentId, Long roomId){
		// The service counts occupants in the room who belong to other classes.
		Integer count = gradeddistresService.checkRoom(studentId, roomId);
		// Any positive count, for example 3, yields "1", and zero yields "0", so callers get a
		// flag rather than the count.
		if(count > 0) {
			return R.data("1");
		}else {
			return R.data("0");
		}
	}

	/**
	 * 预分结果统计
	 */
	@GetMapping("/getResourceResultList")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "获取预分结果统计", notes = "")
	public R<List<ResourceResultVO>> getResourceResultList(ResourceResultVO resourceResultVO) {
		// The service already wraps the statistics list in R, so it is returned as is.
		return gradeddistresService.getResourceResultList(resourceResultVO);
	}

	/**
	 * Constructor injection: the container supplies the service here, and it is the only place the
	 * field is assigned.
	 */
	public GradeddistresController(final IGradeddistresService gradeddistresService) {
		this.gradeddistresService = gradeddistresService;
	}

}
