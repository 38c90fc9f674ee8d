/*
 * Serves dorm lookups and dorm changes for workflow forms, keyed by student number. Staff lookups
 * resolve the number to a DormStudent through the local student service and take the first record
 * from queryStudentBed. The building, unit, floor and room of that record are then used to ask the
 * bed service for staff. Teacher and profile lookups go through the remote student client.
 * Check-in, check-out and adjust resolve the student through the client and delegate the change to
 * the bed service. On success they run access sync when the DORM_ITORY_DOCKING_TYPE system
 * parameter is 1.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.service.IStudentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 住宿相关流程接口
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/studentbed")
@Api(value = "流程接口", tags = "")
public class ApiFlowDormController {
    private static final Logger log = LoggerFactory.getLogger(ApiFlowDormController.class);

    /**
     * Filled through the Lombok-generated all-args constructor, as are the two fields below;
     * studentService is the local dorm-student lookup, studentClient the remote basedata one.
     */
    private IStudentbedService studentbedService;
    private IStudentClient studentClient;
    private IStudentService studentService;
    @ApiLog("住宿信息")
    @PostMapping("/dormInfo")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "住宿信息", notes = "")
    public R dormInfo(String studentNo) {
        StudentbedVO vo = new StudentbedVO();
        if(StrUtil.isBlank(studentNo))
            return R.fail("参数不能为空");
        DormStudent stu = studentService.queryStudent(studentNo);
        if (stu!=null){
            List<StudentbedVO> list=studentbedService.queryStudentBed(stu.getId());
            if(list.size()>0){
                vo=list.get(0);
                return R.data(vo);
            }
        }
        return R.fail("未找到住宿信息");
    }
	@ApiLog("根据学号获取宿舍管理员信息")
	@GetMapping("/getDormAdmin")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "根据学号获取宿舍管理员信息", notes = "")
	public R<TeacherVO> getDormAdmin(String studentNo) {
		if(StrUtil.isBlank(studentNo))
			return R.fail("参数不能为空");
		DormStudent stu = studentService.queryStudent(studentNo);
		if (stu!=null){
			List<StudentbedVO> list=studentbedService.queryStudentBed(stu.getId());
			if(list.size()>0){
				StudentbedVO vo=list.get(0);
				vo.getBuildingId();
				List<TeacherVO> myTeacher = studentbedService.getDormAdminByBuidlngId(vo.getBuildingId());
				if (myTeacher.size() > 0) {
					for (TeacherVO entity : myTeacher) {
						return R.data(entity);
					}
				}
			}
		}
		return R.fail("未获取到宿舍管理员信息");
	}
	@ApiLog("根据学号获取宿舍所有资源管理员信息（buliding_manager的角色）")
	@GetMapping("/getBulidingManager")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "根据学号获取宿舍管理员信息", notes = "")
	public R<TeacherVO> getBulidingManager(String studentNo) {
		if(StrUtil.isBlank(studentNo))
			return R.fail("参数不能为空");
		DormStudent stu = studentService.queryStudent(studentNo);
		if (stu!=null){
			List<StudentbedVO> list=studentbedService.queryStudentBed(stu.getId());
			if(list.size()>0){
				StudentbedVO vo=list.get(0);
				Long buildingId = vo.getBuildingId();
				Long unitId = vo.getUnitId();
				String floorId = vo.getFloorId();
				Long roomId = vo.getRoomId();
				List<TeacherVO> myTeacher = studentbedService.getDormAllAdmin(buildingId,unitId,floorId,roomId);
				if (myTeacher != null&&myTeacher.size() > 0) {
					for (TeacherVO entity : myTeacher) {
						return R.data(entity);
					}
				}
			}
		}
		return R.fail("未获取到宿舍管理员信息");
	}
	@ApiLog("根据学号获取园区管理员信息（dorm_manager的角色）")
	@GetMapping("/getDormManager")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "根据学号获取宿舍管理员信息", notes = "")
	public R<TeacherVO> getDormManager(String studentNo) {
		if(StrUtil.isBlank(studentNo))
		return R.fail("参数不能为空");
		DormStudent stu = studentService.queryStudent(studentNo);
		if (stu!=null){
			List<StudentbedVO> list=studentbedService.queryStudentBed(stu.getId());
			if(list.size()>0){
				StudentbedVO vo=list.get(0);
				Long buildingId = vo.getBuildingId();
				Long unitId = vo.getUnitId();
				String floorId = vo.getFloorId();
				Long roomId = vo.getRoomId();
				List<TeacherVO> myTeacher = studentbedService.getDormManager(buildingId,unitId,floorId,roomId);
				if (myTeacher != null&&myTeacher.size() > 0) {
					for (TeacherVO entity : myTeacher) {
						return R.data(entity);
					}
				}
			}
		}
		return R.fail("未获取到园区管理员信息");
	}
	@ApiLog("根据学号获取辅导员信息")
	@GetMapping("/getMyTeacher")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "根据学号获取辅导员信息", notes = "")
	public R<TeacherVO> getMyTeacher(String studentNo) {
		if(StrUtil.isBlank(studentNo))
			return R.fail("参数不能为空");
		Long studentId=null;
		DormStudent stu = studentService.queryStudent(studentNo);
		if(stu!=null){
			studentId=stu.getId();
			if (studentId!=null){
				List<TeacherVO> myTeacher=new ArrayList<>();
				R<List<TeacherVO>> teacherListByStudentIdR=studentClient.getTeacherListByStudentId(String.valueOf(studentId));
				// An unsuccessful client result leaves the list empty, so it ends in the same
				// failure as having no matching teacher.
				if(teacherListByStudentIdR.isSuccess()){
					myTeacher=teacherListByStudentIdR.getData();
				}
				if (myTeacher != null&&myTeacher.size() > 0) {
					for (TeacherVO entity : myTeacher) {
						if(StrUtil.equals(entity.getType(),"16")){
							return R.data(entity);
						}
					}
				}
			}
			return R.fail("未获取到辅导员信息");
		}
		// An unknown student number is logged and answered with a message distinct from the
		// teacher-not-found case.
		log.info("未获取到学生信息："+studentNo);
		return R.fail("未获取到学生信息");
	}
	@ApiLog("根据学号获取学生基本信息")
	@GetMapping("/getStudent")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "根据学号获取学生基本信息", notes = "")
	public R<StudentDTO> getStudent(String studentNo) {
		if(StrUtil.isBlank(studentNo))
			return R.fail("参数不能为空");
		Long studentId=null;
		DormStudent stu=studentService.queryStudent(studentNo);
		if(stu!=null){
			studentId=stu.getId();
			if (studentId!=null){
				R<StudentDTO> studentByIdR=studentClient.getStudentById(String.valueOf(studentId));
				if(studentByIdR.isSuccess()){
					StudentDTO student = studentByIdR.getData();
					return R.data(student);
				}
			}
			return R.fail("未获取到学生信息");
		}
		log.info("未获取到学生信息："+studentNo);
		return R.fail("未获取到学生信息");
	}

	@ApiLog("根据学号获取同班级同年级的零星房间的空床位信息")
	@GetMapping("/getFreeBedByStudentNo")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "根据学号获取同班级同年级的零星房间的空床位信息", notes = "")
	public R<List<BedsVO>> getFreeBedByStudentNo(String studentNo) {
		List<BedsVO> list = studentbedService.getFreeBedByStudentNo(studentNo);
		return R.data(list);
	}

    @ApiLog("住宿申请 示例学院")
    @PostMapping("/checkIn")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "住宿申请", notes = "")
    public R checkIn(@RequestBody String params,String approvalStatus) {
        JSONObject json = JSONObject.parseObject(params);
		String xm = json.getString("xm");
		String studentNo = json.getString("xh");
		String xb = json.getString("xb");
		String yx = json.getString("yx");
		String zy = json.getString("zy");
		String brsj = json.getString("brsj");
		String aprz = json.getString("aprz");
		String sqyy = json.getString("sqyy");
		String sqsj = json.getString("sqsj");
		String ffid = json.getString("ffid");
		log.info("学生学号："+studentNo);
		log.info("学生申请住宿床位："+aprz);
		Long bedId=Long.parseLong(aprz);
		Long studentId=null;
		//查询学生信息
		//student_id
		R<StudentDTO> studentByNoR=studentClient.getStudentByNo(studentNo);
		if(studentByNoR.isSuccess()){
			StudentDTO student = studentByNoR.getData();
			studentId = student.getId();
			//判断该学生是否有住宿信息
			if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId))>0){
				return R.fail("您所指定的学生已有住宿信息，请确认！");
			}
			// The logged-in user from SecureUtil is passed as the operator and sqyy as the reason;
			// the result is returned to the caller unchanged.
			R r = studentbedService.checkIn(studentId, bedId,"0", SecureUtil.getUser(),null,null,"1",sqyy);
			if(r.isSuccess()){
				// Func.toInt falls back to 0 when the parameter is missing or not numeric, which
				// skips the sync. The sync runs only after a successful change, and its outcome
				// does not alter the returned result.
				int dockType= Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				//对接类型为1时同步门禁
				if(dockType==1){
					studentbedService.access();
				}
			}
			return r;
		}
		log.info("未获取到学生信息："+studentNo);
        return R.fail("未获取到学生信息");
    }

	@ApiLog("退宿申请 示例学院")
	@PostMapping("/checkOut")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "退宿申请", notes = "")
	public R checkOut(@RequestBody String params,String approvalStatus) {
		JSONObject json = JSONObject.parseObject(params);
		String xm = json.getString("xm");
		String studentNo = json.getString("xh");
		String ss = json.getString("ss");
		String zz = json.getString("zz");
		String lxdh = json.getString("lxdh");
		String tsyy = json.getString("tsyy");
		String jzyj = json.getString("jzyj");
		String sfty = json.getString("sfty");
		String sqsj = json.getString("sqsj");
		String yssbh = json.getString("yssbh");
		log.info("学生学号："+studentNo);
		Long studentId=null;
		//查询学生信息
		//student_id
		R<StudentDTO> studentByNoR=studentClient.getStudentByNo(studentNo);
		if(studentByNoR.isSuccess()){
			StudentDTO student = studentByNoR.getData();
			studentId = student.getId();
			R r = studentbedService.checkOut(String.valueOf(studentId),null,tsyy,SecureUtil.getUser(),null);
			if(r.isSuccess()){
				int dockType= Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				//对接类型为1时同步门禁
				if(dockType==1){
					studentbedService.access();
				}
			}
			return r;
		}
		log.info("未获取到学生信息："+studentNo);
		return R.fail("未获取到学生信息");
	}

	@ApiLog("调宿申请 示例学院")
	@PostMapping("/adjust")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "调宿申请", notes = "")
	public R adjust(@RequestBody String params,String approvalStatus) {
		JSONObject json = JSONObject.parseObject(params);
		String xm = json.getString("xm");
		String studentNo = json.getString("xh");
		String lxdh = json.getString("lxdh");
		String yz = json.getString("yz");
		String hz = json.getString("hz");
		String dxyy = json.getString("dxyy");
		String jzyj = json.getString("jzyj");
		String sqsj = json.getString("sqsj");
		String yssbh = json.getString("yssbh");
		log.info("学生学号："+studentNo);
		log.info("学生申请调宿床位："+hz);
		Long bedId=Long.parseLong(hz);
		Long studentId=null;
		//查询学生信息
		//student_id
		R<StudentDTO> studentByNoR=studentClient.getStudentByNo(studentNo);
		if(studentByNoR.isSuccess()){
			StudentDTO student = studentByNoR.getData();
			studentId = student.getId();
			R r = studentbedService.adjust(null,studentId,bedId,SecureUtil.getUser(),null,"0",dxyy);
			if(r.isSuccess()){
				int dockType= Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				//对接类型为1时同步门禁
				if(dockType==1){
					studentbedService.access();
				}
			}
			return r;
		}
		log.info("未获取到学生信息："+studentNo);
		return R.fail("未获取到学生信息");
	}

	@ApiLog("学生信息列表")
	@GetMapping("/queryStudent")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据学生姓名/学工号等关键字查询教师或学生列表", notes = "关键字")
	public R queryStudent(@ApiParam(value = "关键字", required = true)@RequestParam String keyword) {

		return R.data(studentService.queryStudentByStudentNo(keyword));
	}
}
