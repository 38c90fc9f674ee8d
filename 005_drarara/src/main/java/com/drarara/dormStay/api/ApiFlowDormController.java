/*
 * Serves student-number lookups for the dorm workflow under /v1/event/studentbed: each endpoint
 * resolves the student through the remote student client, loads that student's bed assignments
 * through the studentbed service and works from the first assignment only. dormInfo returns that
 * assignment itself. The other three endpoints pass its building, or its full building, unit,
 * floor and room location, to a staff query and return the first staff member found. Every
 * endpoint answers with R.fail and a message when the student number is blank, the student lookup
 * fails, no bed exists or no staff match.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description : 流程接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/studentbed")
@Api(value = "流程接口", tags = "")
public class ApiFlowDormController {

	private static final Logger log = LoggerFactory.getLogger(ApiFlowDormController.class);
	/**
	 * Both collaborators are final-less fields filled through the Lombok all-args constructor,
	 * which Spring uses for constructor injection.
	 */
	private IStudentbedService studentbedService;
	private IStudentClient studentClient;

	/**
	 * 住宿信息
	 * @param studentNo
	 * @return
	 */
	@ApiLog("住宿信息")
	@PostMapping("/dormInfo")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息", notes = "")
	public R dormInfo(String studentNo) {
		StudentbedVO vo = new StudentbedVO();
		// StrUtil.isBlank rejects null, empty and whitespace-only numbers before any remote call
		// is made.
		if(StrUtil.isBlank(studentNo)){
			return R.fail("参数不能为空");
		}
		// The student is fetched remotely by number; when the call reports failure, control falls
		// through to the not-found reply rather than raising an error.
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			// A student may come back with several bed records; only the first one in list order
			// is returned.
			List<StudentbedVO> list = studentbedService.queryStudentBed(stuR.getData().getId());
			if(list.size() > 0){
				vo = list.get(0);
				return R.data(vo);
			}
		}
		// Reached both when the student lookup fails and when the student has no bed record, so
		// callers cannot tell the two apart.
		return R.fail("未找到住宿信息");
	}

	/**
	 * 根据学号 获取宿舍管理员信息
	 * @param studentNo
	 * @return
	 */
	@ApiLog("根据学号获取宿舍管理员信息")
	@GetMapping("/getDormAdmin")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "根据学号获取宿舍管理员信息", notes = "")
	public R<TeacherVO> getDormAdmin(String studentNo){
		if(StrUtil.isBlank(studentNo)){
			return R.fail("参数不能为空");
		}
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			Long id = stuR.getData().getId();
			List<StudentbedVO> list = studentbedService.queryStudentBed(stuR.getData().getId());
			if(list.size() > 0){
				StudentbedVO vo = list.get(0);
				Long buildingId = vo.getBuildingId();
				// Only the building id is used here, so every dorm admin of that building
				// qualifies and the first one listed is returned.
				List<TeacherVO> myTeacher = studentbedService.getDormAdminByBuidlngId(vo.getBuildingId());
				if(myTeacher.size() > 0){
					// The loop returns on its first pass, so this yields the first TeacherVO in
					// the list.
					for (TeacherVO entity : myTeacher) {
						return R.data(entity);
					}
				}
			}
		}
		return R.fail("未获取到宿舍管理员信息");
	}

	/**
	 * 根据学号 获取住宿楼所有资源管理员信息
	 * @param studentNo
	 * @return
	 */
	@ApiLog("根据学号获取宿舍所有资源管理员信息（buliding_manager的角色）")
	@GetMapping("/getBulidingManager")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "根据学号获取宿舍管理员信息", notes = "")
	public R<TeacherVO> getBulidingManager(String studentNo){
		if(StrUtil.isBlank(studentNo)){
			return R.fail("参数不能为空");
		}
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			Long id = stuR.getData().getId();
			List<StudentbedVO> list = studentbedService.queryStudentBed(stuR.getData().getId());
			if(list.size() > 0){
				StudentbedVO vo = list.get(0);
				Long buildingId = vo.getBuildingId();
				Long unitId = vo.getUnitId();
				String floorId = vo.getFloorId();
				Long roomId = vo.getRoomId();
				// Here the full location is passed, with the floor given as a String while the
				// other three are Long ids.
				List<TeacherVO> myTeacher = studentbedService.getDormAllAdmin(buildingId, unitId, floorId, roomId);
				if(myTeacher != null && myTeacher.size() > 0){
					for (TeacherVO entity : myTeacher) {
						return R.data(entity);
					}
				}
			}
		}
		return R.fail("未获取到宿舍管理员信息");
	}

	/**
	 * 根据学号 获取园区管理员信息
	 * @param studentNo
	 * @return
	 */
	@ApiLog("根据学号获取园区管理员信息（dorm_manager的角色）")
	@GetMapping("/getDormManager")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "根据学号获取宿舍管理员信息", notes = "")
	public R<TeacherVO> getDormManager(String studentNo){
		if(StrUtil.isBlank(studentNo)){
			return R.fail("参数不能为空");
		}
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			Long id = stuR.getData().getId();
			List<StudentbedVO> list = studentbedService.queryStudentBed(stuR.getData().getId());
			if(list.size() > 0){
				StudentbedVO vo = list.get(0);
				Long buildingId = vo.getBuildingId();
				Long unitId = vo.getUnitId();
				String floorId = vo.getFloorId();
				Long roomId = vo.getRoomId();
				// Same location arguments as getBulidingManager, but sent to the dorm manager
				// query, whose first match is returned.
				List<TeacherVO> myTeacher = studentbedService.getDormManager(buildingId, unitId, floorId, roomId);
				if(myTeacher != null && myTeacher.size() > 0){
					for (TeacherVO entity : myTeacher) {
						return R.data(entity);
					}
				}
			}
		}
		return R.fail("未获取到园区管理员信息");
	}
}
