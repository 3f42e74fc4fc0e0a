/*
 * Hosts the main screen: a left sliding menu of seven radio buttons and a content area showing one
 * of seven fragments, where button i always shows fragments.get(i). onCreate must build the
 * sliding menu before initView, because initView ends in fragmentTransaction(0), which needs sm
 * and the filled leftMenus list. A REFRESH message reloads data for the current page; it is sent
 * on resume, on state restore and on each MY_RECEIVER broadcast. AddToPlay routes play requests
 * from the list manager to FgPlay at index 0. Back is a two-press exit that ends by killing the
 * process.
 */
package com.MeldeRix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.MeldeRix.entity.OnClickItemToAddListener;
import com.MeldeRix.entity.PlayNode;
import com.MeldeRix.entity.Show;
import com.MeldeRix.fragment.FgAlertEvent;
import com.MeldeRix.fragment.FgImageList;
import com.MeldeRix.fragment.FgListManager;
import com.MeldeRix.fragment.FgMore;
import com.MeldeRix.fragment.FgNativeSetting;
import com.MeldeRix.fragment.FgPlay;
import com.MeldeRix.fragment.FgRemoteSearch;
import com.MeldeRix.utils.CommonData;
import com.MeldeRix.utils.StreamData;
import com.MeldeRix.utils.Utility;
import com.HkstreamNatPro.R;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.AppDialog;
import com.Player.web.websocket.ClientCore;
import com.permission.PermissionCallback;
import com.permission.PermissonUtils;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AcMain extends SlidingFragmentActivity implements ViewPager.OnPageChangeListener {
    public static Context mContext;
    /**
     * -1 matches no page, so the first fragmentTransaction(0) is never skipped by the same-page
     * check.
     */
    int currentPage = -1;
    /**
     * Cleared by every fragmentTransaction call; while it is true, Back returns to page 0 instead
     * of starting the exit sequence.
     */
    public static boolean isChooseToPlay = false;
    private float screenWidth;
    private SlidingMenu sm;
    private AppMain appMain;
    private UpdateReceiver upReceiver;

    /**
     * Position in this array is the fragment index, so the order does not follow the title
     * numbers: index 3 is title5 (FgAlertEvent), index 4 is title6 (FgImageList) and index 6 is
     * title4 (FgMore).
     */
    private int[] leftMenusId = {
            R.id.title1,
            R.id.title2,
            R.id.title3,
            R.id.title5,
            R.id.title6,
            R.id.title7,
            R.id.title4
    };

    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<RadioButton> leftMenus = new ArrayList<RadioButton>();

    protected static final int REFRESH = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("onCreate", "onCreate------->");
        mContext = this;
        AcThemes.preActivity = this;
        initSlidingMenu();
        initView();

        //注册更新UI的广播接收者
        upReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver is unregistered in onDestroy; each matching broadcast posts one REFRESH.
        filter.addAction("android.intent.action.MY_RECEIVER");
        registerReceiver(upReceiver, filter);

        // FLAG_NEEDS_MENU_KEY is looked up by reflection; a missing field is ignored
        try {
            getWindow().addFlags(
                    WindowManager.LayoutParams.class.getField(
                            "FLAG_NEEDS_MENU_KEY").getInt(null));
        } catch (NoSuchFieldException e) {
            // Ignore
        } catch (IllegalAccessException e) {
            Log.w("addFlags",
                    "Could not access FLAG_NEEDS_MENU_KEY in addLegacyOverflowButton()",
                    e);
        }
        appMain = (AppMain) getApplication();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // REFRESH reloads whichever of page 0 or page 1 is showing.
        handler.sendEmptyMessage(REFRESH);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Reloads the current page's data each time the activity returns to the foreground.
        handler.sendEmptyMessage(REFRESH);
        super.onResume();
    }

    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            handler.sendEmptyMessage(REFRESH);
            Log.w("AcMain_live_updata", "列表刷新~~~~~~~~~~~~·~~~~~");
        }

    }

    private void initView() {
        // fragmentTransaction calls initView on every switch. Once the list holds seven fragments
        // this check keeps the same instances instead of building new ones.
        if (fragments.size() != leftMenusId.length) {
            fragments.clear();

            FgPlay fgPlay = new FgPlay();
            fgPlay.setSm(sm);
            fragments.add(fgPlay);

            AddToPlay atp = new AddToPlay();
            // The list manager gets the AddToPlay listener, so its item clicks switch to page 0
            // and start playback there.
            FgListManager fgList = new FgListManager();
            fgList.setSm(sm);
            fgList.setOnClickItemToAddListener(atp);
            fragments.add(fgList);

            FgRemoteSearch fgRemote = new FgRemoteSearch();
            fgRemote.setSm(sm);
            fragments.add(fgRemote);

            FgAlertEvent fgEvent = new FgAlertEvent();
            fgEvent.setSm(sm);
            fragments.add(fgEvent);

            FgImageList fgImageList = new FgImageList();
            fgImageList.setSm(sm);
            fragments.add(fgImageList);

            FgNativeSetting fgNativeSetting = new FgNativeSetting();
            fgNativeSetting.setSm(sm);
            fragments.add(fgNativeSetting);

            FgMore fgMore = new FgMore();
            fgMore.setSm(sm);
            fragments.add(fgMore);

            // This re-enters initView through fragmentTransaction, but the list now has seven
            // entries, so that call returns at once.
            fragmentTransaction(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 左边菜单切换
     *
     * @param position
     */
    @SuppressLint({"NewApi", "Override"})
    public void fragmentTransaction(int position) {
        isChooseToPlay = false;
        initView();
        // Choosing the page already shown does nothing, not even closing the menu.
        if (currentPage != position) {
            showContent();
            currentPage = position;
            leftMenus.get(position).setChecked(true);
            for (int i = 0; i < leftMenus.size(); i++) {

                if (position != i) {
                    leftMenus.get(i).setChecked(false);
                }
            }
            // Only page 0, the player, rotates with the sensor and keeps the screen on. Every
            // other page is locked to portrait and lets the screen sleep.
            if (position != 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // FLAG_KEEP_SCREEN_ON 启动播放列表页面，屏幕常亮
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // Replaces the content with the stored fragment instance, so returning to a page
            // reuses the same object.
            transaction.replace(R.id.main_layout, fragments.get(position));
            transaction.commit();
        }
    }

    private void initMenu(View view) {
        appMain = (AppMain) getApplicationContext();
        // Filling leftMenus in array order keeps each MyOnClickListener index equal to its
        // fragment index.
        for (int i = 0; i < leftMenusId.length; i++) {
            leftMenus.add(view.findViewById(leftMenusId[i]));
            leftMenus.get(i).setOnClickListener(
                    new MyOnClickListener(i));
        }
        TextView show = view.findViewById(R.id.showName);
        // The alert-event item (title5 and its row container) is hidden only when local alarm push
        // is unsupported and the core's list is local.
        if (!ClientCore.isSuportLocalAlarmPush) {
            ClientCore clientCore = ClientCore.getInstance();
            if (clientCore.isLocalList()) {
                view.findViewById(R.id.title5).setVisibility(View.GONE);
                view.findViewById(R.id.ll_title5).setVisibility(View.GONE);
            }
        }

        show.setText(""+ StreamData.UserName);
    }

    private void initSlidingMenu() {
        sm = getSlidingMenu();
        setContentView(R.layout.ac_main);
        View view = getLayoutInflater().inflate(
                R.layout.menu_left, null);
        initMenu(view);
        setBehindContentView(view);// 设置左菜单，必须放在setContentView(R.layout.contents);后
        sm.setMode(SlidingMenu.LEFT);// 设置滑动菜单的模式，LEFT表示只有左边的，RIGHT表示只有右边的，LEFT_RIGHT表示左右都可以滑动
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置滑动的屏幕范围，该设置为只有边缘区域可以滑动
        WindowManager wManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = wManager.getDefaultDisplay().getWidth();
        float screenHeight = wManager.getDefaultDisplay().getHeight();
        // The menu width is half the shorter screen side in either orientation: a 1080 by 1920
        // display gives 540 pixels both ways.
        if (screenHeight < screenWidth) {
            sm.setBehindWidth((int) (screenHeight * 0.5));
        } else {
            sm.setBehindWidth((int) (screenWidth * 0.5));
        }

        // The edge strip that opens the menu is 10% of the width measured here, for example 108
        // pixels on a screen 1080 pixels wide.
        sm.setTouchmodeMarginThreshold((int) (screenWidth * 0.1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Copies a page change to the menu buttons. Only page 0 lets the menu be swiped open from
     * anywhere; other pages allow it only from the edge margin.
     */
    @Override
    public void onPageSelected(int position) {
        Log.i("slide", "onPageSelected+position=" + position);
        leftMenus.get(position).setChecked(true);
        if (position == 0) {
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(upReceiver);

        // Before teardown, FgPlay's traffic count is saved with Utility.saveData and the AppMain
        // counter is reset to 0.
        FgPlay fgPlay = (FgPlay) fragments.get(0);
        if (fgPlay != null) {
            long count = fgPlay.getDataCount();
            Utility.saveData(this, count);
            Log.i("onDestroy", "-->onDestroy,流量统计：" + count);
            appMain.setDataCount(0);
        }

        super.onDestroy();
        // exit is set only by the second Back press, so the process is killed on that exit and on
        // no other destroy.
        if (exit) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    boolean exit;
    long firstClick = 0;
    long secondClick = 0;

    // 主页监听回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While isChooseToPlay is set, Back returns to the player page, and
            // fragmentTransaction clears the flag.
            if (isChooseToPlay) {
                fragmentTransaction(0);
                return true;
            }
            // A first Back press records the time, shows the exit hint, and clears the time again
            // after 2000 ms. A second press within that window stops all playback and finishes the
            // activity; onDestroy then kills the process.
            if (firstClick == 0) {
                firstClick = System.currentTimeMillis();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        firstClick = 0;
                    }
                }, 2000);
                Show.toast(this, R.string.confirm_exit);
            } else if (System.currentTimeMillis() - firstClick > 2000) {
                firstClick = 0;
                return true;
            } else {
                firstClick = 0;
                // All playback stops before finish(); exit then makes onDestroy kill the process.
                FgPlay fgPlay = (FgPlay) fragments.get(0);
                fgPlay.stopAll();
                exit = true;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An instance field set at construction, so it exists before onCreate and
     * onRestoreInstanceState post to it. REFRESH on page 1 redraws the list manager, on page 0
     * fetches the device list, and on any other page does nothing.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    if (currentPage == 1) {
                        FgListManager fgList = (FgListManager) fragments.get(currentPage);
                        fgList.RefreshListView();
                    } else if (currentPage == 0) {
                        ClientCore clientCore = ClientCore.getInstance();
                        // Requests the node list with an empty id and two zero arguments; the
                        // response arrives on this nested handler.
                        clientCore.getNodeList("", 0, 0, new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                ResponseDevList responseDevList = (ResponseDevList) msg.obj;
                                if (responseDevList == null
                                        || responseDevList.h == null) {
                                    Log.e("getNodeList", "获取设备列表失败! error=" + msg.what);
                                } else {
                                    if (responseDevList.h.e == 200) {
                                        List<DevItemInfo> items = responseDevList.b.nodes;
                                        List<PlayNode> nodeList = new ArrayList<PlayNode>();
                                        // Null entries are skipped, so nodeList can be shorter
                                        // than items; each kept entry is converted with
                                        // PlayNode.ChangeData.
                                        for (int i = 0; i < items.size(); i++) {
                                            DevItemInfo devItemInfo = items.get(i);
                                            if (devItemInfo != null) {
                                                PlayNode node = PlayNode.ChangeData(devItemInfo);
                                                nodeList.add(node);
                                            }
                                        }
                                        // Child routes are resolved over the whole list before it
                                        // goes into AppMain, where AcLogo also reads it to choose
                                        // the main screen.
                                        CommonData.GetChildrenRoute(nodeList);
                                        appMain.setNodeList(nodeList);
                                        // The page is checked again because it may have changed
                                        // while the request ran; FgPlay is refreshed only if it is
                                        // still current.
                                        if (currentPage == 0) {
                                            FgPlay fgPlay = (FgPlay) fragments.get(currentPage);
                                            fgPlay.initeListViewData();
                                        }
                                    } else {
                                        Log.e("getNodeList","获取设备列表失败!code=" + responseDevList.h.e);
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };

    public void toPlay(PlayNode node) {
        // Switching first makes FgPlay the current fragment before the node is added and playback
        // starts.
        fragmentTransaction(0);
        ((FgPlay) fragments.get(0)).addNode(node);
        ((FgPlay) fragments.get(0)).initePlayDataAndPlay();
    }

    class AddToPlay implements OnClickItemToAddListener {

        @Override
        public void playItemNode(PlayNode node) {
            Log.i("nodelist", "单选播放节点名称是： " + node.getName());
            toPlay(node);
        }

        @Override
        public void playAllItemNode(List<PlayNode> nodeList, String nodeId) {
            // A null or empty selection is ignored without switching pages.
            if (nodeList == null || nodeList.size() <= 0) {
                return;
            }
            fragmentTransaction(0);
            ((FgPlay) fragments.get(0)).setNodeList(nodeList, nodeId);
            // 添加所有的节点到播放窗口
            ((FgPlay) fragments.get(0)).initeNodeListAndPlay();
            Log.i("nodelist", "多选播放节点名称是： " + nodeList.get(0).getName());
        }

    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Index 4 opens FgImageList, which first needs write-storage permission. If permission
            // is refused, a toast appears and the page does not change.
            if (index == 4) {
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void PermissionResult(boolean result) {
                        if (result) {
                            fragmentTransaction(index);
                        }else {
                            Show.toast(AcMain.this, R.string.permission_write);
                        }
                    }
                };
                PermissonUtils.getInstance().requestPermissions(AcMain.this,permissionCallback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else {
                fragmentTransaction(index);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "AcMainActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Request code 4 reloads FgPlay's list data whatever the result code is.
        if(requestCode == 4)
        {
            FgPlay fgPlay = (FgPlay) fragments.get(0);
            fgPlay.initeListViewData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean hasPermission = true;
        // Only request code 1 is handled, and only its first grant result is checked. On denial a
        // dialog offers to open this app's details page in system settings.
        if (requestCode == 1 && grantResults.length > 0){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                hasPermission = false;
            }
            if (!hasPermission){
                AppDialog.showDialog(this, getString(R.string.permission_title), getString(R.string.permission_recode_audio_hint), getString(R.string.permission_setttins), getString(R.string.negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
