package com.callarex.ad;

import app.util.CommonUtils;
import app.ui.BaseVideoLayout;
import app.ui.BaseVideoLayout.PlayState;
import app.ui.BaseVideoLayout.VideoPreparedListener;
import app.ui.CrashHandler;
import app.ui.FullscreenChromeClient;
import app.ui.FullscreenWebViewClient;
import app.network.api.ServerRedirect;
import com.priroto.songmoney.R;
import app.ad.report.AdManager2;
import app.ad.report.LogResponseCallback;
import app.ad.report.NetworkType;
import app.ad.report.ViewFinishTask;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

/**
 * Custom video view for ads
 */
public class FullscreenVideoLayout extends BaseVideoLayout implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, View.OnTouchListener {

    /**
     * Necessary object for time handling
     */
    public static final Handler mainHandler = new Handler();

    /**
     * Necessary objects
     */
    public View controlsView;
    public   WebView webView;
    public ImageView webViewClose;
    public   View adLayout;
    
    
    public  int nearEndFlag=0;
    public  int popShownFlag=0;
    public  int webShownFlag=0;
    public SeekBar seekBar;
    public ImageButton playButton;
    public ImageButton fullscreenButton;
    public TextView totalTimeText;
    public TextView elapsedTimeText;
    public OnTouchListener userTouchListener;

    public FullscreenVideoLayout(Context context) {
        super(context);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void initObjects() {
        Log.d("FullscreenVideoView", "initObjects-11111");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (textureView == null) {
                textureView = new TextureView(context);
                textureView.setSurfaceTextureListener(this);
            }
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textureView.setLayoutParams(lp);
        addView(textureView);

        if (progressBar == null) {
            progressBar = new ProgressBar(context);
        }

        RelativeLayout.LayoutParams progressbar_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressbar_lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar.setLayoutParams(progressbar_lp);
        addView(progressBar);

        updateViewLayout();


        state = PlayState.IDLE;

        // Redirect the touch listener to handle the MediaPlayer one
        super.setOnTouchListener(this);

        // Add default controls
        if (controlsView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            controlsView = inflater.inflate(R.layout.mobad_view_videocontrols, this, false);
            int ot=AdManager2.getInstance().orientation;
            adLayout = inflater.inflate(ot == Configuration.ORIENTATION_PORTRAIT?R.layout.mobad_activity_video_app:R.layout.mobad_activity_video_app_land, this,false);
           if (adData != null) {
                LinearLayout centerLayout = (LinearLayout) adLayout.findViewById(R.id.center_lay);
                centerLayout.setVisibility(View.GONE);
            }
           webView = (WebView) adLayout.findViewById(R.id.webview);
           webViewClose = (ImageView) adLayout.findViewById(R.id.webview_close);
            addView(adLayout);
        }

        if (controlsView != null) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(controlsView, lp1);

            seekBar = (SeekBar) controlsView.findViewById(R.id.vcv_seekbar);
            fullscreenButton = (ImageButton) controlsView.findViewById(R.id.vcv_img_fullscreen);
            playButton = (ImageButton) controlsView.findViewById(R.id.vcv_img_play);
            totalTimeText = (TextView) controlsView.findViewById(R.id.vcv_txt_total);
            elapsedTimeText = (TextView) controlsView.findViewById(R.id.vcv_txt_elapsed);


        }

        if (playButton != null)  {playButton.setOnClickListener(this);}
        if (fullscreenButton != null) { fullscreenButton.setOnClickListener(this);}
        if (seekBar != null) {seekBar.setOnSeekBarChangeListener(this);}
        if (controlsView != null) {controlsView.setVisibility(View.GONE);}

    }


    /**
     * This task updates the countdown UI every 0.2 sec
     */
    public Runnable counterTask = new Runnable() {
        @Override
        public void run() {
            // update the ui
            updateProgress();

            // run another one in 0.2s
            mainHandler.postDelayed(this, 200);
        }
    };

