package com.torbeto.edu.controller;

/**
 * Base class of the controllers.
 */
public class BaseController {
}
