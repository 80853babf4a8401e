/*
 * Starts QQShareActivity with extras stored under the keys it reads. "type" picks its branch: 2
 * for an image share and 1 for a link share.
 */
package com.jalrarix.xinfangbao.qqapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SendQQUtils {
    /**
     * imageUrl reaches shareImage as a local image path, which is sent as "imageLocalUrl".
     */
    public static void shareQQ(Context context,
                               String imageUrl,boolean isToQQspace){
        Intent intent=new Intent(context,QQShareActivity.class);
        Bundle b=new Bundle();
        b.putString("imageUrl",imageUrl);
        b.putBoolean("isQQZone",isToQQspace);
        b.putInt("type",2);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * text is stored as "text" and ends up as the share's summary.
     */
    public static void shareQQ(Context context,
                               String imageUrl,String title,String text,String url,
                               boolean isToQQspace){
        Intent intent=new Intent(context,QQShareActivity.class);
        Bundle b=new Bundle();
        b.putString("imageUrl",imageUrl);
        b.putString("title",title);
        b.putString("text",text);
        b.putString("url",url);
        b.putBoolean("isQQZone",isToQQspace);
        b.putInt("type",1);

        intent.putExtras(b);
        context.startActivity(intent);
    }
}
