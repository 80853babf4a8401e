// Stand-in for AndroidAutoSize (not served): the marker an activity implements to keep its own sizes; nothing here rescales.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