    public void updateProgress () {
        int time = getCurrentPosition();
        
        if ((time>0)&&(time<getDuration()))
        {
        long tnow=Math.round((time / 1000f)) ;
        long sss = tnow % 60;
        long mms = (tnow / 60) % 60;
        long hhs = (tnow / 3600) % 24;
        int duration2 = Math.round(getDuration() / 1000f);
        long totalTime=duration2/1;
        tnow =totalTime - tnow;
        TextView time_now=(TextView) adLayout.findViewById(R.id.time_now);
        if(time_now!=null)
        {
        	time_now.setVisibility(View.VISIBLE);
        	if(tnow>200) {tnow=0;}
        	time_now.setText(String.valueOf(tnow));
        	
        }
        if(tnow<3)
        {
        	nearEndFlag=1;
        }
        //自动显示关闭按钮区域
        String tmpcancle=adData.get("show_cancle_time").toString();
        long showtime=Integer.valueOf(tmpcancle);
    	
    	if(showtime<1)
    	{
    		showtime=1;
    	}
    	
    	//广告展示: request the pop-up state once, near the end of the video
    	if( (tnow<=10L)&& AdManager2.getInstance().popChecked.equals("no") && popShownFlag==0)
    	{
    		 Log.i("--------", "tnow:"+String.valueOf(tnow));
	    	 AdManager2.getInstance().popChecked="yes";
	    	 popShownFlag=1;
	    	 AdManager2 manager = AdManager2.getInstance();
	    	 String sign = CommonUtils.md5Hex(manager.appId + manager.deviceId + manager.appKey);
	    	 try {
	    		 OkHttpClient client = new OkHttpClient();
	    		 FormBody body = new FormBody.Builder()
	    				 .add("appid", manager.appId)
	    				 .add("deviceid", manager.deviceId)
	    				 .add("sign", sign)
	    				 .build();
	    		 Request request = new Request.Builder()
	    				 .url(ServerRedirect.redirect("https://ad.adserver.example/Service/Ad/getPopShow"))
	    				 .method("POST", body)
	    				 .build();
	    		 client.newCall(request).enqueue(new LogResponseCallback(manager));
	    	 } catch (Throwable e) {
	    		 e.printStackTrace();
	    	 }
    	}
    	
    	//关闭按钮区域添加
    	if(tnow<=showtime)
    	{
    		
    	   	ImageView iv1 = (ImageView) adLayout.findViewById(R.id.cancle);
        	iv1.setAlpha(0.9f);
    		iv1.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    			onCloseRequested(FullscreenVideoLayout.this,"top");
    			}
    		});
            AdManager2.getInstance().closeStatus="yes";
    	}
        updateViewLayout();
        }
        
    }

    public void showCloseButton() {
        ImageView iv1 = (ImageView) adLayout.findViewById(R.id.cancle);
        iv1.setAlpha(0.9f);
        iv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested(FullscreenVideoLayout.this, "top");
            }
        });
        AdManager2.getInstance().closeStatus = "yes";
    }
    
    
    //报价秀结束执行
    public void showEndCard() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	LinearLayout centerLayout = (LinearLayout) adLayout.findViewById(R.id.center_lay);
            	LinearLayout bottomLlayout = (LinearLayout) adLayout.findViewById(R.id.bottom_lay);
                TextView toastMy=(TextView) adLayout.findViewById(R.id.toast_my);
               	bottomLlayout.setVisibility(View.GONE);
             	toastMy.setVisibility(View.GONE);
             	centerLayout.setVisibility(View.VISIBLE);
             	TextView time_now=(TextView) adLayout.findViewById(R.id.time_now);
             	time_now.setVisibility(View.GONE);
                // 视频播放结束, 上报view_finish
             	AdManager2 adManager=AdManager2.getInstance();
             	HashMap<String,Object> appinfo=adData;
             	adManager.handler.post(new ViewFinishTask(adManager,appinfo));
             	
            	ImageView iv2 = (ImageView) adLayout.findViewById(R.id.cancle_close);
            	iv2.setAlpha(1.0f);
            	ImageView iv1 = (ImageView) adLayout.findViewById(R.id.cancle);
            	iv1.setAlpha(1.0f);
        		iv1.setOnClickListener(new OnClickListener() {
        			@Override
        			public void onClick(View v) {
        			onCloseRequested(FullscreenVideoLayout.this,"top");
        			}
        		});
        		iv2.setOnClickListener(new OnClickListener() {
        			@Override
        			public void onClick(View v) {
        			onCloseRequested(FullscreenVideoLayout.this,"center");
        			}
        		});
            }
        });
    }
    
    
    // Closing either downloads the app, shows the pop-up page once, or finishes the activity
    public static void onCloseRequested(FullscreenVideoLayout videoLayout, String position) {
    AdManager2 manager = AdManager2.getInstance();
    videoLayout.adData.get("pop_show").toString();
    String closeDown = videoLayout.adData.get("close_down").toString();
    if (position.equals("center")) {
        closeDown = videoLayout.adData.get("center_close_down").toString();
    }
    
    String clickStatus=manager.clickStatus;
    if("yes".equals(clickStatus))
    {
    	videoLayout.webShownFlag=1;
    }
    
    String response=manager.response;
    if (closeDown.equals("yes")) {
        videoLayout.adData.put("click_error", "yes");
        videoLayout.startDownload(videoLayout.adData.get("downloadurl").toString());
    } else if ("yes".equals(response) && videoLayout.webShownFlag == 0) {
        String popurl=videoLayout.adData.get("pop_url").toString();
        popurl=popurl+manager.deviceId;
        videoLayout.webView.setVisibility(View.VISIBLE);
    	videoLayout.webViewClose.setVisibility(View.VISIBLE);
    	videoLayout.webView.setBackgroundColor(Color.parseColor("#00000000"));
    	WebSettings webSettings = videoLayout.webView.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	webSettings.setUseWideViewPort(true);//让页面在webview上面自适应缩放填满宽度
    	webSettings.setLoadWithOverviewMode(true);
    	webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    	webSettings.setAllowFileAccess(true);
    	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    	webSettings.setLoadsImagesAutomatically(true);
    	webSettings.setDefaultTextEncodingName("utf-8");
     	webSettings.setDomStorageEnabled(true);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    	webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    	}
                    
     	videoLayout.webView.addJavascriptInterface(videoLayout, "Mobile");
    	videoLayout.webView.setWebChromeClient(new FullscreenChromeClient(videoLayout));
    	videoLayout.webView.setWebViewClient(new FullscreenWebViewClient(videoLayout));
    	videoLayout.webView.loadUrl(popurl);
    videoLayout.webShownFlag=1;
    return;
    }
    manager.refresh();
    videoLayout.activity.finish();
    }

    public static boolean checkAppInstalled(FullscreenVideoLayout videoLayout, Context context, String packagename) {
        return videoLayout.isAppInstalled(context, packagename);
    }
    
        @Override
        public void onClick(View view) {
                if (view.getId() == R.id.vcv_img_play) {
                        if (isPlaying()) {
                                pause();
                        } else {
                                start();
                        }
                } else {
                        setFullscreen(!isFullscreen());
                }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch (SeekBar seekBar) {
                stopCounter();
                Log.d("FullscreenVideoLayout", "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch (SeekBar seekBar) {
                seekTo(seekBar.getProgress());
                Log.d("FullscreenVideoLayout", "onStopTrackingTouch");
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (controlsView != null) {
                                if (controlsView.getVisibility() == View.VISIBLE) {
                                        hideControls();
                                } else {
                                        showControls();
                                }
                        }
                }

                // If the user has specified ontouch listener redirect the call.
                if (userTouchListener != null) {
                        return userTouchListener.onTouch(FullscreenVideoLayout.this, event);
                }

                // Else let the parent handle it.
                return false;
        }


        @Override
        public void onCompletion(MediaPlayer mp) {
                Log.d("FullscreenVideoLayout", "onCompletion");
                if (mediaPlayer != null && state != PlayState.ERROR) {
                        Log.d("FullscreenVideoView", "onCompletion");

                        mediaPlayer.isLooping();
                        state = PlayState.PLAYBACKCOMPLETED;
                        stop();
                }

                // if completion listener not null.. call it.
                if (completionListener != null) {
                        completionListener.onCompletion(mp);
                }

                refreshControls();

                if (state != PlayState.ERROR) {
                        updateProgress();
                }
                if (mediaPlayer != null) {                       
                       if(nearEndFlag==1)
                       {
                       showEndCard();
                       }
                }

        }

        @Override
        protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // The download poll stopped on detach goes on when the view is attached again.
                if (downloadQueued) {
                        pollHandler.post(pollTask);
                }
        }

        @Override
        public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                pollHandler.removeCallbacks(pollTask);

                if (getState() == PlayState.END) {
                        Log.d("FullscreenVideoLayout", "onDetachedFromWindow END");
                        stopCounter();
                }

        }

    
        @SuppressWarnings("deprecation")
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("FullscreenVideoView", "onError called - " + what + " - " + extra);

                updateViewLayout();

                state = PlayState.ERROR;

                boolean isHandled = false;
                if (errorListener != null) {
                        isHandled = errorListener.onError(mp, what, extra);
                }
                refreshControls();
                return isHandled;

        }



        @SuppressLint("NewApi") @Override
        public void prepareIfReady() {
                Log.d("FullscreenVideoLayout", "tryToPrepare");
                Log.d("FullscreenVideoView", "tryToPrepare1111");
                if (sourceReady && surfaceReady) {
                        if (mediaPlayer != null && mediaPlayer.getVideoWidth() != 0 && mediaPlayer.getVideoHeight() != 0) {
                                this.videoWidth = mediaPlayer.getVideoWidth();
                                this.videoHeight = mediaPlayer.getVideoHeight();
                        }
                        Log.d("FullscreenVideoView", "tryToPrepare22222");
                        onVideoReady();
                        updateViewLayout();
                        state = PlayState.PREPARED;

                        if (playWhenReady) {
                                start();
                        }

                        // if prepared listener not null... call it.
                        if (preparedListener != null) {
                                preparedListener.onPrepared(mediaPlayer);
                        }
                }

                if (mediaPlayer != null && (getState() == PlayState.PREPARED || getState() == PlayState.STARTED))  {
                        if (controlsView != null) {controlsView.setVisibility(View.GONE);}
                }
        }

 
    @Override
    public void start() {
            Log.d("FullscreenVideoLayout", "start");
             if (!this.isPlaying() && AdManager2.getInstance().closeStatus.equals("no")) {
                    Log.d("FullscreenVideoView", "start-111");
                    if (mediaPlayer != null) {
                            state = PlayState.STARTED;
                            mediaPlayer.setOnCompletionListener(this);
                            mediaPlayer.start();
                            startCounter();
                            refreshControls();
                    } else {
                            throw new RuntimeException("Media Player is not initialized");
                    }
            }
    }
        
  @Override
    public void pause() {
            Log.d("FullscreenVideoLayout", "pause");

            if(this.isPlaying()){
                    stopCounter();
                    Log.d("FullscreenVideoView", "pause");
                    if (mediaPlayer != null) {
                            state = PlayState.PAUSED;
                            mediaPlayer.pause();
                            refreshControls();
                    } else {
                            throw new RuntimeException("Media Player is not initialized");
                    }
            }

    }


        public void reset() {
                Log.d("FullscreenVideoLayout", "reset");
                Log.d("FullscreenVideoView", "reset");
                releaseObjects();
                initObjects();
                stopCounter();
                refreshControls();
        }

        @Override
        public void stop() {                   
                Log.d("FullscreenVideoLayout", "stop");
                Log.d("FullscreenVideoView", "stop-111");
                if (mediaPlayer != null) {
                        state = PlayState.STOPPED;
                        mediaPlayer.stop();
                        stopCounter();
                        refreshControls();
                } else {
                        throw new RuntimeException("Media Player is not initialized");
                }

        }

        /**
         * Call this method to release all resources
         */
        @Override
        public void release() {

                Log.d("FullscreenVideoView", "release");

                releaseObjects();

                if (mediaPlayer != null) {
                        mediaPlayer.setOnBufferingUpdateListener(null);
                        mediaPlayer.setOnPreparedListener(null);
                        mediaPlayer.setOnErrorListener(null);
                        mediaPlayer.setOnSeekCompleteListener(null);
                        mediaPlayer.setOnCompletionListener(null);
                        mediaPlayer.setOnInfoListener(null);
                        mediaPlayer.setOnVideoSizeChangedListener(null);
                        mediaPlayer.release();
                        mediaPlayer = null;
                }

                state = PlayState.END;

                super.setOnTouchListener(null);
        }

         @SuppressLint("NewApi")
         @SuppressWarnings("deprecation")
         @Override
         public void releaseObjects() {
                Log.d("FullscreenVideoView", "releaseObjects");

                if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                        mediaPlayer.reset();
                }
                surfaceReady = false;
                sourceReady = false;
                this.videoHeight = -1;
                this.videoWidth = -1;

                
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (textureView != null) {
                                textureView.setSurfaceTextureListener(null);
                                removeView(textureView);
                                textureView = null;
                        }
                }
                if (progressBar != null) {
                        removeView(progressBar);
                }
                if (controlsView != null) {
                        removeView(controlsView);
                }
        }

        @Override
        public void startCounter () {
                Log.d("FullscreenVideoLayout", "startCounter");
                mainHandler.postDelayed(counterTask, 200);
        }

        public void stopCounter () {
                Log.d("FullscreenVideoLayout", "stopCounter");
                mainHandler.removeCallbacks(counterTask);
        }

        public void showControls() {
                Log.d("FullscreenVideoLayout", "showControls");
                if (controlsView != null) {
                	controlsView.setVisibility(View.VISIBLE);
                }
        }

        public void hideControls() {
                Log.d("FullscreenVideoLayout", "hideControls");
                if (controlsView != null) {
                        controlsView.setVisibility(View.INVISIBLE);
                }
        }

        /**
         * Redirect the touch listeners. The {@link FullscreenVideoLayout} will handle and redirect the call
         * @param listener The touch listener callback
         */
        @Override
        public void setOnTouchListener(OnTouchListener listener) {
                this.userTouchListener = listener;
        }


        public void refreshControls () {
                if (playButton == null) {
                        return;
                }

                getState();

        }


    public class MobileJsInterface {
    }

    @JavascriptInterface
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "没有匹配的程序", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void closeAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().refresh();
                activity.finish();
            }
        });
    }

    public String apkFileName;
    public String apkPath;
    /**
     * //安装存在的APK文件
     */
    public void installApk(File file, String fileName) {
      if (file != null && file.exists()) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
          Uri uri;
          String targetName="",targetDir="";
          int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;

          if (Build.VERSION.SDK_INT >= 24 && targetSdkVersion>=24) {//7.0以上（含）
            Log.i("DownLoadService", ">>>0开始安装100");
            targetName="/"+fileName;
            targetDir=activity.getCacheDir().getPath()+"/downloads";
            File newFile = new File(targetDir);
                if(!newFile.exists()){
                  newFile.mkdirs();
                }
            targetDir=newFile.getPath();
            targetDir+=targetName;
            copyFile(file.getPath(),targetDir);
            File targetfile = new File(targetDir);

            Log.i("DownLoadService", ">>>0开始安装1："+targetDir);

            if(!targetfile.exists()){
              uri = FileProvider.getUriForFile(context, context.getPackageName() + ".mobad.fileprovider", file);  //获取文件file的Uri
            } else {
              uri = FileProvider.getUriForFile(context, context.getPackageName() + ".mobad.fileprovider", targetfile);  //获取文件file的Uri
            }

            Log.i("DownLoadService", ">>>0开始安装1："+uri.toString());

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
          } else {
            Log.i("DownLoadService", ">>>0开始安装2："+file.toString());
            uri = Uri.parse("file://" + file.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
          }

          intent.setDataAndType(uri, "application/vnd.android.package-archive");
              activity.startActivity(intent);
        } catch (Exception e) {             
          String str=">>>0安装调起失败："+e.getMessage();
          Log.i("DownLoadService", str);
        }
      }
    }

    public void copyFile(String oldPath, String newPath) {
                try { 
                    int byteread = 0; 
                    File oldfile = new File(oldPath); 
                    if (oldfile.exists()) { //文件存在时 
                        try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件 
                             FileOutputStream fs = new FileOutputStream(newPath)) {
                        byte[] buffer = new byte[1444]; 
                        while ( (byteread = inStream.read(buffer)) != -1) { 
                            fs.write(buffer, 0, byteread); 
                        } 
                        }
                    } 
                } 
                catch (Exception e) { 
                    new File(newPath).delete();
                    String str2=">>>0复制文件失败："+e.getMessage();
                    Log.i("DownLoadService", str2);
                    e.printStackTrace(); 

                } 
            }

    public void bindAd(HashMap<String,Object> appinfo) {
        adData = appinfo;

        if (adLayout != null) {
            TextView ad_title1 = (TextView) adLayout.findViewById(R.id.ad_title1);
            TextView ad_title2 = (TextView) adLayout.findViewById(R.id.ad_title2);
            ImageView  ad_image = (ImageView) adLayout.findViewById(R.id.ad_image);
            ad_title1.setText(adData.get("name").toString());
            ad_title2.setText(adData.get("content").toString());

            TextView ad_title1_c = (TextView) adLayout.findViewById(R.id.ad_title1_c);
            TextView ad_title2_c = (TextView) adLayout.findViewById(R.id.ad_title2_c);
            ImageView  ad_image_c = (ImageView) adLayout.findViewById(R.id.ad_image_c);
            ad_title1_c.setText(adData.get("name").toString());
            ad_title2_c.setText(adData.get("content").toString());
            LinearLayout centerLay = (LinearLayout) adLayout.findViewById(R.id.center_lay);
            centerLay.setVisibility(View.GONE);
            webViewClose = (ImageView) adLayout.findViewById(R.id.webview_close);
            webViewClose.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
                  closeAd();
              }
          });

            Glide.with(activity).load(adData.get("icon").toString()).into(ad_image);
            Glide.with(activity).load(adData.get("icon").toString()).into(ad_image_c);
        //绑定点击事件
             OnClickListener listener = new OnClickListener() {
             @Override
             public void onClick(View v) {

                if (adData.get("open_type").toString().equals("webview")) {
                        int currentPosition = getCurrentPosition();
                       
                        if (currentPosition>0&&currentPosition<getDuration()) {
                        	long tnow=Math.round((currentPosition / 1000f)) ;
                        	long duration=tnow/1;
                          	AdManager2.getInstance().reportClick(adData, duration);
                        } else {
                          	AdManager2.getInstance().reportClick(adData, 99999);
                        }
                        int totaltime=0+ getDuration();

                        if (mediaPlayer == null) {
                            throw new RuntimeException("Media Player is not initialized");
                        }
                        if (mediaPlayer.getDuration() > -1) {
                                previousState = state;
                                mediaPlayer.seekTo(totaltime); 
                                state = PlayState.STOPPED;
                                mediaPlayer.stop();
                        }
                        
                    showEndCard();
                   if (adData.get("open_web").toString().equals("webview") ) {
                        	Intent intent=new Intent(context,AdListActivity.class);  //启动另一 个Activity        	    
                        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        	Bundle bundle = new Bundle();
                        	new Random();
                        	bundle.putSerializable("info", adData);
                        	intent.putExtras(bundle);
                        	context.startActivity(intent);
                    } else {
			                    	// 指定跳转 URL 地址
			                	String url = adData.get("weburl").toString();
			                	Intent intent = new Intent();
			               		intent.setAction("android.intent.action.VIEW");	 		
			               		intent.setData(Uri.parse(url)); 		
			               	if (intent.resolveActivity(context.getPackageManager()) != null) { // 查看是否有应用程序能够处理 web URL
			               		intent.resolveActivity(context.getPackageManager());
			               		context.startActivity(Intent.createChooser(intent,"请选择浏览器"));
			               	} else{
				               		//没有可以打开此网址的程序-用自定义的高级浏览器打开
		    	        			Intent intent1=new Intent(context,AdListActivity.class);  //启动另一 个Activity
            	    
            	  intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	Bundle bundle = new Bundle();
            	new Random();
            	bundle.putSerializable("info", adData);
            	intent1.putExtras(bundle);
            	context.startActivity(intent1);	    	        			 			
			               	}
                    }
                } else {
                    // 下载APK                	
                	startDownload(adData.get("downloadurl").toString());
                }
            }
        };


       LinearLayout adBottomLayout = (LinearLayout) adLayout.findViewById(R.id.bottom_lay);
         //创建点击事件
         final ImageView button_c = (ImageView) adLayout.findViewById(R.id.button_c);
         final Button button = (Button) adLayout.findViewById(R.id.button);
         button.setText(""+adData.get("name_btn").toString());
            	
        if(adData.get("open_type").toString().equals("webview"))
        {
        	Glide.with(activity).load(adData.get("icon_gif_view").toString()).into(button_c);
        } else {
        	Glide.with(activity).load(adData.get("icon_gif_down").toString()).into(button_c);	
        }
            	
        button_c.setAccessibilityDelegate(new ImageAccessibilityDelegate());
        button.setAccessibilityDelegate(new ButtonAccessibilityDelegate());

        button_c.setOnClickListener(listener);
        button.setOnClickListener(listener);
        centerLay.setOnClickListener(listener);
        adBottomLayout.setOnClickListener(listener);
        }
        
    }
    
    
    public final boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packagename, 1);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    
    public boolean downloadQueued = false;
    public String downloadUrl = "";
    public Handler pollHandler = new Handler();
    public Runnable pollTask = new Runnable() {
    @Override
    public void run() {
    updateDownloadProgress();
    if (downloadQueued) {
    pollHandler.postDelayed(this, 1000);
    }
    }
    };

    public void updateDownloadProgress() {
    // 创建查询对象
    DownloadManager.Query query = new DownloadManager.Query();
    DownloadManager downloadManager2 = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    Cursor cursor = downloadManager2.query(query);

    // 遍历下载任务
    while (cursor.moveToNext()) {
    String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
    if (downloadUrl.equals(uri)) {
    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
    downloadQueued = false;
    }
    switch (status) {
    case DownloadManager.STATUS_RUNNING:
    case DownloadManager.STATUS_SUCCESSFUL:
    // 下载进行中或已完成，更新进度
    long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
    long downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
    int progress = totalBytes > 0 ? (int)(downloadedBytes * 100L / totalBytes) : 0;
    TextView viewProgress = (TextView)adLayout.findViewById(R.id.ad_progress);
    if (viewProgress != null) {
    viewProgress.setText("下载进度：" + progress + "%");
    }
    TextView tc = (TextView)adLayout.findViewById(R.id.down_progress_c);
    if (tc != null) {
    tc.setText("下载进度：" + progress + "%");
    }
    break;
    }
    break; // 找到匹配的下载任务，跳出 while 循环
    }
    }

    cursor.close();
}

    public void startDownload(String fileUrl) {

                	int currentPosition = getCurrentPosition();
                      	if (currentPosition>0&&currentPosition<getDuration())  {
                      		long tnow=Math.round((currentPosition / 1000f)) ;
                      		long duration=tnow/1;
                      	   AdManager2.getInstance().reportClick(adData, duration);
                        } else {
                         	   AdManager2.getInstance().reportClick(adData, 99999);
                        }
				    	Log.i("DownLoadService", "installAPP -----"); 		    						    	
                        String fileName= fileUrl.substring(fileUrl.lastIndexOf("/")+1);
                        if(fileName.contains(".apk")==false )
                        {
                        	if(fileName.length()>10)
                        	{
                        		fileName=fileName.substring(fileName.length()-10);
                        	}
                    		fileName=fileName+".apk";
                    	}
                        apkFileName=fileName;
					    
					    boolean downloadStarted = false;
					    	DownloadManager.Query query = new DownloadManager.Query();  
					        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
					        Cursor cursor = downloadManager.query(query);  
					        if (cursor != null) {  
					            while (cursor.moveToNext()) {  
					                String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));  
					                if (fileUrl.equals(url)) {             
					                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));  
					                    switch (status) {  
					                    case DownloadManager.STATUS_PAUSED:  
					                    	Log.i("DownLoadService", ">>>下载暂停");  
					                    case DownloadManager.STATUS_PENDING:
					                    	Log.i("DownLoadService", ">>>下载延迟");  
					                    case DownloadManager.STATUS_RUNNING:  
					                        long sofar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));  
					                        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));  
					                        int percent = total > 0 ? (int) (sofar * 100 / total) : 0;
					                        String msg = "正在下载，已完成" + percent + "%";
					                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
					                        Log.i("DownLoadService", ">>>正在下载");  
					                        downloadStarted = true;
					                        break;  
					                    case DownloadManager.STATUS_SUCCESSFUL:  
					                        Log.i("DownLoadService", ">>>下载完成");  
					                        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mobad";
					                        apkPath =root+File.separator+apkFileName;
					                        File file = new File(apkPath);
					                        if (file.exists()){ //如果存在，则安装
					                        	installApk(file, apkFileName);
					                        	downloadStarted = true;
					                        }
					                        // 不存在则重新下载
					                        break;  
					                    case DownloadManager.STATUS_FAILED:  
					                        Log.i("DownLoadService", ">>>下载失败");
					                        downloadStarted = true;
					                        break;  
					                    default:
					                        downloadStarted = true;
					                        break;
					                    } 
					                    break;
					                }  
					            }

					            cursor.close();  
					        }

					        if (downloadStarted == false) {
					        	boolean isDownloadManagerInstalled = true;
							    try {
							    	PackageManager packageManager=activity.getPackageManager();
							        int applicationEnabledSetting=packageManager.getApplicationEnabledSetting("com.android.providers.downloads");
							        if(applicationEnabledSetting==PackageManager.COMPONENT_ENABLED_STATE_DISABLED||applicationEnabledSetting==PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER||applicationEnabledSetting==PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED){
							          isDownloadManagerInstalled = false;
							        }else{
							          isDownloadManagerInstalled = true;
							        }
							      }catch (Exception e) {
							        e.printStackTrace();
							        isDownloadManagerInstalled = false;
							      }

							    if(isDownloadManagerInstalled){
								    	Context aContext=activity.getApplicationContext();
                        	    		NetworkType netWorkType = NetworkType.NET_NO;
                        	    		try {
                        	    			ConnectivityManager conMan = (ConnectivityManager)aContext.getSystemService(Context.CONNECTIVITY_SERVICE);   
                        	    			if(conMan != null){
                        	    				NetworkInfo info = conMan.getActiveNetworkInfo();   //获取网络连接对象
                        	    				if(info != null && info.isConnectedOrConnecting()){
                        	    					int nType = info.getType();   //网络类型
                        	    					if(nType==ConnectivityManager.TYPE_WIFI)
                        	    					{
                        	    						netWorkType = NetworkType.NET_WIFI;
                        								} else if(nType==ConnectivityManager.TYPE_MOBILE){
                        									netWorkType = NetworkType.NET_MOBILE;
                        								} else{
                        									netWorkType =	NetworkType.NET_UNKNOWN;
                   										}
                   									}    		   			
                										}
                									} catch (Exception e) {
                										e.printStackTrace();
                									}
                								
                									if(netWorkType==NetworkType.NET_NO)
                									{
                										Toast.makeText(activity, "现在还没有网哦！",Toast.LENGTH_LONG).show();
                									} else {
                										String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mobad";
                                         				apkPath =root+File.separator+apkFileName;
                                         				File file = new File(apkPath);
                                         			
                                         				TextView ad_toast=(TextView) adLayout.findViewById(R.id.toast_my);
                                         				ad_toast.setVisibility(View.VISIBLE);
                                         				ad_toast.setText("开始下载，请查看下载进度");
                                         				DownLoadService.start(activity, fileUrl);	
                                         				}	
								    		}
								    }
					    				 // Start the repeating progress check if not already started
					    				if (!downloadQueued) {
					    				    downloadQueued = true;
					    				    downloadUrl = fileUrl; // Save the URL for monitoring
					    				    pollHandler.postDelayed(pollTask, 100); // Start checking the download progress
					    				}
        }

        
}
