/*
 * Feeds the dormitory dashboard: room, gender and bed totals, counts of students by status, and
 * paged check-in and departure tallies by building or department.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.vo.DormInOutVO;
import com.drarara.custom.vo.DormResVO;
import com.drarara.custom.vo.DormUnVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DormIndexMapper {

    DormResVO getResCount();

    DormResVO getSexCount();

    DormResVO getBedCount();

    DormUnVO getUnCount();

    /**
     * Both tally queries take the same filter object, and the page argument limits the rows that
     * come back.
     */
    List<DormInOutVO> getBuildingInOutCount(IPage page, @Param("query") DormInOutVO query);

    List<DormInOutVO> getDeptInOutCount(IPage page, @Param("query") DormInOutVO query);

}
