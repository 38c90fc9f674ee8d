/*
 * Answers a request by moving a student's bed-choice record forward in time. It decrypts
 * bizcontent with the DES key from the system parameters, reads the StudentId field, finds the
 * student and that student's first bed, and sets the matching choose-history createTime to now
 * plus the configured minutes. Every outcome, any exception included, is returned as JSON with
 * retcode "T" or "F" and a retmsg.
 */
package com.drarara.accommodation.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.drarara.accommodation.service.IDatalookPayService;
import com.drarara.custom.util.DesUtil;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatalookPayServiceImpl implements IDatalookPayService {

  	@Autowired
    private IStudentbedService studentbedService;

    @Autowired
    private IChooseHistoryService chooseHistoryService;

    @Override
    public String LockStuChoosedBed(String bizcontent, String sign) {
        System.out.println("bizcontent-----------------"+bizcontent);
        System.out.println("sign-----------------"+sign);
        JSONObject jsonObject = new JSONObject();
      //des解密密钥
        String desKey = SysCache.getParamByKey("DATALOOK_PAY_DESKEY");
        //私钥
        String privateKey = SysCache.getParamByKey("DATALOOK_PAY_PRIVATEKEY");
        // retcode stays "F" unless a branch below sets it to "T".
        String retcode = "F";
        String retmsg = "";
        try {
            // Any failure from decryption onward, including an invalid JSON text, lands in the
            // catch block with a parse-failure message.
            String retStr = DesUtil.decrypt(bizcontent,desKey);
            System.out.println("retStr-----------------"+retStr);
            JSONObject retObject = JSONObject.parseObject(retStr);
            String studentNo = retObject.getString("StudentId");
            System.out.println("studentNo-----------------"+studentNo);
            if (StringUtil.isNotBlank(studentNo)){
                StudentbedVO student = studentbedService.getStudentByStudentNo(studentNo);
                if (student!=null){
                    List<StudentbedVO> list = studentbedService.queryStudentBed(student.getStudentId());
                    if (list!=null && list.size()>0){
                        // Only the first bed of the list is used.
                        StudentbedVO bedVO = list.get(0);
                        ChooseHistory chooseHistory = chooseHistoryService.queryChooseHistory(bedVO.getStudentId(),bedVO.getBedId());
                        if (chooseHistory!=null){
                            String checkTime = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY_TIME");
                            long time = Integer.parseInt(checkTime)*60*1000;
                            Date now = new Date();
                            // The same CHOOSE_DORM_CHECK_PAY_TIME minutes that queryOverTimeList
                            // subtracts are added here: "30" puts createTime thirty minutes after
                            // now.
                            Date beforeDate=new Date(now.getTime()+time);
                            chooseHistory.setCreateTime(beforeDate);
                            Boolean bool = chooseHistoryService.updateById(chooseHistory);
                            // If the update returns false, retcode stays "F" with an empty
                            // message.
                            if (bool){
                                retcode = "T";
                                retmsg = "执行成功";
                            }
                        }else{
                            // No choose-history record still counts as success, with a message
                            // that payment is allowed when the student has accommodation.
                            retcode = "T";
                            retmsg = "未查到自选宿舍日志，有住宿信息也可缴费";
                        }
                    }else{
                        retmsg = "未查到学生住宿信息";
                    }
                }else{
                    retmsg = "学号未查到学生";
                }
            }else{
                retmsg = "学号为空";
            }
        } catch (Exception e) {
            retmsg = "解析失败";
            System.out.println("解码失败------------"+e.toString());
        }
        jsonObject.put("retcode",retcode);
        jsonObject.put("retmsg",retmsg);


        return jsonObject.toString();
    }
}
