/*
 * Serves paged and single-record queries over student bed-adjustment records through the mapper,
 * then fills in fields the SQL rows lack. The page queries first rewrite the filter VO in place: a
 * department id becomes that department plus its children from SysCache, and a non-blank query key
 * is wrapped in % wildcards. After the mapper call, creator ids are turned into real names through
 * the user client, one call per row. flowAdjustDetail flattens one record into a string map with
 * fixed keys for a workflow form.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.mapper.StudentbedAdjustmentMapper;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;

/**
 * 学生换床信息 服务实现类
 *
 */
@Service
@AllArgsConstructor
public class StudentbedAdjustmentServiceImpl extends BasicServiceImpl<StudentbedAdjustmentMapper, StudentbedAdjustment> implements IStudentbedAdjustmentService {

        private IRoomsClient roomsClient;
        private IStudentClient studentClient;

        /**
         * Resolves a creator id to a User inside R. It is called once per returned row, so the
         * page size sets how many lookups one page query makes.
         */
        private IUserClient userClient;

        @Override
        public IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
            // 考虑当前部门是否有子部门
            List<Long> deptIds = new ArrayList<>();
            // With no department in the filter, deptIds is never set on the VO and no department
            // list reaches the mapper.
            if (studentbedAdjustment.getDeptId() != null) {
                List<Dept> deptChild = SysCache.getDeptChild(studentbedAdjustment.getDeptId().longValue());
                if (deptChild != null && deptChild.size() > 0) {
                    deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
                }
                // The department itself is always appended after its children. Department 10 with
                // children 11 and 12 gives [11, 12, 10]; with no children (null or empty cache
                // result) it gives [10].
                deptIds.add(studentbedAdjustment.getDeptId().longValue());
                studentbedAdjustment.setDeptIds(deptIds);
            }
            // A null or blank key is left unchanged; "abc" becomes "%abc%". The VO is changed in
            // place, so the caller's object keeps the wrapped key.
            if (StrUtil.isNotBlank(studentbedAdjustment.getQueryKey())) {
                studentbedAdjustment.setQueryKey("%" + studentbedAdjustment.getQueryKey() + "%");
            }
            // The page is passed in so the mapper query runs paginated; only the current page's
            // rows come back in resList.
            List<StudentbedAdjustmentVO> resList = baseMapper.selectStudentbedAdjustmentPage(page, studentbedAdjustment);
            for (StudentbedAdjustmentVO vo : resList){
                // Rows without a creator id are skipped and keep a null creator name.
                if (vo.getCreateUser() != null) {
                    R<User> user = userClient.userInfoById(vo.getCreateUser());
                    // A null response or empty data leaves the name unset instead of failing the
                    // whole page.
                    if (user != null && user.getData() != null) {
                        vo.setCreateUserName(user.getData().getRealName());
                    }
                }
            }

