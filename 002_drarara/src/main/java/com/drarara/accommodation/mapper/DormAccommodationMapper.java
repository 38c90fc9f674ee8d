/*
 * MyBatis-Plus mapper for accommodation fee order rows. BaseMapper supplies the generic insert,
 * select-by-id and update-by-id calls that the service uses, and the declared methods add custom
 * queries. Arguments marked @Param are visible to the SQL under that name, so the paging filter VO
 * is referenced as query.
 */
package com.drarara.accommodation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.vo.DormAccommodationVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 房间费用项目 Mapper 接口
 *
 */
public interface DormAccommodationMapper extends BaseMapper<DormAccommodation> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormAccommodation
	 * @return
	 */
	List<DormAccommodationVO> selectDormAccommodationPage(IPage page, @Param("query")DormAccommodationVO dormAccommodation);

	/**
	 * 根据床位ID查询所需缴费
	 * @param bedId
	 * @return
	 */
    String queryRoomCost(Long bedId);

	/**
	 * 根据缴费截止日期查询逾期订单
	 * @param startTime
	 * @return
	 */
	List<DormAccommodation> queryOverTimeList(String startTime);

	/**
	 * 获取住宿费用数据
	 * @param id
	 * @return
	 */
    String getFee(Long id);

	/**
	 * The service's batch method passes these filters straight from request JSON, so any of them
	 * is null when its key is absent.
	 */
	List<DormAccommodationVO> queryAll(@Param("studentId") String studentId, @Param("deptId") String deptId, @Param("areaId") String areaId);

	/**
	 * The service's order method reads this list and sends each returned row to the payment
	 * integration.
	 */
	List<DormAccommodationVO> queryList(List<Long> idList);

    /**
     * Finds the check-in log id for a student's bed; the service passes it to queryAccByCheckInId
     * to locate the order a refund row links back to.
     */
    Long queryCheckInLogId(Long studentId, Long bedId);

    DormAccommodation queryAccByCheckInId(Long logId);

	List<DormAccommodationVO> queryMyOrderList(Long userId);

    /**
     * The service's close method reads this list and asks the payment integration to close each
     * row.
     */
    List<DormAccommodationVO> queryOrderList(List<Long> idList);

	/**
	 * 获取选中学生中可进行下单或关闭订单的学生
	 * @param idList
	 * @param da
	 * @return
	 */
	Integer checkOrderList(List<Long> idList, @Param("query") DormAccommodationVO da);

}
