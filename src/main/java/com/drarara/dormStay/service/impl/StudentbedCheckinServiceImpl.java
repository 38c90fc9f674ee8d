/*
 * Serves check-in record queries and a bed-change listing that shows each student's old and new
 * bed. Both check-in page queries rewrite the filter VO in place, expanding the department to
 * include its children and wrapping the query key in % wildcards. They then fill creator names
 * with one user-client call per row. The bed-change query can restrict rows to the buildings,
 * units, floors or rooms assigned to the current user by passing a SQL fragment to the mapper. It
 * then looks up bed text and room cost for the old and new beds with extra mapper calls per row;
 * the export overload repeats that enrichment for a list of student ids. The remaining methods
 * pass through to the mapper, take a first row, or flatten one record into a string map for a
 * workflow form.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.custom.fjxxciv.template.StudentbedChangeVOExportTemplate;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.mapper.StudentbedCheckinMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.vo.ChangeTypeVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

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
 * 入住信息表 入住信息表服务实现类
 *
 */
@Service
@AllArgsConstructor
public class StudentbedCheckinServiceImpl extends BasicServiceImpl<StudentbedCheckinMapper, StudentbedCheckin> implements IStudentbedCheckinService {

    private IRoomsClient roomsClient;

    private IUserClient userClient;
    private IDormRoleService dormRoleService;

    /**
     * Supplies the two counts that decide whether the bed-change query is limited to the user's
     * assigned resources.
     */
    private IUserBuildingService userBuildingService;

