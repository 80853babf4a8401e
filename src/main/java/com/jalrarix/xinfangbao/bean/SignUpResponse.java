package com.jalrarix.xinfangbao.bean;

/**
 * The sign-up call answers no fields the app reads; success is the result code.
 */
public class SignUpResponse {
}
