/*
 * Tag action that starts BlogMineActivity from the held activity when run. Instances come only
 * from create, because the constructor is private.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.content.Intent;

import cn.galnenix.ss.module.blogs.BlogMineActivity;

public class BlogMineAction extends BaseAction2 {
    public static BlogMineAction create(Activity context) {
        return new BlogMineAction(context);
    }

    private BlogMineAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        context.startActivity(new Intent(context, BlogMineActivity.class));
    }

}