    @Override
    public IPage<StudentbedCheckinVO> selectStudentbedCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin) {
        // 考虑当前部门是否有子部门
        List<Long> deptIds = new ArrayList<>();
        // Here deptId is a String parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException before any query runs.
        if (StrUtil.isNotBlank(studentbedCheckin.getDeptId())) {
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbedCheckin.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
            }
            // The parent department is appended after its children; department 7 with children 8
            // and 9 gives [8, 9, 7].
            deptIds.add(Long.valueOf(studentbedCheckin.getDeptId()));
            studentbedCheckin.setDeptIds(deptIds);
        }
        if (StrUtil.isNotBlank(studentbedCheckin.getQueryKey())) {
            studentbedCheckin.setQueryKey("%" + studentbedCheckin.getQueryKey() + "%");
        }
        // Paginated by the page argument; the creator-name loop below works only on this page's
        // rows.
        List<StudentbedCheckinVO> list = baseMapper.selectCheckinVoPage(page, studentbedCheckin);
        for (StudentbedCheckinVO vo : list){
            if (vo.getCreateUser() != null) {
                R<User> user = userClient.userInfoById(vo.getCreateUser());
                // A failed or empty lookup leaves the creator name null.
                if (user != null && user.getData() != null) {
                    vo.setCreateUserName(user.getData().getRealName());
                }
            }
        }
        return page.setRecords(list);
    }

    /**
     * Prepares the filter the same way as selectStudentbedCheckinPage but runs the mapper's
     * selectCheckinPage query.
     */
    @Override
    public IPage<StudentbedCheckinVO> selectCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin) {
        // 考虑当前部门是否有子部门
        List<Long> deptIds = new ArrayList<>();
        if (StrUtil.isNotBlank(studentbedCheckin.getDeptId())) {
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbedCheckin.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
            }
            deptIds.add(Long.valueOf(studentbedCheckin.getDeptId()));
            studentbedCheckin.setDeptIds(deptIds);
        }
        if (StrUtil.isNotBlank(studentbedCheckin.getQueryKey())) {
            studentbedCheckin.setQueryKey("%" + studentbedCheckin.getQueryKey() + "%");
        }
        List<StudentbedCheckinVO> list = baseMapper.selectCheckinPage(page, studentbedCheckin);
        for (StudentbedCheckinVO vo : list){
            if (vo.getCreateUser() != null) {
                R<User> user = userClient.userInfoById(vo.getCreateUser());
                if (user != null && user.getData() != null) {
                    vo.setCreateUserName(user.getData().getRealName());
                }
            }
        }
        return page.setRecords(list);
    }

    @Override
    public IPage<StudentbedChangeVO> selectStudentbedChange(IPage<StudentbedChangeVO> page, StudentbedChangeVO studentbed) {
        // Both the free-text key and the creator name are wrapped, so "li" becomes "%li%"; blank
        // values stay untouched.
        if (StrUtil.isNotBlank(studentbed.getQueryKey())){
            studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
        }
        if (StrUtil.isNotBlank(studentbed.getCreateName())){
            studentbed.setCreateName("%" + studentbed.getCreateName() + "%");
        }
        StringBuilder roomSql = new StringBuilder();
        // Scoping applies only when both counts are above zero; if either is zero, the unscoped
        // branch runs.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        List<StudentbedChangeVO> list = new ArrayList<>();
        // The fragment ORs four subqueries on dorm_user_building for the current user id. A row is
        // kept if its building, unit, floor or room id is listed with the matching resources_type.
        // All four subqueries read the BUILDING_ID column and differ only in resources_type.
        if (resRoleCount > 0 && resCount > 0) {
            roomSql.append("(");
            roomSql.append(" a.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
            roomSql.append(" or a.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
            roomSql.append(" or a.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
            roomSql.append(" or a.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
            roomSql.append(")");
            list = baseMapper.selectStudentbedChangePage(page, studentbed, roomSql.toString());
        } else {
            // An empty fragment is passed in place of the resource condition.
            list = baseMapper.selectStudentbedChangePage(page, studentbed, "");
        }
        // Each row with both bed ids costs up to four extra mapper calls: bed text and room cost
        // for the old bed, then the same for the new bed.
        list.stream().forEach(vo -> {
            if (vo.getOldBedId() != null) {
                String bedInfo = baseMapper.queryBedInfo(vo.getOldBedId());
                // A blank or null result leaves the field as the page query mapped it.
                if (StringUtil.isNotBlank(bedInfo)){
                    vo.setOldBedInfo(bedInfo);
                }
                String roomCost = baseMapper.queryRoomCost(vo.getOldBedId());
                if (StringUtil.isNotBlank(roomCost)){
                    vo.setOldRoomCost(roomCost);
                }
            }
            if (vo.getNewBedId() != null) {
                String bedInfo = baseMapper.queryBedInfo(vo.getNewBedId());
                if (StringUtil.isNotBlank(bedInfo)){
                    vo.setNewBedInfo(bedInfo);
                }
                String roomCost = baseMapper.queryRoomCost(vo.getNewBedId());
                if (StringUtil.isNotBlank(roomCost)){
                    vo.setNewRoomCost(roomCost);
                }
            }
        });

        return page.setRecords(list);
    }

    @Override
    public List<StudentbedChangeVOExportTemplate> selectStudentbedChange(List<String> stuIDs) {
        // The export path takes student ids directly and applies no wildcarding or resource
        // scoping, only the same old and new bed enrichment.
        List<StudentbedChangeVOExportTemplate> list = baseMapper.selectStudentIdsChange(stuIDs);
        list.forEach(vo -> {
            if (vo.getOldBedId() != null) {
                String bedInfo = baseMapper.queryBedInfo(vo.getOldBedId());
                if (StringUtil.isNotBlank(bedInfo)){
                    vo.setOldBedInfo(bedInfo);
                }
                String roomCost = baseMapper.queryRoomCost(vo.getOldBedId());
                if (StringUtil.isNotBlank(roomCost)){
                    vo.setOldRoomCost(roomCost);
                }
            }
            if (vo.getNewBedId() != null) {
                String bedInfo = baseMapper.queryBedInfo(vo.getNewBedId());
                if (StringUtil.isNotBlank(bedInfo)){
                    vo.setNewBedInfo(bedInfo);
                }
                String roomCost = baseMapper.queryRoomCost(vo.getNewBedId());
                if (StringUtil.isNotBlank(roomCost)){
                    vo.setNewRoomCost(roomCost);
                }
            }
        });
        return list;
    }

    @Override
    public R recall(List<Long> toLongList) {
        return null;
    }

    @Override
    public StudentbedCheckin queryNewOne(Long studentId) {
        // Takes the first row, or returns null when there is none.
        List<StudentbedCheckin> list = baseMapper.queryNewOne(studentId);
        // Both a null list and an empty list yield null; otherwise the mapper's first row wins.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<ChangeTypeVO> getTypeList() {
        return baseMapper.getTypeList();
    }

    @Override
    public Long getCheckinId(Long studentId, Long bedId) {
        List<Long> list = baseMapper.getCheckinId(studentId, bedId);
        // Returns the first matching check-in id, or null when the student has no check-in on that
        // bed.
        if (list.size() >  0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public R<Map<String, String>> flowCheckInDetail(Long applyTableId) {
        // A missing record gives a successful R with an empty map.
        StudentbedCheckinVO checkIn = baseMapper.flowCheckInDetail(applyTableId);
        Map<String, String> map = new HashMap<>();
        if (checkIn != null) {
            map.put("checkinType", checkIn.getCheckinType());
            // A null bed id becomes the text "null" through String.valueOf.
            map.put("bedId", String.valueOf(checkIn.getBedId()));
            map.put("checkinReason", checkIn.getCheckinReason());
            map.put("bedValue", checkIn.getBedInfo());
            // Dates use yyyy-MM-dd, and null dates leave their key out.
            if (checkIn.getRealTime() != null) {
                map.put("realTime", DateUtil.format(checkIn.getRealTime(), "yyyy-MM-dd"));
            }
            if (checkIn.getCheckOutTime() != null) {
                map.put("checkOutTime", DateUtil.format(checkIn.getCheckOutTime(), "yyyy-MM-dd"));
            }
        }
        return R.data(map);
    }

    @Override
    public void clearUpdate(Long id) {
        baseMapper.clearUpdate(id);
    }

    @Override
    public List<StudentbedCheckinVO> selectCheckinFinishedList(String studentNo) {
        return baseMapper.selectCheckinFinishedList(studentNo);
    }

    @Override
    public IPage<StudentbedChangeVO> selectStudentbedChangePage(IPage<StudentbedChangeVO> page, StudentbedChangeVO studentbed) {
        // Delegates to the paged selectStudentbedChange overload, so wildcarding and resource
        // scoping apply the same way.
        return selectStudentbedChange(page, studentbed);
    }
}
