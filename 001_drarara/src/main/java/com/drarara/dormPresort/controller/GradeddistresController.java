/*
 * Exposes REST endpoints for dormitory bed pre-allocation results: paging and removing result
 * rows, building area, bed and free-resource trees, saving and deleting first-level and
 * second-level presort allocations, student check-in lookups, and resource monitoring. Every
 * handler forwards to the single injected gradeddistresService and holds no state of its own. Most
 * handlers first collapse deptId, majorId and classId into one target id, letting the finest
 * non-null level win. The allocation level then goes to the service as the string "1" or "2", and
 * in some calls a further trailing "2" or null follows.
 */
package com.drarara.dormPresort.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.PresortStudentVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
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
 * 预案结果表 控制器
 *
*/
@RestController
@AllArgsConstructor
@RequestMapping("/gradeddistres")
@Api(value = "预案结果表 ", tags = "预案结果表 接口")
public class GradeddistresController extends BladeController {

	private IGradeddistresService gradeddistresService;

	/**
	 * 分页 预案结果表
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入gradeddistres")
	public R<IPage<GradeddistresVO>> page(GradeddistresVO gradeddistres, Query query) {
		// Condition.getPage builds the page object from the paging parameters bound into Query,
		// while the fields set on the VO act as the filter.
		IPage<GradeddistresVO> pages = gradeddistresService.selectGradeddistresPage(Condition.getPage(query), gradeddistres);
		return R.data(pages);
	}

	/**
	 * 分页 预案结果学院端
	 */
	@GetMapping("/deptPage")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入gradeddistres")
	public R<IPage<GradeddistresVO>> deptPage(GradeddistresVO gradeddistres, Query query) {
		// Uses the same paging as page but goes through the college-side query of the service.
		IPage<GradeddistresVO> pages = gradeddistresService.selectDeptGradeddistresPage(Condition.getPage(query), gradeddistres);
		return R.data(pages);
	}

	/**
	 * 逻辑删除 预案结果表
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The key string is passed on unparsed, and the service's own R is returned, so its
		// success or failure message reaches the client unchanged.
		return gradeddistresService.resRemove(ids);
	}

	/**
	 * 逻辑删除 预案结果表
	 */
	@PostMapping("/deptRemove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R deptRemove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		return gradeddistresService.deptRemove(ids);
	}


