/*
 * Invisible trampoline that receives a link either as intent data from outside the app or as a url
 * extra via start, routes it, then finishes at once. Links go to the splash screen when the main
 * screen isn't alive and a cold start is needed. Otherwise SchemeManager opens them directly.
 * Every routed link is reported to DeepLinkManager.
 */
package com.belrivel.bible.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.android.baseLib.manager.MyActivityManager;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.SplashActivity;
import com.belrivel.bible.cache.BibleChristianCache;
import com.belrivel.bible.newlands.model.system.DeepLinkManager;

public class DispatchDeepLinkActivity extends AppCompatActivity {


    private static final String URL = "url";

    public static void start(Context context,String url) {
        Intent intent = new Intent(context,DispatchDeepLinkActivity.class);
        intent.putExtra(URL,url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if(uri != null){
            String url = uri.toString();
            // An empty link still opens the splash screen, but it is not reported.
            if(EmptyUtils.assertNotEmpty(url)){
                dispatchPage(true,url);
            }else{
                jumpSplashPage(url);
            }
        }else{
            String url = intent.getStringExtra(URL);
            if(EmptyUtils.assertNotEmpty(url)){
                dispatchPage(false,url);
            }else{
                jumpSplashPage(url);
            }
        }

        // Finishing in onCreate leaves no screen of its own; the activity started above is already
        // queued.
        finish();
    }

    private void dispatchPage(boolean isFromUri,String url) {
        boolean isAppGuide = BibleChristianCache.isAppGuide();
        boolean isActivity = MyActivityManager.getActivity().get(MainActivity.class) != null;

        // External links, or any link when the guide flag is set, go through splash if
        // MainActivity is not tracked. An in-app link with the flag false opens directly even
        // then.
        if((isFromUri || isAppGuide) && !isActivity){
            //App 没有启动，则需先启动主页
            jumpSplashPage(url);
        }else{
            SchemeManager.getInstance().jumpTo(this,url);
        }

        DeepLinkManager.getInstance().uploadDeepLink(url);
    }

    /**
     * 跳转启动页：App首页
     */
    private void jumpSplashPage(String url) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("jump_url", url);
        intent.putExtra("from_deep_link",true);
        startActivity(intent);
    }
}
