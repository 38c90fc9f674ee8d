/*
 * Handles group leave requests and their matching return-from-leave requests. flowTeamLeave and
 * flowTeamBack dispatch on the "type" key: "add" or "edit" saves the form, and "approve" sets the
 * approval status. Saving a leave replaces its student list in teamLeaveStudentService. Applying
 * for return reuses the same record, marking isApplyBack and resetting approvalStatus to "2".
 * isBack is set by a return approval of "1", by back, or by backBatch for approved rows only.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDaily.entity.TeamLeaveAndBack;
import com.drarara.dormDaily.entity.TeamLeaveStudent;
import com.drarara.dormDaily.mapper.TeamLeaveAndBackMapper;
import com.drarara.dormDaily.service.ITeamLeaveAndBackService;
import com.drarara.dormDaily.service.ITeamLeaveStudentService;
import com.drarara.dormDaily.vo.TeamLeaveAndBackVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 团体请销假 服务实现类
 */
@Service
public class TeamLeaveAndBackServiceImpl extends BasicServiceImpl<TeamLeaveAndBackMapper, TeamLeaveAndBack> implements ITeamLeaveAndBackService {

    /**
     * Holds the students linked to each leave and supplies the class list used for the page's
     * class names.
     */
    @Autowired
    private ITeamLeaveStudentService teamLeaveStudentService;

    /**
     * Provides the current school year and term stamped on saved leaves.
     */
    @Autowired
    private ISchoolCalendarClient schoolCalendarClient;

    /**
     * Approval codes that backBatch accepts; it is the only place this list is used.
     */
    private static List<String> APPROVAL_SUCCESS_LIST = Arrays.asList("1", "11", "12");

    @Override
    public IPage<TeamLeaveAndBackVO> selectTeamLeaveAndBackPage(IPage<TeamLeaveAndBackVO> page, TeamLeaveAndBackVO teamLeaveAndBack) {
        if (StrUtil.isNotBlank(teamLeaveAndBack.getQueryKey())){
            teamLeaveAndBack.setQueryKey("%" + teamLeaveAndBack.getQueryKey() + "%");
        }
        List<TeamLeaveAndBackVO> list = baseMapper.selectTeamLeaveAndBackPage(page, teamLeaveAndBack);
        // Runs one class query per record and joins the class names with commas, e.g. classes A
        // and B give "A,B", and no classes give "".
        list.stream().forEach(vo->{
            List<com.drarara.basedata.entity.Class> classList = teamLeaveStudentService.selectClassByTeamLeaveId(vo.getId());
            String className = classList.stream().map(c -> c.getClassName()).collect(Collectors.joining(","));
            vo.setClassName(className);
        });

        return page.setRecords(list);
    }

    @Override
    public R flowTeamLeave(Map<String, String> applyMap) {
        String type = applyMap.get("type");
        // Any other value, including a missing type, returns a failure without touching data.
        if ("add".equals(type) || "edit".equals(type)){
            //保存数据：add,edit
            return saveFlowTeamLeave(applyMap, type);
        }else if ("approve".equals(type)){
            //更新数据：approve审批
            return approveFlowTeamLeave(applyMap);
        }
        return R.fail("保存失败");
    }

    /**
     * 请假信息的填写
     * @param applyMap
     * @return
     */
    private R saveFlowTeamLeave(Map<String, String> applyMap, String type) {
        TeamLeaveAndBack entity = new TeamLeaveAndBack();
        //未选择人员时直接返回
        if (StrUtil.isBlank(applyMap.get("personnelId"))){
            return R.fail("未查询到学生信息");
        }

        if ("edit".equals(type)){
            // Edit starts from the stored record, so any field left blank in the form keeps its
            // stored value.
            entity = this.getById(Long.valueOf(applyMap.get("tableId")));
        }

        if (StrUtil.isNotBlank(applyMap.get("leaveType"))){
            entity.setLeaveType(applyMap.get("leaveType"));
        }
        if (StrUtil.isNotBlank(applyMap.get("leaveName"))){
            entity.setLeaveName(applyMap.get("leaveName"));
        }
        // Both dates must be present, otherwise neither is changed. Each is parsed with pattern
        // yyyy-MM-dd.
        if (StrUtil.isNotBlank(applyMap.get("startTime")) && StrUtil.isNotBlank(applyMap.get("endTime"))){
            try {
                String startTime = applyMap.get("startTime");
                String endTime = applyMap.get("endTime");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                entity.setStartTime(df.parse(startTime));
                entity.setEndTime(df.parse(endTime));
            } catch (ParseException e) {
                return R.fail("日期格式错误！");
            }
        }
        if (StrUtil.isNotBlank(applyMap.get("leaveReason"))){
            entity.setLeaveReason(applyMap.get("leaveReason"));
        }
        // These values are set on every save, so an edited request returns to approval status "2"
        // with isBack and isApplyBack "0".
        entity.setDataSources("01");
        entity.setApprovalStatus("2");
        entity.setIsBack("0");
        entity.setTenantId(SecureUtil.getUser().getTenantId());
        entity.setIsDeleted(0);
        entity.setIsApplyBack("0");
        // The term is stamped only when the remote call succeeds. Otherwise an edit keeps its
        // stored term and an add leaves it empty.
        R<SchoolCalendar> r =  schoolCalendarClient.getNowSchoolTerm();
        if (r.isSuccess()){
            String schoolYear = r.getData().getSchoolYear();
            String schoolTerm = r.getData().getSchoolTerm();
            entity.setSchoolYear(schoolYear);
            entity.setSchoolTerm(schoolTerm);
        }
        // saveOrUpdate inserts on add, where the id is unset, and updates on edit. Either way
        // entity.getId() is available afterwards to link students.
        if (this.saveOrUpdate(entity)){
            // On edit, the old student links are removed first, so the list is replaced rather
            // than merged.
            if ("edit".equals(type)){
                //删掉原有的人员
                teamLeaveStudentService.remove(Wrappers.<TeamLeaveStudent>lambdaQuery().eq(TeamLeaveStudent::getTeamLeaveId, entity.getId()));
            }
            //找到所选人员对应的学生id
            List<Long> list = baseMapper.getCntListBySetId(applyMap.get("personnelId"));
            if (list.size() > 0){
                List<TeamLeaveStudent> stuList = new ArrayList<>();
                for (Long stuId:list) {
                    TeamLeaveStudent student = new TeamLeaveStudent();
                    student.setStudentId(stuId);
                    student.setTeamLeaveId(entity.getId());
                    student.setIsDeleted(0);
                    student.setCreateUser(AuthUtil.getUserId());
                    student.setCreateTime(DateUtil.now());
                    stuList.add(student);
                }
                teamLeaveStudentService.saveBatch(stuList);
                return R.data(entity.getId());
            }else {
                return R.fail("未查询到学生信息");
            }

        }
        return R.fail("申请失败");
    }

