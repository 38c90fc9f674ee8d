/*
 * Pre-assigns dormitory beds to student groups within a graduate batch, and serves the trees, room
 * views and usage figures built on those assignments. Each assignment is a Gradeddistres row of
 * batch, bed, target and target level. savePresort writes level "1" rows and sets bed state "2",
 * and saveCollegePresort adds level "2" rows and flags the matching level "1" row through
 * isDeptRes. Area lists are nested by parentId from roots whose parentId is 0. Floor, room and bed
 * lists are hung under a single-area root by searching down for their parent id, and
 * student-facing methods first resolve their level and target through getPresortVO.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.constant.ResourcePresortConstant;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.entity.GraduateHistory;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.mapper.GradeddistresMapper;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.service.IGraduateHistoryService;
import com.drarara.dormPresort.service.ISpareresService;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.MonitoringResourceVO;
import com.drarara.dormPresort.vo.MonitoringTargetVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.PresortResourceVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.ResourcesUsageVO;
import com.drarara.dormPresort.vo.RoomPicVO;
import com.drarara.dormPresort.vo.SpareresVO;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.cache.utils.CacheUtil;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.vo.DeptVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Level "1" rows tie a bed to a target for the batch. Level "2" rows are created only from the
 * level "1" rows that queryPresortBedList returns for a department, and tie the same bed to a
 * further target. Bed state is written next to these rows: "2" on savePresort, and "0" on
 * delPresort and clearBedByBatchId.
 */
@Service
public class GradeddistresServiceImpl extends BasicServiceImpl<GradeddistresMapper, Gradeddistres> implements IGradeddistresService {

	@Autowired
	private IGraduateBatchService graduateBatchService;

	/**
	 * Fetches one area record by id. Every caller checks isSuccess and casts getData to Areas
	 * before building a tree root or result header. When the call fails, the caller returns an
	 * empty tree or a bare VO.
	 */
	@Autowired
	private IAreasClient iAreasClient;

	@Autowired
	private ISpareresService spareresService;

	@Autowired
	private IGraduateHistoryService graduateHistoryService;

	@Autowired
	private IAutoPresortService autoPresortService;

	/**
	 * Consulted only by getRoleBuildings, which narrows the admin resource tree to the buildings
	 * bound to the current user.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	@Override
	public IPage<GradeddistresVO> selectGradeddistresPage(IPage<GradeddistresVO> page, GradeddistresVO gradeddistres) {
		return page.setRecords(baseMapper.selectGradeddistresPage(page, gradeddistres));
	}

	@Override
	public R queryPresortTree(String sex) {
		// An empty list means the user lacks the role, has no bound resources, or has no usable
		// BUILDING_ID. The mapper's handling of an empty list decides how far the tree is narrowed
		// in that case.
		List<Long> buildings = getRoleBuildings();
		List<AreasVO> areasList = baseMapper.queryAreasTree(sex, buildings);
		// Roots are areas whose parentId equals 0. equals is called on getParentId, so every area
		// the mapper returns must carry a non-null parentId or the stream throws
		// NullPointerException.
		List<AreasVO> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// The title shows the bed count the mapper returned with the area. For example, name
			// "North" with 320 beds gives "North(320)". Root nodes get a title but no label, while
			// every nested level gets both.
			String areaName = areas.getAreaName()+"("+areas.getBeds()+")";
			treeNode.setTitle(areaName);
			// Nesting stops after four levels: campus, park, building, unit. Each level scans the
			// whole list for children of one node, so areas nested below unit never appear in the
			// result.
			appendParkToCampusTree(areasList, treeNode, sex);
			result.add(treeNode);
		});
		return R.data(result);
	}

	private void appendParkToCampusTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String sex) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName()+"("+areas.getBeds()+")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkTree(areasList, treeNode, sex);
			}
		}
	}

	private void appendBuildingToParkTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String sex) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName()+"("+areas.getBeds()+")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingTree(areasList, treeNode, sex);
			}
		}
	}

	/**
	 * Leaf level of the fixed-depth nesting: unit nodes are attached without recursing further.
	 */
	private void appendUnitToBuildingTree(List<AreasVO> areasList, ResourceTreeVO parentNode, String sex) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName()+"("+areas.getBeds()+")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * Asks the mapper for a bed count filtered by sex and wraps it in full-width parentheses. For
	 * example, "3F" with 12 gives "3F（12）". The floor builder passes a floor id here as areaId, so
	 * each floor label costs one count query.
	 */
	private String getAreaName(Long areaId, String areaName, String sex) {
		int bedsNum = baseMapper.queryBedsByAreaId(areaId, sex);
		return areaName+"（"+bedsNum+"）";
	}


	@Override
	public R queryPresortBedsTree(Long areaId, String sex) {
		return R.data(queryBedTree(areaId, sex));
	}

	/**
	 * Builds area → floor → room → bed for one area by chaining builders. queryRoomsTree returns
	 * the floor tree with rooms already attached, and each bed is then hung under its room. The
	 * result holds at most one root, the requested area.
	 */
	private List<ResourceTreeVO> queryBedTree(Long areaId, String sex) {
		List<Beds> bedsList = baseMapper.queryBedTree(areaId, sex);
		List<ResourceTreeVO> roomsTree = queryRoomsTree(areaId, sex);
		bedsList.forEach( beds -> {
			appendBedToRoomEmptyTree(beds, roomsTree);
		});
		return roomsTree;
	}

