/*
 * Holds static settings for the payment service. As a CommandLineRunner bean, its run method fills
 * the static fields from ParamCache once the Spring application has started. Code that reads these
 * fields before then sees their initial values. The class also defines shared constants:
 * add/delete flags, result codes and relative API paths.
 */
package com.drarara.dormStay.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.system.cache.ParamCache;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class DKPayUtils implements CommandLineRunner {

    /**
     * 日志记录
     */
    private static final Logger log = LoggerFactory.getLogger(DKPayUtils.class);

    /**
     * These are the ParamCache keys read in run, one for each mutable static field below.
     */
    private static final String DORM_DK_SCHOOLCODE = "DORM_DK_SCHOOLCODE";
    private static final String DORM_DK_URL = "DORM_DK_URL";
    private static final String DORM_DK_PRIKEY = "DORM_DK_PRIKEY";
    private static final String DORM_DK_PARTNERID = "DORM_DK_PARTNERID";
    private static final String DORM_DK_DES_KEY = "DORM_DK_DES_KEY";


    /**
     * Empty until run assigns it.
     */
    public static String prikey = "";
    public static String paypre_des_key = "";
    public static String partnerid = "";
    /**
     * Keeps "datalook" only until run replaces it with the cached parameter value.
     */
    public static String schoolcode = "datalook";
    public static String dkUrl = "";
    public static final String Add ="A";
    public static final String Del ="D";
    
    /**
     * Result codes: "0" for success and "1" for failure.
     */
    public static final String SUCCESS_CODE = "0";//成功CODE
    
    public static final String FAIL_CODE = "1";//失败CODE
    
    /**
     * These are relative paths, not full URLs. Because they are static and not final, other code
     * can reassign them.
     */
    public static String DORM_CHOOSEBED_COST_URL = "/open/api/yx/dorm/dormChargeFees";//1.宿舍收费项
	
	public static String DORM_DK_PAYRESULT_URL= "/open/api/yx/queryReceipts";//2.缴款单查询(大库)地址

    /**
     * Each field is overwritten with whatever ParamCache returns, so a default such as
     * schoolcode's is lost if the parameter is not found.
     */
    @Override
    public void run(String... args) throws Exception {
        prikey= ParamCache.getValue(DORM_DK_PRIKEY);
        paypre_des_key= ParamCache.getValue(DORM_DK_DES_KEY);
        partnerid= ParamCache.getValue(DORM_DK_PARTNERID);
        schoolcode= ParamCache.getValue(DORM_DK_SCHOOLCODE);
        dkUrl= ParamCache.getValue(DORM_DK_URL);
        log.info("初始化迪克缴费参数完成");
    }

}
