/*
 * Manages dormitory bed presorting: operators assign beds to a target at level one, pass them down
 * to a second target at level two, and browse area, floor, room and bed trees whose labels carry
 * bed counts. Students then see the rooms and beds owned by their class, major or department.
 * Writes go to Gradeddistres rows keyed by batch, bed, target and level, and bed state is changed
 * through changeState. Removal paths reset that state to "0" and usually delete AutoPresort rows
 * for the bed. When the system parameter DORM_PLAN_RESOURCES_SEX is "1", many queries switch to
 * the *SexOrther mapper variants, and savePresort and delPresort also update the room's sex.
 * Student-facing methods first find the student's batch and then call getPresortVO, which uses
 * getTargetId to pick the owning level and target id. They continue only when a target id was
 * found.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.constant.CommonConstant;
import com.drarara.dormPresort.constant.ResourcePresortConstant;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.entity.GraduateHistory;
import com.drarara.dormPresort.entity.StudentbedChoose;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.mapper.GradeddistresMapper;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.service.IGraduateHistoryService;
import com.drarara.dormPresort.service.ISpareresService;
import com.drarara.dormPresort.service.IStudentbedChooseService;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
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
import com.drarara.dormPresort.vo.ResourceResultVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.ResourcesUsageVO;
import com.drarara.dormPresort.vo.RoomPicVO;
import com.drarara.dormPresort.vo.SpareresVO;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.DigestUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.vo.DeptVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  服务实现类
 *
 */
@Service
public class GradeddistresServiceImpl extends BasicServiceImpl<GradeddistresMapper, Gradeddistres> implements IGradeddistresService {
	private static final Logger log = LoggerFactory.getLogger(GradeddistresServiceImpl.class);

	/**
	 * Batch lookups. Student paths use getBatchByStudent or getAllotBatchByStudent, which are
	 * different calls, and monitoring also reads the batch's dept, major and class lists through
	 * this service.
	 */
	@Autowired
	private IGraduateBatchService graduateBatchService;
	/**
	 * Remote area lookup used to build the single root node of the per-area bed trees. A failed
	 * call leaves those trees empty.
	 */
	@Autowired
	private IAreasClient iAreasClient;
	@Autowired
	private ISpareresService spareresService;
	/**
	 * Selection history; a history row for the student in the batch turns off the cancel option in
	 * queryPresortRoomDetail and makes checkCannel fail.
	 */
	@Autowired
	private IGraduateHistoryService graduateHistoryService;
	/**
	 * Release paths use it to delete AutoPresort rows that point at a bed, so that automatic
	 * allocation no longer offers that bed.
	 */
	@Autowired
	private IAutoPresortService autoPresortService;
	@Autowired
	private IUserBuildingService userBuildingService;
	@Autowired
	private IStudentbedChooseService studentbedChooseService;
	@Autowired
	private ICommonModelClient commonModelClient;
	@Autowired
	private IStudentClient studentClient;
	/**
	 * Used by savePresort to read and rewrite a room's sex, and by delPresort to reset it, in
	 * DORM_PLAN_RESOURCES_SEX mode.
	 */
	@Autowired
	private IRoomsClient roomsClient;
	@Autowired
	private IBedClient bedClient;

	/**
	 * The mapper gets the page so it can apply paging and returns that page's rows; setRecords
	 * stores them on the same page object, which is then returned.
	 */
	@Override
	public IPage<GradeddistresVO> selectGradeddistresPage(IPage<GradeddistresVO> page, GradeddistresVO gradeddistres){
		return page.setRecords(this.baseMapper.selectGradeddistresPage(page, gradeddistres));
	}

	/**
	 * Same paging pattern as selectGradeddistresPage, but through the department-scoped mapper
	 * query.
	 */
	@Override
	public IPage<GradeddistresVO> selectDeptGradeddistresPage(IPage<GradeddistresVO> page, GradeddistresVO gradeddistres){
		return page.setRecords(this.baseMapper.selectDeptGradeddistresPage(page, gradeddistres));
	}

