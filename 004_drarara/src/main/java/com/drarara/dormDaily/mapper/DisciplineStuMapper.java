/*
 * MyBatis-Plus mapper for DisciplineStu rows: generic CRUD from BaseMapper plus one paged query
 * whose filter object is bound under the name "query".
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DisciplineStuMapper extends BaseMapper<DisciplineStu> {


    List<DisciplineStuVO> selectDisciplineStuPage(IPage page, @Param("query") DisciplineStuVO disciplineStuVO);
}
