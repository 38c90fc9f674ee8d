package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.Bedcheck;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * Bedcheck Mapper 接口
 */
public interface BedcheckMapper extends BaseMapper<Bedcheck> {

}
