/*
 * Passes room lookups and teacher temp record lookups, saves and deletes straight to the mapper,
 * keyed by the given codes, with no checks or transformation.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.entity.JskfRoom;
import com.drarara.custom.entity.TeacherTemp;
import com.drarara.custom.mapper.JskfRoomMapper;
import com.drarara.custom.service.JskfRoomService;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class JskfRoomServiceImpl extends BasicServiceImpl<JskfRoomMapper, JskfRoom> implements JskfRoomService {
    @Override
    public JskfRoom queryRoom(String tybh) {
        return baseMapper.queryRoom(tybh);
    }

    @Override
    public TeacherTemp queryTeacher(String sfzh) {
        return baseMapper.queryTeacher(sfzh);
    }

    @Override
    public void saveTea(TeacherTemp tea) {
        baseMapper.saveTea(tea);
    }

    @Override
    public void deleteTea(String sfzh) {
        baseMapper.deleteTea(sfzh);
    }
}
