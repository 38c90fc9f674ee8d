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
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Slf4j
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	private IBedClient bedClient;

	private IDormRoleService dormRoleService;


	/**
	 * Builds the unit-level nodes of the dorm tree; clicking a unit opens its floors. The title
	 * suffix shows the sex mix of the rooms: 空 when there are no men's or women's rooms, 混 when
	 * there are both, 男 for only men's, and 女 for only women's.
	 */
	private List<ResourceTreeVO> fillUnit(Long parentId,String rooms,String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeUnit(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();

			if(woman==0&&man==0)
				tree.setTitle(vo.getUnitName() + "(空)");
			if(woman>0&&man>0)
				tree.setTitle(vo.getUnitName() + "(混)");
			if(woman==0&&man>0)
				tree.setTitle(vo.getUnitName() + "(男)");
			if(woman>0&&man==0)
				tree.setTitle(vo.getUnitName() + "(女)");

			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});

		return treeList;	}


	/**
	 * Same as fillUnit, but a building with no rooms of either sex gets no suffix. Its child level
	 * is unit if the building has any units, and floor if it has none.
	 */
	private List<ResourceTreeVO> fillBuilding(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeBuilding(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();

			if(woman==0&&man==0)
				tree.setTitle(vo.getBuildingName());
			if(woman>0&&man>0)
				tree.setTitle(vo.getBuildingName() + "(混)");
			if(woman==0&&man>0)
				tree.setTitle(vo.getBuildingName() + "(男)");
			if(woman>0&&man==0)
				tree.setTitle(vo.getBuildingName() + "(女)");

			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0)
				tree.setLevel("unit");
			else
				tree.setLevel("floor");

			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});

		return treeList;
	}

	private List<ResourceTreeVO> fillPark(Long parentId,String rooms, String sex) {

		List<ResourceTreeVO> list = baseMapper.dormLazyTreePark(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("building");
		});
		return list;
	}

	private List<ResourceTreeVO> fillCampus(Long parentId,String rooms,String sex) {
		List<ResourceTreeVO> list = baseMapper.dormLazyTreeCampus(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("garden");
		});
		return list;
	}



	@Override
   @Transactional
	public R apiFlowSwapBed(Long studentId1, Long studentId2, StudentbedAdjustment adj) {
		//1、查原床信息
		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId1));
		// Both beds are read before either checkout runs, because once a student is checked out
		// the bed id can no longer be looked up by student id. If either student has no bed row,
		// the next line throws and the swap does not happen.
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId2));

		//2、退宿
		adjustCheckOut(studentbed1.getStudentId(),null,null);
		adjustCheckOut(studentbed2.getStudentId(),null,null);

		//3、入宿
		R res = adjustCheckIn(studentId1,studentbed2.getBedId(),"0",SecureUtil.getUser(),null);
		if(!res.isSuccess()){
			// A failed check-in returns normally instead of throwing, so the rollback has to be
			// marked by hand. Without this, the two checkouts above would commit and leave both
			// students without a bed.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		// The second check-in uses studentbed1's bed id, which was read before any change. So the
		// two students end up in each other's original beds.
		res = adjustCheckIn(studentId2,studentbed1.getBedId(),"0",SecureUtil.getUser(),null);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//4、调床记录
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		adjust.setFlowId(adj.getFlowId());
		adjust.setFid(adj.getFid());
		adjust.setTaskId(adj.getTaskId());
		adjust.setStudentId(studentId2);
		adjust.setFfid(adj.getFfid());
		adjust.setAdjustmentType(adj.getAdjustmentType());
		// Old and new bed ids are taken crosswise from adj. This record describes the second
		// student, whose move is the mirror of the one in adj.
		adjust.setOldBedId(adj.getNewBedId());
		adjust.setAdjustmentFile(adj.getAdjustmentFile());
		adjust.setNewBedId(adj.getOldBedId());
		adjust.setAdjustmentReason(adj.getAdjustmentReason());
		adjust.setApprovalStatus("1");
		// These copy values from the new, empty object onto itself, so they add nothing. Any
		// create user or time comes from whatever fills them in when the record is saved.
		adjust.setCreateUser(adjust.getCreateUser());
		adjust.setCreateTime(adjust.getCreateTime());
		studentbedAdjustmentService.save(adjust);

		return R.success("床位对调成功");
	}

	@Override
	@Transactional
	public R apiFlowAdjust(Long studentId, Long bedId, BladeUser user, String realTime) {
		//1、退宿
		if(adjustCheckOut(studentId,realTime,bedId)){
			//2、入宿
			R r = adjustCheckIn(studentId,bedId,"0",user,realTime);
			// Unlike apiFlowSwapBed, this path does not mark a rollback when check-in fails. Any
			// checkout that already succeeded stays in the transaction.
			if(!r.isSuccess()) {
				return R.fail(r.getMsg());
			}
		}else
			return R.fail("调宿失败，退宿失败！");
		return R.success("调宿成功") ;
	}

	@Override
	public List<ResourceTreeVO> dormLazyBedTree(String level, Long parentId, String sex,String lastLeaf) {
		//宿舍角色范围控制
		String rooms = dormRoleService.getRoleRooms();

		// Each level returns the nodes for the level below it. An unknown level returns null, not
		// an empty list.
		switch (level){
			case "campus":
				return fillTreeCampus(parentId,rooms,sex,lastLeaf);
			case "garden":
				return fillTreePark(parentId,rooms,sex,lastLeaf);
			case "building":
				return fillTreeBuilding(parentId,rooms,sex,lastLeaf);
			case "unit":
				return fillTreeUnit(parentId,rooms,sex,lastLeaf);
			case "floor":
				return fillTreeFloor(parentId,rooms,sex,lastLeaf);
			case "room":
				return fillTreeRoom(parentId,rooms,sex,lastLeaf);
			case "bed":
				return fillTreeBed(parentId,rooms,sex);


		}
		return null;
	}

	/**
	 * Beds are always leaves. The "room" level set here is never used, because a leaf is not
	 * expanded.
	 */
	private List<ResourceTreeVO> fillTreeBed(Long parentId,String rooms,String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyBedTreeBed(parentId,rooms,sex);
		list.stream().forEach(vo->{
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

	private List<ResourceTreeVO> fillTreeRoom(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyBedTreeRoom(parentId,rooms,sex);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getRoomName());
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			// lastLeaf picks the deepest level the caller wants. Nodes at that level are marked as
			// leaves, so the tree stops there.
			if("room".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillTreeFloor(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyBedTreeFloor(parentId,rooms,sex);
		floorList.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getFloorName());
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			if("floor".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillTreeUnit(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeUnit(parentId,rooms,sex);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getUnitName());
			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			if("unit".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;	}

	private List<ResourceTreeVO> fillTreeBuilding(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeBuilding(parentId,rooms,sex);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getBuildingName());

			// This runs one count query per building, so a park with N buildings costs N+1
			// queries.
			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0)
				tree.setLevel("unit");
			else
				tree.setLevel("floor");

			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			if("building".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillTreePark(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreePark(parentId,rooms,sex);
		list.stream().forEach(vo->{
			vo.setDisabled(false);
			if("garden".equals(lastLeaf)){
				vo.setLeaf(true);
			}else{
				vo.setLeaf(false);
			}
			vo.setLevel("building");
		});
		return list;
	}

	private List<ResourceTreeVO> fillTreeCampus(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreeCampus(parentId,rooms,sex);
		list.stream().forEach(vo->{
			vo.setDisabled(false);
			if("campus".equals(lastLeaf)){
				vo.setLeaf(true);
			}else{
				vo.setLeaf(false);
			}
			vo.setLevel("garden");
		});
		return list;
	}

	@Override
	public List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO vo) {
		//宿舍角色范围控制
		String sql = dormRoleService.getRoleSqlNoRes();
		return baseMapper.getDeptFullDormReprot(vo,sql);
	}

	@Override
	public List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO vo) {

		return baseMapper.getMixDeptDormReprot(vo);
	}

	@Override
	public Map<String,Long> getAllStudentNoAndId(){
		Map<String,Long> noIdMap = new HashMap<>();
		List<Student> studentList = baseMapper.getStudentNoAndId();
		if(studentList!=null){
			studentList.forEach(s->{
				if(StrUtil.isNotBlank(s.getStudentNo())){
					noIdMap.put(s.getStudentNo(),s.getId());
				}
			});
		}
		return noIdMap;
	}

	@Override
	public R recall(List<Long> ids) {
		for (Long id : ids) {
			StudentbedCheckout out = studentbedCheckoutService.getById(id);
			//1、校验
			if (checkRecall(out.getBedId(),out.getStudentId())) {
				//2、更新床位状态
				if (recallCheckOut(out)) {
					// The bed state changes only after recallCheckOut succeeds, so a bed is never
					// marked while its student record is still checked out.
					bedClient.changeState(out.getBedId(), "1");
					//3、记录状态
					out.setRecallStatus("2");
					out.setUpdateUser(SecureUtil.getUserId());
					out.setUpdateTime(DateTime.now());
					studentbedCheckoutService.updateById(out);
					//4、存储历史记录
					this.saveItoryAndOutId(out.getStudentId(), out.getBedId(),"1");
					// Recalling a checkout also updates the student's graduate checkout, if one
					// exists.
					GraduateCheckout gc = studentbedCheckoutService.queryGraduateCheckout(out.getStudentId());
					if(gc!=null){
						studentbedCheckoutService.updateGraduateCheckout(gc.getId());

					}
				}
			}
		}
		return R.success("操作成功");
	}
     @Override
    public List<String> queryBedNoRepetition(){ return baseMapper.queryBedNoRepetition(); }

	private boolean checkRecall(Long bedId,Long studentId) {
		R res = bedClient.checkBedState(bedId);
		// The cast assumes the response data is a Boolean when the call succeeds; true means the
		// bed is free.
		if (res.isSuccess() && (Boolean) res.getData()) {//处于空闲状态
			//判断学生当前是否有床
			List<Map> list = studentbedCheckoutService.checkStudentBed(studentId);
			// Any current bed row for the student blocks the recall, so one student can never end
			// up holding two beds.
			if(list.size()>0){
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public Long checkIdentity(String xgName, String idNo) {
		return baseMapper.checkIdentity(xgName,idNo);
	}

	@Override
	public List<Map<String, Object>> exportDataForMap() {
		return baseMapper.exportDataForMap();
	}

	@Override
	public List<Map<String, Object>> exportDataForMapByAreaId(String areaId) {
		return baseMapper.exportDataForMapByAreaId(areaId);
	}

	@Override
	public List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> deptList) {
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if(deptList != null && deptList.size() > 0){
			for (Map<String, Object> dept : deptList) {
				if (dept.get("dept_parent_id")!= null ) {
					// Rows may arrive with lower-case keys. They are copied to upper-case keys so
					// the code below can read the upper-case names. Both forms stay in the map.
					dept.put("DEPT_PARENT_ID", dept.get("dept_parent_id"));
				}
				if (dept.get("dept_name")!= null ) {
					dept.put("DEPT_NAME", dept.get("dept_name"));
				}
				if (dept.get("dept_id")!= null ) {
					dept.put("DEPT_ID", dept.get("dept_id"));
				}
			}
			// 首先将所有的根（父ID 为0）部门结点筛选
			deptTreeVOList = deptList.stream().filter(dept -> {
				if (dept.get("DEPT_PARENT_ID")!= null) {
					return Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0l);
				}else if (dept.get("dept_parent_id")!= null){
					return Long.valueOf(dept.get("dept_parent_id").toString()).equals(0l);
				}else{
					log.info("getDeptTreeByDataResult数据异常，请检查数据:{}",dept);
					return false;
				}
			}).map(dept -> {
				DeptTreeVO deptTreeVO = new DeptTreeVO();
				deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
				deptTreeVO.setLabel(deptTreeVO.getTitle());
				deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptTreeVO.setLevel("LEVEL_DEPT");
				deptTreeVO.setIsTriggerLoad("1");
				deptTreeVO.setHasChildren(checkDeptHasChild(deptList, dept.get("DEPT_ID").toString()));
				return deptTreeVO;
			}).distinct().collect(Collectors.toList());

			// 子孙部门的分配从子的上一层开始分析，如果子的上一层是根，就不用分配，直接筛选出子结点即可（父ID 非0）
			List<Map<String, Object>> subList = deptList.stream().filter(dept ->!Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0l)).collect(Collectors.toList());
			//创建一个新的集合，来保存剩余的深层遍历结点，用键值对表示结点和该结点的 ID，【id--结点】
			Map<Long, Map<String,Object>> deptMap = new HashMap<Long, Map<String,Object>>();
			// deptMap starts with every non-root department, keyed by its id. If two rows share a
			// DEPT_ID, only the last one is kept.
			subList.forEach(dept -> deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()), dept));

			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			subList.forEach(dept -> appendDeptToDeptTree(dept, finalDeptTreeVOList, deptMap, deptList));
			// Whatever stays in deptMap after appending is added as an extra top-level node, so no
			// department is dropped from the result.
			if(deptMap.size() > 0){
				Set<Long> remnantDeptSet = deptMap.keySet();
				remnantDeptSet.forEach(deptId -> {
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
					deptTreeVO.setHasChildren(checkDeptHasChild(deptList, dept.get("DEPT_ID").toString()));
					finalDeptTreeVOList.add(deptTreeVO);
				});
			}
		}
		return  deptTreeVOList;
	}

	/**
	 * 判断部门节点下是否有子部门或专业
	 */
	public boolean checkDeptHasChild(List<Map<String,Object>> deptList, String deptId){
		// A department has children if another row names it as parent, or if its own row carries a
		// non-blank MAJOR_ID.
		long deptChildCount = deptList.stream().filter(d -> deptId.equals(d.get("DEPT_PARENT_ID").toString())).count();
		long majorChildCount = deptList.stream().filter(d -> deptId.equals(d.get("DEPT_ID").toString()) && Func.notNull(d.get("MAJOR_ID")) && StringUtil.isNotBlank(d.get("MAJOR_ID").toString())).count();
		return deptChildCount > 0 || majorChildCount > 0;
	}
}
