package com.torbeto.edu.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the running application context, so that code not managed by Spring can look beans up.
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

    /**
     * Static and set when Spring creates this component; getBean before then throws
     * NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    public static Object getBean(String name) {
        // An unknown name makes Spring throw NoSuchBeanDefinitionException.
        return applicationContext.getBean(name);
    }
}
