package com.drarara.dormStay.mapper;

import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormStay.dto.DaHuaDormitoryDTO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 宿舍资源 Mapper 接口
 *
 */
@Mapper
public interface DaHuaMapper{

    /**
     * 查询所有宿舍
     * @return
     */
    List<DaHuaDormitoryDTO> getDaHuaDormitory();

    /**
     * 查询所有楼栋
     * @return
     */
    List<AreasVO> getDaHuaAreas();

    /**
     * 根据楼栋查询楼层
     * @return
     */
    List<FloorsVO> getDaHuaFloors(@Param("areaId") Long areaId);

    /**
     * 查询所有房间
     * @return
     */
    List<RoomsVO> getDaHuaRooms();

    /**
     * 根据学号查询床位
     * @return
     */
    List<StudentbedVO> getDaHuaStudentBed(@Param("studentNo") String studentNo);
}