	/**
	 * Builds the operator's presort tree for one sex with four levels: campus, park, building and
	 * unit. Each node is labelled with the bed count that the area query returns, for example
	 * "North(240)". Only buildings returned by getRoleBuildings are passed to the mapper.
	 */
	@Override
	public R queryPresortTree(String sex) {
		// Empty unless the current user passes both of the userBuildingService checks; the mapper
		// decides how an empty list is treated.
		List<Long> buildings =  getRoleBuildings();
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		List<AreasVO> areasList = new ArrayList<>();
		// With DORM_PLAN_RESOURCES_SEX set to "1" the SexOrther query is used; any other value,
		// including null, takes the default query.
		if("1".equals(dormPlanResourcesSex)){
			areasList = this.baseMapper.queryAreasTreeSexOrther(sex,buildings);
		}else {
			areasList = this.baseMapper.queryAreasTree(sex,buildings);
		}
		// 取出校区
		List<AreasVO> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		// Copy kept because areasList is reassigned in the if/else above, and a lambda may only
		// capture a variable that is effectively final.
		List<AreasVO> finalAreasList = areasList;
		// Roots are the rows whose parentId is 0. A row whose parentId is null would throw here,
		// because equals is called on it. Campus nodes get a title but no label, unlike the deeper
		// levels.
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = areas.getAreaName()+"("+areas.getBeds()+")";
			treeNode.setTitle(areaName);
			// Descends a fixed three levels below the campus. Area rows deeper than a unit are not
			// placed even if the query returns them.
			appendParkToCampusTree(finalAreasList, treeNode,sex);
			result.add(treeNode);
		});
		return R.data(result);
	}

	/**
	 * 递归拼接校区下的园区数据
	 */
	private void appendParkToCampusTree(List<AreasVO> areasList, ResourceTreeVO parentNode,String sex){
		// Linear scan of the whole flat list for rows whose parentId equals this node's id, so the
		// tree costs about n² comparisons for n rows. Child order follows the order of the query
		// result.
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
				// Each park found here immediately gets its buildings, so the tree is filled depth
				// first.
				appendBuildingToParkTree(areasList, treeNode,sex);
			}
		}
	}

	/**
	 * 递归拼接园区下的楼栋数据
	 */
	private void appendBuildingToParkTree(List<AreasVO> areasList, ResourceTreeVO parentNode,String sex){
		// Same linear child scan as the park level, one level lower.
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
				// Units are the last level built; appendUnitToBuildingTree does not recurse
				// further.
				appendUnitToBuildingTree(areasList, treeNode,sex);
			}
		}
	}

	/**
	 * 递归拼接楼栋下的单元数据
	 */
	private void appendUnitToBuildingTree(List<AreasVO> areasList, ResourceTreeVO parentNode,String sex){
		// Leaf level of the area tree. Nodes are added without children, and room and bed levels
		// are not attached by this path.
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
	 * 根据传入区域ID，递归查询所有区域下的空闲宿舍空床数量
	 * @param areaId
	 * @return
	 */
	private String getAreaName(Long areaId,String areaName,String sex) {
		// Issues one count query per call with the same mode switch as the tree queries. The
		// result uses full-width parentheses, for example floor "3F" with 12 beds gives "3F（12）",
		// unlike the ASCII "(12)" in queryPresortTree.
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		int bedsNum = 0;
		if("1".equals(dormPlanResourcesSex)){
			bedsNum = this.baseMapper.queryBedsByAreaIdSexOrther(areaId,sex);
		}else {
			bedsNum = this.baseMapper.queryBedsByAreaId(areaId,sex);
		}
		return areaName+"（"+bedsNum+"）";
	}

	@Override
	public R queryPresortBedsTree(Long areaId,String sex) {
		return R.data(queryBedTree(areaId,sex));
	}

	/**
	 * Order matters: queryRoomsTree builds the area root, then its floors, then its rooms, and
	 * only then are beds attached, because a bed can only hang under a room node that already
	 * exists.
	 */
	private List<ResourceTreeVO> queryBedTree(Long areaId,String sex) {
		// When the parameter dorm_gradeddistres_show_stu is "1", beds in state "1" are still shown
		// but are disabled and annotated; the mapper also receives the flag.
		String isShow = SysCache.getParamByKey("dorm_gradeddistres_show_stu");
		//查询楼栋下所有的空床
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		List<Beds> bedsList = new ArrayList<>();
		if("1".equals(dormPlanResourcesSex)){
			bedsList = this.baseMapper.queryBedTreeNewSexOrther(isShow, areaId, sex);
		}else {
			bedsList = this.baseMapper.queryBedTreeNew(isShow, areaId, sex);
		}
		List<ResourceTreeVO> roomsTree = queryRoomsTree(areaId,sex);
		//把空房间以及楼层、单元、楼栋、园区、校区给填充完
		bedsList.forEach(beds -> appendBedToRoomEmptyTree(isShow,beds,roomsTree));
		return roomsTree;
	}

	/**
	 * 递归将床位，根据房间id，塞入到房间下
	 * @param bed
	 * @param tree
	 */
	private void appendBedToRoomEmptyTree(String isShow, Beds bed,List<? extends TreeNode> tree) {
		// Ids of the current level are collected first. If the bed's room id is among them, the
		// bed is attached here and no sibling is descended into; otherwise the search goes one
		// level deeper under each node.
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			if (treeNode.getId().equals(bed.getRoomId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				// Example with the flag "1": a bed named "A" in state "1" with remark "Tom" gets
				// label "A (Tom)", hasStu "1" and disabled true. A bed in another state keeps
				// label "A", hasStu "" and disabled false.
				if("1".equals(isShow)){
					node.setHasStu("1".equals(bed.getBedState()) ? bed.getBedState() : "");
					node.setDisabled("1".equals(bed.getBedState()) ? true : false);
					node.setLabel("1".equals(bed.getBedState()) ? bed.getBedName()+" ("+bed.getRemark()+")" : bed.getBedName());
				}else {
					node.setLabel(bed.getBedName());
				}
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				// Bed nodes use the constant LEVEL_BED as key, while area nodes use their id as
				// key. Callers can therefore tell beds apart by key as well as by the level
				// string.
				node.setKey(ResourcePresortConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else {
				// Recursion only happens when no node on this level is the bed's room, and only
				// into nodes that have children. A bed whose room is missing from the tree is
				// silently dropped.
				if (!roomIds.contains(bed.getRoomId())) {
					if(treeNode.getChildren().size() > 0){
						// The children are copied into a raw list so that the generic List<?
						// extends TreeNode> parameter accepts them. The nodes themselves are
						// shared, so adding to them still changes the real tree.
						appendBedToRoomEmptyTree(isShow,bed, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
					}
				}
			}
		});
	}

	/**
	 * Middle layer of the bed tree: it fetches the rooms for the area, places them under the
	 * floors built by queryFloorsTree, and returns the same area-rooted list.
	 */
	private List<ResourceTreeVO> queryRoomsTree(Long areaId,String sex) {
		String isShow = SysCache.getParamByKey("dorm_gradeddistres_show_stu");
		//查询楼栋下所有的空房间
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		List<RoomsVO> roomsList = new ArrayList<>();
		if("1".equals(dormPlanResourcesSex)){
			roomsList = this.baseMapper.queryRoomsTreeNewSexOrther(isShow, areaId, sex);
		}else {
			roomsList = this.baseMapper.queryRoomsTreeNew(isShow, areaId, sex);
		}
		List<ResourceTreeVO> floorTree = queryFloorsTree(areaId,sex);
		//把空房间以及楼层、单元、楼栋、园区、校区给填充完
		roomsList.forEach(rooms -> appendRoomToFloorEmptyTree(isShow,rooms,floorTree,sex));
		return floorTree;
	}

	/**
	 * 递归将房间，根据楼层id，塞入到楼层下
	 * @param rooms
	 * @param floorTree
	 */
	private void appendRoomToFloorEmptyTree(String isShow, RoomsVO rooms,List<? extends TreeNode> floorTree,String sex) {
		// Same level-by-level search as appendBedToRoomEmptyTree, matching a room's floorId
		// against node ids.
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				// Base label is room name plus empty beds, for example room "305" with 2 empty
				// beds gives "305（2）".
				String areaName = rooms.getRoomName()+"（"+rooms.getEmptyBeds()+"）";
				if("1".equals(isShow)){
					String yxStr = "";
					// When the flag is "1" and roomNum is positive, the comma-separated
					// roomNameFull values are de-duplicated and appended. For example "A,B,A"
					// becomes the set {A,B}, then ",A,B", then "A,B" after substring(1), giving
					// "305（2）(A,B)". HashSet does not define an order, so the listed order is not
					// stable.
					if(rooms.getRoomNum() > 0){
						Set<String> set = new HashSet<>();
						String[] xyarray = rooms.getRoomNameFull().split(",");
						for(int i=0;i<xyarray.length;i++){
							set.add(xyarray[i]);
						}
						for(String str : set){
							yxStr = yxStr+","+str;
						}
						areaName = rooms.getRoomName()+"（"+rooms.getEmptyBeds()+"）"+"("+yxStr.substring(1)+")";
					}
				}
				node.setLabel(areaName);
				node.setTitle(areaName);
				node.setValue(rooms.getId());
				node.setId(rooms.getId());
				node.setKey(ResourcePresortConstant.LEVEL_ROOM);
				node.setParentId(rooms.getFloorId());
				node.setLevel("LEVEL_ROOM");
				treeNode.getChildren().add(node);
			} else {
				// A room whose floor is not on this level is pushed down into the children of each
				// node on the level. The match happens where the floor node is found.
				if (!floorIds.contains(rooms.getFloorId())) {
					if(treeNode.getChildren().size() > 0){
						appendRoomToFloorEmptyTree(isShow,rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),sex);
					}
				}
			}
		});
	}

	/**
	 * Lowest layer before the root: it fetches the floors for the area with the sex switch and
	 * hangs them under the single area node from queryAreasTree.
	 */
	private List<ResourceTreeVO> queryFloorsTree(Long areaId,String sex) {
		//查询楼栋下所有的楼层
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		List<Floors> floorList = new ArrayList<>();
		if("1".equals(dormPlanResourcesSex)){
			floorList = this.baseMapper.queryFloorsTreeSexOrther(areaId,sex);
		}else {
			floorList = this.baseMapper.queryFloorsTree(areaId,sex);
		}
		List<ResourceTreeVO> areaTree = queryAreasTree(areaId,sex);
		//把空楼层以及单元、楼栋、园区、校区给填充完
		floorList.forEach(floors -> appendFloorToAreaEmptyTree(floors,areaTree,sex));
		return areaTree;
	}

	/**
	 * 递归将楼层，根据单元id，塞入到单元层下
	 * @param floors
	 * @param areaTree
	 */
	private void appendFloorToAreaEmptyTree(Floors floors,List<? extends TreeNode> areaTree,String sex) {
		// The area tree starts as a one-node list. A floor attaches only where a node id equals
		// its areaId; otherwise the search goes into existing children.
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				// Runs one bed-count query per floor, so the floor title carries its own count,
				// for example "2F（8）".
				String areaName = getAreaName(floors.getId(),floors.getFloorName(),sex);
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(floors.getId());
				node.setId(floors.getId());
				node.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				node.setParentId(floors.getAreaId());
				node.setLevel("LEVEL_FLOOR");
				treeNode.getChildren().add(node);
			} else {
				// A floor with no matching node on this level is passed into children. The area
				// root has no children yet at this point, so such a floor is not placed.
				if (!areaIds.contains(floors.getAreaId())) {
					if(treeNode.getChildren().size() > 0){
						appendFloorToAreaEmptyTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),sex);
					}
				}
			}
		});
	}

	/**
	 * Returns a list holding just the requested area node, or an empty list when the remote call
	 * fails. An empty list means every later floor, room and bed attach step finds nothing.
	 */
	private List<ResourceTreeVO> queryAreasTree(Long areaId,String sex) {
		List<ResourceTreeVO> result = new ArrayList<>();
		R r = iAreasClient.getAreasById(areaId);
		if(r.isSuccess()) {
			// The remote result is cast directly to Areas. If the client returned some other type
			// the cast would throw ClassCastException.
			Areas areas = (Areas) r.getData();
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// Uses the same count query as floor nodes, so the root label shows the empty-bed
			// count for the whole area id.
			String areaName = getAreaName(areas.getId(),areas.getAreaName(),sex);
			treeNode.setLabel(areaName);
			treeNode.setTitle(areaName);
			result.add(treeNode);
		}
		return result;
	}

	@Override
	public R queryResource(Long resourceId, String emptyBed,String sex) {
		// Only "1" is passed through as the emptyBed filter; every other value, including null, is
		// normalised to "" before reaching the mapper.
		if(!"1".equals(emptyBed)){
			emptyBed = "";
		}
		// 一、查询某楼栋下的楼层信息
		List<ResourceFloorVO> list = this.baseMapper.queryFloorList(resourceId,emptyBed,sex);
		// Floors are numbered from 1 in result order, for example three floors get index 1, 2 and
		// 3.
		int i = 1;
		for(ResourceFloorVO floor : list) {
			// 二、处理某楼层下的房间信息
			List<ResourceRoomVO> roomList = this.baseMapper.queryRoomList(floor.getFloorId(),emptyBed,sex);
			for(ResourceRoomVO room : roomList) {
				// 三、处理某房间下的床位信息
				List<ResourceBedVO> bedList = this.baseMapper.queryBedList(room.getRoomId(),emptyBed,sex);
				room.setBedList(bedList);
			}
			floor.setRoomList(roomList);
			floor.setIndex(i);
			i++;
		}

		return R.data(list);
	}

	/**
	 * Candidate beds come from queryEmptyBedList, which applies the same sex-mode switch. Runs in
	 * one transaction rolled back on any Exception, so a ServiceException from the room check also
	 * rolls back the database work of this method.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public R savePresort(Long graduateBatchId,Long targetId,String floorIds,String roomIds,String bedIds,String sex) {
		// 查询当前选择的床位
		List<Beds> bedList = queryEmptyBedList(floorIds,roomIds,bedIds,sex);

		// In sex mode every distinct room among the chosen beds is checked before any
		// Gradeddistres row is written. A mismatch therefore stops the call before the save loop
		// runs.
		String planResourcesSexValue = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		if ("1".equals(planResourcesSexValue)){
			// distinct() keeps one lookup per room even when several chosen beds share it.
			List<Long> roomIdsList = bedList.stream().map(Beds::getRoomId).distinct().collect(Collectors.toList());
			for (Long roomId : roomIdsList){
				R roomData = roomsClient.getRoomById(roomId);
				if (roomData.isSuccess() && roomData.getData()!= null){
					// The client returns a generic payload; serialising it to JSON and parsing it
					// back is how it is turned into a Rooms object.
					Rooms rooms = JSONObject.parseObject(JSONObject.toJSONString(roomData.getData()),Rooms.class);
					String roomSex = rooms.getRoomSex();
					// 性别为3的房间直接修改为目标性别
					if ("3".equals(roomSex)) {
						// A room whose sex is "3" takes the target sex, and bz is set to the
						// parameter name. delPresort does not read bz; it restores sex "3" and
						// clears bz when the room's bed query comes back empty.
						rooms.setRoomSex(sex);
						rooms.setBz("DORM_PLAN_RESOURCES_SEX");
						roomsClient.updateRoom(rooms);
					}
					// 房间性别与目标性别不同时抛出业务异常
					else if (!sex.equals(roomSex)) {
						// In this mode sex must not be null, because sex.equals is called here. A
						// room with any other sex than the target blocks the whole save.
						throw new ServiceException("该房间性别与目标性别不符，请重新选择");
					}
				}
			}
		}

		// One level-one row is saved per bed. Beds already presorted are not filtered here; that
		// depends on queryEmptyBedList returning only free beds.
		for(Beds bed : bedList) {
			Gradeddistres res = new Gradeddistres();
			res.setBatchId(graduateBatchId);
			res.setBedId(bed.getId());
			res.setTargetId(targetId);
			res.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_ONE);
			if ("1".equals(planResourcesSexValue)){
				// The remark marks rows made in sex mode. delPresort only considers resetting the
				// room's sex when it finds this marker.
				res.setRemark("DORM_PLAN_RESOURCES_SEX");
			}
			boolean result = this.save(res);
			// 如果成功修改床位为已分配
			if(result) {
				// The state is set to "2" only when the insert reports success. The release paths
				// set it back to "0".
				this.baseMapper.changeState(bed.getId(), "2");
			}
		}
		return R.success("操作成功");
	}

	/**
	 * Builds the campus→park→building→unit tree of presort results for a batch and target. Each
	 * node title shows its own count from getPresortAreaName, so the method issues one count query
	 * per node on top of the area query.
	 */
	@Override
	public R queryPresortResultTree(Long graduateBatchId,Long targetId,String sex,String presortLevel, String type,String bedState) {
		List<Areas> areasList = this.baseMapper.queryPresortAreasTree(graduateBatchId,targetId,sex,presortLevel, type,bedState);
		// 取出校区
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// Campus nodes get a title but no label, while deeper levels here also set no label;
			// the presort tree carries only titles.
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,targetId,sex,presortLevel,type,bedState);
			treeNode.setTitle(areaName);
			appendParkToCampusPreosrtTree(areasList, treeNode,graduateBatchId,targetId,sex,presortLevel,type,bedState);
			result.add(treeNode);
		});
		return R.data(result);
	}

	/**
	 * Same linear child scan as appendParkToCampusTree, but every matched child also costs one
	 * count query through getPresortAreaName.
	 */
	private void appendParkToCampusPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,Long targetId,String sex, String presortLevel, String type,String bedState){
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,targetId,sex,presortLevel,type,bedState);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkPreosrtTree(areasList, treeNode,graduateBatchId,targetId,sex,presortLevel,type,bedState);
			}
		}
	}

	/**
	 * Building level of the presort result tree; it recurses into units after adding each
	 * building.
	 */
	private void appendBuildingToParkPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,Long targetId,String sex, String presortLevel, String type,String bedState){
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,targetId,sex,presortLevel,type,bedState);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingPreosrtTree(areasList, treeNode,graduateBatchId,targetId,sex,presortLevel,type,bedState);
			}
		}
	}

	/**
	 * Leaf level; units get counted titles and no children.
	 */
	private void appendUnitToBuildingPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,Long targetId,String sex, String presortLevel, String type,String bedState){
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,targetId,sex,presortLevel,type,bedState);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * 根据传入区域ID，递归查询该区域下的预分配空床数量
	 * @param areaId
	 * @param graduateBatchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	private String getPresortAreaName(Long areaId, String areaName,Long graduateBatchId,Long targetId,String sex, String presortLevel, String type,String bedState) {
		// Counts presorted beds under the area with all the filters passed through, switching
		// mapper by DORM_PLAN_RESOURCES_SEX. The result uses full-width parentheses, for example
		// "Block 3（40）".
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		int bedsNum = 0;
		if("1".equals(dormPlanResourcesSex)){
			bedsNum = this.baseMapper.queryPresortBedsByAreaIdSexOrther(areaId,graduateBatchId,targetId,sex,presortLevel, type,bedState);
		}else {
			bedsNum = this.baseMapper.queryPresortBedsByAreaId(areaId,graduateBatchId,targetId,sex,presortLevel, type,bedState);
		}
		return areaName + "（" + bedsNum + "）";
	}

	/**
	 * Returns the selected area with its floors, rooms and beds. Room and floor names are
	 * rewritten to include the count of beds found at that level.
	 */
	@Override
	public R queryPresortResult(Long areaId, Long graduateBatchId, Long targetId, String sex, String presortLevel,String bedState) {
		PresortResourceVO vo = new PresortResourceVO();
		// 当前选择区域信息
		R r = iAreasClient.getAreasById(areaId);
		// When the area lookup fails the result is an empty PresortResourceVO, with no area id or
		// floor list, rather than a failure.
		if(r.isSuccess()) {
			Areas areas = (Areas) r.getData();
			// type is passed as null here, so the area count is not narrowed by type the way
			// queryPresortResultTree can be.
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, presortLevel, null,bedState);
			vo.setAreaId(areas.getId());
			vo.setAreaName(areaName);

			// 一、查询某楼栋下的楼层信息
			String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
			// The sex-mode flag read above also selects the floor, room and bed queries below, so
			// all three levels use the same variant.
			List<ResourceFloorVO> list = new ArrayList<>();
			if("1".equals(dormPlanResourcesSex)){
				list = this.baseMapper.queryPresortFloorListSexOrther(areaId, graduateBatchId, targetId, sex,bedState,presortLevel);
			}else {
				list = this.baseMapper.queryPresortFloorList(areaId, graduateBatchId, targetId, sex,bedState,presortLevel);
			}

			int i = 1;
			for(ResourceFloorVO floor : list) {
				int beds = 0;
				// 二、处理某楼层下的房间信息
				List<ResourceRoomVO> roomList = new ArrayList<>();
				if("1".equals(dormPlanResourcesSex)){
					roomList = this.baseMapper.queryPresortRoomListSexOrther(floor.getFloorId(), graduateBatchId, targetId, sex,bedState,presortLevel);
				}else {
					roomList = this.baseMapper.queryPresortRoomList(floor.getFloorId(), graduateBatchId, targetId, sex,bedState,presortLevel);
				}
				for(ResourceRoomVO room : roomList) {
					// 三、查询某房间下的床位信息
					List<ResourceBedVO> bedList = new ArrayList<>();
					if("1".equals(dormPlanResourcesSex)){
						bedList = this.baseMapper.queryPresortBedDetailListSexOrther(room.getRoomId(), graduateBatchId, targetId, sex,bedState,presortLevel);
					}else {
						bedList = this.baseMapper.queryPresortBedDetailList(room.getRoomId(), graduateBatchId, targetId, sex,bedState,presortLevel);
					}
					// Room names get the number of beds listed, in ASCII parentheses, for example
					// "305" with 3 beds becomes "305(3)".
					String roomName = room.getRoomName()+"("+bedList.size()+")";
					room.setRoomName(roomName);
					room.setBedList(bedList);
					// Floor totals are sums of the room bed-list sizes, not a separate count
					// query.
					beds += bedList.size();
				}
				// For example rooms with 3 and 4 beds make floor "2F" into "2F(7)". A floor with
				// no rooms becomes "2F(0)".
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

	/**
	 * Releases level-one presorted beds for a batch and target, narrowed by the comma-separated
	 * floor, room and bed ids. Each released bed loses its presort rows, goes back to state "0",
	 * and loses its AutoPresort rows.
	 */
	@Override
	public R delPresort(Long graduateBatchId,Long targetId,String floorIds,String roomIds,String bedIds,String sex) {
		// Only level-one rows are matched. getLongList turns blank id strings into empty lists and
		// throws NumberFormatException on non-numeric parts.
		List<Gradeddistres> resList = this.baseMapper.queryPresortBedList(graduateBatchId,targetId,getLongList(floorIds),getLongList(roomIds),getLongList(bedIds),ResourcePresortConstant.PRESORT_LEVEL_ONE,sex);
		String planResourcesSexValue = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		resList.stream().forEach(res -> {
			// Deletes by batch and bed rather than by row id, so the mapper decides whether other
			// rows for that bed in the batch go too.
			this.baseMapper.delPresortBed(graduateBatchId, res.getBedId());
			this.baseMapper.changeState(res.getBedId(), "0");
			// 删除自动分配中存在的资源
			autoPresortService.remove(Wrappers.<AutoPresort>lambdaQuery()
				.eq(AutoPresort::getBedId, res.getBedId()));
			// The room sex is only reconsidered for rows that savePresort marked while the same
			// mode was on. Rows made outside that mode keep the room sex as is.
			if ("1".equals(planResourcesSexValue) &&
				"DORM_PLAN_RESOURCES_SEX".equals(res.getRemark())){
				// The bed is fetched to learn its room; a failed or empty response skips the room
				// reset for that bed.
				R<Beds> bedsR = bedClient.getByBedId(res.getBedId());
				if (bedsR.isSuccess() && bedsR.getData()!= null){
					Beds beds = JSONObject.parseObject(JSONObject.toJSONString(bedsR.getData()),Beds.class);
					List<Beds> bedsList = this.baseMapper.queryBedsByRoomId(beds.getRoomId());
					// When the mapper finds no beds for the room, the room goes back to sex "3"
					// with an empty bz. The update sends only id, sex and bz in a fresh Rooms
					// object.
					if (bedsList.isEmpty()){
						Rooms rooms = new Rooms();
						rooms.setId(beds.getRoomId());
						rooms.setRoomSex("3");
						rooms.setBz("");
						roomsClient.updateRoom(rooms);
					}
				}
			}
		});
		return R.success("操作成功");
	}

	/**
	 * Hands level-one beds that belong to deptId down to targetId as level-two rows. For each new
	 * level-two row it flags the level-one row with isDeptRes "1".
	 */
	@Override
	public R saveCollegePresort(Long graduateBatchId,Long deptId,Long targetId,String floorIds,String roomIds,String bedIds,String sex) {
		// deptId is passed in the target position, so the source beds are those presorted at level
		// one to the department.
		List<Gradeddistres> resList = this.baseMapper.queryPresortBedList(graduateBatchId,deptId,getLongList(floorIds),getLongList(roomIds),getLongList(bedIds),ResourcePresortConstant.PRESORT_LEVEL_ONE,sex);
		for(Gradeddistres res : resList) {
			// A bed that already has a level-two row for this batch and target is skipped, so
			// repeating the call adds no duplicates.
			Gradeddistres gradeddistres = this.getOne(Wrappers.<Gradeddistres>lambdaQuery()
				.eq(Gradeddistres::getBatchId, graduateBatchId)
				.eq(Gradeddistres::getBedId, res.getBedId())
				.eq(Gradeddistres::getTargetId, targetId)
				.eq(Gradeddistres::getTargetLevel,ResourcePresortConstant.PRESORT_LEVEL_TWO));
			// 二级预分配不存在时新增，并标记对应的一级预分配已分给学院
			if(gradeddistres == null) {
				gradeddistres = new Gradeddistres();
				gradeddistres.setBatchId(graduateBatchId);
				gradeddistres.setBedId(res.getBedId());
				gradeddistres.setTargetId(targetId);
				gradeddistres.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_TWO);
				boolean result = this.save(gradeddistres);
				if(result) {
					// The level-one row is fetched again by batch, bed and level so that its
					// isDeptRes flag can be set. If getOne finds more than one row it may throw,
					// depending on the library setting.
					Gradeddistres oldRes = this.getOne(Wrappers.<Gradeddistres>lambdaQuery()
						.eq(Gradeddistres::getBatchId, graduateBatchId)
						.eq(Gradeddistres::getBedId, res.getBedId())
						.eq(Gradeddistres::getTargetLevel,ResourcePresortConstant.PRESORT_LEVEL_ONE));
					if(oldRes != null) {
						oldRes.setIsDeptRes("1");
						this.updateById(oldRes);
					}
				}
			}
		}
		return R.success("操作成功");
	}

	/**
	 * Reverses saveCollegePresort: deletes the matching level-two rows for targetId and sets
	 * isDeptRes back to "0" on the level-one rows. Bed state is not changed here.
	 */
	@Override
	public R delCollegePresort(Long graduateBatchId,Long deptId,Long targetId,String floorIds,String roomIds,String bedIds,String sex) {
		List<Gradeddistres> resList = this.baseMapper.queryPresortBedList(graduateBatchId,targetId,getLongList(floorIds),getLongList(roomIds),getLongList(bedIds),ResourcePresortConstant.PRESORT_LEVEL_TWO,sex);
		resList.stream().forEach(res -> {
			// Removes the level-two row by its own id, so the level-one row for the same bed
			// stays.
			this.baseMapper.delPresortBedById(res.getId());
			Gradeddistres oldRes = this.getOne(Wrappers.<Gradeddistres>lambdaQuery()
				.eq(Gradeddistres::getBatchId, graduateBatchId)
				.eq(Gradeddistres::getBedId, res.getBedId())
				.eq(Gradeddistres::getTargetLevel,ResourcePresortConstant.PRESORT_LEVEL_ONE));
			if(oldRes != null) {
				oldRes.setIsDeptRes("0");
				this.updateById(oldRes);
			}
		});
		return R.success("操作成功");
	}

	/**
	 * Removes presort rows by comma-separated row ids. For each id it deletes the rows for that
	 * row's batch and bed, resets the bed to state "0", and removes AutoPresort rows for the bed.
	 */
	@Override
	public R resRemove(String ids) {
		// Func.toLongList splits the id string; each id costs one getById and three write calls.
		List<Long> list = Func.toLongList(ids);
		list.stream().forEach(id -> {
			Gradeddistres res = this.getById(id);
			// A missing id makes getById return null, and the next line dereferences it.
			this.baseMapper.delPresortBed(res.getBatchId(),res.getBedId());
			this.baseMapper.changeState(res.getBedId(), "0");
			// 删除自动分配中存在的资源
			autoPresortService.remove(Wrappers.<AutoPresort>lambdaQuery()
				.eq(AutoPresort::getBedId, res.getBedId()));
		});
		return R.success("操作成功");
	}

	/**
	 * Removes level-two rows by id and clears isDeptRes on the level-one row for the same batch
	 * and bed, leaving the bed assigned at level one.
	 */
	@Override
	public R deptRemove(String ids) {
		List<Long> list = Func.toLongList(ids);
		list.stream().forEach(id -> {
			Gradeddistres res = this.getById(id);
			// The level-one row is looked up before the level-two delete, using batch and bed
			// taken from the row being removed.
			Gradeddistres oldRes = this.getOne(Wrappers.<Gradeddistres>lambdaQuery()
				.eq(Gradeddistres::getBatchId, res.getBatchId())
				.eq(Gradeddistres::getBedId, res.getBedId())
				.eq(Gradeddistres::getTargetLevel,ResourcePresortConstant.PRESORT_LEVEL_ONE));
			this.baseMapper.delPresortBedById(id);
			if(oldRes != null) {
				oldRes.setIsDeptRes("0");
				this.updateById(oldRes);
			}
		});
		return R.success("操作成功");
	}

	/**
	 * Looks up a student for check-in by number or by name. When the code switch is on, a long key
	 * is first resolved through queryStudentInfoWxny. The result is flagged checkIn when a bed is
	 * already set and gets the counsellors of the student's class.
	 */
	@Override
	public R queryStudentInfo(String queryKey) {
		// 查询是否启用二维码识别
		String param = SysCache.getParamByKey("WXNY_CODE_SWITCH");
		// Both conditions must hold: WXNY_CODE_SWITCH equals "1" and the key is longer than
		// CommonConstant.FIELD_LENGTH. Shorter keys are treated as a number or a name directly.
		if(StringUtil.isNotBlank(param) && "1".equals(param)
			&& queryKey.length() > CommonConstant.FIELD_LENGTH) {
			// Any failure from the code lookup is returned to the caller unchanged, so the student
			// query is not attempted.
			R r = queryStudentInfoWxny(queryKey);
			if(!r.isSuccess()) {
				return r;
			}
			// On success the key becomes the user number returned by the remote service.
			queryKey = String.valueOf(r.getData());
		}
		String queryStr = "";
		// A numeric key is passed as queryKey; any other key moves to queryStr and queryKey
		// becomes "". For example "20230101" stays a key, while a name goes in as queryStr.
		if (!StringUtil.isNumeric(queryKey)) {
			queryStr = queryKey;
			queryKey = "";
		}
		PresortStudentVO vo = this.baseMapper.queryStudentInfoList(queryKey,queryStr);
		if(vo == null) {
			return R.fail("学生不在可分配宿舍范围内！");
		}
		// checkIn is derived only from whether a bed id is present.
		if(vo.getBedId() != null) {
			vo.setCheckIn(true);
		}else {
			vo.setCheckIn(false);
		}
		// Counsellors are only loaded when the class id is known, so the list stays unset
		// otherwise.
		if(vo.getClassId() != null){
			vo.setCounselorList(this.baseMapper.queryTeacherByStudent(vo.getClassId()));
		}
		return R.data(vo);
	}

	/**
	 * Resolves a QR code text to a user number through a remote HTTP service configured by four
	 * WXNY_CODE_* parameters. The request is a signed JSON body, and the call fails fast when any
	 * parameter is blank.
	 */
	@Override
	public R queryStudentInfoWxny(String queryKey) {
		//URL请求地址
		String url = SysCache.getParamByKey("WXNY_CODE_URL");
		//APPID
		String appId = SysCache.getParamByKey("WXNY_CODE_APPID");
		//APPKEY
		String appKey = SysCache.getParamByKey("WXNY_CODE_APPKEY");
		//SERVICECODE
		String serviceCode = SysCache.getParamByKey("WXNY_CODE_SERVICECODE");
		// StrUtil.hasBlank is true if any of the four values is null, empty or whitespace, so
		// partial configuration returns a failure instead of a request.
		if(StrUtil.hasBlank(url,appId,appKey,serviceCode)){
			return R.fail("请检查东大金点业务参数配置是否正确");
		}
		//参数
		JSONObject param = new JSONObject();
		//appid
		param.put("appid",appId);
		//签名方式
		param.put("sign_type","MD5");
		//时间戳
		String timestamp = String.valueOf(System.currentTimeMillis()/1000);
		// The timestamp is Unix time in whole seconds, not milliseconds.
		param.put("timestamp",timestamp);
		//随机数
		long noncestr = (long) ((Math.random() * 9 + 1) * 1000000000000000L);
		// noncestr lies in [1e15, 1e16), which is always 16 digits; for example a random value of
		// 0.5 gives 5.5 × 1e15 = 5500000000000000.
		param.put("noncestr",String.valueOf(noncestr));
		//签名
		String sign = DigestUtil.md5Hex(appKey + timestamp + String.valueOf(noncestr));
		// The MD5 hex digest covers appKey, timestamp and noncestr concatenated in that order with
		// no separator, so changing the order or the format of either value changes the signature.
		param.put("sign",sign);
		//业务类型
		param.put("biz_type","0");
		//业务数据
		JSONObject bizData = new JSONObject();
		//服务码
		bizData.put("servicecode",serviceCode);
		//二维码
		bizData.put("qrcode_text",queryKey);
		//入参
		param.put("biz_data",bizData);
		// The full request, including the sign, and the raw response are written to standard
		// output rather than the class logger.
		System.out.println("东大金点二维码识别参数："+param);
		// The body is posted as a JSON string; a network failure raises an exception from HttpUtil
		// instead of returning R.fail.
		String post = HttpUtil.post(url, param.toJSONString());
		System.out.println("东大金点二维码识别返回："+post);
		// An empty response parses to null and is reported as a failure.
		JSONObject result = JSON.parseObject(post);
		if(result == null){
			return R.fail("东大金点二维码识别返回为空");
		}
		// Only result "1" counts as success. Otherwise the service's message text is passed back
		// as the failure message.
		if(!"1".equals(result.getString("result"))){
			return R.fail(result.getString("message"));
		}
		// A success response without a data object would throw here, since getJSONObject returns
		// null.
		String userNum = result.getJSONObject("data").getString("usernum");
		return R.data(userNum);
	}

	/**
	 * Same numeric-or-name split as queryStudentInfo, without the code lookup or the checkIn and
	 * counsellor enrichment; may return null.
	 */
	@Override
	public PresortStudentVO queryPresortStu(String queryKey) {
		String queryStr = "";
		if (!StringUtil.isNumeric(queryKey)) {
			queryStr = queryKey;
			queryKey = "";
		}
		return this.baseMapper.queryStudentInfoList(queryKey,queryStr);
	}

	/**
	 * Builds the presort room tree for a given student record, using the allocation batch lookup.
	 * The tree is empty when there is no batch or getPresortVO found no target.
	 */
	@Override
	public List<ResourceTreeVO> queryStudentPresortRoomList(PresortStudentVO vo) {
		List<ResourceTreeVO> list = new ArrayList<>();
		// 查询当前学生批次的信息
		GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
		if(graduateBatch != null) {
			// 查询需要预分配的对象层级
			PresortVO presortVO = getPresortVO(graduateBatch,vo);
			if(presortVO.getTargetLevel() == null) {
				presortVO.setTargetLevel(null);
			}
			// The sex is set after getPresortVO, so the target lookup itself used the student's
			// own sex from vo.
			presortVO.setSex(vo.getSex());
			// 查询学生的预分配信息
			if(presortVO.getTargetId() != null) {
				// The tree is built by getStuPresortTree: the area tree, then floors, then rooms.
				list = getStuPresortTree(graduateBatch.getId(),presortVO);
			}
		}
		return list;
	}

	/**
	 * Lists room-cost dictionary entries available to the logged-in student's presort target. It
	 * returns an empty list when the student, batch or target cannot be found.
	 */
	@Override
	public List<DictBiz> queryPresortRoomCost() {
		// The student is identified from the current login through SecureUtil.getUserId.
		PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
		List<DictBiz> list = new ArrayList<>();
		if(vo != null && vo.getBatchId() != null) {
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetLevel() == null) {
					presortVO.setTargetLevel(null);
				}
				presortVO.setSex(vo.getSex());
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					list = this.baseMapper.queryStuPresortRoomCost(graduateBatch.getId(),presortVO);
				}
			}
		}
		return list;
	}

	/**
	 * Returns every room-cost dictionary entry, without the per-student filtering of
	 * queryPresortRoomCost.
	 */
	@Override
	public List<DictBiz> queryRoomCost() {
		List<DictBiz> list = this.baseMapper.queryRoomCost();
		return list;
	}

	/**
	 * Same resolution chain as queryPresortRoomCost, returning the room types with pictures that
	 * fall within the student's presort target.
	 */
	@Override
	public List<RoomPicVO> queryPresortRoomType() {
		PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
		List<RoomPicVO> list = new ArrayList<>();
		if(vo != null && vo.getBatchId() != null) {
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetLevel() == null) {
					presortVO.setTargetLevel(null);
				}
				presortVO.setSex(vo.getSex());
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					list = this.baseMapper.queryStuPresortRoomType(graduateBatch.getId(),presortVO);
				}
			}
		}
		return list;
	}

	@Override
	public List<RoomPicVO> queryRoomType() {
		List<RoomPicVO> list = this.baseMapper.queryRoomType();
		return list;
	}

	/**
	 * Reads through CacheUtil in the "presort:student" cache under key prefix "studentId:" plus
	 * the id. The mapper runs only on a miss, and its result is cached.
	 */
	@Override
	public PresortStudentVO queryPresortStudent(Long studentId) {
		return CacheUtil.get("presort:student", "studentId:", studentId, () -> {
			PresortStudentVO result = this.baseMapper.queryPresortStudent(studentId);
			return result;
		});

	}

	/**
	 * The mapper reads paging bounds from page and returns that page's rows, which are set on the
	 * same page object.
	 */
	@Override
	public IPage<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page, PresortStudentVO vo) {
		List<PresortStudentVO> list = this.baseMapper.selectGraduateBatchPage(page, vo);
		return page.setRecords(list);
	}

	@Override
	public List<PresortStudentTemplate> exportExcelByQuery(PresortStudentVO vo) {
		return this.baseMapper.exportExcelByQuery(vo);
	}

	/**
	 * Loads a student by id. When no bed is set yet, it also attaches the presort room tree so the
	 * caller can choose one.
	 */
	@Override
	public R queryStudentInfoById(Long studentId) {
		PresortStudentVO vo = this.baseMapper.queryStudentById(studentId);
		if(vo == null) {
			return R.fail("未查询到学生信息！");
		}
		if(vo.getBedId() != null) {
			vo.setCheckIn(true);
		}else {
			vo.setCheckIn(false);
			// The room tree is only built for students without a bed; students already checked in
			// get no tree.
			vo.setRoomTree(getPresortTreeByStudent(vo));
		}
		// The class id is passed even when null; the mapper decides what that returns.
		vo.setCounselorList(this.baseMapper.queryTeacherByStudent(vo.getClassId()));
		return R.data(vo);
	}

	/**
	 * Returns true only when the student is found and the batch service returns a batch for the
	 * student's batch id and today's date.
	 */
	@Override
	public Boolean checkStudentBed(String queryKey) {
		Boolean bool = false;
		String queryStr = "";
		if (!StringUtil.isNumeric(queryKey)) {
			queryStr = queryKey;
			queryKey = "";
		}
		PresortStudentVO vo = this.baseMapper.queryStudentInfoList(queryKey,queryStr);
		if(vo != null) {
			// Today is formatted as "yyyy-MM-dd" in the JVM's default time zone, for example
			// "2024-09-01".
			String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
			GraduateBatch graduateBatch = graduateBatchService.checkStudentBed(vo.getBatchId(), today);
			if(graduateBatch != null) {
				bool = true;
			}
		}
		return bool;
	}
	/**
	 * Suggests a bed for automatic check-in: the first bed the presort query returns for the
	 * student's target. The result is an empty Beds object, never null, when the student already
	 * has a bed or nothing is found.
	 */
	@Override
	public R autoCheckIn(String studentId) {
		// Starts as an empty Beds so callers get R.data with an object even when no bed is picked.
		Beds beds = new Beds();
		// 查询学生信息
		PresortStudentVO vo = this.baseMapper.queryStudentInfoListByStuId(studentId);
		if(vo == null) {
			return R.fail("未查询到学生信息！");
		}
		// 查询学生预分配信息
		if(vo.getBedId() == null) {
			// Only students without a bed reach the presort lookup.
			List<Beds> bedsList = new ArrayList<>();
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetLevel() == null) {
					presortVO.setTargetLevel(null);
				}
				presortVO.setSex(vo.getSex());
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					// The first row is used only when its id is non-null; a row with a null id
					// leaves the empty Beds in place.
					bedsList = this.baseMapper.queryStuPresortBed(graduateBatch.getId(),presortVO);
					if(bedsList != null && bedsList.size() > 0 && bedsList.get(0).getId() != null) {
						beds = bedsList.get(0);
					}
				}
			}
		}
		return R.data(beds);
	}

	/**
	 * Like queryStudentPresortRoomList, but resolves the batch through getBatchByStudent instead
	 * of getAllotBatchByStudent.
	 */
	private List<ResourceTreeVO> getPresortTreeByStudent(PresortStudentVO vo) {
		List<ResourceTreeVO> list = new ArrayList<>();
		// 查询当前学生批次的信息
		GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
		if(graduateBatch != null) {
			// 查询需要预分配的对象层级
			PresortVO presortVO = getPresortVO(graduateBatch,vo);
			if(presortVO.getTargetLevel() == null) {
				presortVO.setTargetLevel(null);
			}
			presortVO.setSex(vo.getSex());
			// 查询学生的预分配信息
			if(presortVO.getTargetId() != null) {
				list = getStuPresortTree(graduateBatch.getId(),presortVO);
			}
		}
		return list;
	}

	/**
	 * Builds the student-facing room tree: area tree, then floors, then rooms. Floor and room
	 * labels carry the bed counts returned by the queries, in ASCII parentheses.
	 */
	private List<ResourceTreeVO> getStuPresortTree(Long graduateBatchId,PresortVO presortVO) {
		List<RoomsVO> roomsList = this.baseMapper.queryStuPresortRoomTree(graduateBatchId,presortVO);
		// The floor tree, and the area tree under it, must exist before rooms can be attached by
		// floor id.
		List<ResourceTreeVO> floorTree = getStuComPresortFloorTree(graduateBatchId,presortVO);
		//把空房间以及楼层、单元、楼栋、园区、校区给填充完
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms,floorTree, graduateBatchId,presortVO));
		return floorTree;
	}

	/**
	 * Floors are placed by their areaId under the nodes from getStuComPresortAreaTree. The "Com"
	 * variants use ASCII parentheses in labels.
	 */
	private List<ResourceTreeVO> getStuComPresortFloorTree(Long graduateBatchId,PresortVO presortVO) {
		// 查询符合预分配条件的楼层
		List<FloorsVO> floorList = this.baseMapper.queryStuPresortFloorTree(graduateBatchId,presortVO);
		List<ResourceTreeVO> areaTree = getStuComPresortAreaTree(graduateBatchId,presortVO);
		//把空楼层以及单元、楼栋、园区、校区给填充完
		floorList.forEach(floors -> appendComFloorToAreaTree(floors,areaTree, graduateBatchId,presortVO));
		return areaTree;
	}

	/**
	 * 递归将楼层，根据单元id，塞入到单元层下
	 * @param floors
	 * @param areaTree
	 */
	private void appendComFloorToAreaTree(FloorsVO floors,List<? extends TreeNode> areaTree,Long graduateBatchId,PresortVO presortVO) {
		// Same level-by-level search as the other append methods, matching the floor's areaId
		// against node ids.
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				// The count comes from the floor row itself, for example floor "4F" with bedNum 6
				// gives "4F(6)"; no extra query is made.
				String areaName = floors.getFloorName()+ "("+floors.getBedNum()+")";
				floorsNode.setTitle(areaName);
				floorsNode.setLabel(areaName);
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				// resourcePlan carries the floor plan so the client can show it for the selected
				// floor.
				floorsNode.setResourcePlan(floors.getFloorPlan());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!areaIds.contains(floors.getAreaId())) {
					if(treeNode.getChildren().size() > 0){
						appendComFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),graduateBatchId,presortVO);
					}
				}
			}
		});
	}

	/**
	 * Roots are campus rows with parentId 0. The campus photoUrl becomes the default picture
	 * passed down the tree.
	 */
	private List<ResourceTreeVO> getStuComPresortAreaTree(Long graduateBatchId,PresortVO presortVO) {
		// 查询符合预分配条件的楼栋
		List<AreasVO> areasList = this.baseMapper.queryStuPresortAreaTree(graduateBatchId,presortVO);
		// 取出校区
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
			String areaName = areas.getAreaName()+ "("+areas.getBeds()+")";
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			// The campus photo is passed on so parks, and buildings without a floor plan, can fall
			// back to it.
			appendComParkToCampusStuTree(areasList, treeNode,graduateBatchId,presortVO,areas.getPhotoUrl());
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * 递归拼接校区下的园区数据
	 */
	private void appendComParkToCampusStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,Long graduateBatchId,PresortVO presortVO,String photo){
		// Linear scan for the campus's parks; each park shows the campus photo as its plan.
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName()+ "("+areas.getBeds()+")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				// Parks do not look up floors; they reuse the campus photo.
				treeNode.setResourcePlan(photo);
				parentNode.getChildren().add(treeNode);
				appendComBuildingToParkStuTree(areasList, treeNode,graduateBatchId,presortVO,photo);
			}
		}
	}

	/**
	 * 递归拼接园区下的楼栋数据
	 */
	private void appendComBuildingToParkStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,Long graduateBatchId,PresortVO presortVO,String photo){
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName()+ "("+areas.getBeds()+")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				// A building shows the plan of the floor returned by queryFirstFloor when there is
				// one, otherwise the campus photo. This costs one query per building.
				Floors floor = this.baseMapper.queryFirstFloor(areas.getId());
				if(floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}else {
					treeNode.setResourcePlan(photo);
				}
				parentNode.getChildren().add(treeNode);
				appendComUnitToBuildingStuTree(areasList, treeNode,graduateBatchId,presortVO);
			}
		}
	}

	/**
	 * 递归拼接楼栋下的单元数据
	 */
	private void appendComUnitToBuildingStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,Long graduateBatchId,PresortVO presortVO){
		// Units get the first floor's plan when one exists and no fallback otherwise, so their
		// resourcePlan can stay null.
		for (int i = 0; i < areasList.size(); i++) {
			AreasVO areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = areas.getAreaName()+ "("+areas.getBeds()+")";
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				Floors floor = this.baseMapper.queryFirstFloor(areas.getId());
				if(floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * Non-"Com" version of the floor tree, used by queryPrestArea. Labels use full-width
	 * parentheses, and floor nodes also get level "LEVEL_FLOOR".
	 */
	private List<ResourceTreeVO> getStuPresortFloorTree(Long graduateBatchId,PresortVO presortVO) {
		// 查询符合预分配条件的楼层
		List<FloorsVO> floorList = this.baseMapper.queryStuPresortFloorTree(graduateBatchId,presortVO);
		List<ResourceTreeVO> areaTree = getStuPresortAreaTree(graduateBatchId,presortVO);
		//把空楼层以及单元、楼栋、园区、校区给填充完
		floorList.forEach(floors -> appendFloorToAreaTree(floors,areaTree, graduateBatchId,presortVO));
		return areaTree;
	}

	/**
	 * Same campus-rooted build as getStuComPresortAreaTree, with full-width parentheses, for
	 * example "East（80）".
	 */
	private List<ResourceTreeVO> getStuPresortAreaTree(Long graduateBatchId,PresortVO presortVO) {
		// 查询符合预分配条件的楼栋
		List<AreasVO> areasList = this.baseMapper.queryStuPresortAreaTree(graduateBatchId,presortVO);
		// 取出校区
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
			appendParkToCampusStuTree(areasList, treeNode,graduateBatchId,presortVO,areas.getPhotoUrl());
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * 递归拼接校区下的园区数据
	 */
	private void appendParkToCampusStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,Long graduateBatchId,PresortVO presortVO,String photo){
		// Parks take the campus photo as their plan, as in the "Com" variant.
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
				appendBuildingToParkStuTree(areasList, treeNode,graduateBatchId,presortVO,photo);
			}
		}
	}

	/**
	 * 递归拼接园区下的楼栋数据
	 */
	private void appendBuildingToParkStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,Long graduateBatchId,PresortVO presortVO,String photo){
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
				// Unlike appendComBuildingToParkStuTree there is no campus-photo fallback, so a
				// building with no floor gets no resourcePlan.
				Floors floor = this.baseMapper.queryFirstFloor(areas.getId());
				if(floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingStuTree(areasList, treeNode,graduateBatchId,presortVO);
			}
		}
	}

	/**
	 * 递归拼接楼栋下的单元数据
	 */
	private void appendUnitToBuildingStuTree(List<AreasVO> areasList, ResourceTreeVO parentNode,Long graduateBatchId,PresortVO presortVO){
		// Leaf level of this tree; units take the first floor's plan if present.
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
				Floors floor = this.baseMapper.queryFirstFloor(areas.getId());
				if(floor != null) {
					treeNode.setResourcePlan(floor.getFloorPlan());
				}
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * 根据传入区域ID，递归查询所有区域下的学生预分配床位（各学院资源统计）
	 * @param areaId
	 * @param graduateBatchId
	 * @return
	 */
	private String getCollegeStuAreaName(Long areaId, String areaName,Long graduateBatchId,PresortVO presortVO,String bedState) {
		// One count query per call through the college-level mapper count, formatted with
		// full-width parentheses. It labels the root of the college result bed tree.
		int bedsNum = this.baseMapper.queryCollegeStuBedsByAreaId(areaId,graduateBatchId,presortVO,bedState);
		return areaName+"（"+bedsNum+"）";
	}

	/**
	 * 根据传入区域ID，递归查询所有区域下的学生预分配床位
	 * @param areaId
	 * @param graduateBatchId
	 * @return
	 */
	private String getStuAreaName(Long areaId, String areaName,Long graduateBatchId,PresortVO presortVO,String bedState) {
		// Returns the area name with the count from queryStuBedsByAreaId in full-width
		// parentheses.
		int bedsNum = this.baseMapper.queryStuBedsByAreaId(areaId,graduateBatchId,presortVO,bedState);
		return areaName+"（"+bedsNum+"）";
	}

	/**
	 * 根据传入区域ID，递归查询所有区域下的学生预分配床位
	 * @param areaId
	 * @param graduateBatchId
	 * @return
	 */
	private String getStuBedAreaName(Long areaId, String areaName,Long graduateBatchId,PresortVO presortVO,String bedState) {
		// Same format as getStuAreaName, but counting with queryStuComBedsByAreaId.
		int bedsNum = this.baseMapper.queryStuComBedsByAreaId(areaId,graduateBatchId,presortVO,bedState);
		return areaName+"（"+bedsNum+"）";
	}

	/**
	 * 递归将房间，根据楼层id，塞入到楼层下
	 * @param rooms
	 * @param floorTree
	 */
	private void appendRoomToFloorTree(RoomsVO rooms,List<? extends TreeNode> floorTree,Long graduateBatchId,PresortVO presortVO) {
		// Places a room under the floor whose id equals its floorId, searching level by level.
		// Room nodes here get no level string, unlike those in the result trees.
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				// The count comes from the room row, for example room "210" with 4 beds gives
				// "210(4)".
				String areaName = rooms.getRoomName()+"("+rooms.getBeds()+")";
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(rooms.getId());
				node.setId(rooms.getId());
				node.setKey(ResourcePresortConstant.LEVEL_ROOM);
				node.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(node);
			}else {
				if (!floorIds.contains(rooms.getFloorId())) {
					if(treeNode.getChildren().size() > 0){
						appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),graduateBatchId,presortVO);
					}
				}
			}
		});
	}

	/**
	 * 递归将楼层，根据单元id，塞入到单元层下
	 * @param floors
	 * @param areaTree
	 */
	private void appendFloorToAreaTree(FloorsVO floors,List<? extends TreeNode> areaTree,Long graduateBatchId,PresortVO presortVO) {
		// Floor placement for the non-"Com" student tree; it also copies the floor plan and sets
		// level "LEVEL_FLOOR".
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
				if (!areaIds.contains(floors.getAreaId())) {
					if(treeNode.getChildren().size() > 0){
						appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),graduateBatchId,presortVO);
					}
				}
			}
		});
	}

	/**
	 * 查询预分配对象的层级
	 * @param graduateBatch
	 * @param vo
	 * @return
	 */
	PresortVO getPresortVO(GraduateBatchVO graduateBatch,PresortStudentVO vo) {
		// Decides which presort level owns beds for the student in this batch. A
		// department-enabled batch looks only at level two; any other batch looks only at level
		// one. If the count is zero, the returned object has null level and target, which callers
		// use to stop.
		PresortVO presortVO = new PresortVO();
		Integer count = 0;
		// 开启学院预分配
		if("1".equals(graduateBatch.getDeptEnable())) {
			// 查询当前批次二级预分配学生信息
			count = this.baseMapper.queryTargetLevelPresortBedListNew(ResourcePresortConstant.PRESORT_LEVEL_TWO,graduateBatch.getId(),vo);
			// A deptEnable "1" batch with no level-two rows for the student returns the empty
			// PresortVO; it does not fall back to level one.
			if(count > 0) {
				presortVO.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_TWO);
				presortVO.setTargetId(getTargetId(ResourcePresortConstant.PRESORT_LEVEL_TWO,graduateBatch,vo));
				// The early return means level one is never checked for department-enabled
				// batches.
				return presortVO;
			}
		} else {
			// 查询当前批次一级预分配学生信息
			count = this.baseMapper.queryTargetLevelPresortBedListNew(ResourcePresortConstant.PRESORT_LEVEL_ONE,graduateBatch.getId(),vo);
			// When level-one rows exist, getTargetId still decides the target and may return null,
			// leaving the level set without a target.
			if(count > 0) {
				presortVO.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_ONE);
				presortVO.setTargetId(getTargetId(ResourcePresortConstant.PRESORT_LEVEL_ONE,graduateBatch,vo));
			}
		}
		return presortVO;
	}

	/**
	 * 查询预分配对象的ID
	 * @param presortLevel
	 * @param graduateBatch
	 * @param vo
	 * @return
	 */
	private Long getTargetId(String presortLevel,GraduateBatchVO graduateBatch,PresortStudentVO vo) {
		// Walks from the narrowest target to the widest and returns the first that has presorted
		// beds for the student's sex. Which levels are tried depends on studentChooseType: "0"
		// tries class, major, department; "1" tries class and major; "2" tries class only; "3" or
		// above tries none and returns null.
		Long targetId = null;
		Integer count = 0;
		// studentChooseType must be a numeric string; null or non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		Integer studentChooseType = Integer.valueOf(graduateBatch.getStudentChooseType());
		/** 查询班级是否有预分配学生 **/
		// 查询当前预分配的班级信息
		if(vo.getClassId() != null && studentChooseType <= 2) {
			// 查询当前批次有班级预分配学生信息
			count = this.baseMapper.queryTargetIdPresortBedListNew(presortLevel,graduateBatch.getId(),vo.getClassId(),vo.getSex());
			// The class is skipped when the student has no class id, and the search moves on to
			// the major if the type allows it.
			if(count > 0) {
				return vo.getClassId();
			}
		}

		/** 查询专业是否有预分配学生 **/
		// 查询当前预分配的专业信息
		if(studentChooseType <= 1) {
			// 查询当前批次有专业预分配学生信息
			count = this.baseMapper.queryTargetIdPresortBedListNew(presortLevel,graduateBatch.getId(),vo.getMajorId(),vo.getSex());
			// The major id is passed even if null; the mapper count decides whether that matches.
			if(count > 0) {
				return vo.getMajorId();
			}
		}

		/** 查询学院是否有预分配学生 **/
		// 查询当前预分配的学院信息
		if(studentChooseType == 0) {
			// 查询当前批次有学院预分配学生信息
			count = this.baseMapper.queryTargetIdPresortBedListNew(presortLevel,graduateBatch.getId(),vo.getDeptId(),vo.getSex());
			// The department is the last option and is reached only when studentChooseType is 0.
			if(count > 0) {
				return vo.getDeptId();
			}
		}
		return targetId;
	}

	/**
	 * Builds the bed tree for a target's level-one beds that have not been passed to a department,
	 * that is isDeptRes "0", filtered by sex and bed state.
	 */
	@Override
	public R queryCollegePresortResultBedTree(Long areaId, Long graduateBatchId,Long targetId,String sex,String bedState) {
		PresortVO presortVO = new PresortVO();
		presortVO.setSex(sex);
		presortVO.setTargetId(targetId);
		presortVO.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_ONE);
		presortVO.setIsDeptRes("0");
		return R.data(queryResultBedTree(areaId,graduateBatchId,presortVO,bedState));
	}

	/**
	 * Same build order as queryBedTree: area root, floors, rooms, then beds, using the result-tree
	 * mapper queries with the PresortVO filter.
	 */
	private List<ResourceTreeVO> queryResultBedTree(Long areaId, Long graduateBatchId,PresortVO vo,String bedState){
		String isShow = SysCache.getParamByKey("dorm_gradeddistres_show_stu");
		//查询楼栋下所有的空床
		List<Beds> bedsList = this.baseMapper.queryBedResultTree(areaId,graduateBatchId,vo,bedState);
		List<ResourceTreeVO> roomsTree = queryRoomsResultTree(areaId,graduateBatchId,vo,bedState);
		//把空房间以及楼层、单元、楼栋、园区、校区给填充完
		bedsList.forEach(beds -> appendBedToRoomResultTree(isShow,beds,roomsTree));
		return roomsTree;
	}

	/**
	 * 递归将床位，根据房间id，塞入到房间下
	 * @param bed
	 * @param tree
	 */
	private void appendBedToRoomResultTree(String isShow, Beds bed,List<? extends TreeNode> tree) {
		// Bed nodes here get only a title, no label or student annotation, unlike
		// appendBedToRoomEmptyTree.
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
				if (!roomIds.contains(bed.getRoomId())) {
					if(treeNode.getChildren().size() > 0){
						appendBedToRoomEmptyTree(isShow,bed, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
					}
				}
			}
		});
	}

	/**
	 * Rooms are placed under the floors from queryFloorsResultTree before beds are attached in
	 * queryResultBedTree.
	 */
	private List<ResourceTreeVO> queryRoomsResultTree(Long areaId, Long graduateBatchId,PresortVO vo,String bedState) {
		//查询楼栋下所有的空房间
		List<RoomsVO> roomsList = this.baseMapper.queryRoomsResultTree(areaId,graduateBatchId,vo,bedState);
		List<ResourceTreeVO> floorTree = queryFloorsResultTree(areaId,graduateBatchId,vo,bedState);
		//把空房间以及楼层、单元、楼栋、园区、校区给填充完
		roomsList.forEach(rooms -> appendRoomToFloorResultTree(rooms,floorTree, graduateBatchId,vo,bedState));
		return floorTree;
	}

	/**
	 * 递归将房间，根据楼层id，塞入到楼层下
	 * @param rooms
	 * @param floorTree
	 */
	private void appendRoomToFloorResultTree(RoomsVO rooms,List<? extends TreeNode> floorTree,Long graduateBatchId,PresortVO vo,String bedState) {
		// Same level-by-level placement as the other room append methods; labels use full-width
		// parentheses and room nodes get level "LEVEL_ROOM".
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
				if (!floorIds.contains(rooms.getFloorId())) {
					if(treeNode.getChildren().size() > 0){
						appendRoomToFloorResultTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),graduateBatchId,vo,bedState);
					}
				}
			}
		});
	}

	/**
	 * Floors are placed under the single root returned by queryAreasResultTree.
	 */
	private List<ResourceTreeVO> queryFloorsResultTree(Long areaId, Long graduateBatchId,PresortVO vo,String bedState) {
		//查询楼栋下所有的楼层
		List<FloorsVO> floorList = this.baseMapper.queryFloorsResultTree(areaId,graduateBatchId,vo,bedState);
		List<ResourceTreeVO> areaTree = queryAreasResultTree(areaId,graduateBatchId,vo,bedState);
		//把空楼层以及单元、楼栋、园区、校区给填充完
		floorList.forEach(floors -> appendFloorToAreaResultTree(floors,areaTree, graduateBatchId,vo,bedState));
		return areaTree;
	}

	/**
	 * 递归将楼层，根据单元id，塞入到单元层下
	 * @param floors
	 * @param areaTree
	 */
	private void appendFloorToAreaResultTree(FloorsVO floors,List<? extends TreeNode> areaTree,Long graduateBatchId,PresortVO vo,String bedState) {
		// The count comes from the floor row's bedNum, for example "1F（10）"; no per-floor query is
		// issued.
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
				if (!areaIds.contains(floors.getAreaId())) {
					if(treeNode.getChildren().size() > 0){
						appendFloorToAreaResultTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()),graduateBatchId,vo,bedState);
					}
				}
			}
		});
	}

	/**
	 * A single root node, or an empty list when the remote lookup fails. With an empty list
	 * nothing below can attach.
	 */
	private List<ResourceTreeVO> queryAreasResultTree(Long areaId, Long graduateBatchId,PresortVO vo,String bedState) {
		List<ResourceTreeVO> result = new ArrayList<>();
		R r = iAreasClient.getAreasById(areaId);
		if(r.isSuccess()) {
			Areas areas = (Areas) r.getData();
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// The root label uses the college count query, so it reflects the PresortVO filter and
			// the bed state.
			String areaName = getCollegeStuAreaName(areas.getId(),areas.getAreaName(),graduateBatchId,vo,bedState);
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			result.add(treeNode);
		}
		return result;
	}

	/**
	 * Returns a room with its beds, each flagged isSelect when checkPresortBed finds it presorted
	 * to the student's target. If the student, batch or target cannot be resolved, the bed list is
	 * empty.
	 */
	@Override
	public R queryDormRoomSituation(Long studentId, Long roomId) {
		ResourceRoomVO roomVO = this.baseMapper.queryResourceRoom(roomId);
		PresortStudentVO vo = this.baseMapper.queryNewStudentById(studentId);
		List<ResourceBedVO> list = new ArrayList<>();
		// A missing student gives a null batch, which gives a blank PresortVO with no target, so
		// the bed loop is skipped.
		GraduateBatchVO graduateBatch = vo != null ? graduateBatchService.getAllotBatchByStudent(vo.getBatchId()) : null;
		PresortVO presortVO = graduateBatch != null ? getPresortVO(graduateBatch,vo) : new PresortVO();
		presortVO.setSex(vo != null ? vo.getSex() : null);
		if(presortVO.getTargetLevel() == null) {
			presortVO.setTargetLevel(null);
		}
		if(presortVO.getTargetId() != null) {
			List<BedsVO> bedList = this.baseMapper.getBedByRoomId(roomId);
			for(BedsVO bed : bedList) {
				ResourceBedVO res = new ResourceBedVO();
				res.setBedId(bed.getId());
				res.setBedState(bed.getBedState());
				res.setBedName(bed.getBedName());
				// One count query per bed; any count above zero marks the bed selectable.
				Integer bedsNus =  this.baseMapper.checkPresortBed(graduateBatch.getId(),presortVO,bed.getId());
				res.setIsSelect(false);
				if(bedsNus > 0) {
					res.setIsSelect(true);
				}
				list.add(res);
			}
		}
		roomVO.setBedList(list);
		return R.data(roomVO);
	}

	/**
	 * Builds batch monitoring figures for a department, a major, or the whole batch. It fills
	 * counts, the overall use rate and spare-bed totals, and then the per-target list, whose
	 * clamped remaining-bed sums replace the surplus values set earlier.
	 */
	@Override
	public R getResourcesMonitoring(Long graduateBatchId, String warningProp, Long deptId, Long majorId) {
		GraduateBatch graduateBatch = graduateBatchService.getById(graduateBatchId);
		// A major only narrows the target when a department is also given; majorId alone is
		// ignored and targetId stays null.
		Long targetId = deptId;
		if(deptId != null && majorId != null){
			targetId = majorId;
		}
		MonitoringVO monitoringVO = new MonitoringVO();
		// studentType "1" counts students through the batch's student batch, grade and
		// training-level lists; "2" delegates to the batch service. Any other value leaves a blank
		// MonitoringVO.
		if("1".equals(graduateBatch.getStudentType())) {
			monitoringVO = this.baseMapper.queryStuMonitoring(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()),getLongList(graduateBatch.getStudentTrainingLevel()),targetId);
		}else if("2".equals(graduateBatch.getStudentType())) {
			monitoringVO = graduateBatchService.queryStuMonitoring(graduateBatchId,targetId);
		}
		// A null area means the resource figures cover the whole batch for the target.
		MonitoringResourceVO monitoringResourceVO = this.baseMapper.queryResMonitoring(null,graduateBatchId,targetId);
		// 男女剩余床位数量
		monitoringVO.setMaleSurplusBedsNum(monitoringResourceVO.getMaleSurplusBedsNum());
		monitoringVO.setFemaleSurplusBedsNum(monitoringResourceVO.getFemaleSurplusBedsNum());
		// 资源使用率
		double useRate = 0;
		// The rate is computed only when both presorted and used beds are positive, which avoids
		// dividing by zero.
		if(monitoringResourceVO.getPresortBeds() > 0 && (monitoringResourceVO.getMaleUseBedsNum()+monitoringResourceVO.getFemaleUseBedsNum()) > 0) {
			int useBeds = monitoringResourceVO.getMaleUseBedsNum()+monitoringResourceVO.getFemaleUseBedsNum();
			// NumberUtil.div rounds to two decimals before the ×100, for example 37 used of 120
			// gives 0.31 and a rate of about 31.
			useRate = NumberUtil.div(useBeds, monitoringResourceVO.getPresortBeds(), 2) * 100;
		}
		monitoringVO.setResourcesUsage(useRate);
		// 查询预留宿舍信息
		SpareresVO spareresVO = spareresService.countByBatchId(graduateBatchId);
		// Spare figures come straight from spareresService for the batch; spareresVO must not be
		// null here.
		monitoringVO.setMaleStandbyResources(spareresVO.getMaleSpareBeds());
		monitoringVO.setMaleSurplusStandby(spareresVO.getMaleSpareEmptyBeds());
		monitoringVO.setFemaleStandbyResources(spareresVO.getFemaleSpareBeds());
		monitoringVO.setFemaleSurplusStandby(spareresVO.getFemaleSpareEmptyBeds());
		// 查询监测对象列表
		List<MonitoringTargetVO> targetList = selectMonitoringTargetVO(graduateBatch,warningProp,deptId,majorId);
		monitoringVO.setTargetList(targetList);
		// 汇总所有监测对象男女剩余床位数量
		int maleSurplusBedsNum = 0;
		int femaleSurplusBedsNum = 0;
		for(MonitoringTargetVO vo : targetList) {
			// Each target adds presorted minus checked-in, clamped at zero. For example 40
			// presorted and 45 checked in adds 0, not −5.
			int male = vo.getMalePresortBeds() - vo.getMaleCheckIn();
			if(male < 0) {
				male = 0;
			}
			maleSurplusBedsNum += male;
			int female = vo.getFemalePresortBeds() - vo.getFemaleCheckIn();
			if(female < 0) {
				female = 0;
			}
			femaleSurplusBedsNum += female;
		}
		// The final surplus is the sum over targets, not the batch-level figure set earlier.
		monitoringVO.setMaleSurplusBedsNum(maleSurplusBedsNum);
		monitoringVO.setFemaleSurplusBedsNum(femaleSurplusBedsNum);
		return R.data(monitoringVO);
	}

	/**
	 * Passes its three id strings on in the same positions with a null sex.
	 */
	@Override
	public List<Beds> queryEmptyBedList(String areaIds, String floorIds, String roomIds) {
		return queryEmptyBedList(areaIds, floorIds, roomIds, null);
	}

	/**
	 * Mode switch between the SexOrther and default empty-bed queries; each id string is split by
	 * getLongList, and blank strings become empty lists.
	 */
	@Override
	public List<Beds> queryEmptyBedList(String floorIds, String roomIds, String bedIds, String sex) {
		String dormPlanResourcesSex = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		if("1".equals(dormPlanResourcesSex)){
			return this.baseMapper.queryEmptyBedListSexOrther(getLongList(floorIds), getLongList(roomIds),getLongList(bedIds),sex);
		}else {
			return this.baseMapper.queryEmptyBedList(getLongList(floorIds), getLongList(roomIds),getLongList(bedIds),sex);
		}
	}

	/**
	 * Fills per-target statistics and returns the list sorted by overall resource use, highest
	 * first. Each target costs one student-count lookup and one resource query.
	 */
	private List<MonitoringTargetVO> selectMonitoringTargetVO(GraduateBatch graduateBatch,String warningProp,Long deptId,Long majorId){
		// 查询监测对象
		List<MonitoringTargetVO> targetList = selectTargetList(graduateBatch.getId(),deptId,majorId);
		// The targets are department, major or class rows, depending on which ids were given (see
		// selectTargetList).
		for(MonitoringTargetVO vo : targetList) {
			vo.setGraduateBatchName(graduateBatch.getBatchName());
			MonitoringVO monitoringVO = new MonitoringVO();
			if("1".equals(graduateBatch.getStudentType())) {
				monitoringVO = this.baseMapper.queryStuMonitoring(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()),getLongList(graduateBatch.getStudentTrainingLevel()),vo.getTargetId());
			}else if("2".equals(graduateBatch.getStudentType())) {
				monitoringVO = graduateBatchService.queryStuMonitoring(graduateBatch.getId(),vo.getTargetId());
			}
			MonitoringResourceVO monitoringResourceVO = this.baseMapper.queryResMonitoring(null,graduateBatch.getId(),vo.getTargetId());
			// 男生床位数量，入住人数，缺床数量，资源使用率
			vo.setMalePresortBeds(monitoringResourceVO.getMalePresortBedsNum());
			// 避免出现负数
			int maleCheckInBeds = monitoringVO.getMaleNum() - monitoringVO.getMaleNoCheckIn();
			// Checked-in is total minus not-checked-in, clamped at zero.
			if(maleCheckInBeds < 0) {
				maleCheckInBeds = 0;
			}
			vo.setMaleCheckIn(maleCheckInBeds);
			// Beds still needed is students minus presorted beds, clamped at zero. For example 50
			// male students with 40 beds gives 10; with 60 beds it gives 0.
			int mailNeedBeds = monitoringVO.getMaleNum() - monitoringResourceVO.getMalePresortBedsNum();
			if(mailNeedBeds < 0) {
				mailNeedBeds = 0;
			}
			vo.setMaleNeedBeds(mailNeedBeds);
			double maleUseRate = 0;
			// The male rate is used beds divided by presorted beds, rounded to two decimals then
			// ×100. For example 9 of 12 gives 0.75, so 75.
			if(monitoringResourceVO.getMalePresortBedsNum() > 0 && monitoringResourceVO.getMaleUseBedsNum() > 0) {
				maleUseRate = NumberUtil.div(monitoringResourceVO.getMaleUseBedsNum(), monitoringResourceVO.getMalePresortBedsNum(),2) * 100;
			}
			vo.setMaleResourcesUsage(maleUseRate);
			// 女生床位数量，入住人数，缺床数量，资源使用率
			vo.setFemalePresortBeds(monitoringResourceVO.getFemalePresortBedsNum());
			// 避免出现负数
			int femaleCheckInBeds = monitoringVO.getFemaleNum() - monitoringVO.getFemaleNoCheckIn();
			if(femaleCheckInBeds < 0) {
				femaleCheckInBeds = 0;
			}
			vo.setFemaleCheckIn(femaleCheckInBeds);
			int femaleNeedBeds = monitoringVO.getFemaleNum() - monitoringResourceVO.getFemalePresortBedsNum();
			if(femaleNeedBeds < 0) {
				femaleNeedBeds = 0;
			}
			vo.setFemaleNeedBeds(femaleNeedBeds);
			double femaleUseRate = 0;
			if(monitoringResourceVO.getFemalePresortBedsNum() > 0 && monitoringResourceVO.getFemaleUseBedsNum() > 0) {
				femaleUseRate = NumberUtil.div(monitoringResourceVO.getFemaleUseBedsNum(), monitoringResourceVO.getFemalePresortBedsNum(),2) * 100;
			}
			vo.setFemaleResourcesUsage(femaleUseRate);
			// 资源使用率
			double useRate = 0;
			// The overall rate divides used beds of both sexes by total presorted beds, with the
			// same zero guards.
			if(monitoringResourceVO.getPresortBeds() > 0 && (monitoringResourceVO.getMaleUseBedsNum()+monitoringResourceVO.getFemaleUseBedsNum()) > 0) {
				int useBeds = monitoringResourceVO.getMaleUseBedsNum()+monitoringResourceVO.getFemaleUseBedsNum();
				useRate = NumberUtil.div(useBeds, monitoringResourceVO.getPresortBeds(),2) * 100;
			}
			vo.setResourcesUsage(useRate);
		}
		// Comparator.comparing unboxes getResourcesUsage; every target was given a value above, so
		// the sort has no null to compare.
		List<MonitoringTargetVO> list = targetList.stream()
			.sorted(Comparator.comparing(MonitoringTargetVO::getResourcesUsage).reversed())
			.collect(Collectors.toList());
		return list;
	}

	/**
	 * 查询监测目标对象列表
	 * @param graduateBatchId
	 * @param deptId
	 * @param majorId
	 * @return
	 */
	private List<MonitoringTargetVO> selectTargetList(Long graduateBatchId,Long deptId,Long majorId){
		// Neither id gives the batch's departments; a department alone gives its majors; both ids
		// give the major's classes. A major without a department gives an empty list.
		List<MonitoringTargetVO> targetList = new ArrayList<>();
		if(deptId == null && majorId == null) {
			List<DeptVO> deptList = graduateBatchService.queryPresortDept(graduateBatchId);
			for(DeptVO vo : deptList) {
				MonitoringTargetVO monitoringTargetVO = new MonitoringTargetVO();
				monitoringTargetVO.setTargetId(vo.getId());
				monitoringTargetVO.setTargetName(vo.getDeptName());
				targetList.add(monitoringTargetVO);
			}
		}else if(deptId != null && majorId == null) {
			List<MajorVO> majorList = graduateBatchService.queryPresortMajor(graduateBatchId,deptId);
			for(MajorVO vo : majorList) {
				MonitoringTargetVO monitoringTargetVO = new MonitoringTargetVO();
				monitoringTargetVO.setTargetId(vo.getId());
				monitoringTargetVO.setTargetName(vo.getMajorName());
				targetList.add(monitoringTargetVO);
			}
		}else if(deptId != null && majorId != null) {
			List<ClassVO> classList = graduateBatchService.queryPresortClass(graduateBatchId,majorId);
			for(ClassVO vo : classList) {
				MonitoringTargetVO monitoringTargetVO = new MonitoringTargetVO();
				monitoringTargetVO.setTargetId(vo.getId());
				monitoringTargetVO.setTargetName(vo.getClassName());
				targetList.add(monitoringTargetVO);
			}
		}
		return targetList;
	}

	/**
	 * Splits a comma-separated id string into Longs, for example "3,7" → [3, 7]. Blank input gives
	 * an empty list, and a non-numeric or empty part such as "3,,7" throws NumberFormatException.
	 */
	private List<Long> getLongList(String longStr) {
		List<Long> list = new ArrayList<>();
		if(StrUtil.isNotBlank(longStr)) {
			for(int i = 0;i < longStr.split(",").length;i++) {
				list.add(Long.valueOf(longStr.split(",")[i]));
			}
		}
		return list;
	}

	/**
	 * Wraps each comma-separated part in percent signs, for example "wifi,ac" → ["%wifi%",
	 * "%ac%"]; blank input gives an empty list.
	 */
	private List<String> getStrList(String str) {
		List<String> list = new ArrayList<>();
		if(StrUtil.isNotBlank(str)) {
			for(int i = 0;i < str.split(",").length;i++) {
				list.add("%"+str.split(",")[i] + "%");
			}
		}
		return list;
	}

	/**
	 * Tree of areas holding free presort resources for a batch, sex and target. Each node's title
	 * and label come from getFreeResourcesAreaName, so the method issues one resource query per
	 * node.
	 */
	@Override
	public R queryFreeResourcesTree(Long graduateBatchId, String sex, Long targetId) {
		// Roots are the campus rows with parentId 0, picked out of the same flat list the append
		// methods scan.
		List<Areas> areasList =  this.baseMapper.queryFreeResourcesTree(graduateBatchId,sex,targetId);
		// 取出校区
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,sex,targetId);
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			appendParkToCampusResourcesTree(areasList, treeNode,graduateBatchId,sex,targetId);
			result.add(treeNode);
		});
		return R.data(result);
	}

	/**
	 * Linear child scan as in the other trees, with a per-node resource query for the label.
	 */
	private void appendParkToCampusResourcesTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,String sex,Long targetId){
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,sex,targetId);
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkResourcesTree(areasList, treeNode,graduateBatchId,sex,targetId);
			}
		}
	}

	/**
	 * Building level; it recurses into units after adding each building.
	 */
	private void appendBuildingToParkResourcesTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,String sex,Long targetId){
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,sex,targetId);
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingResourcesTree(areasList, treeNode,graduateBatchId,sex,targetId);
			}
		}
	}

	/**
	 * Leaf level; units get counted labels and no children.
	 */
	private void appendUnitToBuildingResourcesTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,String sex,Long targetId){
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getFreeResourcesAreaName(areas.getId(), areas.getAreaName(),graduateBatchId,sex,targetId);
				treeNode.setTitle(areaName);
				treeNode.setLabel(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * 根据传入区域ID，递归查询该区域下的空闲资源数量
	 * @param areaId
	 * @param graduateBatchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	private String getFreeResourcesAreaName(Long areaId, String areaName,Long graduateBatchId,String sex,Long targetId) {
		// 查询该区域下所有的预分配资源数量
		MonitoringResourceVO monitoringResourceVO = this.baseMapper.queryResMonitoring(areaId,graduateBatchId,targetId);
		// Shows the male presorted-bed count unless sex is "2", which shows the female count. Any
		// other sex, including null, falls back to male, for example "Block A（24）".
		int presortBeds = monitoringResourceVO.getMalePresortBedsNum();
		if("2".equals(sex)) {
			presortBeds = monitoringResourceVO.getFemalePresortBedsNum();
		}
		return areaName + "（" + presortBeds + "）";
	}

	/**
	 * Like queryPresortResult, but fixed to bed state "2" and level one, without the sex-mode
	 * mapper switch.
	 */
	@Override
	public R queryFreeResourcesBeds(Long graduateBatchId, Long areaId, String sex, Long targetId) {
		PresortResourceVO vo = new PresortResourceVO();
		// 当前选择区域信息
		R r = iAreasClient.getAreasById(areaId);
		if(r.isSuccess()) {
			Areas areas = (Areas) r.getData();
			// Type and bed state are passed as null for the area label count, while the floor,
			// room and bed lists below use bed state "2".
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex, ResourcePresortConstant.PRESORT_LEVEL_ONE, null,null);
			vo.setAreaId(areas.getId());
			vo.setAreaName(areaName);

			// 一、查询某区域下的楼层信息
			List<ResourceFloorVO> list = this.baseMapper.queryPresortFloorList(areaId, graduateBatchId, targetId, sex,"2",ResourcePresortConstant.PRESORT_LEVEL_ONE);
			// Floors are indexed from 1 in result order.
			int i = 1;
			for(ResourceFloorVO floor : list) {
				int beds = 0;
				// 二、处理某楼层下的房间信息
				List<ResourceRoomVO> roomList = this.baseMapper.queryPresortRoomList(floor.getFloorId(), graduateBatchId, targetId, sex,"2",ResourcePresortConstant.PRESORT_LEVEL_ONE);
				for(ResourceRoomVO room : roomList) {
					// 三、查询某房间下的床位信息
					List<ResourceBedVO> bedList = this.baseMapper.queryPresortBedDetailList(room.getRoomId(), graduateBatchId, targetId, sex,"2",ResourcePresortConstant.PRESORT_LEVEL_ONE);
					// Room names use full-width parentheses here and floor names ASCII, for
					// example "305（2）" under "3F(5)".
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

	/**
	 * Returns the usage figures from the mapper, plus the number of students of the batch's
	 * cohort, for the target and sex, who have no bed.
	 */
	@Override
	public R queryResourcesUsage(Long graduateBatchId, String sex, Long targetId) {
		ResourcesUsageVO vo = this.baseMapper.queryResourcesUsage(graduateBatchId,sex,targetId);
		GraduateBatch graduateBatch = this.graduateBatchService.getById(graduateBatchId);
		// The count is the size of the returned student list; the batch must exist, because its
		// fields are read directly.
		int notCheckInNum = this.baseMapper.queryNoBedStuBySex(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()),getLongList(graduateBatch.getStudentTrainingLevel()),targetId,sex).size();
		vo.setNotCheckInNum(notCheckInNum);
		return R.data(vo);
	}

	/**
	 * Moves each listed bed to targetId at level one: any level-two row is deleted, and the
	 * level-one row is replaced by a new one. Beds without a level-one row end up with only the
	 * level-two row removed. Bed state is not touched.
	 */
	@Override
	public R saveChangeResources(Long graduateBatchId,Long targetId,String bedIds) {
		// bedIds must be a comma-separated list of numbers; a null string throws on split, and a
		// non-numeric part throws in Long.valueOf.
		String[] bedList = bedIds.split(",");
		for(int i = 0;i<bedList.length;i++) {
			// 查询该床位的二级预分配信息
			Gradeddistres resTwo = this.getOne(Wrappers.<Gradeddistres>lambdaQuery()
				.eq(Gradeddistres::getBedId, Long.valueOf(bedList[i]))
				.eq(Gradeddistres::getBatchId,graduateBatchId)
				.eq(Gradeddistres::getTargetLevel, ResourcePresortConstant.PRESORT_LEVEL_TWO));
			// 如果预分配资源存在二级预分配信息，则直接删除二级预分配资源
			if(resTwo != null) {
				// The level-two row goes first, so the bed is no longer handed down before its
				// level-one owner changes.
				this.removeById(resTwo.getId());
			}
			// 查询该床位的一级预分配信息
			Gradeddistres resOne = this.getOne(Wrappers.<Gradeddistres>lambdaQuery()
				.eq(Gradeddistres::getBedId, Long.valueOf(bedList[i]))
				.eq(Gradeddistres::getBatchId,graduateBatchId)
				.eq(Gradeddistres::getTargetLevel, ResourcePresortConstant.PRESORT_LEVEL_ONE));
			// The new row is inserted only when the old level-one row was found and its removal
			// succeeded. The new row starts with no isDeptRes or remark.
			if(resOne != null && this.removeById(resOne.getId())) {
				// 新增一级预分配自由资源数据
				Gradeddistres newRes = new Gradeddistres();
				newRes.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_ONE);
				newRes.setTargetId(targetId);
				newRes.setBedId(Long.valueOf(bedList[i]));
				newRes.setBatchId(graduateBatchId);
				this.save(newRes);
			}
		}
		return R.success("操作成功！");
	}

	/**
	 * Lists rooms the logged-in student may choose, filtered by area, bed count, cost, smoking,
	 * facilities and orientation within the student's presort target. The query depends on
	 * CHOOSE_DORM_MODE.
	 */
	@Override
	public List<ResourceRoomVO> queryPresortRooms(Long areaId, String beds, String cost, String smoke, String facility, String face,String stuAllowRooms) {
		PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
		List<ResourceRoomVO> roomsList = new ArrayList<>();
		if(vo != null && vo.getBatchId() != null) {
			// A student who already has a bed gets a list with one empty room object instead of
			// real rooms; callers can tell it apart by that.
			if(vo.getBedId() != null) {
				ResourceRoomVO room = new ResourceRoomVO();
				roomsList.add(room);
				return roomsList;
			}
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					if(presortVO.getTargetLevel() == null) {
						presortVO.setTargetLevel(null);
					}
					presortVO.setAreaId(areaId);
					presortVO.setSex(vo.getSex());
					presortVO.setBeds(beds);
					presortVO.setCost(cost);
					presortVO.setSmoke(smoke);
					presortVO.setFace(face);
					// Facility filters are turned into "%x%" strings by getStrList.
					presortVO.setFacility(getStrList(facility));
					String chooseDormMode = SysCache.getParamByKey("CHOOSE_DORM_MODE");
					// A blank or "1" mode passes null as the mode, "2" passes "2", and any other
					// value leaves the list empty.
					if(("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode))){
						roomsList = this.baseMapper.queryStuPresortRoomList(graduateBatch.getId(),presortVO,stuAllowRooms,null);
					}
					if("2".equals(chooseDormMode)){
						roomsList = this.baseMapper.queryStuPresortRoomList(graduateBatch.getId(),presortVO,stuAllowRooms,chooseDormMode);
					}
				}
			}
		}
		return roomsList;
	}

	/**
	 * Like queryPresortRooms, but builds the batch details from the student record instead of
	 * calling the batch service, and uses the simpler room query.
	 */
	@Override
	public List<ResourceRoomVO> queryRooms(Long areaId, String beds, String cost, String smoke, String facility, String face,String stuAllowRooms) {
		PresortStudentVO vo = this.baseMapper.queryStuById(SecureUtil.getUserId());
		List<ResourceRoomVO> roomsList = new ArrayList<>();
		if(vo != null && vo.getBatchId() != null) {
			if(vo.getBedId() != null) {
				ResourceRoomVO room = new ResourceRoomVO();
				roomsList.add(room);
				return roomsList;
			}
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = new GraduateBatchVO();
			// Only id, deptEnable and studentChooseType are copied; getPresortVO and getTargetId
			// read nothing else from the batch.
			graduateBatch.setId(vo.getBatchId());
			graduateBatch.setDeptEnable(vo.getDeptEnable());
			graduateBatch.setStudentChooseType(vo.getStudentChooseType());
			PresortVO presortVO = getPresortVO(graduateBatch,vo);
			// 查询学生的预分配信息
			if(presortVO.getTargetId() != null) {
				if(presortVO.getTargetLevel() == null) {
					presortVO.setTargetLevel(null);
				}
				presortVO.setAreaId(areaId);
				presortVO.setSex(vo.getSex());
				presortVO.setBeds(beds);
				presortVO.setCost(cost);
				presortVO.setSmoke(smoke);
				presortVO.setFace(face);
				presortVO.setFacility(getStrList(facility));
				roomsList = this.baseMapper.queryStuPresortSimpleRoomList(graduateBatch.getId(),presortVO,stuAllowRooms);
			}
		}
		// The end time goes to the logger at info level, with a method name different from this
		// one.
		log.info("queryPresortRooms-----------------结束"+new Date());
		return roomsList;
	}

	/**
	 * Chooses between the cost-aware and no-cost room queries by whether the base room has a
	 * non-blank cost, then attaches the facility list.
	 */
	@Override
	public ResourceRoomVO queryPresortRoom(Long roomId) {
		Rooms rm = this.baseMapper.queryBaseRooms(roomId);
		ResourceRoomVO room = new ResourceRoomVO();
		if(rm != null){
			// If the base room is missing, the empty ResourceRoomVO created above is kept and
			// still gets a facility list.
			if(StrUtil.isNotBlank(rm.getRoomCost())){
				room = this.baseMapper.queryStuRoomByRoomId(roomId);
			}else{
				room = this.baseMapper.queryStuRoomByRoomIdNoCost(roomId);
			}
		}
		// The room queries can return null, in which case null is returned without facilities.
		if(room != null) {
			room.setFacilityList(this.baseMapper.queryFacilityList(roomId));
		}
		return room;
	}

	/**
	 * Detailed room view for the logged-in student: facilities, beds and whether each bed can be
	 * chosen under the student's target. It also sets the flag that says whether cancelling a
	 * choice is allowed.
	 */
	@Override
	public ResourceRoomVO queryPresortRoomDetail(Long roomId) {
		Rooms rm = this.baseMapper.queryBaseRooms(roomId);
		ResourceRoomVO room = new ResourceRoomVO();
		if(rm != null){
			if(StrUtil.isNotBlank(rm.getRoomCost())){
				room = this.baseMapper.queryStuRoomByRoomId(roomId);
			}else{
				room = this.baseMapper.queryStuRoomByRoomIdNoCost(roomId);
			}
		}
		if(room != null) {
			room.setFacilityList(this.baseMapper.queryFacilityList(roomId));
			List<ResourceBedVO> bedList = new ArrayList<>();
			PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = vo != null ? graduateBatchService.getBatchByStudent(vo.getBatchId()) : null;
			// The bed section and the cancel flag are filled only when both the student and the
			// batch are found.
			if(vo != null && graduateBatch != null) {
				int beds = 0;
				// CHOOSE_DORM_STU_IS_SHOW "1" loads beds with occupant names; mode "1" or blank
				// reads them from the bed query and mode "2" from the temporary one. With the flag
				// on and any other mode the list stays empty.
				String isShowStu = SysCache.getParamByKey("CHOOSE_DORM_STU_IS_SHOW");
				String chooseDormMode = SysCache.getParamByKey("CHOOSE_DORM_MODE");
				List<BedsVO> list = new ArrayList<>();
				if ("1".equals(isShowStu)){
					if("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)){
						list = this.baseMapper.getBedAndStuByRoomId(roomId);
					}
					if("2".equals(chooseDormMode)){
						list = this.baseMapper.getTempBedAndStuByRoomId(roomId);
					}
				}else{
					// Without the flag, beds are loaded without occupant names.
					list = this.baseMapper.getBedByRoomId(roomId);
				}
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetId() != null) {
					if(presortVO.getTargetLevel() == null) {
						presortVO.setTargetLevel(null);
					}
					presortVO.setSex(vo.getSex());
					for(BedsVO bed : list) {
						ResourceBedVO res = new ResourceBedVO();
						res.setBedId(bed.getId());
						res.setBedState(bed.getBedState());
						res.setBedName(bed.getBedName());
						res.setStudentName(bed.getStudentName());
						res.setIsSelect(false);
						// The presort check runs for every bed, whatever the mode, before the mode
						// rules decide how it is used.
						Integer bedNum =  this.baseMapper.checkPresortBed(vo.getBatchId(),presortVO,bed.getId());
						// In mode "1" or blank, a bed is selectable when it is presorted to the
						// target, and it counts toward beds.
						if(("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) && bedNum > 0) {
							res.setIsSelect(true);
							beds++;
						}
						// In mode "2" a presorted bed is selectable only while no AutoPresort
						// record exists for it. For example a presorted bed already taken in auto
						// allocation stays unselected.
						if("2".equals(chooseDormMode)){
							AutoPresortVO autoPresortVO = this.baseMapper.checkChooseBed(bed.getId());
							if(bedNum > 0 && autoPresortVO == null){
								res.setIsSelect(true);
								beds++;
							}
							// The auto record's student and isCheck are copied only when isCheck
							// is non-blank.
							if (autoPresortVO != null && StringUtil.isNotBlank(autoPresortVO.getIsCheck())){
								res.setStudentId(autoPresortVO.getStudentId());
								res.setIsCheck(autoPresortVO.getIsCheck());
							}
						}
						bedList.add(res);
					}
					room.setBedName(vo.getBedName());
					// beds is the number of selectable beds, not the room's total capacity.
					room.setBeds(beds);
					room.setBedList(bedList);
				}
				//是否开启撤销
				String openCancel = SysCache.getParamByKey("DORM_IS_OPEN_CANCELCHOOSE");
				// Cancelling is allowed only when DORM_IS_OPEN_CANCELCHOOSE is "1" and the student
				// has no GraduateHistory row for this batch; one history row turns it off.
				String cancelChoose = "0";
				if ("1".equals(openCancel)){
					cancelChoose = "1";
					// Counts history rows for the student in this batch.
					long hisInt = graduateHistoryService.count(Wrappers.<GraduateHistory>lambdaQuery()
						.eq(GraduateHistory::getBatchId, vo.getBatchId())
						.eq(GraduateHistory::getStudentId, vo.getStudentId()));
					if (hisInt > 0){
						cancelChoose = "0";
					}
				}
				room.setCancelChoose(cancelChoose);
			}
		}
		return room;
	}

	/**
	 * Simpler detail view built from the student record without the batch service. It uses
	 * checkPresortBedNew and skips the bed-source and mode rules; cancelChoose is set to "0"
	 * whenever the bed list is built.
	 */
	@Override
	public ResourceRoomVO queryPresortRoomDetailNew(Long roomId) {
		ResourceRoomVO room = this.baseMapper.queryStuRoomByRoomIdNew(roomId);
		if(room != null) {
			List<ResourceBedVO> bedList = new ArrayList<>();
			PresortStudentVO vo = this.baseMapper.queryStuById(SecureUtil.getUserId());
			if(vo != null) {
				int beds = 0;
				// 查询当前学生批次的信息
				GraduateBatchVO graduateBatch = new GraduateBatchVO();
				// The same three batch fields as in queryRooms are copied from the student record.
				graduateBatch.setId(vo.getBatchId());
				graduateBatch.setDeptEnable(vo.getDeptEnable());
				graduateBatch.setStudentChooseType(vo.getStudentChooseType());
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetId() != null) {
					if(presortVO.getTargetLevel() == null) {
						presortVO.setTargetLevel(null);
					}
					presortVO.setSex(vo.getSex());
					List<BedsVO> list = this.baseMapper.getBedByRoomId(roomId);
					for(BedsVO bed : list) {
						ResourceBedVO res = new ResourceBedVO();
						res.setBedId(bed.getId());
						res.setBedState(bed.getBedState());
						res.setBedName(bed.getBedName());
						// One presort check per bed; a positive count marks the bed selectable and
						// adds to beds.
						Integer bedNum =  this.baseMapper.checkPresortBedNew(vo.getBatchId(),presortVO,bed.getId());
						res.setIsSelect(false);
						if(bedNum > 0) {
							res.setIsSelect(true);
							beds++;
						}
						bedList.add(res);
					}
					room.setBedName(vo.getBedName());
					room.setBeds(beds);
					room.setBedList(bedList);
					SysCache.getParamByKey("DORM_IS_OPEN_CANCELCHOOSE");
					String cancelChoose = "0";
					room.setCancelChoose(cancelChoose);
				}
			}
		}
		log.info("queryPresortRoomDetail-----------------结束"+new Date());
		return room;
	}

	/**
	 * Returns the first automatic-allocation bed for the student's target, or an empty
	 * AutoPresortVO when the student has a bed already or nothing is found.
	 */
	@Override
	public AutoPresortVO queryAutoBed(Long studentId) {
		AutoPresortVO auto = new  AutoPresortVO();
		// 查询学生信息
		PresortStudentVO vo = this.baseMapper.queryStudentInfoListByStuId(String.valueOf(studentId));
		// 查询学生预分配信息
		if(vo != null && vo.getBedId() == null) {
			List<AutoPresortVO> bedsList = new ArrayList<>();
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetLevel() == null) {
					presortVO.setTargetLevel(null);
				}
				presortVO.setSex(vo.getSex());
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					bedsList = this.baseMapper.queryStuAutoPresortBed(graduateBatch.getId(),presortVO);
					// A first row with a null id is treated as no result.
					if(bedsList != null && bedsList.size() > 0 && bedsList.get(0).getId() != null) {
						return bedsList.get(0);
					}
				}
			}
		}
		return auto;
	}

	/**
	 * Clears presort bindings for every batch that queryClearBatch returns for today's date
	 * ("yyyy-MM-dd"), covering both Gradeddistres rows and spare resources.
	 */
	@Override
	public void clearPresortBed() {
		// 查询需要清除绑定关系的预分配批次
		String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		// A null list is skipped; an empty list does nothing.
		List<GraduateBatch> batchList = graduateBatchService.queryClearBatch(today);
		if(batchList != null) {
			batchList.stream().forEach(batch -> {
				// Presort rows are cleared before the spare resources of the same batch.
				clearBedByBatchId(batch.getId());
				spareresService.clearBedByBatchId(batch.getId());
			});
		}
	}

	/**
	 * Deletes every Gradeddistres row of the batch one by one and puts each bed back to state "0".
	 * AutoPresort rows are not touched here.
	 */
	@Override
	public void clearBedByBatchId(Long graduateBatchId) {
		//处理自由预分配资源
		List<Gradeddistres> list = this.baseMapper.queryByBatchId(graduateBatchId);
		if(list != null) {
			list.stream().forEach(gr -> {
				// The row is deleted before the bed state is reset, one row per iteration.
				this.baseMapper.deleteById(gr.getId());
				this.baseMapper.changeState(gr.getBedId(), "0");
			});
		}
	}

	/**
	 * Area tree of presort resources for the logged-in student, built with getStuPresortFloorTree.
	 * It is empty when there is no student, batch id or batch.
	 */
	@Override
	public R queryPrestArea() {
		// 查询学生信息
		PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
		List<ResourceTreeVO> list = new ArrayList<>();
		if(vo != null && vo.getBatchId() != null) {
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if(graduateBatch == null) {
				return R.data(list);
			}
			// 查询需要预分配的对象层级
			PresortVO presortVO = getPresortVO(graduateBatch,vo);
			if(presortVO.getTargetLevel() == null) {
				presortVO.setTargetLevel(null);
			}
			// Unlike the other student paths, the tree is built even when getPresortVO found no
			// target; the mapper then gets a null target.
			presortVO.setSex(vo.getSex());
			// 查询学生的预分配信息
			list = getStuPresortFloorTree(vo.getBatchId(),presortVO);
		}
		return R.data(list);
	}

	/**
	 * 获取当前用户有权限的楼栋id
	 * @return
	 */
	private List<Long> getRoleBuildings(){
		// Returns building ids from the BUILDING_ID column, but only when both userBuildingService
		// checks return a positive count. Rows with a blank BUILDING_ID are skipped, and a
		// non-numeric value would throw in Long.valueOf.
		List<Long> buildings = new ArrayList<>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// A zero from either check leaves the list empty.
		if(resRoleCount > 0 && resCount > 0) {
			List<Map<String, String>> list = this.baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if(list.size() > 0) {
				for (Map<String, String> m : list) {
					if(StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	/**
	 * Builds the presort room tree for a student id given by the caller, using the allocation
	 * batch lookup.
	 */
	@Override
	public List<ResourceTreeVO> queryHandlePresortRoomList(Long studentId) {
		// 查询学生信息
		PresortStudentVO vo = this.baseMapper.queryStudentById(studentId);
		List<ResourceTreeVO> list = new ArrayList<>();
		if(vo != null) {
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getAllotBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				if(presortVO.getTargetLevel() == null) {
					presortVO.setTargetLevel(null);
				}
				presortVO.setSex(vo.getSex());
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					list = getStuPresortTree(graduateBatch.getId(),presortVO);
				}
			}
		}
		return list;
	}

	/**
	 * Checks whether the logged-in student may cancel a self-chosen bed. The current bed must have
	 * a Gradeddistres row in the student's batch, and there must be no earlier cancellation
	 * history.
	 */
	@Override
	public R checkCannel() {
		//判断现住宿舍床位是不是通过自选宿舍入住
		PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
		if(vo != null && vo.getBatchId() != null) {
			// No row for the student's current bed in this batch means the bed was not taken
			// through self-selection, so cancelling fails.
			long resInt = this.baseMapper.selectCount(Wrappers.<Gradeddistres>lambdaQuery()
				.eq(Gradeddistres::getBatchId, vo.getBatchId())
				.eq(Gradeddistres::getBedId, vo.getBedId()));
			if(resInt == 0) {
				return R.fail("现住宿床位不是通过自选宿舍入住，无法撤销。");
			}
			// One history row is enough to refuse; a student gets one cancellation per batch.
			long hisInt = graduateHistoryService.count(Wrappers.<GraduateHistory>lambdaQuery()
				.eq(GraduateHistory::getBatchId, vo.getBatchId())
				.eq(GraduateHistory::getStudentId, vo.getStudentId()));
			if(hisInt > 0) {
				return R.fail("已有一次撤销记录，无法多次撤销。");
			}
			return R.status(true);
		}
		// Reached when the student or the batch id is missing.
		return R.fail("未查到学生预分预案信息，无法撤销住宿信息。");
	}

	/**
	 * Summary of an area for the logged-in student's presort target, filtered like
	 * queryPresortRooms. The level argument is replaced by queryLevel(areaId), so the caller's
	 * value is ignored.
	 */
	@Override
	public AreasPresortInfoVO queryPresortAreaInfo(Long areaId, String level,String beds,String cost,String smoke,String facility,String face) {
		PresortStudentVO vo = this.baseMapper.queryStudentById(SecureUtil.getUserId());
		AreasPresortInfoVO resultVO = new AreasPresortInfoVO();
		if(vo != null && vo.getBatchId() != null) {
			// 查询当前学生批次的信息
			GraduateBatchVO graduateBatch = graduateBatchService.getBatchByStudent(vo.getBatchId());
			if(graduateBatch != null) {
				// 查询需要预分配的对象层级
				PresortVO presortVO = getPresortVO(graduateBatch,vo);
				// 查询学生的预分配信息
				if(presortVO.getTargetId() != null) {
					if(presortVO.getTargetLevel() == null) {
						presortVO.setTargetLevel(null);
					}
					presortVO.setSex(vo.getSex());
					presortVO.setAreaId(areaId);
					presortVO.setBeds(beds);
					presortVO.setCost(cost);
					presortVO.setSmoke(smoke);
					presortVO.setFace(face);
					presortVO.setFacility(getStrList(facility));
					// 查询区域所属层级
					level = queryLevel(areaId);
					// A null area or an unknown level gives the batch-wide bed summary instead of
					// one area.
					if(areaId != null && StrUtil.isNotBlank(level)) {
						// When the area holds matching resources, the picture comes from the first
						// floor and the room types are loaded for the area.
						resultVO = this.baseMapper.queryAreaInfo(graduateBatch.getId(),presortVO,areaId,level);
						if(resultVO != null) {
							// 查询房间介绍照片
							Floors floor = this.baseMapper.queryFirstFloor(areaId);
							if(floor != null) {
								resultVO.setResourcePlan(floor.getFloorPlan());
							}
							// 查询该区域下的房间信息
							List<ResourceRoomVO> rooms = this.baseMapper.queryAearRoomTypes(graduateBatch.getId(),presortVO,areaId,level);
							resultVO.setRooms(rooms);
						}else {
							// With no matching resources, only the area name is returned, plus the
							// first floor's plan when both exist.
							resultVO = this.baseMapper.queryAreaName(areaId,level);
							Floors floor = this.baseMapper.queryFirstFloor(areaId);
							if(resultVO != null && floor != null) {
								resultVO.setResourcePlan(floor.getFloorPlan());
							}
						}
					}else {
						resultVO = this.baseMapper.queryAreaInfoBeds(graduateBatch.getId(),presortVO);
					}
				}
			}
		}
		return resultVO;
	}

	/**
	 * Checks whether a student may proceed to self-selection. When their parameters are "1", two
	 * gates apply: an approved application, and a positive payment flag from the external model.
	 * It returns the student record on success, or R.data("") when the student is not found.
	 */
	@Override
	public R checkStudentPresort(Long userId) {
		PresortStudentVO vo = this.baseMapper.queryNewStudentById(userId);
		if(vo == null){
			return R.data("");
		}

		// With CHOOSE_DORM_APPLY_IS_OPEN "1", the student needs at least one StudentbedChoose row
		// with approval status "1", "11" or "12".
		String applyIsOpen = SysCache.getParamByKey("CHOOSE_DORM_APPLY_IS_OPEN");
		if("1".equals(applyIsOpen)){
			long count = studentbedChooseService.count(Wrappers.<StudentbedChoose>lambdaQuery()
				.eq(StudentbedChoose::getStudentId, userId)
				.in(StudentbedChoose::getApprovalStatus,Arrays.asList(new String[]{"1","11","12"})));
			if(count <= 0){
				return R.fail("自选宿舍申请未通过");
			}
		}

		//校验是否已经缴纳住宿费用
		String payIsOpen = SysCache.getParamByKey("CHOOSE_DORM_PAY_IS_OPEN");
		// With CHOOSE_DORM_PAY_IS_OPEN "1", payment is checked by student number through the
		// common model "checkChoosePay".
		if("1".equals(payIsOpen)){
			String studentNo = "";
			//查询学号
			R<StudentDTO> studentDTOR = studentClient.getStudentById(String.valueOf(userId));
			// Failure to fetch the student number blocks the check rather than skipping it.
			if(!studentDTOR.isSuccess()){
				return R.fail("校验三方缴费时，查询学生学号失败");
			}
			StudentDTO studentDTO = studentDTOR.getData();
			studentNo = studentDTO.getStudentNo();
			//通过学号查询缴费结果
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("studentNo",studentNo);
			// Only the first returned row is read; no rows at all counts as no payment record.
			List<Map<String,Object>> list = (List) commonModelClient.getModelJson("checkChoosePay", paramsMap).getData();
			if(list == null || list.size() <= 0){
				return R.fail("未查询到缴费记录");
			}
			Map<String,Object> map = list.get(0);
			// A missing or empty ISPAY passes the gate. A value must parse as an integer; for
			// example "1" passes, "0" fails, and "1.0" throws NumberFormatException.
			if(map.get("ISPAY") != null && !"".equals(map.get("ISPAY"))){
				String isPay = map.get("ISPAY").toString();
				if(Integer.parseInt(isPay) <=0){
					return R.fail("缴费检验未通过");
				}
			}
		}
		return R.data(vo);
	}

	/**
	 * 查询区域的层级
	 * @param areaId
	 * @return
	 */
	private String queryLevel(Long areaId) {
		// 查询是否为校区
		int res = this.baseMapper.queryRes(areaId,"AREA_LEVEL_CAMPUS");
		// Levels are tried from campus down to floor, one query each, and the first positive match
		// wins. An id found at no level gives "", which makes queryPresortAreaInfo use its
		// batch-wide branch.
		if(res > 0) {
			return "AREA_LEVEL_CAMPUS";
		}
		// 查询是否为园区
		res = this.baseMapper.queryRes(areaId,"AREA_LEVEL_GARDEN");
		if(res > 0) {
			return "AREA_LEVEL_GARDEN";
		}
		// 查询是否为楼栋
		res = this.baseMapper.queryRes(areaId,"AREA_LEVEL_BUILDING_DORM");
		if(res > 0) {
			return "AREA_LEVEL_BUILDING_DORM";
		}
		// 查询是否为单元
		res = this.baseMapper.queryRes(areaId,"AREA_LEVEL_UNIT");
		if(res > 0) {
			return "AREA_LEVEL_UNIT";
		}
		// 查询是否为楼层
		res = this.baseMapper.queryRes(areaId,"LEVEL_FLOOR");
		if(res > 0) {
			return "LEVEL_FLOOR";
		}
		return "";
	}

	/**
	 * Passes student and room straight to the mapper and returns its count.
	 */
	@Override
	public Integer checkRoom(Long studentId, Long roomId) {
		return this.baseMapper.checkRoom(studentId,roomId);
	}

	/**
	 * Adds two derived figures to each result row: beds left over, which is never negative, and
	 * students without a dormitory, which is not clamped.
	 */
	@Override
	public R getResourceResultList(ResourceResultVO resourceResultVO) {
		List<ResourceResultVO> list = this.baseMapper.getResourceResultList(resourceResultVO);
		for(ResourceResultVO vo : list) {
			// 超出床位数=床位数-学生数
			if(vo.getBedNum() > vo.getStudentNum()) {
				// Over-beds is beds minus students when beds exceed students, otherwise 0. For
				// example 30 beds and 25 students gives 5, and 20 beds gives 0.
				Integer overBedNum = vo.getBedNum()-vo.getStudentNum();
				vo.setOverBedNum(overBedNum);
			}else {
				vo.setOverBedNum(0);
			}
			// 未分宿舍人数=学生数-分配数-入住人数
			Integer unAllotNum = vo.getStudentNum()-vo.getAllotNum()-vo.getCheckNum();
			// Students minus allocated minus checked-in, not clamped. For example 25 − 10 − 8 = 7,
			// but 25 − 20 − 8 would give −3.
			vo.setUnAllotNum(unAllotNum);
		}
		return R.data(list);
	}
}
