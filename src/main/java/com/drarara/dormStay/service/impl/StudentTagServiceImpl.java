/*
 * Manages the links between students and person tags, which the workflow messages call
 * attendance-exemption types. Paged listing appends a SQL condition that getRoleSql builds from
 * the logged-in user's role name and building resources. flowExemptInout is the workflow entry
 * point: add and edit save a record through saveFlowExemptInout, and approve updates the status
 * through approveFlowExemptInout and then clears earlier approval records via clearUpdate. The
 * direct and Excel creation paths look up the student and tag pair first and insert only when none
 * exists.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.entity.StudentTag;
import com.drarara.dormStay.excel.template.StuTagTemplate;
import com.drarara.dormStay.mapper.StudentTagMapper;
import com.drarara.dormStay.service.IPersonTagService;
import com.drarara.dormStay.service.IStudentTagService;
import com.drarara.dormStay.vo.StudentTagVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员管理标签表服务实现类
 */
@Service
public class StudentTagServiceImpl extends BasicServiceImpl<StudentTagMapper ,StudentTag> implements IStudentTagService{
	
	@Autowired
	@Lazy
	private IPersonTagService personTagService;
	/**
	 * Supplies the resource-role count and the resource count that getRoleSql uses for
	 * building-scoped users.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;
	
	/**
	 * 分页查询人员管理标签表列表
	 * @param page
	 * @param studentTag
	 * @return
	 */
	@Override
	public IPage<StudentTagVO> selectStudentTagPage(IPage<StudentTagVO> page ,StudentTagVO studentTag) {
		// The key becomes a contains pattern for LIKE, and the caller's VO is changed in place.
		if (StrUtil.isNotBlank(studentTag.getQueryKey())) {
			studentTag.setQueryKey("%" + studentTag.getQueryKey() + "%");
		}
        // When the user matches none of the role rules, an empty condition string is passed.
        String roleSql = getRoleSql();
		return page.setRecords(baseMapper.selectStudentTagPage(page ,studentTag ,roleSql));
	}
    /**
     * Builds a SQL condition that limits students to the current user's scope. It checks the role
     * name in a fixed order: dept_manager, then tutor, then headmaster, then building resources.
     * The first match wins, so a role name containing both tutor and headmaster gets the tutor
     * (type 16) condition. Building scope needs both counts above zero and matches a student whose
     * dormitory building, unit, floor or room is assigned to the user. Both counts are fetched on
     * every call, even when an earlier role matches.
     */
    private String getRoleSql() {
        StringBuffer roomSql = new StringBuffer();
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
            roomSql.append("s.DEPT_ID IN (");
            roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
            roomSql.append(")");
        } else if(SecureUtil.getUser().getRoleName().contains("tutor")){
            roomSql.append("s.CLASS_ID IN (");
            roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
            roomSql.append(")");
        } else if(SecureUtil.getUser().getRoleName().contains("headmaster")){
            roomSql.append("s.CLASS_ID IN (");
            roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
            roomSql.append(")");
        } else if(resRoleCount > 0 && resCount > 0){
            roomSql.append("(");
            roomSql.append(" d.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
            roomSql.append(" or d.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
            roomSql.append(" or d.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
            roomSql.append(" or d.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
            roomSql.append(")");
        }
        return roomSql.toString();
    }

	@Override
	public StudentTagVO getStudentTagDetail(StudentTagVO studentTag) {
		return baseMapper.getStudentTagDetail(studentTag);
	}


	@Override
	public IPage<StudentTagVO> getStudentTagList(IPage<StudentTagVO> page, StudentTagVO studentTag) {
		if (StrUtil.isNotBlank(studentTag.getQueryKey())) {
			studentTag.setQueryKey("%" + studentTag.getQueryKey() + "%");
		}
		// Each listed student triggers one more queryStuTagList call to attach that student's
		// tags, so a page of 20 rows issues 21 queries.
		List<StudentTagVO> list = baseMapper.getStudentTagList(page, studentTag);
		for(StudentTagVO vo:list) {
			List<PersonTag> tagList = baseMapper.queryStuTagList(vo.getStudentId());
			vo.setTagList(tagList);
		}
		return page.setRecords(list);
	}
	
	/**
	 * 提交申请
	 * @param studentTagVO
	 * @return
	 */
	@Override
	public R submit(StudentTagVO studentTagVO) {
		// Status 11 is set before saving; saveOrUpdate inserts when the VO has no id, and
		// otherwise it updates the row with that id or inserts when none exists.
		studentTagVO.setApprovalStatus("11");
		
		return R.status(saveOrUpdate(studentTagVO));
	}
	
	/**
	 * 根据ID和标签类型删除学生标签关系表
	 * @param studentId
	 * @param tagId
	 * @return
	 */
	@Override
	public R deleteByStudentId(Long studentId, Long tagId) {
		baseMapper.deleteByStudentId(studentId, tagId);
		// Success is returned whatever number of rows the mapper removed.
		return R.status(true);
	}
	
	/**
	 * 根据ID删除学生标签关系表
	 * @param studentId
	 * @return
	 */
	@Override
    @Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long studentId) {
		// Reuses the two-argument mapper delete with a null tag id, and the transaction rolls back
		// on any exception.
		baseMapper.deleteByStudentId(studentId, null);
		return true;
	}

	@Override
	public boolean importExcel(List<StuTagTemplate> list, BladeUser user) {
		for(StuTagTemplate st:list) {
			// An existing student and tag pair is left as it is, so importing the same sheet again
			// adds no duplicates.
			StudentTag tag = baseMapper.queryStuTag(st.getStudentId(), st.getTagId());
			if(tag == null) {
				tag = new StudentTag();
				tag.setTagId(st.getTagId());
				tag.setStudentId(st.getStudentId());
				// Imported links start at approval status 11, the same status that submit sets.
				tag.setApprovalStatus("11");
				tag.setCreateUser(user.getUserId());
				tag.setCreateTime(new Date());
				tag.setIsDeleted(0);
				baseMapper.insert(tag);
			}
		}
		return true;
	}

	@Override
	public boolean saveStudentTag(StudentTagVO st) {
		// Unlike importExcel, a new link here gets no approval status, and its creator is the
		// logged-in user.
		StudentTag tag = baseMapper.queryStuTag(st.getStudentId(), st.getTagId());
		if(tag == null) {
			tag = new StudentTag();
			tag.setTagId(st.getTagId());
			tag.setStudentId(st.getStudentId());
			tag.setCreateUser(SecureUtil.getUserId());
			tag.setCreateTime(new Date());
			tag.setIsDeleted(0);
			baseMapper.insert(tag);
		}
			return true;
	}
	
    /**
     * 流程发起查询之前录入详情
     */
    @Override
    public R<Map<String, String>> flowExemptInoutDetail(Long applyTableId) {
        // A missing record yields an empty map inside a success result.
        StudentTag studentTag = this.getById(applyTableId);
        Map<String, String> map=new HashMap<>();
        if (studentTag != null) {
            map.put("startTime", DateUtil.format(studentTag.getStartTime(), "yyyy-MM-dd"));
            map.put("endTime", DateUtil.format(studentTag.getEndTime(), "yyyy-MM-dd"));
            // String.valueOf turns a null tag id into the text null instead of failing.
            map.put("tagId", String.valueOf(studentTag.getTagId()));
            map.put("reason", studentTag.getReason());
            map.put("attachment", studentTag.getAttachment());
        }
        return R.data(map);
    }

    /**
     * 流程信息回调
     */
    @Override
    public R flowExemptInout(Map<String, String> applyMap) {
        String type = applyMap.get("type");
        // Any other type, including a missing one, fails without touching data.
        if ("add".equals(type) || "edit".equals(type)) {
            // 新建或编辑保存
            return saveFlowExemptInout(applyMap, type);
        }else if ("approve".equals(type)) {
            // 流程审批保存
            return approveFlowExemptInout(applyMap);
        }else {
            // 保存失败
            return R.fail("保存失败");
        }
    }

    /**
     * 清空之前审批记录
     *
     * @param id
     */
    @Override
    public void clearUpdate(Long id) {
        baseMapper.clearUpdate(id);
    }


    /**
     * Checks that studentId and tagId are present and that the tag exists before writing; ids that
     * are not numeric make the Long parsing throw NumberFormatException.
     */
    private R saveFlowExemptInout(Map<String, String> applyMap, String type) {
        //判断是否有学生ID和免考勤标签ID
        if (StrUtil.isBlank(applyMap.get("studentId"))) {
            return R.fail("未查询到学生信息");
        }
        if (StrUtil.isBlank(applyMap.get("tagId"))) {
            return R.fail("未查询到免考勤类型");
        }
        PersonTag personTag = personTagService.getById(Long.parseLong(applyMap.get("tagId")));
        if (personTag == null) {
            return R.fail("未查询到免考勤类型（免考勤标签ID错误）");
        }
        StudentTag studentTag = new StudentTag();
        // For edit, the row named by tableId is loaded and overwritten, so fields not set below
        // keep their stored values; add starts from an empty entity, which saveOrUpdate inserts.
        if ("edit".equals(type)) {
            studentTag = this.getById(Long.valueOf(applyMap.get("tableId")));
        }
        // 数据保存
        studentTag.setStudentId(Long.valueOf(applyMap.get("studentId")));
        studentTag.setTagId(Long.parseLong(applyMap.get("tagId")));
        // Dates must arrive as yyyy-MM-dd strings.
        studentTag.setStartTime(DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd"));
        studentTag.setEndTime(DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd"));
        studentTag.setReason(applyMap.get("reason"));
        studentTag.setAttachment(applyMap.get("attachment"));
        // Every add or edit resets the status to 2, whatever it was before.
        studentTag.setApprovalStatus("2");
        if (this.saveOrUpdate(studentTag)) {
            // On success the row id is returned as the result data; an insert fills it in.
            return R.data(studentTag.getId());
        }
        return R.fail("申请失败");
    }

    /**
     * applyTableId names the application; the approvalStatus entry replaces the stored status only
     * when it is not blank, otherwise the row is updated with its status unchanged.
     */
    private R approveFlowExemptInout(Map<String, String> applyMap) {
        // 1.查询申请数据
        StudentTag studentTag = this.getById(Long.valueOf(applyMap.get("applyTableId")));
        if (studentTag == null) {
            return R.fail("未查询到免考勤申请");
        }
        // 2.审批数据更新
        if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            studentTag.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if (this.updateById(studentTag)) {
            //审批成功后，清除原有申请记录
            clearUpdate(studentTag.getId());
            return R.data(studentTag.getId());
        }
        return R.fail("审批失败");
    }
    
}
