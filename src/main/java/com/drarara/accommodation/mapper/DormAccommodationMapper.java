package com.drarara.accommodation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.vo.DormAccommodationVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 住宿信息订单表 Mapper 接口
 */
public interface DormAccommodationMapper extends BaseMapper<DormAccommodation> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormAccommodation
	 * @return
	 */
	List<DormAccommodationVO> selectDormAccommodationPage(IPage page, @Param("query") DormAccommodationVO dormAccommodation);

	/**
	 * 根据学号获取宿舍费用
	 *
	 * @param id
	 * @return
	 */
	String queryRoomCost(Long id);

	/**
	 * 获取已超时未支付订单
	 * @param time
	 * @return
	 */
	List<DormAccommodation> queryOverTimeList(String time);

	/**
	 * 获取应缴费用
	 * @param studentId
	 * @return
	 */
	String getFee(Long studentId);


	/**
	 * 查询所有订单
	 * @param className
	 * @param dormNo
	 * @param roomNo
	 * @return
	 */
	List<DormAccommodationVO> queryAll(String className, String dormNo,String roomNo);

	/**
	 * 查询订单集合
	 * @param ids
	 * @return
	 */
	List<DormAccommodationVO> queryList(List<Long> ids);

	/**
	 * 根据床位和学生获取入住记录id
	 * @param bed
	 * @param studentCode
	 * @return
	 */
	Long queryCheckInLogId(Long bed,Long studentCode );


	/**
	 * 根据入住记录查询订单
	 * @param checkInLogId
	 * @return
	 */
	DormAccommodation queryAccByCheckInId(Long checkInLogId);


	/**
	 * 查询我的订单
	 * @param id
	 * @return
	 */
	List<DormAccommodationVO> queryMyOrderList(Long id);


	/**
	 * 批量生成订单内容检查
	 * @param ids
	 * @return
	 */
	List<DormAccommodationVO> queryOrderList(List<Long> ids);

	/**
	 * 检查所选订单数量
	 * @param ids
	 * @param da
	 * @return
	 */
	Integer checkOrderList(List<Long> ids, @Param("query") DormAccommodationVO da);
}
