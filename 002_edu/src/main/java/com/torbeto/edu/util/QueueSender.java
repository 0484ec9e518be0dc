/*
 * Sends a text message to a named ActiveMQ queue through Spring's JmsMessagingTemplate, logging
 * the message first.
 */
package com.torbeto.edu.util;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsMessagingTemplate;
import org.springframework.stereotype.Component;

@Component
public class QueueSender {
    protected static Logger logger = Logger.getLogger(QueueSender.class);
    @Autowired
    private JmsMessagingTemplate jmsMessagingTemplate;

    public void send(String queueName, String message) {
        //记录发送消息Log
        logger.info(message);
        // Builds a new queue destination from the name on each call; convertAndSend turns the
        // String into a JMS message.
        jmsMessagingTemplate.convertAndSend(new ActiveMQQueue(queueName), message);
    }
}
