/*
 * Backs the dormitory-stay visualization screens. It pages checked-in or unassigned students and
 * pages rooms with their beds. It builds selection trees of areas, floors, rooms and beds, and
 * stages beds for batch adjustment in a temp table. It also moves students between beds one at a
 * time or in batches. Query scope comes from SQL fragments or room strings supplied by
 * dormRoleService, and from the buildings assigned to the logged-in user. Trees are assembled from
 * flat mapper lists: root nodes have parent id 0, and children attach by matching parent ids,
 * either through fixed-depth loops or recursive searches. Staged temp rows share a batch id and an
 * add id, which are returned to the caller and passed back to tempBedsTree and changeTempBeds.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.entity.BatchAdjustBedTemp;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.mapper.VisualizedStayMapper;
import com.drarara.dormStay.service.IBatchAdjustBedTempService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.IVisualizedStayService;
import com.drarara.dormStay.vo.AdjustResultVO;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.ResourceStuVO;
import com.drarara.dormStay.vo.ResourceTutorVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends BasicServiceImpl so that baseMapper is the VisualizedStayMapper behind every custom
 * query here; the injected services supply role scoping, temp-row persistence and the actual bed
 * moves.
 */
@Service
public class VisualizedStayServiceImpl extends BasicServiceImpl<VisualizedStayMapper, Studentbed> implements IVisualizedStayService {
	/**
	 * Used only by getRoleBuildings, to check whether the user holds resource roles and resources.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;
	/**
	 * Persists the staged BatchAdjustBedTemp rows created in addTempBeds.
	 */
	@Autowired
	private IBatchAdjustBedTempService batchAdjustBedTempService;
	/**
	 * Performs the single move and the swap behind adjust and batchAdjust, and supplies the
	 * teacher, master and building-admin lookups for student detail.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	/**
	 * Supplies the role SQL fragments and room strings that scope the mapper queries.
	 */
	@Autowired
	private IDormRoleService dormRoleService;


	/**
	 * Pages students: checked-in students or students without a bed, depending on the flag in the
	 * query VO.
	 */
	@Override
	public IPage<StudentbedVO> queryStudent(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// Wraps the key for a LIKE match, so "Li" becomes "%Li%". This changes the caller's VO, so
		// passing the same object twice would wrap it twice.
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}

