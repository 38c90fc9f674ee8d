/*
 * Walks a directory tree and rewrites controller sources in place so they carry a PreAuth
 * annotation. main points addAnnotation at a fixed source root. addAnnotation recurses into
 * subdirectories and, for each matching .java file, buffers the whole text in a StringBuilder. It
 * adds two import lines after the package line and a @PreAuth line after the first qualifying
 * @RequestMapping line, then overwrites the file only when such a line was found. Nothing checks
 * for an existing @PreAuth, so a second run over the same tree adds the imports and the annotation
 * again.
 */
package com.drarara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * PreAuth注解生成工具类
 */
public class PreAuthAnnotationUtil {

    /**
     * Appended after every line read, so a rewritten file takes this platform's line endings
     * whatever it used before.
     */
    public static String enter = System.getProperty("line.separator");
    public static List<ApiInfo> apiInfos = new ArrayList<>();

    public static void main(String[] args) {
        String dir = "D:\\linshi\\biz-dorm\\blade-service\\newcapec-dorm-stay\\src\\main\\java\\com\\newcapec";
        String fileType = "java";
        String key ="Controller";
        File file = new File(dir);
        // 1、将现有系统的Controller标识为需要在角色资源授权系统中出现的方法
        addAnnotation(file,fileType,key);
        System.out.println("OK 增加注册并修改源码完成，执行一次即可。");
    }

    public static void addAnnotation(File file,String fileType,String key) {
        // A null result (not a directory, or unreadable) ends this branch of the walk quietly.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File subFile : files) {
            if (subFile.isDirectory()) {
                addAnnotation(subFile,fileType,key);
            } else {
                // 增加注解和修改源码
                // 获取文件名称
                String name = subFile.getName();
                int isFile = name.lastIndexOf(".");
                if (isFile >= 0) {
                    String suffix = name.substring( isFile + 1 );
                    if (suffix.equals(fileType)) {
                        // The key must occur after index 0 and the extension after the last dot
                        // must equal fileType exactly: OrderController.java qualifies, while
                        // Controller.java does not because the key starts at index 0.
                        if(name.indexOf(key)>0) { //Controller类
                            if(name.indexOf("TempController")<0) { // 不是临时的接口
                                StringBuilder sb = new StringBuilder();
                                boolean change = false;
                                int c=0; // 已出现的 @RequestMapping 行数，只在第一处添加注解
                                PrintWriter pw = null;
                                // 读入和修改内容
                                try (
                                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(subFile), StandardCharsets.UTF_8))
                                ) {
                                    String line;
                                    while ((line = bufferedReader.readLine()) != null) {

                                        sb.append(line);
                                        sb.append(enter);
                                        // Any line starting with "package com." gets the two
                                        // imports right below it, framed by blank lines; they are
                                        // buffered even when the file is later left unchanged.
                                        if(line.startsWith("package com.")) {
                                            // 引入内容
                                            sb.append(enter);
                                            sb.append("import org.springblade.core.secure.annotation.PreAuth;");
                                            sb.append(enter);
                                            sb.append("import org.springblade.core.secure.constant.AuthConstant;");
                                            sb.append(enter);
                                            sb.append(enter);
                                        }
                                        // Every @RequestMapping line without openApi sets change,
                                        // but c < 2 holds only for the first such line, so exactly
                                        // one @PreAuth is added, below that line because the line
                                        // itself was appended above. A file whose only
                                        // @RequestMapping lines mention openApi is not touched.
                                        if(line.contains("@RequestMapping") && line.indexOf("openApi")<0) {
                                            c++;
                                            change = true;
                                            if(c<2){
                                                sb.append("@PreAuth(AuthConstant.PERMISSION_ALL)");
                                                sb.append(enter);
                                            }
                                        }
                                    }
                                    // The whole original text is already in sb before
                                    // FileOutputStream truncates the file, so the rewrite replaces
                                    // it in one pass; files without a match are never opened for
                                    // writing.
                                    if(change){
                                        pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(subFile), StandardCharsets.UTF_8));
                                        pw.print(sb);
                                        pw.flush();
                                    }
                                }catch (Exception ed) {
                                } finally {
                                    if(pw!=null) {
                                        pw.close();
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