    /**
     * 团体请假的审批
     * @param applyMap
     * @return
     */
    private R approveFlowTeamLeave(Map<String, String> applyMap) {
        // Approval reads applyTableId, not the tableId key used by saving. A missing key makes
        // Long.valueOf throw.
        TeamLeaveAndBack entity = this.getById(Long.valueOf(applyMap.get("applyTableId")));
        if (entity == null) {
            return R.fail("未查询到请假申请");
        }
        // A blank status still runs the update, with the status unchanged.
        if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
            entity.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if (this.updateById(entity)) {
            return R.data(entity.getId());
        }
        return R.fail("审批失败");
    }

    @Override
    public R flowTeamBack(Map<String, String> applyMap) {
        String type = applyMap.get("type");
        if ("add".equals(type) || "edit".equals(type)){
            //保存数据：add,edit
            return saveFlowTeamBack(applyMap, type);
        }else if ("approve".equals(type)){
            //更新数据：approve审批
            return approveFlowTeamBack(applyMap);
        }
        return R.fail("保存失败");
    }

    /**
     * 销假的信息填写
     * @param applyMap
     * @param type
     * @return
     */
    private R saveFlowTeamBack(Map<String, String> applyMap, String type) {
        //得找到审批的tableId
        if (StrUtil.isBlank(applyMap.get("tableId"))){
            return R.fail("未查询到申请信息");
        }
        TeamLeaveAndBack entity = this.getById(Long.valueOf(applyMap.get("tableId")));
        if (StrUtil.isNotBlank(applyMap.get("backContent"))){
            entity.setBackContent(applyMap.get("backContent"));
        }
        // The return reuses the leave's approvalStatus field, so resetting it to "2" puts the
        // record back into approval for the return step.
        entity.setIsApplyBack("1");
        entity.setApprovalStatus("2");
        entity.setUpdateTime(DateUtil.now());
        entity.setBackTime(DateUtil.now());
        entity.setUpdateUser(AuthUtil.getUserId());
        if (this.saveOrUpdate(entity)){
            return R.data(entity.getId());
        }
        return R.fail("申请失败");
    }


    /**
     * 团体销假的审批
     * @param applyMap
     * @return
     */
    private R approveFlowTeamBack(Map<String, String> applyMap) {
        TeamLeaveAndBack entity = this.getById(Long.valueOf(applyMap.get("applyTableId")));
        if (entity == null) {
            return R.fail("未查询到销假申请");
        }
        if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
            // Only "1" marks the leave as returned here. Other statuses are stored without setting
            // isBack.
            if (applyMap.get("approvalStatus").equals("1")){
                entity.setIsBack("1");
            }
            entity.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if (this.updateById(entity)) {
            return R.data(entity.getId());
        }
        return R.fail("审批失败");
    }

    /**
     * 销假
     * @param teamLeaveAndBack
     * @return
     */
    @Override
    public boolean back(TeamLeaveAndBack teamLeaveAndBack) {
        // Marks the record returned directly, without an approval check. backContent is copied
        // even when null.
        TeamLeaveAndBack byId = this.getById(teamLeaveAndBack.getId());
        if (byId == null) {
            return false;
        }
        byId.setIsBack("1");
        byId.setBackTime(DateUtil.now());
        byId.setBackContent(teamLeaveAndBack.getBackContent());
        return this.updateById(byId);
    }

    /**
     * 批量销假，仅处理审批通过的记录
     * @param idList
     * @return
     */
    @Override
    public boolean backBatch(List<Long> idList) {
        // A null or empty list returns false without issuing an update.
        if (idList == null || idList.isEmpty()) {
            return false;
        }
        // One update statement covers all ids. Rows whose approvalStatus is not 1, 11 or 12 are
        // left unchanged, and the result is false when no row matches.
        return this.update(Wrappers.<TeamLeaveAndBack>lambdaUpdate()
                .in(BasicEntity::getId, idList)
                .in(TeamLeaveAndBack::getApprovalStatus, APPROVAL_SUCCESS_LIST)
                .set(TeamLeaveAndBack::getIsBack, "1")
                .set(TeamLeaveAndBack::getBackTime, DateUtil.now()));
    }
}
