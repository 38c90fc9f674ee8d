/*
 * Prints three docker commands for each service in serviceList: a pull of its arm image, a tag
 * copying it under an arm64 path in the same registry project, and a push of that new tag.
 */
package com.drarara;

import java.util.List;

import org.springblade.core.tool.utils.Func;

/**
 * push候选包的arm8架构用的小工具
 */
public class Test {

    /**
     * Comma-separated; commands come out in this order, three lines per service.
     */
    public static String serviceList = "saber-admin,app-stuwork,drarara-common-launcher,drarara-basedata-launcher,drarara-thirdpart,stuwork-team,drarara-dorm-stay-launcher,blade-gateway,blade-auth-launcher,blade-user-launcher,blade-system-launcher,blade-resource-launcher,blade-log-launcher,blade-report,minio,blade-xxljob,blade-xxljob-admin";
    /**
     * 为每个服务输出 docker pull、docker tag（打上arm64仓库标签）和 docker push 命令
     * @param args
     */
    public static void main(String[] args) {
        List<String> serviceNames = Func.toStrList(",",serviceList);
        for(String serviceName : serviceNames) {
            String pullCommand = "docker pull harbor.registry.example/smartdorm/"+serviceName+":6.3.0.1010-2.8.2.arm";
            System.out.println(pullCommand);
            // Both sides keep the same version tag, so only the repository path changes.
            String tagCommand = "docker tag harbor.registry.example/smartdorm/"+serviceName+":6.3.0.1010-2.8.2.arm  harbor.registry.example/smartdorm/arm64/"+serviceName+":6.3.0.1010-2.8.2.arm";
            System.out.println(tagCommand);
            String pushCommand = "docker push harbor.registry.example/smartdorm/arm64/"+serviceName+":6.3.0.1010-2.8.2.arm";
            System.out.println(pushCommand);
        }

    }
}
