/*
 * Opens a web page from the "url" extra inside an AgentWeb view placed in llContent, with the
 * "title" extra shown in the title bar.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;

public class WebActivity extends MyActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,titleBar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        // An empty url stops setup here and leaves only the titled bar with no web view.
        if (getIntent().getStringExtra("url").equals("")){
            return;
        }
        // The web view fills llContent in both width and height.
        AgentWeb.with(this)
                .setAgentWebParent(llContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));

    }

    @Override
    protected void initData() {
    }

}
