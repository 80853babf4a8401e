/*
 * A serializable holder for one poster layout option: its index, layout and thumbnail resource
 * ids, and a selection flag.
 */
package com.jalrarix.xinfangbao.ui.activity.home.model;

import java.io.Serializable;

public class PosterViewData implements Serializable{

    public int index;
    public int posterLayoutId;
    public int posterPreviewThumbId;
    public boolean isSelected=false;
}
