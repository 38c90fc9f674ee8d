/*
 * Serves dormitory in/out time settings: it lists them with readable labels, checks a setting
 * against stored ones, fetches the rule that applies to a student, and passes the other queries
 * straight to the mapper. The list and student-rule paths both build "start-end" strings through
 * checkTimes, which marks an end time that falls on the next day with "次日". Dictionary labels come
 * from the base-data cache, and the student rule uses the student's training level from the same
 * cache together with today's date.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.mapper.ItoryConfigMapper;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;

/**
 * 出入宿设置 服务实现类
 */
@Service
public class ItoryConfigServiceImpl extends BasicServiceImpl<ItoryConfigMapper, ItoryConfig> implements IItoryConfigService {
    @Override
    public IPage<ItoryConfigVO> queryList(IPage<ItoryConfigVO> page, ItoryConfigVO itoryConfig){
        // The mapper fills the list for the given page; each VO is then labelled in place, and the
        // list is set back on the same page object, which is returned.
        List<ItoryConfigVO> list = baseMapper.queryList(page, itoryConfig);
        list.stream().forEach(vo->{

            // Joins the start and end dates, each formatted as yyyy-MM-dd, with " ~ ".
            vo.setTimes(DateUtil.format(vo.getStartTime(),"yyyy-MM-dd")+" ~ "+DateUtil.format(vo.getEndTime(),"yyyy-MM-dd"));

            //工作日设置
            if(StrUtil.isNotBlank(vo.getWorkDays())){
                vo.setWorkDaysName(BaseCache.getDictSysAndBiz("week_day",vo.getWorkDays()));
            }
            if(StrUtil.isNotBlank(vo.getWorkLateinStart())){
                vo.setWorkLatein(vo.getWorkLateinStart()+"-"+checkTimes(vo.getWorkLateinStart(),vo.getWorkLateinEnd()));
            }
            // Runs even when the late-in start is blank, in which case checkTimes returns "" and
            // the stored never-back time is replaced by an empty string; otherwise only the end
            // time, possibly prefixed with 次日, is kept.
            vo.setWorkNeverBack(checkTimes(vo.getWorkLateinStart(),vo.getWorkNeverBack()));

            if(StrUtil.isNotBlank(vo.getWorkLateoutStart())){
                vo.setWorkLateout(vo.getWorkLateoutStart()+"-"+checkTimes(vo.getWorkLateoutStart(),vo.getWorkLateoutEnd()));
            }

            //休息日设置
            if(StrUtil.isNotBlank(vo.getRestDays())){
                vo.setRestDaysName(BaseCache.getDictSysAndBiz("week_day",vo.getRestDays()));
            }
            if(StrUtil.isNotBlank(vo.getRestLateinStart())){
                vo.setRestLatein(vo.getRestLateinStart()+"-"+checkTimes(vo.getRestLateinStart(),vo.getRestLateinEnd()));
            }
            vo.setRestNeverBack(checkTimes(vo.getRestLateinStart(),vo.getRestNeverBack()));

            if(StrUtil.isNotBlank(vo.getRestLateoutStart())){
                vo.setRestLateout(vo.getRestLateoutStart()+"-"+checkTimes(vo.getRestLateoutStart(),vo.getRestLateoutEnd()));
            }

            if(StrUtil.isNotBlank(vo.getTrainingLevel())){
                vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level",vo.getTrainingLevel()));
            }
        });
        return page.setRecords(list);
    }

    @Override
    public Integer checkConfig(ItoryConfigVO config){
        // The training level field may hold several comma-separated levels; they are split into a
        // list for the mapper check, replacing any list already set on the config.
        config.setTrainingLevelList(Func.toStrList(config.getTrainingLevel()));
        return baseMapper.checkConfig(config);
    }

    @Override
    public List<ItoryConfigVO> queryUnConfigList(String today){
        return baseMapper.queryUnConfigList(today);
    }

