package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.DepositRegister;
import com.drarara.dormStay.vo.DepositRegisterVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 寄存登记 Mapper 接口
 */
public interface DepositRegisterMapper extends BaseMapper<DepositRegister> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param depositRegister
	 * @return
	 */
	List<DepositRegisterVO> selectDepositRegisterPage(IPage page, @Param("query") DepositRegisterVO depositRegister);

}
