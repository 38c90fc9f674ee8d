/*
 * Keeps one bed-registration row per student, with state "1" for registered and awaiting
 * confirmation and "2" for confirmed, and builds the views and trees that class and dormitory
 * teachers work from. Students write their own row through saveStudentCollect, keyed by the
 * logged-in user from SecureUtil. Teachers confirm rows one at a time, by list or in batch; each
 * confirmation calls studentbedService.checkIn first and sets state "2" only when that call
 * succeeds. Summary methods combine StudentCollectMapper queries with remote clients for students,
 * beds, areas and class-teacher links. The tree methods first build the top level and then attach
 * each lower level (floor, room, bed) by matching parent ids.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.StudentConnection;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.IStudentConnectionClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.dto.StudentCollectDTO;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.mapper.StudentCollectMapper;
import com.drarara.dormStay.service.IStudentCollectService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentCollectVO;
import com.drarara.dormStay.vo.TeacherClassCollectVO;
import com.drarara.dormStay.vo.TeacherRoomCollectVO;
import com.drarara.dormStay.vo.TreeNodeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.val;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 院系收陌生人Service接口实现
 */
@Service
@AllArgsConstructor
public class StudentCollectServiceImpl extends BasicServiceImpl<StudentCollectMapper, StudentCollect> implements IStudentCollectService {

    /**
     * Used only by checkStudentCollect, to confirm that a bed id exists before checking for
     * competing registrations.
     */
    @Autowired
	private IBedClient bedClient;
    @Autowired
    private IRoomsClient roomsClient;
    /**
     * Called with the caller's own "blade-auth" header so the remote area lookup runs under the
     * same token.
     */
    @Autowired
    private IAreasClient areasClient;
    @Autowired
    private IStudentClient studentClient;
    /**
     * Performs the real check-in; every confirmation path calls checkIn with type "0" and the
     * current user and passes null for the last four arguments.
     */
    @Autowired
    private IStudentbedService studentbedService;
    @Autowired
    private IClassTeacherClient classTeacherClient;
    @Autowired
    private IStudentOutSchoolService studentOutSchoolService;
    @Autowired
    private IStudentConnectionClient studentConnectionClient;

