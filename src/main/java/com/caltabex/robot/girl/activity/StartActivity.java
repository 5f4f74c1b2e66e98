/*
 * Startup screen that loads configuration, initializes RobotManager, then checks for an app update
 * before moving on. A successful update check wipes the BrainRobot folder, downloads the APK there
 * and installs it only if its package name and signatures match the running app. A failed update
 * check, a failed download or a signature mismatch instead goes to welcome or login through
 * startWelcome. No network or a config failure turns tvErrorTip into a retry button that reruns
 * the whole sequence.
 */
package com.caltabex.robot.girl.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.FirBean;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.helper.RoterHelper;
import com.caltabex.robot.girl.helper.UserHelper;
import com.caltabex.robot.girl.http.Api;
import com.caltabex.robot.girl.http.DataManager;
import com.caltabex.robot.girl.http.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.FileUtils;
import com.fast.library.utils.NetUtils;
import com.fast.library.utils.SDCardUtils;
import com.fast.library.utils.ToolUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;

@ContentView(R.layout.activity_start)
public class StartActivity extends CommonActivity {

    @Bind(R.id.tv_error_tip)
    TextView tvErrorTip;

    @Override
    public void onInitStart() {

        getConfig();
    }

    /**
     * No network and a failed config request share the same recovery path.
     */
    private void getConfig() {
        if (NetUtils.isNetConnected()) {
            DataManager.getConfig(new OnLoadListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    RobotManager.init();
                    checkAppUpdate();
                }

                @Override
                public void onError(String error) {
                    loadError();
                }
            });
        } else {
            loadError();
        }
    }

    /**
     * Only arms the retry click; each failed attempt sets a fresh listener that replaces the
     * previous one.
     */
    private void loadError() {
        tvErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getConfig();
            }
        });
    }


    /**
     * A successful check always leads to a download from data.installUrl; only an error result
     * continues to startWelcome without updating.
     */
    private void checkAppUpdate() {
        DataManager.checkUpdate(new OnLoadListener<FirBean>() {
            @Override
            public void onSuccess(final FirBean data) {

                //检查更新
                File file = new File(SDCardUtils.getExternalStorage() + File.separator + "BrainRobot" + File.separator);
                // Empties the folder the download targets, so an APK left from an earlier run is
                // removed before the new one is saved.
                FileUtils.deleteAllFile(file);
                download(data.installUrl);
            }

            @Override
            public void onError(String error) {
                // Calls the base handler first, then continues startup without updating.
                super.onError(error);
                startWelcome();
            }
        });
    }

    /**
     * Routes by saved login state: a previous login goes to welcome, otherwise to login.
     */
    private void startWelcome() {
        if (UserHelper.isLogin()) {
            //说明上一次登录过
            RoterHelper.startWelcome(this);
        } else {
            //说明没有登录过
            RoterHelper.startLogin(this);
        }
    }

    private void download(String downUrl) {
        showLoading(true, false, "正在更新...");
        // Same folder wiped in checkAppUpdate, with the fixed name robot.apk.
        String path = SDCardUtils.getExternalStorage() + File.separator + "BrainRobot" + File.separator + "robot.apk";

        FileDownloader
                .getImpl()
                .create(downUrl)
                .setPath(path)//设置文件保存名字
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Api.log("download", "pending：" + soFarBytes + "/" + totalBytes);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Api.log("download", "已经连接");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Multiplying by 100L forces long arithmetic, since 30,000,000 × 100
                        // already exceeds the int range; 15,000,000 of 30,000,000 logs 50.
                        Api.log("download", String.valueOf(soFarBytes * 100L / totalBytes));

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Api.log("download", "完成");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    // The loading dialog is dismissed before the check. On a match the installer
                    // is launched and this screen finishes; on a mismatch the file is deleted and
                    // startup continues as if no update existed.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Api.log("download", "下载完成");
                        dismissLoading();
                        File apk = new File(task.getTargetFilePath());
                        if (isSameAppAndSigner(apk)) {
                            ToolUtils.installApk(StartActivity.this, apk);
                            finish();
                        } else {
                            Api.log("download", "签名校验失败");
                            apk.delete();
                            startWelcome();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    // Download failure hides the dialog and continues startup without updating.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Api.log("download", "下载错误：" + e.getMessage());
                        dismissLoading();
                        startWelcome();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * False when the archive cannot be parsed, has no signatures or declares a different package;
     * otherwise the running app's signature array must equal the archive's element by element in
     * order. A NameNotFoundException for the running package also yields false.
     */
    private boolean isSameAppAndSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
