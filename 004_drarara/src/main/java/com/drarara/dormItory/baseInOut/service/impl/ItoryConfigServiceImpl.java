/*
 * Serves attendance configuration, passing the plain queries through to ItoryConfigMapper and
 * turning paged results into display text. queryList formats each VO's date range, the dictionary
 * names for weekdays and training level, and the work-day and rest-day time windows. It uses
 * checkTimes to mark an end time that falls on the next day. checkConfig splits the training level
 * into a list before the mapper counts conflicting configs.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.mapper.ItoryConfigMapper;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;

@Service
public class ItoryConfigServiceImpl extends BasicServiceImpl<ItoryConfigMapper, ItoryConfig> implements IItoryConfigService {
    @Override
    public IPage<ItoryConfigVO> queryList(IPage<ItoryConfigVO> page, ItoryConfigVO itoryConfig) {
        // The mapper runs the paged query with this page; the returned list is then decorated in
        // place and set as the page's records.
        List<ItoryConfigVO> list = baseMapper.queryList(page,itoryConfig);
        list.stream().forEach(vo->{
            // Times shows both dates as yyyy-MM-dd joined by a hyphen.
            vo.setTimes(DateUtil.format(vo.getStartTime(),"yyyy-MM-dd") + "-" + DateUtil.format(vo.getEndTime(),"yyyy-MM-dd"));

            if (StrUtil.isNotBlank(vo.getWorkDays())){
                vo.setWorkDaysName(BaseCache.getDictSysAndBiz("week_day",vo.getWorkDays()));
            }

            if (StrUtil.isNotBlank(vo.getWorkLateinStart())){
                // A start of 22:00:00 and an end of 06:00:00 give "22:00:00-次日06:00:00"; a blank
                // end leaves "22:00:00-".
                vo.setWorkLatein(vo.getWorkLateinStart() + "-" + checkTimes(vo.getWorkLateinStart(),vo.getWorkLateinEnd()));
            }
            // Never-back is compared with the late-in start and is set even when that start is
            // blank, in which case checkTimes gives "" and the stored value is replaced by an
            // empty string.
            vo.setWorkNeverBack(checkTimes(vo.getWorkLateinStart(),vo.getWorkNeverBack()));

            if (StrUtil.isNotBlank(vo.getWorkLateoutStart())){
                vo.setWorkLateout(vo.getWorkLateoutStart() + "-"+ checkTimes(vo.getWorkLateoutStart(),vo.getWorkLateoutEnd()));
            }


            if (StrUtil.isNotBlank(vo.getRestDays())){
                vo.setRestDaysName(BaseCache.getDictSysAndBiz("week_day",vo.getRestDays()));
            }
            if (StrUtil.isNotBlank(vo.getRestLateinStart())){
                vo.setRestLatein(vo.getRestLateinStart() + "-" + checkTimes(vo.getRestLateinStart(),vo.getRestLateinEnd()));
            }
            // Same rule as the work-day never-back value, using the rest-day late-in start.
            vo.setRestNeverBack(checkTimes(vo.getRestLateinStart(),vo.getRestNeverBack()));
            if (StrUtil.isNotBlank(vo.getRestLateoutStart())){
                vo.setRestLateout(vo.getRestLateoutStart() + "-" + checkTimes(vo.getRestLateoutStart(),vo.getRestLateoutEnd()));
            }


            if (StrUtil.isNotBlank(vo.getTrainingLevel())){
                vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level",vo.getTrainingLevel()));
            }

        });
        return page.setRecords(list);
    }

    @Override
    public Integer checkConfig(ItoryConfigVO config) {
        // Func.toStrList splits a comma-separated level, so "1,2" becomes ["1","2"] for the
        // mapper's list condition; the caller's config object is changed.
        config.setTrainingLevelList(Func.toStrList(config.getTrainingLevel()));
        return baseMapper.checkConfig(config);
    }

    @Override
    public List<ItoryConfig> queryUnConfigList(String today) {
        return baseMapper.queryUnConfigList(today);
    }

    @Override
    public List<ItoryConfig> queryNeverBackConfigList(String today) {
        return baseMapper.queryNeverBackConfigList(today);
    }

    @Override
    public List<ItoryConfigVO> queryConfigList() {
        return baseMapper.queryConfigList();
    }

    /**
     * 结束时间不晚于开始时间时，标记为次日
     */
    private String checkTimes(String startTime, String endTime){
        // With either time blank the result is "", which queryList appends after the hyphen.
        if (StrUtil.isBlank(startTime) || StrUtil.isBlank(endTime)) return "";

        // Both times are placed on today's date only so they can be compared as Date values. The
        // pattern expects hours, minutes and seconds, so a value such as 22:00 does not match it.
        String today = cn.hutool.core.date.DateUtil.today();
        String strTime = today + " " + startTime;

        Date sendTime = cn.hutool.core.date.DateUtil.parse(strTime,"yyyy-MM-dd HH:mm:ss");

        Date nowTime = cn.hutool.core.date.DateUtil.parse(today + " " + endTime,"yyyy-MM-dd HH:mm:ss");

        int isYesterday = cn.hutool.core.date.DateUtil.compare(nowTime, sendTime);

       // Only an end strictly later than the start stays plain; equal times, such as 22:00:00 and
       // 22:00:00, give "次日22:00:00".
       if (isYesterday > 0){
           return endTime;
       }else {
           return "次日" + endTime;
       }
    }

}
