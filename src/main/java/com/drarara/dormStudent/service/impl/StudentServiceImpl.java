/*
 * Student service that combines StudentMapper queries with dictionary, parameter and photo caches,
 * and keeps system user accounts in step with student rows. Inserts go through the user service
 * first, so each new student's id is the user id returned for its student number; updates also go
 * to the user service first, and the local rows are written only after it reports success. Search
 * keys are turned into LIKE patterns or exact student-number lists before the mapper runs. Paged
 * lists and detail views are finished in memory: ID cards are masked, dictionary names and photos
 * are added, and a bed path is built.
 */
package com.drarara.dormStudent.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.excel.utils.DesensitizationUtils;
import com.drarara.basedata.excel.utils.ValidAndConvertUtils;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.entity.DormStudentTemp;
import com.drarara.dormStudent.mapper.StudentMapper;
import com.drarara.dormStudent.service.IStudentService;
import com.drarara.dormStudent.vo.DormStudentVO;
import com.drarara.stuwork.team.vo.DeptManagerVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.user.dto.UserDTO;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springblade.system.util.RedisCacheUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * baseMapper is the StudentMapper, and list, saveBatch and updateBatchById are inherited from
 * BasicServiceImpl.
 */
@Service
public class StudentServiceImpl extends BasicServiceImpl<StudentMapper, DormStudent> implements IStudentService {
    /**
     * Feign client that creates and updates the login users mirroring students.
     */
    @Autowired
    private IUserClient userClient;
    /**
     * Supplies the role-based SQL fragment used to restrict getStudentListByQuery.
     */
    @Autowired
    private IDormRoleService dormRoleService;

    @Override
    public IPage<DormStudentVO> selectStudentPage(IPage<DormStudentVO> page, DormStudentVO student) {
        // The caller's VO is changed in place: a key such as Li is sent as %Li% for a LIKE match,
        // while a blank key is left untouched.
        if (StrUtil.isNotBlank(student.getQueryKey())){
            student.setQueryKey("%" + student.getQueryKey() + "%");
        }
        List<DormStudentVO> list = baseMapper.selectStudentPage(page, student);
        list.stream().forEach(bo -> {
            // Each returned row has its ID card passed through the masking utility before the page
            // is handed back.
            bo.setIdCard(DesensitizationUtils.idCardEncrypt(bo.getIdCard()));
        });
        return page.setRecords(list);
    }

    @Override
    public void saveDormStudent() {
        List<DormStudentTemp> list = baseMapper.queryStudentTempList();
        list.forEach(temp -> {
            String studentNo = temp.getStudentNo();
            // Looks up an existing row by student number; if none is found a fresh entity is used,
            // and its null id later selects insert over update.
            DormStudent stu = baseMapper.queryDormStudent(studentNo);
            if (stu == null) {
                stu = new DormStudent();
            }
            stu.setStudentName(temp.getStudentName());
            stu.setStudentNo(temp.getStudentNo());
            stu.setSex(temp.getSex());

            // If the staging grade cannot be turned into an Integer, this throws and the loop
            // stops at this row.
            stu.setGrade(Integer.valueOf(temp.getGrade()));

            stu.setNation(temp.getNation());
            // Only the first match for the code is used; with no match, an existing row keeps its
            // old deptId and a new row keeps null. Major and class below follow the same rule.
            List<Dept> deptList = baseMapper.queryDeptList(temp.getDeptCode());
            if (deptList.size() > 0) {
                stu.setDeptId(deptList.get(0).getId());
            }
            List<Major> majorList = baseMapper.queryMajorList(temp.getMajorCode());
            if (majorList.size() > 0) {
                stu.setMajorId(majorList.get(0).getId());
            }
            List<com.drarara.basedata.entity.Class> classList = baseMapper.queryClassList(temp.getClassCode());
            if (classList.size() > 0) {
                stu.setClassId(classList.get(0).getId());
            }
            stu.setEducationalSystem(temp.getEducationalSystem());
            stu.setTrainingLevel(temp.getTrainingLevel());
            stu.setStudentStatus(temp.getStudentStatus());

            // Entities loaded by queryDormStudent carry their id, so they are updated; new ones
            // are inserted.
            if (stu.getId() == null) {
                baseMapper.insert(stu);
            } else {
                baseMapper.updateById(stu);
            }

        });
    }

