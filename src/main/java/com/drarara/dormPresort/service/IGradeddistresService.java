/*
 * Declares the service contract for Gradeddistres records on top of BasicService, covering
 * pre-allocation of rooms and beds to students: tree and detail queries over areas, rooms and
 * beds, saving and deleting allocations at school and college level, resource monitoring,
 * clearing, automatic check-in and Excel export. Most operations return the framework R wrapper
 * directly, while room and bed lookups return typed lists or view objects and the paged queries
 * take and return an IPage. Several operations come in matched pairs, such as save and delete
 * variants with the same parameter list.
 */
package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.ResourceResultVO;
import com.drarara.dormPresort.vo.RoomPicVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;

/**
 * 毕业生分配 服务类
 */
public interface IGradeddistresService extends BasicService<Gradeddistres> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param gradeddistres
	 * @return
	 */
	IPage<GradeddistresVO> selectGradeddistresPage(IPage<GradeddistresVO> page, GradeddistresVO gradeddistres);

	/**
	 * Same page and filter types as selectGradeddistresPage, so both can be driven by one request
	 * shape.
	 */
	IPage<GradeddistresVO> selectDeptGradeddistresPage(IPage<GradeddistresVO> page, GradeddistresVO gradeddistres);

	//查询预分配校区树
	R queryPresortTree(String keyword);
	//查询预分配床位树
	R queryPresortBedsTree(Long roomId,String keyword);
	//查询预分配资源房间、床位详情
	R queryResource(Long roomId, String grade, String bedId);
	//保存预分配床位树
	R savePresort(Long bedId, Long studentId, String studentName, String schoolCode, String phone, String sex);
	//查询预分配结果树
	R queryPresortResultTree(Long gradeddistresId, Long sectionId, String keyword,String sex,String dormType,String gradeName);

	/**
	 * Pairs with queryPresortResultTree: the tree call filters by section and keyword, this one by
	 * user, room and bed; bedId is a String here although savePresort takes a Long.
	 */
	R queryPresortResult(Long gradeddistresId, Long userId, Long roomId, String bedId,String sex,String dormType);

	/**
	 * Takes the same student fields as savePresort but identifies the student by userId instead of
	 * studentId.
	 */
	R delPresort(Long bedId, Long userId, String studentName, String schoolCode,
		String phone, String sex);

    /**
     * saveCollegePresort and delCollegePresort share one parameter list: section, room and bed ids
     * plus student name, school code, phone and sex.
     */
    R saveCollegePresort(Long sectionId, Long roomId, Long bedId, String studentName, String schoolCode, String phone, String sex);

	R delCollegePresort(Long sectionId, Long roomId, Long bedId, String studentName, String schoolCode, String phone, String sex);

	R queryStudentInfo(String keyword);

	/**
	 * 根据学号或证件号查询未入住可预分配的学生信息
	 * @param keyword
	 * @return
	 */
	R queryStudentInfoWxny(String keyword);

	R queryDormRoomSituation(Long deptId, Long graddisId);

	R queryCollegePresortResultBedTree(Long graddisId, Long deptId, Long majorId, String schoolCode, String name);

	R getResourcesMonitoring(Long gradeddistresId, String sex,Long sectionId,Long collegeId);

	/**
	 * Two overloads share this name: this one filters by a room id and student fields, the other
	 * by area, floor and room ids; every argument is a String, so the overload is chosen by count,
	 * four versus three.
	 */
	List<Beds> queryEmptyBedList(String roomId, String sex, String studentName, String schoolCode);

	List<Beds> queryEmptyBedList(String areaIds, String floorIds, String roomIds);

	R getResourceResultList(ResourceResultVO resourceResultVO);

    R queryFreeResourcesTree(Long gradeddistresId, String sex, Long sectionId);

	R queryFreeResourcesBeds(Long sectionId, Long collegeId, String sex, Long roomId);

	R queryResourcesUsage(Long gradeddistresId, String sex, Long sectionId);

	R saveChangeResources(Long bedId, Long userId, String studentName);

	/**
	 * queryRooms takes exactly the same seven filters and return type, so callers choose between
	 * the two by name.
	 */
	List<ResourceRoomVO> queryPresortRooms(Long areaId, String keyword, String sex, String gradeName, String dormName,
		String gradedName,String status);

	ResourceRoomVO queryPresortRoom(Long gradedName);

	R queryPrestArea();

	ResourceRoomVO queryPresortRoomDetail(Long roomId);

	/**
	 * Both clear operations return nothing; clearPresortBed takes no argument, while
	 * clearBedByBatchId takes one batch id.
	 */
	void clearPresortBed();
	void clearBedByBatchId(Long batchId);

	/**
	 * Takes the student id as a String and returns a boxed Boolean, so by type a null result is
	 * possible.
	 */
	Boolean checkStudentBed(String studentId);

	R autoCheckIn(String studentId);

    R queryStudentInfoById(Long userId);

	List<ResourceTreeVO> queryStudentPresortRoomList(PresortStudentVO graduateBatch);

	List<DictBiz> queryPresortRoomCost();

	List<DictBiz> queryRoomCost();

	/**
	 * Returns pages of PresortStudentVO; exportExcelByQuery accepts the same filter VO and yields
	 * PresortStudentTemplate rows instead.
	 */
	IPage<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page, PresortStudentVO graduateBatch);

	List<PresortStudentTemplate> exportExcelByQuery(PresortStudentVO presortStudentVO);

	List<RoomPicVO> queryPresortRoomType();

	R checkCannel();

	/**
	 * Seven filters, an area id plus six strings, yield one AreasPresortInfoVO rather than a list.
	 */
	AreasPresortInfoVO queryPresortAreaInfo(Long areaId,String gradeName,String sex,String dormName,String batchName, String keyword,String status);

	R checkStudentPresort(Long studentId);

	PresortStudentVO queryPresortStudent(Long studentId);

	List<ResourceTreeVO> queryHandlePresortRoomList(Long deptId);

	PresortStudentVO queryPresortStu(String userId);


	R resRemove(String userId);

	R deptRemove(String userId);

	List<RoomPicVO> queryRoomType();

	List<ResourceRoomVO> queryRooms(Long areaId, String keyword, String sex, String gradeName, String dormName, String gradedName, String status);

	ResourceRoomVO queryPresortRoomDetailNew(Long roomId);

	AutoPresortVO queryAutoBed(Long batchId);

	/**
	 * Returns a boxed Integer from a user id and a second Long parameter.
	 */
	Integer checkRoom(Long userId, Long keyword);
}
