package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.HolidayStayVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;
import org.springblade.system.entity.Dept;

public interface HolidayStudentbedMapper extends BaseMapper<HolidayStay> {

	/**
	 *
	 * @param areaId
	 * @return
	 */
	List<AreasVO> getBuildingByAreaId(Long areaId,String gardenId);

	/**
	 * Returns one ResourceBedVO, so the statement must yield at most one row for the id and room
	 * number.
	 */
	ResourceBedVO getResourceRoomAndBed(Long id,String roomNo) ;

	Integer queryOtherKingRooms(Long id,String bedNo) ;

	ResourceBedVO getResourceBedByRole(Long btId,String roleAlias);

	/**
	 * Ten filters passed one by one, in this order; callers must keep the order, since all are
	 * plain Strings or Longs that the compiler cannot tell apart.
	 */
	List<ResourceFloorVO> queryResourceFloor(Long areaId,Long buildingId,String gardenName, String unitName,
								 String buildingName, String floorName, String roomName, String s,
								 String sex, String bedType);

	String queryDepts(Long id);

	String queryTutorClas(Long id);

	String queryMasterClas(Long id);

	/**
	 * 根据宿舍Id列表查询宿舍所属专业
	 * @param id 宿舍Id
	 * @return 宿舍所属专业
	 */
	List<Major> queryMajorByRoom(Long id);

	/**
	 * 根据宿舍Id列表查询宿舍所属部门
	 * @param id 宿舍Id
	 * @return 宿舍所属部门
	 */
	List<Dept> queryDeptByRoom(Long id);

	/**
	 * 根据宿舍Id列表查询宿舍所属班级
	 * @param id 宿舍Id
	 * @return 宿舍所属班级
	 */
	List<com.drarara.basedata.entity.Class> queryClassByRoom(Long id);

	List<BedDetailVO> getResourceBedNew(Long qId,String bedNo) ;

	/**
	 * Same twelve-argument list as getResourceRoomList below; a caller mixing up the two gets no
	 * compile error.
	 */
	List<ResourceRoomVO> getResourceRoomSimpltList(Long areaId,Long buildingId,String campusId, String buildName,
									String unitName, String floorName, String roomNo, String bedNo,
									String sex, String bedType, String startTime, String endTime);

	List<ResourceRoomVO> getResourceRoomList(Long areaId, Long buildingId, String campusId, String buildName,
							   String unitName, String floorName, String roomNo, String bedNo,
							   String sex, String bedType, String startTime, String endTime);

	/**
	 * pageBeds and pageUseBeds share one signature, both taking a typed page and a BedDetailVO
	 * filter bound as "query".
	 */
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO bedArgs);

	List<BedDetailVO> pageUseBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO bedArgs);

	List<ResourceGardenVO> getGardenResource(Long areaId,Long gardenId,String campusId, String buildName,
											 String type, String unitName, String floorName
			);
    @DataAuth(
            type = DataScopeEnum.ROOM_MANAGER
    )
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, @Param("query") ResourceRoomVO roomArgs) ;

	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

	List<HolidayStayVO> queryHolidayByStudent(Long studentId);
	StudentbedVO getStudentByStudentNo(String studentNo,String bedNo);
	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey") String queryKey, @Param("sex") String sex,String gender);

	List<ResourceBuildingVO> getBuildingByGarden(Long areaId,Long gardenId,String campusId, @Param("rooms") String s, String buildName,
												 String type, String unitName);

	/**
	 * The two BuildingDept queries take an id and sex and return the same VO type.
	 */
	List<BuildingDeptVO> getBuildingDeptByBuidling(Long id ,String sex);


	List<BuildingDeptVO> getBuildingDeptByUnit(Long id,String sex);

	List<ResourceBuildingVO> getUnitByBuilding(Long areaId,Long buildingId,String campusId, String s, String buildName,
											   String type, String unitName);

    /**
     * The lazy-tree queries from campus down to bed all take the same (areaId, type, s) arguments
     * and each return one level of the tree.
     */
    List<ResourceTreeVO> dormLazyTreeCampus(Long areaId, String type, String s);

	/**
	 * 获取公园树结构数据
	 * @param areaId
	 * @param type
	 * @param s
	 * @return
	 */
    List<ResourceTreeVO> dormLazyTreePark(Long areaId, String type, String s);

	/**
	 * 获取楼栋树结构数据
	 * @param areaId
	 * @param type
	 * @param s
	 * @return
	 */
    List<ResourceBuildingVO> dormLazyTreeBuilding(Long areaId, String type, String s);

    /**
     * Named for a building id but takes an argument called unitId; the result is a primitive int,
     * so the statement must always return a value.
     */
    int queryUnitByBuildingId(Long unitId);

    List<ResourceBuildingVO> dormLazyTreeUnit(Long areaId, String type, String s);

    List<ResourceFloorVO> dormLazyTreeFloor(Long areaId, String type, String s);

	List<ResourceRoomVO> dormLazyTreeRoom(Long areaId, String type, String s);

	List<BedDetailVO> dormLazyTreeBed(Long areaId, String type, String s);

}
