package com.jalrarix.xinfangbao.bean;

/**
 * One row of the usage survey list.
 */
public class UsageSurveyResponse {
}
