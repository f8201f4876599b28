/*
 * Registers an empty Spring service bean that has no fields or methods.
 */
package com.vellavio.service.report;

import org.springframework.stereotype.Service;

@Service
public class MessageService {

}
