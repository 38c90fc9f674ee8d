/*
 * Fills room and room-user sync tables through the mapper. sendRoom clears the room table and then
 * batch-saves current rooms. sendRoomUser clears the user table and rewrites each occupant with
 * chief flag "0" and in/out type "0". saveItoryAndOutId adds one occupant record for a bed move,
 * with its in/out flag inverted.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.mapper.SxdlMapper;
import com.drarara.custom.service.SxdlItoryService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class SxdlItoryServiceImpl implements SxdlItoryService {
    private static final Logger log = LoggerFactory.getLogger(SxdlItoryServiceImpl.class);

    private SxdlMapper sxdlMapper;

    @Override
    public void sendRoom() {
        //新增房间同步表原数据清除
        sxdlMapper.delSendRoom();
        //新增房间同步表当前数据同步
        sxdlMapper.batchSave();
    }

    @Override
    public R sendRoomUser() {
        // The table is emptied before reloading, so each call leaves only the current occupants;
        // rows are written one at a time, and the success status is returned whenever no exception
        // occurs.
        sxdlMapper.delRoomUser();
        List<Map<String,String>> list = sxdlMapper.selectRoomUser();
        list.stream().forEach(map->{
            String bedName = map.get("BED_NAME");
            String roomId = map.get("ROOM_ID");
            String studentNo = map.get("STUDENT_NO");
            saveRoomUser(bedName,"0",roomId,studentNo,"0");
        });
        return R.status(true);
    }

    /**
     * 保存进出信息记录
     * @param studentId 学生ID
     * @param bedId 床位ID
     * @param ioflag 进出标记
     */
    @Override
    public void saveItoryAndOutId(Long studentId, Long bedId ,String ioflag) {
        // Expects a row for the bed id; BED_NAME and ROOM_ID are read from it by column name.
        Map<String,String> bedMap = sxdlMapper.queryRoom(bedId);
        String bedName = bedMap.get("BED_NAME");
        String roomId = bedMap.get("ROOM_ID");
        String studentNo = sxdlMapper.queryStudentNo(studentId);

        // Only "0" and "1" are swapped ("0" is written as "1" and the reverse); any other value is
        // written unchanged.
        if("0".equals(ioflag)){ ioflag = "1";}
        else if("1".equals(ioflag)){ ioflag = "0";}
        saveRoomUser(bedName,"0",roomId,studentNo,ioflag);
    }

    public void saveRoomUser(String bedName, String roomChief, String roomId, String studentNo, String ioType){
        sxdlMapper.saveRoomUser(bedName,roomChief,roomId,studentNo,ioType);
    }
}
