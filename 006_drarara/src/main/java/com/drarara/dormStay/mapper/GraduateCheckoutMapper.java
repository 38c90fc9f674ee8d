package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 *  Mapper 接口
 *
 */
public interface GraduateCheckoutMapper extends BaseMapper<GraduateCheckout> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param graduateCheckout
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage page, @Param("query") GraduateCheckoutVO graduateCheckout);

	/**
	 * 判断学生是否毕业退宿
	 *
 	 * @param studentId
	 * @return
	 */
	Integer checkGraduateCheckout(Long studentId);

	/**
	 * 判断学生在住床位信息
	 *
 	 * @param studentId
	 * @return java.lang.Integer
	 */
	Integer checkStudentBed(Long studentId);

	/**
	 * 判断学生离校断电状态
	 *
 	 * @param studentId
	 * @return
	 */
	Integer checkCheckOut(Long studentId);

	/**
	 * 学生查询自己的毕业退宿
	 *
 	 * @param studentId
	 * @return
	 */
	GraduateCheckoutVO queryMyGraduateCheckout(Long studentId);

	/**
	 * 查询离校统计数据
	 *
 	 * @param deptId
	 * @return
	 */
	GraduateCheckoutVO queryCount(String deptId);

	/**
	 * 查询楼栋
	 *
 	 * @param deptId
	 * @return
	 */
	List<Areas> queryBuilgingList(String deptId);

	/**
	 * 查询楼层
	 *
	 * @return
	 */
	List<Floors> queryFloorList(Long areaId, String sex);

	/**
	 * 查询寝室
	 *
 	 * @param areaId
 	 * @param floorId
	 * @return
	 */
	List<ResourceRoomVO> selectFloorRoomList(Long areaId, Integer floorId, String sex);

	/**
	 * 查询寝室内床位
	 *
 	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> selectRoomBedList(Long roomId, String sex);

	/**
	 * 根据寝室ID查询退宿学生列表
	 *
 	 * @param roomId
	 * @return
	 */
	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * 查询人数
	 *
 	 * @param status 学生状态
	 * @return
	 */
	Integer queryStatusCount(List<Long> status);


	/**
	 * 查询是否毕业
	 *
 	 * @param studentId
	 * @return
	 */
	Integer isGraduate(Long studentId);

	/**
	 * 按（升级）年级自定义分页
	 *
	 * @param page
	 * @param graduateCheckout
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<GraduateCheckoutVO> selectGraduateByGradePage(IPage page, @Param("query") GraduateCheckoutVO graduateCheckout);

	/**
	 * 升年级学生查询自己的毕业退宿
	 *
 	 * @param studentId
	 * @return
	 */
	GraduateCheckoutVO queryMyGraduateByGrade(Long studentId);

	/**
	 * 查询离校统计数据
	 *
 	 * @param deptId
	 * @return
	 */
	GraduateCheckoutVO queryCountByGrade(String deptId);

	/**
	 * 查询楼栋
	 *
 	 * @param deptId
	 * @return
	 */
	List<Areas> queryBuilgingListByGrade(String deptId);

	/**
	 * 查询楼层
	 *
	 * @return
	 */
	List<Floors> queryFloorListByGrade(Long areaId, String sex);

	/**
	 * 查询寝室
	 *
 	 * @param areaId
 	 * @param floorId
	 * @return
	 */
	List<ResourceRoomVO> selectFloorRoomListByGrade(Long areaId, Integer floorId, String sex);

	/**
	 * 查询寝室内床位
	 *
 	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> selectRoomBedListByGrade(Long roomId, String sex);

	/**
	 * 根据寝室ID查询退宿学生列表
	 *
 	 * @param roomId
	 * @return
	 */
	List<StudentbedVO> queryStuByRoomIdAndGrade(Long roomId);
}