    /**
     * Widens the filters before the page query and changes the passed VO in place. An area id is
     * expanded to its descendant ids. A dept id is expanded to its children plus itself. The query
     * key is wrapped for a LIKE match.
     */
    @Override
    public IPage<StudentCollectVO> selectStudentCollectPage(IPage<StudentCollectVO> page, StudentCollectVO studentCollect) {
        if (StringUtils.isNotBlank(studentCollect.getAreaId())) {
            // Reads the servlet request bound to the current thread; requireNonNull throws when
            // this runs outside an HTTP request, for example in a scheduled job.
            HttpServletRequest request = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();
            R<List<Long>> r = areasClient.getAreasChildrenIdsById2(request.getHeader("blade-auth"), studentCollect.getAreaId());
            List<Long> list = r.getData();
            // areaIds is set only when the remote call returns at least one id; otherwise the VO
            // keeps just its single areaId.
            if (list != null && list.size() > 0) {
                studentCollect.setAreaIds(list);
            }
        }
        List<Long> deptIds = new ArrayList<>();
        if (studentCollect.getDeptId() != null) {
            // Example: deptId 10 with cached children 11 and 12 gives deptIds [11, 12, 10]. With
            // no children the list is [10], because the dept's own id is always appended.
            List<Dept> deptChild = SysCache.getDeptChild(studentCollect.getDeptId());
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
            }
            deptIds.add(studentCollect.getDeptId());
            studentCollect.setDeptIds(deptIds);
        }
        if (StrUtil.isNotBlank(studentCollect.getQueryKey())) {
            // A key of "abc" becomes "%abc%". A blank key is left untouched.
            studentCollect.setQueryKey("%" + studentCollect.getQueryKey() + "%");
        }
        // The mapper applies paging through the page argument; the rows are then placed on that
        // same page object, which is returned.
        List<StudentCollectVO> list = baseMapper.selectStudentCollectVOPage(page, studentCollect);
        return page.setRecords(list);
    }

    /**
     * Returns a map with the current student's profile, their registration row as a column-keyed
     * map, and, when that row has a bed, "repeatCnt". That count covers every row naming the same
     * bed, with no filter on state or student.
     */
    @Override
    public R getMyCollectInfo() {
        Map resMap = new HashMap<>();
        Long userId = SecureUtil.getUserId();
        // Fails before any remote call when there is no logged-in user.
        if (userId == null) {
            return R.fail("userId不能为空");
        }
        R<StudentDTO> studentR = studentClient.getStudentById(userId.toString());
        if (studentR.isSuccess()) {
            resMap.put("student", studentR.getData());
            Map collectInfo = baseMapper.getCollectInfoByStudentId(userId);
            resMap.put("collectInfo", collectInfo);
            // 用户当前的床位是否存在其他陌生人登记信息
            String bedId = "";
            // The row map is keyed by column name, so the bed is read as "bed_id". With no row or
            // no bed, bedId stays blank and "repeatCnt" is left out of the response.
            if (collectInfo != null && collectInfo.get("bed_id") != null) {
                bedId = collectInfo.get("bed_id").toString();
            }
            if (StrUtil.isNotBlank(bedId)) {
                long cnt = baseMapper.selectCount(Wrappers.<StudentCollect>lambdaQuery().eq(StudentCollect::getBedId, bedId));
                resMap.put("repeatCnt", cnt);
            }
            return R.data(resMap);
        }
        // Reached only when the remote student lookup reports failure.
        return R.fail("获取学生信息出错");
    }

    /**
     * Upserts the current user's row. An existing row, even a confirmed one in state "2", gets the
     * new bed and reason and goes back to state "1". The results of the save, update and contact
     * calls are not checked, so the reply is always success.
     */
    @Override
    public R saveStudentCollect(StudentCollectVO collect) {
        // selectOne expects at most one row per student; MyBatis throws if the query matches more
        // than one.
        StudentCollect studentCollect = baseMapper.selectOne(Wrappers.<StudentCollect>lambdaQuery().eq(StudentCollect::getStudentId, SecureUtil.getUserId()));
        if (studentCollect != null) {
            studentCollect.setBedId(collect.getBedId());
            studentCollect.setCollectReason(collect.getCollectReason());
            studentCollect.setCollectState("1");
            this.updateById(studentCollect);
        } else {
            studentCollect = new StudentCollect();
            studentCollect.setBedId(collect.getBedId());
            studentCollect.setStudentId(SecureUtil.getUserId());
            studentCollect.setCollectReason(collect.getCollectReason());
            studentCollect.setCollectState("1");
            this.save(studentCollect);
        }
        // Only a null phone skips the contact update; an empty string is still saved. The contact
        // record uses the student's user id as its id.
        if (collect.getPersonalTel() != null) {
            StudentConnection studentConnection = new StudentConnection();
            studentConnection.setId(SecureUtil.getUserId());
            studentConnection.setPersonalTel(collect.getPersonalTel());
            studentConnectionClient.saveOrUpdate(studentConnection);
        }
        return R.success("登记成功");
    }

    /**
     * Makes one remote student lookup and one count query per returned row. "count" is the number
     * of pending rows on that row's bed. For a pending row, a count of 2 or more means another
     * student has registered for the same bed.
     */
    @Override
    public R queryStudentCollect(String id) {
        List<StudentCollectVO> list = baseMapper.queryStudentCollect(SecureUtil.getUserId(), id);
        List<Map> resList = new ArrayList<>();
        list.forEach(vo -> {
            Map resMap = new HashMap();
            // The response's data is stored as is; if the lookup failed, "student" is null in that
            // entry.
            StudentDTO student = studentClient.getStudentById(String.valueOf(vo.getStudentId())).getData();
            resMap.put("student", student);
            resMap.put("collectInfo", vo);
            long count = baseMapper.selectCount(Wrappers.<StudentCollect>lambdaQuery().eq(StudentCollect::getBedId, vo.getBedId())
                    .eq(StudentCollect::getCollectState, "1"));
            resMap.put("count", count);
            resList.add(resMap);
        });
        return R.data(resList);
    }

    /**
     * Check-in runs before the state change, so a failed check-in leaves the row in state "1" and
     * the checkIn response goes back to the caller unchanged.
     */
    @Override
    public R confirmStudentCollect(String studentId) {
        // Expects the student to already have a row; its bed id is used for the check-in.
        StudentCollect studentCollect = baseMapper.selectOne(Wrappers.<StudentCollect>lambdaQuery().eq(StudentCollect::getStudentId, studentId));
        BladeUser user = SecureUtil.getUser();
        R r = studentbedService.checkIn(Long.valueOf(studentId), studentCollect.getBedId(), "0", user, null, null, null, null);
        if (r.isSuccess()) {
            studentCollect.setCollectState("2");
            this.updateById(studentCollect);
        } else {
            return r;
        }
        return R.success("确认成功");
    }

    /**
     * Hutool's Assert throws IllegalArgumentException for a blank bed id. A bed counts as taken
     * only when another student holds a non-deleted pending row for it. The student's own row is
     * excluded, so re-checking the bed they already chose returns success.
     */
    @Override
    public R checkStudentCollect(String studentId, String bedId) {
        Assert.notBlank(bedId, "床位id不能为空");
        R<Boolean> res = bedClient.checkExist(bedId);
        // A failed remote call is reported the same way as a bed that does not exist.
        if (res.isSuccess() && res.getData()) {
            List<StudentCollect> studentCollectList = baseMapper.selectList(Wrappers.<StudentCollect>lambdaQuery()
                    .eq(StudentCollect::getIsDeleted, "0")
                    .eq(StudentCollect::getCollectState, "1")
                    .ne(StudentCollect::getStudentId, studentId)
                    .eq(StudentCollect::getBedId, bedId));
            if (studentCollectList.size() > 0) {
                return R.fail("已占用");
            }
            return R.success("检测成功");
        }
        return R.fail("不存在");
    }

    /**
     * Takes comma-separated registration row ids. Example: for ids "5,7", if row 5's bed has one
     * pending, non-deleted row, it is checked in and set to "2". If row 7's bed has two such rows,
     * row 7 is skipped. Check-in failures are ignored, and the method returns true in every case.
     */
    @Override
    public boolean batchSave(String ids) {
        List<Long> list = Func.toLongList(ids);
        BladeUser user = SecureUtil.getUser();
        list.stream().forEach(id -> {
            StudentCollect studentCollect = this.getById(id);
            int collectNum = baseMapper.selectList(Wrappers.<StudentCollect>lambdaQuery()
                    .eq(StudentCollect::getBedId, studentCollect.getBedId())
                    .eq(StudentCollect::getIsDeleted, "0")
                    .eq(StudentCollect::getCollectState, "1")).size();
            // Checks in only when exactly one pending row names the bed; beds with competing
            // registrations wait for a teacher to resolve them.
            if (collectNum == 1) {
                R r = studentbedService.checkIn(studentCollect.getStudentId(), studentCollect.getBedId(), "0", user, null, null, null, null);
                if (r.isSuccess()) {
                    studentCollect.setCollectState("2");
                    this.updateById(studentCollect);
                }
            }
        });
        return true;
    }

    /**
     * Only the student's pending row can be moved to another bed; confirmed rows do not match the
     * query. Long.valueOf throws NumberFormatException for a non-numeric bed id.
     */
    @Override
    public R editStudentCollect(String studentId, String bedId) {
        StudentCollect studentCollect = baseMapper.selectOne(Wrappers.<StudentCollect>lambdaQuery()
                .eq(StudentCollect::getStudentId, studentId).eq(StudentCollect::getCollectState, "1"));
        studentCollect.setBedId(Long.valueOf(bedId));
        this.updateById(studentCollect);
        return R.success("修改成功");
    }

    /**
     * Processes students in the order given and stops at the first failed check-in, returning that
     * response. Entries after the failure are not attempted.
     */
    @Override
    public R batchConfirmStudentCollect(String studentIds) {
        String[] studentArray = studentIds.split(",");
        BladeUser user = SecureUtil.getUser();
        for (int i = 0; i < studentArray.length; i++) {
            StudentCollect studentCollect = baseMapper.selectOne(Wrappers.<StudentCollect>lambdaQuery().eq(StudentCollect::getStudentId, studentArray[i]));
            R r = studentbedService.checkIn(Long.valueOf(studentArray[i]), studentCollect.getBedId(), "0", user, null, null, null, null);
            if (r.isSuccess()) {
                studentCollect.setCollectState("2");
                this.updateById(studentCollect);
            } else {
                return r;
            }
        }
        return R.success("确认成功");
    }

    /**
     * Without any filter, the classes come from the teacher's own class list; with any filter, the
     * mapper selects the classes that match the DTO. A blank but non-null query key still counts
     * as a filter, because the check is for null.
     */
    @Override
    public R queryStudentCollectList(StudentCollectDTO studentCollectDTO) {
        List<com.drarara.basedata.entity.Class> classList = new ArrayList<>();
        if (StrUtil.isNotBlank(studentCollectDTO.getQueryKey())) {
            studentCollectDTO.setQueryKey("%" + studentCollectDTO.getQueryKey() + "%");
        }
        if (studentCollectDTO.getAreaId() == null
                && studentCollectDTO.getFloorId() == null
                && studentCollectDTO.getRoomId() == null
                && studentCollectDTO.getClassId() == null
                && studentCollectDTO.getQueryKey() == null
                && studentCollectDTO.getStudentSex() == null) {
            // A null data payload from the remote call falls through to the "no class" failure
            // below.
            classList = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId())).getData();
        } else {
            classList = baseMapper.queryStudentCollectClass(studentCollectDTO);
        }
        if (classList != null && classList.size() > 0) {
            List<TeacherClassCollectVO> list = new ArrayList<>();
            classList.forEach(cla -> {
                TeacherClassCollectVO vo = getTeacherClassCollect(cla, studentCollectDTO);
                list.add(vo);
            });
            return R.data(list);
        }
        return R.fail("无带班信息");
    }

    /**
     * Uses the teacher's classes to split the students into pending rows (state "1"), confirmed
     * rows (state "2") and students with no row, each with its count. Empty class membership
     * returns only zero counts. A failed class lookup returns a failure.
     */
    @Override
    public R getCollectList(StudentCollectDTO studentCollectDTO) {
        // 返回res
        Map resMap = new HashMap();
        // 获取带班老师的id
        Long userId = SecureUtil.getUserId();
        List<com.drarara.basedata.entity.Class> classList = new ArrayList<>();
        R res = classTeacherClient.selectClassListByTeacherId(userId.toString());
        if (res.isSuccess()) {
            classList = (List<com.drarara.basedata.entity.Class>) res.getData();
            // CollUtil.isEmpty already covers both null and an empty list.
            if (CollUtil.isEmpty(classList) || classList.size() < 1) {
                resMap.put("cntWait", 0);
                resMap.put("cntAlready", 0);
                resMap.put("cntNo", 0);
                return R.data(resMap);
            }
            List<Long> list = new ArrayList<>();
            classList.forEach(c -> list.add(c.getId()));
            // One query fetches the rows in every state for all of the teacher's class ids; the
            // state filters below split that list in memory.
            List<StudentCollectVO> lstCollect = baseMapper.getCollectList(studentCollectDTO, list);
            // 登记 - 未确认列表
            List<StudentCollectVO> lstWaitCollect =
                    lstCollect.stream().filter(collect -> "1".equals(collect.getCollectState())).collect(Collectors.toList());
            resMap.put("cntWait", lstWaitCollect != null ? lstWaitCollect.size() : 0);
            resMap.put("lstWaitCollect", lstWaitCollect);
            // Groups pending rows by room label. Example: two rows in "A-101" and one in "A-102"
            // give {"A-101": 2 rows, "A-102": 1 row}. Rows with a blank room label stay in the
            // list and the count but are left out of this map.
            Map<String, List<StudentCollectVO>> mapWait
                    = lstWaitCollect.stream().filter(collect -> StrUtil.isNotBlank(collect.getRoomInfo())).collect(Collectors.groupingBy(StudentCollectVO::getRoomInfo));
            resMap.put("mapWait", mapWait);
            // 登记 - 已确认列表
            List<StudentCollectVO> lstAlreadyCollect =
                    lstCollect.stream().filter(collect -> "2".equals(collect.getCollectState())).collect(Collectors.toList());
            resMap.put("cntAlready", lstAlreadyCollect != null ? lstAlreadyCollect.size() : 0);
            resMap.put("lstAlreadyCollect", lstAlreadyCollect);
            Map<String, List<StudentCollectVO>> mapAlready
                    = lstAlreadyCollect.stream().filter(collect -> StrUtil.isNotBlank(collect.getRoomInfo())).collect(Collectors.groupingBy(StudentCollectVO::getRoomInfo));
            resMap.put("mapAlready", mapAlready);
            // 未登记列表
            List<StudentCollectVO> lstNoCollect = baseMapper.getNoCollectList(studentCollectDTO, list);
            resMap.put("cntNo", lstNoCollect != null ? lstNoCollect.size() : 0);
            resMap.put("lstNoCollect", lstNoCollect);
            return R.data(resMap);
        }
        return R.fail("辅导员带班信息获取失败");
    }

    /**
     * 带班老师-陌生人登记
     */
    private TeacherClassCollectVO getTeacherClassCollect(com.drarara.basedata.entity.Class cla, StudentCollectDTO studentCollectDTO) {
        // Example: a class of 40 students with 30 rows gets collectNum 30 and noCollectNum 10.
        // When the class has no students or no rows, only the name (and the class size, if there
        // are students) is filled in, and the counts and room list keep their defaults.
        TeacherClassCollectVO vo = new TeacherClassCollectVO();
        vo.setClassName(cla.getClassName());
        List studentList = studentClient.getListByKeyword(String.valueOf(cla.getId())).getData();
        if (studentList != null && studentList.size() > 0) {
            vo.setClassNum(studentList.size());
            int collectNum = baseMapper.queryStudentCollectByClassId(cla.getId()).size();
            if (collectNum > 0) {
                vo.setCollectNum(collectNum);
                vo.setOutSchoolNum(studentOutSchoolService.queryStudentOutSchoolByClassId(cla.getId()).size());
                vo.setNoCollectNum(studentList.size() - collectNum);
                List<TeacherRoomCollectVO> roomCollectList = getTeacherRooms(cla.getId(), studentCollectDTO);
                vo.setRoomCollectList(roomCollectList);
            }
        }
        return vo;
    }

    /**
     * Each room of the class gets the class's rows in that room. Each row carries collectCount,
     * the number of non-deleted pending rows on its bed, so a value above 1 marks a bed claimed by
     * more than one student. The cost is one count query per row.
     */
    private List<TeacherRoomCollectVO> getTeacherRooms(long classId, StudentCollectDTO studentCollectDTO) {
        List<TeacherRoomCollectVO> roomCollectList = new ArrayList<>();
        if (StrUtil.isNotBlank(studentCollectDTO.getQueryKey())) {
            studentCollectDTO.setQueryKey("%" + studentCollectDTO.getQueryKey() + "%");
        }
        List<RoomsVO> roomList = baseMapper.queryRoomsByClassId(classId, studentCollectDTO);
        roomList.forEach(room -> {
            TeacherRoomCollectVO vo = new TeacherRoomCollectVO();
            vo.setRoomInfo(room.getRoomNameFull());
            vo.setRoomId(room.getId());
            List<StudentCollectVO> studentCollectList = baseMapper.getCollectByRoomIdAndClassId(room.getId(), classId, studentCollectDTO);
            studentCollectList.forEach(studentCollect -> {
                int collectNum = baseMapper.selectList(Wrappers.<StudentCollect>lambdaQuery()
                        .eq(StudentCollect::getBedId, studentCollect.getBedId())
                        .eq(StudentCollect::getIsDeleted, "0")
                        .eq(StudentCollect::getCollectState, "1")).size();
                studentCollect.setCollectCount(collectNum);
            });
            vo.setStudentCollectList(studentCollectList);
            roomCollectList.add(vo);
        });
        return roomCollectList;
    }

    @Override
    public List<TreeNodeVO> teacherTree() {
        return treeList(SecureUtil.getUserId());
    }

    /**
     * Each builder calls the level above it first, so areas are built, then floors, rooms and beds
     * are attached in that order. roomTree is the list of root area nodes, with the lower levels
     * nested inside.
     */
    private List<TreeNodeVO> treeList(long userId) {
        List<Beds> bedsList = baseMapper.queryBedsByTeacherId(userId);
        List<TreeNodeVO> roomTree = dormTeacherRoomTree(userId);
        bedsList.forEach(bed -> appendBedToRoomTree(bed, roomTree));
        return roomTree;
    }

    private List<TreeNodeVO> dormTeacherRoomTree(long userId) {
        List<Rooms> roomsList = baseMapper.queryRoomsByTeacherId(userId);
        List<TreeNodeVO> floorTree = dormTeacherFloorTree(userId);
        roomsList.forEach(rooms -> {
            appendRoomToFloorTree(rooms, floorTree);
        });
        return floorTree;
    }

    private List<TreeNodeVO> dormTeacherFloorTree(long userId) {
        List<Floors> floorList = baseMapper.queryFloorsByTeacherId(userId);
        List<TreeNodeVO> areaTree = dormTeacherAreaTree(userId);
        floorList.forEach(floors -> {
            appendFloorToAreaTree(floors, areaTree);
        });
        return areaTree;
    }

    /**
     * Roots are areas whose parent id is 0; every deeper area is nested beneath them by
     * generateTreeNode.
     */
    private List<TreeNodeVO> dormTeacherAreaTree(long userId) {
        //获取所有的园区数据
        List<Areas> areasList = baseMapper.queryAreasByTeacherId(userId);
        //获取所有的根Region数据
        List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(Func.toLong(0))).collect(Collectors.toList());
        //站位
        List<TreeNodeVO> result = new ArrayList<>();
        // Every root shares the same areasList, so areas attached under one root are removed
        // before the next root is scanned.
        campusList.forEach(areas -> {
            val treeNode = new TreeNodeVO();
            treeNode.setParentId(areas.getParentId());
            treeNode.setId(areas.getId());
            treeNode.setKey(areas.getId());
            treeNode.setValue(areas.getId());
            treeNode.setLevel("area");
            String areaName = areas.getAreaName();
            treeNode.setTitle(areaName);
            generateTreeNode(areasList, treeNode);
            result.add(treeNode);
        });
        return result;
    }

    /**
     * Each child found is attached, removed from the list, and expanded by recursion. The loop
     * then restarts at index 0 (i = -1 before the increment), because removal and recursion both
     * shift positions. Example: [1(parent 0), 2(parent 1), 3(parent 2)] under root 1 attaches 2,
     * then 3 under 2, and leaves [1].
     */
    private void generateTreeNode(List<Areas> areasList, TreeNode parentNode) {
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                val treeNode = new TreeNodeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
                treeNode.setLevel("area");
                String areaName = areas.getAreaName();
                treeNode.setTitle(areaName);
                parentNode.getChildren().add(treeNode);
                areasList.remove(i);
                generateTreeNode(areasList, treeNode);
                i = -1;
            }
        }
    }

    /**
     * Looks for the node whose id equals the bed's room id. The search goes one level deeper only
     * when no node at the current level has that id. The child lists are copied, but they hold the
     * same node objects, so attaching a bed changes the real tree. A bed whose room is not found
     * is dropped.
     */
    private void appendBedToRoomTree(Beds bed, List<TreeNodeVO> tree) {
        List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        tree.forEach(treeNode -> {
            if (treeNode.getId().equals(bed.getRoomId())) {
                TreeNodeVO node = new TreeNodeVO();
                node.setTitle(bed.getBedName());
                node.setValue(bed.getId());
                node.setId(bed.getId());
                // Bed nodes use a level constant as their key instead of their own id, unlike area
                // nodes.
                node.setKey(TreeConstant.LEVEL_BED);
                node.setLevel("bed");
                node.setParentId(bed.getRoomId());
                treeNode.getChildren().add(node);
            } else if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
                appendBedToRoomTree(bed,
                        treeNode.getChildren().stream().map(iNode -> (TreeNodeVO) iNode).collect(Collectors.toList()));
            }
        });
    }

    /**
     * Uses the same level-by-level search as appendBedToRoomTree, matching the room's floor id
     * against node ids at each depth.
     */
    private void appendRoomToFloorTree(Rooms rooms, List<TreeNodeVO> floorTree) {
        //获取全部的楼层id
        List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        floorTree.forEach(treeNode -> {
            //如果楼层id和当前楼层id相等
            if (treeNode.getId().equals(rooms.getFloorId())) {
                val floorsNode = new TreeNodeVO();
                String areaName = rooms.getRoomName();
                floorsNode.setTitle(areaName);
                floorsNode.setValue(rooms.getId());
                floorsNode.setId(rooms.getId());
                floorsNode.setLevel("room");
                floorsNode.setKey(TreeConstant.LEVEL_ROOM);
                floorsNode.setParentId(rooms.getFloorId());
                treeNode.getChildren().add(floorsNode);
            } else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
                appendRoomToFloorTree(rooms,
                        treeNode.getChildren().stream().map(iNode -> (TreeNodeVO) iNode).collect(Collectors.toList()));
            }
        });
    }

    /**
     * Uses the same search for a floor's area id. A floor under a nested area is reached only
     * through levels where no node has that area id.
     */
    private void appendFloorToAreaTree(Floors floors, List<TreeNodeVO> areaTree) {
        //获取全部的地区id
        List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        areaTree.forEach(treeNode -> {
            //如果楼层对于地区id和当前地区id相等
            if (treeNode.getId().equals(floors.getAreaId())) {
                val floorsNode = new TreeNodeVO();
                String areaName = floors.getFloorName();
                floorsNode.setTitle(areaName);
                floorsNode.setValue(floors.getId());
                floorsNode.setId(floors.getId());
                floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
                floorsNode.setLevel("floor");
                floorsNode.setParentId(floors.getAreaId());
                treeNode.getChildren().add(floorsNode);
            } else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
                appendFloorToAreaTree(floors,
                        treeNode.getChildren().stream().map(iNode -> (TreeNodeVO) iNode).collect(Collectors.toList()));
            }
        });
    }

    @Override
    public List<Map<String, Object>> queryDormClassTree(String roleType) {

        // The role type and the current user id go straight to the mapper, which returns each tree
        // row as a column map.
        return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
    }

    /**
     * Unlike the teacher tree, the depth is fixed: roots with parent id 0, then three nested
     * passes. Nesting depth, not the areaLevel value, decides which method attaches a node. Areas
     * are not removed, and areas below the fourth level are never attached.
     */
    @Override
    public List<ResourceTreeVO> queryAreasTree(String sex) {
        //获取所有的园区数据
        List<AreasVO> areasList = baseMapper.queryAreasTreeList(sex);

        //获取所有的根Region数据
        List<AreasVO> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(Func.toLong(0))).collect(Collectors.toList());
        //站位
        List<ResourceTreeVO> result = new ArrayList<>();
        campusList.forEach(areas -> {
            val treeNode = new ResourceTreeVO();
            treeNode.setParentId(areas.getParentId());
            treeNode.setId(areas.getId());
            treeNode.setKey(areas.getId());
            treeNode.setValue(areas.getId());
            treeNode.setLevel(areas.getAreaLevel());
            treeNode.setTitle(areas.getAreaName());
            appendParkToCampusTree(areasList, treeNode, sex);
            result.add(treeNode);
        });
        return result;
    }


    /**
     * Here floors are the roots, not areas. Rooms are attached under floors and beds under rooms,
     * all filtered by area and sex.
     */
    @Override
    public List<ResourceTreeVO> bedSexTree(Long areaId, String sex) {
        List<Beds> bedsList = baseMapper.queryBedSexTree(areaId, sex);
        List<ResourceTreeVO> roomsTree = queryRoomsSexTree(areaId, sex);
        bedsList.forEach(beds -> appendCollectBedToRoomTree(beds, roomsTree));
        return roomsTree;
    }

    public List<ResourceTreeVO> queryRoomsSexTree(Long areaId, String sex) {
        List<RoomsVO> roomsList = baseMapper.queryRoomsSexTreeList(areaId, sex);
        List<ResourceTreeVO> floorTree = queryFloorsSexTree(areaId, sex);
        roomsList.forEach(rooms -> {
            appendCollectRoomSexToFloorTree(rooms, floorTree, sex);
        });
        return floorTree;
    }

    /**
     * Each floor becomes a root with parent id 0 and the literal level "LEVEL_FLOOR", keyed by its
     * own id.
     */
    public List<ResourceTreeVO> queryFloorsSexTree(Long areaId, String sex) {
        List<FloorsVO> floorList = baseMapper.queryFloorsSexTreeList(areaId, sex);
        List<ResourceTreeVO> result = new ArrayList<>();
        floorList.forEach(floor -> {
            val treeNode = new ResourceTreeVO();
            treeNode.setParentId(Func.toLong(0));
            treeNode.setId(floor.getId());
            treeNode.setKey(floor.getId());
            treeNode.setValue(floor.getId());
            treeNode.setLevel("LEVEL_FLOOR");
            String areaName = floor.getFloorName();
            treeNode.setTitle(areaName);
            result.add(treeNode);
        });
        return result;
    }


    /**
     * Attaches the direct children of a root and then passes each child to
     * appendBuildingToParkTree.
     */
    private void appendParkToCampusTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String sex) {
        for (int i = 0; i < areasList.size(); i++) {
            AreasVO areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                val treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
                String areaName = areas.getAreaName();
                treeNode.setTitle(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
                appendBuildingToParkTree(areasList, treeNode, sex);
            }
        }
    }

    /**
     * Uses the same search as appendRoomToFloorTree but builds ResourceTreeVO nodes. The raw List
     * cast lets the TreeNode children be passed back in as the wildcard-typed list.
     */
    private void appendCollectRoomSexToFloorTree(RoomsVO rooms, List<? extends TreeNode> floorTree,String sex) {
        //获取全部的楼层id
        List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        floorTree.forEach(treeNode -> {
            //如果楼层id和当前楼层id相等
            if (treeNode.getId().equals(rooms.getFloorId())) {
                val floorsNode = new ResourceTreeVO();
                String areaName = rooms.getRoomName();
                floorsNode.setTitle(areaName);
                floorsNode.setValue(rooms.getId());
                floorsNode.setId(rooms.getId());
                floorsNode.setKey(TreeConstant.LEVEL_ROOM);
                floorsNode.setLevel("LEVEL_ROOM");
                floorsNode.setParentId(rooms.getFloorId());
                treeNode.getChildren().add(floorsNode);
            } else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
                appendCollectRoomSexToFloorTree(rooms,
                        (List) treeNode.getChildren().stream().map(iNode ->  iNode).collect(Collectors.toList()),sex);
            }
        });
    }


    /**
     * Attaches the children of the second level and then passes each one to
     * appendUnitToBuildingTree.
     */
    private void appendBuildingToParkTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String sex) {
        for (int i = 0; i < areasList.size(); i++) {
            AreasVO areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                val treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
                String areaName = areas.getAreaName();
                treeNode.setTitle(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
                appendUnitToBuildingTree(areasList, treeNode, sex);
            }
        }
    }

    /**
     * The last level: children are attached with no further recursion, which ends the tree at this
     * depth.
     */
    private void appendUnitToBuildingTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String sex) {
        for (int i = 0; i < areasList.size(); i++) {
            AreasVO areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                val treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
                String areaName = areas.getAreaName();
                treeNode.setTitle(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
            }
        }
    }

    /**
     * Uses the same search as appendBedToRoomTree, producing ResourceTreeVO bed nodes with the
     * literal level "LEVEL_BED".
     */
    private void appendCollectBedToRoomTree(Beds bed, List<? extends TreeNode> tree) {
        List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        tree.forEach(treeNode -> {
            if (treeNode.getId().equals(bed.getRoomId())) {
                ResourceTreeVO node = new ResourceTreeVO();
                node.setTitle(bed.getBedName());
                node.setValue(bed.getId());
                node.setId(bed.getId());
                node.setKey(TreeConstant.LEVEL_BED);
                node.setLevel("LEVEL_BED");
                node.setParentId(bed.getRoomId());
                treeNode.getChildren().add(node);
            } else if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
                appendCollectBedToRoomTree(bed,
                        (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
            }
        });
    }
}
