/*
 * Loads controller classes by reflection and prints one SQL insert for each mapped endpoint. main
 * runs generateSQL over a source directory, which turns each qualifying .java path into a class
 * name and loads it with Class.forName. When the class has a class-level PreAuth annotation, it
 * records an ApiInfo in the shared static apiInfos list for every declared method carrying
 * GetMapping or PostMapping. main then formats each entry into an insert for BLADE_SCOPE_API with
 * a fresh IdWorker id. Only file names come from disk, so the classes themselves must already be
 * compiled onto this program's classpath.
 */
package com.drarara;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springblade.core.secure.annotation.PreAuth;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * PreAuth注解SQL生成工具类
 */
public class PreAuthGenerateSQLUtil {

    public static String enter = System.getProperty("line.separator");
    /**
     * Filled by generateSQL and read by main; it is never cleared, so calling generateSQL twice in
     * one run duplicates every entry.
     */
    public static List<ApiInfo> apiInfos = new ArrayList<>();

    public static void main(String[] args) {
        String dir = "D:\\linshidorm\\biz-dorm\\blade-service\\newcapec-dorm-stay\\src\\main\\java\\com\\drarara\\dormStay\\controller";
        String fileType = "java";
        String key ="Controller";
        File file = new File(dir);
        // 1、收集带PreAuth注解的Controller中的接口信息
        generateSQL(file,fileType,key);

        // Concatenated straight into the template rather than passed as a %s argument, so every
        // generated row goes under this one menu.
        String menuId = "1701505031579512833";
        // 2、生成导入SQL
        String sql = "insert into BLADE_SCOPE_API (ID, MENU_ID, RESOURCE_CODE, SCOPE_NAME, SCOPE_PATH, SCOPE_TYPE, REMARK, CREATE_USER, CREATE_DEPT, CREATE_TIME, UPDATE_USER, UPDATE_TIME, STATUS, IS_DELETED)\n" +
                "values ('%s', '"+menuId+"', '%s', '%s', '%s', '2', '%s', '1123598821738675202', '-1', to_date('30-06-2023 15:58:07', 'dd-mm-yyyy hh24:mi:ss'), '1123598821738675202', to_date('30-06-2023 16:02:41', 'dd-mm-yyyy hh24:mi:ss'), '1', '0');";

        // The five %s slots take, in order, the generated id, the resource code, the display name,
        // the url and a fixed remark; SCOPE_TYPE is fixed at 2. Row order follows apiInfos, which
        // follows getDeclaredMethods, whose order the JDK does not specify.
        for(ApiInfo apiInfo : apiInfos) {
            Long id = IdWorker.getId();
            // ID, MENU_ID, RESOURCE_CODE, SCOPE_NAME, SCOPE_PATH, SCOPE_TYPE, REMARK, CREATE_USER, CREATE_DEPT, CREATE_TIME, UPDATE_USER, UPDATE_TIME, STATUS, IS_DELETED
            String insert = String.format(sql,id,apiInfo.code,apiInfo.name,apiInfo.url,"java代码生成的数据");
            System.out.println(insert);
        }
        System.out.println("OK，复制控制台输出的SQL到数据库上执行，注意头尾输出内容需要手动删除。");
    }