    @Override
    public List<ItoryConfigVO> queryNeverBackConfigList(String today){
        return baseMapper.queryNeverBackConfigList(today);
    }
    @Override
    public List<ItoryConfigVO> queryConfigList(){
        return baseMapper.queryConfigList();
    }

    @Override
    public List<ItoryConfigVO> queryCollectConfigList(String day){
        return baseMapper.queryCollectConfigList(day);
    }

    /**
     * Returns a new empty VO when the student is not cached, has a blank training level, or no
     * rule matches; otherwise only the first rule the mapper returns for today is used and its
     * time fields are formatted.
     */
    @Override
    public ItoryConfigVO queryStudentRule(Long userId) {
        ItoryConfigVO vo = new ItoryConfigVO();
        Student stu = BaseCache.getBaseStudentById(userId);
        if (stu != null && StringUtil.isNotBlank(stu.getTrainingLevel())) {
            // The training level is wrapped in percent signs on the student object itself before
            // it is handed to the mapper with today's date as yyyy-MM-dd.
            stu.setTrainingLevel("%" + stu.getTrainingLevel() + "%");
            List<ItoryConfigVO> ruleList = baseMapper.queryStudentRule(stu.getTrainingLevel(), cn.hutool.core.date.DateUtil.today());

            if (ruleList.size() > 0) {
                vo = ruleList.get(0);
                //工作日设置
                if(StrUtil.isNotBlank(vo.getWorkLateinStart())){
                    vo.setWorkLatein(vo.getWorkLateinStart()+"-"+checkTimes(vo.getWorkLateinStart(),vo.getWorkLateinEnd()));
                }
                // Unlike the list view, the never-back value here keeps the late-in start in
                // front, e.g. a late-in start of 22:00:00 and a never-back of 02:00:00 give
                // "22:00:00-次日02:00:00".
                vo.setWorkNeverBack(vo.getWorkLateinStart()+"-"+checkTimes(vo.getWorkLateinStart(),vo.getWorkNeverBack()));

                if(StrUtil.isNotBlank(vo.getWorkLateoutStart())){
                    vo.setWorkLateout(vo.getWorkLateoutStart()+"-"+checkTimes(vo.getWorkLateoutStart(),vo.getWorkLateoutEnd()));
                }

                //休息日设置
                if(StrUtil.isNotBlank(vo.getRestDays())){
                    vo.setRestDaysName(BaseCache.getDictSysAndBiz("week_day",vo.getRestDays()));
                }
                if(StrUtil.isNotBlank(vo.getRestLateinStart())){
                    vo.setRestLatein(vo.getRestLateinStart()+"-"+checkTimes(vo.getRestLateinStart(),vo.getRestLateinEnd()));
                }
                vo.setRestNeverBack(vo.getRestLateinStart()+"-"+checkTimes(vo.getRestLateinStart(),vo.getRestNeverBack()));

                if(StrUtil.isNotBlank(vo.getRestLateoutStart())){
                    vo.setRestLateout(vo.getRestLateoutStart()+"-"+checkTimes(vo.getRestLateoutStart(),vo.getRestLateoutEnd()));
                }
            }
        }
        return vo;
    }
    // prefixes "次日" when the end time is not after the start time on the same day
    private String checkTimes(String startTime,String endTime) {
        if (!(StrUtil.isBlank(startTime) || StrUtil.isBlank(endTime))){
            String today = cn.hutool.core.date.DateUtil.today();
            String strTime = today+" "+startTime;
            Date sendTime = cn.hutool.core.date.DateUtil.parse(strTime,"yyyy-MM-dd HH:mm:ss");

            Date nowTime = cn.hutool.core.date.DateUtil.parse(today+" "+endTime,"yyyy-MM-dd HH:mm:ss");
            int isYesterday = cn.hutool.core.date.DateUtil.compare(nowTime,sendTime);
            if(isYesterday>0){
                return endTime;
            }
            return "次日"+endTime;
        }
        return "";
    }
}
