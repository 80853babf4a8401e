/*
 * Declares a single callback, showRule, that implementers must provide.
 */
package com.jalrarix.xinfangbao.impl;

/**
 * 透传页面
 */

public interface TranparentImpl {
  void showRule();
}
