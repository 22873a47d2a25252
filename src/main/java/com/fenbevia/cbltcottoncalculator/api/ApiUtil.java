package com.fenbevia.cbltcottoncalculator.api;

public class ApiUtil {

    /**
     * Must end with '/'; endpoint paths starting with '/' ignore any path here.
     */
    private static final String BASE_URL = "http://api.example/";

}
