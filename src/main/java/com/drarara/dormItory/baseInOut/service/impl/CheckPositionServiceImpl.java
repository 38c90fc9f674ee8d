/*
 * Manages attendance check positions and location-based clock-in for students. Position records
 * are listed with a fuzzy key, saved only when no other record has the same position area, and
 * looked up per student, with a cached variant keyed by student number. clockin validates the
 * uploaded coordinates and loads the check position of the current user's accommodation area. It
 * rejects the request when the distance exceeds the radius, and otherwise writes a sign-in pass
 * record through uploadRecord. After a successful save, uploadRecord has the unusual-record
 * service count the student's attendance for that record.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.util.DateUtil;
import com.drarara.dormItory.baseInOut.entity.CheckPosition;
import com.drarara.dormItory.baseInOut.mapper.CheckPositionMapper;
import com.drarara.dormItory.baseInOut.service.ICheckPositionService;
import com.drarara.dormItory.baseInOut.util.GraphUtils;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;
import com.drarara.dormItory.baseInOut.vo.MapPointVO;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 考勤位置 服务实现类
 */
@Service
public class CheckPositionServiceImpl extends BasicServiceImpl<CheckPositionMapper, CheckPosition> implements ICheckPositionService {

    private static final Logger log = LoggerFactory.getLogger(CheckPositionServiceImpl.class);

    @Autowired
    private IDormPassRecordService dormPassRecordService;

    @Autowired
    private ICommonModelClient commonModelClient;

    @Autowired
    private IItoryUnusualRecordService itoryUnusualRecordService;

    //普通位置标识
    private final String POSITION_CATEGORY_PUBLIC = "0";



    @Override
    public IPage<CheckPositionVO> selectPositionPage(IPage<CheckPositionVO> page, CheckPositionVO position) {
        // Wraps the key for a SQL LIKE match, so "A3" becomes "%A3%"; this changes the caller's VO
        // in place.
        if (StrUtil.isNotBlank(position.getQueryKey())) {
            position.setQueryKey("%" + position.getQueryKey() + "%");
        }

        // The mapper receives the page so it can paginate, and the rows it returns become the
        // page's records.
        return page.setRecords(baseMapper.selectPositionPage(page, position));
    }

    @Override
    public R submit(CheckPosition checkPosition) {
        // On update, the record's own id is excluded so that saving an unchanged area is not
        // reported as a duplicate. On insert, any existing record with the same area rejects the
        // save.
        if (checkPosition.getId() != null) {
            CheckPosition one = this.getOne(Wrappers.<CheckPosition>lambdaQuery()
                .eq(CheckPosition::getPositionAreas, checkPosition.getPositionAreas())
                .ne(CheckPosition::getId, checkPosition.getId()));
            if (Func.isNotEmpty(one)) {
                return R.fail("位置区域重复");
            }
        } else {
            CheckPosition one = this.getOne(Wrappers.<CheckPosition>lambdaQuery()
                .eq(CheckPosition::getPositionAreas, checkPosition.getPositionAreas())
            );
            if (Func.isNotEmpty(one)) {
                return R.fail("位置区域重复");
            }
        }
        // saveOrUpdate inserts when the id is null and updates otherwise; R.status turns the
        // boolean into a success or failure response.
        return R.status(saveOrUpdate(checkPosition));
    }

    @Override
    public R clockin(CheckPositionVO checkPositionVO) {
        // Both coordinates are required because each is unboxed with doubleValue below.
        if(checkPositionVO == null || checkPositionVO.getPositionLongitude() == null || checkPositionVO.getPositionLatitude() == null){
            return R.fail("未上传用户位置");
        }
        Long userId = SecureUtil.getUserId();
        // Hutool's Assert throws IllegalArgumentException when the id is null, instead of
        // returning an R failure.
        Assert.notNull(userId,"用户身份获取失败");
        //查询当前用户住宿区域的考勤位置
        CheckPositionVO checkPosition = baseMapper.getCheckPosition(userId,"");
        if(checkPosition == null){
            return R.fail("未查询到住宿信息");
        }else if(checkPosition.getPositionLongitude() == null || checkPosition.getPositionLatitude() == null || checkPosition.getCheckRange() == null || checkPosition.getCheckRadius() == null){
            return R.fail("住宿区域未设置考勤范围");
        }

        MapPointVO userPosition = new MapPointVO(checkPositionVO.getPositionLongitude().doubleValue(),checkPositionVO.getPositionLatitude().doubleValue());

        MapPointVO dormPosition = new MapPointVO(checkPosition.getPositionLongitude().doubleValue(),checkPosition.getPositionLatitude().doubleValue());

        double distance = GraphUtils.getDistance(userPosition,dormPosition);
        // intValue drops any fraction of the radius, so a radius of 150.7 admits distances up to
        // 150. A distance exactly equal to the radius still passes.
        if(distance > checkPosition.getCheckRadius().intValue()){
            return R.fail("不在考勤范围内");
        }
        return R.status(this.uploadRecord(userId));
    }

    @Override
    @Cacheable(cacheNames = "CheckPositionInfo", key = "#studentNo")
    public CheckPositionVO getCheckPosition(Long studentId, String studentNo) {
        return baseMapper.getCheckPosition(studentId,studentNo);
    }

    @Override
    public boolean uploadRecord(Long userId) {
        // Builds a sign-in record with type "4" and io flag "0", matching IO_TYPE_IN. Each new
        // Date() call is separate, so the stored times can differ by a few milliseconds.
        DormPassRecord entity = new DormPassRecord();

        entity.setUserId(userId);
        entity.setRecId(DateUtil.getMillis(new Date()));//记录 ID
        entity.setRecordType("4"); // 记录类型 -- 签到
        entity.setReqTime(new Date()); //  reqtime --签到时间
        entity.setCreateUser(userId);
        entity.setCreateTime(new Date());
        entity.setIoFlag("0"); // 进出标志：0-入 1-出

        // The statistics call needs the generated id that save fills in, so it runs only after a
        // successful insert. Its outcome does not change the returned value.
        if(dormPassRecordService.save(entity)){
            //统计学生考勤记录
            itoryUnusualRecordService.countStuRecord(entity.getId());
            return true;
        }
        return false;
    }

    @Override
    public List<CheckPositionVO> getPositionList(StudentbedVO studentbedVO) {
        return baseMapper.getPositionList(studentbedVO);
    }
}