    /**
     * Recurses depth-first; a file is inspected only when its extension equals fileType, the key
     * appears after the first character of its name and the name does not contain TempController.
     */
    public static void generateSQL(File file,String fileType,String key) {
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File subFile : files) {
            if (subFile.isDirectory()) {
                generateSQL(subFile,fileType,key);
            } else {
                String fileName = subFile.getName();
                String filePath = subFile.getPath();
                int isFile = fileName.lastIndexOf(".");
                if (isFile >= 0) {
                    String suffix = fileName.substring( isFile + 1 );
                    if (suffix.equals(fileType)) {
                        if(fileName.indexOf(key)>0) { // Controller类
                            if(fileName.indexOf("TempController")<0) { // 不是临时的接口
                                // 从Controller上获取Resource
                                try {
                                    // The class name is taken from the path starting at the last
                                    // "com", with the extension dropped and backslashes turned
                                    // into dots. For example,
                                    // ...\java\com\newcapec\AController.java becomes
                                    // com.drarara.AController. Forward-slash paths, or a later
                                    // "com" in the path, give a wrong name.
                                    int comIndex = filePath.lastIndexOf("com");
                                    int nameIndex = filePath.lastIndexOf(".");
                                    String packageName = filePath.substring(comIndex, nameIndex);
                                    String classFullName  = packageName.replace("\\",".");
                                    String className = "";
                                    // Needs the compiled class on this tool's classpath; when it
                                    // is missing, the ClassNotFoundException is printed and the
                                    // walk continues with the next file.
                                    Class<?> c = Class.forName(classFullName);
                                    // Only a PreAuth on the class itself counts; PreAuth on
                                    // individual methods alone does not bring a controller in.
                                    PreAuth pa = c.getAnnotation(PreAuth.class);
                                    if(pa !=null) {
                                        // 找出注解
                                        Method[] methods =  c.getDeclaredMethods();
                                        for (Method mth: methods) {
                                            // A fresh ApiInfo per method collects url and code
                                            // from a mapping annotation and the name from
                                            // ApiOperation, in whatever order the annotations
                                            // come.
                                            ApiInfo info = new ApiInfo();
                                            Annotation[] annotations = mth.getDeclaredAnnotations();
                                            for(Annotation ann : annotations) {
                                                String annName = ann.annotationType().getName();
                                                if(annName.equals("org.springframework.web.bind.annotation.GetMapping")) {
                                                    GetMapping getMapping = (GetMapping) ann;
                                                    String[] vv = getMapping.value().length > 0 ? getMapping.value() : getMapping.path();
                                                    // Only the first mapping value (or path) is used, and
                                                    // a bare mapping gives an empty url.
                                                    String url = vv.length > 0 ? vv[0] : "";

                                                    // An empty url is only reported; it then becomes "/"
                                                    // below, so the code ends with a trailing colon.
                                                    if(url==null || url.isEmpty() || url.equalsIgnoreCase("null")) {
                                                        System.out.println("这里有问题");
                                                    }
                                                    // Ensures a slash between class name and path in the
                                                    // code, e.g. list becomes /list.
                                                    if(!url.startsWith("/"))url="/"+url;

                                                    // Cuts at the character before the first brace,
                                                    // dropping both the variable and the slash before
                                                    // it: for /detail/{id} the brace is at index 8, so
                                                    // the url becomes /detail.
                                                    if(url.contains("{")){
                                                        // 去除所有的参数
                                                        int ii = url.indexOf("{");
                                                        url = url.substring(0,ii-1);
                                                    }
                                                    // The resource code is the class name plus the url,
                                                    // with dots and slashes turned into colons. For
                                                    // example, com.drarara.AController plus /list gives
                                                    // com:drarara:AController:list.
                                                    String code = classFullName+url;
                                                    code = code.replace(".",":");
                                                    code = code.replace("/",":");
                                                    info.code = code;
                                                    info.url = url;
                                                }
                                                // Same as the GetMapping branch except that path
                                                // variables are kept, so /save/{id} stays whole in
                                                // both url and code.
                                                if(annName.equals("org.springframework.web.bind.annotation.PostMapping")) {
                                                    PostMapping postMapping = (PostMapping) ann;
                                                    String[] vv = postMapping.value().length > 0 ? postMapping.value() : postMapping.path();
                                                    String url = vv.length > 0 ? vv[0] : "";

                                                    if(url==null || url.isEmpty() || url.equalsIgnoreCase("null")) {
                                                        System.out.println("这里有问题");
                                                    }
                                                    if(!url.startsWith("/"))url="/"+url;

                                                    String code = classFullName+url;
                                                    code = code.replace(".",":");
                                                    code = code.replace("/",":");
                                                    info.code = code;
                                                    info.url = url;
                                                }
                                                if(annName.equals("io.swagger.annotations.ApiOperation")) {
                                                    ApiOperation apiOperation = (ApiOperation) ann;
                                                    String vv = apiOperation.value();
                                                    if(vv==null || vv.isEmpty() || vv.equalsIgnoreCase("null")) {
                                                        info.name = "需要通过ApiOperation补充接口功能描述";
                                                    }else {
                                                        // The simple class name is the last dot-separated
                                                        // part, so a description "list users" in
                                                        // com.drarara.AController gives the name list
                                                        // users(AController).
                                                        String[] arr = classFullName.split("\\.");
                                                        int length = arr.length;
                                                        String s = arr[length-1];
                                                        info.name = vv+"("+s+")";
                                                    }
                                                }
                                            }
                                            // Methods with only RequestMapping, PutMapping,
                                            // DeleteMapping or no mapping never set url and are
                                            // skipped; a mapped method without ApiOperation still
                                            // gets this placeholder name.
                                            if(info.url!=null){
                                                //存在有  get/post注解才添加进去
                                                if(info.name==null || info.name.isEmpty() || info.name.equalsIgnoreCase("null")) {
                                                    info.name = "需要补充ApiOperation";
                                                }
                                                apiInfos.add(info);
                                            }
                                        }
                                    }
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