    @Override
    public IPage<QueryStudentVO> getStudentListByQuery(IPage<QueryStudentVO> page, QueryStudentVO query) {
        if (StrUtil.isNotBlank(query.getQueryKey())) {
            String str = ValidAndConvertUtils.covertString(query.getQueryKey());
            // A comma list becomes an exact student-number filter and the LIKE key is cleared. For
            // example, 2021001,2021002 gives [2021001, 2021002]; items are not trimmed, so a space
            // after a comma stays part of the number.
            if (str.contains(",")) {
                String[] split = str.split(",");

                List<String> resultList = new ArrayList<>(split.length);
                Collections.addAll(resultList, split);

                query.setStudentNoList(resultList);
                query.setQueryKey(null);
            } else {
                // A single key is trimmed and wrapped, so " Li " becomes %Li%.
                query.setQueryKey("%" + str.trim() + "%");
            }
        }
        String sql = dormRoleService.getRoleSqlNoRes();
        // The role SQL is set only when non-blank; otherwise the query's sql field keeps whatever
        // value it already had.
        if (StrUtil.isNotBlank(sql)){
            query.setSql(sql);
        }
        List<QueryStudentVO> studentListByQuery = baseMapper.getStudentListByQuery(page, query);
        if (studentListByQuery != null && !studentListByQuery.isEmpty()) {
            studentListByQuery.forEach(student -> {
                if (StrUtil.isNotBlank(student.getSex())) {
                    student.setSexName(DictCache.getValue("sex", student.getSex()));
                }

                // The photo type is read once per student; when it is blank, no photo is attached.
                String studentPhotoType = SysCache.getParamByKey("student_photo_type");
                if (StrUtil.isNotBlank(studentPhotoType)){
                    student.setPhoto(BaseCache.getStudentPhotoByType(student.getId(), studentPhotoType));
                }
            });
        }
        return page.setRecords(studentListByQuery);
    }

    @Override
    public StudentVO getDetailById(String studentId) {
        SysCache.getParamByKey("student_photo_type");
        StudentVO studentVO = baseMapper.getDetailById(studentId);
        if (studentVO != null) {
            if (StrUtil.isNotBlank(studentVO.getSex())){
                studentVO.setSexValue(DictCache.getValue("sex", studentVO.getSex()));
            }
            if (StrUtil.isNotBlank(studentVO.getEducationalSystem())){
                studentVO.setEducationalSystemName(DictCache.getValue("system", studentVO.getEducationalSystem()));
            }
            if (StrUtil.isNotBlank(studentVO.getTrainingLevel())){
                studentVO.setTrainingLevelName(DictCache.getValue("training_level", studentVO.getTrainingLevel()));
            }
            if (studentVO.getStatus() != null){
                studentVO.setStatusName(DictCache.getValue("student_state", studentVO.getStatus()));
            }
            if (StrUtil.isNotBlank(studentVO.getNation())){
                studentVO.setNationName(DictCache.getValue("nation", studentVO.getNation()));
            }
        }

        // The bed path is built only when campus, park, building, floor, room and bed are all
        // present; unit is optional. For example, East-A-3-2F-201-1 without a unit, or
        // East-A-3-U1-2F-201-1 with one.
        if (studentVO != null && Func.isNotEmpty(studentVO.getCampusName()) && Func.isNotEmpty(studentVO.getParkName())
                && Func.isNotEmpty(studentVO.getBuildingName()) && Func.isNotEmpty(studentVO.getFloorName())
                && Func.isNotEmpty(studentVO.getRoomName()) && Func.isNotEmpty(studentVO.getBedName())) {
            if (Func.isNotEmpty(studentVO.getUnitName())) {
                studentVO.setBedInfo(studentVO.getCampusName() + "-" + studentVO.getParkName() + "-"
                        + studentVO.getBuildingName() + "-" + studentVO.getUnitName() + "-"
                        + studentVO.getFloorName() + "-" + studentVO.getRoomName() + "-"
                        + studentVO.getBedName());
            } else {
                studentVO.setBedInfo(studentVO.getCampusName() + "-" + studentVO.getParkName() + "-"
                        + studentVO.getBuildingName() + "-" + studentVO.getFloorName() + "-"
                        + studentVO.getRoomName() + "-" + studentVO.getBedName());
            }
        }
        return studentVO;
    }

    @Override
    public List<Dept> getDeptListByTenantId(String tenantId) {
        return baseMapper.getDeptList(tenantId);
    }


    @Override
    public List<DormStudent> queryDormStudentList() {
        return baseMapper.queryDormStudentList();
    }

    /**
     * Builds one user per student, saves them in a single remote batch, and then saves the
     * students using the ids returned.
     */
    @Override
    public boolean saveStudentList(List<DormStudent> studentList, BladeUser currentUser) {
        if (studentList != null && !studentList.isEmpty()) {
            List<User> userList = new ArrayList<>();
            //学生角色
            String roleIds = SysCache.getRoleIdByAlias("student");
            studentList.forEach(student -> {
                // The student's create time is copied to its user, so both records share one
                // timestamp.
                student.setCreateTime(DateUtil.now());
                student.setCreateUser(currentUser.getUserId());
                User user = new User();
                user.setAccount(student.getStudentNo());
                user.setRealName(student.getStudentName());
                user.setName(student.getStudentName());
                user.setStatus(1);
                if (StrUtil.isNotBlank(student.getSex())){
                    // Sex must be a numeric string, or parseInt throws.
                    user.setSex(Integer.parseInt(student.getSex()));
                }
                user.setRoleId(roleIds);
                user.setCreateUser(currentUser.getUserId());
                user.setCreateTime(student.getCreateTime());
                if (StringUtil.isNotBlank(student.getIdCard())) {
                    // The initial password is the last six characters of the ID card, so
                    // 11010119900101123X gives 01123X. An ID card shorter than six characters
                    // throws.
                    user.setPassword(student.getIdCard().substring(student.getIdCard().length() - 6));
                } else {
                    String initPassword = SysCache.getParamByKey("account.initPassword");
                    user.setPassword(initPassword);
                }

                // String concatenation turns a null deptId into the text "null".
                user.setDeptId(student.getDeptId() + "");
                userList.add(user);
            });

            // The returned map is keyed by account, which is the student number. A student with no
            // entry in it gets a null id.
            R<Map<String, Long>> userIdMapR = userClient.saveBatchUser(userList, currentUser.getTenantId());
            if (userIdMapR.isSuccess()) {
                Map<String, Long> userIdMap = userIdMapR.getData();
                studentList.forEach(student -> {
                    student.setId(userIdMap.get(student.getStudentNo()));
                });

                // Students are saved only after the users exist; on failure a ServiceException is
                // thrown and this method saves no student rows.
                saveBatch(studentList);

                return Boolean.TRUE;
            }else {
                throw new ServiceException("保存用户信息失败");
            }
        } else {
            // A null or empty list returns false without calling the user service.
            return false;
        }

    }

