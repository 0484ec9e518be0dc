/*
 * Boots the Eureka server application on a random port. It then checks over HTTP that an instance
 * registered with a POST to /eureka/apps/EDU-DEMO is returned by a GET on the same path.
 */
package com.torbeto.edu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EduEurekaApplicationTest {

    @Autowired
    TestRestTemplate rest;

    @Test
    void registeredInstanceIsListed() {
        // Registration body in Eureka's JSON form, where "$" holds the port value and "@"-prefixed
        // keys stand for attributes; dataCenterInfo gives the default data center class with name
        // MyOwn.
        String instance = "{\"instance\":{\"instanceId\":\"host1:edu-demo:9000\",\"hostName\":\"host1\","
                + "\"app\":\"EDU-DEMO\",\"ipAddr\":\"127.0.0.1\",\"status\":\"UP\","
                + "\"port\":{\"$\":9000,\"@enabled\":\"true\"},"
                + "\"dataCenterInfo\":{\"@class\":\"com.netflix.appinfo.InstanceInfo$DefaultDataCenterInfo\",\"name\":\"MyOwn\"}}}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        ResponseEntity<String> registered = rest.postForEntity("/eureka/apps/EDU-DEMO",
                new HttpEntity<>(instance, headers), String.class);
        // 204 No Content is the answer to a successful registration.
        assertEquals(HttpStatus.NO_CONTENT, registered.getStatusCode());

        HttpHeaders accept = new HttpHeaders();
        // Asks for JSON so the body can be searched for the instanceId text.
        accept.set(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON_VALUE);
        ResponseEntity<String> app = rest.exchange("/eureka/apps/EDU-DEMO", HttpMethod.GET,
                new HttpEntity<>(accept), String.class);
        assertEquals(HttpStatus.OK, app.getStatusCode());
        // The body is passed as the failure message, so a mismatch shows what was listed.
        assertTrue(app.getBody().contains("host1:edu-demo:9000"), app.getBody());
    }
}
