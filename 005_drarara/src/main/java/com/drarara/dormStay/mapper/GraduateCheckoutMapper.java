/*
 * Declares data access for GraduateCheckout records: a data-scoped paged list, per-student checks
 * returning numbers, per-student and per-building summaries, and a floor, room and bed drill-down
 * filtered by sex and keyword.
 */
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
 * 毕业生退宿维护 Mapper 接口
 *
 */
public interface GraduateCheckoutMapper extends BaseMapper<GraduateCheckout> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param GraduateCheckout
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage page, @Param("query") GraduateCheckoutVO GraduateCheckout);

	/**
	 * The three check methods each take one student id and return a boxed Integer, so a statement
	 * yielding no row gives null to the caller.
	 */
	Integer checkGraduateCheckout(Long studentId);
	Integer checkStudentBed(Long studentId);
	Integer checkCheckOut(Long studentId);

	GraduateCheckoutVO queryMyGraduateCheckout(Long studentId);

	GraduateCheckoutVO queryCount(String bid);

	List<Areas> queryBuilgingList(String bulidingId);

	List<Floors> queryFloorList(Long buildingId, String keyword);
	List<ResourceRoomVO> selectFloorRoomList(Long floorId,Integer sex,String keyword);
	List<BedDetailVO> selectRoomBedList(Long roomId,Integer sex);


	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * The id list is the sole argument, exposed to the statement as list or collection.
	 */
	Integer queryStatusCount(List<Long> ids);
}
