/*
 * Handles dorm civilized-room applications: paging and exporting them, checking whether a user's
 * room may apply, saving or editing an application with its student rows, approving it, and
 * building detail views. A keyword filter is first turned into a list of matching room ids, which
 * the page and export queries then filter by. A save recomputes the inspection score over the
 * batch's window, which runs from the term start date found for the batch's school year and term
 * to the batch end date. An edit also replaces every student row of the application.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.dormStay.entity.Civilized;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.entity.CivilizedStu;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.mapper.CivilizedMapper;
import com.drarara.dormStay.service.ICivilizedBatchService;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.ICivilizedStuService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.CivilizedFlowVO;
import com.drarara.dormStay.vo.CivilizedStuVO;
import com.drarara.dormStay.vo.CivilizedVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CivilizedServiceImpl extends BasicServiceImpl<CivilizedMapper, Civilized> implements ICivilizedService {
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private ICivilizedBatchService civilizedBatchService;
	@Autowired
	private ICivilizedStuService civilizedStuService;
	/**
	 * Wraps the keyword in % so the mapper can match rooms with LIKE, and filters the page by the
	 * resulting room ids.
	 */
	@Override
	public IPage<CivilizedVO> selectCivilizedPage(IPage<CivilizedVO> page, CivilizedVO civilized) {
		if(StrUtil.isNotBlank(civilized.getQueryKey())){
			//模糊查询条件不为空
			civilized.setRoomIdList(this.queryRoomIdlist("%"+ civilized.getQueryKey() +"%"));
		}

		List<CivilizedVO> list = baseMapper.selectCivilizedPage(page, civilized);
		// Fills each row with two more queries, one for the building admins and one for the room's
		// students, so the number of queries grows with the page size.
		list.stream().forEach(vo -> {
			vo.setBuildingAdmin(queryBuildingAdmin(vo.getBuildingId()));
			vo.setRoomStudent(queryRoomStudent(vo.getRoomId(),vo.getId()));
		});
		return page.setRecords(list);
	}


	/**
	 * 关键字查询宿舍id列表
	 * @param queryKey
	 * @return
	 */
	private List<Long> queryRoomIdlist(String queryKey) {
		return baseMapper.queryRoomIdlist(queryKey);
	}

	/**
	 * 查询宿舍学生
	 * @param roomId 宿舍id
	 * @param id 申请id
	 * @return
	 */
	private String queryRoomStudent(Long roomId, Long id) {
		// Starts empty, so a room with no matching students yields "".
		String roomStudent="";
		List<CivilizedStuVO> list=civilizedStuService.getMyRoomBed(roomId,id);
		for(CivilizedStuVO vo:list){
			roomStudent += vo.getStudentName()+"-"+vo.getStudentNo()+"、";
		}
		// Drops the trailing 、; for example, students A/1 and B/2 give "A-1、B-2、", which becomes
		// "A-1、B-2".
		if(roomStudent.length()>0){
			roomStudent=roomStudent.substring(0,roomStudent.length()-1);
		}
		return roomStudent;
	}

	/**
	 * 查询楼栋管理员
	 * @param buildingId 楼栋id
	 * @return
	 */
	private String queryBuildingAdmin(Long buildingId) {
		List<String> userNameList = baseMapper.queryBuildingAdmin(buildingId);
		// Joins the names with 、; an empty list gives "".
		String userName= userNameList.stream().collect(Collectors.joining("、"));
		return userName;
	}

	/**
	 * 申请流程
	 */
	@Override
	public R flowCivilized(Map<String, String> applyMap) {
		// "add" and "edit" go to saveFlow and "approve" goes to approveFlow; any other value, or
		// no type at all, fails without touching data.
		String type = applyMap.get("type");
		if("add".equals(type)||"edit".equals(type)) {
			return saveFlow(applyMap,type);
		} else if("approve".equals(type)) {
			return approveFlow(applyMap);
		} else {
			return R.fail("保存失败");
		}
	}

	/**
	 * 审批流程
	 */
	private R approveFlow(Map<String, String> applyMap) {
		// Long.valueOf throws NumberFormatException if applyTableId is missing or not numeric.
		Civilized civ = this.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(civ==null) {
			return R.fail("未查询到文明宿舍申请");
		}
		// A blank status leaves the stored status as it was, but the row is still updated.
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			//如果传进来的值不为空,设为传进来的值
			civ.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if(this.updateById(civ)) {
			return R.data(civ.getId());
		} else {
			return R.fail("审批失败");
		}
	}

	/**
	 * 保存流程
	 */
	private R saveFlow(Map<String, String> applyMap,String type) {
		// Only these three keys are checked; roomId, and tableId on edit, are parsed later with
		// Long.valueOf, which throws if either is absent.
		if(StrUtil.isBlank(applyMap.get("batchId"))) return R.fail("未查询到批次");
		if(StrUtil.isBlank(applyMap.get("applyItem"))) return R.fail("未查询到申请项目");
		if(StrUtil.isBlank(applyMap.get("stuList"))) return R.fail("未查询到学生");
		Civilized civ = new Civilized();
		if("edit".equals(type)) {
			civ = this.getById(Long.valueOf(applyMap.get("tableId")));
		}

		civ.setRoomId(Long.valueOf(applyMap.get("roomId")));
		civ.setBatchId(Long.valueOf(applyMap.get("batchId")));
		civ.setApplyItem(applyMap.get("applyItem"));
		// The score is recomputed on every save from the current room and batch rather than taken
		// from the request.
		civ.setInspectionScore(getInspectionScore(applyMap.get("roomId"),applyMap.get("batchId")));
		civ.setRoomInfo(applyMap.get("roomInfo"));
		civ.setStudentInfo(applyMap.get("studentInfo"));
		//照片url
		civ.setRoomPhoto(applyMap.get("roomPhoto"));
		// Every save sets the status to "2", so an edited application returns to that state even
		// if it had already been approved.
		civ.setApprovalStatus("2");

		if(this.saveOrUpdate(civ)) {
			if("edit".equals(type)) {
				// The old student rows are removed before the new ones are inserted, so the stored
				// list matches the submitted stuList and has no duplicates.
				civilizedStuService.remove(new LambdaQueryWrapper<CivilizedStu>().eq(CivilizedStu::getCivilizedId, civ.getId()));
			}
			// The format is "studentId[,post]" entries separated by ';'. For example,
			// "101,monitor;102" stores student 101 with post "monitor" and student 102 with no
			// post.
			String[] stuList = applyMap.get("stuList").split(";");
			for(int i=0; i<stuList.length; i++) {
				String[] infoList = stuList[i].split(",");
				CivilizedStu stu = new CivilizedStu();
				stu.setStudentId(Long.valueOf(infoList[0]));
				if(infoList.length>1) {
					stu.setStudentPost(infoList[1]);
				}
				stu.setCivilizedId(civ.getId());
				civilizedStuService.saveOrUpdate(stu);
			}
			return R.data(civ.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	/**
	 * 查询检查成绩
	 * @param roomId
	 * @param batchId
	 * @return
	 */
	private Double getInspectionScore(String roomId,String batchId) {
		// Returns 0 when the batch is not found; otherwise it returns whatever score the mapper
		// gives for the room between the term start and the batch end date.
		Double score = 0d;
		CivilizedBatch batch = civilizedBatchService.getById(batchId);
		if(batch!=null) {
			String startTime = baseMapper.queryStartTime(batch.getSchoolYear(),batch.getSchoolTerm());
			String endTime = DateUtil.format(batch.getEndTime(),"yyyy-MM-dd");
			score = baseMapper.queryByScore(roomId,startTime,endTime);
		}
		return score;
	}

	/**
	 * 申请详情
	 */
	@Override
	public R<Map<String, String>> flowCivilizedDetail(Long applyTableId) {
		// When no application matches, an empty map is still returned as success.
		CivilizedVO civ = baseMapper.getRoomById(applyTableId);
		Map<String,String> map = new HashMap<>();
		if(civ!=null) {
			String stuList = "";
			List<CivilizedStuVO> list=civilizedStuService.getMyRoomBed(civ.getRoomId(),applyTableId);
			for(CivilizedStuVO vo:list) {
				// Each student becomes "no,name,politics,post;"; a null field is concatenated as
				// "null". The trailing ';' is cut below.
				String stu = vo.getStudentNo()+","+vo.getStudentName()+","+vo.getPoliticsName()+","+vo.getStudentPost()+";";
				stuList = stuList+stu;
			}
			if(stuList.length()>0){
				stuList=stuList.substring(0,stuList.length()-1);
			}
			map.put("buildingName",civ.getBuildingName());
			map.put("roomId", String.valueOf(civ.getRoomId()));
			map.put("roomName", civ.getRoomName());
			map.put("stuList", stuList);
			map.put("applyItem", civ.getApplyItem());
			map.put("inspectionScore", String.valueOf(civ.getInspectionScore()));
			map.put("studentInfo", civ.getStudentInfo());
			map.put("roomInfo", civ.getRoomInfo());
			map.put("roomPhoto", civ.getRoomPhoto());
		}
		return R.data(map);
	}

	/**
	 * 查询宿舍信息
	 * @param userId
	 * @return
	 */
	@Override
	public R checkRoom(Long userId) {
		// The checks run in this order, and the first one that fails returns its message: the user
		// has a bed, the building has a batch, the batch open date has passed, the room has no
		// application in this batch, and the room has no violations. Only the first bed returned
		// is checked.
		List<StudentbedVO> list=studentbedService.queryStudentBed(userId);
		if(list==null||list.size()==0){
			return R.fail("你未住宿不允许申请！");
		}else {
			StudentbedVO vo=list.get(0);

			CivilizedBatch batch=civilizedBatchService.findBatch(vo.getBuildingId());
			if (batch==null){
				return R.fail("您所在宿舍不允许申请！");
			}
			String day=DateUtil.format(batch.getConditionTime(),"yyyy-MM-dd");
			if(DateUtil.now().before(batch.getConditionTime())) {
				return R.fail("文明宿舍申请于" + day + "日开启！");
			}
			List<Civilized> civList=baseMapper.queryByRoomId(batch.getId(),vo.getRoomId());
			if(civList.size()>0){
				return R.fail("您的室友已经发起申请，请勿重复申请！");
			}
			String startTime = baseMapper.queryStartTime(batch.getSchoolYear(),batch.getSchoolTerm());
			String endTime = DateUtil.format(batch.getEndTime(),"yyyy-MM-dd");
			//条件检查条件
			int result=baseMapper.queryDiscipline(vo.getRoomId(), startTime, endTime,Func.toLongList(batch.getConditionItem()));
			result+=baseMapper.queryInspectionRoom(vo.getRoomId(), startTime, endTime,Func.toLongList(batch.getConditionItem()));
			result+=baseMapper.queryInspectionBed(vo.getRoomId(), startTime, endTime,Func.toLongList(batch.getConditionItem()));
			if (result>0){
				return R.fail("您的寝室存在违纪行为，不能申请文明寝室！");
			}else {
				return R.status(true);
			}
		}
	}

	/**
	 * 获取用户宿舍信息
	 */
	@Override
	public CivilizedVO getMyRoom(Long userId) {
		// Returns null when the user has no room; batchId and stuList stay unset when no batch or
		// no students are found.
		CivilizedVO vo = baseMapper.getMyRoom(userId);
		if(vo!=null) {
			// 查询申请宿舍批次
			CivilizedBatch batch = civilizedBatchService.findBatch(vo.getBuildingId());
			if(batch!=null) {
				vo.setBatchId(batch.getId());
			}
			// 查询宿舍住宿学生信息
			List<CivilizedStuVO> list = civilizedStuService.getMyRoomBed(vo.getRoomId(),null);
			if(list!=null&&list.size()>0) {
				vo.setStuList(list);
			}
		}
		return vo;
	}

	@Override
	public CivilizedVO detail(Long id) {
		CivilizedVO civ = baseMapper.getRoomById(id);
		civ.setStuList(civilizedStuService.getMyRoomBed(civ.getRoomId(),id));
		List<CivilizedFlowVO> list = baseMapper.getFlowList(id);
		// The first flow record's remark is used as the teacher remark and the second's as the
		// park remark; with fewer records, those fields stay unset.
		if(list.size()>0) {
			civ.setTeacherRemark(list.get(0).getRemark());
		} if(list.size()>1) {
			civ.setParkRemark(list.get(1).getRemark());
		}
		civ.setFlowList(list);
		return civ;
	}

	/**
	 * Excel 动态导出
	 */
	@Override
	public List<CivilizedExportTemplate> exportExcelByQuery(CivilizedVO civilized) {
		// Trims the string fields, then applies the same keyword-to-room-id filter as paging, but
		// returns every matching row with no paging.
		BeanAttributeValueTrimUtils.trim(civilized);
		if(StrUtil.isNotBlank(civilized.getQueryKey())){
			//模糊查询条件不为空
			civilized.setRoomIdList(this.queryRoomIdlist("%"+ civilized.getQueryKey() +"%"));
		}
		List<CivilizedExportTemplate> list = baseMapper.exportExcelByQuery(civilized);
		return list;
	}
}