	/**
	 * Looks for the node at the current level whose id equals the bed's roomId. If no node at this
	 * level has that id, it descends into each node's children. Trace: top level is [area 7] and
	 * the bed is in room 31. Since 31 is not in [7], it descends into floors [11, 12]; 31 is still
	 * absent, so it descends into each floor's rooms, where room 31 takes the bed. A bed whose
	 * room is nowhere in the tree is dropped without error.
	 */
	private void appendBedToRoomEmptyTree(Beds bed, List<? extends TreeNode> tree) {
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			if (treeNode.getId().equals(bed.getRoomId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				node.setTitle(bed.getBedName());
				node.setLabel(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				// Every bed node shares one constant key. Only area nodes use their own id as key,
				// so keys are distinct per node only at area level.
				node.setKey(ResourcePresortConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else {
				if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
					// The collected list is a new list holding the same child objects, so a node
					// added below a child here changes the real tree. The raw List cast lets the
					// children list pass as the wildcard TreeNode parameter.
					appendBedToRoomEmptyTree(bed, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
				}
			}
		});
	}

	/**
	 * Rooms are placed under their floor by the same downward search, and rooms whose floor is
	 * absent from the tree are discarded. Room labels show the room's empty-bed count from the
	 * mapper, for example "305（2）".
	 */
	private List<ResourceTreeVO> queryRoomsTree(Long areaId, String sex) {
		List<RoomsVO> roomsList = baseMapper.queryRoomsTree(areaId, sex);
		List<ResourceTreeVO> floorTree = queryFloorsTree(areaId, sex);
		roomsList.forEach( rooms -> {
			appendRoomToFloorEmptyTree(rooms, floorTree, sex);
		});
		return floorTree;
	}

	private void appendRoomToFloorEmptyTree(RoomsVO rooms, List<? extends TreeNode> floorTree, String sex) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				String areaName = rooms.getRoomName()+"（"+rooms.getEmptyBeds()+"）";
				node.setLabel(areaName);
				node.setTitle(areaName);
				node.setValue(rooms.getId());
				node.setId(rooms.getId());
				node.setKey(ResourcePresortConstant.LEVEL_ROOM);
				node.setParentId(rooms.getFloorId());
				node.setLevel("LEVEL_ROOM");
				treeNode.getChildren().add(node);
			} else {
				if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
					appendRoomToFloorEmptyTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), sex);
				}
			}
		});
	}

	/**
	 * queryAreasTree returns one childless node. At the top level, only floors whose areaId equals
	 * the requested area can attach. A floor of any other area finds no children to descend into
	 * and is discarded.
	 */
	private List<ResourceTreeVO> queryFloorsTree(Long areaId, String sex) {
		List<Floors> floorList = baseMapper.queryFloorsTree(areaId, sex);
		List<ResourceTreeVO> areaTree = queryAreasTree(areaId, sex);
		floorList.forEach(floors -> {
			appendFloorToAreaEmptyTree(floors, areaTree, sex);
		});
		return areaTree;
	}

	/**
	 * Floor nodes are labelled through getAreaName, so each attached floor triggers its own
	 * bed-count query by floor id and sex.
	 */
	private void appendFloorToAreaEmptyTree(Floors floors, List<? extends TreeNode> areaTree, String sex) {
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				String areaName = getAreaName(floors.getId(), floors.getFloorName(), sex);
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(floors.getId());
				node.setId(floors.getId());
				node.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				node.setParentId(floors.getAreaId());
				node.setLevel("LEVEL_FLOOR");
				treeNode.getChildren().add(node);
			} else {
				if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
					appendFloorToAreaEmptyTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), sex);
				}
			}
		});
	}

	/**
	 * Returns a one-element list holding the requested area, or an empty list when the client call
	 * fails. In the failure case every later builder attaches nothing and the whole bed tree comes
	 * back empty.
	 */
	private List<ResourceTreeVO> queryAreasTree(Long areaId, String sex) {
		List<ResourceTreeVO> result = new ArrayList<>();
		R r = iAreasClient.getAreasById(areaId);
		if (r.isSuccess()) {
			Areas areas = (Areas)r.getData();
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = getAreaName(areas.getId(), areas.getAreaName(), sex);
			treeNode.setLabel(areaName);
			treeNode.setTitle(areaName);
			result.add(treeNode);
		}
		return result;
	}

	@Override
	public R queryResource(Long resourceId, String emptyBed, String sex) {
		// Any value other than "1" becomes an empty string before it reaches the three mapper
		// queries, so null or any other flag means no empty-bed filter.
		if (!"1".equals(emptyBed)) {
			emptyBed = "";
		}
		// Loads floors, then runs one room query per floor and one bed query per room, nesting the
		// results directly into the VOs. index numbers floors from 1 in the mapper's order, so
		// three floors get 1, 2 and 3.
		List<ResourceFloorVO> list = baseMapper.queryFloorList(resourceId, emptyBed, sex);
		int i = 1;
		for (ResourceFloorVO floor : list) {
			List<ResourceRoomVO> roomList = baseMapper.queryRoomList(floor.getFloorId(), emptyBed, sex);
			for (ResourceRoomVO room : roomList) {
				List<ResourceBedVO> bedList = baseMapper.queryBedList(room.getRoomId(), emptyBed, sex);
				room.setBedList(bedList);
			}
			floor.setRoomList(roomList);
			floor.setIndex(i);
			i++;
		}
		return R.data(list);
	}

	@Override
	public R savePresort(Long graduateBatchId, Long targetId, String floorIds, String roomIds, String bedIds, String sex) {
		// The three comma-separated id strings become Long lists. The mapper returns the empty
		// beds they cover for the given sex, and each bed becomes a level "1" row for targetId in
		// this batch.
		List<Beds> bedList = queryEmptyBedList(floorIds, roomIds, bedIds, sex);
		for (Beds bed : bedList) {
			Gradeddistres res = new Gradeddistres();
			res.setBatchId(graduateBatchId);
			res.setBedId(bed.getId());
			res.setTargetId(targetId);
			res.setTargetLevel("1");
			// The bed moves to state "2" only after its row saves. If save returns false, that
			// bed's state change is skipped and the loop moves on to the next bed.
			if (save(res)) {
				baseMapper.changeState(bed.getId(), "2");
			}
		}
		return R.success("操作成功");
	}

	@Override
	public List<Beds> queryEmptyBedList(String floorIds, String roomIds, String bedIds, String sex) {
		// Blank id strings become empty lists rather than null. A non-numeric entry throws
		// NumberFormatException from getLongList before any query runs.
		return baseMapper.queryEmptyBedList(getLongList(floorIds), getLongList(roomIds), getLongList(bedIds), sex);
	}

	@Override
	public R queryPresortResultTree(Long graduateBatchId, Long targetId, String sex, String presortLevel, String type, String bedState) {
		// Uses the same fixed four-level area nesting as queryPresortTree, but the list is
		// filtered by batch, target, sex, level, type and bed state. Each node's count comes from
		// its own mapper query in getPresortAreaName. Only titles are set; these nodes carry no
		// label.
		List<Areas> areasList = baseMapper.queryPresortAreasTree(graduateBatchId, targetId, sex, presortLevel, type, bedState);
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, presortLevel, type, bedState);
			treeNode.setTitle(areaName);
			appendParkToCampusPreosrtTree(areasList, treeNode, graduateBatchId, targetId, sex, presortLevel, type, bedState);
			result.add(treeNode);
		});
		return R.data(result);
	}

	private void appendParkToCampusPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId,
											   Long targetId, String sex, String presortLevel, String type, String bedState) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, presortLevel, type, bedState);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkPreosrtTree(areasList, treeNode, graduateBatchId, targetId, sex, presortLevel, type, bedState);
			}
		}
	}

	private void appendBuildingToParkPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId,
											   Long targetId, String sex, String presortLevel, String type, String bedState) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, presortLevel, type, bedState);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingPreosrtTree(areasList, treeNode, graduateBatchId, targetId, sex, presortLevel, type, bedState);
			}
		}
	}

	private void appendUnitToBuildingPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId,
											   Long targetId, String sex, String presortLevel, String type, String bedState) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, presortLevel, type, bedState);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * Counts beds under areaId that match all the presort filters, formatted as "name（n）" with
	 * full-width parentheses. queryPresortResult passes null for type, and queryFreeResourcesBeds
	 * passes null for both type and bed state.
	 */
	private String getPresortAreaName(Long areaId, String areaName, Long graduateBatchId,
									  Long targetId, String sex, String presortLevel, String type, String bedState) {
		int bedsNum = baseMapper.queryPresortBedsByAreaId(areaId, graduateBatchId, targetId, sex, presortLevel, type, bedState);
		return areaName+"（"+bedsNum+"）";
	}

	@Override
	public R queryPresortResult(Long areaId, Long graduateBatchId, Long targetId,
								String sex, String presortLevel, String bedState) {
		PresortResourceVO vo = new PresortResourceVO();
		R r = iAreasClient.getAreasById(areaId);
		if (r.isSuccess()) {
			Areas areas = (Areas)r.getData();
			// Type is passed as null here. The floor, room and bed queries below take no type
			// argument at all.
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, presortLevel, null, bedState);
			vo.setAreaId(areas.getId());
			vo.setAreaName(areaName);
			// Argument order: bedState comes before presortLevel in the floor, room and bed
			// queries, which is the reverse of the header count call above.
			List<ResourceFloorVO> list = baseMapper.queryPresortFloorList(areaId, graduateBatchId, targetId, sex, bedState, presortLevel);
			int i = 1;
			for (ResourceFloorVO floor : list) {
				int beds = 0;
				List<ResourceRoomVO> roomList = baseMapper.queryPresortRoomList(floor.getFloorId(), graduateBatchId, targetId, sex, bedState, presortLevel);
				for (ResourceRoomVO room : roomList) {
					List<ResourceBedVO> bedList = baseMapper.queryPresortBedDetailList(room.getRoomId(), graduateBatchId, targetId, sex, bedState, presortLevel);
					// Each room name gets its own bed count, and the floor name gets the sum over
					// its rooms. For example, rooms of 4 and 2 beds make "3F(6)". These use ASCII
					// parentheses, while the area header uses full-width ones.
					String roomName = room.getRoomName()+"("+bedList.size()+")";
					room.setRoomName(roomName);
					room.setBedList(bedList);
					beds += bedList.size();
				}
				String floorName = floor.getFloorName()+"("+beds+")";
				floor.setFloorName(floorName);
				floor.setRoomList(roomList);
				floor.setIndex(i);
				i++;
			}
			vo.setFloorList(list);
		}
		return R.data(vo);
	}

	@Override
	public R delPresort(Long graduateBatchId, Long targetId, String floorIds, String roomIds, String bedIds, String sex) {
		// Selects the level "1" rows of targetId inside the given floors, rooms and beds. For each
		// bed it deletes the presort rows for the batch through delPresortBed, resets the bed
		// state to "0" and removes that bed's AutoPresort rows.
		List<Gradeddistres> resList = baseMapper.queryPresortBedList(graduateBatchId, targetId, getLongList(floorIds),
			getLongList(roomIds), getLongList(bedIds), "1", sex);
		resList.stream().forEach(res -> {
			baseMapper.delPresortBed(graduateBatchId, res.getBedId());
			baseMapper.changeState(res.getBedId(), "0");
			// 删除自动预分资源表
			autoPresortService.remove(Wrappers.<AutoPresort>lambdaQuery().eq(AutoPresort::getBedId, res.getBedId()));
		});
		return R.success("操作成功");
	}

	@Override
	public R saveCollegePresort(Long graduateBatchId, Long deptId, Long targetId, String floorIds, String roomIds, String bedIds, String sex) {
		// Reads the level "1" rows of department deptId inside the chosen floors, rooms and beds,
		// and gives each of those beds a level "2" row for targetId.
		List<Gradeddistres> resList = baseMapper.queryPresortBedList(graduateBatchId, deptId, getLongList(floorIds),
			getLongList(roomIds), getLongList(bedIds), "1", sex);
		for (Gradeddistres res : resList) {
			// Looks for an existing level "2" row with the same batch, bed and target, so
			// repeating the call with the same selection creates no duplicate rows. getOne expects
			// at most one matching row.
			Gradeddistres gradeddistres = getOne(Wrappers.<Gradeddistres>lambdaQuery().eq(Gradeddistres::getBatchId, graduateBatchId)
				.eq(Gradeddistres::getBedId, res.getBedId()).eq(Gradeddistres::getTargetId, targetId).eq(Gradeddistres::getTargetLevel, "2"));
			if (gradeddistres == null) {
				gradeddistres = new Gradeddistres();
				gradeddistres.setBatchId(graduateBatchId);
				gradeddistres.setBedId(res.getBedId());
				gradeddistres.setTargetId(targetId);
				gradeddistres.setTargetLevel("2");
				if (save(gradeddistres)) {
					// After the new row saves, the bed's level "1" row is flagged with isDeptRes
					// "1". queryCollegePresortResultBedTree asks the mapper for isDeptRes "0".
					Gradeddistres oldRes = getOne(Wrappers.<Gradeddistres>lambdaQuery().eq(Gradeddistres::getBatchId, graduateBatchId).eq(Gradeddistres::getBedId, res.getBedId()).eq(Gradeddistres::getTargetLevel, "1"));
					if (oldRes != null) {
						oldRes.setIsDeptRes("1");
						updateById(oldRes);
					}
				}
			}
		}
		return R.success("操作成功");
	}

	@Override
	public R delCollegePresort(Long graduateBatchId, Long deptId, Long targetId, String floorIds, String roomIds, String bedIds, String sex) {
		// Selects the level "2" rows of targetId, deletes each by id, and sets isDeptRes back to
		// "0" on the bed's level "1" row. Unlike delPresort, bed state is not touched here.
		List<Gradeddistres> resList = baseMapper.queryPresortBedList(graduateBatchId, targetId, getLongList(floorIds),
			getLongList(roomIds), getLongList(bedIds), "2", sex);
		resList.stream().forEach(res -> {
			baseMapper.delPresortBedById(res.getId());
			Gradeddistres oldRes = getOne(Wrappers.<Gradeddistres>lambdaQuery().eq(Gradeddistres::getBatchId, graduateBatchId).eq(Gradeddistres::getBedId, res.getBedId()).eq(Gradeddistres::getTargetLevel, "1"));
			if (oldRes != null) {
				oldRes.setIsDeptRes("0");
				updateById(oldRes);
			}
		});
		return R.success("操作成功");
	}

	/**
	 * Splits a comma-separated id string into Longs; for example, "3,15,8" gives [3, 15, 8]. Null
	 * or blank input gives an empty list. An entry with spaces or an empty piece, as in "3,,8",
	 * throws NumberFormatException.
	 */
	private List<Long> getLongList(String longStr) {
		List<Long> list = new ArrayList<>();
		if (StrUtil.isNotBlank(longStr)) {
			for (int i = 0; i < longStr.split(",").length; i ++) {
				list.add(Long.valueOf(longStr.split(",")[i]));
			}
		}
		return list;
	}

	/**
	 * Wraps each comma-separated value in % for a LIKE match; for example, "wifi,desk" gives
	 * ["%wifi%", "%desk%"]. Blank input gives an empty list. Values are not escaped, so a % or _
	 * inside a value acts as a wildcard.
	 */
	private List<String> getStrList(String str) {
		List<String> list = new ArrayList<>();
		if (StrUtil.isNotBlank(str)) {
			for (int i = 0; i < str.split(",").length; i ++) {
				list.add("%"+str.split(",")[i]+"%");
			}
		}
		return list;
	}

	@Override
	public R queryStudentInfo(String queryKey) {
		// The same key search is used by queryPresortStu, checkStudentBed and autoCheckIn. A null
		// result ends the call with a failure message saying the student is outside the
		// allocatable range.
		PresortStudentVO vo = baseMapper.queryStudentInfoList(queryKey);
		if (vo == null) {
			return R.fail("学生不在可分配宿舍范围内！");
		}
		// checkIn is derived only from whether the student already holds a bed id.
		if (vo.getBedId() != null) {
			vo.setCheckIn(true);
		} else {
			vo.setCheckIn(false);
		}
		// 处理班主任
		if (vo.getClassId() != null) {
			vo.setCounselorList(baseMapper.queryTeacherByStudent(vo.getClassId()));
		}

		return R.data(vo);
	}

	@Override
	public PresortStudentVO queryPresortStu(String queryKey) {
		return baseMapper.queryStudentInfoList(queryKey);
	}

	@Override
	public List<ResourceTreeVO> queryStudentPresortRoomList(PresortStudentVO vo) {
		List<ResourceTreeVO> list = new ArrayList<>();
		// Resolves the batch through getAllotBatchByStudent. With no such batch the result is an
		// empty list rather than null.
		GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
		if (graduateBatch != null) {
			PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
			// A student with no level "1" or "2" rows leaves targetLevel null. It is turned into
			// an empty string before reaching the mapper, a step repeated in every caller of
			// getPresortVO.
			if (StrUtil.isBlank(presortVO.getTargetLevel())) {
				presortVO.setTargetLevel("");
			}
			presortVO.setSex(vo.getSex());
			list = getStuPresortTree(graduateBatch.getId(), presortVO);
		}
		return list;
	}

	@Override
	public List<DictBiz> queryRoomCost() {
		// The logged-in user's id is used as the student id. With no student, or a student without
		// a batch, the cost list is empty.
		PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
		List<DictBiz> list = new ArrayList<>();
		if (vo != null && vo.getBatchId() != null) {
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if (graduateBatch != null) {
				PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setSex(vo.getSex());
				list = baseMapper.queryStuPresortRoomCost(graduateBatch.getId(), presortVO);
			}
		}
		return list;
	}

	@Override
	public List<RoomPicVO> queryRoomType() {
		// Follows the same resolution as queryRoomCost, but returns RoomPicVO rows from
		// queryStuPresortRoomType instead of cost dictionary entries.
		PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
		List<RoomPicVO> list = new ArrayList<>();
		if (vo != null && vo.getBatchId() != null) {
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if (graduateBatch != null) {
				PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setSex(vo.getSex());
				list = baseMapper.queryStuPresortRoomType(graduateBatch.getId(), presortVO);
			}
		}
		return list;
	}

	/**
	 * 获取在有预分房资源内的学生信息
	 */
	@Override
	public PresortStudentVO queryPresortStudent(Long studentId) {
		// Results are cached in "presort:student" under the "studentId:" prefix plus the id. The
		// mapper runs only on a cache miss, so later changes to the student show up only once the
		// entry is gone.
		return (PresortStudentVO) CacheUtil.get("presort:student", "studentId:", studentId, () -> {
			PresortStudentVO result = baseMapper.queryPresortStudent(studentId);
			return result;
		});
	}

	/**
	 * 查询学生待毕业学生的分页
	 */
	@Override
	public IPage<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page, PresortStudentVO vo) {
		List<PresortStudentVO> list = baseMapper.selectGraduateBatchPage(page, vo);
		return page.setRecords(list);
	}

	/**
	 * 批量导出需要预先分配
	 */
	@Override
	public List<PresortStudentTemplate> exportExcelByQuery(PresortStudentVO vo) {
		return baseMapper.exportExcelByQuery(vo);
	}

	@Override
	public R queryStudentInfoById(Long studentId) {
		// Finds the student by id through queryStudentById, not by the key search used in
		// queryStudentInfo.
		PresortStudentVO vo = baseMapper.queryStudentById(studentId);
		if (vo == null) {
			return R.fail("未查询到学生信息！");
		}
		if (vo.getBedId() != null) {
			vo.setCheckIn(true);
		} else {
			vo.setCheckIn(false);
			// The selectable room tree is built only for a student without a bed.
			vo.setRoomTree(getPresortTreeByStudent(vo));
		}
		vo.setCounselorList(baseMapper.queryTeacherByStudent(vo.getClassId()));
		return R.data(vo);
	}

	@Override
	public Boolean checkStudentBed(String queryKey) {
		Boolean bool = false;
		PresortStudentVO vo = baseMapper.queryStudentInfoList(queryKey);
		if (vo != null) {
			// Today's date is formatted with the yyyy-MM-dd pattern. The batch service decides
			// whether the student's batch permits this on that day, and any non-null batch makes
			// the result true.
			String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
			GraduateBatch graduateBatch = graduateBatchService.checkStudentBed(vo.getBatchId(), today);
			if (graduateBatch != null) {
				bool = true;
			}
		}
		return bool;
	}

	@Override
	public R autoCheckIn(String studentId) {
		Beds beds = new Beds();
		PresortStudentVO vo = baseMapper.queryStudentInfoList(studentId);
		if (vo == null) {
			return R.fail("未查询到学生信息！");
		}
		if (vo.getBedId() == null) {
			List<Beds> bedsList = new ArrayList<>();
			GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
			if (graduateBatch != null) {
				PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setSex(vo.getSex());
				bedsList = baseMapper.queryStuPresortBed(graduateBatch.getId(), presortVO);
				// The first row is used only if it is non-empty and its id is set; a row whose id
				// is null counts as no candidate.
				if (bedsList != null && bedsList.size() > 0 && bedsList.get(0).getId() != null) {
					beds = bedsList.get(0);
				}
			}
		}
		return R.data(beds);
	}

	private List<ResourceTreeVO> getPresortTreeByStudent(PresortStudentVO vo) {
		List<ResourceTreeVO> list = new ArrayList<>();
		// Resolves the batch through getBatchByStudent, where queryStudentPresortRoomList uses
		// getAllotBatchByStudent; the tree building is otherwise the same.
		GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
		if (graduateBatch != null) {
			PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
			if (StrUtil.isBlank(presortVO.getTargetLevel())) {
				presortVO.setTargetLevel("");
			}
			presortVO.setSex(vo.getSex());
			list = getStuPresortTree(graduateBatch.getId(), presortVO);
		}
		return list;
	}

	/**
	 * Builds area → floor → room for a student. Areas come from getStuComPresortAreaTree, floors
	 * are hung by appendComFloorToAreaTree, and rooms are hung under floors with the mapper's bed
	 * count in ASCII parentheses, for example "305(2)". All three mapper queries share the batch
	 * id and PresortVO filters.
	 */
	private List<ResourceTreeVO> getStuPresortTree(Long graduateBatchId, PresortVO presortVO) {
		List<RoomsVO> roomsList = baseMapper.queryStuPresortRoomTree(graduateBatchId, presortVO);
		List<ResourceTreeVO> floorTree = getStuComPresortFloorTree(graduateBatchId, presortVO);
		roomsList.forEach( rooms -> {
			appendRoomToFloorTree(rooms, floorTree, graduateBatchId, presortVO);
		});
		return floorTree;
	}

	private List<ResourceTreeVO> getStuComPresortFloorTree(Long graduateBatchId, PresortVO presortVO) {
		List<FloorsVO> floorList = baseMapper.queryStuPresortFloorTree(graduateBatchId, presortVO);
		List<ResourceTreeVO> areaTree = getStuComPresortAreaTree(graduateBatchId, presortVO);
		floorList.forEach(floors -> {
			appendComFloorToAreaTree(floors, areaTree, graduateBatchId, presortVO);
		});
		return areaTree;
	}

	/**
	 * Uses the same downward search as the empty-tree builders. Floor labels use the mapper's bed
	 * number, and floor nodes carry their floor plan as resourcePlan but no level.
	 */
	private void appendComFloorToAreaTree(FloorsVO floors, List<? extends TreeNode> areaTree,
										  Long graduateBatchId, PresortVO presortVO) {
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName = floors.getFloorName() + "(" + floors.getBedNum() + ")";
				floorsNode.setTitle(areaName);
				floorsNode.setLabel(areaName);
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				floorsNode.setResourcePlan(floors.getFloorPlan());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
					appendComFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), graduateBatchId, presortVO);
				}
			}
		});
	}

	/**
	 * Area nodes also carry pictures. The campus takes its photoUrl and parks inherit it.
	 * Buildings take their first floor's plan or fall back to the campus photo. Units take their
	 * first floor's plan or keep none.
	 */
	private List<ResourceTreeVO> getStuComPresortAreaTree(Long graduateBatchId, PresortVO presortVO) {
		List<AreasVO> areasList = baseMapper.queryStuPresortAreaTree(graduateBatchId, presortVO);
		List<AreasVO> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setResourcePlan(areas.getPhotoUrl());
			String areaName = areas.getAreaName() + "(" + areas.getBeds() + ")";
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			appendComParkToCampusStuTree(areasList, treeNode, graduateBatchId, presortVO, areas.getPhotoUrl());
			result.add(treeNode);
		});
		return result;
	}

	private void appendComParkToCampusStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,
											  Long graduateBatchId, PresortVO presortVO, String photo) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName() + "(" + areas.getBeds() + ")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				treeNode.setResourcePlan(photo);
				parentNode.getChildren().add(treeNode);
				appendComBuildingToParkStuTree(areasList, treeNode, graduateBatchId, presortVO, photo);
			}
		}
	}

	private void appendComBuildingToParkStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,
												Long graduateBatchId, PresortVO presortVO, String photo) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName() + "(" + areas.getBeds() + ")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				// queryFirstFloor runs once for every building and unit node attached.
				Floors floor = baseMapper.queryFirstFloor(areas.getId());
				if (floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				} else {
					treeNode.setResourcePlan(photo);
				}
				parentNode.getChildren().add(treeNode);
				appendComUnitToBuildingStuTree(areasList, treeNode, graduateBatchId, presortVO);
			}
		}
	}

	private void appendComUnitToBuildingStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,
												Long graduateBatchId, PresortVO presortVO) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName() + "(" + areas.getBeds() + ")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				Floors floor = baseMapper.queryFirstFloor(areas.getId());
				if (floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * Variant used by queryPrestArea: floors under areas only, with no rooms. Labels use
	 * full-width parentheses, floor nodes are tagged LEVEL_FLOOR, and buildings without a first
	 * floor get no campus-photo fallback.
	 */
	private List<ResourceTreeVO> getStuPresortFloorTree(Long graduateBatchId, PresortVO presortVO) {
		List<FloorsVO> floorList = baseMapper.queryStuPresortFloorTree(graduateBatchId, presortVO);
		List<ResourceTreeVO> areaTree = getStuPresortAreaTree(graduateBatchId, presortVO);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors, areaTree, graduateBatchId, presortVO);
		});
		return areaTree;
	}

	private List<ResourceTreeVO> getStuPresortAreaTree(Long graduateBatchId, PresortVO presortVO) {
		List<AreasVO> areasList = baseMapper.queryStuPresortAreaTree(graduateBatchId, presortVO);
		List<AreasVO> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setResourcePlan(areas.getPhotoUrl());
			String areaName = areas.getAreaName() + "（" + areas.getBeds() + "）";
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			appendParkToCampusStuTree(areasList, treeNode, graduateBatchId, presortVO, areas.getPhotoUrl());
			result.add(treeNode);
		});
		return result;
	}

	private void appendParkToCampusStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,
										   Long graduateBatchId, PresortVO presortVO, String photo) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName() + "（" + areas.getBeds() + "）";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				treeNode.setResourcePlan(photo);
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkStuTree(areasList, treeNode, graduateBatchId, presortVO, photo);
			}
		}
	}

	private void appendBuildingToParkStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,
											 Long graduateBatchId, PresortVO presortVO, String photo) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName() + "（" + areas.getBeds() + "）";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				Floors floor = baseMapper.queryFirstFloor(areas.getId());
				if (floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingStuTree(areasList, treeNode, graduateBatchId, presortVO);
			}
		}
	}

	private void appendUnitToBuildingStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,
											 Long graduateBatchId, PresortVO presortVO) {
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName() + "（" + areas.getBeds() + "）";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				Floors floor = baseMapper.queryFirstFloor(areas.getId());
				if (floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * Counts beds under areaId for the college result tree, filtered by batch, PresortVO and bed
	 * state; the count labels that tree's single root.
	 */
	private String getCollegeStuAreaName(Long areaId, String areaName, Long graduateBatchId,
									  PresortVO presortVO, String bedState) {
		int bedsNum = baseMapper.queryCollegeStuBedsByAreaId(areaId, graduateBatchId, presortVO, bedState);
		return areaName+"（"+bedsNum+"）";
	}

	private String getStuAreaName(Long areaId, String areaName, Long graduateBatchId,
								  PresortVO presortVO, String bedState) {
		int bedsNum = baseMapper.queryStuBedsByAreaId(areaId, graduateBatchId, presortVO, bedState);
		return areaName+"（"+bedsNum+"）";
	}

	private String getStuBedAreaName(Long areaId, String areaName, Long graduateBatchId,
									  PresortVO presortVO, String bedState) {
		int bedsNum = baseMapper.queryStuComBedsByAreaId(areaId, graduateBatchId, presortVO, bedState);
		return areaName+"（"+bedsNum+"）";
	}

	/**
	 * Room labels here show the mapper's bed count in ASCII parentheses. These room nodes carry no
	 * level, unlike the ones in the college result tree.
	 */
	private void appendRoomToFloorTree(RoomsVO rooms, List<? extends TreeNode> floorTree,
									   Long graduateBatchId, PresortVO presortVO) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				String areaName = rooms.getRoomName()+"("+rooms.getBeds()+")";
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(rooms.getId());
				node.setId(rooms.getId());
				node.setKey(ResourcePresortConstant.LEVEL_ROOM);
				node.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(node);
			} else {
				if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
					appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), graduateBatchId, presortVO);
				}
			}
		});
	}

	private void appendFloorToAreaTree(FloorsVO floors, List<? extends TreeNode> areaTree,
									   Long graduateBatchId, PresortVO presortVO) {
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName = floors.getFloorName()+"（"+floors.getBedNum()+"）";
				floorsNode.setTitle(areaName);
				floorsNode.setLabel(areaName);
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				floorsNode.setResourcePlan(floors.getFloorPlan());
				floorsNode.setLevel("LEVEL_FLOOR");
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
					appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), graduateBatchId, presortVO);
				}
			}
		});
	}

	/**
	 * Picks the level that governs a student. If any level "2" rows match the student in this
	 * batch, level "2" wins; otherwise level "1" is tried. With neither, targetLevel and targetId
	 * stay null. getTargetId resolves the target separately, so a level can be set while the
	 * target remains null.
	 */
	PresortVO getPresortVO(Long graduateBatchId, PresortStudentVO vo) {
		PresortVO presortVO = new PresortVO();
		List<Gradeddistres> list = baseMapper.queryTargetLevelPresortBedList("2", graduateBatchId, vo);
		if (list.size() > 0) {
			presortVO.setTargetLevel("2");
			presortVO.setTargetId(getTargetId("2", graduateBatchId, vo));
			return presortVO;
		}
		list = baseMapper.queryTargetLevelPresortBedList("1", graduateBatchId, vo);
		if (list.size() > 0) {
			presortVO.setTargetLevel("1");
			presortVO.setTargetId(getTargetId("1", graduateBatchId, vo));
		}
		return presortVO;
	}

	/**
	 * Tries the student's class, then major, then department, and returns the first id that has
	 * rows at this level for the student's sex. The class is skipped when classId is null. For
	 * example, with no class rows but with major rows, it returns the major id even if department
	 * rows exist too. With no match it returns null.
	 */
	private Long getTargetId(String presortLevel, Long graduateBatchId, PresortStudentVO vo) {
		Long targetId = null;
		List<Gradeddistres> list = new ArrayList<>();
		if (vo.getClassId() != null) {
			list = baseMapper.queryTargetIdPresortBedList(presortLevel, graduateBatchId,  vo.getClassId(), vo.getSex());
			if (list != null && list.size() > 0) {
				return vo.getClassId();
			}
		}
		list = baseMapper.queryTargetIdPresortBedList(presortLevel, graduateBatchId, vo.getMajorId(), vo.getSex());
		if (list != null && list.size() > 0) {
			return vo.getMajorId();
		}
		list = baseMapper.queryTargetIdPresortBedList(presortLevel, graduateBatchId, vo.getDeptId(), vo.getSex());
		if (list != null && list.size() > 0) {
			return vo.getDeptId();
		}
		return targetId;
	}

	@Override
	public R queryCollegePresortResultBedTree(Long areaId, Long graduateBatchId, Long targetId, String sex, String bedState) {
		// Restricts the tree to level "1" beds of targetId whose isDeptRes is "0".
		// saveCollegePresort sets that flag to "1", and delCollegePresort sets it back to "0".
		PresortVO presortVO = new PresortVO();
		presortVO.setSex(sex);
		presortVO.setTargetId(targetId);
		presortVO.setTargetLevel("1");
		presortVO.setIsDeptRes("0");
		return R.data(queryResultBedTree(areaId, graduateBatchId, presortVO, bedState));
	}

	/**
	 * Uses the same area → floor → room → bed chain as queryBedTree, with every query filtered by
	 * batch, PresortVO and bed state. The root's count comes from getCollegeStuAreaName.
	 */
	private List<ResourceTreeVO> queryResultBedTree(Long areaId, Long graduateBatchId, PresortVO vo, String bedState) {
		List<Beds> bedsList = baseMapper.queryBedResultTree(areaId, graduateBatchId, vo, bedState);
		List<ResourceTreeVO> roomsTree = queryRoomsResultTree(areaId, graduateBatchId, vo, bedState);
		bedsList.forEach( beds -> {
			appendBedToRoomResultTree(beds, roomsTree);
		});
		return roomsTree;
	}

	/**
	 * Top-level matches get a title but no label. A deeper search continues through
	 * appendBedToRoomEmptyTree, whose bed nodes also get a label. The root is an area and beds sit
	 * two levels below it, so in practice every bed attaches through that second method.
	 */
	private void appendBedToRoomResultTree(Beds bed, List<? extends TreeNode> tree) {
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			if (treeNode.getId().equals(bed.getRoomId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(ResourcePresortConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else {
				if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
					appendBedToRoomEmptyTree(bed, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
				}
			}
		});
	}

	private List<ResourceTreeVO> queryRoomsResultTree(Long areaId, Long graduateBatchId, PresortVO vo, String bedState) {
		List<RoomsVO> roomsList = baseMapper.queryRoomsResultTree(areaId, graduateBatchId, vo, bedState);
		List<ResourceTreeVO> floorTree = queryFloorsResultTree(areaId, graduateBatchId, vo, bedState);
		roomsList.forEach( rooms -> {
			appendRoomToFloorResultTree(rooms, floorTree, graduateBatchId, vo, bedState);
		});
		return floorTree;
	}

	private void appendRoomToFloorResultTree(RoomsVO rooms, List<? extends TreeNode> floorTree,
											 Long graduateBatchId, PresortVO vo, String bedState) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				String areaName = rooms.getRoomName()+"（"+rooms.getBeds()+"）";
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(rooms.getId());
				node.setLevel("LEVEL_ROOM");
				node.setId(rooms.getId());
				node.setKey(ResourcePresortConstant.LEVEL_ROOM);
				node.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(node);
			} else {
				if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
					appendRoomToFloorResultTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), graduateBatchId, vo, bedState);
				}
			}
		});
	}

	private List<ResourceTreeVO> queryFloorsResultTree(Long areaId, Long graduateBatchId, PresortVO vo, String bedState) {
		List<FloorsVO> floorList = baseMapper.queryFloorsResultTree(areaId, graduateBatchId, vo, bedState);
		List<ResourceTreeVO> areaTree = queryAreasResultTree(areaId, graduateBatchId, vo, bedState);
		floorList.forEach(floors -> {
			appendFloorToAreaResultTree(floors, areaTree, graduateBatchId, vo, bedState);
		});
		return areaTree;
	}

	/**
	 * Floor nodes here show the mapper's bed number in full-width parentheses and carry level
	 * LEVEL_FLOOR, but no floor plan.
	 */
	private void appendFloorToAreaResultTree(FloorsVO floors, List<? extends TreeNode> areaTree,
											 Long graduateBatchId, PresortVO vo, String bedState) {
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName = floors.getFloorName()+"（"+floors.getBedNum()+"）";
				floorsNode.setTitle(areaName);
				floorsNode.setLabel(areaName);
				floorsNode.setValue(floors.getId());
				floorsNode.setLevel("LEVEL_FLOOR");
				floorsNode.setId(floors.getId());
				floorsNode.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
					appendFloorToAreaResultTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), graduateBatchId, vo, bedState);
				}
			}
		});
	}

	/**
	 * Returns a one-element root list, or an empty list if the area lookup fails, which leaves the
	 * whole college result tree empty.
	 */
	private List<ResourceTreeVO> queryAreasResultTree(Long areaId, Long graduateBatchId, PresortVO vo, String bedState) {
		List<ResourceTreeVO> result = new ArrayList<>();
		R r = iAreasClient.getAreasById(areaId);
		if (r.isSuccess()) {
			Areas areas = (Areas)r.getData();
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = getCollegeStuAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, vo, bedState);
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			result.add(treeNode);
		}
		return result;
	}

	@Override
	public R queryDormRoomSituation(Long studentId, Long roomId) {
		ResourceRoomVO roomVO = baseMapper.queryResourceRoom(roomId);
		PresortStudentVO vo = baseMapper.queryNewStudentById(studentId);
		List<ResourceBedVO> list = new ArrayList<>();
		// Without a student or a batch the room is returned with an empty bed list; the room
		// must exist.
		GraduateBatchVO graduateBatch = vo != null ? graduateBatchService.getAllotBatchByStudent(vo.getBatchId()) : null;
		if (graduateBatch == null) {
			roomVO.setBedList(list);
			return R.data(roomVO);
		}
		// Bed flags rely on the same level and target resolution used everywhere else, with the
		// student's sex added to the PresortVO.
		PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
		presortVO.setSex(vo.getSex());
		if (StrUtil.isBlank(presortVO.getTargetLevel())) {
			presortVO.setTargetLevel("");
		}
		// 当前房间所有床位
		List<BedsVO> bedList = baseMapper.getBedByRoomId(roomId);
		for (BedsVO bed : bedList) {
			ResourceBedVO res = new ResourceBedVO();
			res.setBedId(bed.getId());
			res.setBedState(bed.getBedState());
			res.setBedName(bed.getBedName());
			// checkPresortBed counts presort rows for this bed under the student's batch and
			// PresortVO. Any positive count marks the bed as selected.
			Integer bedNus = baseMapper.checkPresortBed(graduateBatch.getId(), presortVO, bed.getId());
			res.setIsSelect(false);
			// 此学生已选择的床位
			if (bedNus > 0) {
				res.setIsSelect(true);
			}
			list.add(res);
		}
		roomVO.setBedList(list);
		return R.data(roomVO);
	}

	@Override
	public R getResourcesMonitoring(Long graduateBatchId, String warningProp, Long deptId, Long majorId) {
		// targetId becomes the major only when both department and major are given. A major
		// without a department leaves targetId null, the same as passing neither.
		GraduateBatch graduateBatch = graduateBatchService.getById(graduateBatchId);
		Long targetId = deptId;
		if (deptId != null && majorId != null) {
			targetId = majorId;
		}
		MonitoringVO monitoringVO = new MonitoringVO();
		// A student type other than "1" or "2" keeps the freshly constructed MonitoringVO. The
		// resource and spare figures below are still filled in.
		if ("1".equals(graduateBatch.getStudentType())) {
			// 系统人数
			monitoringVO = baseMapper.queryStuMonitoring(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()),
				getLongList(graduateBatch.getStudentTrainingLevel()), targetId);
		} else if ("2".equals(graduateBatch.getStudentType())) {
			// 导入人数
			monitoringVO = graduateBatchService.queryStuMonitoring(graduateBatchId, targetId);
		}
		// 预分配床位
		MonitoringResourceVO monitoringResourceVO = baseMapper.queryResMonitoring(null, graduateBatchId, targetId);
		// These surplus values are provisional. They are overwritten after the target loop by sums
		// computed per target.
		monitoringVO.setMaleSurplusBedsNum(monitoringResourceVO.getMaleSurplusBedsNum());
		monitoringVO.setFemaleSurplusBedsNum(monitoringResourceVO.getFemaleSurplusBedsNum());
		// 预分配资源占用率
		double useRate = 0;
		// Usage is used beds over presort beds, rounded to two decimals and scaled to a
		// percentage. For example, 45 used of 120 gives 0.375, rounded to 0.38, so about 38. With
		// no presort beds or no used beds it stays 0, which also keeps the divisor positive.
		if (monitoringResourceVO.getPresortBeds() > 0 && (monitoringResourceVO.getMaleUseBedsNum() + monitoringResourceVO.getFemaleUseBedsNum()) > 0) {
			int useBeds = monitoringResourceVO.getMaleUseBedsNum() + monitoringResourceVO.getFemaleUseBedsNum();
			useRate = NumberUtil.div(useBeds, monitoringResourceVO.getPresortBeds(), 2)*100;
		}
		monitoringVO.setResourcesUsage(useRate);
		// 备用资源
		SpareresVO spareresVO = spareresService.countByBatchId(graduateBatchId);
		monitoringVO.setMaleStandbyResources(spareresVO.getMaleSpareBeds());
		monitoringVO.setMaleSurplusStandby(spareresVO.getMaleSpareEmptyBeds());
		monitoringVO.setFemaleStandbyResources(spareresVO.getFemaleSpareBeds());
		monitoringVO.setFemaleSurplusStandby(spareresVO.getFemaleSpareEmptyBeds());
		// 各部门详情
		List<MonitoringTargetVO> targetList = selectMonitoringTargetVO(graduateBatch, warningProp, deptId, majorId);
		monitoringVO.setTargetList(targetList);
		// Surplus per target is its presort beds minus its check-ins, floored at 0 before summing.
		// For example, targets with 10 presort/12 in and 8 presort/3 in give 0 + 5 = 5, so an
		// overfull target does not cancel another target's free beds.
		int maleSurplusBedsNum = 0;
		int femaleSurplusBedsNum = 0;
		for (MonitoringTargetVO vo : targetList) {
			int male = vo.getMalePresortBeds()-vo.getMaleCheckIn();
			if (male < 0) {
				male = 0;
			}
			maleSurplusBedsNum += male;
			int female = vo.getFemalePresortBeds()-vo.getFemaleCheckIn();
			if (female < 0) {
				female = 0;
			}
			femaleSurplusBedsNum += female;
		}
		monitoringVO.setMaleSurplusBedsNum(maleSurplusBedsNum);
		monitoringVO.setFemaleSurplusBedsNum(femaleSurplusBedsNum);
		return R.data(monitoringVO);
	}

	private List<MonitoringTargetVO> selectMonitoringTargetVO(GraduateBatch graduateBatch,
															  String warningProp, Long deptId, Long majorId) {
		// Each listed target gets the same student and resource queries as the batch-wide view,
		// run with the target's own id.
		List<MonitoringTargetVO> targetList = selectTargetList(graduateBatch.getId(), deptId, majorId);
		for (MonitoringTargetVO vo : targetList) {
			vo.setGraduateBatchName(graduateBatch.getBatchName());
			MonitoringVO monitoringVO = new MonitoringVO();
			if ("1".equals(graduateBatch.getStudentType())) {
				// 系统人数
				monitoringVO = baseMapper.queryStuMonitoring(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()),
					getLongList(graduateBatch.getStudentTrainingLevel()), vo.getTargetId());
			} else if ("2".equals(graduateBatch.getStudentType())) {
				// 导入人数
				monitoringVO = graduateBatchService.queryStuMonitoring(graduateBatch.getId(), vo.getTargetId());
			}
			// 预分配床位
			MonitoringResourceVO monitoringResourceVO = baseMapper.queryResMonitoring(null, graduateBatch.getId(), vo.getTargetId());
			// 男生预分配床位
			vo.setMalePresortBeds(monitoringResourceVO.getMalePresortBedsNum());
			// 已入住床位
			int maleCheckInBeds = monitoringVO.getMaleNum()-monitoringVO.getMaleNoCheckIn();
			// A negative difference is floored to 0. For example, 30 male students with 12 not
			// checked in give 18 check-ins.
			if (maleCheckInBeds < 0) {
				maleCheckInBeds = 0;
			}
			vo.setMaleCheckIn(maleCheckInBeds);
			// 男生仍需床位
			int mailNeedBeds = monitoringVO.getMaleNum() - monitoringResourceVO.getMalePresortBedsNum();
			// Beds still needed are students minus presort beds, floored at 0; for example, 30
			// students and 25 presort beds leave 5.
			if (mailNeedBeds < 0) {
				mailNeedBeds = 0;
			}
			vo.setMaleNeedBeds(mailNeedBeds);
			// 男生预分配资源占用率
			double maleUseRate = 0;
			// Per-sex usage rounds the used/presort ratio to two decimals before scaling by 100,
			// as the batch total does, and stays 0 when either count is 0.
			if (monitoringResourceVO.getMalePresortBedsNum() > 0 && monitoringResourceVO.getMaleUseBedsNum() > 0) {
				maleUseRate = NumberUtil.div(monitoringResourceVO.getMaleUseBedsNum(), monitoringResourceVO.getMalePresortBedsNum(), 2)*100;
			}
			vo.setMaleResourcesUsage(maleUseRate);
			// 女生预分配床位
			vo.setFemalePresortBeds(monitoringResourceVO.getFemalePresortBedsNum());
			// 已入住床位
			int femaleCheckInBeds = monitoringVO.getFemaleNum()-monitoringVO.getFemaleNoCheckIn();
			if (femaleCheckInBeds < 0) {
				femaleCheckInBeds = 0;
			}
			vo.setFemaleCheckIn(femaleCheckInBeds);
			// 女生仍需床位
			int femaleNeedBeds = monitoringVO.getFemaleNum() - monitoringResourceVO.getFemalePresortBedsNum();
			if (femaleNeedBeds < 0) {
				femaleNeedBeds = 0;
			}
			vo.setFemaleNeedBeds(femaleNeedBeds);
			// 女生预分配资源占用率
			double femaleUseRate = 0;
			if (monitoringResourceVO.getFemalePresortBedsNum() > 0 && monitoringResourceVO.getFemaleUseBedsNum() > 0) {
				femaleUseRate = NumberUtil.div(monitoringResourceVO.getFemaleUseBedsNum(), monitoringResourceVO.getFemalePresortBedsNum(), 2)*100;
			}
			vo.setFemaleResourcesUsage(femaleUseRate);
			// 预分配资源占用率
			double useRate = 0;
			if (monitoringResourceVO.getPresortBeds() > 0 && (monitoringResourceVO.getMaleUseBedsNum() + monitoringResourceVO.getFemaleUseBedsNum()) > 0) {
				int useBeds = monitoringResourceVO.getMaleUseBedsNum() + monitoringResourceVO.getFemaleUseBedsNum();
				useRate = NumberUtil.div(useBeds, monitoringResourceVO.getPresortBeds(), 2)*100;
			}
			vo.setResourcesUsage(useRate);
		}

		// Targets are ordered by total usage, highest first. resourcesUsage is set for every
		// target in the loop above before sorting.
		List<MonitoringTargetVO> list = targetList
			.stream()
			.sorted(Comparator.comparing(MonitoringTargetVO::getResourcesUsage).reversed())
			.collect(Collectors.toList());
		return list;
	}

	/**
	 * Chooses the breakdown from the filters. Neither id lists the batch's departments, a
	 * department alone lists its majors, and both ids list the classes of the major. A major
	 * without a department matches no branch and yields an empty list.
	 */
	private List<MonitoringTargetVO> selectTargetList(Long graduateBatchId, Long deptId, Long majorId) {
		List<MonitoringTargetVO> targetList = new ArrayList<>();
		if (deptId == null && majorId == null) {
			List<DeptVO> deptList = graduateBatchService.queryPresortDept(graduateBatchId);
			for (DeptVO vo : deptList) {
				MonitoringTargetVO monitoringTargetVO = new MonitoringTargetVO();
				monitoringTargetVO.setTargetId(vo.getId());
				monitoringTargetVO.setTargetName(vo.getDeptName());
				targetList.add(monitoringTargetVO);
			}
		} else if (deptId != null && majorId == null) {
			List<MajorVO> majorList = graduateBatchService.queryPresortMajor(graduateBatchId, deptId);
			for (MajorVO vo : majorList) {
				MonitoringTargetVO monitoringTargetVO = new MonitoringTargetVO();
				monitoringTargetVO.setTargetId(vo.getId());
				monitoringTargetVO.setTargetName(vo.getMajorName());
				targetList.add(monitoringTargetVO);
			}
		} else if (deptId != null && majorId != null) {
			List<ClassVO> classList = graduateBatchService.queryPresortClass(graduateBatchId, majorId);
			for (ClassVO vo : classList) {
				MonitoringTargetVO monitoringTargetVO = new MonitoringTargetVO();
				monitoringTargetVO.setTargetId(vo.getId());
				monitoringTargetVO.setTargetName(vo.getClassName());
				targetList.add(monitoringTargetVO);
			}
		}
		return targetList;
	}

	/**
	 * 学院查询临时资源
	 */
	@Override
	public R queryFreeResourcesTree(Long graduateBatchId, String sex, Long targetId) {
		// Uses the same four-level area nesting, labelled with presort bed counts from
		// getFreeResourcesAreaName. Every node costs one queryResMonitoring call.
		List<Areas> areasList = baseMapper.queryFreeResourcesTree(graduateBatchId, sex, targetId);
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex, targetId);
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			appendParkToCampusResourcesTree(areasList, treeNode, graduateBatchId, sex, targetId);
			result.add(treeNode);
		});
		return R.data(result);
	}

	private void appendParkToCampusResourcesTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, String sex, Long targetId) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex, targetId);
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkResourcesTree(areasList, treeNode, graduateBatchId, sex, targetId);
			}
		}
	}

	private void appendBuildingToParkResourcesTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, String sex, Long targetId) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex, targetId);
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingResourcesTree(areasList, treeNode, graduateBatchId, sex, targetId);
			}
		}
	}

	private void appendUnitToBuildingResourcesTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, String sex, Long targetId) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex, targetId);
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * Uses the male presort count unless sex is "2", so any other value, null included, shows the
	 * male figure.
	 */
	private String getFreeResourcesAreaName(Long areaId, String areaName, Long graduateBatchId, String sex, Long targetId) {
		MonitoringResourceVO monitoringResourceVO = baseMapper.queryResMonitoring(areaId, graduateBatchId, targetId);
		int presortBeds = monitoringResourceVO.getMalePresortBedsNum();
		if ("2".equals(sex)) {
			presortBeds = monitoringResourceVO.getFemalePresortBedsNum();
		}
		return areaName+"（"+presortBeds+"）";
	}

	/**
	 * 学院查询临时资源床位
	 */
	@Override
	public R queryFreeResourcesBeds(Long graduateBatchId, Long areaId, String sex, Long targetId) {
		PresortResourceVO vo = new PresortResourceVO();
		R r = iAreasClient.getAreasById(areaId);
		if (r.isSuccess()) {
			Areas areas = (Areas)r.getData();
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId,
				targetId, sex, "1", null, null);
			vo.setAreaId(areas.getId());
			vo.setAreaName(areaName);
			// Fixed filters: bed state "2" and presort level "1", passed in the mapper's
			// bedState-then-level order. The header count above uses level "1" with no bed-state
			// filter.
			List<ResourceFloorVO> list = baseMapper.queryPresortFloorList(areaId, graduateBatchId, targetId, sex, "2", "1");
			int i = 1;
			for (ResourceFloorVO floor : list) {
				int beds = 0;
				List<ResourceRoomVO> roomList = baseMapper.queryPresortRoomList(floor.getFloorId(), graduateBatchId, targetId, sex, "2", "1");
				for (ResourceRoomVO room : roomList) {
					List<ResourceBedVO> bedList = baseMapper.queryPresortBedDetailList(room.getRoomId(), graduateBatchId, targetId, sex, "2", "1");
					// Room names use full-width parentheses here while floor names use ASCII ones,
					// for example "305（3）" under "3F(9)".
					String roomName = room.getRoomName()+"（"+bedList.size()+"）";
					beds += bedList.size();
					room.setRoomName(roomName);
					room.setBedList(bedList);
				}
				String floorName = floor.getFloorName()+"("+beds+")";
				floor.setFloorName(floorName);
				floor.setRoomList(roomList);
				floor.setIndex(i);
				i++;
			}
			vo.setFloorList(list);
		}
		return R.data(vo);
	}

	@Override
	public R queryResourcesUsage(Long graduateBatchId, String sex, Long targetId) {
		// notCheckInNum is the number of students without a bed who match the batch's
		// student-batch, grade and training-level lists, the target and the sex. The whole list is
		// loaded only to take its size. Those batch fields must be comma lists of numbers for
		// getLongList.
		ResourcesUsageVO vo = baseMapper.queryResourcesUsage(graduateBatchId, sex, targetId);
		GraduateBatch graduateBatch = graduateBatchService.getById(graduateBatchId);
		int notCheckInNum = baseMapper.queryNoBedStuBySex(getLongList(graduateBatch.getStudentBatch()),
			getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()),
			targetId, sex).size();
		vo.setNotCheckInNum(notCheckInNum);
		return R.data(vo);
	}

	@Override
	public R saveChangeResources(Long graduateBatchId, Long targetId, String bedIds) {
		// bedIds must be non-null, and each entry must parse as a Long. For each bed, any level
		// "2" row is deleted first, then the level "1" row is replaced by a new one for targetId.
		// A bed without a level "1" row is skipped after its level "2" row has already been
		// removed.
		String[] bedList = bedIds.split(",");
		for (int i = 0; i < bedList.length; i ++) {
			Gradeddistres resTwo = getOne(Wrappers.<Gradeddistres>lambdaQuery().eq(Gradeddistres::getBedId, Long.valueOf(bedList[i])).eq(Gradeddistres::getBatchId, graduateBatchId).eq(Gradeddistres::getTargetLevel, "2"));
			if (resTwo != null) {
				removeById(resTwo.getId());
			}
			Gradeddistres resOne = getOne(Wrappers.<Gradeddistres>lambdaQuery().eq(Gradeddistres::getBedId, Long.valueOf(bedList[i])).eq(Gradeddistres::getBatchId, graduateBatchId).eq(Gradeddistres::getTargetLevel, "1"));
			// The replacement row is saved only if removing the old level "1" row succeeded. Bed
			// state is left unchanged.
			if (resOne != null && removeById(resOne.getId())) {
				Gradeddistres newRes = new Gradeddistres();
				newRes.setTargetLevel("1");
				newRes.setTargetId(targetId);
				newRes.setBedId(Long.valueOf(bedList[i]));
				newRes.setBatchId(graduateBatchId);
				save(newRes);
			}
		}
		return R.success("操作成功！");
	}

	@Override
	public List<ResourceRoomVO> queryPresortRooms(Long areaId, String beds, String cost, String smoke, String facility, String face, String stuAllowRooms) {
		PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
		List<ResourceRoomVO> roomsList = new ArrayList<>();
		if (vo != null && vo.getBatchId() != null) {
			// A student who already has a bed gets a list holding one empty ResourceRoomVO instead
			// of rooms. This differs from the empty list returned when there is no student, no
			// batch or no matching room.
			if (vo.getBedId() != null) {
				ResourceRoomVO room = new ResourceRoomVO();
				roomsList.add(room);
				return roomsList;
			}
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if (graduateBatch != null) {
				PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setAreaId(areaId);
				presortVO.setSex(vo.getSex());
				presortVO.setBeds(beds);
				presortVO.setCost(cost);
				presortVO.setSmoke(smoke);
				presortVO.setFace(face);
				// Room filters travel on the PresortVO: area, bed count, cost, smoking, facing,
				// and facilities as LIKE patterns from getStrList. stuAllowRooms is passed to the
				// mapper as a separate argument.
				presortVO.setFacility(getStrList(facility));
				roomsList = baseMapper.queryStuPresortRoomList(graduateBatch.getId(), presortVO, stuAllowRooms);
			}
		}
		return roomsList;
	}

	@Override
	public ResourceRoomVO queryPresortRoom(Long roomId) {
		// The base room's cost decides which detail query runs: a non-blank roomCost uses the
		// query with cost, otherwise the one without. With no base room, an empty ResourceRoomVO
		// gets only the facility list.
		Rooms rm = baseMapper.queryBaseRooms(roomId);
		ResourceRoomVO room = new ResourceRoomVO();
		if (rm != null) {
			if (StrUtil.isNotBlank(rm.getRoomCost())) {
				room = baseMapper.queryStuRoomByRoomId(roomId);
			} else {
				room = baseMapper.queryStuRoomByRoomIdNoCost(roomId);
			}
		}
		room.setFacilityList(baseMapper.queryFacilityList(roomId));
		return room;
	}

	@Override
	public ResourceRoomVO queryPresortRoomDetail(Long roomId) {
		// 房间信息
		Rooms rm = baseMapper.queryBaseRooms(roomId);
		ResourceRoomVO room = new ResourceRoomVO();
		if (rm != null) {
			if (StrUtil.isNotBlank(rm.getRoomCost())) {
				room = baseMapper.queryStuRoomByRoomId(roomId);
			} else {
				room = baseMapper.queryStuRoomByRoomIdNoCost(roomId);
			}
		}
		// room is null when the chosen detail query finds nothing. The bed section is then skipped
		// and null is returned.
		if (room != null) {
			room.setFacilityList(baseMapper.queryFacilityList(roomId));
			// 床位信息
			List<ResourceBedVO> bedList = new ArrayList<>();
			PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
			if (vo != null && vo.getBatchId() != null) {
				// 此学生可选择的床位数
				int beds = 0;
				// 当前房间所有床位
				List<BedsVO> list = baseMapper.getBedByRoomId(roomId);
				// Unlike most student paths, the student's batchId goes to getPresortVO directly,
				// without a batch lookup through graduateBatchService.
				PresortVO presortVO = getPresortVO(vo.getBatchId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setSex(vo.getSex());
				for (BedsVO bed : list) {
					ResourceBedVO res = new ResourceBedVO();
					res.setBedId(bed.getId());
					res.setBedState(bed.getBedState());
					res.setBedName(bed.getBedName());
					// beds counts the beds in this room for which checkPresortBed finds matching
					// rows under this student's PresortVO.
					Integer bedNum = baseMapper.checkPresortBed(vo.getBatchId(), presortVO, bed.getId());
					res.setIsSelect(false);
					// 此学生已选择的床位
					if (bedNum > 0) {
						res.setIsSelect(true);
						beds ++;
					}
					bedList.add(res);
				}
				room.setBedName(vo.getBedName());
				room.setBeds(beds);
				room.setBedList(bedList);
				// 此学生已有撤销记录时不可再撤销
				String cancelChoose = "1";
				// cancelChoose drops to "0" once any history row exists for this student in the
				// batch, the same rule checkCannel enforces.
				int hisInt = graduateHistoryService.count(Wrappers.<GraduateHistory>lambdaQuery().eq(GraduateHistory::getBatchId, vo.getBatchId())
					.eq(GraduateHistory::getStudentId, vo.getStudentId()));
				if (hisInt > 0) {
					cancelChoose = "0";
				}
				room.setCancelChoose(cancelChoose);
			}
		}
		return room;
	}

	@Override
	public void clearPresortBed() {
		// queryClearBatch selects the batches due for clearing on today's date, formatted
		// yyyy-MM-dd. Each selected batch is cleared through the per-batch clear methods of this
		// service and the spare service.
		String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		List<GraduateBatch> batchList = graduateBatchService.queryClearBatch(today);
		if (batchList != null) {
			batchList.stream().forEach(batch -> {
				// 清空预分配和备用
				clearBedByBatchId(batch.getId());
				spareresService.clearBedByBatchId(batch.getId());
			});
		}
	}

	@Override
	public void clearBedByBatchId(Long graduateBatchId) {
		// Deletes the batch's presort rows one at a time and resets each row's bed to state "0",
		// reversing the state change made by savePresort.
		List<Gradeddistres> list = baseMapper.queryByBatchId(graduateBatchId);
		if (list != null) {
			list.stream().forEach(gr -> {
				baseMapper.deleteById(gr.getId());
				baseMapper.changeState(gr.getBedId(), "0");
			});
		}
	}

	@Override
	public R queryPrestArea() {
		// Returns the area → floor tree for the logged-in student, using the student's batchId
		// directly. No student, or no batch, gives an empty list wrapped in R.
		PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
		List<ResourceTreeVO> list = new ArrayList<>();
		if (vo != null && vo.getBatchId() != null) {
			PresortVO presortVO = getPresortVO(vo.getBatchId(), vo);
			if (StrUtil.isBlank(presortVO.getTargetLevel())) {
				presortVO.setTargetLevel("");
			}
			presortVO.setSex(vo.getSex());
			list = getStuPresortFloorTree(vo.getBatchId(), presortVO);
		}
		return R.data(list);
	}

	/**
	 *  获取用户角色绑定楼栋
	 */
	private List<Long> getRoleBuildings() {
		List<Long> buildings = new ArrayList<>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// 是否有该角色并绑定楼栋
		if (resRoleCount > 0 && resCount > 0) {
			// Buildings are read only when both checks are positive. Entries with a blank
			// BUILDING_ID are skipped, and every other value must parse as a Long.
			List<Map<String, String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if (list.size() > 0) {
				for (Map<String, String> m : list) {
					if (StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	@Override
	public List<ResourceTreeVO> queryHandlePresortRoomList(Long studentId) {
		// Staff-side form of the student room tree. The student is given by id rather than taken
		// from the logged-in user, and the batch comes from getAllotBatchByStudent.
		PresortStudentVO vo = baseMapper.queryStudentById(studentId);
		List<ResourceTreeVO> list = new ArrayList<>();
		if (vo != null) {
			GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
			if (graduateBatch != null) {
				PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setSex(vo.getSex());
				list = getStuPresortTree(graduateBatch.getId(), presortVO);
			}
		}
		return list;
	}

	@Override
	public R checkCannel() {
		PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
		if (vo != null && vo.getBatchId() != null) {
			// Cancelling is allowed only when the student's current bed has a presort row in the
			// batch and no history row exists yet, so each student can cancel at most once per
			// batch. Every other case returns a failure with its own message.
			int resInt = baseMapper.selectCount(Wrappers.<Gradeddistres>lambdaQuery().eq(Gradeddistres::getBatchId, vo.getBatchId())
				.eq(Gradeddistres::getBedId, vo.getBedId()));
			if (resInt == 0) {
				return R.fail("现住宿床位不是通过自选宿舍入住，无法撤销。");
			}
			int hisInt = graduateHistoryService.count(Wrappers.<GraduateHistory>lambdaQuery().eq(GraduateHistory::getBatchId, vo.getBatchId())
				.eq(GraduateHistory::getStudentId, vo.getStudentId()));
			if (hisInt > 0) {
				return R.fail("已有一次撤销记录，无法多次撤销。");
			}
			return R.status(true);
		}
		return R.fail("未查到学生预分预案信息，无法撤销住宿信息。");
	}

	@Override
	public AreasPresortInfoVO queryAreaInfo(Long areaId, String level, String beds, String cost, String smoke, String facility, String face) {
		PresortStudentVO vo = baseMapper.queryStudentById(SecureUtil.getUserId());
		AreasPresortInfoVO resultVO = new AreasPresortInfoVO();
		if (vo != null && vo.getBatchId() != null) {
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if (graduateBatch != null) {
				PresortVO presortVO = getPresortVO(graduateBatch.getId(), vo);
				if (StrUtil.isBlank(presortVO.getTargetLevel())) {
					presortVO.setTargetLevel("");
				}
				presortVO.setSex(vo.getSex());
				presortVO.setAreaId(areaId);
				presortVO.setBeds(beds);
				presortVO.setCost(cost);
				presortVO.setSmoke(smoke);
				presortVO.setFace(face);
				presortVO.setFacility(getStrList(facility));
				// 获取层级资源
				level = queryLevel(areaId);
				// The level used below is derived from areaId by queryLevel. A null areaId, or an
				// area matching no level, sends the call to queryAreaInfoBeds instead.
				if (areaId != null && StrUtil.isNotBlank(level)) {
					resultVO = baseMapper.queryAreaInfo(graduateBatch.getId(), presortVO, areaId, level);
					if (resultVO != null) {
						// 获取平面图地址
						Floors floor = baseMapper.queryFirstFloor(areaId);
						if (floor != null) {
							resultVO.setResourcePlan(floor.getFloorPlan());
						}
						// 获取最低的层级资源类型
						List<ResourceRoomVO> rooms = baseMapper.queryAearRoomTypes(graduateBatch.getId(), presortVO, areaId, level);
						resultVO.setRooms(rooms);
					} else {
						// When the filtered query finds nothing, only the area's name and
						// first-floor plan are returned, with no rooms. The plan is set only if
						// both lookups succeed.
						resultVO = baseMapper.queryAreaName(areaId, level);
						Floors floor = baseMapper.queryFirstFloor(areaId);
						if (resultVO != null && floor != null) {
							resultVO.setResourcePlan(floor.getFloorPlan());
						}
					}
				} else {
					// 获取成学生可选择的床位数
					resultVO = baseMapper.queryAreaInfoBeds(graduateBatch.getId(), presortVO);
				}
			}
		}

		return resultVO;
	}

	@Override
	public R checkStudentPresort(Long userId) {
		// A student who is not found yields R.data with an empty string rather than a failure, so
		// both outcomes are success responses.
		PresortStudentVO vo = baseMapper.queryNewStudentById(userId);
		if (vo == null) {
			return R.data("");
		} else {
			return R.data(vo);
		}
	}

	/**
	 * Probes the area against each level in a fixed order: campus, garden, dormitory building,
	 * unit, floor. It returns the first level whose mapper count is positive. An area matching
	 * none gives an empty string, which queryAreaInfo treats like a missing area.
	 */
	private String queryLevel(Long areaId) {
		int res = baseMapper.queryRes(areaId, "AREA_LEVEL_CAMPUS");
		if (res > 0) {
			return "AREA_LEVEL_CAMPUS";
		}
		res = baseMapper.queryRes(areaId, "AREA_LEVEL_GARDEN");
		if (res > 0) {
			return "AREA_LEVEL_GARDEN";
		}
		res = baseMapper.queryRes(areaId, "AREA_LEVEL_BUILDING_DORM");
		if (res > 0) {
			return "AREA_LEVEL_BUILDING_DORM";
		}
		res = baseMapper.queryRes(areaId, "AREA_LEVEL_UNIT");
		if (res > 0) {
			return "AREA_LEVEL_UNIT";
		}
		res = baseMapper.queryRes(areaId, "LEVEL_FLOOR");
		if (res > 0) {
			return "LEVEL_FLOOR";
		}
		return "";
	}
}
