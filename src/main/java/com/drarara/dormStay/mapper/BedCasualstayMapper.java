package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.BedCasualstay;
import com.drarara.dormStay.vo.BedCasualstayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 入住校外未复宿学生库 Mapper 接口
 *
 *
 */
public interface BedCasualstayMapper extends BaseMapper<BedCasualstay> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param bedCasualstay
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<BedCasualstayVO> selectBedCasualstayPage(IPage page, @Param("query") BedCasualstayVO bedCasualstay);

	/**
	 * Queries by ID card number and may return several records for one person.
	 */
	List<BedCasualstayVO> queryCasualstayListByIdCard(String idCard);

	/**
	 * The keyword is passed in explicitly, and unlike the page query this method carries no
	 * room-manager data scope.
	 */
	List<BedCasualstayVO> queryCasualstayList(IPage<BedCasualstayVO> bedCasualstayVOIPage, String queryKey);
}
