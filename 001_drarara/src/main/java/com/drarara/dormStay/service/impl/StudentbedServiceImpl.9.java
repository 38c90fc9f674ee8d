/*
 * Serves dormitory bed data through two lazy-loading resource trees (campus, garden, building,
 * unit, floor, room, bed), bed swap and adjustment flows, recall of checkouts, and report and
 * export queries that delegate to the mapper. Each tree call returns the children of one node, and
 * each non-leaf child's level names the level to request next, with its value used as the next
 * parentId. dormLazyAllTree labels nodes with occupancy and never looks up a role room scope.
 * dormLazyBedTree scopes queries by the caller's role rooms and uses lastLeaf to stop expansion.
 * The swap and adjust flows check out before they check in, and mark the transaction rollback-only
 * when a check-in fails.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 业务实现类
 */

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	/**
	 * Collaborators: the checkout service backs recall, the adjustment service records swaps, the
	 * bed client reads and changes bed state, and the role service supplies the room scope and
	 * report SQL filter.
	 */
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IBedClient bedClient;
	private IDormRoleService dormRoleService;

	@Override
	public List<ResourceTreeVO> dormLazyAllTree(String level, Long parentId, String sex, String lastLeaf) {

		// Unlike dormLazyBedTree, no role room scope is fetched here; this same fixed value goes
		// to every mapper query in this tree.
		String rooms = "";

		// Switching on a null level throws NullPointerException. An unrecognised level falls
		// through and returns null rather than an empty list.
		switch (level) {
			case "campus":
				return fillCampus(parentId, rooms, sex);
			case "garden":
				return fillPark(parentId, rooms, sex);
			case "building":
				return fillBuilding(parentId, rooms, sex);
			case "unit":
				return fillUnit(parentId, rooms, sex);
			case "floor":
				return fillFloor(parentId,rooms,sex);
			case "room":
				return fillRoom(parentId,rooms,sex,lastLeaf);
			case "bed":
				return fillBed(parentId,rooms,sex);
			default:
				break;

		}
		return null;

	}

	/**
	 * Occupied beds are disabled and titled with the student, e.g. bed "A1", student "S", number
	 * "001" gives "A1(S-001)", or "A1(S)" when the number is blank. Empty beds are selectable only
	 * in state "0". States "2", "21" and "22" get the 预分中 label, and any other state gets 不可用, all
	 * disabled.
	 */
	private List<ResourceTreeVO> fillBed(Long parentId, String rooms, String sex) {

		List<ResourceTreeVO> treeList = new ArrayList<>();

		List<BedDetailVO> list = baseMapper.dormLazyTreeBed(parentId, rooms, sex);

		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();

			if(StringUtil.isNotBlank(vo.getStudentName())){

				String stu = vo.getStudentName();
				if(StringUtil.isNotBlank(vo.getStudentNo())){
					stu+="-"+vo.getStudentNo();
				}
				tree.setTitle(vo.getBedName() + "(" + stu + ")");
				tree.setDisabled(true);
			}else{
				if ("0".equals(vo.getBedState())) {
					tree.setDisabled(false);
					tree.setTitle(vo.getBedName() + "(" + "空床位" + ")");
				} else if ("2".equals(vo.getBedState()) || "21".equals(vo.getBedState()) || "22".equals(vo.getBedState())) {
					tree.setDisabled(true);
					tree.setTitle(vo.getBedName() + "(" + "预分中" + ")");
				} else {
					tree.setDisabled(true);
					tree.setTitle(vo.getBedName() + "(" + "不可用" + ")");
				}
			}
			// Bed nodes are marked leaves, so this level value is not used to request further
			// children.
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);
			treeList.add(tree);

		});

		return treeList;
	}

	private List<ResourceTreeVO> fillRoom(Long parentId, String rooms, String sex, String lastLeaf) {

		List<ResourceTreeVO> treeList = new ArrayList<>();

		List<ResourceRoomVO> list = baseMapper.dormLazyTreeRoom(parentId, rooms, sex);

		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			// The title shows free beds over total beds, e.g. room "101" with 2 of 4 free gives
			// "101(2/4)".
			tree.setTitle(vo.getRoomName() + "(" + vo.getFreeBedsNum() + "/" + vo.getBedsNum() + ")");
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);

			// Rooms become leaves only when the caller asks to stop at rooms; otherwise they
			// expand to the bed level.
			if ("room".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});

		return treeList;
	}

	private List<ResourceTreeVO> fillFloor(Long parentId, String rooms,String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();

		List<ResourceFloorVO> floorList = baseMapper.dormLazyTreeFloor(parentId,rooms,sex);

		floorList.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			// Floors show empty beds over total beds and are never leaves in this tree.
			tree.setTitle(vo.getFloorName() + "(" + vo.getEmptyBedsNum() + "/" + vo.getBedsNum() + ")");
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillUnit(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeUnit(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();

			// The room counts pick exactly one label for non-negative values: both zero gives (空),
			// both positive gives (混), only men gives (男), and only women gives (女).
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();

			if (woman == 0 && man == 0) {
				tree.setTitle(vo.getUnitName() + "(空)");
			}

			if (woman > 0 && man > 0) {
				tree.setTitle(vo.getUnitName() + "(混)");
			}

			if (woman == 0 && man > 0) {
				tree.setTitle(vo.getUnitName() + "(男)");
			}

			if (woman > 0 && man == 0) {
				tree.setTitle(vo.getUnitName() + "(女)");
			}

			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillBuilding(Long parentId, String rooms,String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeBuilding(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();

			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();

			// Same rule as for units, except that a building with no rooms of either sex gets its
			// bare name instead of (空).
			if (woman == 0 && man == 0) {
				tree.setTitle(vo.getBuildingName());
			}

			if (woman > 0 && man > 0) {
				tree.setTitle(vo.getBuildingName() + "(混)");
			}

			if (woman == 0 && man > 0) {
				tree.setTitle(vo.getBuildingName() + "(男)");
			}

			if (woman > 0 && man == 0) {
				tree.setTitle(vo.getBuildingName() + "(女)");
			}
			// One extra query per building: buildings that have units expand to the unit level,
			// and the rest skip straight to floors.
			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0){

				tree.setLevel("unit");
			}else{
				tree.setLevel("floor");
			}
			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillPark(Long parentId, String rooms, String sex) {
		// The mapper already returns tree nodes here, so only the flags and the next level are
		// set.
		List<ResourceTreeVO> list = baseMapper.dormLazyTreePark(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("building");
		});
		return list;
	}

	private List<ResourceTreeVO> fillCampus(Long parentId, String rooms, String sex) {
		// As with gardens, the mapper builds the nodes; each campus expands to gardens.
		List<ResourceTreeVO> list = baseMapper.dormLazyTreeCampus(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("garden");
		});
		return list;
	}


	/**
	 * Each student is expected to hold one Studentbed row; if none is found, the null row fails at
	 * the checkout call. Both bed ids are read before either checkout, so they stay available for
	 * the cross check-in.
	 */
	@Override
	@Transactional
	public R apiFlowSwapBed(Long studentId1, Long studentId2, StudentbedAdjustment adj) {

		//获取双方学生数据
		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId2));
		//双方退床
		adjustCheckOut(studentbed1.getStudentId());
		adjustCheckOut(studentbed2.getStudentId());
		//双方上床
		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(),null);
		if (!res.isSuccess()) {
			// Rollback-only undoes both checkouts and any earlier check-in, while the failing
			// result is still returned to the caller.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(),null);
		if (!res.isSuccess()) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		//修改调寝表
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		adjust.setFlowId(adj.getFlowId());
		adjust.setFid(adj.getFid());
		adjust.setTaskId(adj.getTaskId());
		adjust.setStudentId(studentId2);
		adjust.setFfid(adj.getFfid());
		adjust.setAdjustmentType(adj.getAdjustmentType());
		adjust.setOldBedId(adj.getNewBedId());
		adjust.setAdjustmentFile(adj.getAdjustmentFile());
		adjust.setNewBedId(adj.getOldBedId());
		adjust.setAdjustmentReason(adj.getAdjustmentReason());
		adjust.setApprovalStatus("1");
		adjust.setCreateUser(adjust.getCreateUser());
		adjust.setCreateTime(adjust.getCreateTime());
		studentbedAdjustmentService.save(adjust);
		return R.success("床位对调成功");
	}

	@Override
	@Transactional
	public R apiFlowAdjust(Long studentId, Long bedId, BladeUser user,String realTime) {

		// The check-in is attempted only after checkout reports success. A failed check-in returns
		// its own message. As in the swap, it marks the transaction rollback-only.
		Boolean checkout = adjustCheckOut(studentId);
		if (checkout) {
			R r = adjustCheckIn(studentId, bedId, "0", user,realTime);
			if(!r.isSuccess()){
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return R.fail(r.getMsg());
			}
			return R.success("调寝成功");
		} else {
			// This branch returns a failure without marking the transaction rollback-only.
			return R.fail("调寝失败，退寝失败！");
		}
	}

	/**
	 * The role room scope from dormRoleService restricts every level's query. lastLeaf names the
	 * level whose nodes become leaves, e.g. "floor" makes floor nodes leaves so rooms are never
	 * requested.
	 */
	@Override
	public List<ResourceTreeVO> dormLazyBedTree(String level, Long parentId, String sex, String lastLeaf) {
		//根据权属取到角色范围
		String rooms = dormRoleService.getRoleRooms();

		switch (level) {
			case "campus":
				return fillTreeCampus(parentId, rooms, sex,lastLeaf);
			case "garden":
				return fillTreePark(parentId, rooms, sex,lastLeaf);
			case "building":
				return fillTreeBuilding(parentId, rooms, sex,lastLeaf);
			case "unit":
				return fillTreeUnit(parentId, rooms, sex,lastLeaf);
			case "floor":
				return fillTreeFloor(parentId,rooms,sex,lastLeaf);
			case "room":
				return fillTreeRoom(parentId,rooms,sex,lastLeaf);
			case "bed":
				return fillTreeBed(parentId,rooms,sex);
			default:
				break;

		}
		return null;
	}

	/**
	 * Unlike fillBed, bed titles carry no occupancy and every bed is enabled.
	 */
	private List<ResourceTreeVO> fillTreeBed(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();

		List<BedDetailVO> list = baseMapper.dormLazyBedTreeBed(parentId, rooms, sex);

		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setDisabled(false);
			tree.setTitle(vo.getBedName());
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);
			treeList.add(tree);

		});

		return treeList;
	}

	/**
	 * Titles are bare room names with no free-bed counts; "room" as lastLeaf ends the tree here.
	 */
	private List<ResourceTreeVO> fillTreeRoom(Long parentId, String rooms, String sex, String lastLeaf) {

		List<ResourceTreeVO> treeList = new ArrayList<>();

		List<ResourceRoomVO> list = baseMapper.dormLazyBedTreeRoom(parentId, rooms, sex);

		list.stream().forEach(vo -> {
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

	private List<ResourceTreeVO> fillTreeFloor(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();

		List<ResourceFloorVO> floorList = baseMapper.dormLazyBedTreeFloor(parentId,rooms,sex);

		floorList.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getFloorName());
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			if ("floor".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillTreeUnit(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeUnit(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getUnitName());
			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			if ("unit".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});


		return treeList;
	}

	private List<ResourceTreeVO> fillTreeBuilding(Long parentId,String rooms,String sex, String lastLeaf) {

		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeBuilding(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getBuildingName());

			// Same unit check as fillBuilding: it picks the unit or floor level per building, and
			// lastLeaf can still make the building a leaf.
			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0){
				tree.setLevel("unit");
			}else{
				tree.setLevel("floor");
			}
			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			if ("building".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;

	}

	/**
	 * The mapper supplies the garden nodes; they become leaves only when lastLeaf is "garden".
	 */
	private List<ResourceTreeVO> fillTreePark(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreePark(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			if ("garden".equals(lastLeaf)) {
				vo.setLeaf(true);
			} else {
				vo.setLeaf(false);
			}
			vo.setLevel("building");
		});
		return list;
	}

	/**
	 * The mapper supplies the campus nodes; they become leaves only when lastLeaf is "campus".
	 */
	private List<ResourceTreeVO> fillTreeCampus(Long parentId,String rooms, String sex,String lastLeaf) {
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreeCampus(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			if ("campus".equals(lastLeaf)) {
				vo.setLeaf(true);
			} else {
				vo.setLeaf(false);
			}
			vo.setLevel("garden");
		});
		return list;
	}

	/**
	 * 获取系/院宿舍详情报表
	 *
	 * @param vo
	 * @return
	 */
	@Override
	public List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO vo) {
		// The role SQL fragment is handed to the mapper query so that the report is limited by the
		// caller's role.
		String sql = dormRoleService.getRoleSqlNoRes();
		return baseMapper.getDeptFullDormReprot(vo,sql);
	}

	/**
	 * 获取混合系/院宿舍详情报表
	 *
	 * @param vo
	 * @return
	 */
	@Override
	public List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO vo) {
		// Unlike the full department report, no role filter is applied here.
		return baseMapper.getMixDeptDormReprot(vo);
	}

	/**
	 * 获取所有学生学号与主键id
	 *
	 * @return
	 */
	@Override
	public Map<String, Long> getAllStudentNoAndId() {
		// A null list yields an empty map. Blank student numbers are skipped, and when a number
		// repeats, the later id overwrites the earlier one.
		Map<String, Long> noIdMap = new HashMap<String, Long>();
		List<Student> studentList = baseMapper.getStudentNoAndId();
		if (studentList != null) {
			studentList.forEach(s -> {
				if (StrUtil.isNotBlank(s.getStudentNo())) {
					noIdMap.put(s.getStudentNo(), s.getId());
				}
			});
		}
		return noIdMap;
	}

	@Override
	public R recall(List<Long> ids) {
		// Each checkout id is handled on its own, without a surrounding transaction, so ids
		// processed before a failure keep their changes. Ids that fail the checks are skipped
		// silently, and the method still reports success.
		for (Long id : ids) {
			StudentbedCheckout out = studentbedCheckoutService.getById(id);
			// The && short-circuits, so recallCheckOut runs only after checkRecall passes. The bed
			// state, recall status and records below change only when both return true.
			if (checkRecall(out.getBedId(), out.getStudentId()) && recallCheckOut(out)) {
				bedClient.changeState(out.getBedId(), "1");
				out.setRecallStatus("2");
				out.setUpdateUser(SecureUtil.getUserId());
				out.setUpdateTime(DateTime.now());
				studentbedCheckoutService.updateById(out);
				saveItoryAndOutId(out.getStudentId(), out.getBedId(), "1");
				// If the student also has a graduate checkout record, it is updated as part of the
				// recall.
				GraduateCheckout gc = studentbedCheckoutService.queryGraduateCheckout(out.getStudentId());
				if(gc!=null){
					studentbedCheckoutService.updateGraduateCheckout(gc.getId());
				}
			}
		}
		return R.success("操作成功");
	}

	/**
	 * 查询床位号是否重复
	 *
	 * @return
	 */
	@Override
	public List<String> queryBedNoRepetition() {
		return baseMapper.queryBedNoRepetition();
	}


	/**
	 * Returns true only when the bed client call succeeds, its data is true, and the student has
	 * no rows from checkStudentBed; any other outcome returns false.
	 */
	private boolean checkRecall(Long bedId, Long studentId) {
		R res = bedClient.checkBedState(bedId);
		if (res.isSuccess() && (boolean) res.getData()) {
			List<Map> list = studentbedCheckoutService.checkStudentBed(studentId);
			if (list.size() > 0) {
				return false;
			} else return true;
		} else return false;
	}

	@Override
	public Long checkIdentity(String xgName, String idNo) {
		// Delegates directly to the mapper; the returned id comes from the mapper query unchanged.
		return baseMapper.checkIdentity(xgName, idNo);
	}

	/**
	 * 导出报表数据
	 *
	 * @return
	 */
	@Override
	public List<Map<String, Object>> exportDataForMap(){
		return baseMapper.exportDataForMap();
	}

	@Override
	public List<Map<String, Object>> exportDataForMapByAreaId(String areaId){
		// Same export as exportDataForMap, with the area id passed to the mapper query.
		return baseMapper.exportDataForMapByAreaId(areaId);
	}

}