		List<StudentbedVO> list = new ArrayList<>();
		// isCheckIn must be set. The value "1" selects checked-in students under getRoleSql; any
		// other value selects students without a bed under getRoleSqlNoRes.
		if(studentbed.getIsCheckIn().equals("1")){
			//入住
			String sql = dormRoleService.getRoleSql();
			list = baseMapper.queryStayStudent(page, studentbed, sql);
		}else {
			//空档生
			String sql = dormRoleService.getRoleSqlNoRes();
			list = baseMapper.queryFreeStudent(page, studentbed, sql);
		}
		// The mapper receives the page, so paging is applied in the query; the returned rows
		// become the page's records.
		return page.setRecords(list);
	}

	/**
	 * Pages rooms in scope and attaches each room's beds.
	 */
	@Override
	public IPage<ResourceRoomVO> queryStayRooms(IPage<ResourceRoomVO> page, StudentbedVO studentbed) {
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		//查询房间
		List<ResourceRoomVO> resList = new ArrayList<>();
		// A non-blank no-resource role fragment selects the role-based room query; a blank one
		// falls back to the plain query with the getRoleSql fragment.
		String sql = dormRoleService.getRoleSqlNoRes();
		if (StringUtil.isNotBlank(sql)) {
			resList = baseMapper.queryStayRoomsByRole(page, studentbed, sql);
		} else {
			String resSql2 = dormRoleService.getRoleSql();
			resList = baseMapper.queryStayRooms(page, studentbed, resSql2);
		}
		// Translates dictionary codes into labels for each room, then runs one bed query per room
		// on the page.
		resList.stream().forEach(room -> {
			if (StrUtil.isNotBlank(room.getRoomFacility())) {
				room.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility", room.getRoomFacility()));
			}
			if (StrUtil.isNotBlank(room.getRoomKind())) {
				room.setRoomKindName(BaseCache.getDictSysAndBiz("room_style", room.getRoomKind()));
			}
			if (StrUtil.isNotBlank(room.getRoomCost())) {
				room.setCostValue(BaseCache.getDictSysAndBiz("room_cost", room.getRoomCost()));
			}
			if (StrUtil.isNotBlank(room.getRoomSex())) {
				// The sex code is replaced in place by its label, unlike the other codes, whose
				// labels go into separate name fields.
				room.setRoomSex(BaseCache.getDictSysAndBiz("sex", room.getRoomSex()));
			}
			//查询床位
			room.setBedList(baseMapper.queryStayBeds(room.getRoomId()));
		});
		return page.setRecords(resList);
	}

	/**
	 * Builds a campus → park → building → unit tree from one flat area list, limited to the user's
	 * buildings. Each level has its own helper, so rows nested deeper than a unit are not
	 * attached.
	 */
	@Override
	public List<ResourceTreeVO> queryAreasTree(Long batchId, String sex, String type) {
		//查询登录用户的楼栋
		List<Long> buildings = getRoleBuildings();

		List<AreasVO> areasList = baseMapper.queryAreasTreeList(sex,buildings,batchId);
		// Roots are rows whose parent id is 0; every row needs a non-null parent id.
		List<AreasVO> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());

		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setId(areas.getId());
				treeNode.setKey(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel(areas.getAreaLevel());
				String areaName = areas.getAreaName();
				// type must not be null. With "1", the free-bed count is appended to the title, so
				// an area named "North" with 12 free beds becomes "North（12）".
				if(type.equals("1")){
					//入住/调宿床位数
					areaName +="（" + areas.getFreeBeds() + "）";
				}
				treeNode.setTitle(areaName);
				// The whole list is passed down, and each level rescans all of it for rows whose
				// parent is the current node.
				this.appendParkToCampusTree(areasList, treeNode, type);
				result.add(treeNode);
			});
		return result;
	}
	/**
	 * 维护校区下的园区
	 * @param areasList 总数据
	 * @param parentNode 校区
	 */
	private void appendParkToCampusTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String type) {
		// Attaches every row whose parent id equals the campus node's id, then descends to that
		// park's buildings.
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName();
				if(type.equals("1")){
					//入住/调宿床位数
					areaName +="（" + areas.getFreeBeds() + "）";
				}
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);

				//维护园区下的楼栋
				this.appendBuildingToParkTree(areasList, treeNode, type);
			}
		}
	}

	/**
	 * 维护园区下的楼栋
	 * @param areasList 总数据
	 * @param parentNode 园区
	 */
	private void appendBuildingToParkTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String type) {
		// Same scan one level lower: buildings whose parent is this park, each then given its
		// units.
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName();
				if(type.equals("1")){
					//入住/调宿床位数
					areaName +="（" + areas.getFreeBeds() + "）";
				}
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);

				//维护楼栋下的单元
				this.appendUnitToBuildingTree(areasList, treeNode, type);
			}
		}
	}
	/**
	 * 维护楼栋下的单元
	 * @param areasList 总数据
	 * @param parentNode 楼栋
	 */
	private void appendUnitToBuildingTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String type) {
		// Units are the deepest level of this tree, so no further descent happens here.
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName();
				if(type.equals("1")){
					//入住/调宿床位数
					areaName +="（" + areas.getFreeBeds() + "）";
				}
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}


	/**
	 * Returns the building ids bound to the current user, or an empty list unless both the role
	 * count and the resource count are positive.
	 */
	private List<Long> getRoleBuildings() {
		List<Long> buildings = new ArrayList<>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Only when the user has resource roles and assigned resources are the user's building
		// rows read.
		if (resRoleCount > 0 && resCount > 0) {
			List<Map<String, String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if (list.size() > 0) {
				for (Map<String, String> m : list) {
					// Rows are keyed by "BUILDING_ID". Blank values are skipped, and a non-numeric
					// value would make Long.valueOf throw.
					if (StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	/**
	 * Builds a floor → room → bed tree for one area. The floor roots come first, then rooms attach
	 * by floor id inside queryRoomsSexTree, then beds attach by room id here.
	 */
	@Override
	public List<ResourceTreeVO> bedSexTree(Long batchId, Long areaId, String sex) {
		List<Beds> bedsList = baseMapper.queryBedSexTree(areaId, sex,batchId);
		List<ResourceTreeVO> roomsTree = queryRoomsSexTree(areaId, sex, batchId);
		// Each bed is placed by searching from the top of the tree.
		bedsList.forEach(beds->{
			this.appendBedToRoomTree(beds, roomsTree);
		});
		return roomsTree;
	}

	/**
	 * Stages the matching beds as temp rows under one batch id and returns the ids that identify
	 * this addition.
	 */
	@Override
	public R addTempBeds(StudentbedVO bedVO) {
		//将编号转换为集合
		if(StringUtil.isNotBlank(bedVO.getFloorIds()) ){
			// Comma-separated id strings are turned into Long lists for the mapper's IN filters.
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if(StringUtil.isNotBlank(bedVO.getRoomIds()) ){
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if(StringUtil.isNotBlank(bedVO.getBedIds()) ){
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		// One add id is shared by every row of this call, so the rows can later be read back as a
		// group, for example by tempBedsTree.
		Long addId = IdWorker.getId();
		List<Beds> bedIdList = baseMapper.queryAdustBedList(bedVO);
		List<BatchAdjustBedTemp> list = new ArrayList<>();
		// Without an adjust-temp id, a new one is generated and written back to the VO; it becomes
		// the batch id of every row in this call.
		if(bedVO.getAdjustTempId() == null){
			bedVO.setAdjustTempId(IdWorker.getId());
		}
		bedIdList.forEach(bed->{
			BatchAdjustBedTemp temp = new BatchAdjustBedTemp();
			temp.setBatchId(bedVO.getAdjustTempId());
			temp.setBedId(bed.getId());
			temp.setAddId(addId);
			temp.setCreateTime(new Date());
			temp.setCreateUser(SecureUtil.getUserId());
			list.add(temp);
			// Rows are flushed in chunks of 500. For 1,203 beds, saves of 500 and 500 happen here,
			// and the remaining 203 are saved below.
			if(list.size()>=500){
				batchAdjustBedTempService.saveBatch(list);
				list.clear();
			}
		});
		if(list.size()>0){
			batchAdjustBedTempService.saveBatch(list);
		}
		// Returns a stub that carries only the add id and batch id for the caller to reuse.
		BatchAdjustBedTemp t = new BatchAdjustBedTemp();
		t.setAddId(addId);
		t.setBatchId(bedVO.getAdjustTempId());
		return R.data(t);
	}

	/**
	 * Flips the deleted flag on the staged rows that match the VO.
	 */
	@Override
	public R changeTempBeds(StudentbedVO bedVO) {
		List<BatchAdjustBedTemp> tempList = baseMapper.queryTempBedList(bedVO);
		//调出id转换为集合
		List<Long> idList = new ArrayList<>();
		tempList.forEach(temp->{
			idList.add(temp.getId());
		});
		String isDeleted = "1";
		// isCheck must be set. The value "1" writes deleted "0"; any other value writes "1".
		if(bedVO.getIsCheck().equals("1")){
			isDeleted = "0";
		}
		// The update runs only when some rows matched; the status returned is success in both
		// cases.
		if(idList.size()>0){
			baseMapper.changeTempBeds(isDeleted,idList);
		}
		return R.status(true);
	}

	@Override
	public List<Long> tempAddList(Long batchId) {
		return baseMapper.tempAddList(batchId);
	}

	/**
	 * 维护寝室下的床位
	 *
	 * @param bed 床位
	 * @param tree 总数据
	 */
	private void appendBedToRoomTree(Beds bed, List<? extends TreeNode> tree) {
		//获取当前层级的节点编号集合用于判断是否需要递归到下级
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		// roomIds holds the ids at this level. If the bed's room is at this level, the bed is
		// attached there; otherwise the search descends into every node that has children. A bed
		// whose room appears nowhere in the tree is not attached.
		tree.forEach(treeNode -> {
			//如果当前床位的寝室ID与当前节点ID相等。
			if (treeNode.getId().equals(bed.getRoomId())) {
				//创建节点
				ResourceTreeVO node = new ResourceTreeVO();
				//设置标题及其对应的属性值
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				// The key is the level constant rather than the bed id, unlike the area nodes,
				// which use their own id as the key.
				node.setKey(TreeConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				//将新节点添加至输入参数中
				treeNode.getChildren().add(node);
			}
			//寝室ID不在当前层级集合中并且存在子节点
			else if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
				//类型装换递归到下级
				this.appendBedToRoomTree(bed, treeNode.getChildren().stream().map(iNode -> {
					// The identity map only retypes the children into a list that the recursive
					// call accepts; the nodes themselves are shared, so an added child lands in
					// the real tree.
					return iNode;
				}).collect(Collectors.toList()));
			}
		});
	}

	/**
	 * 根据楼栋编号、性别获取层及以下的tree
	 *
	 * @param areaId 楼栋编号
	 * @param sex 性别
	 */
	private  List<ResourceTreeVO> queryRoomsSexTree(Long areaId, String sex, Long batchId) {
		// Rooms in scope are attached under the floor roots built below.
		List<RoomsVO> roomsList = baseMapper.queryRoomsSexTreeList(areaId, sex, batchId);

		//查询层树，作为返回给宿舍tree的基础数据集合，用于为层树中添加宿舍Tree
		List<ResourceTreeVO> floorTree = queryFloorsSexTree(areaId, sex, batchId);
		// Each room is placed by a recursive search for its floor id.
		roomsList.forEach(rooms -> {
			this.appendRoomSexToFloorTree(rooms, floorTree);
		});
		return floorTree;
	}

	/**
	 * 维护层下的寝室
	 *
	 * @param rooms 寝室
	 * @param floorTree 总数据
	 */
	private void appendRoomSexToFloorTree(RoomsVO rooms, List<? extends TreeNode> floorTree) {
		//获取当前层级的节点编号集合用于判断是否需要递归到下级
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		// Works like appendBedToRoomTree, but the parent is found by the room's floor id and the
		// room becomes the new child.
		floorTree.forEach(treeNode -> {
			//如果当前寝室的层ID与当前节点ID相等。
			if (treeNode.getId().equals(rooms.getFloorId())) {
				//创建节点
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				//设置标题及其对应的属性值
				String areaName = rooms.getRoomName();
				// The title carries the free-bed count, so room "101" with 2 free beds becomes
				// "101（2）".
				areaName += "（" + rooms.getFreeBeds() + "）";
				floorsNode.setTitle(areaName);
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				// The key is the room level constant, not the room id.
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setLevel("LEVEL_ROOM");
				floorsNode.setParentId(rooms.getFloorId());
				//将新节点添加至输入参数中
				treeNode.getChildren().add(floorsNode);
			}
			//层ID不在当前层级集合中并且存在子节点
			else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
				//类型装换递归到下级
				this.appendRoomSexToFloorTree(rooms, treeNode.getChildren().stream().map(iNode -> {
					return iNode;
				}).collect(Collectors.toList()));
			}
		});
	}

	/**
	 * 根据楼栋编号(房间）、性别获取层下面Tree
	 *
	 * @param areaId 楼栋编号
	 * @param sex 性别
	 */
	private  List<ResourceTreeVO> queryFloorsSexTree(Long areaId, String sex, Long batchId) {

		// Produces a flat list of floor roots with parent id 0, each titled with its check-out
		// count.
		List<FloorsVO> floorList = baseMapper.queryFloorsSexTreeList(areaId, sex, batchId);

		List<ResourceTreeVO> result = new ArrayList<>();
		floorList.forEach(floor -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(0L);
			treeNode.setId(floor.getId());
			treeNode.setKey(floor.getId());
			treeNode.setValue(floor.getId());
			treeNode.setLevel("LEVEL_FLOOR");
			String areaName = floor.getFloorName();
			// A floor "3F" with a count of 5 becomes "3F（5）".
			areaName = floor.getFloorName() + "（" + floor.getCheckOutNum() + "）";
			treeNode.setTitle(areaName);
			result.add(treeNode);

		});
		return result;
	}
	/**
	 * Builds an area → floor → room → bed tree limited to the temp rows of this batch and add id.
	 * Each helper builds the layer above and then adds its own.
	 */
	@Override
	public List<ResourceTreeVO> tempBedsTree(Long batchId, Long addId) {
		List<Beds> bedsList = baseMapper.tempBedsTree(batchId, addId);
		// The room tree already contains the area and floor levels, so beds are searched
		// recursively from the area roots.
		List<ResourceTreeVO> roomsTree = tempRoomsTree(batchId, addId);
		bedsList.forEach(beds->{
			this.appendBedToRoomTree(beds, roomsTree);
		});
		return roomsTree;
	}

	/**
	 * Reuses the recursive room placer, which matters here because floors sit below the area nodes
	 * rather than at the root.
	 */
	private List<ResourceTreeVO> tempRoomsTree(Long batchId, Long addId) {
		List<RoomsVO> roomsList = baseMapper.tempRoomsTree(batchId, addId);
		List<ResourceTreeVO> floorTree = tempFloorsTree(batchId, addId);
		roomsList.forEach(rooms -> {
			this.appendRoomSexToFloorTree(rooms, floorTree);
		});
		return floorTree;
	}

	/**
	 * Floors attach to the area tree by area id, searched at any depth.
	 */
	private List<ResourceTreeVO> tempFloorsTree(Long batchId, Long addId) {
		List<FloorsVO> floorList = baseMapper.tempFloorsTree(batchId, addId);

		List<ResourceTreeVO> result = tempAreasTree(batchId, addId);
		floorList.forEach(floors -> {
			this.appendFloorToAreaTree(floors, result);
		});
		return result;
	}
	private List<ResourceTreeVO> tempAreasTree(Long batchId, Long addId) {
		List<AreasVO> areasList = baseMapper.tempAreasTree(batchId, addId);
		// Root titles append two counts: the value of getBeds after the room label and the value
		// of getFreeBeds after the bed label. An area "North" with 4 and 10 becomes "North房间:4
		// 床位：10".
		List<ResourceTreeVO> resourceTreeVOList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).map(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = areas.getAreaName();
			areaName = areas.getAreaName() + "房间:" + areas.getBeds() + " 床位：" + areas.getFreeBeds();
			treeNode.setTitle(areaName);
			return treeNode;
		}).collect(Collectors.toList());

		// The id → row map lets generateTreeNode find and place a parent that is not yet in the
		// tree.
		Map<Long, Areas> areaMap = new HashMap<>();
		areasList.forEach(areas -> {
			areaMap.put(areas.getId(), areas);
		});

		// Non-root rows are handled in mapper order; generateTreeNode copes with a child that
		// appears before its parent.
		List<Areas> subList = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)).collect(Collectors.toList());
		subList.forEach(areas -> {
			this.generateTreeNode(areas, resourceTreeVOList, areaMap);
		});

		return resourceTreeVOList;
	}
	/**
	 * Places one area row under its parent, first placing any missing ancestors recursively.
	 */
	private void generateTreeNode(Areas areas, List<ResourceTreeVO> resourceTreeVOList, Map<Long, Areas> areasMap) {
		// Skipping null rows and rows that name themselves as parent stops endless recursion on a
		// self-reference.
		if (areas == null || areas.getId().equals(areas.getParentId())) {
			return;
		}
		// The parent is searched at any depth of the tree built so far.
		INode parentNode = this.getNodeById(areas.getParentId(), resourceTreeVOList);
		//木有父节点
		if (parentNode == null) {
			//父节点存在于数据中，但尚未加入树
			if (areasMap.get(areas.getParentId()) != null) {

				//先封装父节点的信息
				this.generateTreeNode(areasMap.get(areas.getParentId()), resourceTreeVOList, areasMap);

				//现在该封装他的信息了
				INode parentExist = this.getNodeById(areas.getParentId(), resourceTreeVOList);
				// After the parent has been placed, this row is retried. Take unit U under
				// building B under park P under a root: U finds no B, so B is placed, which first
				// places P under the root, then B under P; finally U attaches to B. If an
				// ancestor's id is missing from the map, the parent never appears and the row is
				// dropped.
				if (parentExist != null) {
					this.generateTreeNode(areas, resourceTreeVOList, areasMap);
				}

			}

		} else {
			// The raw cast is needed because the INode children list is untyped.
			List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(child -> {
				return ((INode) child).getId();
			}).collect(Collectors.toList());

			// Rows that an earlier recursion already placed, such as B in the example above, stop
			// here and are not added twice.
			if (childIds.contains(areas.getId())) {
				return;
			}

			ResourceTreeVO treeNode = new ResourceTreeVO();

			treeNode.setParentId(areas.getParentId());

			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// Sub-area titles are the plain name, without the counts shown on the roots.
			treeNode.setTitle(areas.getAreaName());
			parentNode.getChildren().add(treeNode);
		}
	}
	/**
	 * Depth-first search that returns the first node with the given id, or null.
	 */
	private <T extends TreeNode> INode getNodeById(Long areaId, List<T> areaTree) {
		INode result = null;
		List<Long> areaIdList = areaTree.stream().map(treeNode1 -> {
			return treeNode1.getId();
		}).collect(Collectors.toList());
		for (TreeNode treeNode : areaTree) {
			// compareTo compares the Long values rather than object identity; areaId must not be
			// null.
			if (areaId.compareTo(treeNode.getId()) == 0) {
				result = treeNode;
				return result;
			}
			// The search descends only when the id is not at this level, and only into nodes whose
			// children are non-null and non-empty.
			if (!areaIdList.contains(areaId) && treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
				List<TreeNode> children = treeNode.getChildren().stream().map(iNode -> {
					return iNode;
				}).collect(Collectors.toList());
				INode temp = this.getNodeById(areaId, children);
				if (temp != null) {
					result = temp;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Attaches a floor under the node whose id equals its area id, searching deeper only when that
	 * id is not at the current level. The node's title is the plain floor name and its key is the
	 * floor level constant.
	 */
	private void appendFloorToAreaTree(FloorsVO floors, List<? extends TreeNode> areaTree) {
		//获取区域编号集合用于判断当前树节点是否有子节点
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			//如果当前返回层的区域ID与当前节点ID相等。
			if (treeNode.getId().equals(floors.getAreaId())) {
				//创建节点
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				//设置标题及其对应的属性值
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("LEVEL_FLOOR");
				String areaName = floors.getFloorName();
				areaName = floors.getFloorName() + "（" + floors.getCheckOutNum() + "）";
				floorsNode.setParentId(floors.getAreaId());
				//将新节点添加至输入参数中
				treeNode.getChildren().add(floorsNode);
			}
			//区域ID不在当前区域集合中并且存在子节点
			else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
				//类型装换递归到下级
				this.appendFloorToAreaTree(floors, treeNode.getChildren().stream().map(iNode -> {
					return iNode;
				}).collect(Collectors.toList()));
			}
		});
	}

	/**
	 * Matches the selected students to the beds in scope and moves them. Being transactional, the
	 * moves share one transaction, and a runtime exception rolls all of them back.
	 */
	@Override
	@Transactional
	public R batchAdjust(StudentbedVO bedVO){
		//将编号转换为集合
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			// studentIds is a comma-separated list that becomes the student filter for the group
			// query.
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}

		// Each group row carries comma-joined stay ids and student ids plus a student count; each
		// room row carries comma-joined bed ids plus a bed count.
		List<AdjustRoomVO> list = baseMapper.queryAdustStuList(bedVO);
		List<AdjustRoomVO> roomList = baseMapper.queryBedList(bedVO);

		//循环删除调宿人数与床位数一样的房间数
		List<AdjustResultVO> resultList = new ArrayList<>();
		// First pass: each group takes the first room from the end whose bed count equals its
		// student count, and its kth student is paired with the kth bed. Iterating backwards keeps
		// removals from shifting the indexes still to be visited.
		for (int i = list.size()-1;i>=0;i--) {
			for (int j = roomList.size()-1;j>=0;j--) {
				if(roomList.get(j).getBeds() == list.get(i).getStudents() ){
					//生成台账表信息，循环关联学生与床位号
					String[] idsArr = list.get(i).getIds().split(",");
					String[] studentArr = list.get(i).getStudentIds().split(",");
					String[] bedArr = roomList.get(j).getBedIds().split(",");
					for (int k=0;k<idsArr.length;k++){
						AdjustResultVO vo = new AdjustResultVO();
						vo.setStudentbedId(Long.valueOf(idsArr[k]));
						vo.setStudentId(Long.valueOf(studentArr[k]));
						vo.setBedId(Long.valueOf(bedArr[k]));
						resultList.add(vo);
					}
					//删除集合当前元素
					list.remove(i);
					roomList.remove(j);
					break;
				}
			}
		}

		//循环匹配数量不一致的房间
		List<Long> stuBedIdList = new ArrayList<>();
		List<Long> stuList = new ArrayList<>();
		List<Long> bedList = new ArrayList<>();
		// Each remaining student group is paired with the last remaining room; that room is then
		// removed, so no bed list is matched against more than one leftover group.
		for (int i = list.size() - 1; i >= 0; i--) {
			// Second pass. A group of 5 students against a room of 3 beds gives 3 pairs and queues
			// 2 students. A group of 2 against 4 beds gives 2 pairs and queues 2 beds.
			int j = roomList.size() - 1;
			if (j >= 0) {
				String[] idsArr = list.get(i).getIds().split(",");
				String[] studentArr = list.get(i).getStudentIds().split(",");
				String[] bedArr = roomList.get(j).getBedIds().split(",");
				//如果调宿生大于床位数，按照床位数生产关系,其他进入集合循环生产
				if (idsArr.length > bedArr.length) {
					for (int k = 0; k < idsArr.length; k++) {
						if (k < bedArr.length) {
							AdjustResultVO vo = new AdjustResultVO();
							vo.setStudentbedId(Long.valueOf(idsArr[k]));
							vo.setStudentId(Long.valueOf(studentArr[k]));
							vo.setBedId(Long.valueOf(bedArr[k]));
							resultList.add(vo);
						} else {
							stuBedIdList.add(Long.valueOf(idsArr[k]));
							stuList.add(Long.valueOf(studentArr[k]));
						}
					}
				}
				// With more beds than students, every student is paired and the spare beds are
				// queued.
				if (idsArr.length < bedArr.length) {
					for (int k = 0; k < bedArr.length; k++) {
						if (k < idsArr.length) {
							AdjustResultVO vo = new AdjustResultVO();
							vo.setStudentbedId(Long.valueOf(idsArr[k]));
							vo.setStudentId(Long.valueOf(studentArr[k]));
							vo.setBedId(Long.valueOf(bedArr[k]));
							resultList.add(vo);
						} else {
							bedList.add(Long.valueOf(bedArr[k]));
						}
					}
				}
				// Groups left after the rooms run out stay unpaired.
				roomList.remove(j);
			}
		}
		//将集合中的数据根据最小的数进行循环
		if (stuBedIdList.size() > 0 && stuList.size() > 0 && bedList.size() > 0) {
			//取最小值循环生成结果集
			int size = stuBedIdList.size() > bedList.size() ? bedList.size() : stuBedIdList.size();
			// Queued students and beds are paired up to the smaller count. With 2 students and 3
			// beds queued, 2 pairs are made and one bed stays empty.
			for (int i = 0; i < size; i++) {
				AdjustResultVO vo = new AdjustResultVO();
				vo.setStudentbedId(stuBedIdList.get(i));
				vo.setStudentId(stuList.get(i));
				vo.setBedId(bedList.get(i));
				resultList.add(vo);
			}
		}

		// Only successful moves are counted; a failed result from adjust is skipped, not thrown.
		int successInt = 0;
		for (AdjustResultVO result : resultList) {
			// The real time and check-in type are passed as null for batch moves.
			R r = studentbedService.adjust(result.getStudentbedId(), result.getStudentId(), result.getBedId(), SecureUtil.getUser(), null, null);
			if (r.isSuccess()) {
				successInt++;
			}
		}

		// The message reports the number of successful moves.
		String msg = "成功调宿：" + successInt + "名学生";
		return R.success(msg);
	}

	/**
	 * Moves one student to the chosen bed, or swaps the two students if that bed is occupied.
	 */
	@Override
	public R adjust(Studentbed studentbed) {
		// IService.getOne with a wrapper throws if more than one row matches, so a student must
		// hold at most one stay row.
		Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId()));
		if (stuBed == null) {
			return R.fail("未查到调宿学生住宿信息");
		}
		// The chosen bed must differ from the student's current bed.
		if (Objects.equals(stuBed.getBedId(), studentbed.getBedId())) {
			return R.fail("调宿不能选择现住宿床位");
		}
		Studentbed targetBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, studentbed.getBedId()));
		// The move date is formatted as yyyy-MM-dd, or passed as an empty string when absent.
		String realTime = "";
		if (studentbed.getRealTime() != null) {
			realTime = DateUtil.format(studentbed.getRealTime(), "yyyy-MM-dd");
		}
		// No stay row on the target bed means a plain move; otherwise both students swap beds.
		if (targetBed == null) {
			//床位未绑定学生直接调宿
			return studentbedService.adjust(stuBed.getId(), stuBed.getStudentId(), studentbed.getBedId(), SecureUtil.getUser(), realTime,studentbed.getCheckinType());
		} else {
			//床位绑定了学生，调换位置
			return studentbedService.swapBed(stuBed.getStudentId(), targetBed.getStudentId(), realTime,studentbed.getCheckinType());
		}
	}

	/**
	 * Returns one room with dictionary labels and its beds. The room id must match a room, since
	 * the mapper's result is used without a null check.
	 */
	@Override
	public ResourceRoomVO queryOneRoom(Long roomId) {

		ResourceRoomVO room = baseMapper.queryOneRoom(roomId);
		if (StrUtil.isNotBlank(room.getRoomFacility())) {
			room.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility", room.getRoomFacility()));
		}
		if (StrUtil.isNotBlank(room.getRoomKind())) {
			room.setRoomKindName(BaseCache.getDictSysAndBiz("room_style", room.getRoomKind()));
		}
		if (StrUtil.isNotBlank(room.getRoomCost())) {
			room.setCostValue(BaseCache.getDictSysAndBiz("room_cost", room.getRoomCost()));
		}
		if (StrUtil.isNotBlank(room.getRoomSex())) {
			room.setRoomSex(BaseCache.getDictSysAndBiz("sex", room.getRoomSex()));
		}
		//查询床位
		room.setBedList(baseMapper.queryStayBeds(room.getRoomId()));

		return room;
	}

	/**
	 * 获取老师所带班级列表
	 */
	@Override
	public List<ClassVO> classList() {
		// Classes are looked up by the current user id.
		return baseMapper.classList(SecureUtil.getUserId());
	}

	/**
	 * 获取当前老师管理的班级宿舍资源
	 */
	@Override
	public ResourceTutorVO tutorResDetail(Long classId) {
		// Scopes the class's resources to the current user.
		Long userId = SecureUtil.getUserId();
		return baseMapper.tutorResDetail(classId,userId);
	}

	@Override
	public List<ResourceTutorVO> tutorAreaList(Long classId) {
		Long userId = SecureUtil.getUserId();
		// Runs one floor query per building returned for the class and user.
		List<ResourceTutorVO> list = baseMapper.tutorAreaList(classId,userId);
		list.stream().forEach(area ->{
			area.setFloorList(baseMapper.queryTutorFloorList(classId,userId,area.getBuildingId()));
		});
		return list;
	}

	@Override
	public List<ResourceRoomVO> tutorFloorDetail(Long classId,Long floorId)
	{
		Long userId = SecureUtil.getUserId();
		// Rooms on the floor for the class and user. The room kind is replaced by its label from
		// the business dictionary, and the beds are queried per room.
		List<ResourceRoomVO> roomList = baseMapper.queryTutorRoomList(classId,userId,floorId);
		roomList.stream().forEach(room ->{
			room.setRoomKind(DictBizCache.getValue("room_style",room.getRoomKind()));
			room.setBedList(baseMapper.queryTutorBedList(room.getRoomId(),classId,userId));
		});
		return roomList;
	}

	/**
	 * 根据学生编号查询学生详细信息
	 */
	@Override
	public ResourceStuVO queryStduentDetail(Long studentId) {

		// Returns null when the student is not found; every step below checks for that.
		ResourceStuVO stu = baseMapper.queryStduentDetail(studentId);
		if(stu != null){
			// Codes become labels: cost from the business dictionary, training level and nation
			// from the system dictionary, and the facility from either.
			stu.setCostName(DictBizCache.getValue("room_cost",stu.getRoomCost()));
			stu.setTrainingLevelName(DictCache.getValue("training_level",stu.getTrainingLevel()));
			stu.setNationName(DictCache.getValue("nation",stu.getNation()));
			stu.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility",stu.getRoomFacility()));
		}
		// The tutor and master lists are keyed by class, so they are filled only when the student
		// has a class.
		if(stu != null && stu.getClassId() != null){
			stu.setTutorList(studentbedService.queryTeacherByStudent(stu.getClassId()));
			stu.setMasterList(studentbedService.queryMasterByStudent(stu.getClassId()));
		}
		if(stu != null && studentId != null){
			// Building admins are looked up by the student id itself.
			stu.setResAdminList(studentbedService.queryBuildingByStudent(studentId));
		}

		return stu;
	}

	@Override
	public List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex) {
		// The role's room string scopes the garden query.
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getGardenList(areaId, deptId, buildingSex, rooms);
	}


	@Override
	public List<ResourceBuildingVO> queryBuildingList(Long areaId, Long deptId, String buildingSex) {
		String rooms = dormRoleService.getRoleRooms();
		// Buildings are scoped by the role's rooms, then department occupancy is attached to each.
		List<ResourceBuildingVO> buildingList = baseMapper.queryBuildingList(areaId, deptId, buildingSex, rooms);

		//部门入住学生信息
		List<BuildingDeptVO> deptList = studentbedService.getBuildingDeptByBuidling(areaId);
		// A department row belongs to a building when its building id equals the building's area
		// id, and stuNum sums those rows. Building 7 with rows of 12 and 30 students gets stuNum
		// 42.
		for(ResourceBuildingVO vo : buildingList){
			List<BuildingDeptVO> newDeptList = new ArrayList<>();
			int stuNum = 0;
			for(BuildingDeptVO newVo : deptList){
				if(vo.getAreaId().equals(newVo.getBuildingId())){
					newDeptList.add(newVo);
					stuNum += newVo.getStudents();
				}
			}
			vo.setBuildingDeptList(newDeptList);
			vo.setStuNum(stuNum);
		}

		return buildingList;
	}

	@Override
	public ResourceBuildingVO queryBuildingDetail(Long areaId, Long deptId, String buildingSex) {
		// The building must exist. isUnit "0" lists floors directly under it, "1" lists floors per
		// unit, and any other value leaves both lists unset.
		ResourceBuildingVO vo = baseMapper.queryResourceBuilding(areaId);
		String rooms = dormRoleService.getRoleRooms();
		if ("0".equals(vo.getIsUnit())) {
			List<ResourceFloorVO> floorList = baseMapper.queryResourceFloor(areaId, deptId, buildingSex, rooms);
			vo.setFloorList(floorList);
		} else if ("1".equals(vo.getIsUnit())) {
			List<ResourceBuildingVO> unitList = baseMapper.getUnitByBuilding(areaId, deptId, buildingSex, rooms);
			unitList.stream().forEach(unit -> {
				// Each unit's id is passed where the floor query expects an area id.
				List<ResourceFloorVO> floorList1 = baseMapper.queryResourceFloor(unit.getUnitId(), deptId, buildingSex, rooms);
				unit.setFloorList(floorList1);
			});
			vo.setUnitList(unitList);
		}
		return vo;
	}

	@Override
	public List<ResourceTreeVO> queryBuildingTree() {
		// Builds a campus → park → building tree scoped by the role's rooms, with no unit or floor
		// levels.
		String rooms = dormRoleService.getRoleRooms();
		//查询校区/园区/楼栋的树结构，没有单元，层
		List<Areas> areasList = baseMapper.queryBuildingTree(rooms);
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());

		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			// Calls the two-argument overload for plain Areas rows, so titles carry no counts.
			this.appendParkToCampusTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * 维护校区下的园区
	 * @param areasList 总数据
	 * @param parentNode 校区
	 */
	private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		// Attaches parks whose parent is this campus, then their buildings.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				//维护园区下的楼栋
				this.appendBuildingToParkTree(areasList, treeNode);
			}
		}
	}

	/**
	 * 维护园区下的楼栋
	 * @param areasList 总数据
	 * @param parentNode 园区
	 */
	private void appendBuildingToParkTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		// Buildings form the last level of this tree.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

}