	/**
	 * 获取区域树
	 */
	@GetMapping("/queryPresortTree")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "资源分配一级预分资源树", notes = "")
	public R queryPresortTree(String sex) {
		// sex is not marked required, so it is null when the request omits it and goes to the
		// service as is.
		return gradeddistresService.queryPresortTree(sex);
	}

	/**
	 * 获取区域床位树
	 */
	@GetMapping("/queryPresortBedsTree")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "资源分配一级预分床位树", notes = "")
	public R queryPresortBedsTree(Long areaId,String sex) {
		// Area id and sex are forwarded unchanged; this handler does no target resolution.
		return gradeddistresService.queryPresortBedsTree(areaId,sex);
	}

	/**
	 * 选中获取房间详情
	 */
	@GetMapping("/queryResource")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "资源分配一级预分房间详情-暂不使用", notes = "")
	public R queryResource(Long resourceId, String emptyBed, String sex) {
		// Unlike most handlers here, the service returns plain data, so it is wrapped in R.data.
		return R.data(gradeddistresService.queryResource(resourceId, emptyBed, sex));
	}

	/**
	 * 保存一级预分资源，目标取班级、专业、院系中最细的一级
	 */
	@PostMapping("/savePresort")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "资源分配一级预分房间详情", notes = "")
	public R savePresort(Long graduateBatchId, Long deptId,Long majorId,Long classId,
						 String floorIds, String roomIds, String bedIds, String sex) {
		// Resolves the target to the finest level given: classId overrides majorId, which
		// overrides deptId. For example, dept 10, major null and class 7 give 7. If all three are
		// null, a null target is passed on.
		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		return gradeddistresService.savePresort(graduateBatchId, targetId, floorIds, roomIds, bedIds, sex);
	}


	/**
	 * 获取一级预分已分配资源树
	 */
	@GetMapping("/queryPresortResultTree")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "资源分配一级预分已分配资源树", notes = "")
	public R queryPresortResultTree(Long graduateBatchId, Long deptId,Long majorId,Long classId, String sex, String type) {
		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		// The level is fixed to "1" while type comes from the request; the trailing argument is
		// null for the first-level tree.
		return gradeddistresService.queryPresortResultTree(graduateBatchId, targetId, sex, "1", type,null);
	}

	/**
	 * 获取一级预分已分配资源
	 */
	@GetMapping("/queryPresortResult")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "资源分配一级预分已分配资源", notes = "")
	public R queryPresortResult(Long areaId, Long graduateBatchId, Long deptId,  Long majorId,Long classId,String sex) {

		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		// The first-level result list uses level "1" and a null trailing argument, mirroring
		// queryPresortResultTree.
		return gradeddistresService.queryPresortResult(areaId, graduateBatchId, targetId, sex, "1",null);
	}

	/**
	 * 删除已分配资源
	 */
	@PostMapping("/delPresort")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "资源分配一级预分 删除", notes = "")
	public R delPresort(Long graduateBatchId, Long deptId, Long majorId,Long classId,
						String floorIds, String roomIds, String bedIds, String sex) {
		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		return gradeddistresService.delPresort(graduateBatchId, targetId, floorIds, roomIds, bedIds, sex);
	}

	/**
	 * 提交二级预分资源
	 */
	@PostMapping("/saveCollegePresort")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "资源分配二级预分预分资源提交", notes = "")
	public R saveCollegePresort( Long graduateBatchId,Long deptId, Long majorId,Long classId,
									   String floorIds, String roomIds, String bedIds, String sex) {
		// The second-level target starts from majorId, not deptId, because deptId goes to the
		// service as its own argument. So dept 10 with no major or class yields target null and
		// deptId 10.
		Long targetId = majorId;
		if(classId!=null){
			targetId=classId;
		}
		// deptId is passed alongside the resolved target so the service receives both the college
		// and the finer group.
		return gradeddistresService.saveCollegePresort(graduateBatchId,deptId, targetId, floorIds, roomIds, bedIds, sex);
	}

	/**
	 * 获取二级预分可分配资源树
	 */
	@GetMapping("/queryCollegePresortTree")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "资源分配二级预分可分配资源树", notes = "")
	public R queryCollegePresortTree(Long graduateBatchId, Long deptId,Long majorId,Long classId, String sex, String type) {
		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		// Whatever type the request sends is overwritten with "0". The call reuses the first-level
		// tree query with level "1" but a trailing "2", which distinguishes it from
		// queryPresortResultTree.
		type="0";
		return gradeddistresService.queryPresortResultTree(graduateBatchId, targetId, sex, "1", type,"2");
	}

	/**
	 * 获取二级预分可分配资源床位树
	 */
	@GetMapping("/queryCollegePresortResultBedTree")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "资源分配二级预分可分配床位树", notes = "")
	public R queryCollegePresortResultBedTree(Long areaId, Long graduateBatchId, Long deptId,Long majorId,Long classId, String sex) {
		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		// The trailing "2" matches the one used by queryCollegePresortTree, so the bed tree and
		// the area tree query with the same extra argument.
		return gradeddistresService.queryCollegePresortResultBedTree(areaId, graduateBatchId, targetId, sex,"2");
	}

	/**
	 * 获取二级预分已分配资源树
	 */
	@GetMapping("/queryCollegePresortResultTree")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源分配二级预分已分配资源树", notes = "")
	public R queryCollegePresortResultTree(Long graduateBatchId, Long deptId,Long majorId,Long classId, String sex) {
		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		// Second-level already-allocated tree: level "2", with both type and the trailing argument
		// null.
		return gradeddistresService.queryPresortResultTree(graduateBatchId, targetId, sex, "2", null,null);
	}

	/**
	 * 获取二级预分已分配资源
	 */
	@GetMapping("/queryCollegePresortResult")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "资源分配二级预分已分配资", notes = "")
	public R queryCollegePresortResult(Long areaId, Long graduateBatchId, Long deptId,Long majorId,Long classId, String sex) {


		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}

		// Both the level and the trailing argument are "2", unlike the first-level list, which
		// passes "1" and null.
		return gradeddistresService.queryPresortResult(areaId, graduateBatchId, targetId, sex, "2","2");
	}

	/**
	 * 删除已分配资源
	 */
	@PostMapping("/delCollegePresort")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "资源分配二级预分删除", notes = "")
	public R delCollegePresort(Long graduateBatchId, Long deptId, Long majorId, Long classId, String floorIds, String roomIds, String bedIds, String sex) {
		// Target resolution matches saveCollegePresort: majorId or classId only, with deptId sent
		// separately, so a delete addresses the same group a save did.
		Long targetId = majorId;
		if(classId!=null){
			targetId=classId;
		}
		return gradeddistresService.delCollegePresort(graduateBatchId, deptId, targetId, floorIds, roomIds, bedIds, sex);
	}

	/**
	 * 学生入住查询学生
	 */
	@GetMapping("/checkStudentPresort")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "学生入住查询学生", notes = "")
	@PreAuth("permissionAll()")
	public R checkNewPresort(Long studentId) {

		// The Java method name differs from its path /checkStudentPresort; clients call it by the
		// path. It carries the same PreAuth expression as queryStudentInfo, stuPresortpage and
		// queryAutoBed.
		return gradeddistresService.checkStudentPresort(studentId);
	}

	/**
	 * 学生入住查询学生
	 */
	@GetMapping("/queryStudentInfo")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "学生入住查询学生", notes = "")
	@PreAuth("permissionAll()")
	public R queryStudentInfo(String queryKey) {

		// The single free-text queryKey is handed to the service, which decides what fields it
		// matches.
		return gradeddistresService.queryStudentInfo(queryKey);
	}

	/**
	 * 学生可入住房间列表
	 */
	@PostMapping("/queryStudentPresortRoomList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "学生可入住房间列表", notes = "")
	public R<List<ResourceTreeVO>> queryStudentPresortRoomList(@Valid @RequestBody PresortStudentVO vo) {

		// @Valid runs bean validation on the JSON body before this line is reached, so a body that
		// fails its constraints never reaches the service.
		return R.data(gradeddistresService.queryStudentPresortRoomList(vo));
	}

	/**
	 * 学生入住查询房间情况
	 */
	@GetMapping("/queryDormRoomSituation")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "学生入住查询房间情况", notes = "")
	public R queryDormRoomSituation(Long studentId,Long roomId) {

		return gradeddistresService.queryDormRoomSituation(studentId,roomId);
	}

	/**
	 * 获取资源监控详情
	 */
	@GetMapping("/getResourcesMonitoring")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "资源监控", notes = "")
	public R getResourcesMonitoring(Long graduateBatchId,String warningProp,Long deptId,Long majorId) {

		// deptId and majorId are passed separately rather than collapsed into a target, and no
		// classId is accepted here.
		return gradeddistresService.getResourcesMonitoring(graduateBatchId,warningProp,deptId,majorId);
	}


	/**
	 * 资源监控查询可调整资源树
	 */
	@GetMapping("/queryFreeResourcesTree")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "资源监控分配资源查询可调整资源树", notes = "")
	public R queryFreeResourcesTree(Long graduateBatchId,String sex,Long deptId, Long majorId,Long classId) {

		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}

		// The same finest-level rule as the presort handlers picks the target whose free resources
		// are listed.
		return gradeddistresService.queryFreeResourcesTree(graduateBatchId,sex,targetId);
	}

	/**
	 * 资源监控加载可调整床位资源
	 */
	@GetMapping("/queryFreeResourcesBeds")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "资源监控加载可调整床位资源", notes = "")
	public R queryFreeResourcesBeds(Long graduateBatchId, Long areaId,String sex, Long deptId, Long majorId,Long classId) {

		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}

		// Adds areaId to the free-resource query so beds can be loaded for one node of the tree
		// returned by queryFreeResourcesTree.
		return gradeddistresService.queryFreeResourcesBeds(graduateBatchId,areaId,sex,targetId);
	}


	/**
	 * 资源监控获取资源使用情况
	 */
	@GetMapping("/queryResourcesUsage")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "资源监控查询资源分配使用情况", notes = "")
	public R queryResourcesUsage(Long graduateBatchId,String sex, Long deptId, Long majorId,Long classId) {

		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}
		// Usage is reported for the resolved target; a null target is forwarded without a check.
		return gradeddistresService.queryResourcesUsage(graduateBatchId,sex,targetId);
	}

	/**
	 * 资源监控保存调换资源
	 */
	@GetMapping("/saveChangeResources")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "资源监控保存调换资源", notes = "")
	public R saveChangeResources(Long graduateBatchId,Long deptId, Long majorId,Long classId,String bedIds) {

		Long targetId = deptId;
		if(majorId!=null){
			targetId=majorId;
		}
		if(classId!=null){
			targetId=classId;
		}

		// This is the only handler that rejects a missing target itself, returning a failure
		// message before the service is called.
		if(targetId==null){
			return R.fail("请选择资源调整目标");
		}

		return gradeddistresService.saveChangeResources(graduateBatchId,targetId,bedIds);
	}

	/**
	 * 清理预分床位
	 */
	@PostMapping("/clearPresortBed")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = " 清理预分床位", notes = " 清理预分床位")
	public R clearPresortBed() {
		// The service call's outcome is not inspected, so the response reports success whenever no
		// exception propagates.
		gradeddistresService.clearPresortBed();
		return R.status(true);
	}

	/**
	 * 分页 学生预分信息
	 */
	@GetMapping("/stuPresortpage")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "分页", notes = "传入graduateBatch")
	@PreAuth("permissionAll()")
	public R<IPage<PresortStudentVO>> stuPresortpage(PresortStudentVO vo, Query query) {
		// Paging follows the same Condition.getPage pattern as page, with PresortStudentVO fields
		// as filters.
		IPage<PresortStudentVO> pages = gradeddistresService.selectGraduateBatchPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 查询学生可入住房间列表
	 */
	@GetMapping("/queryHandlePresortRoomList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "办理事项-分配宿舍", notes = "")
	public R<List<ResourceTreeVO>> queryHandlePresortRoomList(Long studentId) {

		// This handler has no PreAuth annotation, unlike queryAutoBed, which shares its operation
		// label.
		return R.data(gradeddistresService.queryHandlePresortRoomList(studentId));
	}

	/**
	 * 自动入住床位
	 */
	@GetMapping("/queryAutoBed")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "办理事项-分配宿舍", notes = "")
	@PreAuth("permissionAll()")
	public R<AutoPresortVO> queryAutoBed(Long studentId) {

		// The service's AutoPresortVO is wrapped directly in R.data.
		return R.data(gradeddistresService.queryAutoBed(studentId));
	}

	/**
	 * 查询是否有其它班级学生入住
	 */
	@GetMapping("/checkRoom")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "查询是否有其它班级学生入住", notes = "")
	public R checkRoom(Long studentId,Long roomId) {
		// The count is turned into a string flag: a count of 3 returns "1" and a count of 0
		// returns "0".
		Integer count = gradeddistresService.checkRoom(studentId,roomId);
		if(count>0){
			return R.data("1");
		}else {
			return R.data("0");
		}
	}
}
