/*
 * Implements the student out-of-school record service on the MyBatis-Plus base service, and most
 * methods pass their arguments straight to StudentOutSchoolMapper. The paged search first widens a
 * department filter to that department plus its child departments, and it turns the free-text key
 * into a LIKE pattern. The workflow detail method flattens one record into a string map. The two
 * import-help methods build Excel helper rows from dictionary value lists. The two import methods
 * turn validated template rows into entities and save them in one batch.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HtmlUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.excel.template.FjxxStudentOutSchoolTemplate;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.mapper.StudentOutSchoolMapper;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

/**
 * 学生出校记录 服务实现类
 */
@Service
public class StudentOutSchoolServiceImpl extends BasicServiceImpl<StudentOutSchoolMapper,StudentOutSchool> implements IStudentOutSchoolService  {
    @Override
    public IPage<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage<StudentOutSchoolVO> page, StudentOutSchoolVO studentOutSchool) {
        // The filter list holds the chosen department's children plus the department itself, so
        // records anywhere under it match; e.g. deptId 10 with children 11 and 12 gives [11, 12,
        // 10]. With no deptId, deptIds is left unset on the query object.
        List<Long> deptIds = new ArrayList<>();
        if(studentOutSchool.getDeptId()!=null){
            List<Dept> deptChild = SysCache.getDeptChild(studentOutSchool.getDeptId());
            if(deptChild!=null && deptChild.size()>0){
                deptIds = deptChild.stream().map(dept -> {
                    return dept.getId();
                }).collect(Collectors.toList());
            }
            // The department is appended after its children, so a department with no children
            // still filters on itself.
            deptIds.add(studentOutSchool.getDeptId());
            studentOutSchool.setDeptIds(deptIds);
        }
        // Wrapping the key in % makes it a contains-match for SQL LIKE; this changes the caller's
        // VO in place, and blank keys pass through unchanged.
        if (StrUtil.isNotBlank(studentOutSchool.getQueryKey())) {
            studentOutSchool.setQueryKey("%" + studentOutSchool.getQueryKey() + "%");
        }
        // The row list from the mapper becomes the page's records, and the caller's page object is
        // returned.
        return page.setRecords(baseMapper.selectStudentOutSchoolPage(page, studentOutSchool));
    }

    @Override
    public List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId) {
        return baseMapper.queryStudentOutSchoolByClassId(classId);
    }

    @Override
    public Integer checkOutSchoolByStudentId(Long studentId, String startTime, String endTime) {
        return baseMapper.checkOutSchoolByStudentId(studentId,startTime,endTime);
    }

    @Override
    public List<StudentOutSchoolVO> queryDetailList(Long studentId) {
        return baseMapper.queryDetailList(studentId);
    }

    @Override
    public R<Map<String, String>> flowOutSchoolDetail(Long applyTableId) {
        // When no record has this id, the result is an empty map rather than null, still wrapped
        // in a success result.
        StudentOutSchool out = getById(applyTableId);
        Map<String, String> map = new HashMap<>();
        if (out != null) {
            // Both dates become yyyy-MM-dd strings, which drops any time of day.
            String startTime = DateUtil.format(out.getStartTime(), "yyyy-MM-dd");
            String endTime = DateUtil.format(out.getEndTime(), "yyyy-MM-dd");
            map.put("batchId",out.getBatchId());
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("emergencyContact",out.getEmergencyContact());
            map.put("emergencyPhone",out.getEmergencyPhone());
            map.put("outSchoolRelationship",out.getOutSchoolRelationship());
            map.put("contactRelationship",out.getContactRelationship());
            map.put("outSchoolPhone",out.getOutSchoolPhone());
            map.put("outSchoolAddress",out.getOutSchoolAddress());
            map.put("outSchoolReason",out.getOutSchoolReason());
            map.put("outSchoolRemark",out.getOutSchoolRemark());
            map.put("reason", out.getReason());
            // The stored out-of-school attachment is exposed under the generic key attachment,
            // next to attachment2 and attachment3.
            map.put("attachment", out.getOutSchoolAttachment());
            map.put("attachment2", out.getAttachment2());
            map.put("attachment3", out.getAttachment3());
            map.put("phone", out.getPhone());
        }
        return R.data(map);
    }

    @Override
    public void clearUpdate(Long id){
        baseMapper.clearUpdate(id);
    }

    @Override
    public List<StudentOutSchool> queryOutSchool(Long studentId, String schoolYear){
        return baseMapper.queryOutSchool(studentId,schoolYear);
    }

    @Override
    public List<Map<String, Object>> queryDormClassTree(String roleType) {
        // 如果角色类型设置为楼栋，默认设置管理范围为所有
        if ("building".equals(roleType)) {
            roleType = "all";
        }
        // The current user's id scopes the tree; roleType goes through as given, except that
        // building has become all.
        return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
    }

    @Override
    public List<StudentOutSchoolTemplate> getExcelImportHelp() {
        List<String> relationshipList = DictCache.getValueList("family_relationship");
        List<String> reasonList = DictBizCache.getValueList("nobed_reason");
        // Sorting the two sizes and taking the last gives the larger one, so the helper has a row
        // for every entry of the longer dictionary; e.g. 6 relationships and 4 reasons give 6
        // rows, and rows 4 and 5 carry only a relationship.
        int aryTemp[]={relationshipList.size(),reasonList.size()};
        Arrays.sort(aryTemp);
        int max = aryTemp[aryTemp.length-1];
        List<StudentOutSchoolTemplate> list = new ArrayList<>(max);

        StudentOutSchoolTemplate template = new StudentOutSchoolTemplate();
        for (int i = 0; i < max; i++) {
            template = new StudentOutSchoolTemplate();
            if (i < relationshipList.size()) {
                template.setOutSchoolRelationship(relationshipList.get(i));
            }
            if (i < reasonList.size()) {
                template.setReason(reasonList.get(i));
            }
            list.add(template);
        }
        // Only the last row built in the loop carries the yyyy/MM/dd date-format hint; when both
        // dictionaries are empty, no row is built and the list is empty.
        template.setStartTimeStr("yyyy/MM/dd");
        template.setEndTimeStr("yyyy/MM/dd");
        return list;
    }

    @Override
    public List<FjxxStudentOutSchoolTemplate> getFjxxExcelImportHelp() {
        List<String> relationshipList = DictCache.getValueList("family_relationship");
        // Uses the same row layout as getExcelImportHelp, pairing family relationships with the
        // FJXX_OUTSCHOOL_SQDX business dictionary in the jjlxrgx and sqdx columns.
        List<String> zdlxList = DictBizCache.getValueList("FJXX_OUTSCHOOL_SQDX");
        int aryTemp[]={relationshipList.size(),zdlxList.size()};
        Arrays.sort(aryTemp);
        int max = aryTemp[aryTemp.length-1];
        List<FjxxStudentOutSchoolTemplate> list = new ArrayList<>(max);

        FjxxStudentOutSchoolTemplate template = new FjxxStudentOutSchoolTemplate();
        for (int i = 0; i < max; i++) {
            template = new FjxxStudentOutSchoolTemplate();
            if (i < relationshipList.size()) {
                template.setJjlxrgx(relationshipList.get(i));
            }
            if (i < zdlxList.size()) {
                template.setSqdx(zdlxList.get(i));
            }
            list.add(template);
        }
        template.setStartTimeStr("yyyy/MM/dd");
        template.setEndTimeStr("yyyy/MM/dd");
        return list;
    }

    @Override
    public boolean saveImport(List<StudentOutSchoolTemplate> successList, BladeUser user) {
        List<StudentOutSchool> saveList = new ArrayList<>(successList.size());
        BaseCache.getNowSchoolTerm().getSchoolYear();
        for (StudentOutSchoolTemplate template : successList) {
            StudentOutSchool entity = new StudentOutSchool();
            // Template properties with matching names are copied onto a new entity; the creator,
            // creation time and not-deleted flag are set here, and every imported row gets
            // approval status 12.
            BeanUtil.copyProperties(template, entity);
            entity.setCreateTime(new Date());
            entity.setCreateUser(user.getUserId());
            entity.setIsDeleted(0);
            // 学年取自该行所属批次
            String batchName = template.getBatchName();
            // Each row costs one mapper lookup by its batch name, so rows from different batches
            // can receive different school years.
            entity.setSchoolYear(baseMapper.getBatchId(batchName).getSchoolYear());
            entity.setApprovalStatus("12");
            saveList.add(entity);
        }
        return super.saveBatch(saveList);
    }

    @Override
    public boolean saveFjxxImport(List<FjxxStudentOutSchoolTemplate> successList, BladeUser user) {
        List<StudentOutSchool> saveList = new ArrayList<>(successList.size());
        String currentSchoolYear = BaseCache.getNowSchoolTerm().getSchoolYear();
        for (FjxxStudentOutSchoolTemplate template : successList) {
            StudentOutSchool entity = new StudentOutSchool();
            BeanUtil.copyProperties(template, entity);
            entity.setCreateTime(new Date());
            entity.setCreateUser(user.getUserId());
            entity.setIsDeleted(0);
            // Unlike saveImport, every row gets the school year of the current term, which is read
            // once before the loop.
            entity.setSchoolYear(currentSchoolYear);
            entity.setApprovalStatus("12");
            saveList.add(entity);
        }
        // All rows go to a single saveBatch call, and its result is returned.
        return super.saveBatch(saveList);
    }

    @Override
    public List<OutSchoolBatchVO> batchDetail(String batchId) {
        List<OutSchoolBatchVO> vos = baseMapper.batchDetail(batchId);
        return vos;
    }
    @Override
    public List<OutSchoolBatchVO> batchAll(String studentId) {
        List<OutSchoolBatchVO> vos = baseMapper.batchAll(studentId);
        return vos;
    }


    @Override
    public Integer judgeBatch(String batchName) {
        return baseMapper.judgeBatch(batchName);
    }

    @Override
    public OutSchoolBatchVO getBatchId(String batchName) {
        return baseMapper.getBatchId(batchName);
    }


    @Override
    public R<List<StudentOutSchoolVO>> judgeApplyOrReject(Long studentId) {
        // The mapper's list is wrapped in a success result even when it is empty.
        List<StudentOutSchoolVO> vos = baseMapper.judgeApplyOrReject(studentId);
        return R.data(vos);
    }

    @Override
    public String getTextByCode() {
        String textByCode = baseMapper.getTextByCode();
        // HTML tags are stripped so the caller receives plain text.
        return HtmlUtil.cleanHtmlTag(textByCode);
    }

    @Override
    public List<OutSchoolBatchVO> allBatch() {
        return baseMapper.allBatch();
    }

	@Override
	public Integer queryOutSchoolByStuId(Long studentId) {
		return baseMapper.queryOutSchoolByStuId(studentId);
	}

    @Override
    public List<StudentOutSchoolVO> selectOutSchoolIngList(String studentNo) {
        return baseMapper.selectOutSchoolIngList(studentNo);
    }

    @Override
    public boolean updateStuStatusByStuNo(String studentNo, String status) {
        return baseMapper.updateStuStatusByStuNo(studentNo, status);
    }
}
