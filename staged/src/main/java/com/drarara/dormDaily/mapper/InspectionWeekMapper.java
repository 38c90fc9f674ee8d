package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionWeek;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * InspectionWeek Mapper 接口
 */
public interface InspectionWeekMapper extends BaseMapper<InspectionWeek> {

}
