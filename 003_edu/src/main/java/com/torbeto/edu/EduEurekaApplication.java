/*
 * Boots a Spring application that runs a Eureka service registry, where other services register
 * and look each other up.
 */
package com.torbeto.edu;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

@EnableEurekaServer
@SpringBootApplication
public class EduEurekaApplication {

    public static void main(String[] args) {
        // Passing args lets command-line options override configured properties.
        SpringApplication.run(EduEurekaApplication.class,args);
    }

}