            return page.setRecords(resList);

        }

    @Override
    public IPage<StudentbedAdjustmentVO> selectAdjustPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
        if (StrUtil.isNotBlank(studentbedAdjustment.getQueryKey())) {
            studentbedAdjustment.setQueryKey("%" + studentbedAdjustment.getQueryKey() + "%");
        }
        List<StudentbedAdjustmentVO> resList = baseMapper.selectAdjustPage(page, studentbedAdjustment);
        resList.stream().forEach(vo -> {
            // Sets isApprove to "1" when the current user's role id string contains the row's role
            // id as a substring. A user role string "101,205" flags a row whose role id is "205".
            // Rows that don't match keep whatever the mapper returned.
            if (vo.getRoleId() != null && StrUtil.isNotBlank(SecureUtil.getUser().getRoleId()) && SecureUtil.getUser().getRoleId().contains(vo.getRoleId())){
                vo.setIsApprove("1");
            }
        });
        return page.setRecords(resList);
    }

    private String getBedInfo(Long bedId) {
        if (bedId != null) {
            R res = roomsClient.getDormByBedId(bedId);
            if (res.isSuccess()) {
                return (String) res.getData();
            } else {
                return "床位信息获取失败";
            }
        } else {
            return "";
        }
    }
    private String getStudentInfo(Long studentId) {
        R res = studentClient.getStudentById(String.valueOf(studentId));
        if (res.isSuccess()) {
            StudentDTO stu = (StudentDTO) res.getData();
            return StrUtil.format("{} ({})", stu.getStudentName(), stu.getStudentNo());
        } else {
            return "学生信息获取失败";
        }
    }

    @Override
    public IPage<StudentBedHistoryVO> getStudentBedHistory(IPage<StudentBedHistoryVO> page, Long studentId) {
        // No filter rewriting or enrichment is applied; mapper rows go straight into the page.
        List<StudentBedHistoryVO> resList = baseMapper.getStudentBedHistory(page, studentId);

        return page.setRecords(resList);
    }

    @Override
    public IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
        // The filter is passed as given, with no department expansion or wildcarding, and a
        // creator lookup is made for every row.
        List<StudentbedAdjustmentVO> resList = baseMapper.selectStudentbedAdjustmentList(page, studentbedAdjustment);
        for (StudentbedAdjustmentVO vo : resList){
            R<User> user = userClient.userInfoById(vo.getCreateUser());
            if (user != null && user.getData() != null) {
                vo.setCreateUserName(user.getData().getRealName());
            }
        }
        return page.setRecords(resList);
    }

    @Override
    public List<StudentbedAdjustmentVO> queryDetailList(Long studentId) {
        return baseMapper.queryDetailList(studentId);
    }

    @Override
    public R<Map<String, String>> flowAdjustDetail(Long applyTableId) {
        // A missing record still yields a successful R holding an empty map.
        StudentbedAdjustmentVO adjust = baseMapper.flowAdjustDetail(applyTableId);
        Map<String, String> map = new HashMap<>();
        if (adjust != null) {
            // String.valueOf turns a null bed id into the text "null" rather than omitting the
            // key.
            map.put("oldBedId", String.valueOf(adjust.getOldBedId()));
            map.put("newBedId", String.valueOf(adjust.getNewBedId()));
            map.put("oldBedValue", adjust.getOldBedInfo());
            map.put("newBedValue", adjust.getNewBedInfo());
            map.put("adjustmentType", adjust.getAdjustmentType());
            map.put("adjustmentReason", adjust.getAdjustmentReason());
            map.put("adjustmentFile", adjust.getAdjustmentFile());
            // Dates are formatted as yyyy-MM-dd, and their keys are left out of the map when the
            // date is null.
            if (adjust.getRealTime() != null) {
                map.put("realTime", DateUtil.format(adjust.getRealTime(), "yyyy-MM-dd"));
            }
            if (adjust.getCheckOutTime() != null) {
                map.put("checkOutTime", DateUtil.format(adjust.getCheckOutTime(), "yyyy-MM-dd"));
            }
        }
        return R.data(map);
    }

    @Override
    public void clearUpdate(Long id) {
        baseMapper.clearUpdate(id);
    }

    @Override
    public StudentbedAdjustment queryNewOne(Long studentId) {
        // Takes the first row the mapper returns, or returns null when there is none.
        List<StudentbedAdjustment> list = baseMapper.queryNewOne(studentId);
        if (list.isEmpty()) {
            return null;
        }
        // Which row counts as first is decided by the mapper query's ordering.
        return list.get(0);
    }

    @Override
    public List<StudentVO> queryAllStudent() {
        return baseMapper.queryAllStudent();
    }

    @Override
    public List<BedsVO> getAlLBeds() {
        return baseMapper.getAlLBeds();
    }

    @Override
    public List<StudentbedAdjustmentVO> selectAdjustAuditingList(String studentNo) {
        return baseMapper.selectAdjustAuditingList(studentNo);
    }
}