    /**
     * 获取用户账号与学生信息Map
     *
     * @param accountList
     * @param tenantId
     * @return
     */
    public Map<String, DormStudent> getAccountStudentMap(List<String> accountList, String tenantId) {
        // Maps student number to stored row; if two rows share a number, the later one wins.
        Map<String, DormStudent> studentMap = new HashMap<>();

        List<DormStudent> studentList = list(Wrappers.<DormStudent>lambdaQuery()
                .in(DormStudent::getStudentNo, accountList));
        if (studentList != null && studentList.size() > 0) {
            studentList.forEach(s -> {
                studentMap.put(s.getStudentNo(), s);
            });
        }

        return studentMap;

    }

    @Override
    public boolean updateStudentList(List<DormStudent> studentList, BladeUser currentUser) {
        if (studentList != null && !studentList.isEmpty()) {
            List<String> studentNoList = studentList.stream().map(s -> s.getStudentNo()).collect(Collectors.toList());

            // The dorm:student cache is cleared before any checks, even if the remote update later
            // fails.
            RedisCacheUtils.clearAll("dorm:student");


            Map<String, DormStudent> accountStudentMap = getAccountStudentMap(studentNoList, currentUser.getTenantId());

            List<UserDTO> userList = new ArrayList<>();
            studentList.forEach(student -> {
                // Every incoming student number must already be stored; otherwise oldStudent is
                // null and the next line throws NullPointerException.
                DormStudent oldStudent = accountStudentMap.get(student.getStudentNo());
                // The stored id is reused so that updateBatchById targets the existing row, and
                // the same id addresses the user.
                student.setId(oldStudent.getId());
                student.setUpdateTime(DateUtil.now());
                student.setUpdateUser(currentUser.getUserId());
                UserDTO user = new UserDTO();
                user.setId(oldStudent.getId());
                user.setRealName(student.getStudentName());
                user.setName(student.getStudentName());
                if (StrUtil.isNotBlank(student.getSex())){
                    user.setSex(Integer.parseInt(student.getSex()));
                }
                user.setUpdateUser(currentUser.getUserId());
                user.setUpdateTime(DateUtil.now());

                user.setDeptId(student.getDeptId() + "");
                // Both the new and the previous department ids are sent as strings; a null id
                // becomes "null".
                user.setOriginalDept(oldStudent.getDeptId() + "");
                user.setAccount(student.getStudentNo());
                userList.add(user);
            });
            R userR = userClient.updateBatchUser(userList, currentUser.getTenantId());
            if (userR.isSuccess()) {
                // Student rows are updated only after the remote user update succeeds; otherwise a
                // ServiceException is thrown.
                updateBatchById(studentList);
                return Boolean.TRUE;
            } else {
                throw new ServiceException("更新用户信息失败");
            }
        } else {
            return false;
        }
    }


    @Override
    public R getDormListByKeyword(String keyword) {
        if (StrUtil.isNotBlank(keyword)) {
            // A non-blank keyword is wrapped for a LIKE match; a null or blank keyword is passed
            // on unchanged.
            keyword = "%" + keyword + "%";
        }
        return R.data(baseMapper.getDormListByKeyword(keyword));
    }

    @Override
    public DormStudent queryStudent(String studentNo) {
        return baseMapper.queryStudent(studentNo);
    }

    @Override
    public DormStudentVO queryStudentByStudentNo(String studentNo) {
        return baseMapper.queryStudentByStudentNo(studentNo);
    }

    @Override
    public DormStudentVO queryYjsStuByStudentNo(String studentNo) {
        return baseMapper.queryYjsStuByStudentNo(studentNo);
    }


    @Override
    public Long queryFreeBed(String roomId) {
        List<Beds> list = baseMapper.queryFreeBed(roomId);
        // Returns the first bed's id, or null when the room yields no beds.
        if (list.size() > 0) {
            return list.get(0).getId();
        }
        return null;
    }

    @Override
    public List<DeptManagerVO> getFlowDeptManagerByDept(Long deptId) {
        return baseMapper.getFlowDeptManagerByDept(deptId);
    }
}
