/*
 * Turns flat department rows into a department tree, serves one level at a time of a tree of
 * campuses, gardens, buildings, units, floors, rooms and beds drawn from the dorm mapper, and
 * saves or approves student check-in applications. getDeptTreeByDataResult builds root nodes
 * first, then attaches every other row through appendDeptToDeptTree, which finds parents with
 * getNodeById and recurses to attach a missing parent first. dormLazyFreeTree picks a room filter
 * once and hands it to one fill method per level; each node's level is the value to send back when
 * that node is expanded. flowCheck routes application maps to the save or approve path, and both
 * persist through studentbedCheckinService.
 */
package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.custom.service.SxdlItoryService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.feign.NewstudentFeign;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.mapper.AdjustDetailMapper;
import com.drarara.dormStay.mapper.DaHuaMapper;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.stereotype.Service;

/**
 * 学生床位关系 服务实现类
 *
 */
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	/**
	 * Every collaborator field is assigned once by the constructor at the end of the class; this
	 * one loads and stores the check-in applications used by the flow methods.
	 */
	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IDictBizClient iDictBizClient;
	private IClassTeacherClient classTeacherClient;

	private ITeacherClient teacherClient;

	private IitoryAndOutIdClient itoryAndOutIdClient;

	private IStudentOutSchoolService studentOutSchoolService;

	private ITemporarySleepoverService temporarySleepoverService;

	private IChooseHistoryService chooseHistoryService;

	private IGradeddistresService gradeddistresService;

	private IAutoPresortService autoPresortService;

	private IUserBuildingService userBuildingService;

	private NewstudentFeign newstudentFeign;

	private SyncRoomCostCustomClient checkPayCustomClient;

	/**
	 * Supplies the room filter string that dormLazyFreeTree passes to every tree query unless the
	 * teacher-change parameter is switched on.
	 */
	private IDormRoleService dormRoleService;

	private DaHuaMapper daHuaMapper;

	private SxdlItoryService sxdlItoryService;

	private IDormAccommodationService dormAccommodationService;

	private AdjustDetailMapper adjustDetailMapper;

	/**
	 * Rows are maps keyed DEPT_ID, DEPT_PARENT_ID, DEPT_NAME and optionally MAJOR_ID, and one
	 * department may appear on several rows. A null or empty list returns an empty list; rows
	 * whose parent chain never reaches a root are still returned, as extra top-level nodes.
	 */
	@Override
	public List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String,Object>> deptList) {
		//结果List
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();

		if(deptList != null && deptList.size() > 0){
			//过滤出根部门（顶级部门）
			deptTreeVOList = deptList.stream()
					.filter(dept-> Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0L)).map(dept -> {
						DeptTreeVO deptTreeVO = new DeptTreeVO();
						deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
						deptTreeVO.setLabel(deptTreeVO.getTitle());
						deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
						deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
						deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
						deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
						deptTreeVO.setLevel("LEVEL_DEPT");
						// Roots start as "1" and are switched to "0" by appendDeptToDeptTree as
						// soon as a child is attached under them.
						deptTreeVO.setIsTriggerLoad("1");

						// Checked against the full row list, so a root with no child departments
						// but with a major row still reports children.
						deptTreeVO.setHasChildren(checkDeptHasChild(deptList,dept.get("DEPT_ID").toString()));
						return deptTreeVO;
					}).distinct().collect(Collectors.toList());

			//查询所有部门下的子集部门List
			List<Map<String,Object>> subList = deptList.stream()
					.filter(obj-> !Long.valueOf(obj.get("DEPT_PARENT_ID").toString()).equals(0L))
					.collect(Collectors.toList());

			//存储结构为以id为key部门为value的Map
			Map<Long, Map<String,Object>> deptMap = new HashMap<>();
			// Keyed by DEPT_ID, so repeated rows for one department keep only the last map; each
			// entry is removed once its department is attached.
			subList.forEach(dept-> deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()),dept));

			//遍历subList，把子集部门挂载到根节点上， 每次挂载后都会从map中删除
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			// Rows are processed in list order, so a child seen before its parent relies on the
			// recursion in appendDeptToDeptTree to attach the parent first.
			subList.forEach(dept -> appendDeptToDeptTree( dept, finalDeptTreeVOList, deptMap,deptList));

			//把剩余的不能挂载在树上的部门也加进来
			if(deptMap.size() > 0){
				// The keys are read only, never removed here, so iterating the live key set is
				// fine.
				Set<Long> remnantDeptSet = deptMap.keySet();
				remnantDeptSet.forEach(deptId->{
					Map<String,Object> dept = deptMap.get(deptId);
					DeptTreeVO deptTreeVO = new DeptTreeVO();
					deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
					deptTreeVO.setLabel(deptTreeVO.getTitle());
					deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
					deptTreeVO.setLevel("LEVEL_DEPT");
					deptTreeVO.setIsTriggerLoad("1");

					deptTreeVO.setHasChildren(checkDeptHasChild(deptList,dept.get("DEPT_ID").toString()));


					finalDeptTreeVOList.add(deptTreeVO);
				});
			}
		}
		return deptTreeVOList;
	}


	//判断部门下是否有子部门或专业
	public boolean checkDeptHasChild(List<Map<String,Object>> depts, String deptId){
		long deptChildCount = depts.stream()
							.filter(d -> (deptId.equals(d.get("DEPT_PARENT_ID").toString())))
							.count();
		long majorChildCount = depts.stream()
						.filter(d -> (deptId.equals(d.get("DEPT_ID").toString())
								&& Func.notNull(d.get("MAJOR_ID"))
									&& StringUtil.isNotBlank(d.get("MAJOR_ID").toString())))
						.count();
		return deptChildCount > 0 || majorChildCount > 0;
	}

	//部门树挂载逻辑，递归循环找到自己的父
	private void appendDeptToDeptTree(Map<String,Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String,Object>> deptMap, List<Map<String,Object>> deptList) {

		// Null rows and rows whose id equals their parent id are skipped, so they are never
		// attached and end up among the leftovers.
		if(dept!=null && !Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))){
			DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()),null, deptTree);

			if(parentNode!=null){

				// The parent now has loaded children, so it is marked as not needing lazy loading;
				// child nodes created here never set this flag.
				parentNode.setIsTriggerLoad("0");
				List<Long> childIds = (List<Long>)parentNode.getChildren().stream()
						.map(child -> child.getId())
						.collect(Collectors.toList());
				// Guards against adding the same department twice, which happens when it was
				// attached earlier through recursion or appears on several rows.
				if(!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))){
					DeptTreeVO deptNode = new DeptTreeVO();

					deptNode.setTitle(dept.get("DEPT_NAME").toString());
					deptNode.setLabel(deptNode.getTitle());
					deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
					deptNode.setLevel("LEVEL_DEPT");
					deptNode.setHasChildren(checkDeptHasChild(deptList,dept.get("DEPT_ID").toString()));

					parentNode.getChildren().add(deptNode);
					// Only a department that was actually attached leaves deptMap, which is what
					// keeps it out of the leftover pass.
					deptMap.remove(deptNode.getId());
				}

			}else if(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))!=null){
				appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap,deptList);
				DeptTreeVO parentExist = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()),null, deptTree);
				if(parentExist!=null){
					appendDeptToDeptTree(dept, deptTree, deptMap,deptList);
				}
			}
		}
	}

	//按id递归查找树节点，zyId不为空时按年级节点及其父节点匹配
	public DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
		DeptTreeVO result = null;
		List<Long> idList = tree.stream()
				.map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		for(DeptTreeVO treeNode : tree){
			if(zyId==null && id.equals(treeNode.getId())){
				result = treeNode;
				break;
			}
			if ("LEVEL_GRADE".equals(treeNode.getLevel()) && zyId != null && id.equals(treeNode.getId()) && zyId.equals(treeNode.getParentId())) {
				result = treeNode;
				break;
			}
			// Descends into children only when no node at this level carries id, so a node that
			// has the id but fails the zyId test stops the search on this branch.
			if(!idList.contains(id) && treeNode.getChildren()!=null && treeNode.getChildren().size()>0){
				List<DeptTreeVO> children = treeNode.getChildren().stream()
						.map(iNode -> (DeptTreeVO) iNode)
						.collect(Collectors.toList());
				DeptTreeVO temp = getNodeById(id,zyId, children);
				if(temp!=null){
					result = temp;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public List<ResourceTreeVO> dormLazyFreeTree(String level, Long parentId, String sex,String lastLeaf) {

		// When this system parameter equals "1", rooms stays empty, giving every query the same
		// empty filter; any other value, or no value, uses the rooms from dormRoleService.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		String rooms = "";
		//			老师调床可以根据权限范围
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")){
			rooms = "";
		} else {
			rooms = dormRoleService.getRightRoleRooms();
		}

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

	/**
	 * Beds are leaves and are never expanded; each node's value is the bed id and its title the
	 * bed name.
	 */
	private List<ResourceTreeVO> fillFreeBed(Long parentId, String rooms) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyFreeTreeBed(parentId, rooms);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getBedName());
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);
			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * Rooms normally expand to beds; when lastLeaf is "room" they are marked as leaves so the tree
	 * stops at room level.
	 */
	private List<ResourceTreeVO> fillFreeRoom(Long parentId, String rooms, String lastLeaf) {
		//根据当前的节点展开他下面的房间、有空床位的
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyFreeTreeRoom(parentId, rooms);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getRoomName());
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			if ("room".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * Floors expand to rooms, so each floor node carries level "room" and the floor id as its
	 * value.
	 */
	private List<ResourceTreeVO> fillFreeFloor(Long parentId, String rooms) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyFreeTreeFloor(parentId, rooms);

		floorList.stream().forEach(vo->{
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

	/**
	 * Unit nodes expand to floors, with the unit id as the value sent back as parentId.
	 */
	private List<ResourceTreeVO> fillFreeUnit(Long parentId, String rooms) {
		//下级的单元
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyFreeTreeUnit(parentId, rooms);

		list.stream().forEach(vo->{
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
	 * Runs one extra count query per building: a building with at least one unit from
	 * queryFreeUnitByBuildingId expands to units, otherwise straight to floors.
	 */
	private List<ResourceTreeVO> fillFreeBuilding(Long parentId, String rooms) {
		//楼栋下有单元则展开到单元，否则展开到楼层
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyFreeTreeBuilding(parentId, rooms);

		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			int count = baseMapper.queryFreeUnitByBuildingId(vo.getBuildingId());
			if(count>0){
				//支持到单元
				tree.setLevel("unit");
			}else {
				//支持到楼层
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

	/**
	 * The mapper already returns tree nodes, so they are edited in place and the same list is
	 * returned, with buildings as the next level.
	 */
	private List<ResourceTreeVO> fillFreePark(Long parentId, String rooms) {
		//园区的下一级为楼栋
		List<ResourceTreeVO> list = baseMapper.dormLazyFreeTreePark(parentId, rooms);
		list.stream().forEach(vo->{
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("building");
		});
		return list;
	}

	/**
	 * Same in-place pattern as fillFreePark, with gardens as the next level below a campus.
	 */
	private List<ResourceTreeVO> fillFreeCampus(Long parentId, String rooms) {
		//校区的下一级为园区
		List<ResourceTreeVO> list = baseMapper.dormLazyFreeTreeCampus(parentId, rooms);
		list.stream().forEach(vo->{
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

	@Override
	public StudentbedVO getStudentBed(String studentNo) {
		return baseMapper.getStudentBed(studentNo);
	}

    @Override
    public R flowCheck(Map<String, String> applyMap) {
        String type = applyMap.get("type");
        if ("add".equals(type) || "edit".equals(type)) {
            // saveFlow
            return saveFlowStuCheckIn(applyMap, type);
        } else if ("approve".equals(type)) {
            // 审核流程
            return approveFlowStuCheckIn(applyMap);
        }
        return R.fail("保存失败");
    }

    /**
     * Requires a non-blank studentId. For "edit", tableId must hold a parseable id of an existing
     * application, whose fields are then overwritten; "add" starts from a new record.
     */
    private R saveFlowStuCheckIn(Map<String, String> applyMap, String type) {
        if (StrUtil.isBlank(applyMap.get("studentId"))) {
            return R.fail("未查询到学生信息");
        }


        StudentbedCheckin checkIn = new StudentbedCheckin();
        if ("edit".equals(type)) {
            checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("tableId")));
        }
        checkIn.setStudentId(Long.valueOf(applyMap.get("studentId")));

        // getBedId
        if (StrUtil.isNotBlank(applyMap.get("bedId"))) {
            checkIn.setBedId(Long.valueOf(applyMap.get("bedId")));
        } else {
            // 未指定床位时床位置为0
            checkIn.setBedId(0L);
        }
        checkIn.setCheckinType(applyMap.get("checkinType"));
        // realTime must be in yyyy-MM-dd form, e.g. "2023-09-01" for the first of September of
        // that year.
        checkIn.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));
        checkIn.setCheckinReason(applyMap.get("checkinReason"));

        // addFlow
        if (studentbedCheckinService.saveOrUpdate(checkIn)) {
            return R.data(checkIn.getId());
        }
        return R.fail("申请失败");
    }

    /**
     * applyTableId must hold a parseable application id. The bed check runs before anything is
     * changed, so a rejection leaves the stored application untouched.
     */
    private R approveFlowStuCheckIn(Map<String, String> applyMap) {
        StudentbedCheckin checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if (checkIn == null) {
            return R.fail("未查询到入住申请");
        }
        // The occupancy check uses the newBedId from this approval when one is given, else the
        // bed stored on the application.
        Long bedId = StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId")) ? Long.valueOf(applyMap.get("newBedId")) : checkIn.getBedId();
        if (checkStudentBedState(bedId)) {
            return R.fail("申请床位已入住，不可重复入住");
        }

        // A blank approvalStatus keeps the stored status, so a step can change only the bed.
        if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            checkIn.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        // The literal string "null" is treated as no new bed, matching the occupancy-check choice
        // above.
        if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) {
            checkIn.setBedId(Long.valueOf(applyMap.get("newBedId")));
        }

        // 审批通过且为最终审批节点时办理入住
        if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
            Boolean r = flowCheckIn(null, checkIn.getBedId(), checkIn.getStudentId());
            // A failed check-in returns before updateById, so the approval status and bed are not
            // saved.
            if (!r) {
                return R.fail("入住申请错误");
            }
        }

        if (studentbedCheckinService.updateById(checkIn)) {
            // Runs only after the update succeeds, and before the id is returned.
            studentbedCheckinService.clearUpdate(checkIn.getId());
            return R.data(checkIn.getId());
        }
        return R.fail("审批失败");
    }

	/**
	 * The single constructor lets Spring inject every collaborator; the fields are never
	 * reassigned afterwards.
	 */
	public StudentbedServiceImpl(final IStudentbedCheckinService studentbedCheckinService,
			final IStudentbedCheckoutService studentbedCheckoutService,
			final IStudentbedAdjustmentService studentbedAdjustmentService, final IStudentClient studentClient,
			final IRoomsClient roomsClient, final IBedClient bedClient, final IDictBizClient iDictBizClient,
			final IClassTeacherClient classTeacherClient, final ITeacherClient teacherClient,
			final IitoryAndOutIdClient itoryAndOutIdClient, final IStudentOutSchoolService studentOutSchoolService,
			final ITemporarySleepoverService temporarySleepoverService,
			final IChooseHistoryService chooseHistoryService, final IGradeddistresService gradeddistresService,
			final IAutoPresortService autoPresortService, final IUserBuildingService userBuildingService,
			final NewstudentFeign newstudentFeign, final SyncRoomCostCustomClient checkPayCustomClient,
			final IDormRoleService dormRoleService, final DaHuaMapper daHuaMapper,
			final SxdlItoryService sxdlItoryService, final IDormAccommodationService dormAccommodationService,
			final AdjustDetailMapper adjustDetailMapper) {
		this.studentbedCheckinService = studentbedCheckinService;
		this.studentbedCheckoutService = studentbedCheckoutService;
		this.studentbedAdjustmentService = studentbedAdjustmentService;
		this.studentClient = studentClient;
		this.roomsClient = roomsClient;
		this.bedClient = bedClient;
		this.iDictBizClient = iDictBizClient;
		this.classTeacherClient = classTeacherClient;
		this.teacherClient = teacherClient;
		this.itoryAndOutIdClient = itoryAndOutIdClient;
		this.studentOutSchoolService = studentOutSchoolService;
		this.temporarySleepoverService = temporarySleepoverService;
		this.chooseHistoryService = chooseHistoryService;
		this.gradeddistresService = gradeddistresService;
		this.autoPresortService = autoPresortService;
		this.userBuildingService = userBuildingService;
		this.newstudentFeign = newstudentFeign;
		this.checkPayCustomClient = checkPayCustomClient;
		this.dormRoleService = dormRoleService;
		this.daHuaMapper = daHuaMapper;
		this.sxdlItoryService = sxdlItoryService;
		this.dormAccommodationService = dormAccommodationService;
		this.adjustDetailMapper = adjustDetailMapper;
	}

}
