package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.vo.FlowTreeVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.dto.CheckInDTO;
import com.drarara.dormStay.dto.RoomBedReportDTO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.LxfjVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.RoomBedReportVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.stereotype.Service;

/**
 * 学生床位关系 服务实现类
 *
 */
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

    private IStudentbedCheckinService studentbedCheckinService;
    private IDormRoleService dormRoleService;

    /**
     * Attaches one department row to the tree under its parent node. A row whose DEPT_ID equals
     * its DEPT_PARENT_ID is a root and is skipped, as is a null row. If the parent is not in the
     * tree yet but is still in deptMap, the parent is appended first, and then this row is tried
     * again.
     */
    private void appendDeptToDeptTree(Map<String, Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String, Object>> deptMap, List<Map<String, Object>> deptList) {
        if(dept == null || Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))) {
            return;
        }

        DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
        if (parentNode != null) {
            // Marking the parent "0" means its children are already filled here, so they are not
            // loaded again.
            parentNode.setIsTriggerLoad("0");
            List<Long> childIds = parentNode.getChildren().stream().map(child -> child.getId()).collect(Collectors.toList());
            // A department already under this parent is not added twice. Each id is attached at
            // most once per parent.
            if (!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))) {
                DeptTreeVO deptNode = new DeptTreeVO();

                deptNode.setTitle(dept.get("DEPT_NAME").toString());
                deptNode.setLabel(deptNode.getTitle());
                deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
                deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
                deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
                deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
                deptNode.setLevel("LEVEL_DEPT");
                deptNode.setHasChildren(checkDeptHasChild(deptList, dept.get("DEPT_ID").toString()));
                parentNode.getChildren().add(deptNode);
                // Removing the placed id from deptMap stops the parent-first branch below from
                // adding the same row again.
                deptMap.remove(deptNode.getId());
            }
        } else if (deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())) != null) {
            // Depth grows with the chain of missing ancestors. It stops when an ancestor is found
            // in the tree or is absent from deptMap.
            appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap, deptList);
            DeptTreeVO parentExist = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
            // The retry runs only if the parent was really placed. Without this check, a parent
            // that cannot be placed would recurse forever.
            if (parentExist != null) {//父节点添加成功
                appendDeptToDeptTree(dept, deptTree, deptMap, deptList);
            }
        }
    }

    /**
     * Depth-first search of the tree. With zyId null, any node whose id matches is returned. With
     * zyId set, only a LEVEL_GRADE node whose parentId equals zyId matches, so the same grade id
     * can be told apart under different majors. Returns null when nothing matches.
     */
    public DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
        DeptTreeVO result = null;
        List<Long> idList = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());

        for (DeptTreeVO treeNode : tree) {
            if (zyId == null && id.equals(treeNode.getId())) {
                result = treeNode;
                return result;   // 找到节点了，直接返回。
            } else if ("LEVEL_GRADE".equals(treeNode.getLevel()) && zyId != null && id.equals(treeNode.getId()) && zyId.equals(treeNode.getParentId())) {
                result = treeNode;
                return result;
            }

            // Children are searched only when id is not among this level's own ids. So if the id
            // is present at this level but fails the zyId test, the subtrees at this level are not
            // searched.
            if (idList.contains(id) == false && treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
                List<DeptTreeVO> children = treeNode.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList());

                DeptTreeVO temp = getNodeById(id, zyId, children);
                if (temp != null) {
                    result = temp;
                    return result;
                }
            }
        }

        return result;
    }

    @Override
    public List<ResourceTreeVO> dormLazyFreeTree(String level, Long parentId, String sex, String lastLeaf) {
        // A parameter value of exactly "1" opens every room, which is passed as an empty rooms
        // string. Any other value, or a blank one, limits the rooms to those from the role
        // service.
        String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN"); //老师有权限并放开了
        String rooms = "";
        if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) { //已放开全部
            rooms = "";
        } else { //未放开
            rooms = dormRoleService.getRightRoleRooms(); //获取老师有权限的宿舍
        }

        // level is the kind of node being expanded. Each branch returns its children, with their
        // level set to the next level to request. An unknown level returns null, not an empty
        // list.
        switch (level) {
            case "campus":
                return fillFreeCampus(parentId, rooms);
            case "garden":
                return fillFreePark(parentId, rooms);
            case "building":
                return fillFreeBuilding(parentId, rooms);
            case "unit":
                return fillFreeUnit(parentId, rooms);
            case "floor":
                return fillFreeFloor(parentId, rooms);
            case "room":
                return fillFreeRoom(parentId, rooms, lastLeaf);
            case "bed":
                return fillFreeBed(parentId, rooms);
            default:
                return null;
        }
    }

    private List<ResourceTreeVO> fillFreeBed(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<BedDetailVO> list = baseMapper.dormLazyFreeTreeBed(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setTitle(vo.getBedName());
            // Bed nodes are always leaves, so the client never asks to expand below them.
            tree.setLevel("room");
            tree.setValue(vo.getBedId());
            tree.setLeaf(true);
            treeList.add(tree);
        });
        return treeList;
    }

    private List<ResourceTreeVO> fillFreeRoom(Long parentId, String rooms, String lastLeaf) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceRoomVO> list = baseMapper.dormLazyFreeTreeRoom(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setTitle(vo.getRoomName());
            tree.setLevel("bed");
            tree.setValue(vo.getRoomId());
            tree.setDisabled(false);
            // When lastLeaf is "room", the tree stops at rooms and beds are not offered.
            if ("room".equals(lastLeaf)) {
                tree.setLeaf(true);
            } else {
                tree.setLeaf(false);
            }
            treeList.add(tree);
        });
        return treeList;

    }

    private List<ResourceTreeVO> fillFreeFloor(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceFloorVO> floorList = baseMapper.dormLazyFreeTreeFloor(parentId, rooms);
        floorList.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setTitle(vo.getFloorName());
            tree.setLevel("room");
            tree.setValue(vo.getFloorId());
            tree.setDisabled(false);
            tree.setLeaf(false);
            treeList.add(tree);
        });
        return treeList;
    }

    private List<ResourceTreeVO> fillFreeUnit(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceBuildingVO> list = baseMapper.dormLazyFreeTreeUnit(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setLevel("floor");
            tree.setTitle(vo.getUnitName());
            tree.setValue(vo.getUnitId());
            tree.setDisabled(false);
            tree.setLeaf(false);
            treeList.add(tree);
        });
        return treeList;
    }

    /**
     * 楼栋下若无单元则下一级显示层信息
     *
     * @param parentId
     * @return
     */
    private List<ResourceTreeVO> fillFreeBuilding(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceBuildingVO> list = baseMapper.dormLazyFreeTreeBuilding(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();

            // This runs one count query per building. A building with units expands to units;
            // otherwise the unit level is skipped and it goes straight to floors.
            int count = baseMapper.queryFreeUnitByBuildingId(vo.getBuildingId());
            if (count > 0) {
                tree.setLevel("unit");
            } else {
                tree.setLevel("floor");
            }

            tree.setTitle(vo.getBuildingName());
            tree.setValue(vo.getBuildingId());
            tree.setDisabled(false);
            tree.setLeaf(false);
            treeList.add(tree);
        });
        return treeList;
    }

    private List<ResourceTreeVO> fillFreePark(Long parentId, String rooms) {
        List<ResourceTreeVO> list = baseMapper.dormLazyFreeTreePark(parentId, rooms);
        list.stream().forEach(vo -> {
            vo.setDisabled(false);
            vo.setLeaf(false);
            vo.setLevel("building");
        });
        return list;
    }

    private List<ResourceTreeVO> fillFreeCampus(Long parentId, String rooms) {
        List<ResourceTreeVO> list = baseMapper.dormLazyFreeTreeCampus(parentId, rooms);
        list.stream().forEach(vo -> {
            vo.setDisabled(false);
            vo.setLeaf(false);
            vo.setLevel("garden");
        });
        return list;
    }

    @Override
    public List<StudentbedChangeVO> getMyDormHistory(String studentNo) {
        return baseMapper.getMyDormHistory(studentNo);
    }

    /**
     * 获取学生当前宿舍
     *
     * @param studentNo
     * @return
     */
    @Override
    public StudentbedVO getStudentBed(String studentNo) {
        return baseMapper.getStudentBedList(studentNo);
    }


    /**
     * 入住申请流程处理
     *
     * @param applyMap
     * @return
     */
    @Override
    public R flowCheck(Map<String, String> applyMap) {
        // Only "add", "edit" and "approve" are handled. Any other type, including null, fails.
        String type = applyMap.get("type");
        if ("add".equals(type) || "edit".equals(type)) { //添加申请 | 重新申请
            return saveFlowStuCheckIn(applyMap, type);
        } else if ("approve".equals(type)) { //审批申请
            return approveFlowStuCheckIn(applyMap);
        }
        return R.fail("保存失败");
    }

    /**
     * 添加学生入住申请
     *
     * @param applyMap
     * @return
     */
    private R saveFlowStuCheckIn(Map<String, String> applyMap, String type) {
        // Saving fails early unless studentId is non-blank. A non-numeric value would still throw
        // in Long.valueOf below.
        if (StrUtil.isBlank(applyMap.get("studentId"))) return R.fail("未查询到学生信息");


        StudentbedCheckin checkIn = new StudentbedCheckin();
        if ("edit".equals(type)) { //重新申请
            // Reapplying edits the existing record found by tableId. For "add" a new entity is
            // created, and MyBatis-Plus saveOrUpdate inserts it because it has no id.
            checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("tableId")));
        }

        checkIn.setStudentId(Long.valueOf(applyMap.get("studentId")));
        if (StrUtil.isNotBlank(applyMap.get("bedId"))) {
            checkIn.setBedId(Long.valueOf(applyMap.get("bedId")));
        } else if ("101".equals(applyMap.get("flowCatetory"))) {
            return R.fail("未查询到学生床位信息");
        } else { //无床id
            checkIn.setBedId(0L);
        }
        checkIn.setCheckinType(applyMap.get("checkinType"));
        // realTime must be in yyyy-MM-dd form.
        checkIn.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));

        // The checkout time is kept only for category "101" and only when one is given.
        if ("101".equals(applyMap.get("flowCatetory")) && StringUtil.isNotBlank(applyMap.get("checkOutTime"))) {
            checkIn.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"), "yyyy-MM-dd"));
        }
        checkIn.setCheckinReason(applyMap.get("checkinReason"));

        if (studentbedCheckinService.saveOrUpdate(checkIn)) {
            return R.data(checkIn.getId());
        }

        return R.fail("申请失败");
    }

    /**
     * 入住申请审批
     *
     * @param applyMap
     * @return
     */
    private R approveFlowStuCheckIn(Map<String, String> applyMap) {
        StudentbedCheckin checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if (checkIn == null) return R.fail("未查询到入住申请");

        // 审批状态不为0或99时 检查床位是否已入住
        if (!"0".equals(applyMap.get("approvalStatus")) && !"99".equals(applyMap.get("approvalStatus"))) {
            if (Long.valueOf(0) == checkIn.getBedId()) { // 未选择床位
                if (StrUtil.isNotBlank(applyMap.get("newBedId"))) { // 分配的新床位
                    Long bedId = Long.valueOf(applyMap.get("newBedId"));
                    if (checkStudentBedState(bedId)) {
                        return R.fail("分配床位已入住，不可重复入住");
                    }
                } else {
                    return R.fail("未指定床位");
                }
            } else {
                if (checkStudentBedState(checkIn.getBedId())) { // 申请的床位
                    return R.fail("申请床位已入住，不可重复入住");
                }
            }
        }

        if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            checkIn.setApprovalStatus(applyMap.get("approvalStatus"));
        }

        // A client may send the text "null" for an empty bed, so it is treated like a blank value.
        if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) { // 分配的新床位
            checkIn.setBedId(Long.valueOf(applyMap.get("newBedId")));
        }

        // 申请结束时将学生入住至申请床位
        if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
            // The check-in date is set to the application's creation date, replacing the requested
            // realTime.
            checkIn.setRealTime(checkIn.getCreateTime()); //入住时间为申请时间
            // Check-in runs before the record is updated, so a failed check-in returns without
            // saving the new status or bed.
            Boolean r = flowCheckIn(checkIn);
            if (!r) return R.fail("入住申请错误");
        }
        if (studentbedCheckinService.updateById(checkIn)) {
            // Runs only after a successful update of the record.
            studentbedCheckinService.clearUpdate(checkIn.getId());
            return R.data(checkIn.getId());
        }

        return R.fail("审批失败");
    }

    /**
     * 按性别获取空闲宿舍资源树
     *
     * @param sex
     * @return
     */
    @Override
    public List<FlowTreeVO> getFreeRoomTreeBySex(String sex) {
        List<FlowTreeVO> list = baseMapper.getFreeRoomsTreeBySex(sex);
        return list;
    }

    /**
     * 获取空床位
     *
     * @return
     */
    @Override
    public List<FlowTreeVO> getFreeBedsTree() {
        List<FlowTreeVO> list = baseMapper.getFreeBedsTree();
        return list;
    }

    /**
     * 获取所有床位
     *
     * @return
     */
    @Override
    public List<FlowTreeVO> getAllBedsTree() {
        List<FlowTreeVO> list = baseMapper.getAllBedsTree();
        return list;
    }

    @Override
    public IPage<RoomBedReportVO> roomBedReport(IPage<RoomBedReportVO> page, RoomBedReportDTO roomBedReportDTO) {
        // 查询条件为学生信息时，查询符合条件的roomId，再添加至roomBedReportDTO对象中
        if (roomBedReportDTO != null && StringUtil.isNotBlank(roomBedReportDTO.getQueryKey())) {

            // The query key is matched as a LIKE substring. If no student matches, roomIds stays
            // unset, so the report is not narrowed by student.
            List<StudentbedVO> studentbedVOList = baseMapper.queryStudentbedVO("%" + roomBedReportDTO.getQueryKey() + "%", null);
            if(!studentbedVOList.isEmpty()){
                List<Long> roomIdList = studentbedVOList.stream().map(StudentbedVO::getRoomId).collect(Collectors.toList());
                roomBedReportDTO.setRoomIds(roomIdList);
            }
        }

        List<RoomBedReportVO> roomBedReportVOIPage = baseMapper.roomBedReport(page, roomBedReportDTO);
        roomBedReportVOIPage.forEach(vo -> {
            // 设施id1为空调
            if (StringUtil.isNotBlank(vo.getRoomFacility()) && vo.getRoomFacility().contains("1")) {
                vo.setHasAirConditioner("是");
            } else {
                vo.setHasAirConditioner("否");
            }

            if ("1".equals(vo.getEmptyRoom())) {
                vo.setEmptyRoom("是");
            } else {
                vo.setEmptyRoom("否");
            }

            // 查询宿舍床位分配信息
            List<StudentbedVO> studentbedVOList = baseMapper.queryStudentbedVO(null, vo.getRoomId());
            // 宿舍床位详情Map<bedName,studentNo-studentName-deptName)
            HashMap<String, String> bedInfos = new HashMap<>();

            for (StudentbedVO studentbedVO : studentbedVOList) {
                // If two rows share a bed name, the later one overwrites the earlier. Each value
                // has the form "studentNo-studentName-deptName".
                bedInfos.put(studentbedVO.getBedName(), studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());

                // Only beds named "1号床" to "6号床" fill the fixed columns. Other bed names appear
                // only in bedInfos.
                if ("1号床".equals(studentbedVO.getBedName())) {
                    vo.setOneBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("2号床".equals(studentbedVO.getBedName())) {
                    vo.setTwoBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("3号床".equals(studentbedVO.getBedName())) {
                    vo.setThreeBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("4号床".equals(studentbedVO.getBedName())) {
                    vo.setFourBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("5号床".equals(studentbedVO.getBedName())) {
                    vo.setFiveBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("6号床".equals(studentbedVO.getBedName())) {
                    vo.setSixBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                }
            }

            vo.setBedInfos(bedInfos);

        });

        // The page total comes from the mapper's paged query; only the records are replaced here.
        return page.setRecords(roomBedReportVOIPage);
    }

    /**
     * 入住申请状态
     * 1-有可用床位，2-无可用床位，3-已入住
     *
     * @param studentId
     * @return
     */
    @Override
    public R checkInApplication(String studentId) {
        // A missing student throws instead of returning R.fail, unlike the flow methods above.
        Student student = baseMapper.queryStudent(Long.valueOf(studentId));
        if (student == null) throw new ServiceException("未查询到学生信息");
        // 已入住
        StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(studentId); // 查询已入住信息
        // An existing stay returns 3 before any bed search.
        if (vo != null) {
            return R.data(3);
        }

        CheckInDTO checkInDTO = new CheckInDTO();
        checkInDTO.setSex(student.getSex());
        checkInDTO.setGrade(student.getGrade());
        checkInDTO.setDeptId(student.getDeptId());

        // "102" is the flow constant passed to assignBedIds for the fallback lookup.
        List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId, checkInDTO, "102");

        if (lxfjVOList.isEmpty()) { // 无可用资源
            return R.data(2);
        }

        return R.data(1);
    }

    /**
     * 入住申请展示床位信息，最多返回3条
     * @param studentId
     * @return
     * 1、校内有可用床位 返回校内可用床位
     * 2、校内无可用床位且有满足条件的意向床位，返回意向床位
     * 3、以上两者都不满足返回空列表
     */
    @Override
    public R checkInApplicationList(String studentId) {
        Student student = baseMapper.queryStudent(Long.valueOf(studentId));
        if (student == null) throw new ServiceException("未查询到学生信息");

        CheckInDTO checkInDTO = new CheckInDTO();
        checkInDTO.setSex(student.getSex());
        checkInDTO.setGrade(student.getGrade());
        checkInDTO.setDeptId(student.getDeptId());

        List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId, checkInDTO, "102");

        // At most the first 3 beds are returned, in mapper order.
        if (lxfjVOList.size() > 3){
            return R.data(lxfjVOList.subList(0,3));
        }

        return R.data(lxfjVOList);
    }

    /**
     * 根据入住条件得到床位列表
     * 优先匹配满足条件的可用资源，没有匹配则在流程分配的床位中查找
     *
     * @param studentId
     * @param checkInDTO
     * @param flowConstant
     * @return
     */
    private List<LxfjVO> getCheckInApplicationBeds(String studentId, CheckInDTO checkInDTO, String flowConstant) {
        // 根据用户入住条件找到可用房间，返回床位信息
        List<LxfjVO> resourceRoomList = baseMapper.getAvailableRoomList(studentId, checkInDTO);

        // 如果没有找到可分配床位，就去已分配的床位中进行匹配
        if (resourceRoomList.isEmpty()) {
            // Beds already assigned through the flow are used only when no available room matches
            // the student's sex, grade and department.
            List<String> bedIds = assignBedIds(studentId, flowConstant);
            // 无已分配的床位
            if (bedIds.isEmpty()) {
                // Both empty cases return the same empty list from the first query, never null.
                return resourceRoomList;
            }

            CheckInDTO checkInIntentionDTO = new CheckInDTO();
            checkInIntentionDTO.setBedIds(bedIds);

            List<LxfjVO> resourceIntentionRoomList = baseMapper.getIntentionBedIdsList(null, checkInIntentionDTO);
            // 已分配的床位无匹配，返回空列表
            if (resourceIntentionRoomList.isEmpty()) {
                return resourceRoomList;
            }

            // 返回已分配的床位
            return resourceIntentionRoomList;
        }

        // 可分配资源满足条件
        return resourceRoomList;
    }
}
